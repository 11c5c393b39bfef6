package com.selvonix.playearn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvonix.playearn.http.HttpBusiness;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.manager.SessionManager;
import com.tencent.mm.opensdk.openapi.WXPayApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/**
 * Base of the tests that run the app: each test gets a fresh Application (PApplication, from the
 * manifest) and talks to the backend stand-in that AppRunner started. The app keeps some state in
 * singletons that outlive Robolectric's reset between tests; it is reset here.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {
    public interface Condition {
        boolean holds();
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void resetAppState() {
        LoginManager.getInstance().clearSession();
        SessionManager.getInstance().setWarmPopupShown(true);
        WXPayApi.setAnswerPaidForTest(false);
        System.clearProperty("playearn.wx.openid");
        idle();
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished screens may refuse a second stop
            }
        }
        idle();
    }

    /** Starts a screen with the given intent (or none) and brings it to the resumed state. */
    protected <A extends Activity> A launch(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Follows the screen that the given one started last, as Android would. */
    protected Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no screen was started from " + from.getClass().getSimpleName());
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main thread. */
    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, for delays and countdowns. */
    protected static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds, while requests go to the backend. */
    protected static void await(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible texts of a view tree, each in brackets. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    protected static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** The visible view showing exactly this text, or null. */
    protected static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible view showing this text. */
    protected static void tapText(Activity screen, String text) {
        View view = viewWithText(screen.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no \"" + text + "\" on " + texts(screen));
        }
        tap(view);
    }

    /** Taps a view, or the nearest ancestor that takes taps. */
    protected static void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    protected static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view == null) {
            fail("no view " + id + " on " + screen.getClass().getSimpleName());
        }
        tap(view);
    }

    /**
     * Logs in as the WeChat user with this openid through the app's own login request, the way
     * LoginHelper ends a WeChat login.
     */
    protected static void loginAs(String openId) {
        HttpBusiness.thirdLoginWithWeChat(openId, "union_" + openId, "token_" + openId,
                "用户" + openId, "/avatar/" + openId + ".png", null);
        await("the login of " + openId, new Condition() {
            @Override
            public boolean holds() {
                return LoginManager.getInstance().isLoggedIn();
            }
        });
    }

    /** The text of the last toast, whether set as text or shown in its own view. */
    protected static String lastToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        return toast.getView() == null ? null : texts(toast.getView()).replaceAll("[\\[\\]]", "");
    }
}
