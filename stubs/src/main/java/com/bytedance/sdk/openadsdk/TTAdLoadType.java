// Stand-in for the Pangle (CSJ) SDK's load type (com.bytedance.sdk.openadsdk); see StandIn.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD, LOAD
}
