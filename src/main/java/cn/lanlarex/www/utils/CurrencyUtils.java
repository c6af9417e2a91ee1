/*
 * Puts the yen sign before the amount rounded half-up to two decimal places.
 */
package cn.lanlarex.www.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as money text with two decimals, e.g. 12.5 gives "¥12.50"; null gives "¥0.00".
 */
public class CurrencyUtils {

    public static String formatCurrency(BigDecimal amount) {
        BigDecimal value = amount == null ? BigDecimal.ZERO : amount;
        // toPlainString avoids exponent form, so 1E+3 prints as 1000.00.
        return "\u00a5" + value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatCurrency(double amount) {
        // valueOf goes through the double's shortest decimal text, so 2.345 rounds up to 2.35
        // rather than by its inexact binary value.
        return formatCurrency(BigDecimal.valueOf(amount));
    }
}
