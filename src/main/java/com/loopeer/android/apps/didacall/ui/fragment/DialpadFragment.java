/*
 * Reuses the BaseDialpadFragment dial pad with its own layout and a fixed toolbar title.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.dialpad.BaseDialpadFragment;

public class DialpadFragment extends BaseDialpadFragment {

    TextView toolbarTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fragment_dialpad must contain toolbar_title, or findViewById returns null and setText
        // throws.
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("拨号");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dialpad;
    }
}
