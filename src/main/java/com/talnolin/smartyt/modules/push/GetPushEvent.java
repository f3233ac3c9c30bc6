/*
 * Holds one push message string, set in the constructor and only read after that.
 */
package com.talnolin.smartyt.modules.push;

/**
 * 收到推送后通过EventBus发出的事件
 */
public class GetPushEvent {
    private String msg;

    public GetPushEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
