/*
 * Wraps one loaded rewarded-video ad from one of several ad network SDKs behind the
 * UnionRewardVideoAd interface, and uses the adSource string set at construction to pick the
 * network. Each constructor stamps loadTime, and getCacheTime and isValid measure the ad's age
 * from it. showRewardVideoAd posts to the main thread, writes the cache age into the AdInfo and
 * bumps a shared counter, then branches on adSource. Each branch either binds one of the
 * attach*Listener methods and calls the SDK's own show, or hands the stored ad object to a
 * per-network helper. The ks, tt and hw listeners turn SDK callbacks into AdReportEvents reports
 * and UnionRewardAdInteractionListener calls; they stamp showTime at impression and report
 * exposure length and preload a waterfall slot at close. The static accessors at the end let the
 * anonymous Runnable and listeners read and write the wrapper's fields.
 */
package ad.drawvideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.MtgRewardAdHelper;
import ad.gdt.MultiNetAds;
import ad.gdt.OpRewardHelper;
import ad.gdt.PddRewardAdManager;
import ad.gdt.SigmobAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.VivoAdHelper;
import loader.AdLoader;
import ad.preload.WaterfallAdManager;
import ad.report.AdReportEvents;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdListener;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.LiquidRewardVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.hz.Ak;
import com.liquid.union.sdk.utils.SoftKeyboardUtil;
import com.liquid.union.sdk.utils.UnionRewardAdCountUtils;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the SDK field matching adSource is normally filled; the rest stay null, and every show
 * branch and validity check keys off adSource first and then the matching field.
 */
public class UnionRewardVideoAdWrapper implements UnionRewardVideoAd {
    /**
     * Branch key for showRewardVideoAd and isValid. showRewardVideoAd compares it
     * case-insensitively, but isValid uses case-sensitive equals, so "GDT" would show through the
     * gdt branch yet skip the gdt validity check.
     */
    public String adSource;
    /**
     * Stamped by the ks, tt and hw impression callbacks and subtracted from the current time at
     * close to give the exposure duration; the tt reward callbacks also measure from it.
     */
    public long showTime = 0;
    /**
     * Set by every constructor to the wall-clock time of wrapping; getCacheTime and isValid both
     * measure age against it.
     */
    public long loadTime = 0;

    /**
     * Instance getter; a static overload of the same name further down takes the wrapper as an
     * argument and returns the same field.
     */
    public RewardVideoAD getGdtAd() {
        return gdtAd;
    }

    public KsRewardVideoAd ksAd;
    /**
     * Cleared by the "tt" show branch right after showing, so a tt wrapper can be shown only once.
     */
    public TTRewardVideoAd ttAd;

    public RewardVideoAd getBaiduAd() {
        return baiduAd;
    }

    /**
     * Read only by the "ssp" show branch, which passes it to SspAdLoader without a null check.
     */
    public RewardVideoAd baiduAd;
    /**
     * Cleared by the "vv" show branch right after it is handed to VivoAdHelper.
     */
    public UnifiedVivoRewardVideoAd vivoAd;

    public UnifiedVivoRewardVideoAd getVivoAd() {
        return vivoAd;
    }

    public KsRewardVideoAd getKsAd() {
        return ksAd;
    }

    public TTRewardVideoAd getTtAd() {
        return ttAd;
    }

    /**
     * Non-null only when the bid-handler constructor was used; the other constructors leave it
     * null.
     */
    @Override
    public BidResponsed getBidResponsed() {
        return bidResponsed;
    }

    /**
     * Set by the non-bid "mtg" constructor; isValid and showRewardVideoAd test it before
     * mtgBidHandler, so it wins if both are set.
     */
    public MBRewardVideoHandler mtgHandler;
    /**
     * Set by the bid "mtg" constructor together with bidResponsed.
     */
    public MBBidRewardVideoHandler mtgBidHandler;
    public BidResponsed bidResponsed;

    /**
     * Both wind fields come only from the three-argument constructor and are read by the "smb"
     * show branch.
     */
    public WindRewardedVideoAd windAd;
    public WindRewardAdRequest windRequest;
    public RewardVideoAD gdtAd;
    /**
     * Read by the "hw" show branch, which binds attachHwListener to it before showing.
     */
    public RewardAd hwAd;
    /**
     * Used by the "pdd" show branch, which calls show(activity) on this loader directly.
     */
    public AdLoader uniAdInfo;
    /**
     * Metadata for reporting, cpm, id and expiry; most getters fall back to a default when it is
     * null.
     */
    public AdInfo adInfo;
    public LiquidRewardVideoAd adxAd;
    /**
     * Passed to the attach*Listener methods inside the posted show task, so it must be set before
     * that task runs or the ad's events go unforwarded.
     */
    public UnionRewardAdInteractionListener interactionListener;

