/*
 * Looks up the title and content text views by id under source and stores them in a question
 * holder's fields, and unbind sets both back to null; findRequiredView throws if either id is
 * absent from the bound view.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;

public class QuestionAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTxtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"), R.id.txt_title, "field 'mTxtTitle'");
        target.mTxtContent = finder.castView((View) finder.findRequiredView(source, R.id.txt_content, "field 'mTxtContent'"), R.id.txt_content, "field 'mTxtContent'");
    }

    @Override
    public void unbind(T target) {
        target.mTxtTitle = null;
        target.mTxtContent = null;
    }
}
