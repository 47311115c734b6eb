/*
 * Base fragment that binds its views with ButterKnife once the view exists. It builds a
 * TitleStatusView on first use for the container id the subclass supplies through IntProvider. The
 * status view is tied to one view and dropped in onDestroyView, so a recreated view gets a fresh
 * one.
 */
package com.loopeer.android.apps.didacall.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartatra.DynamicFactory;
import com.gartatra.status.TitleStatusView;
import com.valvanor.UIPatternFragment;
import com.loopeer.android.apps.didacall.listener.IntProvider;

/**
 * Base of the app's fragments: binds the views of each created view, and gives the fragments that
 * show loading, empty and error states a status view over the container they name.
 */
public abstract class BaseFragment extends UIPatternFragment {
    private TitleStatusView loadHelper;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Made on first use for the current view. The fragment must be an IntProvider.
     */
    public TitleStatusView getLoadHelper() {
        if (loadHelper == null) {
            // Throws ClassCastException if the fragment is not an IntProvider, and it needs
            // getView, so call it only after the view is created.
            loadHelper = (TitleStatusView) DynamicFactory.createStatusView(getActivity(), ((IntProvider) this).getContainerId());
            loadHelper.bind(getView());
        }
        return loadHelper;
    }

    public TextView getEmptyHintView() {
        return getLoadHelper().getHintView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view does not reuse a status view bound to the destroyed one.
        loadHelper = null;
    }
}
