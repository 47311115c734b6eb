/*
 * Follows the recharge flow from the account tab of a logged-in MainActivity: the package list,
 * the payment screen and the recharge history, with balances checked against the rule's server.
 * The payment outcome comes from Pingpp.setNextResult. The server counts a charge as paid only
 * after confirmPaid, which the paid test calls through an RxJava hook that sees each charge as it
 * passes. tearDown removes that hook, because RxJavaHooks are global. Rows are scrolled into view
 * before they are read, since RecyclerView binds only laid-out positions.
 */
package com.loopeer.android.apps.didacall;

import static android.os.Looper.getMainLooper;
import static com.loopeer.android.apps.didacall.ApiServerRule.mainOnAccountTab;
import static com.loopeer.android.apps.didacall.ApiServerRule.open;
import static com.loopeer.android.apps.didacall.ApiServerRule.shows;
import static com.loopeer.android.apps.didacall.ApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.AccountService;
import com.loopeer.android.apps.didacall.api.service.RechargeService;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;
import com.loopeer.android.apps.didacall.ui.activity.PayActivity;
import com.loopeer.android.apps.didacall.ui.activity.RechargeCardListActivity;
import com.loopeer.android.apps.didacall.ui.activity.RechargeHistoryActivity;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.pingplusplus.android.Pingpp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.Subscriber;
import rx.plugins.RxJavaHooks;

/** Recharge packages, payment through the Ping++ stand-in and the recharge history, from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private static final String ME = "13800001111";

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the balance straight from the server, apart from the app's cached copy.
     */
    private final AccountService account = ServiceFactory.getAccountService();
    private MainActivity main;

    @Before
    public void setUp() {
        api.login(ME);
        main = mainOnAccountTab();
    }

    @After
    public void tearDown() {
        // Clears the observable hook that paidPaymentReloadsBalanceAndOpensMain installs.
        RxJavaHooks.reset();
    }

    @Test
    public void packagesWithBadgeAndFirstRechargeBonus() {
        RecyclerView list = packages();
        // Row 1 carries the discount badge, and row 3 has no first-recharge bonus text.
        View first = row(list, 0), recommended = row(list, 1), noBonus = row(list, 3);
        assertEquals("100 分钟", text(first, R.id.txt_amount));
        assertEquals("6 元", text(first, R.id.txt_price));
        assertEquals("首充加送20分钟", text(first, R.id.txt_recharge_desc));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.view_is_discount).getVisibility());
        assertEquals("首充加送60分钟，约5.5分/分钟", text(recommended, R.id.txt_recharge_desc));
        assertEquals(View.VISIBLE, recommended.findViewById(R.id.view_is_discount).getVisibility());
        assertEquals("约4.5分/分钟", text(noBonus, R.id.txt_recharge_desc));

        // after a first recharge the bonus is no longer offered
        UserManager.getAccountBalance().isFirstRecharge = 0;
        list.getAdapter().notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_recharge_desc).getVisibility());
    }

    @Test
    public void unpaidPaymentLeavesBalance() {
        // The pay screen shows 120 where the list row showed 100, so it adds the first-recharge
        // bonus of 20.
        PayActivity pay = open(PayActivity.class, row(packages(), 0));
        assertEquals("120 分钟", ((TextView) pay.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals("应付金额 6 元", ((TextView) pay.findViewById(R.id.txt_price)).getText().toString());
        pay.findViewById(R.id.item_alipay).performClick();
        // No result is set beforehand, so the payment ends as cancelled.
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The server still holds the starting 30 and the first-recharge flag.
        assertEquals(30, account.detail().toBlocking().first().mData.balance);
        assertEquals(1, account.detail().toBlocking().first().mData.isFirstRecharge);
    }

    @Test
    public void paidPaymentReloadsBalanceAndOpensMain() {
        // Hooks every observable started from here on, so the charge returned by the pay request
        // is confirmed as it passes.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> webhook(onSubscribe));
        PayActivity pay = open(PayActivity.class, row(packages(), 1));
        Pingpp.setNextResult("success");
        pay.findViewById(R.id.item_wx).performClick();
        // MainActivity opens as the last step, so waiting for it also waits for the balance
        // reload.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The 30 from before plus the 330 and 60 this package adds; the main screen's text shows
        // the same 420.
        assertEquals(30 + 330 + 60, UserManager.getAccountBalance().balance);
        assertEquals(0, UserManager.getAccountBalance().isFirstRecharge);
        assertEquals("420", ((TextView) main.findViewById(R.id.txt_remaining_money)).getText().toString());
    }

    @Test
    public void historyEmptyThenWithRecharge() {
        RechargeHistoryActivity history = open(RechargeHistoryActivity.class, main.findViewById(R.id.item_recharge_history));
        waitFor(() -> shows(history.getWindow().getDecorView(), "还没有充值记录呢"));
        assertEquals("充值时长", ((TextView) history.findViewById(R.id.text_record_head1)).getText().toString());

        RechargeService recharge = ServiceFactory.getRechargeService();
        // Pays directly through the service and confirms the charge by its id, so a paid recharge
        // exists without going through the payment screen.
        api.server.confirmPaid(recharge.pay("3", 3000, "upmp").toBlocking().first().mData.get("id").getAsString());
        // A new screen is opened, because the first one already holds the empty result.
        RechargeHistoryActivity again = open(RechargeHistoryActivity.class, main.findViewById(R.id.item_recharge_history));
        RecyclerView list = (RecyclerView) again.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("600 分钟", text(row, R.id.text_record_list1));
        // The record's time column starts with today's date, since the recharge was just made.
        assertTrue(text(row, R.id.text_record_list3).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    /** The payment provider's webhook: the charge recharge/pay returns is paid. */
    private Observable.OnSubscribe<Object> webhook(Observable.OnSubscribe<Object> source) {
        // Passing subscriber to the Subscriber constructor shares its subscription list, so
        // unsubscribing downstream also stops the source.
        return (Subscriber<? super Object> subscriber) -> source.call(new Subscriber<Object>(subscriber) {
            @Override public void onNext(Object value) {
                // Only the pay response has an object member. Confirming it before onNext means
                // the server already counts the charge as paid when the app asks next.
                if (value instanceof JsonObject && ((JsonObject) value).has("object")) {
                    api.server.confirmPaid(((JsonObject) value).get("id").getAsString());
                }
                subscriber.onNext(value);
            }

            @Override public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override public void onCompleted() {
                subscriber.onCompleted();
            }
        });
    }

    private RecyclerView packages() {
        RechargeCardListActivity cards = open(RechargeCardListActivity.class, main.findViewById(R.id.btn_recharge));
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.recycler_view);
        // At least four packages are needed, since the tests read rows 0, 1 and 3.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        return list;
    }

    private View row(RecyclerView list, int position) {
        // Scrolling brings the position on screen, and idling lets layout bind it; otherwise
        // findViewByPosition returns null for a row out of view.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
