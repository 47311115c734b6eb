/*
 * Pages through the guide texts from R.array.guide_pages, one centered white TextView per page.
 * The start button clears the first-run flag, opens the main screen and closes the guide. The
 * adapter uses each page's view as its own key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.util.PrefsUtils;

/**
 * First-run guide: the intro pages, then the main screen. Leaving it ends the first run.
 */
public class GuideActivity extends DidacallBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Captured by the adapter below, so the page count is fixed to this array's length; an
        // empty array shows no pages.
        String[] pages = getResources().getStringArray(R.array.guide_pages);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextColor(Color.WHITE);
                // Size 24 in scaled pixels, the TextView default unit.
                page.setTextSize(24);
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(view -> startMain());
    }

    private void startMain() {
        // The first-run flag is cleared before the main screen opens; finish takes the guide off
        // the back stack, so back does not return to it.
        PrefsUtils.putBoolean(this, PrefsUtils.KEY_IS_FIRST_RUN, false);
        Navigator.openMain(this);
        finish();
    }
}
