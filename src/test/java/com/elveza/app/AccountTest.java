package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account part (jobs J2–J13), each from the 我的 tab of the running program. */
public class AccountTest extends AppTest {

    @Before
    public void newToken() {
        // every test starts as a new visitor: its own token, not bound to an earlier test's login
        TokenManager.getInstance().clearToken();
    }

    // J2
    @Test
    public void logInWithPasswordShowsTheUserOnThePersonTab() throws Exception {
        ActivityController<MainActivity> main = personTab();
        assertTrue(text(main.get()).contains("未登录"));
        tap(main.get(), R.id.homepage_layout);
        LoginActivity login = open(nextStarted(main.get()));
        type(login, R.id.et_mobile, "test");
        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        main.pause().resume();
        waitFor(() -> text(main.get()).contains("测试用户"));
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.btn_login);
        assertEquals("请输入帐号!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, "test");
        tap(login, R.id.btn_login);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "654321");
        tap(login, R.id.btn_login);
        settle();
        assertFalse(TokenManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    // J3
    @Test
    public void logInWithAnSmsCode() throws Exception {
        ActivityController<MainActivity> main = personTab();
        tap(main.get(), R.id.homepage_layout);
        LoginActivity login = open(nextStarted(main.get()));
        click(login.getWindow().getDecorView(), "验证码登录");
        type(login, R.id.et_sms_mobile, "13800000002");
        tap(login, R.id.post_code_btn);
        type(login, R.id.et_code, waitFor(() -> server.lastCode("13800000002")));
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        main.pause().resume();
        waitFor(() -> text(main.get()).contains("王芳"));
    }

    // ---- helpers

    /** The program's main screen on its 我的 tab. */
    private static ActivityController<MainActivity> personTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main.get().findViewById(R.id.main_tab_person).performClick();
        text(main.get());
        return main;
    }

    /** Clicks the view, then lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the request's progress dialog has gone (the answer has arrived). */
    private static void settle() throws Exception {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }
}
