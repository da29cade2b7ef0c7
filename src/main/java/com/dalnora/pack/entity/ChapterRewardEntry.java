/*
 * Gson model of the reply: a code, a message and a data object. Gson fills the fields by
 * reflection, so the field names must match the JSON keys exactly; there are no setters.
 */
package com.dalnora.pack.entity;

/**
 * The reply of /game/chapter_submit: the chapter's reward, the balance and the reading level.
 */
public class ChapterRewardEntry {
    private int code;
    private String message;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * JSON keys that are missing leave the defaults: 0 or 0.0 for the numbers, and null for
     * only_reward.
     */
    public static class DataDTO {
        private double cash_balance;
        private double ad_reward;
        private int game_level;
        private int level_ratio;
        private String only_reward;
        private int force_video;

        public double getCash_balance() {
            return cash_balance;
        }

        public double getAd_reward() {
            return ad_reward;
        }

        public int getGame_level() {
            return game_level;
        }

        public int getLevel_ratio() {
            return level_ratio;
        }

        public String getOnly_reward() {
            return only_reward;
        }

        public int getForce_video() {
            return force_video;
        }
    }
}
