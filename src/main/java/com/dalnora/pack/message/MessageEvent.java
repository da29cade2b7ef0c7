package com.dalnora.pack.message;

/**
 * App-wide message on the EventBus: 1 = logged out, 2 = open the page named by key,
 * 4 = a withdrawal of the amount in key.
 */
public class MessageEvent {
    private final int type;
    private final String key;
    private final int value;

    public MessageEvent(int type) {
        this(type, null, 0);
    }

    public MessageEvent(int type, String key) {
        this(type, key, 0);
    }

    public MessageEvent(int type, String key, int value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
