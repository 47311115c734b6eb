/*
 * A row of seven equal-width day cells built once in the constructor; setData rewrites every cell,
 * checked or not, from the records.
 */
package com.loopeer.android.apps.didacall.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.CashRecord;

import java.util.List;

/**
 * The seven days of a check-in round. Records come newest first, so the round's first day is the
 * last record; a checked day shows the minutes it gave.
 */
public class CheckInView extends LinearLayout {
    private static final int DAYS = 7;

    public CheckInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DAYS; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setPadding(0, 24, 0, 24);
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Starts with every day shown as unchecked until real data arrives.
        setData(null);
    }

    public void setData(List<CashRecord> records) {
        // Day i reads record checked-1-i. With three records, day 1 shows records[2], day 3 shows
        // records[0], and days 4 to 7 show as unchecked. With nine records, days 1 to 7 read
        // records[8] down to records[2], so only the seven oldest are shown.
        int checked = records == null ? 0 : records.size();
        for (int i = 0; i < DAYS; i++) {
            TextView day = (TextView) getChildAt(i);
            if (i < checked) {
                day.setText("第" + (i + 1) + "天\n+" + records.get(checked - 1 - i).amount);
                day.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                day.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.theme_accent));
            } else {
                day.setText("第" + (i + 1) + "天\n未签");
                day.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_tertiary));
                day.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider));
            }
        }
    }
}
