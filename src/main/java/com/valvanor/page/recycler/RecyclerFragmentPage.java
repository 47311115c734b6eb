package com.valvanor.page.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.DynamicFactory;
import com.valvanor.contract.RecyclerContract;
import com.valvanor.page.FragmentDelegate;
import com.ralmebex.R;

/**
 * List page for fragments. Components are created once, views are bound for each view creation,
 * and the page counts as closed while no view is bound.
 */
public class RecyclerFragmentPage<T> extends LoadMorePage<T> implements FragmentDelegate {
    public RecyclerFragmentPage(Context context, RecyclerContract contract) {
        super(context, contract);
    }

    private boolean attached;


    @Override
    public void onPostCreate() {
        // Runs from the fragment's onCreate, so the adapter, loader and items outlive view
        // recreation.
        initComponents();
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Not attached here; the fragment framework adds the returned view.
        return inflater.inflate(R.layout.fragment_recycler, container, false);
    }


    @Override
    public void bindView(View rootView) {
        // Order matters. setupView needs both views bound, and attachLoadMore needs the adapter
        // that setupView installs.
        bindContentView(rootView);
        bindFactoryView(rootView);

        setupView();
        // Set before any load, so renderItems is not skipped as closed.
        attached = true;

        attachLoadMore();
    }

    @Override
    public void onStart() {
        // Runs from onActivityCreated after bindView. Cached items are redrawn and a fetch starts
        // only when hasData is false.
        restoreOrLoad();
    }

    @Override
    protected void bindFactoryView(View view) {
        dynamic = DynamicFactory.createStatusView(view.getContext(), R.id.factory_container);
        dynamic.bind(view);
    }

    @Override
    protected void bindContentView(View view) {
        dynamicView = DynamicFactory.createRefreshView(view.getContext(), R.id.factory_container);
        dynamicView.bind(view, key);
    }

    @Override
    protected boolean isClosed() {
        return !attached;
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
    public void onDestroyView() {
        // Detach first: it needs the RecyclerView, which destroyView sets to null.
        detachLoadMore();
        destroyView();
        // Closed until the next view is bound. A load still running goes with this view, and
        // restoreOrLoad starts it again for the next one.
        attached = false;
        clearSubscriptions();
        loader.setLoading(false);
    }

    @Override
    public void onDestroy() {
        releaseResources();
        // From here isClosed() is true, so late callbacks skip rendering.
        attached = false;
    }
}
