/*
 * Runs a local API server for each test as a JUnit rule, bound to the port taken from the app's
 * api_url string, and gives the screen tests shared helpers. before() resets ButterKnife's click
 * flag and retries the bind until the port is free, and after() stops the server, so every test
 * starts against a new server. The static helpers drive Robolectric's main looper. waitFor polls a
 * condition between idles, login goes through the app's own account service so UserManager holds
 * the session, and open, click and shows step through screens and their views.
 */
package com.loopeer.android.apps.didacall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.AccountService;
import com.loopeer.android.apps.didacall.model.AccountBalance;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;
import com.loopeer.android.apps.didacall.util.UserManager;

import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.ApiServer;

/** Starts the API stand-in in-process, on the port the app's api_url names, for one test. */
public class ApiServerRule extends ExternalResource {

    /**
     * Null until before() binds. Tests reach the server through this field, for example for
     * lastCode and port.
     */
    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        // A click on a view that left its window never runs ButterKnife's re-enable: start enabled.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // Passing null as the target only works for a static field, so this resets the one flag
        // shared by every listener in the JVM. If an earlier test left it false, every later click
        // would be ignored.
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Only the port of this URL is used. URI.getPort() gives -1 when the URL names no port,
        // and that value would go straight to start.
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_url);
        // Another test run on this machine may hold the port for a while: wait for it.
        long end = System.currentTimeMillis() + 300000;
        // The loop ends once start returns a server. Any exception other than BindException fails
        // before() at once.
        while (server == null) {
            try {
                server = ApiServer.start(URI.create(url).getPort());
            } catch (BindException e) {
                // After 300000 ms (five minutes) the last BindException is rethrown, so the test
                // fails before it runs.
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @Override
    protected void after() {
        // ExternalResource runs this even when the test fails, which frees the port for the next
        // test's before().
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time. The looper is only idled, not advanced, so tasks
        // posted with a delay do not run here.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check lets callbacks posted by finished background requests run
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // Each 20 ms sleep lets other threads progress, which gives about 500 polls in 10
                // s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the phone in through the account service, with the code this server sent, as the app's account. */
    public void login(String phone) {
        AccountService account = ServiceFactory.getAccountService();
        // The captcha request must finish first, so that the server has a code for this phone when
        // lastCode is asked.
        account.captcha(phone).toBlocking().first();
        // toBlocking().first() waits for the reply on this thread. Its mData becomes the session
        // that the screens read through UserManager.
        UserManager.setAccountBalance(account.login(phone, server.lastCode(phone)).toBlocking().first().mData);
    }

    /** Starts the main screen on its account tab, with the tab's account load landed and no screen started from it yet. */
    public static MainActivity mainOnAccountTab() {
        // The session is read before the screen starts. The wait below ends once the tab's load
        // replaces it, or at once when no one is logged in.
        AccountBalance session = UserManager.getAccountBalance();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The comparison is by reference, so a new balance object counts even when its values are
        // equal.
        waitFor(() -> session == null || UserManager.getAccountBalance() != session);
        // Drops the intents queued during start-up, so the next getNextStartedActivity sees only
        // what the test triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Clicks the view (if any) and starts the screen it opens. */
    public static <T extends Activity> T open(Class<T> screen, View view) {
        if (view != null) {
            click(view);
        }
        // Takes the oldest queued intent. If nothing was started it is null, and the next line
        // throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the same intent, so its extras reach it as they would in the
        // app.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void click(View view) {
        view.performClick();
        // Runs the work the click posted, so effects such as a started screen are visible right
        // after the call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown text view under the view holds the text. */
    public static boolean shows(View view, String text) {
        // A text view matches only if it and all its ancestors are visible (isShown) and its text
        // is exactly equal: "ab" does not match "abc".
        if (view instanceof TextView) {
            return view.isShown() && text.equals(((TextView) view).getText().toString());
        }
        // Searches the children depth-first. A view that is neither a TextView nor a ViewGroup
        // gives false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
