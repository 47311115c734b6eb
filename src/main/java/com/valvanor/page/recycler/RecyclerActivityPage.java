/*
 * Activity form of the list page: all setup happens in onPostCreate, and the page counts as closed
 * once the activity is finishing.
 */
package com.valvanor.page.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gartatra.DynamicFactory;
import com.valvanor.contract.RecyclerContract;
import com.valvanor.page.ActivityDelegate;
import com.ralmebex.R;

public class RecyclerActivityPage<T> extends LoadMorePage<T> implements ActivityDelegate {
    public RecyclerActivityPage(Context context, RecyclerContract contract) {
        super(context, contract);
    }

    @Override
    public void init() {
    }

    @Override
    public void onPostCreate() {
        // Order matters: adapter and loader come first, then the refresh and status views bound
        // with a null root. setupView needs both, attachLoadMore needs the adapter on the recycler
        // view, and restoreOrLoad runs last.
        initComponents();

        bindContentView(null);
        bindFactoryView(null);

        setupView();

        attachLoadMore();

        restoreOrLoad();
    }

    @Override
    protected void bindFactoryView(View view) {
        dynamic = DynamicFactory.createStatusView(context, R.id.factory_container);
        dynamic.bind(view);
    }

    @Override
    protected void bindContentView(View view) {
        dynamicView = DynamicFactory.createRefreshView(context, R.id.factory_container);
        dynamicView.bind(view, key);
    }

    @Override
    protected boolean isClosed() {
        // The context must be the Activity itself, as UIPatternActivity passes; any other context
        // fails this cast.
        return ((Activity) context).isFinishing();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Load-more stays attached while the activity is stopped, so paging goes on when the user
        // comes back. Views are dropped before the loader and adapter are released.
        detachLoadMore();
        destroyView();
        releaseResources();
    }


}
