// Stand-in for the Pangle (CSJ) SDK's constants (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
