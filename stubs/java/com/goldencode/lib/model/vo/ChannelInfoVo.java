package com.goldencode.lib.model.vo;

import com.goldencode.lib.model.body.ChannelInfoBody;

import java.util.List;

/**
 * Stand-in for the golden code pay SDK: the account's pay channels.
 */
public class ChannelInfoVo {
    private List<ChannelInfoBody> body;

    public ChannelInfoVo(List<ChannelInfoBody> body) { this.body = body; }
    public List<ChannelInfoBody> getBody() { return body; }
}
