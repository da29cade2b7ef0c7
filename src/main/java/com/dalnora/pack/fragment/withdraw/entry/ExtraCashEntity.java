/*
 * Plain data holder for the withdrawal info reply. It has one data object with the balance, a
 * ratio, two levels, notes and a list of tiers. Each tier carries an id, a cash fraction, a lock
 * text, and nested description and progress strings. Fields have only getters, with no setters or
 * constructors, so values can arrive only through field-level deserialization, and renaming a
 * field breaks its match with the reply key.
 */
package com.dalnora.pack.fragment.withdraw.entry;

import java.util.List;

/**
 * Reply of behaviors/extract_cash_info: the balance, the levels and the withdrawal tiers.
 */
public class ExtraCashEntity {
    /**
     * Null when the reply has no data object, so getData callers must check it.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int user_level;
        private double cash_balance;
        private double extract_ratio;
        private int game_level;
        private String notes;
        /**
         * The tiers in reply order. CashingInfoAdapter reads cash and click_desc of each, and a
         * missing key leaves this null.
         */
        private List<InfoDTO> info;

        public int getUser_level() {
            return user_level;
        }

        public double getCash_balance() {
            return cash_balance;
        }

        public double getExtract_ratio() {
            return extract_ratio;
        }

        public int getGame_level() {
            return game_level;
        }

        public String getNotes() {
            return notes;
        }

        public List<InfoDTO> getInfo() {
            return info;
        }

        public static class InfoDTO {
            private String id;
            /**
             * A fraction, not a percent: CashingInfoAdapter moves it two places, so 0.3 shows as
             * 30%.
             */
            private double cash;
            /**
             * Empty or absent means the tier is open. CashingInfoAdapter shows any text here as
             * locked.
             */
            private String click_desc;
            private DescDtO desc;
            private ProgressDTO progress;

            public String getId() {
                return id;
            }

            public double getCash() {
                return cash;
            }

            public String getClick_desc() {
                return click_desc;
            }

            public DescDtO getDesc() {
                return desc;
            }

            public ProgressDTO getProgress() {
                return progress;
            }

            public static class DescDtO {
                private String desc1;
                private String desc2;
                private String desc3;

                public String getDesc1() {
                    return desc1;
                }

                public String getDesc2() {
                    return desc2;
                }

                public String getDesc3() {
                    return desc3;
                }
            }

            public static class ProgressDTO {
                private String progress1;
                private String progress2;

                public String getProgress1() {
                    return progress1;
                }

                public String getProgress2() {
                    return progress2;
                }
            }
        }
    }
}
