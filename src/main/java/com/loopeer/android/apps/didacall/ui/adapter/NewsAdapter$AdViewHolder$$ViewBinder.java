/*
 * Fills an ad row holder's thumbnail and title fields from its row view, and clears both fields
 * again on unbind.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.didacall.R;

public class NewsAdapter$AdViewHolder$$ViewBinder<T extends NewsAdapter.AdViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both ad layouts are inflated into this holder, so each must contain img_thumbnail and
        // txt_title; findRequiredView throws, naming the field, when one is missing.
        target.mImgThumbnail = finder.castView((View) finder.findRequiredView(source, R.id.img_thumbnail, "field 'mImgThumbnail'"), R.id.img_thumbnail, "field 'mImgThumbnail'");
        target.mTxtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"), R.id.txt_title, "field 'mTxtTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mImgThumbnail = null;
        target.mTxtTitle = null;
    }
}
