package com.dalnora.pack.utils;

import com.dalnora.pack.fragment.money.entry.MoneyEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * State and times of the meal-time sign-in red packets, whose begin and end are "HH:mm" today.
 * States: 1 claimed, 2 claimable now, 3 missed, 4 not started yet.
 */
public class SignInStatusUtil {

    public static int getSignInStatus(MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO info, List<String> finished) {
        if (finished != null && finished.contains(info.getId())) {
            return 1;
        }
        long now = System.currentTimeMillis();
        if (now < todayAt(info.getBegin_time())) {
            return 4;
        }
        return now <= todayAt(info.getEnd_time()) ? 2 : 3;
    }

    /** Milliseconds until the packet opens; 0 once it has. */
    public static long getRemainMillis(MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO info) {
        return Math.max(0, todayAt(info.getBegin_time()) - System.currentTimeMillis());
    }

    public static String getRemainingText(MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO info) {
        return formatCountdown(getRemainMillis(info) / 1000);
    }

    /** "HH:mm:ss". */
    public static String formatCountdown(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** "yyyy-MM-dd" as "M月d日起"; any other text is shown as it is. */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat("M月d日起", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Today at "HH:mm", in milliseconds. */
    public static long todayAt(String time) {
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
