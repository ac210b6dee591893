package com.selnolix.konkaim.bean;

/** A call was handled on another device of this account; type is that device's client type. */
public class OtherHandleCallEvent {
    private final int type;

    public OtherHandleCallEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
