/*
 * Screen that shows the app's version name, formatted through the about_version string, in the
 * text view bound to android.R.id.text2.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;

public class AboutActivity extends DidacallBaseActivity {

    @Bind(android.R.id.text2)
    TextView mTxtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text is set on every resume, not only once in onCreate, so it is refreshed each time
        // the screen returns to the foreground.
        updateVersionText();
    }

    private void updateVersionText() {
        mTxtVersion.setText(getResources().getString(R.string.about_version,
                DidacallApp.getDeviceInfo().versionName));
    }

}
