// Stand-in for the content SDK's (com.bytedance.sdk.dp) DPComponentPosition: where a component sits.
package com.bytedance.sdk.dp;

public enum DPComponentPosition {
    HOME("home"), TAB2("tab2"), TAB3("tab3"), ME("me"), OTHER("other");

    private final String position;

    DPComponentPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
