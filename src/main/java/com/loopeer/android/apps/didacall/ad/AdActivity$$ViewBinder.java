/*
 * Connects the ad screen's views to an AdActivity once the base class's binding has run. Each
 * required view is looked up by id and cast into its field. The thumbnail, share button and close
 * icon each get a debounced click listener, and all three forward to the activity's single
 * onClick. unbind reverses this: it calls the base unbind and then nulls the same seven fields, so
 * the activity keeps no view references.
 */
package com.loopeer.android.apps.didacall.ad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;
import com.loopeer.android.apps.didacall.ui.widget.ArcButton;
import com.loopeer.android.apps.didacall.ui.widget.ShadowLayout;

public class AdActivity$$ViewBinder<T extends AdActivity> extends DidacallBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base bindings come first, and unbind follows the same order by calling super.unbind
        // before clearing this class's fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws with this description if the id is absent from the layout. A
        // layout that drops one of these ids therefore fails here, at bind time, rather than later
        // through a null field.
        view = finder.findRequiredView(source, R.id.img_thumbnail, "field 'mImgAd' and method 'onClick'");
        target.mImgAd = finder.castView(view, R.id.img_thumbnail, "field 'mImgAd'");
        // The debouncing listener lets one click through and drops further clicks posted in the
        // same frame, so a quick double tap on the ad reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxtRemainBalance = finder.castView(finder.findRequiredView(source, R.id.txt_remain_balance, "field 'mTxtRemainBalance'"), R.id.txt_remain_balance, "field 'mTxtRemainBalance'");
        target.mLayoutShareContainer = finder.castView(finder.findRequiredView(source, R.id.layout_share_container, "field 'mLayoutShareContainer'"), R.id.layout_share_container, "field 'mLayoutShareContainer'");
        // No cast is needed here because the field is a plain View.
        target.mViewDividerVertical = finder.findRequiredView(source, R.id.view_divider_vertical, "field 'mViewDividerVertical'");
        target.mLayoutAdContainer = finder.castView(finder.findRequiredView(source, R.id.layout_ad_container, "field 'mLayoutAdContainer'"), R.id.layout_ad_container, "field 'mLayoutAdContainer'");
        view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onClick'");
        target.mBtnShare = finder.castView(view, R.id.btn_share, "field 'mBtnShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutShadow = finder.castView(finder.findRequiredView(source, R.id.layout_shadow, "field 'mLayoutShadow'"), R.id.layout_shadow, "field 'mLayoutShadow'");
        // The close icon is looked up only to attach its listener. It has no field, which is why
        // unbind does not clear it.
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
        target.mTxtRemainBalance = null;
        target.mLayoutShareContainer = null;
        target.mViewDividerVertical = null;
        target.mLayoutAdContainer = null;
        target.mBtnShare = null;
        target.mLayoutShadow = null;
    }
}
