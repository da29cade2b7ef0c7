package com.dalnora.pack.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as the screens show them: at most two decimals (cut, not rounded up), no trailing
 * zeros, with "元" when asked.
 */
public class AmountFormatter {

    public static String format(double amount, boolean withUnit) {
        String text = BigDecimal.valueOf(amount).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        return withUnit ? text + "元" : text;
    }
}
