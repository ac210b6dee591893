/*
 * Pairs an event type tag with an optional untyped payload; both stay mutable through the setters.
 */
package com.selnolix.konkaim.bean;

import com.selnolix.konkaim.constant.CustomEventType;

public class CustomEvent {
    private CustomEventType type;
    /**
     * Null unless set; receivers cast it according to the event type.
     */
    private Object data;
    public CustomEvent(CustomEventType type){
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public CustomEventType getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setType(CustomEventType type) {
        this.type = type;
    }

    public CustomEvent(CustomEventType type,Object data){
        this.type = type;
        this.data = data;
    }
}
