package com.goldencode.lib.model.vo;

import com.goldencode.lib.model.body.RefundChannelListBody;

import java.util.List;

/**
 * Stand-in for the golden code pay SDK: the account's refund channels.
 */
public class RefundChannelListVo {
    private List<RefundChannelListBody> body;

    public RefundChannelListVo(List<RefundChannelListBody> body) { this.body = body; }
    public List<RefundChannelListBody> getBody() { return body; }
}
