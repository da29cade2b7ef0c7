/*
 * Shape of the money_info reply, parsed by Gson in MoneyFragment.refreshData with field names
 * matching the JSON keys. data splits into sign_in_info, which holds the packet list and the ids
 * already claimed, and chapter_task_info, which holds the task list. The classes only expose
 * getters. A missing key leaves an object or list null and an int 0. MoneyFragment dereferences
 * these without null checks, so a missing key throws there and is caught.
 */
package com.dalnora.pack.fragment.money.entry;

import java.util.List;

/**
 * The money page's data: the meal-time sign-in red packets (sign_in_info) and the chapter-reading
 * tasks (chapter_task_info).
 */
public class MoneyEntry {
    /**
     * Only data is mapped. The caller reads code separately from a JSONObject before parsing.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * When sign_in_info or chapter_task_info is absent, this is null, and the getter chain in
         * MoneyFragment throws.
         */
        private SignInInfoDTO sign_in_info;
        private ChapterTaskInfoDTO chapter_task_info;

        public SignInInfoDTO getSign_in_info() {
            return sign_in_info;
        }

        public ChapterTaskInfoDTO getChapter_task_info() {
            return chapter_task_info;
        }

        public static class SignInInfoDTO {
            private List<InfoDTO> info;
            /** Ids of the packets claimed today. */
            private List<String> finished;

            public List<InfoDTO> getInfo() {
                return info;
            }

            public List<String> getFinished() {
                return finished;
            }

            /** One red packet: id "breakfast"/"lunch"/"dinner"/"sleep", claimable from begin to end ("HH:mm"). */
            public static class InfoDTO {
                /**
                 * The same id is sent as the "id" parameter when claiming and is added to the
                 * finished list on success.
                 */
                private String id;
                /**
                 * Kept as a string and shown verbatim after "+" in the claim toast.
                 */
                private String reward;
                private String begin_time;
                private String end_time;

                public String getId() {
                    return id;
                }

                public String getReward() {
                    return reward;
                }

                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }
            }
        }

        public static class ChapterTaskInfoDTO {
            private List<InfoDTO> info;

            public List<InfoDTO> getInfo() {
                return info;
            }

            /** One task: read chapter_task_minute chapters for cash (type 0) or a lottery (type 1); status 0 ahead, 1 next, 2 paid. */
            public static class InfoDTO {
                /**
                 * A value of 0 together with status 2 makes MoneyFragment open the auto cash-out
                 * detail.
                 */
                private int chapter_task_reward_type;
                /**
                 * A string passed unchanged to AutoCashDetailActivity.
                 */
                private String chapter_task_money;
                private int chapter_task_minute;
                private int status;

                public int getChapter_task_reward_type() {
                    return chapter_task_reward_type;
                }

                public String getChapter_task_money() {
                    return chapter_task_money;
                }

                public int getChapter_task_minute() {
                    return chapter_task_minute;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
