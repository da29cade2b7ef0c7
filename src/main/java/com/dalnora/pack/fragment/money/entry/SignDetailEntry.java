/*
 * Shape of the sign_in_detail reply, parsed whole by Gson in MoneyFragment.showSignDetail. Its
 * data is then handed to the sign-in detail dialog. Field names must match the JSON keys as
 * spelled, including sign_in_begin_data, and the class only exposes getters.
 */
package com.dalnora.pack.fragment.money.entry;

import java.util.List;

/**
 * The sign-in calendar: the day the run began ("yyyy-MM-dd"), the days signed and each day's reward.
 */
public class SignDetailEntry {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String sign_in_begin_data;
        private List<SignInListDTO> sign_in_list;
        /**
         * An absent key leaves this at 0.
         */
        private int sign_in_days;

        public String getSign_in_begin_data() {
            return sign_in_begin_data;
        }

        public List<SignInListDTO> getSign_in_list() {
            return sign_in_list;
        }

        public int getSign_in_days() {
            return sign_in_days;
        }

        public static class SignInListDTO {
            /**
             * Each day's total stays a string, exactly as the server sent it.
             */
            private String check_in_total;

            public String getCheck_in_total() {
                return check_in_total;
            }
        }
    }
}
