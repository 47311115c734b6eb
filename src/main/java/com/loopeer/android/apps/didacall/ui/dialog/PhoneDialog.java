/*
 * Shows a bottom sheet that offers two ways to call one number. Callers build it, set the number,
 * contact name and analytics info through the chainable setters, and then show it. A tap on either
 * call button dismisses the sheet and hands the stored values to CallDialer. When the host is
 * MainActivity, that tap also hides the dialer search. The close image only dismisses.
 */
package com.loopeer.android.apps.didacall.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.CallDialer;

public class PhoneDialog extends BaseBottomDialog {
    private String phoneNumber;
    private String contactName;
    private final Context context;
    private AnalyticsEvent callInfo;

    /**
     * The theme argument is ignored, so the animated bottom theme always applies.
     */
    public PhoneDialog(Context context, int themeResId) {
        this(context);
    }

    public PhoneDialog(Context context) {
        super(context, R.style.Theme_Didacall_Dialog_Bottom_Anim);
        this.context = context;
        // Content and bindings are ready once construction ends, so the setters may run before or
        // after show but must run before a tap.
        initContentView();
    }

    protected PhoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public PhoneDialog setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public PhoneDialog setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public PhoneDialog setCallInfo(AnalyticsEvent callInfo) {
        this.callInfo = callInfo;
        return this;
    }

    private void initContentView() {
        setContentView(R.layout.dialog_phone);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_dida_call, R.id.btn_system_call, R.id.img_close})
    void onClick(View view) {
        // Dismisses for every button first. The close image matches no case and reaches only the
        // check below, which also excludes it.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_system_call:
                CallDialer.callDirect(context, phoneNumber);
                break;
            case R.id.btn_dida_call:
                CallDialer.dialByDialType(context, phoneNumber, contactName, callInfo);
                break;
        }
        if (context instanceof MainActivity && view.getId() != R.id.img_close) {
            ((MainActivity) context).hideDialerSearch();
        }
    }

}
