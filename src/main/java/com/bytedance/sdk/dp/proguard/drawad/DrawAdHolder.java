/*
 * Binds one native video ad into a feed item view and runs its playback, bottom cards, replay
 * overlay and event reporting. There are two playback paths: the in-app DPPlayerView when
 * canPlaySdkVideo passes, or else the ad object's own view placed in playerContainer with its
 * callbacks wired by registerAdListeners. bind looks up the container views, and rebind resets
 * per-item state and calls bindAd, which takes the ad from the cache and fills every sub-view. The
 * lifecycle methods onResume, onSelected, onPause, onInvisible and onRecycle then start, pause,
 * stop or release playback. Flags such as adShown, skipPlayer and pendingLoad are shared between
 * the player callbacks and these lifecycle methods. They decide which start, pause, continue or
 * complete events reach AdTracker and the app's IDPAdListener.
 */
package com.bytedance.sdk.dp.proguard.drawad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.view.DPCircleImage;
import com.bytedance.sdk.dp.core.view.DPDrawAdCommLayout;
import com.bytedance.sdk.dp.core.vod.DPPlayerView;
import com.bytedance.sdk.dp.proguard.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.AppContextHolder;
import settings.Analytics;
import utils.DebugLog;
import utils.DimensionUtils;

/**
 * Most state lives in public fields that the anonymous listeners below read and write. The holder
 * is therefore the shared state between the player callbacks, the ad object's callbacks and the
 * replay timer.
 */
public class DrawAdHolder extends draw.SpHelper<model.DrawItem> {

    public int position;
    public boolean visible;
    /**
     * Set true on prepare and on start by the player callbacks. The container tap handler ignores
     * taps until it is true, and onRecycle uses it to decide whether to report an interrupted
     * play.
     */
    public volatile boolean playing;
    /**
     * True after onVideoCompletion and cleared again by onVideoStart. Together with playing, it
     * keeps onRecycle from reporting a break for a video that finished.
     */
    private boolean completed;
    /**
     * Set true once the ad object's own video reports its first start.
     */
    public boolean clickable;

    /**
     * Set by pausePlayback when the player is stopped and cleared by onVideoStart. While it is
     * set, info code -41 does not report a continue.
     */
    public boolean pendingLoad;
    /**
     * Counts completions and repeats of the ad object's own video. Every increment goes through
     * the ad callbacks, and reset happens on rebind, bind, recycle and after a second completion.
     */
    public int replayCount;
    /**
     * Furthest progress seen in ms. onVideoProgress only ever raises it, and completion sets it to
     * the full duration. It is the position passed with pause, break, error and continue reports.
     */
    public long currentPosition;
    /**
     * Set when a pause has been reported or the player was stopped, so a later resume reports a
     * continue instead of a start. It is cleared on start, completion and continue.
     */
    public boolean adShown;
    /**
     * Each card step in updateCardByProgress fires once while its flag is false. resetCardFlags
     * clears all three for a new playthrough.
     */
    public boolean buttonAnimShown;
    public boolean smallCardShown;
    public boolean bigCardShown;
    /**
     * Set after the ad object's own video completes and by replay types 0 and 2. While it is set,
     * pause reports are suppressed, a tap on a finished video acts as the overlay tap, and
     * onResume rebuilds the ad view. showPlayer and onVideoStart clear it.
     */
    public boolean skipPlayer;
    /**
     * True once the in-app player has started and false after pausePlayback. It picks a mid-play
     * error report over a start error report.
     */
    public boolean autoPlay;
    /**
     * Set when the user closes the big card so the 12 s step does not reopen it. Only rebind and
     * an overlay tap clear it; resetCardFlags leaves it alone.
     */
    public boolean bigCardClosed;
    /**
     * Set by pauseVideo; resumeOnVisible consumes it once to restart the player.
     */
    public volatile boolean needResume;

    public model.DrawItem drawItem;
    public DPPlayerView playerView;
    public ImageView playIcon;
    public ImageView coverImage;
    public View contentView;
    public FrameLayout playerContainer;
    public DPDrawAdCommLayout commLayout;
    public DPCircleImage avatarView;

    /**
     * The slot is the key for the cache lookup, for tracking calls and for finding the app
     * listener. adData is null until bindAd finds an ad, and onRecycle destroys and nulls it.
     */
    public adcore.AdSlot adModel;
    public adcore.SpHelper adData;
    /**
     * Passed to DrawOffsetHelper by adjustMargins to pick the bottom offset.
     */
    public int initialIndex;
    public DPWidgetDrawParams drawParams;

    /**
     * True between onResume or onSelected and onPause or onInvisible. bindPlayer starts playback
     * only while it is set.
     */
    public boolean active = false;

    /**
     * Only stores its arguments. The views are looked up in bind, so anything that touches a view
     * must run after bind.
     */
    public DrawAdHolder(int index, adcore.AdSlot ad, callback.DrawListener l,
                        DPWidgetDrawParams params) {
        initialIndex = index;
        adModel = ad;
        drawListener = l;
        drawParams = params;
    }

    /**
     * Filled by bindOverlay; all four are registered as creative views in bindClickables.
     */
    public FrameLayout overlayLayout;
    public Button overlayBtn;
    public TextView overlayTitle;
    public TextView overlayDesc;
    public ImageView overlayIcon;

    /**
     * smallCardLayout comes from bind; the button, its wrapper and the source row come from
     * bindSmallCard.
     */
    public ViewGroup smallCardLayout;
    public Button smallCardBtn;
    public RelativeLayout smallCardBtnLayout;
    public LinearLayout sourceLayout;

