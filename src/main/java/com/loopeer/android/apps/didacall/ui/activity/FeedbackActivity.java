/*
 * Checks that the feedback text is not blank, shows a loading dialog and sends the text together
 * with the contact field. onFeedbackSent logs the event, shows a toast and closes the screen.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

/**
 * Sends the user's feedback with an optional contact and closes once the server has it.
 */
public class FeedbackActivity extends DidacallBaseActivity {

    /**
     * Filled by FeedbackActivity$$ViewBinder, which also wires the submit button to onClick.
     */
    @Bind(R.id.edit_content)
    EditText mEditContent;
    @Bind(R.id.edit_contact)
    EditText mEditContact;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        // Trimmed first, so text made only of spaces counts as empty and sends nothing.
        String content = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入反馈内容");
            return;
        }
        showLoadingDialog("");
        // The contact is trimmed too and may be empty; only the content is required.
        addSubscription(ApiHelper.observeData(this, ServiceFactory.getSystemService()
                .feedback(content, mEditContact.getText().toString().trim()))
                .subscribe(FeedbackCallback.of(this)));
    }

    /**
     * The result itself is not read; any success means the feedback was accepted.
     */
    void onFeedbackSent(Object result) {
        TCAgent.onEvent(this, AnalyticsEvent.FEEDBACK_SUCCESSFUL);
        ToastUtils.showToast("提交成功");
        finish();
    }
}