    public com.heytap.msp.mobad.api.ad.RewardVideoAd opAd;

    public com.heytap.msp.mobad.api.ad.RewardVideoAd getOpAd() {
        return opAd;
    }

    public void setUniAdInfo(AdLoader uniAdInfo) {
        this.uniAdInfo = uniAdInfo;
    }

    public void setBaiduAd(RewardVideoAd baiduAd) {
        this.baiduAd = baiduAd;
    }

    public void setOpAd(com.heytap.msp.mobad.api.ad.RewardVideoAd opAd) {
        this.opAd = opAd;
    }

    public void setVivoAd(UnifiedVivoRewardVideoAd vivoAd) {
        this.vivoAd = vivoAd;
    }

    public void setGdtAd(RewardVideoAD gdtAd) {
        this.gdtAd = gdtAd;
    }

    public AdLoader getUniAdInfo() {
        return uniAdInfo;
    }


    /**
     * Each constructor records loadTime at the moment of wrapping and fixes adSource, which
     * showRewardVideoAd relies on to pick the branch.
     */
    public UnionRewardVideoAdWrapper(KsRewardVideoAd ksAd, AdInfo adInfo) {
        this.loadTime = System.currentTimeMillis();
        this.adSource = "ks";
        this.ksAd = ksAd;
        this.adInfo = adInfo;
    }

    public UnionRewardVideoAdWrapper(TTRewardVideoAd ttAd, AdInfo adInfo) {
        this.loadTime = System.currentTimeMillis();
        this.adSource = "tt";
        this.ttAd = ttAd;
        this.adInfo = adInfo;
    }

    public UnionRewardVideoAdWrapper(LiquidRewardVideoAd adxAd, AdInfo adInfo) {
        this.loadTime = System.currentTimeMillis();
        this.adSource = "adx";
        this.adxAd = adxAd;
        this.adInfo = adInfo;
    }

    /**
     * Both mtg constructors use the same source "mtg"; which handler field is non-null decides
     * between isReady/showRewardVideo and isBidReady/showBidRewardVideo.
     */
    public UnionRewardVideoAdWrapper(MBRewardVideoHandler mtgHandler, AdInfo adInfo) {
        this.loadTime = System.currentTimeMillis();
        this.adSource = "mtg";
        this.mtgHandler = mtgHandler;
        this.adInfo = adInfo;
    }

    public UnionRewardVideoAdWrapper(MBBidRewardVideoHandler mtgBidHandler, BidResponsed bidResponsed, AdInfo adInfo) {
        this.loadTime = System.currentTimeMillis();
        this.adSource = "mtg";
        this.mtgBidHandler = mtgBidHandler;
        this.bidResponsed = bidResponsed;
        this.adInfo = adInfo;
    }

    /**
     * Takes adSource from the caller and leaves adInfo null, so getCpm gives "0", getId "",
     * getProType -1, isApp true, and isValid uses the 10-minute default.
     */
    public UnionRewardVideoAdWrapper(WindRewardedVideoAd windAd, WindRewardAdRequest windAdRequest, String adSource) {
        this.loadTime = System.currentTimeMillis();
        this.windAd = windAd;
        this.windRequest = windAdRequest;
        this.adSource = adSource;
    }

