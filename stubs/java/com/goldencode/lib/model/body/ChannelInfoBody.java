package com.goldencode.lib.model.body;

/**
 * Stand-in for the golden code pay SDK: a pay channel and whether withholding is on ("1") for it.
 */
public class ChannelInfoBody {
    private String channelId;
    private String agentFlg;

    public ChannelInfoBody(String channelId, String agentFlg) {
        this.channelId = channelId;
        this.agentFlg = agentFlg;
    }

    public String getChannelId() { return channelId; }
    public String getAgentFlg() { return agentFlg; }
}
