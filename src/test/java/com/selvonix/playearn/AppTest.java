package com.selvonix.playearn;

import android.app.Activity;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selvonix.library.callback.IHttpSimpleCallback;
import com.selvonix.playearn.bean.event.pay.EventWxPayResult;
import com.selvonix.playearn.http.HttpBusiness;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.manager.SessionManager;
import com.selvonix.playearn.module.main.MainActivity;
import com.tencent.mm.opensdk.openapi.WXPayApi;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.TestBackend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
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

    /** The answers of the WeChat pay sheet that reached the app (EventWxPayResult). */
    public static class PayAnswers {
        /**
         * This holds one entry per answer, in the order they arrived; pay() returns this list.
         */
        final List<Boolean> paid = new ArrayList<>();

        @Subscribe
        public void on(EventWxPayResult event) {
            paid.add(event.isSuccess());
        }
    }

    /**
     * Every launched controller is kept in launch order, so closeScreens can tear them down newest
     * first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void resetAppState() throws Exception {
        // utilcode's SPUtils and FileProvider keep the stores and roots of an earlier test's
        // Application in static caches.
        for (String store : new String[]{"cacheLoginUser", "pdAllConfig", "pdTmpDataCache"}) {
            // Clearing each store by name empties what the next Application will read. A store not
            // listed here keeps its values across tests.
            SPUtils.getInstance(store).clear();
        }
        // This reflects on a private library field. If the library renames it, every test here
        // fails with NoSuchFieldException.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Logging out here means each test begins as a guest unless it calls loginAs.
        LoginManager.getInstance().clearSession();
        // The popup is marked as shown so that it does not cover the screens the tests tap;
        // AppStart clears the flag again.
        SessionManager.getInstance().setWarmPopupShown(true);
        // Each test starts with the pay sheet answering not paid.
        WXPayApi.setAnswerPaidForTest(false);
        // No WeChat openid carries over from an earlier test.
        System.clearProperty("playearn.wx.openid");
        // This drains main-thread work left in the queue before the test body runs.
        idle();
    }

    @After
    public void closeScreens() {
        // Screens are closed newest first, so a screen is destroyed before the one that started
        // it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished screens may refuse a second stop
            }
        }
        // This runs the work the destroyed screens left in the queue before the session is
        // cleared.
        idle();
        // Else the next test's app start refreshes this test's session, and its late answer may
        // land on the next test's user.
        LoginManager.getInstance().clearSession();
        // X5 checks for its kernel on a thread of its own that outlives the test; a write it left
        // half done when the test's preferences are torn down would block the next app start.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "TbsHandlerThread".equals(thread.getName())) {
                Shadows.shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
    }

    /** Starts a screen with the given intent (or none) and brings it to the resumed state. */
    protected <A extends Activity> A launch(Class<A> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, in that order.
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        // The controller is kept so closeScreens can destroy it after the test.
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Follows the screen that the given one started last, as Android would. */
    protected Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns. A second call sees the intent
        // after it, or null.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no screen was started from " + from.getClass().getSimpleName());
        }
        try {
            // Only explicit intents can be followed: an implicit intent has no component, and
            // getComponent() returns null.
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen the way the app does, through a navigation called from a bare host screen. */
    protected Activity open(java.util.function.Consumer<Activity> navigation) {
        // A plain Activity gives the navigation a context to start from; it is closed along with
        // the other screens.
        Activity host = launch(Activity.class, null);
        navigation.accept(host);
        return follow(host);
    }

    /** Starts the main screen on one of its tabs. */
    protected MainActivity mainTab(String tab) {
        MainActivity main = launch(MainActivity.class, null);
        // The tab is matched by its exact visible label.
        tapText(main, tab);
        return main;
    }

    /** The intent of the screen that the given one started, checked to open this screen. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // Class names are compared here, so a null intent fails the assert instead of throwing.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The same, checked to open this screen on this task. */
    protected static Intent started(Activity from, Class<? extends Activity> screen, String taskId) {
        Intent next = started(from, screen);
        // The task id travels in the keyBundleTaskId extra.
        assertEquals(taskId, next.getStringExtra("keyBundleTaskId"));
        return next;
    }

    /** The user leaves the screen and comes back to it. */
    protected static void reenter(Activity screen) {
        // Only pause and resume are called; stop and start are not.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        idle();
    }

    /** Stands for a new process: the singleton is made again from what was stored. */
    protected static void restart(Class<?> singleton) throws Exception {
        // The class needs a static field named exactly instance. Nulling it only helps where
        // getInstance builds a new object when the field is null.
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs what is due on the main thread. */
    protected static void idle() {
        // This runs only tasks that are already due; delayed tasks wait for advance.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, for delays and countdowns. */
    protected static void advance(long millis) {
        // This moves the paused looper's clock, so tasks delayed up to this amount run in time
        // order.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds, while requests go to the backend. */
    protected static void await(String what, Condition condition) {
        // The deadline uses real time, not looper time, because the backend answers on real
        // threads; the limit is 10 s of wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets callbacks that OkGo has already posted count before the condition
            // is checked.
            idle();
            if (condition.holds()) {
                return;
            }
            // The deadline is checked after the condition, so an idle that meets the condition
            // still passes even past the deadline.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A short real sleep gives the network threads time to work; looper time does not
                // move here.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main thread until the clock passes this moment, for answers that come late (the
     * backend audits an order 5 s after it is submitted) or must not come.
     */
    protected static void runUntil(final long moment) {
        await("the time " + moment, new Condition() {
            @Override
            public boolean holds() {
                // This uses the wall clock, so await's 10 s limit caps how far ahead the moment
                // can be.
                return System.currentTimeMillis() > moment;
            }
        });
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
        // Hidden or gone views are left out, and so are all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Every TextView subclass counts, including buttons and edit fields; an empty text
            // gives [].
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
        // contentEquals compares characters, so a styled text matches its plain content.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // The search goes from the last child to the first, so of several matches the one
            // drawn on top wins.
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
        // This climbs while the view has no listener. If no ancestor has one, the topmost view is
        // clicked and nothing happens.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Idling lets the click's posted work finish before the test reads the result.
        idle();
    }

    protected static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view == null) {
            // The id is printed as a number; its resource name is not looked up.
            fail("no view " + id + " on " + screen.getClass().getSimpleName());
        }
        tap(view);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Logs in as the WeChat user with this openid through the app's own login request, the way
     * LoginHelper ends a WeChat login.
     */
    protected static void loginAs(String openId) {
        // The other details are built from the openid, so the same openid always sends the same
        // details. For example, o_x gives union_o_x and token_o_x.
        HttpBusiness.thirdLoginWithWeChat(openId, "union_" + openId, "token_" + openId,
                "用户" + openId, "/avatar/" + openId + ".png", null);
        await("the login of " + openId, new Condition() {
            @Override
            public boolean holds() {
                // The wait ends when the app's login state flips, not when the request returns.
                return LoginManager.getInstance().isLoggedIn();
            }
        });
    }

    /** The text of the last toast, whether set as text or shown in its own view. */
    protected static String lastToast() {
        // Idling first lets a toast posted to the main thread be shown before it is read.
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // An empty text means a toast with a custom view. Its texts are joined with the brackets
        // removed, so "[a][b]" gives "ab".
        if (text != null && !text.isEmpty()) {
            return text;
        }
        return toast.getView() == null ? null : texts(toast.getView()).replaceAll("[\\[\\]]", "");
    }

    /**
     * Gives the logged-in user a balance the one way the backend lets a new user earn without a
     * task: claims the newcomer red envelope (1.88, once a user) through the app's own request.
     */
    protected static void claimRedEnvelope() {
        post(PHttpConstants.getUrlRedEnvelopes(), PHttpParams.Builder.getRedEnvelopes("0"));
        // Reloading makes the app's balance include the claimed envelope.
        reloadProfile();
    }

    /** Posts one of the app's requests as its presenters do; returns the answer's data, or null when it failed. */
    protected static JsonObject post(String url, Map<String, String> params) {
        // One-element arrays let the anonymous callback write results that this method then
        // returns.
        final JsonObject[] data = {null};
        final boolean[] answered = {false};
        // This must be an anonymous subclass so that JsonCallback can read
        // PNormalResponse<JsonObject> from its type argument.
        OkGo.<PNormalResponse<JsonObject>>post(url).params(params).execute(new JsonCallback<PNormalResponse<JsonObject>>() {
            @Override
            public void onSuccess(Response<PNormalResponse<JsonObject>> response) {
                data[0] = response.body().getData();
                answered[0] = true;
            }

            @Override
            public void onError(Response<PNormalResponse<JsonObject>> response) {
                // super.onError shows the failure as a toast, as the app does, so tests can read
                // it with lastToast.
                super.onError(response);
                // This is set on failure too, so await ends and the method returns null instead of
                // timing out.
                answered[0] = true;
            }
        });
        await(url, new Condition() {
            @Override
            public boolean holds() {
                return answered[0];
            }
        });
        // The result is null both on failure and on a success without data.
        return data[0];
    }

    /** Grabs a task and submits its order with these demands and proof image, through the app's requests; returns the order id. */
    protected static String submitOrder(String taskId, String demands, String image) {
        // The order id comes from grabbing the task, and the proof is submitted for that order.
        String orderId = accept(taskId);
        post(PHttpConstants.getUrlCompleteTask(), PHttpParams.Builder.getCompleteTask(orderId, demands,
                Collections.singletonList(image)));
        return orderId;
    }

    protected static String accept(String taskId) {
        // If the grab is refused, post returns null and this line throws, which fails the test.
        return post(PHttpConstants.getUrlAcceptOrder(), PHttpParams.Builder.getParamAcceptOrder(taskId))
                .get("orderId").getAsString();
    }

    /** Stores bytes in the backend stand-in's object store under this path; returns their URL. */
    protected static String putObject(String path, byte[] bytes) throws IOException {
        String url = TestBackend.get().url() + path;
        // This uses a plain OkHttpClient, outside the app's OkGo setup, so the app's retries and
        // logging do not apply. The try block closes the response.
        try (okhttp3.Response stored = new OkHttpClient().newCall(new Request.Builder().url(url)
                .put(RequestBody.create(null, bytes)).build()).execute()) {
            // Any status other than 200 fails the test before the URL is used.
            assertEquals(200, stored.code());
        }
        return url;
    }

    protected static String newPhone() {
        // The number is 139 plus the last 8 digits of nanoTime, zero-padded. For example, nanoTime
        // 123456789012 gives 13956789012, which has 11 digits.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Binds a new phone number on the bind screen with the code the backend sent to it. */
    protected static void bindNewPhone(Activity bind) {
        String phone = newPhone();
        type(bind, R.id.edit_phone, phone);
        tap(bind, R.id.tx_send_sms);
        // The code is read only after the app confirmed that it was sent.
        awaitToast("验证码成功发送");
        // This reads the code the backend issued for this number, as the SMS would carry it.
        type(bind, R.id.edit_sms, TestBackend.get().lastSmsCode(phone));
        tap(bind, R.id.tx_bind_phone_submit);
        awaitToast("成功绑定手机");
    }

    /** Taps the buy screen's pay button; returns the pay answers that reached the app. */
    protected static List<Boolean> pay(Activity buy) {
        final PayAnswers answers = new PayAnswers();
        // The listener is registered only for the tap and the wait, and unregistered before
        // returning.
        EventBus.getDefault().register(answers);
        tapText(buy, "立即开通");
        await("the pay answer", new Condition() {
            @Override
            public boolean holds() {
                // The wait ends at the first answer; answers after the unregister are not
                // recorded.
                return !answers.paid.isEmpty();
            }
        });
        EventBus.getDefault().unregister(answers);
        return answers.paid;
    }

    /** Runs the main thread until a toast shows this text, while requests go to the backend. */
    protected static void awaitToast(final String text) {
        await("the toast " + text, new Condition() {
            @Override
            public boolean holds() {
                // Only the latest toast is compared, so an earlier toast with this text no longer
                // counts once another one follows.
                return text.equals(lastToast());
            }
        });
    }

    /** Reloads the logged-in user's balance and income through the app's profile request. */
    protected static void reloadProfile() {
        final boolean[] answered = {false};
        HttpBusiness.getUserInfo(new IHttpSimpleCallback() {
            @Override
            public void onSuccess() {
                answered[0] = true;
            }

            @Override
            public void onFailed() {
                // Either answer ends the wait; a failed reload leaves the old balance in place.
                answered[0] = true;
            }
        });
        await("the profile", new Condition() {
            @Override
            public boolean holds() {
                return answered[0];
            }
        });
    }
}
