/*
 * Wraps one loaded draw-video ad from one of five variants (adx, tt self-rendered draw, tt
 * express, ks or gdt) behind the UnionDrawVideoAd interface. Each constructor stores one SDK ad
 * object, and source keeps its default "tt" or is set to "ks", "adx" or "gdt". Every getter and
 * render path chooses its branch from source plus a non-null check on that variant's field.
 * setInteractionListener builds or renders the view: tt draw and gdt inflate a layout, bind SDK
 * callbacks and report render success at once, while express, adx and ks hand rendering to their
 * SDK object. SDK callbacks are forwarded to the stored listeners and to AdReportEvents, and each
 * show also asks WaterfallAdManager to preload the next draw ad for the same slot.
 */
package ad.drawvideo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.LiquidDrawVideoAd;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.R;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.ui.DrawVideoAdViewHolder;
import com.liquid.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.liquid.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.liquid.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.liquid.union.sdk.ui.UnionSDKDialog;
import com.liquid.union.sdk.utils.UIUtils;
import com.liquid.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import ad.gdt.TtAdLoader;
import ad.preload.WaterfallAdManager;
import ad.report.AdReportEvents;

/**
 * Only one SDK ad field is non-null for a given instance, and together with source that decides
 * every branch. Anonymous callbacks reach instance state through the static accessors at the end
 * of the class, which read fields when called rather than when bound.
 */
public class DrawVideoAdWrapper implements UnionDrawVideoAd {
    public LiquidDrawVideoAd adxDrawAd;
    public TTDrawFeedAd ttDrawAd;//自渲染
    public TTNativeExpressAd ttExpressAd;//模版渲染
    public KsDrawAd ksDrawAd;
    public AdInfo adInfo;
    /**
     * Wall-clock millis taken in every constructor; getCacheTime and isValid both measure from it.
     */
    public long createTime;
    /**
     * Left at "tt" by both tt constructors, which never assign it, so the tt draw and tt express
     * variants share this tag and are told apart only by which ad field is non-null.
     */
    public String source = "tt";
    /**
     * Set only by the first setInteractionListener call. release sets both listeners back to null,
     * and callbacks that fire after that find null through the static getters and forward nothing.
     */
    public UnionDrawVideoAd.InteractionListener interactionListener;
    public UnionDrawVideoAd.VideoListener videoListener;

    public UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Root view built by createTtDrawView, createTtFeedView or createGdtView inside
     * setInteractionListener; getDrawView returns it for tt draw and gdt, so it is null until that
     * call has run.
     */
    public View adView;

    /**
     * viewHolder is filled by createTtFeedView and used by startDetailAnimation and the feed close
     * button; gdtViewHolder and ttViewHolder are filled by their own create methods, and
     * ksViewHolder is read by the ks countdown ticks.
     */
    public DrawVideoAdViewHolder viewHolder;
    public GDTDrawVideoAdViewHolder gdtViewHolder;
    public KSDrawVideoAdViewHolder ksViewHolder;
    public TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Chooses the layout, countdown and slide-in behaviour. The tt draw constructor reads it from
     * adSlot and the ks and gdt constructors take it as a parameter; the express and adx
     * constructors leave it at 0.
     */
    public int scene;
    /**
     * Animator from startDetailAnimation; it is cancelled before a new one is loaded and again in
     * release.
     */
    public Animator detailAnimator;
    /**
     * Millis when playback last started, reset to 0 by each pause callback after it reports the
     * elapsed time as exposure.
     */
    public long playStartTime = 0;
    public NativeUnifiedADData gdtAd;

    /**
     * Static, so a single countdown is shared by every wrapper in the process. Each countdown
     * start cancels whatever timer is stored here, even one started by another wrapper, and
     * release on any wrapper cancels it too.
     */
    public static CountDownTimer videoTimer;
    public UnionAdSlot adSlot;
    /**
     * Millis left on the scene-1 countdown. It is set to the adInfo duration when playback starts
     * and lowered by 1000 on each tick, so a resume can restart a fresh timer from the point where
     * a pause stopped the old one.
     */
    public long remainingTime;

