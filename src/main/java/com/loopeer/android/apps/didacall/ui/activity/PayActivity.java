/*
 * Shows the price and credited amount of one recharge package and starts its payment. onCreate
 * reads the package from the intent. A tap on a payment item asks RechargeService.pay for a charge
 * object for that package and channel, and startPayment hands that object to the Pingpp SDK.
 * Pingpp reports back through onActivityResult. On success the account balance is reloaded before
 * moving to the main screen; the other outcomes only show a toast.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.RechargeService;
import com.loopeer.android.apps.didacall.model.AccountBalance;
import com.loopeer.android.apps.didacall.model.RechargePackage;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.util.NumberFormatUtils;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.pingplusplus.android.Pingpp;
import com.tendcloud.tenddata.TCAgent;

public class PayActivity extends DidacallBaseActivity {

    /**
     * The package being bought, read from the intent in onCreate; every later method dereferences
     * it.
     */
    private RechargePackage rechargeCard;
    private RechargeService rechargeService;

    @Bind(R.id.txt_price)
    TextView mTxtPrice;
    @Bind(R.id.txt_amount)
    TextView mTxtAmount;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // Callers must put a RechargePackage under extra_recharge_card; without it rechargeCard is
        // null and refreshPriceAndAmount fails at once.
        rechargeCard = (RechargePackage) getIntent().getSerializableExtra("extra_recharge_card");
        rechargeService = ServiceFactory.getRechargeService();

        refreshPriceAndAmount();
    }

    private void refreshPriceAndAmount() {
        // pay_price is read as HTML, so markup in the string resource renders as styling around
        // the formatted price.
        mTxtPrice.setText(Html.fromHtml(getString(R.string.pay_price,
                NumberFormatUtils.formatCurrency(rechargeCard.price))));
        // The bonusFirsttime value is added only when the cached balance marks this as a first
        // recharge (isFirstRecharge == 1). For example, amount 100 with bonus 20 shows 120 on a
        // first recharge and 100 otherwise.
        int amount = rechargeCard.amount;
        if (UserManager.getAccountBalance().isFirstRecharge == 1) {
            amount = amount + rechargeCard.bonusFirsttime;
        }
        mTxtAmount.setText(getString(R.string.pay_amount, amount));
    }

    @OnClick({R.id.item_wx, R.id.item_alipay, R.id.item_upmp})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_wx:
            case R.id.item_alipay:
            case R.id.item_upmp:
                // The loading dialog is shown before the request goes out.
                showLoadingDialog("");
                // The server's reply is a JSON charge object for the chosen channel, and it is
                // passed unchanged to startPayment.
                addSubscription(ApiHelper.observeData(this,
                        rechargeService.pay(rechargeCard.id, rechargeCard.price, getPayChannel(v.getId())))
                        .subscribe(this::startPayment));
                break;
        }
    }

    void startPayment(JsonObject pay) {
        // Pingpp runs the payment flow and later delivers its outcome to onActivityResult with
        // REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(PayActivity.this, pay.toString());
    }

    /**
     * Maps the clicked item's id to the channel string sent to the server; every id that onClick
     * accepts has a case here.
     */
    private String getPayChannel(int id) {
        switch (id) {
            case R.id.item_wx:
                return "wx";
            case R.id.item_alipay:
                return "alipay";
            case R.id.item_upmp:
                return "upmp";
            default:
                return null;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Pingpp results returned with RESULT_OK are examined; other request codes and result
        // codes are ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // pay_result may be success, cancel or invalid; any other value is treated as a
                // failure and shown together with error_msg.
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    ToastUtils.showToast("支付成功");
                    TCAgent.onEvent(this, "Recharge_Successful");
                    showLoadingDialog("");
                    // After a successful payment the balance is reloaded. Both callbacks hide the
                    // loading dialog and open the main screen, so a failed reload still moves on.
                    UserManager.requestBalance(new UserManager.BalanceListener() {
                        @Override public void onUserInfoLoaded(AccountBalance user) {
                            hideLoading();
                            Navigator.openMain(PayActivity.this);
                        }

                        @Override public void onUserInfoFailed() {
                            hideLoading();
                            Navigator.openMain(PayActivity.this);
                        }
                    });

                } else if ("cancel".equals(result)) {
                    ToastUtils.showToast("取消支付");
                } else if ("invalid".equals(result)) {
                    // invalid asks the user to install the matching payment client before paying.
                    ToastUtils.showToast("请安装对应的客户端后再进行支付");
                } else {
                    ToastUtils.showToast("支付失败：" + data.getExtras().getString("error_msg"));
                }
            }
        }
    }
}
