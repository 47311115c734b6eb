/*
 * Fragment form of the content page. createView builds a wrapped view from a layout id set
 * beforehand, bindView attaches the refresh view to it, onStart starts the load, and onDestroyView
 * releases the views and the data source.
 */
package com.valvanor.page.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.DynamicFactory;
import com.valvanor.contract.ContentContract;
import com.valvanor.page.FragmentDelegate;
import com.ralmebex.R;

public class ContentFragmentPage extends BaseContentPage implements FragmentDelegate {
    public ContentFragmentPage(Context context, ContentContract contract) {
        super(context, contract);
    }

    private int layoutId;

    @Override
    public void onPostCreate() {

    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = null;
        // Zero means unset: without setLayoutId before onCreateView, this returns null and the
        // fragment has no view.
        if (layoutId != 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            ViewGroup root = (ViewGroup) layoutInflater.inflate(R.layout.view_fragment_content, null);
            ViewGroup factoryContainer = (ViewGroup) root.findViewById(R.id.factory_container);
            // The content is inflated with no parent and added by hand, so it becomes a child of
            // factory_container inside the shell.
            View contentView = inflater.inflate(layoutId, null);
            factoryContainer.addView(contentView);

            dynamic = DynamicFactory.createStatusView(context, R.id.factory_container);
            dynamic.bind(root);

            view = root;
        }
        return view;
    }

    protected void attachView(View root) {
        dynamicView = DynamicFactory.createRefreshView(context, R.id.factory_container);
        dynamicView.bind(root, key);
        attachDynamic();
    }

    @Override
    public void bindView(View rootView) {
        attachView(rootView);
    }

    @Override
    public void onStart() {
        requestData();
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
    }

    @Override
    public void onDestroyView() {
        release();
    }


}