    /**
     * Self-rendered tt draw ad. scene is read from adSlot here, so adSlot must be non-null for
     * this constructor.
     */
    public DrawVideoAdWrapper(TTDrawFeedAd ttDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttDrawAd = ttDrawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Template tt express ad; scene stays 0 here, so the scene-based branches in render and the
     * create methods never apply to it.
     */
    public DrawVideoAdWrapper(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * ks ad; the caller supplies scene directly rather than through adSlot.
     */
    public DrawVideoAdWrapper(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * adx ad; its id, title, duration and view all come from the SDK object instead of adInfo.
     */
    public DrawVideoAdWrapper(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * gdt ad; scene is passed in and drives the layout choices made in createGdtView.
     */
    public DrawVideoAdWrapper(NativeUnifiedADData gdtAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawAd != null) {
            ttDrawAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        long time = System.currentTimeMillis() - createTime;
        return time / 1000 + "";
    }

    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.getCpm();
        } else {
            return "0";
        }
    }

    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            return adView;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return adView;
        }
        return null;
    }

    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.getAdId();
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.getAdId();
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.getAdId();
        }
        return "";
    }

    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.getProType();
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.getTitle();
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.getTitle();
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.getTitle();
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.getDuration() / 1000.0;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.getDuration() / 1000.0;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.getDuration() / 1000.0;
        }
        return 0d;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.getWfSort();
    }

    @Override
    public boolean isValid() {
        // 20 minutes unless the ad info gives its own valid time
        long validTime = 1200000L;
        // A zero or negative valid time from adInfo keeps the default. Example: with the default
        // 1200000 ms, an ad created 1000000 ms ago is valid and one created 1300000 ms ago is not.
        if (adInfo != null && adInfo.getValidTime() > 0) {
            validTime = adInfo.getValidTime();
        }
        // Strict comparison, so an ad whose age equals validTime exactly is already invalid.
        return System.currentTimeMillis() - createTime < validTime;
    }

    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawAd != null) {
            ttDrawAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        viewHolder = null;
        gdtViewHolder = null;
        adView = null;
        // Cancels the static timer whichever wrapper started it, and clears it so the next
        // countdown start sees no timer.
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }
        // Callbacks still registered with the SDKs look listeners up at call time, so after these
        // assignments they find null and skip forwarding.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getAdxDrawAd(DrawVideoAdWrapper.this).startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            // Scenes 1 to 3 used createTtDrawView, which has no detail animation. Every other
            // scene used createTtFeedView, whose viewHolder startDetailAnimation needs, so
            // setInteractionListener must run before render for the tt draw variant.
            if (scene != 1
                    && scene != 2
                    && scene != 3) {
                startDetailAnimation();
            }
        }
    }

    @Override
    public void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    @Override
    public void setInteractionListener(UnionDrawVideoAd.InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        // For adx only render success is forwarded, through the listener passed to this call; the
        // SDK's render call then produces that result.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            // Scenes 1 to 3 get the full-screen tt layout and all other scenes the feed layout.
            // Success is reported at once with a 0 by 0 size because nothing is measured. The
            // listener must be non-null here, unlike the ks branch, which checks it.
            if (scene == 1
                    || scene == 2
                    || scene == 3) {
                adView = createTtDrawView(ttDrawAd);
            } else {
                adView = createTtFeedView(ttDrawAd);
            }
            interactionListener.onRenderSuccess(adView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            // gdt has no SDK render step; the built view is reported as rendered straight away,
            // with the same non-null listener requirement as tt draw.
            adView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(adView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Callbacks are bound before render so the express SDK's render result reaches the
            // listener.
            bindTtExpressListener();
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // ks has no render step either. If a listener is given, its view goes out as rendered
            // together with screen sizes taken from the current activity, and the ks callbacks are
            // bound afterwards.
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity())
                        , width, height);
            }
            bindKsListener();
        }
    }

    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public String source() {
        if (adInfo == null) {
            return null;
        }
        return adInfo.getSource();
    }

    /**
     * Needs ttExpressAd to be non-null and is called only from setInteractionListener, before the
     * express ad renders.
     */
    public final void bindTtExpressListener() {
        ttExpressAd.setCanInterruptVideoPlay(true);
        ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                    getInteractionListener(DrawVideoAdWrapper.this).onAdClick(view, i);
                }
                // Clicks are reported after forwarding; the report runs even when no listener is
                // set.
                AdReportEvents.onAdClick(getAdInfoOf(DrawVideoAdWrapper.this));
            }

            @Override
            public void onAdShow(View view, int i) {
                if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                    getInteractionListener(DrawVideoAdWrapper.this).onAdShow(view, i);
                }
                // Each show sends both a show and an impression report, then asks
                // WaterfallAdManager to preload the next draw ad for this slot.
                AdReportEvents.onAdShow(getAdInfoOf(DrawVideoAdWrapper.this));
                AdReportEvents.onAdImpress(getAdInfoOf(DrawVideoAdWrapper.this));

                WaterfallAdManager.getManager().preloadDrawAdWf(getAdSlot(DrawVideoAdWrapper.this));
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                    getInteractionListener(DrawVideoAdWrapper.this).onRenderFail(view, s, i);
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                    getInteractionListener(DrawVideoAdWrapper.this).onRenderSuccess(view, v, v1);
                }
            }
        });
        ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int i, int i1) {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoError(i, i1);
                }
                // adInfo is dereferenced here with no null check, so it must be set for error
                // reports. The detail text joins both SDK codes with a colon: 3 and 7 give "3:7".
                AdReportEvents.reportAdError(getAdInfoOf(DrawVideoAdWrapper.this).getRequestTime(), "tt", 60009, i + ":" + i1);
            }

            @Override
            public void onVideoAdStartPlay() {
                // Start time kept so the next pause can report how long playback ran.
                setPlayStartTime(DrawVideoAdWrapper.this, System.currentTimeMillis());
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                // Exposure is now minus start: a start at 10000 and a pause at 14500 report 4500
                // ms. The start is then reset to 0.
                AdReportEvents.onAdExposure(getAdInfoOf(DrawVideoAdWrapper.this), System.currentTimeMillis() - getPlayStartTime(DrawVideoAdWrapper.this));
                setPlayStartTime(DrawVideoAdWrapper.this, 0);
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long l, long l1) {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onProgressUpdate(l, l1);
                }
            }

            @Override
            public void onVideoAdComplete() {
                AdReportEvents.onAdComplete(getAdInfoOf(DrawVideoAdWrapper.this));
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdComplete();
                }
            }

            @Override
            public void onClickRetry() {

            }
        });

        // Download events are listened for only on download-type ads. The two flags belong to this
        // listener object, so download start and install start are each reported at most once per
        // ad.
        if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                public boolean activeReported;
                public boolean finishReported;

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    if (!activeReported) {
                        AdReportEvents.onDownloadStart(getAdInfoOf(DrawVideoAdWrapper.this));
                        activeReported = true;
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
                    // Download finish is treated as the start of install: it is reported, and then
                    // the ad is registered with TtAdLoader under its code id.
                    if (!finishReported) {
                        AdReportEvents.onInstallStart(getAdInfoOf(DrawVideoAdWrapper.this));
                        if (getAdInfoOf(DrawVideoAdWrapper.this) != null) {
                            String codeId = getAdInfoOf(DrawVideoAdWrapper.this).getCodeId();
                            TtAdLoader.addInstallListener(codeId, getAdInfoOf(DrawVideoAdWrapper.this));
                        }
                        finishReported = true;
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {

                }
            });
        }
    }

    /**
     * Builds the feed-style layout that tt draw ads use outside scenes 1 to 3. It fills
     * viewHolder, which startDetailAnimation and the close button read later, and returns the
     * inflated root, or null for a null ad.
     */
    public final View createTtFeedView(TTDrawFeedAd ad) {
        if (ad == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        ad.setCanInterruptVideoPlay(true);
        View adView = LayoutInflater.from(context).inflate(
                R.layout.listitem_ad_draw_video, null);
        viewHolder = new DrawVideoAdViewHolder(adView);
        viewHolder.video_layout.setVisibility(View.VISIBLE);
        View drawView = ad.getAdView();
        ad.setCanInterruptVideoPlay(true);
        // One icon URL feeds both the head and the app icon; without a URL, the SDK logo bitmap is
        // used for both.
        if (ad.getIcon() != null && ad.getIcon().getImageUrl() != null) {
            Glide.with(context).load(ad.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
            Glide.with(context).load(ad.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
        } else {
            viewHolder.iv_head_icon.setImageBitmap(ad.getAdLogo());
            viewHolder.iv_app_icon.setImageBitmap(ad.getAdLogo());
        }

        if (ad.getVideoCoverImage() != null && ad.getVideoCoverImage().getImageUrl() != null) {
            Glide.with(context).load(ad.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
        }
        viewHolder.user_nick_name.setText(ad.getTitle());
        viewHolder.tv_app_name.setText(ad.getTitle());
        viewHolder.tv_desc.setText(ad.getDescription());
        viewHolder.tv_app_desc.setText(ad.getDescription());

        // The image span covers characters 1 to 3 of " ad", so the description ends with a space
        // and then the 28 by 16 dp logo in place of the letters.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
        drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16)); //设置边界
        ImageSpan span = new ImageSpan(drawable);
        SpannableString spannableString = new SpannableString(" ad");
        spannableString.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.tv_desc.append(spannableString);
        // Clearing first keeps exactly one SDK video view in the container if this is ever
        // rebuilt.
        viewHolder.video_layout.removeAllViews();
        viewHolder.video_layout.addView(drawView);
        // Progress max is in ms: the duration times 1000, truncated to int, so 15.5 gives 15500.
        int duration = (int) (ad.getVideoDuration() * 1000);
        viewHolder.pb_ad.setMax(duration);
        // Close slides the detail card out to -1000 px over 300 ms, and once it is there
        // ll_ad_detail slides back to 0, the reverse of the end state of startDetailAnimation.
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getViewHolder(DrawVideoAdWrapper.this).rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Checks the final position, so an animation that was interrupted short of
                        // -1000 does not bring the strip back.
                        if (getViewHolder(DrawVideoAdWrapper.this).rl_ad_detail_card.getTranslationX() == -1000) {
                            getViewHolder(DrawVideoAdWrapper.this).ll_ad_detail.animate().translationX(0).setDuration(300).start();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();

            }
        });
        viewHolder.tv_video_ad_action.setSelected(true);
        // When the button text equals the view_detail string resource, both action labels get a "
        // >" suffix; otherwise they show the text unchanged.
        if (context.getResources().getString(R.string.view_detail).equals(ad.getButtonText())) {
            viewHolder.btn_video_ad_action.setText(ad.getButtonText() + " >");
            viewHolder.tv_video_ad_action.setText(ad.getButtonText() + " >");
        } else {
            viewHolder.btn_video_ad_action.setText(ad.getButtonText());
            viewHolder.tv_video_ad_action.setText(ad.getButtonText());
        }

        //可互动的view容器
        List<View> clickViews = new ArrayList<>();
        // The container and both action views are registered as click views, and creativeViews is
        // passed empty.
        clickViews.add(viewHolder.layout_container_ad);
        ArrayList<View> creativeViews = new ArrayList<>();
        clickViews.add(viewHolder.btn_video_ad_action);
        clickViews.add(viewHolder.tv_video_ad_action);
        ad.registerViewForInteraction(
                viewHolder.layout_container_ad,
                clickViews,
                creativeViews,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        // Here the click is reported before it is forwarded, the reverse order
                        // from the express path.
                        AdReportEvents.onAdClick(getAdInfoOf(DrawVideoAdWrapper.this));
                        if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                            getInteractionListener(DrawVideoAdWrapper.this).onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // The SDK gives no view on show, so listeners receive null and 0.
                        if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                            getInteractionListener(DrawVideoAdWrapper.this).onAdShow(null, 0);
                        }

                        AdReportEvents.onAdShow(getAdInfoOf(DrawVideoAdWrapper.this));
                        AdReportEvents.onAdImpress(getAdInfoOf(DrawVideoAdWrapper.this));
                        // Same show sequence as express: report show and impression, then preload
                        // the next draw ad for this slot.
                        WaterfallAdManager.getManager().preloadDrawAdWf(getAdSlot(DrawVideoAdWrapper.this));
                    }
                });
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ttFeedAd) {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int i, int i1) {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoError(i, i1);
                }
                // Same requirement as the express path: adInfo must be set, and the detail text is
                // the two codes joined by a colon.
                AdReportEvents.reportAdError(getAdInfoOf(DrawVideoAdWrapper.this).getRequestTime(), "tt", 60009, i + ":" + i1);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                setPlayStartTime(DrawVideoAdWrapper.this, System.currentTimeMillis());
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                // Exposure uses the same now-minus-start calculation as the other paths, followed
                // by a reset to 0.
                AdReportEvents.onAdExposure(getAdInfoOf(DrawVideoAdWrapper.this), System.currentTimeMillis() - getPlayStartTime(DrawVideoAdWrapper.this));
                setPlayStartTime(DrawVideoAdWrapper.this, 0);
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long l, long l1) {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onProgressUpdate(l, l1);
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                AdReportEvents.onAdComplete(getAdInfoOf(DrawVideoAdWrapper.this));
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdComplete();
                }
            }
        });
        // Same once-only download and install reporting as the express ad, bound only for
        // download-type ads.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                public boolean activeReported;
                public boolean finishReported;

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    if (!activeReported) {
                        AdReportEvents.onDownloadStart(getAdInfoOf(DrawVideoAdWrapper.this));
                        activeReported = true;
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
                    if (!finishReported) {
                        AdReportEvents.onInstallStart(getAdInfoOf(DrawVideoAdWrapper.this));
                        if (getAdInfoOf(DrawVideoAdWrapper.this) != null) {
                            String codeId = getAdInfoOf(DrawVideoAdWrapper.this).getCodeId();
                            TtAdLoader.addInstallListener(codeId, getAdInfoOf(DrawVideoAdWrapper.this));
                        }
                        finishReported = true;
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {

                }
            });
        }
        // Returns the local inflated root, which shadows the adView field; setInteractionListener
        // is what stores it.
        return adView;
    }

    /**
     * Rounds to the nearest pixel: 28 dp at density 2.75 gives 77 + 0.5 = 77.5, truncated to 77;
     * at density 2.0 it gives exactly 56.
     */
    public final int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the gdt layout by scene, binds click views, the media view for video ads and the
     * event callbacks, then returns the root, or null for a null ad. Exceptions while setting up
     * text and bindAdToView are caught and dropped, so the media and event listeners are still
     * bound afterwards.
     */
    public final View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        View gdtAdView = LayoutInflater.from(context).inflate(
                R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(gdtAdView);
        try {
            // Scene 3 hides the info container here; slideInLayout reveals it later after the
            // exposure callback.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows the container and the reward description, and shows the countdown
            // label only when adInfo has a positive duration. Every other scene hides the
            // countdown and shows the title.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.getDuration() > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }
            //可互动的view容器
            List<View> clickViews = new ArrayList<>();
            ArrayList<View> creativeViews = new ArrayList<>();
            // Scene 0 hides the info container and shows the detail card, with the action text as
            // the only click view and the app icon as the creative view.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                // The app name from the SDK's app info wins; when it is null or empty, adInfo's
                // app name is used.
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.getAppName();
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                //加载图标
                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                // Closing in scene 0 only hides the card; no report or listener call is made.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getGdtViewHolder(DrawVideoAdWrapper.this).rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Outside scene 0, adInfo must be set because preloadIcon is called on it. If an
                // exception occurs, the surrounding try skips the rest, including bindAdToView.
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.preloadIcon(ad.getIconUrl());
                // For non-app ads the title row is a creative view. For app ads it is not bound to
                // the SDK and opens a download confirmation dialog instead.
                if (!ad.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's download button clicks layoutAction, a registered click
                            // view, so the download goes through the SDK-bound view; the custom
                            // listener is told afterwards.
                            Dialog downloadSureDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (getCustomItemClickListener(DrawVideoAdWrapper.this) != null) {
                                        getCustomItemClickListener(DrawVideoAdWrapper.this).onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    getGdtViewHolder(DrawVideoAdWrapper.this).layoutAction.performClick();
                                    if (getCustomItemClickListener(DrawVideoAdWrapper.this) != null) {
                                        getCustomItemClickListener(DrawVideoAdWrapper.this).onDownload();
                                    }
                                }
                            }, getAdInfoOf(DrawVideoAdWrapper.this));
                            if (getCustomItemClickListener(DrawVideoAdWrapper.this) != null) {
                                getCustomItemClickListener(DrawVideoAdWrapper.this).onTitleClick(ad.getAdPatternType());
                            }
                            // The dialog is always created and onTitleClick always fires, but the
                            // dialog is shown only while the current activity exists and is
                            // neither destroyed nor finishing.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                downloadSureDialog.show();
                            }
                        }
                    });
                }
                clickViews.add(gdtViewHolder.layoutAction);
            }
            // Binds the container and both view lists to the SDK with no layout params; clickViews
            // always ends with the action view of the chosen branch.
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews,
                    creativeViews);
        } catch (Exception e) {
        }
        // Only NATIVE_VIDEO ads get a media view and video callbacks; other gdt ads receive only
        // the event listener below.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            VideoOption.Builder builder = new VideoOption.Builder();
            //自动播放策略
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            //设置自动播放时，是否有声音
            builder.setAutoPlayMuted(false);
            //设置详情页视频是否有声音
            builder.setDetailPageMuted(true);
            //设置是否需要展示进度条
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int duration) {
                    if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                        getVideoListener(DrawVideoAdWrapper.this).onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    setPlayStartTime(DrawVideoAdWrapper.this, System.currentTimeMillis());
                    if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                        getVideoListener(DrawVideoAdWrapper.this).onVideoAdStartPlay();
                    }
                    // The countdown runs only in scene 1 when adInfo has a positive duration. Any
                    // stored timer is cancelled first, remainingTime is set to the full duration,
                    // and a one-second timer updates ad_video_time. Example: with 15000 ms, a tick
                    // at 14999 ms shows "14s" because the division truncates.
                    if (getScene(DrawVideoAdWrapper.this) == 1 && getAdInfoOf(DrawVideoAdWrapper.this) != null && getAdInfoOf(DrawVideoAdWrapper.this).getDuration() > 0) {
                        if (getVideoTimer() != null) {
                            getVideoTimer().cancel();
                            setVideoTimer(null);
                        }
                        setRemainingTime(DrawVideoAdWrapper.this, (long) getAdInfoOf(DrawVideoAdWrapper.this).getDuration());
                        BLogger.d("UAD_LOG", "onVideoStart");
                        setVideoTimer(new CountDownTimer(getRemainingTime(DrawVideoAdWrapper.this),
                                1000) {
                            @Override
                            public void onTick(long downTime) {
                                // Label updates sit inside a try, so a failure only skips the
                                // label and the debug log still runs.
                                try {
                                    // 每隔countDownInterval回调一次
                                    setRemainingTime(DrawVideoAdWrapper.this, getRemainingTime(DrawVideoAdWrapper.this) - 1000);
                                    // downTime below 0 is shown as "0s"; otherwise it is shown as
                                    // whole seconds.
                                    if (downTime < 0) {
                                        getGdtViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText("0s");
                                    } else {
                                        getGdtViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                        getVideoTimer().start();//开始计时
                    }
                }

                @Override
                public void onVideoPause() {
                    AdReportEvents.onAdExposure(getAdInfoOf(DrawVideoAdWrapper.this), System.currentTimeMillis() - getPlayStartTime(DrawVideoAdWrapper.this));
                    setPlayStartTime(DrawVideoAdWrapper.this, 0);
                    if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                        getVideoListener(DrawVideoAdWrapper.this).onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    if (getVideoTimer() != null) {
                        getVideoTimer().cancel();
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoCompleted() {
                    AdReportEvents.onAdComplete(getAdInfoOf(DrawVideoAdWrapper.this));
                    if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                        getVideoListener(DrawVideoAdWrapper.this).onVideoAdComplete();
                    }
                    if (getGdtViewHolder(DrawVideoAdWrapper.this).ad_video_time != null) {
                        getGdtViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                        getVideoListener(DrawVideoAdWrapper.this).onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdReportEvents.reportAdError(getAdInfoOf(DrawVideoAdWrapper.this).getRequestTime(), "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoResume() {
                    if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                        getVideoListener(DrawVideoAdWrapper.this).onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (getVideoTimer() != null) {
                        getVideoTimer().cancel();
                        setVideoTimer(null);
                    }
                    if (getRemainingTime(DrawVideoAdWrapper.this) > 0) {
                        setVideoTimer(new CountDownTimer(getRemainingTime(DrawVideoAdWrapper.this),
                                1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    // 每隔countDownInterval回调一次
                                    setRemainingTime(DrawVideoAdWrapper.this, getRemainingTime(DrawVideoAdWrapper.this) - 1000);
                                    if (downTime < 0) {
                                        getGdtViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText("0s");
                                    } else {
                                        getGdtViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                        getVideoTimer().start();//开始计时
                    }
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
        // Event callbacks are bound for every gdt ad. Exposure also triggers the slide-in, which
        // only has an effect in scene 3.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                    getInteractionListener(DrawVideoAdWrapper.this).onAdShow(null, 0);
                }
                AdReportEvents.onAdShow(getAdInfoOf(DrawVideoAdWrapper.this));
                AdReportEvents.onAdImpress(getAdInfoOf(DrawVideoAdWrapper.this));
                WaterfallAdManager.getManager().preloadDrawAdWf(getAdSlot(DrawVideoAdWrapper.this));
                // The holder may be null, so a null container is passed instead; slideInLayout
                // ignores null.
                slideInContainer(DrawVideoAdWrapper.this, gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null);
            }

            @Override
            public void onADClicked() {
                if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                    getInteractionListener(DrawVideoAdWrapper.this).onAdClick(null, 0);
                }
                AdReportEvents.onAdClick(getAdInfoOf(DrawVideoAdWrapper.this));
            }

            @Override
            public void onADError(AdError error) {
                if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                    // Errors after binding are reported to the listener as render failures, with a
                    // null view.
                    getInteractionListener(DrawVideoAdWrapper.this).onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Non-app ads always show the landing label. For app ads, each SDK status maps to
                // the label shown on both action views, with unlisted statuses falling back to
                // landing. Exceptions are swallowed, so a missing view leaves the labels
                // unchanged.
                try {
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        int appStatus = ad.getAppStatus();
                        switch (appStatus) {
                            case 8: //安装
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16: //下载失败
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            case 32: //下载
                            case 0:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1: //打开
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4: //下载中
                                // The progress value is shown as a whole number followed by %,
                                // after a fixed prefix.
                                int progress = ad.getProgress();
                                gdtViewHolder.ad_action.setText("下载" + progress + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + progress + "%");
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return gdtAdView;
    }

    /**
     * Used in scenes 1 to 3. It fills ttViewHolder and binds clicks, video and download callbacks,
     * and adds the SDK video view to video_layout only at the end. Returns the root, or null for a
     * null ad.
     */
    public final View createTtDrawView(TTDrawFeedAd ttDrawFeedAd) {
        if (ttDrawFeedAd == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        ttDrawFeedAd.setCanInterruptVideoPlay(true);
        View livedAdView = LayoutInflater.from(context).inflate(
                R.layout.listitem_tt_ad_draw_video, null);
        ttViewHolder = new TTDrawVideoAdViewHolder(livedAdView);

        // Scene 3 starts with the container hidden until slideInLayout reveals it after the show
        // callback; every other scene shows it at once.
        if (scene == 3) {
            ttViewHolder.adInfoContainer.setVisibility(View.GONE);
        } else {
            ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
        }

        ttViewHolder.video_layout.setVisibility(View.VISIBLE);
        View drawView = ttDrawFeedAd.getAdView();

        ttDrawFeedAd.setCanInterruptVideoPlay(true);
        if (ttDrawFeedAd.getVideoCoverImage() != null
                && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
            Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                    .into(ttViewHolder.img_thumb);
        }
        ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
        // The action label depends only on whether the ad is download-type.
        ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD
                ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
        // Same scene-1 rule as the gdt layout: the countdown label shows only with a positive
        // adInfo duration, next to the reward description.
        if (scene == 1) {
            if (adInfo != null && adInfo.getDuration() > 0) {
                ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
            } else {
                ttViewHolder.ad_video_time.setVisibility(View.GONE);
            }
            ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
        } else {
            ttViewHolder.ad_video_time.setVisibility(View.GONE);
            ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
        }
        //可互动的view容器
        List<View> clickViews = new ArrayList<>();
        // The container and the action row are always click views. The title row is added for
        // non-download ads; for download ads it opens the confirmation dialog instead.
        clickViews.add(ttViewHolder.layout_container_ad);
        ArrayList<View> creativeViews = new ArrayList<>();
        if (ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            clickViews.add(ttViewHolder.layoutTitle);
        } else {
            ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                    Dialog downloadSureDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                        @Override
                        public void onCancel() {
                            if (getCustomItemClickListener(DrawVideoAdWrapper.this) != null) {
                                getCustomItemClickListener(DrawVideoAdWrapper.this).onCancel();
                            }
                        }

                        @Override
                        public void onDownload() {
                            // The dialog's download button clicks layoutAction, which is
                            // registered with the SDK as a click view.
                            getTtViewHolder(DrawVideoAdWrapper.this).layoutAction.performClick();
                            if (getCustomItemClickListener(DrawVideoAdWrapper.this) != null) {
                                getCustomItemClickListener(DrawVideoAdWrapper.this).onDownload();
                            }
                        }
                    }, getAdInfoOf(DrawVideoAdWrapper.this));
                    if (getCustomItemClickListener(DrawVideoAdWrapper.this) != null) {
                        // Passes the tt interaction type to onTitleClick, where the gdt path
                        // passes the ad pattern type.
                        getCustomItemClickListener(DrawVideoAdWrapper.this).onTitleClick(ttDrawFeedAd.getInteractionType());
                    }
                    // The dialog is shown only while the current activity is alive, but it is
                    // built and the listener is notified either way.
                    if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                        downloadSureDialog.show();
                    }
                }
            });
        }
        clickViews.add(ttViewHolder.layoutAction);
        ttDrawFeedAd.registerViewForInteraction(
                ttViewHolder.layout_container_ad,
                clickViews,
                creativeViews,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        AdReportEvents.onAdClick(getAdInfoOf(DrawVideoAdWrapper.this));
                        if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                            getInteractionListener(DrawVideoAdWrapper.this).onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                            getInteractionListener(DrawVideoAdWrapper.this).onAdShow(null, 0);
                        }
                        AdReportEvents.onAdShow(getAdInfoOf(DrawVideoAdWrapper.this));
                        AdReportEvents.onAdImpress(getAdInfoOf(DrawVideoAdWrapper.this));
                        WaterfallAdManager.getManager().preloadDrawAdWf(getAdSlot(DrawVideoAdWrapper.this));
                        // Show also triggers the delayed slide-in, which has an effect only in
                        // scene 3.
                        slideInContainer(DrawVideoAdWrapper.this, ttViewHolder != null ? ttViewHolder.adInfoContainer : null);
                    }
                });
        ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ttFeedAd) {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int i, int i1) {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoError(i, i1);
                }
                AdReportEvents.reportAdError(getAdInfoOf(DrawVideoAdWrapper.this).getRequestTime(), "tt", 60009, i + ":" + i1);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                setPlayStartTime(DrawVideoAdWrapper.this, System.currentTimeMillis());
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdStartPlay();
                }
                // Same scene-1 countdown as the gdt path, writing to ttViewHolder; any running
                // static timer is cancelled first.
                if (getScene(DrawVideoAdWrapper.this) == 1 && getAdInfoOf(DrawVideoAdWrapper.this) != null && getAdInfoOf(DrawVideoAdWrapper.this).getDuration() > 0) {
                    if (getVideoTimer() != null) {
                        getVideoTimer().cancel();
                        setVideoTimer(null);
                    }
                    setRemainingTime(DrawVideoAdWrapper.this, (long) getAdInfoOf(DrawVideoAdWrapper.this).getDuration());
                    setVideoTimer(new CountDownTimer(getRemainingTime(DrawVideoAdWrapper.this),
                            1000) {
                        @Override
                        public void onTick(long downTime) {
                            try {
                                // 每隔countDownInterval回调一次
                                setRemainingTime(DrawVideoAdWrapper.this, getRemainingTime(DrawVideoAdWrapper.this) - 1000);
                                // Negative downTime shows as "0s"; otherwise whole seconds,
                                // truncated.
                                if (downTime < 0) {
                                    getTtViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText("0s");
                                } else {
                                    getTtViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText(downTime / 1000 + "s");
                                }
                            } catch (Exception e) {
                            }
                            BLogger.d("UAD_LOG", "downTime=" + downTime);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                    getVideoTimer().start();//开始计时
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                AdReportEvents.onAdExposure(getAdInfoOf(DrawVideoAdWrapper.this), System.currentTimeMillis() - getPlayStartTime(DrawVideoAdWrapper.this));
                setPlayStartTime(DrawVideoAdWrapper.this, 0);
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdPaused();
                }
                // Pause stops the countdown but keeps remainingTime.
                if (getVideoTimer() != null) {
                    getVideoTimer().cancel();
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                // Continue-play here only forwards to the listener; this path does not restart the
                // countdown.
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long l, long l1) {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onProgressUpdate(l, l1);
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                AdReportEvents.onAdComplete(getAdInfoOf(DrawVideoAdWrapper.this));
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdComplete();
                }
            }
        });
        // Same once-only download and install reporting as the other tt paths.
        if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                public boolean activeReported;
                public boolean finishReported;

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    if (!activeReported) {
                        AdReportEvents.onDownloadStart(getAdInfoOf(DrawVideoAdWrapper.this));
                        activeReported = true;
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
                    if (!finishReported) {
                        AdReportEvents.onInstallStart(getAdInfoOf(DrawVideoAdWrapper.this));
                        if (getAdInfoOf(DrawVideoAdWrapper.this) != null) {
                            String codeId = getAdInfoOf(DrawVideoAdWrapper.this).getCodeId();
                            TtAdLoader.addInstallListener(codeId, getAdInfoOf(DrawVideoAdWrapper.this));
                        }
                        finishReported = true;
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {

                }
            });
        }
        // The SDK video view is added after every listener is set; clearing first keeps a single
        // child in the container.
        ttViewHolder.video_layout.removeAllViews();
        ttViewHolder.video_layout.addView(drawView);
        return livedAdView;
    }

    /**
     * Needs ksDrawAd to be non-null and is called from setInteractionListener after ks render
     * success has been reported.
     */
    public final void bindKsListener() {
        ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                    getInteractionListener(DrawVideoAdWrapper.this).onAdShow(null, 0);
                }

                // Same show sequence as the other sources: report show and impression, then
                // preload the next draw ad for this slot.
                AdReportEvents.onAdShow(getAdInfoOf(DrawVideoAdWrapper.this));
                AdReportEvents.onAdImpress(getAdInfoOf(DrawVideoAdWrapper.this));
                WaterfallAdManager.getManager().preloadDrawAdWf(getAdSlot(DrawVideoAdWrapper.this));
            }

            @Override
            public void onAdClicked() {
                if (getInteractionListener(DrawVideoAdWrapper.this) != null) {
                    getInteractionListener(DrawVideoAdWrapper.this).onAdClick(null, 0);
                }
                AdReportEvents.onAdClick(getAdInfoOf(DrawVideoAdWrapper.this));
            }

            @Override
            public void onVideoPlayStart() {
                setPlayStartTime(DrawVideoAdWrapper.this, System.currentTimeMillis());
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdStartPlay();
                }
                BLogger.d("UAD_LOG", "onVideoPlayStart");
                // Scene-1 countdown with a positive adInfo duration; same logic as gdt and tt, but
                // it writes ksViewHolder's label.
                if (getScene(DrawVideoAdWrapper.this) == 1 && getAdInfoOf(DrawVideoAdWrapper.this) != null && getAdInfoOf(DrawVideoAdWrapper.this).getDuration() > 0) {
                    if (getVideoTimer() != null) {
                        getVideoTimer().cancel();
                        setVideoTimer(null);
                    }
                    setRemainingTime(DrawVideoAdWrapper.this, (long) getAdInfoOf(DrawVideoAdWrapper.this).getDuration());
                    setVideoTimer(new CountDownTimer(getRemainingTime(DrawVideoAdWrapper.this),
                            1000) {
                        @Override
                        public void onTick(long downTime) {
                            try {
                                // 每隔countDownInterval回调一次
                                setRemainingTime(DrawVideoAdWrapper.this, getRemainingTime(DrawVideoAdWrapper.this) - 1000);
                                if (downTime < 0) {
                                    getKsViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText("0s");
                                } else {
                                    getKsViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText(downTime / 1000 + "s");
                                }
                            } catch (Exception e) {
                            }
                            BLogger.d("UAD_LOG", "downTime=" + downTime);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                    getVideoTimer().start();//开始计时
                }
            }

            @Override
            public void onVideoPlayPause() {
                BLogger.d("UAD_LOG", "onVideoPlayPause");
                // Exposure is now minus the last start time, then the start is reset; the
                // countdown stops but keeps its remaining time.
                AdReportEvents.onAdExposure(getAdInfoOf(DrawVideoAdWrapper.this), System.currentTimeMillis() - getPlayStartTime(DrawVideoAdWrapper.this));
                setPlayStartTime(DrawVideoAdWrapper.this, 0);
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdPaused();
                }
                if (getVideoTimer() != null) {
                    getVideoTimer().cancel();
                }
            }

            @Override
            public void onVideoPlayResume() {
                BLogger.d("UAD_LOG", "onVideoPlayResume");
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdContinuePlay();
                }
                // Resume restarts only in scene 1, with adInfo set and time left; the new timer
                // runs from remainingTime, not the full duration.
                if (getScene(DrawVideoAdWrapper.this) == 1 && getAdInfoOf(DrawVideoAdWrapper.this) != null && getRemainingTime(DrawVideoAdWrapper.this) > 0) {
                    if (getVideoTimer() != null) {
                        getVideoTimer().cancel();
                        setVideoTimer(null);
                    }
                    setVideoTimer(new CountDownTimer(getRemainingTime(DrawVideoAdWrapper.this),
                            1000) {
                        @Override
                        public void onTick(long downTime) {
                            try {
                                // 每隔countDownInterval回调一次
                                setRemainingTime(DrawVideoAdWrapper.this, getRemainingTime(DrawVideoAdWrapper.this) - 1000);
                                if (downTime < 0) {
                                    getKsViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText("0s");
                                } else {
                                    getKsViewHolder(DrawVideoAdWrapper.this).ad_video_time.setText(downTime / 1000 + "s");
                                }
                            } catch (Exception e) {
                            }
                            BLogger.d("UAD_LOG", "downTime=" + downTime);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                    getVideoTimer().start();//开始计时
                }
            }

            @Override
            public void onVideoPlayError() {
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    // The ks error callback carries no codes, so a fixed 403 is passed for both
                    // parameters and reported as "403:403".
                    getVideoListener(DrawVideoAdWrapper.this).onVideoError(403, 403);
                }
                AdReportEvents.reportAdError(getAdInfoOf(DrawVideoAdWrapper.this).getRequestTime(), "ks", 60009, 403 + ":" + 403);
            }

            @Override
            public void onVideoPlayEnd() {
                // Completion reports first, then forwards; the countdown label is not reset here.
                AdReportEvents.onAdComplete(getAdInfoOf(DrawVideoAdWrapper.this));
                if (getVideoListener(DrawVideoAdWrapper.this) != null) {
                    getVideoListener(DrawVideoAdWrapper.this).onVideoAdComplete();
                }
            }
        });
    }

    /**
     * Has an effect only in scene 3: 3000 ms after the call it prepares the animation, and 500 ms
     * later it makes the layout visible and slides it up from one own height below into place over
     * 400 ms, about 3.5 s after the show callback.
     */
    public final void slideInLayout(final RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        try {
            if (scene == 3) {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (layout != null) {
                            final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                                    , Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                            translateAnimation.setDuration(400);
                            layout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    layout.setVisibility(View.VISIBLE);
                                    layout.startAnimation(translateAnimation);
                                }
                            }, 500);
                        }
                    }
                }, 3000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resets the feed layout to its start state (action button hidden and unselected, card hidden
     * at -1000 px, strip at 0), then plays draw_video_detail_anim on ll_ad_detail. Needs
     * viewHolder, so createTtFeedView must have run.
     */
    public final void startDetailAnimation() {
        // Cancelling the previous animator means a repeated render restarts the sequence rather
        // than running two at once.
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        viewHolder.btn_video_ad_action.setVisibility(View.GONE);
        viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
        viewHolder.rl_ad_detail_card.setTranslationX(-1000);
        viewHolder.rl_ad_detail_card.clearAnimation();
        viewHolder.ll_ad_detail.setTranslationX(0);
        viewHolder.ll_ad_detail.clearAnimation();
        viewHolder.btn_video_ad_action.setSelected(false);
        detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
        detailAnimator.setTarget(viewHolder.ll_ad_detail);
        detailAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Measured from animation start, the action button appears at 3000 ms and is
                // selected at 5000 ms. new Handler() binds to the calling thread's looper, and
                // both runnables check viewHolder because release may have nulled it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getViewHolder(DrawVideoAdWrapper.this) != null) {
                            getViewHolder(DrawVideoAdWrapper.this).btn_video_ad_action.setVisibility(View.VISIBLE);
                        }
                    }
                }, 3000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getViewHolder(DrawVideoAdWrapper.this) != null) {
                            getViewHolder(DrawVideoAdWrapper.this).btn_video_ad_action.setSelected(true);
                        }
                    }
                }, 5000);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // At the end the card is shown and slides from -1000 to 0 over 300 ms; the feed
                // close button runs the reverse.
                getViewHolder(DrawVideoAdWrapper.this).rl_ad_detail_card.setVisibility(View.VISIBLE);
                getViewHolder(DrawVideoAdWrapper.this).rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        detailAnimator.start();
    }

    /**
     * Static accessors used by the anonymous callbacks. Each one reads or writes the field at call
     * time, so callbacks see later changes such as release nulling the listeners.
     */
    public static GDTDrawVideoAdViewHolder getGdtViewHolder(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.gdtViewHolder;
    }

    public static AdInfo getAdInfoOf(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.adInfo;
    }

    public static DrawVideoAdViewHolder getViewHolder(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.viewHolder;
    }

    public static int getScene(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.scene;
    }

    /**
     * Setters return the new value.
     */
    public static long setPlayStartTime(DrawVideoAdWrapper drawVideoAdWrapper, long playStartTime) {
        drawVideoAdWrapper.playStartTime = playStartTime;
        return drawVideoAdWrapper.playStartTime;
    }

    public static CustomItemClickListener getCustomItemClickListener(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.customItemClickListener;
    }

    public static UnionDrawVideoAd.VideoListener getVideoListener(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.videoListener;
    }

    public static UnionDrawVideoAd.InteractionListener getInteractionListener(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.interactionListener;
    }

    public static long getPlayStartTime(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.playStartTime;
    }

    public static KSDrawVideoAdViewHolder getKsViewHolder(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.ksViewHolder;
    }

    public static TTDrawVideoAdViewHolder getTtViewHolder(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.ttViewHolder;
    }

    /**
     * Both timer accessors act on the single static field shared by every wrapper.
     */
    public static CountDownTimer getVideoTimer() {
        return videoTimer;
    }

    public static CountDownTimer setVideoTimer(CountDownTimer countDownTimer) {
        videoTimer = countDownTimer;
        return videoTimer;
    }

    public static long getRemainingTime(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.remainingTime;
    }

    public static long setRemainingTime(DrawVideoAdWrapper drawVideoAdWrapper, long remainingTime) {
        drawVideoAdWrapper.remainingTime = remainingTime;
        return drawVideoAdWrapper.remainingTime;
    }

    /**
     * Runs slideInLayout on the given wrapper, so the scene check uses that wrapper's scene.
     */
    public static void slideInContainer(DrawVideoAdWrapper drawVideoAdWrapper, RelativeLayout layout) {
        drawVideoAdWrapper.slideInLayout(layout);
    }

    public static LiquidDrawVideoAd getAdxDrawAd(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.adxDrawAd;
    }

    /**
     * Gives the show callbacks the slot to pass to WaterfallAdManager for preloading.
     */
    public static UnionAdSlot getAdSlot(DrawVideoAdWrapper drawVideoAdWrapper) {
        return drawVideoAdWrapper.adSlot;
    }
}
