/*
 * Pairs an event type string with any payload object, both fixed at construction.
 */
package com.zt.publicmodule.core.model;

/**
 * 通过 EventBus 发出的应用内事件
 */
public class ClientEvent {
    private String type;
    private Object data;

    public ClientEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }
}
