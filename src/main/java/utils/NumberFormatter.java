package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatter {

    /**
     * Counts from 10000 in 万 and from 100000000 in 亿, with at most the given decimals, e.g.
     * 12800 gives "1.28万".
     */
    public static String format(long count, int decimals) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        long unit = count < 100000000L ? 10000L : 100000000L;
        String suffix = unit == 10000L ? "万" : "亿";
        return BigDecimal.valueOf(count).divide(BigDecimal.valueOf(unit), decimals, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + suffix;
    }
}
