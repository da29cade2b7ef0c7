/*
 * Plain data holder with public fields and no constructor. Whoever builds an item assigns the
 * fields directly, and the getters only return them; no parsing happens here.
 */
package model;

import org.json.JSONObject;

import java.util.List;

/**
 * One feed item (a short video or a news article) as the feed server sends it. feedOriginal keeps
 * the item's JSON as received.
 */
public class DrawItem {
    /**
     * Identifies the item; isValid checks only this field.
     */
    public long groupId;
    public long id;
    public int cellType;
    public String title;
    public String source;
    public String category;
    public String tag;
    /**
     * Counts default to 0 until assigned.
     */
    public int commentCount;
    public int upCount;
    public int watchCount;
    public long coverMode;
    public long videoDuration;
    public long size;
    public long publishTime;
    /**
     * Flags default to false until assigned.
     */
    public boolean hasVideo;
    public boolean like;
    public boolean favor;
    /**
     * The user, cover, imageList and feedOriginal references stay null until assigned, so readers
     * must check them.
     */
    public User user;
    public ImageInfo cover;
    public List<ImageInfo> imageList;
    public JSONObject feedOriginal;

    /**
     * Author of an item; both fields may be null when not set.
     */
    public static class User {
        public String name;
        public String avatarUrl;

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    /**
     * An item the feed can show: it has a group id.
     */
    public boolean isValid() {
        // Zero, the default of an unset field, and negative ids count as invalid, e.g. an item
        // created but never filled returns false.
        return groupId > 0;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public int getCellType() {
        return cellType;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getUpCount() {
        return upCount;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public long getCoverMode() {
        return coverMode;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public long getSize() {
        return size;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isFavor() {
        return favor;
    }

    public User getUser() {
        return user;
    }

    public ImageInfo getCover() {
        return cover;
    }

    public List<ImageInfo> getImageList() {
        return imageList;
    }

    public JSONObject getFeedOriginal() {
        return feedOriginal;
    }
}