    /**
     * Used for sources whose ad object is supplied afterwards through setters such as setGdtAd,
     * setVivoAd, setOpAd, setBaiduAd or setUniAdInfo, or that show from adInfo alone, like ymb,
     * mvt and upy.
     */
    public UnionRewardVideoAdWrapper(AdInfo adInfo, String adSource) {
        this.loadTime = System.currentTimeMillis();
        this.adSource = adSource;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public UnionRewardAdInteractionListener getAdInteractionListener() {
        return interactionListener;
    }

    /**
     * Whole seconds since load, truncated by integer division: an ad loaded 2,750 ms ago yields
     * "2".
     */
    @Override
    public String getCacheTime() {
        long curTime = System.currentTimeMillis();
        long deltaTime = curTime - loadTime;
        return deltaTime / 1000 + "";
    }

    /**
     * Defaults to "0" without adInfo. For adInfo sources "adx" or "ctest" the raw cpm replaces the
     * normal one; the test is on adInfo.getSource(), not on the adSource field.
     */
    @Override
    public String getCpm() {
        String cpm = "0";
        if (adInfo != null) {
            cpm = adInfo.getCpm();
        }
        if (adInfo != null && ("adx".equals(adInfo.getSource()) || "ctest".equals(adInfo.getSource()))) {
            cpm = adInfo.getRawCpm();
        }
        return cpm;
    }

    /**
     * For adx ads the SDK ad's own id takes precedence over the id in adInfo; with neither
     * available the result is "".
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(adSource) && adxAd != null) {
            return adxAd.getId();
        }
        return adInfo != null ? adInfo.getId() : "";
    }

    /**
     * Returns -1 when no adInfo is attached.
     */
    @Override
    public int getProType() {
        return adInfo != null ? adInfo.getProType() : -1;
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.getWfSort();
    }

    /**
     * Treats an ad as an app ad when no adInfo is attached.
     */
    @Override
    public boolean isApp() {
        return adInfo != null ? adInfo.isApp() : true;
    }

    /**
     * True only when the close state is exactly the string "1"; any other value or a missing
     * adInfo gives false.
     */
    @Override
    public boolean isClose() {
        return adInfo != null ? "1".equals(adInfo.getCloseState()) : false;
    }

    /**
     * Age is checked before SDK readiness. The default lifetime is 600,000 ms (10 minutes) unless
     * adInfo supplies a positive validTime. For example, with a validTime of 300,000 and a load
     * 301 seconds ago this returns false without asking the SDK. Otherwise the op, gdt and mtg
     * SDKs decide, and every other source counts as valid.
     */
    @Override
    public boolean isValid() {
        long validTime = 10 * 60 * 1000;
        if (adInfo != null && adInfo.getValidTime() > 0) {
            validTime = adInfo.getValidTime();
        }
        if ((System.currentTimeMillis() - loadTime) >= validTime) {
            return false;
        }
        if ("op".equals(adSource) && opAd != null) {
            return opAd.isReady();
        }
        if ("gdt".equals(adSource) && gdtAd != null) {
            return gdtAd.isValid();
        }
        // With both mtg handlers null this falls through to the final true.
        if ("mtg".equals(adSource)) {
            if (mtgHandler != null) {
                return mtgHandler.isReady();
            } else if (mtgBidHandler != null) {
                return mtgBidHandler.isBidReady();
            }
        }
        return true;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener unionRewardAdInteractionListener) {
        this.interactionListener = unionRewardAdInteractionListener;
    }

    /**
     * Bound to the main looper so the show logic and SDK show calls run on the UI thread whatever
     * thread calls showRewardVideoAd.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once. The actual show happens later in the posted Runnable, so failures there
     * surface only through the no-show report or listener callbacks, never to this caller.
     */
    @Override
    public void showRewardVideoAd(final Activity activity) {
        new StringBuilder().append("showRewardVideoAd this.adSource ").append(this.adSource);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Writes the cache age into adInfo before showing so later reports carry it;
                // isCached is read here but passed only to the adx show call.
                boolean isCached = false;
                if (getAdInfoFrom(UnionRewardVideoAdWrapper.this) != null) {
                    getAdInfoFrom(UnionRewardVideoAdWrapper.this).setCacheTime(getCacheTime());
                    isCached = getAdInfoFrom(UnionRewardVideoAdWrapper.this).isCached();
                }
                // Counted on every show attempt, including ones that end in the no-show report.
                UnionRewardAdCountUtils.addRewardAdCount();
                // The listener is bound before show so that callbacks fired during the show call
                // are not lost; "ctest" ads go through the same adx path.
                if (("adx".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this)) || "ctest".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this)))
                        && getAdxAd(UnionRewardVideoAdWrapper.this) != null) {
                    bindAdxListener(UnionRewardVideoAdWrapper.this, getAdxAd(UnionRewardVideoAdWrapper.this), getInteractionListener(UnionRewardVideoAdWrapper.this));
                    getAdxAd(UnionRewardVideoAdWrapper.this).showRewardVideoAd(activity, isCached);
                } else if ("tt".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this)) && getTtAd(UnionRewardVideoAdWrapper.this) != null) {
                    bindTtListener(UnionRewardVideoAdWrapper.this, getTtAd(UnionRewardVideoAdWrapper.this), getInteractionListener(UnionRewardVideoAdWrapper.this));
                    getTtAd(UnionRewardVideoAdWrapper.this).showRewardVideoAd(activity);
                    // Clearing ttAd makes a second show on this wrapper miss the tt branch, since
                    // getTtAd is null. It then falls through every other branch to the final
                    // reportAdNoShow.
                    setTtAd(UnionRewardVideoAdWrapper.this, null);
                } else if ("gdt".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this)) && getGdtAd(UnionRewardVideoAdWrapper.this) != null) {
                    // No interaction listener is bound for gdt here; events are left to
                    // GdtAdLoader.
                    GdtAdLoader.showRewardAd(getGdtAd(UnionRewardVideoAdWrapper.this));
                } else if ("ssp".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this))) {
                    SspAdLoader.showRewardVideo(getBaiduAd(UnionRewardVideoAdWrapper.this));
                } else if ("ks".equalsIgnoreCase(UnionRewardVideoAdWrapper.this.getAdSource(UnionRewardVideoAdWrapper.this)) && getKsAd(UnionRewardVideoAdWrapper.this) != null) {
                    bindKsListener(UnionRewardVideoAdWrapper.this, getKsAd(UnionRewardVideoAdWrapper.this), getInteractionListener(UnionRewardVideoAdWrapper.this));
                    // The second argument, the play configuration, is passed as null.
                    getKsAd(UnionRewardVideoAdWrapper.this).showRewardVideoAd(activity, null);
                } else if ("ymb".equalsIgnoreCase(UnionRewardVideoAdWrapper.this.getAdSource(UnionRewardVideoAdWrapper.this))
                        || "mvt".equalsIgnoreCase(UnionRewardVideoAdWrapper.this.getAdSource(UnionRewardVideoAdWrapper.this))
                        || "upy".equalsIgnoreCase(UnionRewardVideoAdWrapper.this.getAdSource(UnionRewardVideoAdWrapper.this))) {
                    // These three sources share MultiNetAds, which takes a network name string;
                    // mvt gets the default name and ymb and upy override it.
                    String adNetwork = "mobvista";
                    if ("ymb".equalsIgnoreCase(UnionRewardVideoAdWrapper.this.getAdSource(UnionRewardVideoAdWrapper.this))) {
                        adNetwork = "yomob";
                    } else if ("upy".equalsIgnoreCase(UnionRewardVideoAdWrapper.this.getAdSource(UnionRewardVideoAdWrapper.this))) {
                        adNetwork = "uniplay";
                    }
                    MultiNetAds.showAd(activity, adNetwork, getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                } else if ("pdd".equalsIgnoreCase(UnionRewardVideoAdWrapper.this.getAdSource(UnionRewardVideoAdWrapper.this))
                        && getUniAdInfoOf(UnionRewardVideoAdWrapper.this) != null) {
                    getUniAdInfoOf(UnionRewardVideoAdWrapper.this).show(activity);
                } else if ("hw".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this)) && getHwAd(UnionRewardVideoAdWrapper.this) != null) {
                    bindHwListener(UnionRewardVideoAdWrapper.this, getHwAd(UnionRewardVideoAdWrapper.this), getInteractionListener(UnionRewardVideoAdWrapper.this));
                    getHwAd(UnionRewardVideoAdWrapper.this).show(activity);
                } else if ("vv".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this))
                ) {
                    // No null check guards this branch, and the field is cleared afterwards, so a
                    // repeat show passes null to VivoAdHelper.
                    VivoAdHelper.showRewardVideoAd(getVivoAd(UnionRewardVideoAdWrapper.this), activity);
                    setVivoAd(UnionRewardVideoAdWrapper.this, null);
                } else if ("op".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this)) && getOpAd(UnionRewardVideoAdWrapper.this) != null) {
                    OpRewardHelper.showRewardVideo(getOpAd(UnionRewardVideoAdWrapper.this));
                } else if ("mtg".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this))) {
                    // If neither mtg handler is set, nothing is shown and, because this branch was
                    // still taken, no no-show report is sent.
                    if (getMtgHandler(UnionRewardVideoAdWrapper.this) != null) {
                        MtgRewardAdHelper.showRewardVideo(getMtgHandler(UnionRewardVideoAdWrapper.this));
                    } else if (getMtgBidHandler(UnionRewardVideoAdWrapper.this) != null) {
                        MtgRewardAdHelper.showBidRewardVideo(getMtgBidHandler(UnionRewardVideoAdWrapper.this));
                    }
                } else if ("smb".equalsIgnoreCase(getAdSource(UnionRewardVideoAdWrapper.this))) {
                    SigmobAdLoader.showRewardedVideoAd(getWindAd(UnionRewardVideoAdWrapper.this), getWindRequest(UnionRewardVideoAdWrapper.this), activity);
                } else {
                    // Reached for an unrecognised source or when a branch's required SDK object is
                    // null.
                    AdReportEvents.reportAdNoShow(getAdInfoFrom(UnionRewardVideoAdWrapper.this), getAdSource(UnionRewardVideoAdWrapper.this));
                }
            }
        });
    }

    /**
     * Reads the source from adInfo, which can differ from the adSource field set by the
     * constructor; null without adInfo.
     */
    @Override
    public String source() {
        return adInfo != null ? adInfo.getSource() : null;
    }

    /**
     * Registers only when the ad exists and reports itself enabled; otherwise no callbacks are
     * bound and none of the reports below will fire for this show.
     */
    public final void attachKsListener(KsRewardVideoAd ksAd, final UnionRewardAdInteractionListener adListener) {
        if (ksAd != null && ksAd.isAdEnable()) {
            ksAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                // Per-listener flag, so download start is reported and the install listener added
                // at most once per bound listener, however many clicks occur.
                public boolean cacheAppDoanload = false;

                // Close reporting comes first, then exposure as the time since onVideoPlayStart
                // stamped showTime, then the caller's listener.
                @Override
                public void onPageDismiss() {
                    AdReportEvents.onAdClose(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                    AdReportEvents.onAdExposure(getAdInfoFrom(UnionRewardVideoAdWrapper.this), System.currentTimeMillis() - showTime);
                    if (adListener != null) {
                        adListener.onAdClose();
                    }

                    // Preload the next waterfall ad, using the real slot id for the special adx slots
                    if (getAdInfoFrom(UnionRewardVideoAdWrapper.this) != null) {
                        List<Long> adids = new ArrayList<>();
                        long biddingId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                        long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                        long otherId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                        // Because && binds tighter than ||, this reads (slot is none of the three
                        // adx manager slots) || realSlotId <= 0 ? slotId : realSlotId. For
                        // example, slotId 100 equal to the bidding slot with realSlotId 555
                        // preloads 555; with realSlotId 0 it preloads 100.
                        adids.add(biddingId != getAdInfoFrom(UnionRewardVideoAdWrapper.this).getSlotId() && highId != getAdInfoFrom(UnionRewardVideoAdWrapper.this).getSlotId() && otherId != getAdInfoFrom(UnionRewardVideoAdWrapper.this).getSlotId()
                                        || getAdInfoFrom(UnionRewardVideoAdWrapper.this).getRealSlotId() <= 0
                                ? getAdInfoFrom(
                                        UnionRewardVideoAdWrapper.this).getSlotId() : getAdInfoFrom(UnionRewardVideoAdWrapper.this).getRealSlotId());
                        WaterfallAdManager.getManager().preLoadWfVideoAd(0L, adids, true);
                    }

                    // Stops the keyboard status check that onVideoPlayStart started, so the two
                    // calls bracket the playback.
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                }

                @Override
                public void onVideoPlayEnd() {
                    AdReportEvents.onAdComplete(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    if (adListener != null) {
                        adListener.onVideoError();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // Impression is reported before showTime is stamped and before the caller's
                    // onAdShow.
                    AdReportEvents.onAdImpress(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                    showTime = System.currentTimeMillis();
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                    SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                    if (getAdInfoFrom(UnionRewardVideoAdWrapper.this) != null) {
                        Ak.c(getAdInfoFrom(UnionRewardVideoAdWrapper.this).getPackageName());
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    // Builds a string that is never used; the skip has no other effect.
                    new StringBuilder().append("onVideoSkipToEnd:").append(l);
                }

                @Override
                public void onAdClicked() {
                    AdReportEvents.onAdClick(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                    if (adListener != null) {
                        adListener.onAdVideoBarClick();
                    }

                    // Download tracking applies only to app ads, and KsAdLoader is handed the
                    // package name so install can be reported for this adInfo.
                    if (getAdInfoFrom(UnionRewardVideoAdWrapper.this).isApp() && !cacheAppDoanload) {
                        AdReportEvents.onDownloadStart(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                        KsAdLoader.addInstallListener(getAdInfoFrom(UnionRewardVideoAdWrapper.this).getPackageName(), getAdInfoFrom(UnionRewardVideoAdWrapper.this));

                        cacheAppDoanload = true;
                    }
                }

                @Override
                public void onRewardVerify() {
                    AdReportEvents.onAdReward(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                    if (adListener != null) {
                        adListener.onRewardVerify(true, 0, "");
                    }
                }

                @Override
                public void onExtraRewardVerify(int i) {

                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }
            });
        }
    }

    /**
     * Unlike the ks, tt and hw listeners, this one sends no AdReportEvents reports and does not
     * stamp showTime; it only forwards events and preloads on close. The ad must be non-null
     * because it is dereferenced without a check.
     */
    public final void attachAdxListener(LiquidRewardVideoAd adxAd, final UnionRewardAdInteractionListener adListener) {
        adxAd.setInteractionListener(new LiquidRewardVideoAd.InteractionListener() {
            @Override
            public void onAdShow() {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onAdClick(int interactionType) {
                if (adListener != null) {
                    adListener.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdClose() {
                if (adListener != null) {
                    adListener.onAdClose();
                }

                // Chooses the preload slot with the same special-slot rule as the ks listener: the
                // real slot id replaces slotId only when slotId is one of the three adx manager
                // slots and realSlotId is positive.
                if (getAdInfoFrom(UnionRewardVideoAdWrapper.this) != null) {
                    List<Long> adids = new ArrayList<>();
                    long biddingId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                    long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                    long otherId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                    adids.add(biddingId != getAdInfoFrom(UnionRewardVideoAdWrapper.this).getSlotId() && highId != getAdInfoFrom(UnionRewardVideoAdWrapper.this).getSlotId() && otherId != getAdInfoFrom(UnionRewardVideoAdWrapper.this).getSlotId()
                                    || getAdInfoFrom(UnionRewardVideoAdWrapper.this).getRealSlotId() <= 0

                                ? getAdInfoFrom(
                                    UnionRewardVideoAdWrapper.this).getSlotId() : getAdInfoFrom(UnionRewardVideoAdWrapper.this).getRealSlotId());
                    WaterfallAdManager.getManager().preLoadWfVideoAd(0L, adids, true);
                }
            }

            @Override
            public void onVideoComplete() {
                if (adListener != null) {
                    adListener.onVideoComplete();
                }
            }

            @Override
            public void onRewardVerify() {
                if (adListener != null) {
                    adListener.onRewardVerify(true, 0, "");
                }
            }
        });
    }

    /**
     * A null ad binds nothing and returns before the download listener check.
     */
    public final void attachTtListener(TTRewardVideoAd ad, final UnionRewardAdInteractionListener adListener) {
        if (ad == null) {
            return;
        }
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Impression is reported, then showTime stamped, so onAdClose can report exposure
                // and onRewardArrived can measure watch time.
                AdReportEvents.onAdImpress(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                showTime = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdShow();
                }
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                if (getAdInfoFrom(UnionRewardVideoAdWrapper.this) != null) {
                    Ak.c(getAdInfoFrom(UnionRewardVideoAdWrapper.this).getPackageName());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdReportEvents.onAdClick(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                if (adListener != null) {
                    adListener.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdClose() {
                // Same close sequence as the ks listener: close and exposure reports, caller
                // notification, preload of the chosen slot, then stopping the keyboard check.
                AdReportEvents.onAdClose(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                AdReportEvents.onAdExposure(getAdInfoFrom(UnionRewardVideoAdWrapper.this), System.currentTimeMillis() - showTime);
                if (adListener != null) {
                    adListener.onAdClose();
                }

                if (getAdInfoFrom(UnionRewardVideoAdWrapper.this) != null) {
                    List<Long> adids = new ArrayList<>();
                    long biddingId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                    long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                    long otherId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                    adids.add(biddingId != getAdInfoFrom(UnionRewardVideoAdWrapper.this).getSlotId() && highId != getAdInfoFrom(UnionRewardVideoAdWrapper.this).getSlotId() && otherId != getAdInfoFrom(UnionRewardVideoAdWrapper.this).getSlotId()
                                    || getAdInfoFrom(UnionRewardVideoAdWrapper.this).getRealSlotId() <= 0

                                ? getAdInfoFrom(
                                    UnionRewardVideoAdWrapper.this).getSlotId() : getAdInfoFrom(UnionRewardVideoAdWrapper.this).getRealSlotId());
                    WaterfallAdManager.getManager().preLoadWfVideoAd(0L, adids, true);
                }

                SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
            }

            @Override
            public void onVideoComplete() {
                AdReportEvents.onAdComplete(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                if (adListener != null) {
                    adListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                if (adListener != null) {
                    adListener.onVideoError();
                }
            }

            // Only reports the older reward callback; the caller's onRewardVerify is driven by
            // onRewardArrived instead.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg) {
                AdReportEvents.onAdOldReward(getAdInfoFrom(UnionRewardVideoAdWrapper.this), System.currentTimeMillis() - showTime, rewardVerify, rewardAmount,
                        rewardName, errCode, errMsg);
            }

            @Override
            public void onSkippedVideo() {
                AdReportEvents.onAdSkip(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            // The local showTime shadows the field and holds elapsed milliseconds, not a
            // timestamp. Only rewardType 0 reaches the caller: verified true gives
            // onRewardVerify(true, 3000, ""); other types are reported as advanced rewards without
            // notifying the caller.
            @Override
            public void onRewardArrived(boolean vervify, int rewardType, Bundle rewardBundle) {
                AdInfo info = getAdInfoFrom(UnionRewardVideoAdWrapper.this);
                long showTime = System.currentTimeMillis() - UnionRewardVideoAdWrapper.this.showTime;
                if (rewardType == 0) {
                    AdReportEvents.onAdRewardWithExtra(info, showTime, vervify, rewardType,
                            rewardBundle);
                    if (adListener != null) {
                        adListener.onRewardVerify(vervify, 3000, "");
                    }
                } else {
                    AdReportEvents.onAdRewardAdvanced(info, showTime, vervify, rewardType,
                            rewardBundle);
                }
            }
        });

        // Type 4: download-type ad, track download and install progress
        if (ad.getInteractionType() == 4) {
            // The two flags below are per listener and make download start and install start each
            // reported at most once.
            ad.setDownloadListener(new TTAppDownloadListener() {
                public boolean cacheAppDoanload = false;
                public boolean cacheInstall = false;

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    if (!cacheAppDoanload) {
                        AdReportEvents.onDownloadStart(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                        cacheAppDoanload = true;
                    }
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    // The install listener is registered only when adInfo exists, but cacheInstall
                    // is set either way, so a later call will not retry.
                    if (!cacheInstall) {
                        AdReportEvents.onInstallStart(getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                        if (getAdInfoFrom(UnionRewardVideoAdWrapper.this) != null) {
                            String pkgName = getAdInfoFrom(UnionRewardVideoAdWrapper.this).getPackageName();
                            new StringBuilder().append("准备安装头条激励视频广告 ").append(pkgName);
                            TtAdLoader.addInstallListener(pkgName, getAdInfoFrom(UnionRewardVideoAdWrapper.this));
                        }
                        cacheInstall = true;
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {

                }
            });
        }
    }

    /**
     * Reads the adInfo field directly rather than through getAdInfoFrom, and on close preloads
     * adInfo.getSlotId() without the adx special-slot substitution the other listeners apply.
     */
    public final void attachHwListener(RewardAd hwAd, final UnionRewardAdInteractionListener adListener) {
        if (hwAd != null) {
            hwAd.setRewardAdListener(new RewardAdListener() {
                @Override
                public void onRewardAdFailedToLoad(int i) {

                }

                @Override
                public void onRewardedLoaded() {

                }

                // A failed show is reported as a no-show tagged "hw" and surfaces to the caller as
                // a video error.
                @Override
                public void onRewardAdFailedToShow(int i) {
                    AdReportEvents.reportAdNoShow(adInfo, "hw");
                    if (adListener != null) adListener.onVideoError();
                }

                // Completion is reported here at close, before the close report, followed by
                // exposure since onRewardAdOpened, the caller's onAdClose and a preload of this
                // slot.
                @Override
                public void onRewardAdClosed() {
                    AdReportEvents.onAdComplete(adInfo);
                    if (adListener != null) adListener.onVideoComplete();
                    AdReportEvents.onAdClose(adInfo);
                    AdReportEvents.onAdExposure(adInfo, System.currentTimeMillis() - showTime);
                    if (adListener != null) adListener.onAdClose();
                    List<Long> slotIds = new ArrayList<>();
                    slotIds.add(adInfo.getSlotId());
                    WaterfallAdManager.getManager().preLoadWfVideoAd(0L, slotIds, true);
                }

                @Override
                public void onRewardAdOpened() {
                    // Stamps showTime before the impression report so the close exposure covers
                    // the whole open period.
                    showTime = System.currentTimeMillis();
                    AdReportEvents.onAdImpress(adInfo);
                    if (adListener != null) adListener.onAdShow();
                }

                @Override
                public void onRewarded(com.huawei.hms.ads.reward.Reward reward) {
                    // Forwards the amount and name carried by the network's Reward object, unlike
                    // the ks and adx listeners, which send 0 and "".
                    if (adListener != null) adListener.onRewardVerify(true, reward.getAmount(), reward.getName());
                }

                @Override
                public void onRewardAdLeftApp() {

                }
            });
        }
    }

    /**
     * The static accessors below take the wrapper explicitly and read or write its fields
     * directly; showRewardVideoAd's Runnable uses them instead of plain field access.
     */
    public static com.heytap.msp.mobad.api.ad.RewardVideoAd getOpAd(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.opAd;
    }

    public static AdInfo getAdInfoFrom(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.adInfo;
    }

    public static long getShowTime(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.showTime;
    }

    public static AdLoader getUniAdInfoOf(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.uniAdInfo;
    }

    public static String getAdSource(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.adSource;
    }

    public static MBBidRewardVideoHandler getMtgBidHandler(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.mtgBidHandler;
    }

    public static MBRewardVideoHandler getMtgHandler(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.mtgHandler;
    }

    public static RewardVideoAD getGdtAd(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.gdtAd;
    }

    public static RewardAd getHwAd(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.hwAd;
    }

    public static UnifiedVivoRewardVideoAd getVivoAd(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.vivoAd;
    }

    /**
     * Returns the newly stored value, which is null when the show path clears the field.
     */
    public static UnifiedVivoRewardVideoAd setVivoAd(UnionRewardVideoAdWrapper wrapper, UnifiedVivoRewardVideoAd ad) {
        wrapper.vivoAd = ad;
        return wrapper.vivoAd;
    }

    public static LiquidRewardVideoAd getAdxAd(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.adxAd;
    }

    public static TTRewardVideoAd getTtAd(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.ttAd;
    }

    public static KsRewardVideoAd getKsAd(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.ksAd;
    }

    /**
     * Like setVivoAd, returns the value just stored; the show path passes null.
     */
    public static TTRewardVideoAd setTtAd(UnionRewardVideoAdWrapper wrapper, TTRewardVideoAd ad) {
        wrapper.ttAd = ad;
        return wrapper.ttAd;
    }

    public static RewardVideoAd getBaiduAd(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.baiduAd;
    }

    /**
     * Stores and returns the given timestamp.
     */
    public static long setShowTime(UnionRewardVideoAdWrapper wrapper, long value) {
        wrapper.showTime = value;
        return wrapper.showTime;
    }

    public static WindRewardAdRequest getWindRequest(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.windRequest;
    }

    public static UnionRewardAdInteractionListener getInteractionListener(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.interactionListener;
    }

    public static WindRewardedVideoAd getWindAd(UnionRewardVideoAdWrapper wrapper) {
        return wrapper.windAd;
    }


    /**
     * The bind* methods forward to the matching instance attach*Listener, and showRewardVideoAd
     * calls each one just before the corresponding SDK show.
     */
    public static void bindAdxListener(UnionRewardVideoAdWrapper wrapper, LiquidRewardVideoAd ad, UnionRewardAdInteractionListener listener) {
        wrapper.attachAdxListener(ad, listener);
    }

    public static void bindTtListener(UnionRewardVideoAdWrapper wrapper, TTRewardVideoAd ad, UnionRewardAdInteractionListener listener) {
        wrapper.attachTtListener(ad, listener);
    }

    public static void bindKsListener(UnionRewardVideoAdWrapper wrapper, KsRewardVideoAd ad, UnionRewardAdInteractionListener listener) {
        wrapper.attachKsListener(ad, listener);
    }

    public static void bindHwListener(UnionRewardVideoAdWrapper wrapper, RewardAd ad, UnionRewardAdInteractionListener listener) {
        wrapper.attachHwListener(ad, listener);
    }


}
