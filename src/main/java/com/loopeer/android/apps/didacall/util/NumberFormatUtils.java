/*
 * Formats integers for display. formatCurrency and formatCurrencyFixed divide by 100.0 before
 * formatting, and formatParticipantCount scales counts above 10000 down by 10000 to one decimal
 * before adding a suffix.
 */
package com.loopeer.android.apps.didacall.util;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    public static String formatCurrency(int fen) {
        // For example, 150 gives 1.5 and 200 gives 2; the fixed variant gives 1.50 and 2.00.
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(fen / 100.0);
    }

    public static String formatCurrencyFixed(int fen) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(fen / 100.0);
    }

    public static String formatParticipantCount(long count) {
        if (count > 10000) {
            DecimalFormat df = new DecimalFormat("0.#");
            return df.format(count / 10000.0) + "万人参加";
        } else {
            return count + "人参加";
        }
    }
}
