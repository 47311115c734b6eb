/*
 * Binds four views of DiscoverFragment's layout to its package-visible fields by id, and clears
 * those fields again in unbind. bind must run after the view hierarchy exists, because each lookup
 * searches source.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the id is not found, so
        // a missing view fails at bind time rather than on first use.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
        view = finder.findRequiredView(source, R.id.layout_tab, "field 'mLayoutTab'");
        target.mLayoutTab = finder.castView(view, R.id.layout_tab, "field 'mLayoutTab'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.layout_auto_loop, "field 'mLayoutAutoLoop'");
        target.mLayoutAutoLoop = finder.castView(view, R.id.layout_auto_loop, "field 'mLayoutAutoLoop'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references lets the destroyed view hierarchy be garbage collected while
        // the fragment instance lives on.
        target.mToolbarTitle = null;
        target.mLayoutTab = null;
        target.mViewPager = null;
        target.mLayoutAutoLoop = null;
    }
}
