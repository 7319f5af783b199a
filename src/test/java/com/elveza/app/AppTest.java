package com.elveza.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.weight.dialog.RxDialogLoading;

import com.bumptech.glide.Glide;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.commonlib.http.TokenManager;
import com.zhouyou.http.EasyHttp;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

/** What the tests share: the backend on this machine, waiting for its answers, the screens' text, logging in. */
@RunWith(RobolectricTestRunner.class)
// a class outside Android takes a shadow only when Robolectric instruments it: Bugly's one class alone (the rest of its
// code does not survive the instrumentation)
@Config(shadows = {HostGeocoder.class, HostProcessName.class, HostApplication.class},
        instrumentedPackages = "com.tencent.bugly.crashreport.common.info.AppInfo")
public abstract class AppTest {
    static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(18090);
    }

    /**
     * Android gives each process a handler of uncaught exceptions, which Bugly's crash handler passes them on to;
     * without one Bugly ends the process, here the test JVM. The host's handler prints them, as the JVM would.
     */
    @BeforeClass
    public static void hostCrashHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            });
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A token that an earlier test class's backend issued is unknown to this one: fetch a new one. */
    @Before
    public void freshToken() {
        TokenManager.getInstance().clearToken();
    }

    /**
     * ButterKnife takes clicks again only once the main looper has run what a click posted: run it before the
     * next test, whose looper starts empty.
     */
    @After
    public void idleAfterTest() throws Exception {
        Thread.currentThread().setUncaughtExceptionHandler(null);
        shadowOf(Looper.getMainLooper()).idle();
        // answers still on their way would come in while the next test starts up and lay out this test's screens
        // there: let them come in now
        quiet();
        // so would the pictures that Glide still decodes (the backend serves them): its loads end here
        Glide.tearDown();
        shadowOf(Looper.getMainLooper()).idle();
        // the screens that a test leaves open are never destroyed: the next test's app starts with an empty bus,
        // as a new process would
        ReflectionHelpers.setField(BusProvider.getBus(), "bus", PublishSubject.create().toSerialized());
    }

    /** Runs the main looper until neither the app nor the backend has had a request for a while. */
    static void quiet() throws Exception {
        ThreadPoolExecutor backend = ReflectionHelpers.getField(server, "pool");
        for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = backend.getActiveCount() == 0 && EasyHttp.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** Runs the main looper until the value is there (answers of the server arrive on other threads). */
    static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 600; i++) {   // up to 30 s: the machine may be busy
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.call();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing came");
    }

    /** From here on to the test's end, the exceptions that reach the main thread (on a device, they end the app). */
    static List<Throwable> uncaught() {
        List<Throwable> thrown = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        return thrown;
    }

    /** Waits until no request's progress dialog shows (the answers have arrived). */
    static void settle() throws Exception {
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof RxDialogLoading && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The activity that the given one starts next, waiting for it. */
    static Intent nextStarted(Activity activity) throws Exception {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the screen that the activity starts next. */
    static <A extends Activity> A next(Activity from) throws Exception {
        return open(nextStarted(from));
    }

    /** The row of a list that shows the whole text (a text view's), once the answer has arrived. */
    static View row(View root, String text) throws Exception {
        return waitFor(() -> listRow(root, text));
    }

    static View listRow(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = listRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen that the intent names, the way the system would. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) throws Exception {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Every visible text of the view tree, joined with " | ". */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    static String text(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the first visible view whose text is the given one. */
    static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Logs in through the real login screen with a seeded account (password 123456). */
    static void logIn(String account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(login::isFinishing));   // not isLogin(): a former login would pass it before the answer
        assertTrue(TokenManager.getInstance().isLogin());
    }

    /** Puts the device at a place: the host's location service gives its position, its geocoder the city. */
    static void locateDevice(double latitude, double longitude, String city) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("江西省");
        address.setLocality(city);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        HostGeocoder.ADDRESSES.clear();
        HostGeocoder.ADDRESSES.add(address);
    }
}
