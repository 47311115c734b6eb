/*
 * A Dialog built in code: a vertical, centred LinearLayout holding a ProgressBar above a TextView.
 * The text view starts hidden, so a dialog shown before setMessage shows only the spinner, and
 * setMessage toggles the text's visibility.
 */
package com.ralmebex.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with an optional message under it.
 */
public class ProgressLoading extends Dialog {
    private final TextView messageView;

    public ProgressLoading(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        setContentView(layout);
    }

    /**
     * An empty message shows the spinner alone.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        // TextUtils.isEmpty covers both null and empty text, so either one hides the view.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