    public ViewGroup bigCardLayout;
    public Button bigCardBtn;

    /**
     * Filled by hideEmptyView when it detaches the ad view's "EmptyView" child, so that
     * restoreEmptyView can attach that child again.
     */
    public View emptyView;
    public ViewGroup emptyParent;

    /**
     * Created lazily on first use and then reused by every view that animates.
     */
    public Animation fadeInAnim;
    public Animation scaleAnim;

    @Override
    public Object getLayoutResId() {
        return R.layout.ttdp_item_draw_video_ad_native;
    }

    @Override
    public void bind(model.DrawItem data, int position,
                     @NonNull View itemView) {
        // Only resets counters and finds the container views. Card children, the overlay and
        // adData are filled later by bindAd, which in this class is reached only through rebind.
        this.drawItem = data;
        this.position = position;

        this.replayCount = 0;
        this.currentPosition = 0;
        this.visible = false;
        this.playing = false;

        playIcon = itemView.findViewById(R.id.ttdp_draw_item_video_ad_play);
        coverImage = itemView.findViewById(R.id.ttdp_draw_item_video_ad_cover);

        playerView = itemView.findViewById(R.id.ttdp_draw_item_ad_player);
        // playerContainer hosts either the in-app player or the ad object's own view.
        playerContainer = itemView
                .findViewById(R.id.ttdp_draw_item_ad_frame);
        commLayout = itemView
                .findViewById(R.id.ttdp_draw_item_ad_comm_layout);
        smallCardLayout = itemView
                .findViewById(R.id.ttdp_draw_item_video_ad_small_card_layout);
        bigCardLayout = itemView
                .findViewById(R.id.ttdp_draw_item_video_ad_big_card_layout);

        overlayLayout = itemView.findViewById(R.id.ttdp_draw_item_video_ad_over_layout);
    }

    @Override
    public void rebind(boolean isReLoad, model.DrawItem data,
                       int position, @NonNull View itemView) {
        // A reload request restarts the existing player before the new item's state is applied.
        if (isReLoad) {
            playerView.reload();
        }
        this.drawItem = data;
        this.position = position;

        this.replayCount = 0;
        this.currentPosition = 0;
        this.visible = false;
        this.playing = false;
        // Unlike bind, rebind also clears bigCardClosed and the card flags, so a reused holder
        // starts the card timeline from zero.
        this.bigCardClosed = false;

        resetCardFlags();

        // adjustMargins reads smallCardLayout and bigCardLayout, so it needs bind to have run
        // first.
        adjustMargins();
        commLayout.setClickDrawListener(drawListener);
        // Binding runs last so that the reset flags and margins above are in place before any
        // playback can start.
        this.bindAd(position);
    }

    @Override
    public void attachActivity(Activity activity,
                               adcore.SpHelper.ResultListener resultListener) {
        // Does nothing while no ad is bound yet.
        if (adData != null) {
            adData.bindActivity(activity, resultListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        // The ad object's own player path. When skipPlayer is set (after that video completed),
        // the ad view and its listeners are rebuilt by bindAdView, and the flag is cleared.
        if (!canPlaySdkVideo(adData)) {
            if (skipPlayer) {
                refreshCommLayout();
                if (adData != null) {
                    showAdLayout(adData);
                }
                bindAdView(adData, position);
                skipPlayer = false;
            }
            // Undoes hideEmptyView from onInvisible.
            restoreEmptyView();
            return;
        }
        // The in-app path simply starts playback again.
        showPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
        // pauseVideo marks needResume so that resumeOnVisible can restart playback later.
        pauseVideo();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        active = false;
        // The ad-view path detaches the empty view; the in-app path stops playback fully rather
        // than pausing it.
        if (!canPlaySdkVideo(adData)) {
            hideEmptyView();
        } else {
            pausePlayback();
        }
    }

    @Override
    public void onSelected() {
        super.onSelected();
        active = true;
        // Restarts playback only if a pause was recorded earlier.
        resumeOnVisible();
    }

    /**
     * Releases everything this binding set up: container contents, timer, event registration,
     * player and ad.
     */
    @Override
    public void onRecycle() {
        adShown = false;
        replayCount = 0;
        if (playerContainer != null) {
            playerContainer.removeAllViews();
        }
        progressTimer.release();
        // Pairs with the register call in bindAdView.
        bus.ObserverRegistry.getInstance().unregister(sdkEventListener);

        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }

        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.GONE);
        }

        hideCards();
        // A break is reported only for in-app playback that started, did not complete and is not
        // in the post-completion state. This check must run before the player is released and
        // before adData is nulled below.
        if (playing && !completed && !skipPlayer && canPlaySdkVideo(adData)) {
            if (adData != null && adData.getCustomVideo() != null) {
                adData.getCustomVideo()
                        .reportVideoBreak(currentPosition);
            }
        }

        if (playerView != null) {
            playerView.setVideoListener(null);
            playerView.release();
        }

        // After this, adData is null, so a later rebind fetches a fresh ad through bindAd.
        if (adData != null) {
            adData.destroy();
            adData = null;
        }

