/*
 * Derives pending red packet counts from a book's chapter count and extends the banner ad-free end
 * time stored in SpHelper under is_show_banner_ad, the same key that AppActivityImpl.canShowBanner
 * reads.
 */
package com.dalnora.pack.utils;

import io.legado.app.utils.GetNovelUtil;

import common.SpHelper;

/**
 * 红包及免底部广告时长相关的工具方法
 */
public class RedPacketUtils {
    
    /**
     * 获取待领取红包的提示文本，无剩余红包时返回空串
     * @param bookId  书籍ID
     * @param rewardChapter  奖励章节数
     * @return 提示文本
     */
    public static String getRedPacketText(String bookId, int rewardChapter) {
        StringBuilder sb = new StringBuilder();
        boolean isEmpty = false;
        sb.append("<font color = '#F56868'>");
        // When the book reports no chapters, the full rewardChapter is shown; otherwise the
        // difference is shown. For example, rewardChapter 10 with 4 chapters gives 6 inside a red
        // font tag, while 10 or more chapters gives an empty string.
        int chapterCount = GetNovelUtil.getChapterCountFromBook(bookId);
        if (chapterCount <= 0) {
            sb.append(rewardChapter);
        } else {
            int actualMultiple = rewardChapter - chapterCount;
            sb.append(actualMultiple);
            if (actualMultiple <= 0) {
                isEmpty = true;
            }
        }
        sb.append("个红包</font>待领取");
        if (isEmpty) {
            return "";
        } else {
            return sb.toString();
        }
    }

    /**
     * 增加免广分钟数
     * @param minuteStr 分钟数
     */
    public static void addAdFreeMinutes(String minuteStr) {
        // Minutes become milliseconds before saving, so "15" adds 900000 ms. A non-numeric string
        // throws NumberFormatException to the caller.
        long bannerAdTimeStamp = SpHelper.getLong("is_show_banner_ad", 0L);
        long currentTimeStamp = System.currentTimeMillis();
        // While the current end time is still ahead, minutes are added to it; otherwise they are
        // added to now. For example, an end 5 minutes ahead plus 15 gives 20 minutes ahead, and an
        // expired end gives now plus 15 minutes.
        if ((bannerAdTimeStamp != 0) && (currentTimeStamp <= bannerAdTimeStamp)) {
            currentTimeStamp = bannerAdTimeStamp;
        }
        // 分钟数时间戳
        currentTimeStamp += ((Double.parseDouble(minuteStr)) * 60 * 1000);
        SpHelper.putLong("is_show_banner_ad", currentTimeStamp);
    }

    /**
     * 计算剩余章节数
     * @param bookId  书籍ID
     * @param rewardChapter  奖励章节数
     * @return 剩余章节数
     */
    public static int getRemainingChapters(String bookId, int rewardChapter) {
        // Same arithmetic as getRedPacketText, but nothing is hidden, so the result can be zero or
        // negative; for example, 10 with 12 chapters gives -2.
        int chapterCount = GetNovelUtil.getChapterCountFromBook(bookId);
        if (chapterCount <= 0) {
            return rewardChapter;
        } else {
            return rewardChapter - chapterCount;
        }
    }
}
