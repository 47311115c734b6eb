/*
 * Activity form of the content page. init binds the status view to factory_container as soon as
 * the page is set, onPostCreate may add the refresh view and then starts the load, and onDestroy
 * releases both.
 */
package com.valvanor.page.content;

import android.content.Context;

import com.gartatra.DynamicFactory;
import com.valvanor.contract.ContentContract;
import com.valvanor.page.ActivityDelegate;
import com.ralmebex.R;

public class ContentActivityPage extends BaseContentPage implements ActivityDelegate {
    public ContentActivityPage(Context context, ContentContract contract) {
        super(context, contract);
    }

    private void bindContainer(Context context) {
        dynamic = DynamicFactory.createStatusView(context, R.id.factory_container);
        dynamic.bind(null);
    }

    protected void attachContent() {
        dynamicView = DynamicFactory.createRefreshView(context, R.id.factory_container);
        dynamicView.bind(null, key);

        attachDynamic();
    }

    @Override
    public void init() {
        bindContainer(context);
    }

    @Override
    public void onPostCreate() {
        // With the default NONE filter no refresh view is attached, so pull-to-refresh needs
        // setFilter with another value before onPostCreate.
        if (!ContentKeys.NONE.equals(filter)) {
            attachContent();
        }

        requestData();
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
        release();
    }

}