        if (commLayout != null) {
            commLayout.stopMusicAnim();
        }
    }

    public void pauseVideo() {
        // The timer is paused rather than cancelled so that resumeOnVisible can continue the
        // countdown.
        progressTimer.pause();
        this.visible = false;
        this.needResume = true;
        // Only a playing player is paused, so a stopped or finished one stays as it is.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
            playIcon.clearAnimation();
        }
    }

    /**
     * Stops the player rather than pausing it, cancels the countdown and clears every running
     * animation. It expects bindAd to have filled the card and overlay fields.
     */
    public void pausePlayback() {
        visible = false;
        pendingLoad = true;
        autoPlay = false;
        playerView.stop();
        progressTimer.cancel();
        playIcon.clearAnimation();
        smallCardBtn.clearAnimation();
        smallCardBtnLayout.clearAnimation();
        bigCardLayout.clearAnimation();
        overlayLayout.setVisibility(View.GONE);
        // On the in-app path the cards reset, so the next play runs the 5/7/12 s card steps again.
        if (canPlaySdkVideo(adData)) {
            resetCardFlags();
            hideCards();
            // A pause is reported only once, when none was reported yet, and never after
            // completion with skipPlayer set.
            if (adData != null && adData.getCustomVideo() != null && !adShown
                    && !skipPlayer) {
                adData.getCustomVideo()
                        .reportVideoPause(currentPosition);
                notifyPlayPause();
            }
        }

        // Marks the pause as reported. Because pendingLoad is now true, a -41 info event will not
        // report a continue; the next onVideoStart reports a fresh start instead.
        if (!skipPlayer) {
            adShown = true;
        }
    }

    public void resumeOnVisible() {
        // needResume is consumed once per pauseVideo.
        if (needResume && playerView != null) {
            needResume = false;
            // The player is not restarted while the replay countdown is running, or on the ad-view
            // path, or after completion.
            if (!progressTimer.isRunning() && canPlaySdkVideo(adData)
                    && !skipPlayer) {
                showPlayer();
            }
        }
        // The countdown is resumed whenever the in-app path applies, even when no restart
        // happened.
        if (canPlaySdkVideo(adData)) {
            progressTimer.resume();
        }
    }

    public void restoreEmptyView() {
        try {
            if (emptyParent != null && emptyView != null) {
                // Removing before adding prevents the "already has a parent" exception if the view
                // is still attached; the view ends up as the last child. Any failure is ignored.
                emptyParent.removeView(emptyView);
                emptyParent.addView(emptyView);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Started by updateProgressConfig, paused by pauseVideo, resumed by resumeOnVisible, cancelled
     * by pausePlayback and released by onRecycle.
     */
    public final ProgressTimer progressTimer = new ProgressTimer();
    public final ProgressTimer.TickListener tickListener = new ProgressTimer.TickListener() {
        @Override
        public void onReplay() {
            // A replay tick simulates an overlay tap, which restarts playback through
            // bindPlayer(true).
            if (overlayLayout != null) {
                overlayLayout.performClick();
            }
        }

        @Override
        public void onSkip() {
            // A skip tick asks the feed to scroll to the next item.
            if (drawListener != null) {
                drawListener.scrollToNext(true);
            }
        }
    };

    public callback.DrawListener drawListener;
    /**
     * Receives callbacks from DPPlayerView; setupPlayer installs it and onRecycle removes it.
     */
    public player.VideoStateListener videoListener = new player.VideoStateListener() {

        @Override
        public void onVideoPrepared() {
            playing = true;
        }

        @Override
        public void onVideoStart() {
            if (drawListener != null) {
                drawListener.onVideoRenderStart();
            }
            // If the item stopped being visible while the video was loading, the player is stopped
            // at once and nothing is reported.
            if (!visible) {
                playerView.stop();
                return;
            }
            if (adData != null && adData.getCustomVideo() != null) {
                adData.getCustomVideo().reportVideoStart();
                notifyPlayStart();
                if (drawListener != null) {
                    drawListener.onItemPlayStart(drawItem);
                }
            }
            // A real start clears the pause, stop and completion flags, so later pauses and
            // continues are reported from a clean state.
            adShown = false;
            pendingLoad = false;
            skipPlayer = false;
            playing = true;
            completed = false;
            autoPlay = true;
            if (drawListener != null && drawListener.getVideoCallback() != null) {
                drawListener.getVideoCallback().onVideoStart();
            }
        }

        @Override
        public void onVideoCompletion() {
            adShown = false;
            completed = true;
            // updateProgressConfig runs first; it may show the replay overlay, set skipPlayer and
            // start the countdown.
            updateProgressConfig();
            // With replay enabled, the cards are hidden so the overlay can take their place.
            if (Analytics.getInstance().isDrawAdReplayEnabled()) {
                hideCards();
            }
            if (adData != null) {
                // Jumps currentPosition to the full length so that any later report uses the
                // complete duration.
                currentPosition = adData.getVideoDuration();
                if (adData.getCustomVideo() != null) {
                    adData.getCustomVideo().reportVideoFinish();
                    notifyPlayComplete();
                }
            }
            if (drawListener != null && drawListener.getVideoCallback() != null) {
                drawListener.getVideoCallback().onVideoComplete();
            }
        }

        @Override
        public void onVideoError(int i, String s, Throwable e) {
            // A cover image at half the screen size replaces the failed video, but only when the
            // ad has a cover URL.
            if (adData != null && !TextUtils.isEmpty(adData.getCoverUrl())) {
                coverImage.setVisibility(View.VISIBLE);
                ImageLoader.with(AppContextHolder.getContext())
                        .load(adData.getCoverUrl())
                        .centerCrop()
                        .resize(DimensionUtils.px2dp(DimensionUtils.getScreenWidth(AppContextHolder.getContext()) / 2f),
                                DimensionUtils.px2dp(DimensionUtils.getScreenHeight(AppContextHolder.getContext()) / 2f))
                        .into(coverImage);
            }
            if (adData != null && adData.getCustomVideo() != null) {
                // autoPlay tells an error after a start apart from a failure before the first
                // frame.
                if (autoPlay) {
                    adData.getCustomVideo()
                            .reportVideoError(currentPosition, i, i);
                } else {
                    adData.getCustomVideo().reportVideoStartError(i, i);
                }
            }
            if (drawListener != null && drawListener.getVideoCallback() != null) {
                drawListener.getVideoCallback().onVideoError();
            }
        }

        @Override
        public void onVideoSizeChanged(int i, int i1) {

        }

        @Override
        public void onVideoInfo(int i, int i1) {
            // Code -42 is handled as a pause: it is reported unless the video is in the
            // post-completion state, and adShown is set so a continue can follow.
            if (i == -42 && !skipPlayer) {
                if (adData != null && adData.getCustomVideo() != null) {
                    adData.getCustomVideo().reportVideoPause(currentPosition);
                    notifyPlayPause();
                }
                adShown = true;
                if (drawListener != null && drawListener.getVideoCallback() != null) {
                    drawListener.getVideoCallback().onVideoPause();
                }
            } else if (i == -41 && adShown && !pendingLoad) {
                if (adData != null && adData.getCustomVideo() != null) {
                    adData.getCustomVideo().reportVideoContinue(currentPosition);
                    notifyPlayContinue();
                    adShown = false;
                }
                if (drawListener != null && drawListener.getVideoCallback() != null) {
                    drawListener.getVideoCallback().onVideoContinue();
                }
            }
        }

        @Override
        public void onVideoProgress(long current) {
            if (adData != null) {
                // Drives the card timeline from the player's progress.
                updateCardByProgress(current, adData.getVideoDuration());
            }
            // Only raises the stored position; for example, a 3000 report after an 8000 report
            // keeps 8000.
            if (currentPosition < current) {
                currentPosition = current;
            }
        }
    };

    public final void adjustMargins() {
        // The offset from DrawOffsetHelper is in dp. commLayout receives it unclamped, and only
        // the card margins use the clamped pixel value.
        int offset = DrawOffsetHelper.getBottomOffset(initialIndex,
                drawParams.mBottomOffset);
        commLayout.setBottomOffset(offset);
        offset = DimensionUtils.dp2px(offset);
        // Clamped to the range from 0 to half the screen height in px; for example, on a 1920 px
        // tall screen anything above 960 px becomes 960.
        offset = offset < 0 ? 0 : offset;
        offset = Math.min(offset, DimensionUtils.getScreenHeight(AppContextHolder.getContext()) / 2);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) smallCardLayout
                .getLayoutParams();
        // The small card sits 36 dp above the offset and the big card 12 dp above it.
        params.bottomMargin = DimensionUtils.dp2px(36) + offset;
        smallCardLayout.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) bigCardLayout.getLayoutParams();
        params.bottomMargin = offset + DimensionUtils.dp2px(12);
        bigCardLayout.setLayoutParams(params);
    }

    /**
     * Switches the bottom cards by playback progress (milliseconds);
     * only applies to videos of at least 12 seconds.
     */
    public final void updateCardByProgress(long progress, long total) {
        // For a 15000 ms video the steps are: from 5000 ms the small card fades in with the
        // default button background; from 7000 ms the button fades to the blue background; from
        // 12000 ms the big card replaces the small card and source row and the marquee is hidden.
        // Each flag makes its step run once, even though progress events repeat many times.
        if (total < 12_000) {
            return;
        }

        if (progress >= 5000 && progress < 7000) {
            if (smallCardShown) {
                return;
            }
            smallCardShown = true;
            smallCardBtn
                    .setBackgroundResource(R.drawable.ttdp_draw_item_video_ad_btn_bg);
            Animation anim = getFadeInAnim();
            smallCardBtnLayout.startAnimation(anim);
            smallCardBtnLayout.setVisibility(View.VISIBLE);
        } else if (progress >= 7000 && progress < 12_000) {
            if (buttonAnimShown) {
                return;
            }
            buttonAnimShown = true;
            smallCardBtn.startAnimation(getFadeInAnim());
            smallCardBtn
                    .setBackgroundResource(R.drawable.ttdp_draw_item_video_ad_btn_bg_blue);
        } else if (progress >= 12_000) {
            // A big card closed by the user stays closed for the rest of this playthrough.
            if (bigCardClosed) {
                return;
            }
            if (bigCardShown) {
                return;
            }
            bigCardShown = true;
            bigCardLayout.startAnimation(getFadeInAnim());
            bigCardLayout.setVisibility(View.VISIBLE);
            smallCardBtnLayout.setVisibility(View.GONE);
            sourceLayout.setVisibility(View.GONE);
            commLayout.setMarqueeVisible(false);
        }
    }

    /**
     * bigCardClosed is left out on purpose; rebind and an overlay tap clear it separately.
     */
    public final void resetCardFlags() {
        bigCardShown = false;
        buttonAnimShown = false;
        smallCardShown = false;
    }

    public final void bindAd(int position) {
        // An already bound ad is reused; otherwise one is taken from the cache for adModel. If
        // neither exists, nothing is bound.
        adcore.SpHelper ad = adData;
        if (ad == null) {
            ad = adcore.CacheManager.getInstance()
                    .getAd(adModel);
            if (ad == null) {
                return;
            }
        }
        adData = ad;
        // The text and image binders fill smallCardBtn, sourceLayout, bigCardBtn and the overlay
        // fields. bindPlayer and bindClickables use those fields, so the binders must run first.
        bindAvatar(ad);
        bindSmallCard(ad);
        bindSourceInfo(ad);
        bindBigCard(ad);
        bindOverlay(ad, position);
        bindPlayer(false, ad, position);
        bindClickables(ad, position);
    }

    /**
     * Used only on the ad object's own playback path, from bindAdView. Start, continue and
     * complete go to the trackers only while this item is the feed's current index, so an
     * off-screen item does not report.
     */
    public final void registerAdListeners(adcore.SpHelper ad, final int position) {
        if (ad == null) {
            return;
        }
        ad.setVideoAdListener(new adcore.SpHelper.AdInteractionListener() {
            @Override
            public void onVideoAdStartPlay(adcore.SpHelper ad) {
                // clickable and the music animation turn on once the ad's video actually plays.
                clickable = true;
                refreshCommLayout();

                if (drawListener != null
                        && drawListener.getCurrentIndex() == position) {
                    notifyPlayStart();
                }
                if (drawListener != null) {
                    drawListener.onItemPlayStart(drawItem);
                }
                if (drawListener != null
                        && drawListener.getVideoCallback() != null) {
                    drawListener.getVideoCallback().onVideoStart();
                }
            }

            @Override
            public void onVideoAdContinuePlay(adcore.SpHelper ad) {
                refreshCommLayout();
                if (adData != null) {
                    showAdLayout(adData);
                }
                if (drawListener != null
                        && drawListener.getCurrentIndex() == position) {
                    // A continue after a reported pause is reported as a continue; without an
                    // earlier pause it counts as a start.
                    if (adShown) {
                        notifyPlayContinue();
                        adShown = false;
                    } else {
                        notifyPlayStart();
                    }
                }
                if (drawListener != null
                        && drawListener.getVideoCallback() != null) {
                    drawListener.getVideoCallback().onVideoContinue();
                }
            }

            @Override
            public void onVideoAdComplete(adcore.SpHelper ad) {
                // skipPlayer makes the next onResume rebuild the ad view.
                skipPlayer = true;
                replayCount++;
                // Counting from zero, the first completion gives 1. The second gives 2, which
                // hides the cards and the shared layout and resets the count to 0. onVideoRepeat
                // also adds to this count.
                if (replayCount >= 2) {
                    replayCount = 0;
                    hideCards();
                    commLayout.setVisibility(View.GONE);
                }
                if (drawListener != null
                        && drawListener.getCurrentIndex() == position) {
                    notifyPlayComplete();
                }
                if (drawListener != null
                        && drawListener.getVideoCallback() != null) {
                    drawListener.getVideoCallback().onVideoComplete();
                }
            }

            @Override
            public void onVideoLoad(adcore.SpHelper ad) {

            }

            @Override
            public void onVideoError(int progress, int total) {
                if (drawListener != null
                        && drawListener.getVideoCallback() != null) {
                    drawListener.getVideoCallback().onVideoError();
                }
            }

            @Override
            public void onVideoAdPaused(adcore.SpHelper ad) {
                adShown = true;
                if (commLayout != null) {
                    commLayout.stopMusicAnim();
                    bindMusic(ad);
                }
                // In the post-completion state the pause is not reported and adShown is reverted,
                // so no continue follows.
                if (!skipPlayer) {
                    notifyPlayPause();
                } else {
                    adShown = false;
                }
                if (drawListener != null
                        && drawListener.getVideoCallback() != null) {
                    drawListener.getVideoCallback().onVideoPause();
                }
            }

            @Override
            public void onProgressUpdate(long current, long total) {
                updateCardByProgress(current, total);
            }
        });
        ad.setReplayListener(new adcore.SpHelper.ReplayListener() {
            @Override
            public void onVideoRepeat() {
                // A repeat restarts the card timeline and shows the base ad layout again.
                replayCount++;
                hideCards();
                resetCardFlags();
                if (adData != null) {
                    showAdLayout(adData);
                }
                // On the ad-view path a repeat is reported as a new start.
                if (!canPlaySdkVideo(adData)) {
                    adShown = false;
                    skipPlayer = false;
                    notifyPlayStart();
                }
            }

            @Override
            public void onVideoStop() {

            }
        });
    }

    public final void bindAdView(adcore.SpHelper ad, int position) {
        if (ad == null) {
            return;
        }
        // Each call registers again; onRecycle unregisters.
        bus.ObserverRegistry.getInstance().register(sdkEventListener);
        registerAdListeners(ad, position);
        contentView = ad.getAdView();
        if (contentView != null) {
            // The container's old contents are replaced only when the ad supplies a view.
            playerContainer.removeAllViews();
            playerContainer.addView(contentView);
        }
    }

    public final void bindPlayer(boolean click, adcore.SpHelper ad, int position) {

        if (ad == null) {
            return;
        }

        // The in-app path needs a video URL and the setting enabled; otherwise the ad's own view
        // is used.
        if (canPlaySdkVideo(ad)) {
            playerView.setVisibility(View.VISIBLE);
            // click is true only for an overlay tap or a replay tick; the player is reset before
            // it is set up again.
            if (click) {
                playerView.reset();
                playerView.setLooping(false);
            }
            setupPlayer(ad);
            // Playback starts only for the current, active item; other items start later through
            // onResume or onSelected.
            if (drawListener.getCurrentIndex() == position && active) {
                showPlayer();
            }
        } else {
            bindAdView(ad, position);
        }
    }

    /**
     * All four checks must pass: an ad, a custom video, a non-empty URL and the in-app player
     * setting. Each failure logs its reason and returns false.
     */
    public final boolean canPlaySdkVideo(adcore.SpHelper ad) {
        if (ad == null) {
            DebugLog.d("DrawHolderAdNative", "ad not support tt sdk player, ad is null");
            return false;
        }
        if (ad.getCustomVideo() == null) {
            DebugLog.d("DrawHolderAdNative", "ad not support tt sdk player, custom video is null");
            return false;
        }
        if (TextUtils.isEmpty(ad.getCustomVideo().getVideoUrl())) {
            DebugLog.d("DrawHolderAdNative", "ad not support tt sdk player, custom video url is null");
            return false;
        }
        if (!Analytics.getInstance().isTtSdkPlayerEnabled()) {
            DebugLog.d("DrawHolderAdNative", "ad not support tt sdk player, setting is ad sdk player");
            return false;
        }
        DebugLog.d("DrawHolderAdNative", "ad support tt sdk player");
        return true;
    }

    public void showPlayer() {
        // visible must be true before start, or onVideoStart stops the player again.
        visible = true;
        skipPlayer = false;
        playIcon.clearAnimation();
        playIcon.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);
        refreshCommLayout();
        if (adData != null) {
            showAdLayout(adData);
        }
        playerView.setLooping(false);
        playerView.start();
    }

    public final void hideCards() {
        // Null checks are needed because this also runs from onRecycle and completion, which can
        // happen before bindSmallCard or bindBigCard filled these fields.
        if (bigCardLayout != null) {
            bigCardLayout.setVisibility(View.GONE);
        }
        if (smallCardBtnLayout != null) {
            smallCardBtnLayout.setVisibility(View.GONE);
        }
        if (sourceLayout != null) {
            sourceLayout.setVisibility(View.GONE);
        }
    }

    public final void refreshCommLayout() {
        // Restarts the music animation and reloads its icon.
        commLayout.startMusicAnim();
        if (adData != null) {
            bindMusic(adData);
        }
    }

    public final void showAdLayout(adcore.SpHelper ad) {
        commLayout.setVisibility(View.VISIBLE);
        commLayout.setMarqueeVisible(true);
        // updateCardByProgress ignores videos under 12000 ms, so they show the full small card
        // with the blue button at once. For example, a 10000 ms video shows it now, while a 30000
        // ms video shows only the source row until the 5 s step.
        if (ad.getVideoDuration() < 12_000) {
            smallCardBtnLayout.setVisibility(View.VISIBLE);
            sourceLayout.setVisibility(View.VISIBLE);
            smallCardBtn.setBackgroundResource(
                    R.drawable.ttdp_draw_item_video_ad_btn_bg_blue);
        } else {
            sourceLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void setupPlayer(adcore.SpHelper ad) {
        if (ad == null) {
            return;
        }
        // Container taps are ignored until the player has prepared or started.
        playerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!playing) {
                    return;
                }
                // After completion in the post-completion state, a tap replays through the overlay
                // instead of toggling.
                if (skipPlayer && !playerView.isPlaying()) {
                    if (overlayLayout != null) {
                        overlayLayout.performClick();
                        return;
                    }
                } else {
                    playerView.togglePlay();
                }
                playIcon.clearAnimation();
                // The icon reflects the state after the toggle: hidden while playing, shown with
                // the scale pop while paused.
                if (playerView.isPlaying()) {
                    playIcon.setVisibility(View.GONE);
                    refreshCommLayout();
                } else {
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.startAnimation(getScaleAnim());
                    commLayout.stopMusicAnim();
                    bindMusic(ad);
                }
            }
        });
        playerView.setVideoListener(videoListener);
        playerView.setLooping(false);
        // Callers reach this only after canPlaySdkVideo passed, so getCustomVideo is not null
        // here.
        playerView.setUrl(ad.getCustomVideo().getVideoUrl(), "");
    }

    public final void bindOverlay(@NonNull final adcore.SpHelper ad, final int position) {
        ((TextView) overlayLayout.findViewById(R.id.ttdp_draw_item_video_ad_title))
                .setText(ad.getTitle());
        ((TextView) overlayLayout.findViewById(R.id.ttdp_draw_item_video_ad_desc))
                .setText(ad.getDescription());

        overlayBtn = overlayLayout.findViewById(R.id.ttdp_draw_item_video_ad_btn);
        overlayIcon = overlayLayout.findViewById(R.id.ttdp_draw_item_video_ad_icon);
        overlayTitle = overlayLayout.findViewById(R.id.ttdp_draw_item_video_ad_title);
        overlayDesc = overlayLayout.findViewById(R.id.ttdp_draw_item_video_ad_desc);

        ImageLoader.with(overlayIcon.getContext())
                .load(ad.getIconUrl())
                .centerCrop()
                .resize(DimensionUtils.dp2px(30), DimensionUtils.dp2px(30))
                .into(overlayIcon);

        // An overlay tap is the replay action: it reopens the big card, resets the card timeline
        // and restarts the player with click set to true.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigCardClosed = false;
                overlayLayout.setVisibility(View.GONE);
                hideCards();
                resetCardFlags();
                showAdLayout(ad);
                bindPlayer(true, ad, position);
            }
        });
        // The overlay button shows the same call-to-action text as both cards.
        overlayBtn.setText(ad.getButtonText());
    }

    public final void bindSmallCard(@NonNull adcore.SpHelper ad) {
        // These fields are kept because card updates, showAdLayout and bindClickables use them
        // later.
        smallCardBtn = smallCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_btn);
        smallCardBtnLayout = smallCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_btn_layout);
        sourceLayout = smallCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_source_layout);

        final ImageView icon = smallCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_icon);

        smallCardBtn.setText(ad.getButtonText());
        ((TextView) smallCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_title)).setText(ad.getTitle());
        ((TextView) smallCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_desc)).setText(ad.getDescription());
        ImageLoader.with(icon.getContext())
                .load(ad.getIconUrl())
                .centerCrop()
                .resize(DimensionUtils.dp2px(30), DimensionUtils.dp2px(30))
                .into(icon);
    }

    public final void bindBigCard(@NonNull adcore.SpHelper ad) {
        bigCardBtn = bigCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_btn);

        ((TextView) bigCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_title)).setText(ad.getTitle());
        ((TextView) bigCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_desc)).setText(ad.getDescription());
        ImageView img = bigCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_icon);

        final ImageView close = bigCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_close);

        ImageLoader.with(img.getContext())
                .load(ad.getIconUrl())
                .centerCrop()
                .resize(DimensionUtils.dp2px(30), DimensionUtils.dp2px(30))
                .into(img);

        // The close icon's touch area grows by 10 dp so the small target is easier to hit.
        DimensionUtils.expandTouchArea(close,
                DimensionUtils.dp2px(10));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reverts to the small card view and blocks the 12 s step from reopening
                // the big card.
                bigCardClosed = true;
                smallCardBtnLayout.setVisibility(View.VISIBLE);
                sourceLayout.setVisibility(View.VISIBLE);
                bigCardLayout.setVisibility(View.GONE);
                commLayout.setMarqueeVisible(true);
            }
        });
        bigCardBtn.setText(ad.getButtonText());
    }

    public final void bindSourceInfo(@NonNull adcore.SpHelper ad) {
        TextView tv = smallCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_source);
        // The source line is "@" followed by the ad title; for example, the title "Shop" becomes
        // "@Shop".
        tv.setText("@" + ad.getTitle());
        TextView desc = smallCardLayout
                .findViewById(R.id.ttdp_draw_item_video_ad_desc_tv);
        ImageView logo = smallCardLayout.findViewById(R.id.ttdp_draw_item_video_ad_logo);
        desc.setText(ad.getDescription());
        logo.setImageBitmap(ad.getLogo());
    }

    public final void bindAvatar(@NonNull adcore.SpHelper ad) {
        // The avatar shows the ad icon, with the default head image while it loads.
        avatarView = commLayout.getAvatarView();
        if (avatarView != null) {
            ImageLoader.with(AppContextHolder.getContext()).load(ad.getIconUrl()).placeholder(R.drawable.ttdp_head)
                    .centerCrop().resize(DimensionUtils.dp2px(30), DimensionUtils.dp2px(30))
                    .into(avatarView);
        }
        bindMusic(ad);
    }

    public final void bindMusic(adcore.SpHelper ad) {
        // The ad icon also serves as the music image, with its own placeholder.
        if (commLayout.getMusicImgView() != null) {
            ImageLoader.with(AppContextHolder.getContext())
                    .load(ad.getIconUrl())
                    .placeholder(R.drawable.ttdp_music_avatar_default)
                    .centerCrop()
                    .resize(DimensionUtils.dp2px(30),
                            DimensionUtils.dp2px(30))
                    .into(commLayout.getMusicImgView());
        }
    }

    public final void bindClickables(adcore.SpHelper ad, final int position) {
        if (ad == null) {
            return;
        }
        // Shows the base layout before registration, so the registered views are already visible.
        showAdLayout(ad);

        // Whole cards go in as click views; buttons, the overlay parts and, if the setting allows,
        // the avatar go in as creative views. Both kinds of click are reported the same way.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(smallCardLayout);
        clickViews.add(bigCardLayout);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(smallCardBtn);
        creativeViews.add(bigCardBtn);
        creativeViews.add(overlayBtn);
        creativeViews.add(overlayIcon);
        creativeViews.add(overlayTitle);
        creativeViews.add(overlayDesc);
        if (avatarView != null && Analytics.getInstance().isAvatarClickable()) {
            creativeViews.add(avatarView);
        }
        // The ad object's callbacks are recorded on AdTracker for adModel and then forwarded to
        // the app listener when one is registered.
        ad.registerViewForInteraction(playerContainer, clickViews, creativeViews,
                new adcore.SpHelper.ClickTrackListener() {
                    @Override
                    public void onClicked(View view, adcore.SpHelper ad) {
                        adcore.AdTracker.getInstance()
                                .trackClick(adModel);
                        IDPAdListener adListener = getAdListener();
                        if (adListener != null) {
                            adListener.onDPAdClicked(buildAdParams());
                        }
                    }

                    @Override
                    public void onShow(adcore.SpHelper ad) {
                        adcore.AdTracker.getInstance()
                                .trackShow(adModel);
                        IDPAdListener adListener = getAdListener();
                        if (adListener != null) {
                            adListener.onDPAdShow(buildAdParams());
                        }
                    }

                    @Override
                    public void onCreativeClicked(View view, adcore.SpHelper ad) {
                        adcore.AdTracker.getInstance()
                                .trackClick(adModel);
                        IDPAdListener adListener = getAdListener();
                        if (adListener != null) {
                            adListener.onDPAdClicked(buildAdParams());
                        }
                    }
                });
    }

    /**
     * Each notify method records the event on AdTracker for adModel and then forwards it, with
     * buildAdParams, to the app listener if one exists.
     */
    public final void notifyPlayStart() {
        adcore.AdTracker.getInstance()
                .trackPlayStart(adModel);
        IDPAdListener adListener = getAdListener();
        if (adListener != null) {
            adListener.onDPAdPlayStart(buildAdParams());
        }
    }

    public final void notifyPlayPause() {
        adcore.AdTracker.getInstance()
                .trackPlayPause(adModel);
        IDPAdListener adListener = getAdListener();
        if (adListener != null) {
            adListener.onDPAdPlayPause(buildAdParams());
        }
    }

    public final void notifyPlayContinue() {
        adcore.AdTracker.getInstance()
                .trackPlayContinue(adModel);
        IDPAdListener adListener = getAdListener();
        if (adListener != null) {
            adListener.onDPAdPlayContinue(buildAdParams());
        }
    }

    public final void notifyPlayComplete() {
        adcore.AdTracker.getInstance()
                .trackPlayComplete(adModel);
        IDPAdListener adListener = getAdListener();
        if (adListener != null) {
            adListener.onDPAdPlayComplete(buildAdParams());
        }
    }

    public final IDPAdListener getAdListener() {
        // Returns null when the listener map or the slot is missing; otherwise looks the listener
        // up by the slot's key.
        if (adcore.CacheManager.getInstance().adListeners == null
                || adModel == null) {
            return null;
        }
        return adcore.CacheManager.getInstance().adListeners
                .get(adModel.getListenerKey());
    }

    public final Map<String, Object> buildAdParams() {
        // Returns an empty map unless both the slot and the ad are present. The media extras are
        // added last, so any duplicate "ad_id" or "request_id" keys in them win.
        Map<String, Object> map = new HashMap<>();
        if (adModel != null && adData != null) {
            map.put("ad_id", adModel.getAdId());
            map.put("request_id", adData.getRequestId());
            Map<String, Object> temp = adData.getMediaExtra();
            if (temp != null) {
                map.putAll(temp);
            }
        }
        return map;
    }

    public final Animation getFadeInAnim() {
        if (fadeInAnim == null) {
            // A 500 ms fade from transparent to opaque, shared by every card view that fades in.
            fadeInAnim = new AlphaAnimation(0, 1);
            fadeInAnim.setDuration(500);
            fadeInAnim.setInterpolator(new AccelerateInterpolator());
        }
        return fadeInAnim;
    }

    public final Animation getScaleAnim() {
        if (scaleAnim == null) {
            // Shrinks from 1.5x to normal size around the center in 150 ms; fillAfter keeps the
            // end state.
            scaleAnim = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            scaleAnim.setFillAfter(true);
            scaleAnim.setDuration(150);
            scaleAnim.setInterpolator(new AccelerateInterpolator());
        }
        return scaleAnim;
    }

    public bus.DataObserver sdkEventListener = new bus.DataObserver() {
        @Override
        public void onEvent(bus.DataEvent event) {
            try {
                if (event instanceof busevent.VisibilityEvent) {
                    busevent.VisibilityEvent visibilityEvent = (busevent.VisibilityEvent) event;
                    // Only events for this item's position apply. INVISIBLE hides the container
                    // but keeps its layout space. Any error is swallowed.
                    if (position == visibilityEvent.getPosition()) {
                        playerContainer.setVisibility(
                                visibilityEvent.isHidden() ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            } catch (Throwable e) {
            }
        }
    };

    public final View findEmptyView(View view) {
        // Depth-first search that checks each child before that child's subtree and returns the
        // first match. It returns null for a non-group view or when nothing matches.
        if (view instanceof ViewGroup) {
            ViewGroup temp = (ViewGroup) view;
            for (int i = 0; i < temp.getChildCount(); i++) {
                View child = temp.getChildAt(i);
                // Matched by simple class name only, so any class named EmptyView in any package
                // counts.
                if ("EmptyView".equals(child.getClass().getSimpleName())) {
                    return child;
                }
                View found = findEmptyView(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void hideEmptyView() {
        if (adData == null) {
            return;
        }
        try {
            // The found view and its parent are kept so that restoreEmptyView can put the view
            // back.
            emptyView = findEmptyView(contentView);
            if (emptyView == null) {
                return;
            }
            ViewParent emptyParentTemp = emptyView.getParent();
            if (emptyParentTemp instanceof ViewGroup) {
                emptyParent = (ViewGroup) emptyParentTemp;
            }
            if (emptyParent != null && emptyView != null) {
                emptyParent.removeView(emptyView);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Applies the replay overlay and countdown settings.
     */
    public final void updateProgressConfig() {
        // When replay is off, the interval becomes 0, and the overlay shows only if replay is on
        // and the interval is above 0. Type 0 sets skipPlayer with no timer; type 1 clears it and
        // starts the timer; type 2 sets it and starts the timer. Any other type changes neither.
        // For example, enabled, type 2, interval 3 gives a visible overlay, skipPlayer true and
        // start(tickListener, 2, 3).
        if (overlayLayout == null) {
            return;
        }
        boolean adShowEnable = Analytics.getInstance()
                .isDrawAdReplayEnabled();
        int progressType = Analytics.getInstance()
                .getDrawAdReplayType();
        int progressInterval = adShowEnable
                ? Analytics.getInstance().getDrawAdReplayInterval()
                : 0;

        overlayLayout.setVisibility(adShowEnable && progressInterval > 0 ? View.VISIBLE : View.GONE);

        if (progressType == 0) {
            skipPlayer = true;
        } else if (progressType == 1) {
            skipPlayer = false;
            progressTimer.start(tickListener, progressType, progressInterval);
        } else if (progressType == 2) {
            skipPlayer = true;
            progressTimer.start(tickListener, progressType, progressInterval);
        }
    }
}
