/*
 * Adapts a DrawItem and a category string to IDPNativeData. Every getter first checks item for
 * null and in that case returns a default instead: 0, false, an empty string, or null for the
 * cover list. The user fields are also guarded against a null user. Cover images are copied into
 * NewsImage objects on each call, and getDataExtra packs item state into an encoded string keyed
 * by the group id. enterDetail is empty here; NewsClickNativeData overrides it.
 */
package news.feed;

import android.text.TextUtils;

import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import util.ExtraEncoder;
import util.JsonHelper;
import utils.TextCodec;

import model.DrawItem;
import model.ImageInfo;

import common.AppContextHolder;

public class NewsNativeData implements IDPNativeData {

    public DrawItem item;
    public String category;

    public NewsNativeData(DrawItem item, String category) {
        this.item = item;
        this.category = category;
    }

    @Override
    public int getCellType() {
        if (item == null) {
            return 0;
        }
        return item.getCellType();
    }

    @Override
    public long getCommentCount() {
        if (item == null) {
            return 0;
        }
        return item.getCommentCount();
    }

    @Override
    public List<Image> getCoverImageList() {
        if (item == null) {
            return null;
        }
        return buildCoverImageList();
    }

    @Override
    public long getCoverMode() {
        if (item == null) {
            return 0;
        }
        return item.getCoverMode();
    }

    @Override
    public String getDataExtra() {
        // Also returns an empty string when the item has no feed original, so extras are only
        // produced for items that carry one.
        if (item == null || item.getFeedOriginal() == null) {
            return "";
        }
        // build extra json
        JSONObject extraJson = JsonHelper.newObject();
        JsonHelper.putString(extraJson, "feed_original", item.getFeedOriginal().toString());
        JsonHelper.putBoolean(extraJson, "is_like", item.isLike());
        JsonHelper.putBoolean(extraJson, "is_favor", item.isFavor());
        JsonHelper.putString(extraJson, "category", category);

        // encode with the group id
        String groupId = String.valueOf(item.getGroupId());
        String encryptData = ExtraEncoder.encode(extraJson.toString(), groupId);
        String encryptToken = TextCodec.encode(ExtraEncoder.token(groupId));
        return encryptData + encryptToken;
    }

    @Override
    public long getGroupId() {
        if (item == null) {
            return 0;
        }
        return item.getGroupId();
    }

    @Override
    public String getSource() {
        if (item == null) {
            return "";
        }
        return item.getSource();
    }

    @Override
    public String getTag() {
        if (item == null) {
            return "";
        }
        return item.getTag();
    }

    @Override
    public String getTitle() {
        if (item == null) {
            return "";
        }
        // TextUtils.isEmpty covers both null and "", so either one falls back to the string
        // resource, which is read through the app context, and that context must be available by
        // then.
        if (TextUtils.isEmpty(item.getTitle())) {
            return AppContextHolder.getContext().getString(R.string.ttdp_news_draw_video_text);
        }
        return item.getTitle();
    }

    @Override
    public int getUpCount() {
        if (item == null) {
            return 0;
        }
        return item.getUpCount();
    }

    @Override
    public String getUserAvatarUrl() {
        if (item == null || item.getUser() == null) {
            return "";
        }
        return item.getUser().getAvatarUrl();
    }

    @Override
    public String getUserName() {
        if (item == null || item.getUser() == null) {
            return "";
        }
        return item.getUser().getName();
    }

    @Override
    public long getVideoDuration() {
        if (item == null) {
            return 0;
        }
        return item.getVideoDuration();
    }

    @Override
    public int getWatchCount() {
        if (item == null) {
            return 0;
        }
        return item.getWatchCount();
    }

    @Override
    public boolean isFavor() {
        if (item == null) {
            return false;
        }
        return item.isFavor();
    }

    @Override
    public boolean isHasVideo() {
        if (item == null) {
            return false;
        }
        return item.isHasVideo();
    }

    @Override
    public boolean isLike() {
        if (item == null) {
            return false;
        }
        return item.isLike();
    }

    /**
     * Returns null when there is no image list and an empty list when the list has no entries.
     * Null entries are skipped, so the result can be shorter than the source: three entries with
     * one null give two images. A new list is built on each call, so changing it leaves the item
     * untouched.
     */
    public final List<Image> buildCoverImageList() {
        if (item == null || item.getImageList() == null) {
            return null;
        }
        List<ImageInfo> imageList = item.getImageList();
        List<Image> list = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            ImageInfo imageInfo = imageList.get(i);
            if (imageInfo == null) {
                continue;
            }
            NewsImage image = new NewsImage();
            image.setUrl(imageInfo.getUrl());
            image.setUri(imageInfo.getUri());
            image.setWidth(imageInfo.getWidth());
            image.setHeight(imageInfo.getHeight());
            list.add(image);
        }
        return list;
    }

    /**
     * Empty by default, so calling enterDetail on the base class opens nothing.
     */
    @Override
    public void enterDetail() {
    }
}
