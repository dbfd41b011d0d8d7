/*
 * One message's title and content, filled by Gson and shown by the message list.
 */
package com.zt.publicmodule.core.net.bean;

/**
 * 一条消息
 */
public class MsgDetail {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
