/*
 * A WebView that shows its own horizontal progress bar across the top while a page loads and
 * reports page titles to an optional listener. The bar is a child view that is moved on every
 * scroll so it stays at the visible top. A chrome client installed in the constructor drives both
 * the bar and the listener. A later setWebChromeClient call would replace that client and stop
 * both updates.
 */
package com.loopeer.android.apps.didacall.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.loopeer.android.apps.didacall.R;

public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;
    private OnWebLoadListener listener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        // Built on the activity's context, so a page's script alerts and select popups get its
        // window.
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context.getApplicationContext(),
                R.drawable.ralmebex_progress_horizontal_web_view));
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context.getApplicationContext(),
                android.R.drawable.progress_indeterminate_horizontal));
        // Full width, 5 pixels tall and placed at the content origin; onScrollChanged later
        // updates x and y.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5, 0, 0));
        progressBar.setMinimumHeight(16);

        addView(progressBar);

        setWebChromeClient(new ProgressChromeClient());
    }

    public void setOnWebLoadListener(OnWebLoadListener listener) {
        this.listener = listener;
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    /**
     * An inner, non-static class, so it can reach this view's progressBar and listener.
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again if it was hidden and sets the
            // progress, so a new load brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (listener != null) listener.onTitleReceived(view, title);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Children of the WebView scroll with the page, so the bar is moved to the new scroll
        // offset to stay pinned at the visible top.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnWebLoadListener {

        void onTitleReceived(WebView view, String title);
    }
}
