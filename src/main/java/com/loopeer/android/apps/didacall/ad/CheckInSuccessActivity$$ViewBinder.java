/*
 * Connects the check-in result screen's views to a CheckInSuccessActivity after the base binding.
 * The ad image, the minutes text and the ad container are cast into fields. The image and the
 * close icon get debounced click listeners that both call the activity's onClick. unbind calls the
 * base unbind and then nulls the three fields.
 */
package com.loopeer.android.apps.didacall.ad;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class CheckInSuccessActivity$$ViewBinder<T extends CheckInSuccessActivity> extends DidacallBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The description appears in the exception thrown when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.img_thumbnail, "field 'mImgAd' and method 'onClick'");
        target.mImgAd = finder.castView(view, R.id.img_thumbnail, "field 'mImgAd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxtGetMinute = finder.castView(finder.findRequiredView(source, R.id.txt_get_minute, "field 'mTxtGetMinute'"), R.id.txt_get_minute, "field 'mTxtGetMinute'");
        target.mLayoutAdContainer = finder.castView(finder.findRequiredView(source, R.id.layout_ad_container, "field 'mLayoutAdContainer'"), R.id.layout_ad_container, "field 'mLayoutAdContainer'");
        // The close icon is looked up only for its listener and has no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.img_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mImgAd = null;
        target.mTxtGetMinute = null;
        target.mLayoutAdContainer = null;
    }
}
