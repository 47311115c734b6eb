/*
 * Wires a news row holder to its views: bind finds the thumbnail, title, category and date views
 * by id under source and stores each in the matching field, and unbind sets the same four fields
 * back to null.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.didacall.R;

public class NewsAdapter$NewsViewHolder$$ViewBinder<T extends NewsAdapter.NewsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The source is the row's item view, which NewsViewHolder passes in; every id is required,
        // so a row view missing one fails here when the holder is created.
        target.mImgThumbnail = finder.castView((View) finder.findRequiredView(source, R.id.img_thumbnail, "field 'mImgThumbnail'"), R.id.img_thumbnail, "field 'mImgThumbnail'");
        target.mTxtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"), R.id.txt_title, "field 'mTxtTitle'");
        target.mTxtCategory = finder.castView((View) finder.findRequiredView(source, R.id.txt_category, "field 'mTxtCategory'"), R.id.txt_category, "field 'mTxtCategory'");
        target.mTxtNewsDate = finder.castView((View) finder.findRequiredView(source, R.id.txt_news_date, "field 'mTxtNewsDate'"), R.id.txt_news_date, "field 'mTxtNewsDate'");
    }
    @Override
    public void unbind(T target) {
        target.mImgThumbnail = null;
        target.mTxtTitle = null;
        target.mTxtCategory = null;
        target.mTxtNewsDate = null;
    }
}
