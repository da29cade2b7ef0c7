package com.dalnora.pack.fragment.money.entry;

import java.util.List;

/**
 * The money page's data: the meal-time sign-in red packets (sign_in_info).
 */
public class MoneyEntry {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private SignInInfoDTO sign_in_info;

        public SignInInfoDTO getSign_in_info() {
            return sign_in_info;
        }

        public static class SignInInfoDTO {
            private List<InfoDTO> info;

            public List<InfoDTO> getInfo() {
                return info;
            }

            /** One red packet: id "breakfast"/"lunch"/"dinner"/"sleep", claimable from begin to end ("HH:mm"). */
            public static class InfoDTO {
                private String id;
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
    }
}
