/*
 * Lists what the reading screen calls on the app's side; TipManager keeps one instance for parts
 * without a direct reference. Requests for chapter info, chapter content, comments, reward ads,
 * chapter submission and the chapter list answer through a ResultCallback as text, not as return
 * values.
 */
package bridge;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.Map;

/**
 * What the reading screen asks of the app: rewards, ads, book data, dialogs and stats.
 */
public interface SdkLoadCallback {
    void openWithdrawPage(Context context, boolean isShowGuide);

    String getCashBalanceText();

    void showCenterToast(String text);

    void loadBanner(Context context, ViewGroup group);

    void showRewardAd(Context context, String adType, ResultCallback resultCallback);

    void reportStayDuration(String pageId);

    void fetchBookComments(String bookId, int pageNumber, ResultCallback resultCallback);

    void onPageStart(String pageId);

    /**
     * The meaning of descFlag is left to the implementation; startIndex gives the chapter index
     * the listing begins from.
     */
    void fetchChapterInfo(String bookId, int startIndex, int descFlag, ResultCallback resultCallback);

    String getChapterParameter(int actionId);

    boolean canShowBanner(Context context);

    boolean shouldShowAuthorRedPacket(int readChapterCount, int chapterIndex);

    void fetchChapterContent(String bookId, int orderNum, ResultCallback resultCallback);

    void showRewardTip(Context context, int taskType);

    /**
     * The screen passes in its own layout, image and text views for the implementation to fill
     * with the red-packet result. The outcome comes back through resultCallback.
     */
    void showRedPacketResult(Context context, double drawAmount, RelativeLayout rlContent, ImageView imageView,
                             TextView earnTitle, ImageView ivTitle1, TextView wealthTitle, ViewGroup viewGroup,
                             LinearLayout rlReward, ResultCallback resultCallback);

    void submitChapter(Context context, ResultCallback resultCallback);

    /**
     * paramsMap holds the event's string parameters, sent along with eventName.
     */
    void onEvent(String eventName, Map<String, String> paramsMap);

    JSONArray getTaskConfig();

    void preloadBanner(Context context);

    void showBookBrief(Context context, String briefText);

    void showToast(String message);

    /**
     * The Context passed here is expected to be the screen's activity.
     */
    boolean isActivityFinished(Context activity);

    void showChapterList(Context context, int currentIndex, ResultCallback resultCallback);

    void destroyAd();

    void openBookComment(Context context, String bookId, String bookName);
}
