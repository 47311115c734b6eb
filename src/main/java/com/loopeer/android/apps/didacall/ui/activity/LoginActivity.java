/*
 * Signs a user in with a phone number and a four-character code sent by SMS or voice call. A click
 * on either request button checks the phone number, asks the account service for a code and
 * records which channel is in use. When the code arrives, the code field gets focus and a shared
 * 60-second countdown starts; its end returns the state to WAIT. The code can be typed, which
 * enables submit at four characters, or taken from an incoming SMS, which fills the field and
 * submits at once. A successful login stores the account, registers for push, starts VoIP login if
 * its SDK is ready and closes the screen.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmebex.paging.ApiResult;
import com.ralmebex.utilities.StringUtils;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.AccountService;
import com.loopeer.android.apps.didacall.api.service.SystemService;
import com.loopeer.android.apps.didacall.broadcast.SmsReceiver;
import com.loopeer.android.apps.didacall.model.AccountBalance;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.util.CallDialer;
import com.loopeer.android.apps.didacall.util.PrefsUtils;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.loopeer.android.apps.didacall.util.VoipLoginManager;
import com.tendcloud.tenddata.TCAgent;
import com.yuntongxun.ecsdk.ECDevice;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends DidacallBaseActivity {

    /**
     * 60 * 1000 = 60000 ms, ticked every 1000 ms, so the button label counts down whole seconds.
     */
    private static final int CAPTCHA_COUNTDOWN_MS = 60 * 1000;
    private static final int TICK_INTERVAL_MS = 1000;
    private static final int CAPTCHA_LENGTH = 4;

    @Bind(R.id.edit_login_phone)
    EditText mPhoneEditText;
    @Bind(R.id.send_captcha)
    Button mSendCaptcha;
    @Bind(R.id.edit_login_capture)
    EditText mEditLoginCapture;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.voice_captcha)
    TextView mVoiceCaptcha;
    @Bind(R.id.layout_span_voice)
    LinearLayout mLayoutSpanVoice;

    private CountDownTimer countDownTimer;
    private SmsReceiver smsReceiver;
    /**
     * The field starts as null, not WAIT. The checks in onClick only compare against SMS and
     * VOICE, so null acts like WAIT.
     */
    private enum CaptchaState {
        WAIT, SMS, VOICE
    }
    private CaptchaState captchaState;
    private AccountService accountService;
    private SystemService systemService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_login_close);
        this.accountService = ServiceFactory.getAccountService();
        this.systemService = ServiceFactory.getSystemService();

        // The receiver is registered here and unregistered in onDestroy, so it only lives as long
        // as the screen.
        registerSmsReceiver();
        setupCaptchaWatcher();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void setupCaptchaWatcher() {
        mEditLoginCapture.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming removes only the ends, so "1234 " enables submit but "12 3" (three
                // digits and a space) does not.
                if (s.toString().trim().length() == CAPTCHA_LENGTH) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(smsReceiver != null){
                unregisterReceiver(smsReceiver);
            }

            // Cancelling stops onTick and onFinish from touching this screen's views after it is
            // destroyed.
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order, and the first one that fails shows its message and stops. The
     * loading dialog and the request start only when all three pass.
     */
    private void submitLogin() {
        String phone = mPhoneEditText.getText().toString().trim();
        String captcha = mEditLoginCapture.getText().toString().trim();

        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this, R.string.phone_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // This uses CallDialer.isMobileNumber, while the request buttons check with
        // isValidPhoneNumber in validatePhone.
        if(!CallDialer.isMobileNumber(phone)){
            Toast.makeText(this, R.string.matcher_phone_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(captcha)){
            Toast.makeText(this, R.string.captcha_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog("");
        addSubscription(ApiHelper.observeData(this, accountService.login(phone, captcha))
                .subscribe(this::onLoginSuccess));
    }

    /**
     * Stores the returned balance and login state before the push and VoIP steps, then closes the
     * screen through the overridden finish.
     */
    void onLoginSuccess(AccountBalance balance) {
        UserManager.setAccountBalance(balance);
        UserManager.refresh();
        UserManager.saveLoginState();
        TCAgent.onEvent(this, "Login_Successful");
        PrefsUtils.putBoolean(this, PrefsUtils.KEY_IS_SHOW_CALL_LOG_AD, false);
        // The push user id and channel id are read from preferences and sent as they are stored.
        addSubscription(systemService.registerPush(
                PrefsUtils.getString(this, PrefsUtils.KEY_PUSH_USER_ID),
                PrefsUtils.getString(this, PrefsUtils.KEY_PUSH_CHANNEL_ID))
                .subscribe(LoginActivity::onPushRegistered));

        // VoIP login is only attempted once the calling SDK reports that it is initialized.
        if (ECDevice.isInitialized()){
            VoipLoginManager.getInstance(this).login();
        }
        finish();
    }

    // The push registration result is not used.
    static void onPushRegistered(ApiResult result) {
    }

    @OnClick({R.id.send_captcha, R.id.voice_captcha, R.id.btn_submit})
    public void onClick(View v) {
        String phone = mPhoneEditText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.send_captcha:
                // SMS and voice requests exclude each other until a countdown's onFinish sets the
                // state back to WAIT.
                if (captchaState == CaptchaState.VOICE) {
                    ToastUtils.showToast("您已请求语音验证，请稍后再试");
                } else {
                    if (validatePhone(phone)) {
                        TCAgent.onEvent(this, "VerificationCode_Click");
                        showLoadingDialog("");
                        requestSmsCaptcha(phone);
                        // The state is set as soon as the request starts, before any response
                        // arrives, so a second channel is refused at once.
                        captchaState = CaptchaState.SMS;
                    }

                }
                break;
            case R.id.voice_captcha:
                if (captchaState == CaptchaState.SMS) {
                    ToastUtils.showToast("您已请求短信验证，请稍后再试");
                } else {
                    if (validatePhone(phone)) {
                        TCAgent.onEvent(this, "VoiceVerificationCode_Click");
                        // Unlike the SMS branch, the loading dialog is shown only inside
                        // requestVoiceCaptcha.
                        requestVoiceCaptcha(phone);
                        captchaState = CaptchaState.VOICE;
                    }
                }
                break;
            case R.id.btn_submit:
                submitLogin();
                break;
        }
    }

    private void requestVoiceCaptcha(String phone) {
        showLoadingDialog("");
        addSubscription(ApiHelper.observeData(this, accountService.voiceCaptcha(phone))
                .subscribe(this::showVoiceCaptchaUi));
    }

    /**
     * Shows the voice hint layout, which stays visible until a later SMS request hides it.
     */
    final void showVoiceCaptchaUi(String msg) {
        mEditLoginCapture.requestFocus();
        startVoiceCountdown();
        mLayoutSpanVoice.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only for a non-blank number that passes isValidPhoneNumber. Each failure shows
     * its own message and returns false.
     */
    private boolean validatePhone(String phone) {
        boolean isValid = false;
        if (StringUtils.isBlank(phone)) {
            Toast.makeText(this, R.string.phone_can_not_empty, Toast.LENGTH_SHORT).show();
        } else {
            if (CallDialer.isValidPhoneNumber(phone)) {
                isValid = true;
            } else {
                Toast.makeText(this, R.string.matcher_phone_error, Toast.LENGTH_SHORT).show();
            }
        }
        return isValid;
    }

    private void requestSmsCaptcha(String phone) {
        showLoadingDialog("");
        hideVoiceHint();
        addSubscription(ApiHelper.observeData(this, accountService.captcha(phone))
                .subscribe(this::showSmsCaptchaUi));
    }

    // An SMS request hides the hint of an earlier voice call.
    private void hideVoiceHint() {
        mLayoutSpanVoice.setVisibility(View.GONE);
    }

    final void showSmsCaptchaUi(String msg) {
        mEditLoginCapture.requestFocus();
        startSmsCountdown();
    }

    private void registerSmsReceiver() {
        smsReceiver = new SmsReceiver();

        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The maximum priority places this receiver as early as possible among the ordered
        // receivers for incoming SMS.
        intentFilter.setPriority(Integer.MAX_VALUE);

        registerReceiver(smsReceiver, intentFilter);
        // The listener is attached right after registration, so each later message goes to
        // onSmsReceived.
        smsReceiver.setListener(this::onSmsReceived);
    }

    /**
     * Fills the code field with a code found in an SMS and submits it with the phone number
     * currently typed.
     */
    final void onSmsReceived(String sms) {
        String result = extractCaptcha(sms);
        // With no 4-character run, result is "". The field keeps what the user typed and nothing is
        // submitted.
        if (result.length() == CAPTCHA_LENGTH) {
            mEditLoginCapture.setText(result);
            submitLogin();
        }
    }

    /**
     * Scans runs of digits and dots, and the last run of exactly four characters wins. For "code
     * 1234, valid 5 min" the runs are "1234" and "5", giving "1234". For "1234 then 5678" the
     * result is "5678". A run like "123456" is taken whole and skipped, and "12.5" counts as four
     * characters.
     */
    private static String extractCaptcha(String sms){
        Pattern p = Pattern.compile("[0-9\\.]+");
        Matcher m = p.matcher(sms);
        String result = "";
        while (m.find()) {
            if (m.group().length() == CAPTCHA_LENGTH) {
                result = m.group();
            }
        }
        return result;
    }

    private void startSmsCountdown() {
        // Both countdowns share one timer field. Cancelling the old timer keeps two timers from
        // updating the same button.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(CAPTCHA_COUNTDOWN_MS, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCaptcha.setText(String.format(
                        getString(R.string.login_captcha_get_remain), millisUntilFinished / TICK_INTERVAL_MS));
                mSendCaptcha.setEnabled(false);
            }
            @Override
            public void onFinish() {
                mSendCaptcha.setEnabled(true);
                mSendCaptcha.setText(R.string.login_captcha_redo_get);
                // Returning to WAIT lets either request button work again.
                captchaState = CaptchaState.WAIT;
            }
        };
        countDownTimer.start();
    }

    /**
     * Like the SMS countdown, but it also disables the voice button and writes fixed label text
     * instead of string resources.
     */
    private void startVoiceCountdown() {
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(CAPTCHA_COUNTDOWN_MS, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCaptcha.setText(millisUntilFinished / TICK_INTERVAL_MS + "秒重新获取");
                mSendCaptcha.setEnabled(false);
                mVoiceCaptcha.setEnabled(false);
            }
            @Override
            public void onFinish() {
                mSendCaptcha.setEnabled(true);
                mSendCaptcha.setText("重新获取");
                mVoiceCaptcha.setEnabled(true);
                captchaState = CaptchaState.WAIT;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void finish() {
        super.finish();
        Navigator.applyBottomTransition(this);
    }
}
