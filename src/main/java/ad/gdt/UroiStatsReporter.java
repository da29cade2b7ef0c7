/*
 * Starts the AppLog and U-ROI statistics SDKs once, provided the adx manager enables U-ROI and
 * supplies an app id, then forwards show and click events for bidding ads. reportUroiAdEvent does
 * nothing until initUroi has set initialized.
 */
package ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.uroi.sdk.stats.UROIStatsSdk;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.bytedance.uroi.sdk.stats.sdk.ad.event.UROIAdEvent;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.report.util.BLogger;

import java.text.DecimalFormat;

import ad.drawvideo.AdInfo;
import ad.report.AdReportEvents;
import applog.AppLogConfig;

public class UroiStatsReporter {
    public static boolean initialized;

    public static void initUroi(Context context, boolean isDebug, String channel) {
        boolean isEnable = AdTool.getAdTool().getAdxManager().isUROIEnable();
        String app_id = AdTool.getAdTool().getAdxManager().getUROIAppId();
        BLogger.d("UAD_LOG", "isUROIEnable=" + isEnable + " channel=" + channel);
        // Initialization needs a non-empty app id, the enable flag and no earlier success. A
        // failure leaves initialized false, so a later call tries again.
        if (!TextUtils.isEmpty(app_id) && !initialized && isEnable) {
            try {
                AppLogConfig config = new AppLogConfig(app_id, channel);
                config.setLogLevel(0);
                config.setAutoTrack(true);
                config.setEnableEncrypt(true);
                config.setAbEnable(true);

                AppLog.init(context, config);
                UROIStatsSdk.init(context, app_id);
                UROIStatsSdk.openDebug(isDebug);

                // Set only after AppLog, U-ROI init and openDebug have all returned without
                // throwing.
                initialized = true;
                AdReportEvents.reportAdInit("ur", 1, "");
                BLogger.d("UAD_LOG", "U-ROI广告统计SDK初始化成功", true);
            } catch (Exception e) {
                AdReportEvents.reportAdInit("ur", 0, e.getMessage() == null ? "" : e.getMessage());
                BLogger.e("UAD_LOG", "U-ROI广告统计SDK初始化失败", true);
                e.printStackTrace();
            }
        }

    }

    public static void reportUroiAdEvent(AdInfo adInfo, boolean isShow) {
        if (!initialized) {
            return;
        }

        // Only ads with bid type 3 are reported; all other ads are ignored.
        if (adInfo != null && adInfo.getBidType() == 3) {
            // Sources other than gdt, ks and tt keep the bytedance_pangle default.
            UROIAdEnum.ADN adn = UROIAdEnum.ADN.bytedance_pangle;
            switch (adInfo.getSource()) {
                case "gdt":
                    adn = UROIAdEnum.ADN.gdt;
                    break;
                case "ks":
                    adn = UROIAdEnum.ADN.quick_worker;
                    break;
                case "tt":
                    adn = UROIAdEnum.ADN.bytedance_pangle;
                    break;
            }

            // The price is divided by 1000 with two decimals, so "2500" becomes "2.50", while
            // prices 0 and 1 send an empty string. The price must be an integer string, or
            // parseInt throws out of this method.
            String price = new DecimalFormat("0.00").format(Float.parseFloat(adInfo.getPrice()) / 1000);
            price = Integer.parseInt(adInfo.getPrice()) == 0 || Integer.parseInt(adInfo.getPrice()) == 1 ? "" : price;

            // The operate value depends on isShow; the union type, both channels and the ad type
            // are fixed for every event.
            UROIAdEvent adEvent = new UROIAdEvent.Builder()
                    .event_id_cp(adInfo.getEventId())
                    .ad_placement_id(adInfo.getPlacementId())
                    .ad_operate(isShow ? UROIAdEnum.Operate.ad_show : UROIAdEnum.Operate.ad_click)
                    .ad_adn(adn)
                    .ad_union_type(UROIAdEnum.UnionType.bidding)
                    .ad_price(price)
                    .statisticssdk_first_channel(UROIAdEnum.Channel.bytedance_pangle)
                    .statisticssdk_second_channel("bytedance_pangle_second")
                    .ad_type("rewarded")
                    .build();
            UROIStatsSdk.onAdEvent(adEvent);
        }
    }

}
