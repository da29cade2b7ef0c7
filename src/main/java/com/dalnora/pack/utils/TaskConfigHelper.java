/*
 * Keeps config pieces in static fields shared across the process. Each setter stores the value it
 * gets, and each getter returns that same stored object, so a caller that edits a returned
 * JSONArray or JSONObject changes what every later reader sees. The JSON setters turn null into an
 * empty object or array, so getParameterConfig, getText and the lookup in getTaskList never meet
 * null.
 */
package com.dalnora.pack.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task and page config that /behaviors/info sends; chapter submits and rewards update parts
 * of it.
 */
public class TaskConfigHelper {
    private static JSONObject chapterTaskInfo = new JSONObject();
    /**
     * Stored as given with no null check, unlike the JSON fields, so it can become null.
     */
    private static String bubbleBalance = "";
    private static JSONArray categoryConf = new JSONArray();
    private static JSONArray bookshelfRecommendSeat = new JSONArray();
    private static JSONObject parameterConf = new JSONObject();
    private static JSONArray text = new JSONArray();
    /**
     * Both status fields stay 0 until their setters run.
     */
    private static int taskRedStatus;
    private static int extractRedStatus;

    public static void setChapterTaskInfo(JSONObject info) {
        chapterTaskInfo = info == null ? new JSONObject() : info;
    }

    /**
     * Delegates to setChapterTaskInfo, so null becomes an empty object here as well; only this
     * in-memory field changes.
     */
    public static void saveChapterTaskInfo(JSONObject info) {
        setChapterTaskInfo(info);
    }

    /**
     * The chapter tasks, chapter_task_info.info.
     */
    public static JSONArray getTaskList() {
        // optJSONArray yields null when "info" is absent or is not an array, as in {"info":"x"}.
        // The fresh empty array returned then is not stored, so items added to it are lost.
        JSONArray list = chapterTaskInfo.optJSONArray("info");
        return list == null ? new JSONArray() : list;
    }

    public static void setBubbleBalance(String balance) {
        bubbleBalance = balance;
    }

    public static void saveBubbleBalance(String balance) {
        setBubbleBalance(balance);
    }

    public static void setCategoryConf(JSONArray conf) {
        categoryConf = conf == null ? new JSONArray() : conf;
    }

    public static void setBookshelfRecommendSeat(JSONArray seat) {
        bookshelfRecommendSeat = seat == null ? new JSONArray() : seat;
    }

    public static void setParameterConf(JSONObject conf) {
        parameterConf = conf == null ? new JSONObject() : conf;
    }

    /**
     * parameter_conf, keyed by action id.
     */
    public static JSONObject getParameterConfig() {
        // Returns the live shared object, never null because setParameterConf replaces null.
        return parameterConf;
    }

    public static void setText(JSONArray texts) {
        text = texts == null ? new JSONArray() : texts;
    }

    /**
     * conf.text, the lines the chapter-reward barrage shows.
     */
    public static JSONArray getText() {
        return text;
    }

    public static void setTaskRedStatus(int status) {
        taskRedStatus = status;
    }

    public static void setExtractRedStatus(int status) {
        extractRedStatus = status;
    }
}
