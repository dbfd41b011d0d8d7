package com.goldencode.lib.model.body;

/**
 * Stand-in for the golden code pay SDK: a channel that the balance can be withdrawn to.
 */
public class RefundChannelListBody {
    private String channelId;
    private String acctNo;

    public RefundChannelListBody(String channelId, String acctNo) {
        this.channelId = channelId;
        this.acctNo = acctNo;
    }

    public String getChannelId() { return channelId; }
    public String getAcctNo() { return acctNo; }
}
