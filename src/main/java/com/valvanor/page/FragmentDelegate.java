/*
 * Callbacks a fragment page receives from UIPatternFragment: createView and bindView for its view,
 * then the lifecycle steps the fragment forwards.
 */
package com.valvanor.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface FragmentDelegate {
    View createView(LayoutInflater inflater, ViewGroup container);

    void bindView(View view);

    void onPostCreate();

    void onStart();

    void onResume();

    void onPause();

    void onDestroyView();

    void onStop();

    void onDestroy();

}
