/*
 * Holds the union ad layer's settings in a process-wide instance and starts the layer up.
 * initialize stores the given tool and asks UnionAdxLoader for the ad config. On success it merges
 * the config's media ids into the app keys, inits each named network SDK, marks WaterfallAdManager
 * initialized, tells the listener the reward slot ids and starts a preload. The Builder fills one
 * instance field by field, and getAppId and getAdManager then read the merged keys and the
 * waterfall manager.
 */
package com.liquid.union.sdk;

import android.app.Application;
import android.content.Context;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.ConfigBackListener;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.union.sdk.receiver.InstalledReceiver;

import java.util.HashMap;
import java.util.Map;

import ad.gdt.GdtAdLoader;
import ad.gdt.HuaweiRewardAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.MtgRewardAdHelper;
import ad.gdt.OpRewardHelper;
import ad.gdt.PddRewardAdManager;
import ad.gdt.SigmobAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.UnionAdxLoader;
import ad.gdt.UroiStatsReporter;
import ad.gdt.VivoAdHelper;
import ad.preload.WaterfallAdManager;

/**
 * The union ad layer's entry: its settings, the ad manager (WaterfallAdManager), and the start-up
 * that reads the ad config, inits the networks it names and starts the first preload.
 */
public class AdUnionTool {
    /**
     * Starts as an empty-built instance with null context and URL and no keys, until initialize
     * replaces it.
     */
    private static AdUnionTool adTool = new Builder().build();

    private Context context;
    private String baseUrl;
    private boolean debug;
    private String channel;
    private String deviceId;
    private String oaid;
    /**
     * Network code to app id; Builder entries are added first and the config's media map only
     * fills gaps.
     */
    private final Map<String, String> appKeys = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    /**
     * The tool becomes the singleton before the config request, so getAdTool returns it even if
     * the config later fails.
     */
    public static void initialize(final AdUnionTool tool, final UnionConfigBackListener listener) {
        adTool = tool;
        UnionAdxLoader.initialize(tool.context, tool.baseUrl, null, tool.oaid, tool.deviceId, tool.debug,
                tool.channel, null, false, new ConfigBackListener() {
                    @Override
                    public void onSuccess(AdSetting setting) {
                        Map<String, String> media = setting.data.as.media;
                        if (media != null) {
                            for (Map.Entry<String, String> e : media.entrySet()) {
                                // Builder keys win. For example, builder tt=A plus config tt=B,
                                // gdt=C leaves tt=A, gdt=C.
                                if (!tool.appKeys.containsKey(e.getKey())) tool.appKeys.put(e.getKey(), e.getValue());
                            }
                        }
                        // The SDKs are initialized before the flag is set and before the preload,
                        // so the first preload runs with the networks ready.
                        tool.initNetworks();
                        WaterfallAdManager.initialized = true;
                        // Passes the normal and full-screen reward slot ids from data.as.
                        if (listener != null) listener.onSuccess(setting.data.as.sid_n, setting.data.as.sid_f);
                        // First preload: no delay, a null slot list and not manual.
                        WaterfallAdManager.getManager().preLoadWfVideoAd(0, null, false);
                    }

                    @Override
                    public void onFailed() {
                        // On failure no SDK is initialized, the flag stays unset and no preload
                        // starts.
                        if (listener != null) listener.onFailed();
                    }
                });
    }

    /**
     * Registers InstalledReceiver, then inits one SDK per known key. Unknown keys are skipped, and
     * the order follows HashMap iteration rather than a fixed order.
     */
    private void initNetworks() {
        InstalledReceiver.register(context);
        for (Map.Entry<String, String> e : appKeys.entrySet()) {
            String id = e.getValue();
            switch (e.getKey()) {
                case "tt": TtAdLoader.initSdk(context, id, debug, AdTool.getAdTool().getUnionCustomController()); break;
                case "gdt": GdtAdLoader.initGdtSdk(context, id, debug); break;
                case "ks": KsAdLoader.initSdk(context, id, debug); break;
                case "ssp": SspAdLoader.initSdk(context, id, debug); break;
                // This loader needs an Application, hence the cast of the application context.
                case "vv": VivoAdHelper.initSdk((Application) context.getApplicationContext(), id, debug); break;
                // This network always gets false where the others get the debug setting.
                case "mtg": MtgRewardAdHelper.initSdk(context, id, false); break;
                case "op": OpRewardHelper.initSdk(context, id, debug); break;
                case "pdd": PddRewardAdManager.initSdk(context, id, debug); break;
                case "smb": SigmobAdLoader.init(context, id, debug); break;
                case "hw": HuaweiRewardAdLoader.init(context, id, debug); break;
                default: break;
            }
        }
        // UROI init runs after the network loop and depends on the ADX manager's flag, not on
        // appKeys.
        if (AdTool.getAdTool().getAdxManager().isUROIEnable()) {
            UroiStatsReporter.initUroi(context, debug, channel);
        }
    }

    public UnionAdManager getAdManager() {
        // WaterfallAdManager's singleton is returned as the UnionAdManager.
        return WaterfallAdManager.getManager();
    }

    public String getAppId(String net) {
        // Returns null for a network with no builder or config entry.
        return appKeys.get(net);
    }

    public Context getContext() {
        return context;
    }

    public boolean isPreloadByManual() {
        return AdTool.getAdTool().getAdxManager().isPreloadByManual();
    }

    public static class Builder {
        /**
         * Setters mutate this one instance and build() returns it as-is, so later setter calls
         * still change the built tool.
         */
        private final AdUnionTool tool = new AdUnionTool();

        public Builder setBaseUrl(String baseUrl) { tool.baseUrl = baseUrl; return this; }
        public Builder setDebug(boolean debug) { tool.debug = debug; return this; }
        public Builder setAppKey(String net, String appId) { tool.appKeys.put(net, appId); return this; }
        public Builder setChannel(String channel) { tool.channel = channel; return this; }
        public Builder setDeviceId(String deviceId) { tool.deviceId = deviceId; return this; }
        public Builder setOaid(String oaid) { tool.oaid = oaid; return this; }
        public Builder setContext(Context context) { tool.context = context; return this; }

        public AdUnionTool build() {
            return tool;
        }
    }
}
