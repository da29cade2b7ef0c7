package ad.loader;

import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * sdk广告加载回调
 */
public interface AdLoader {
    /**
     * 加载下一个sdk的广告
     *
     * @param failedSdkKey 加载失败的sdk
     */
    void loadNextSdk(String failedSdkKey);

    /**
     * @param sdkKey    所用sdk的key 如 __sdk__gdt
     * @param failedKey 上一个加载失败的sdk
     */
    void loadAdFromSdk(String sdkKey, String failedKey);

    /**
     * @return 判断列表是否用尽
     */
    boolean isExhausted();

    void release();

    /**
     * sdkKey is the key that just failed. An implementation may start the next request or ignore
     * it.
     */
    void onLoadFailed(String sdkKey);

    void onServerReward(List<String> reqStrs, UnionRewardVideoAd rewardVideoAd);
}
