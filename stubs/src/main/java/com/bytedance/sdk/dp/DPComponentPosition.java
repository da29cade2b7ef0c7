// Stand-in for the content SDK's (com.bytedance.sdk.dp) DPComponentPosition: where a component sits.
package com.bytedance.sdk.dp;

public enum DPComponentPosition {
    OTHER("other");

    private final String position;

    DPComponentPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
