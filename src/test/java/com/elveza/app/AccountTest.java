/*
 * Robolectric tests that use the account screens as a user would. Each test opens MainActivity on
 * its 我的 tab or builds one screen directly, types into fields, taps views and follows the intents
 * each screen starts. It then checks texts, toasts, dialogs and the login state held by
 * TokenManager and UserManager. SMS codes come from the server field inherited from AppTest, whose
 * lastCode() returns null for a phone that was never sent a code. waitFor, settle, open,
 * nextStarted, text, click, uncaught and logIn(String) are inherited from AppTest as well.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elveza.app.ui.activity.ChangePasswordActivity;
import com.elveza.app.ui.activity.EditeUserInfoActivity;
import com.elveza.app.ui.activity.FindPasswordActivity;
import com.elveza.app.ui.activity.FindPasswordCActivity;
import com.elveza.app.ui.activity.FindPasswrodSuccessActivity;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.RegisterActivity;
import com.elveza.app.ui.activity.SafetyActivity;
import com.elveza.app.ui.activity.SettingActivity;
import com.elveza.app.ui.activity.user.AccountManagerActivity;
import com.elveza.app.ui.activity.user.BindPhoneActivity;
import com.elveza.app.ui.activity.user.CertificationActivity;
import com.elveza.app.ui.activity.user.FeedBackDetailsActivity;
import com.elveza.app.ui.activity.user.FeedbackActivity;
import com.elveza.app.ui.activity.user.MessageSettingActivity;
import com.elveza.app.ui.activity.user.RegisterSuccessActivity;
import com.elveza.app.ui.activity.user.SignatureActivity;
import com.elveza.app.utils.CodeUtils;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account part (jobs J2–J13), each from the 我的 tab of the running program. */
public class AccountTest extends AppTest {

    // J2
    @Test
    public void logInWithPasswordShowsTheUserOnThePersonTab() throws Exception {
        ActivityController<MainActivity> main = personTab();
        assertTrue(text(main.get()).contains("未登录"));
        LoginActivity login = loginScreen(main.get());
        type(login, R.id.et_mobile, "test");
        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.btn_login);
        // A successful login closes LoginActivity. Waiting for that covers the time the server
        // reply takes.
        waitFor(login::isFinishing);
        // The tab is brought through pause and resume before the nickname 测试用户 is expected on it.
        main.pause().resume();
        waitFor(() -> text(main.get()).contains("测试用户"));
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        // Built directly, since these checks need neither the tab nor a login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The field checks come before any request and run in order: the empty account is reported
        // first, and only then the empty password.
        tap(login, R.id.btn_login);
        assertEquals("请输入帐号!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, "test");
        tap(login, R.id.btn_login);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "654321");
        tap(login, R.id.btn_login);
        // After a wrong password has been answered, the user is still logged out and the login
        // screen stays open.
        settle();
        assertFalse(TokenManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    // J3
    @Test
    public void logInWithAnSmsCode() throws Exception {
        ActivityController<MainActivity> main = personTab();
        LoginActivity login = loginScreen(main.get());
        // The SMS form is chosen by the text 验证码登录 shown on the screen.
        click(login.getWindow().getDecorView(), "验证码登录");
        type(login, R.id.et_sms_mobile, "13800000002");
        tap(login, R.id.post_code_btn);
        // The code typed is the one the server recorded for this phone.
        type(login, R.id.et_code, waitFor(() -> server.lastCode("13800000002")));
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        main.pause().resume();
        // The test expects phone 13800000002 to log in as 王芳.
        waitFor(() -> text(main.get()).contains("王芳"));
    }

    @Test
    public void smsLoginRefusesAWrongCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), "验证码登录");
        type(login, R.id.et_sms_mobile, "13800000003");
        tap(login, R.id.post_code_btn);
        String sent = waitFor(() -> server.lastCode("13800000003"));
        // Waiting for the success toast ensures the send request has completed before a wrong code
        // is tried.
        waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that always differs from the one sent: 654321 if the server sent 123456,
        // and 123456 otherwise.
        type(login, R.id.et_code, sent.equals("123456") ? "654321" : "123456");
        tap(login, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TokenManager.getInstance().isLogin());
    }

    // J4
    @Test
    public void logInWithQqThenBindAPhone() throws Exception {
        ActivityController<MainActivity> main = personTab();
        LoginActivity login = loginScreen(main.get());
        tap(login, R.id.img_weixin);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());   // no WeChat client on this device

        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "qq20001");
        profile.put("name", "小青");
        profile.put("iconurl", "");
        // installClient registers this profile for QQ before the tap, so the QQ login proceeds as
        // 小青 with uid qq20001.
        UMShareAPI.get(login).installClient(SHARE_MEDIA.QQ, profile);
        Intent bindIntent;
        try {
            tap(login, R.id.img_qq);
            bindIntent = nextStarted(login);
        } finally {
            // In finally, the profile is removed again (null) even if the tap throws, so it cannot
            // carry over into later tests.
            UMShareAPI.get(login).installClient(SHARE_MEDIA.QQ, null);
        }
        // Logging in through QQ closes the login screen and starts BindPhoneActivity.
        assertTrue(login.isFinishing());
        BindPhoneActivity bind = open(bindIntent);
        type(bind, R.id.phone_et, "13900000004");
        tap(bind, R.id.get_code);
        // The code read on the next line exists only once this send request has reached the
        // server.
        sendCodeAsTheVerificationPage("13900000004");
        type(bind, R.id.code_et, waitFor(() -> server.lastCode("13900000004")));
        tap(bind, 101);
        waitFor(bind::isFinishing);
        main.pause().resume();
        // The wait ends only when both hold: the nickname is on the tab and UserManager has the
        // new phone.
        waitFor(() -> text(main.get()).contains("小青") && "13900000004".equals(UserManager.getInstance().getUserInfo().getTelePhone()));
    }

    // J5
    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        LoginActivity login = loginScreen(personTab().get());
        // Registers through the real screens with the password abc123, which is used again for the
        // login at the end.
        RegisterActivity register = register(login, "13900000005");
        RegisterSuccessActivity profile = open(nextStarted(register));
        type(profile, R.id.et_name, "新会员");
        tap(profile, R.id.woman_rtb);
        tap(profile, R.id.confirm);
        Intent tab = nextStarted(profile);
        // getIntExtra falls back to 0, so an intent without the Tab extra fails this check as well
        // as a wrong tab.
        assertEquals(4, tab.getIntExtra("Tab", 0));
        MainActivity main = open(tab);
        waitFor(() -> text(main).contains("新会员"));

        // Clearing both the login and the token leaves the app logged out, so the next login must
        // use the account just registered.
        TokenManager.getInstance().clearLogin();
        TokenManager.getInstance().clearToken();
        logIn("13900000005", "abc123");
    }

    /** 注册 from the login screen: the phone, the code that the server sent it, the password abc123 twice. */
    private static RegisterActivity register(LoginActivity login, String phone) throws Exception {
        tap(login, R.id.regist);
        RegisterActivity register = open(nextStarted(login));
        type(register, R.id.et_mobile, phone);
        tap(register, R.id.post_code_btn);
        // Typed only once the server has recorded a code for this phone.
        type(register, R.id.et_code, waitFor(() -> server.lastCode(phone)));
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd2, "abc123");
        tap(register, R.id.btn_register);
        return register;
    }

    @Test
    public void aLoginCodeCountdownRunsOutAfterRegistering() throws Exception {
        LoginActivity login = loginScreen(personTab().get());
        click(login.getWindow().getDecorView(), "验证码登录");
        type(login, R.id.et_sms_mobile, "13800000009");   // a code that no other test waits for
        tap(login, R.id.post_code_btn);
        TextView resend = login.findViewById(R.id.post_code_btn);
        // The countdown has begun once the button reads in the form '<n>s重新发送'.
        waitFor(() -> resend.getText().toString().endsWith("s重新发送"));
        RegisterActivity register = register(login, "13900000007");
        // Registration has gone on to its next screen while the login screen's countdown is still
        // running.
        assertEquals(RegisterSuccessActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        // the countdowns tick on a timer thread, in real time: the login's goes on one second a tick and runs out
        String from = resend.getText().toString();
        long start = System.currentTimeMillis();
        // Polls every 50ms, at most 1400 times (at least 70s), idling the main looper so that
        // posted ticks can change the text, until the button reads 获取验证码 again.
        for (int i = 0; i < 1400 && !"获取验证码".contentEquals(resend.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("获取验证码", resend.getText().toString());
        // The countdown must really take its time. If from was '58s重新发送', then seconds = 58 and
        // more than 57000ms must have passed, so a countdown that jumped straight to the end
        // fails.
        long seconds = Integer.parseInt(from.replace("s重新发送", ""));
        assertTrue(from, System.currentTimeMillis() - start > (seconds - 1) * 1000);
        // and both countdowns have stopped: no tick sets the text again
        resend.setText("");
        // 1500ms is longer than one tick, so a countdown still running would have rewritten the
        // blank text.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", resend.getText().toString());
    }

    @Test
    public void registerRefusesATakenPhone() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_mobile, "13800000001");
        tap(register, R.id.post_code_btn);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A taken phone gets no code at all, so lastCode stays null.
        assertEquals(null, server.lastCode("13800000001"));
    }

    @Test
    public void newPasswordsThatDifferAreRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_mobile, "13900000006");
        // Any code will do here: the password mismatch is reported on tap.
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd2, "abc124");
        tap(register, R.id.btn_register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // The same mismatch rule is checked on the reset screen and on the change screen; the
        // change screen uses its own toast text.
        FindPasswordCActivity reset = Robolectric.buildActivity(FindPasswordCActivity.class).setup().get();
        type(reset, R.id.et_password1, "abc123");
        type(reset, R.id.et_password2, "abc124");
        tap(reset, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.oldpwd, "123456");
        type(change, R.id.newpwd, "abc123");
        type(change, R.id.affirmpwd, "abc124");
        tap(change, 102);
        assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
    }

    // J6
    @Test
    public void recoverAForgottenPassword() throws Exception {
        LoginActivity login = loginScreen(personTab().get());
        tap(login, R.id.forget_password);
        FindPasswordActivity find = open(nextStarted(login));
        type(find, R.id.et_mobile, "13800000004");
        tap(find, R.id.post_code_btn);
        type(find, R.id.et_code, waitFor(() -> server.lastCode("13800000004")));
        tap(find, R.id.btn_next);
        FindPasswordCActivity reset = open(nextStarted(find));
        type(reset, R.id.et_password1, "new456");
        type(reset, R.id.et_password2, "new456");
        tap(reset, R.id.btn_confirm);
        FindPasswrodSuccessActivity done = open(nextStarted(reset));
        tap(done, R.id.btn_confirm);
        LoginActivity again = open(nextStarted(done));

        // The test expects the account zhaolei to be the phone just reset, so the old password
        // 123456 must now fail and new456 must succeed.
        type(again, R.id.et_mobile, "zhaolei");
        type(again, R.id.et_pwd, "123456");
        tap(again, R.id.btn_login);
        settle();
        assertFalse(TokenManager.getInstance().isLogin());
        type(again, R.id.et_pwd, "new456");
        tap(again, R.id.btn_login);
        waitFor(() -> TokenManager.getInstance().isLogin());
    }

    // J7
    @Test
    public void switchBetweenSavedAccounts() throws Exception {
        // Two logins in a row save both accounts; wangfang logs in last and is the current user.
        logIn("test");
        logIn("wangfang");
        ActivityController<MainActivity> main = personTab();
        waitFor(() -> text(main.get()).contains("王芳"));
        SettingActivity setting = settings(main.get());
        tap(setting, R.id.cut_account_layout);
        AccountManagerActivity accounts = open(nextStarted(setting));
        assertTrue(text(accounts).contains("王芳"));
        // Choosing the other saved row switches UserManager to that account, with no password
        // typed.
        row(accounts.findViewById(R.id.recyclerview), "测试用户").performClick();
        waitFor(() -> "测试用户".equals(UserManager.getInstance().getUserInfo().getNickName()));
        main.pause().resume();
        waitFor(() -> text(main.get()).contains("测试用户"));
    }

    // J8
    @Test
    public void changeThePasswordFromAccountSecurity() throws Exception {
        logIn("sunli");
        SettingActivity setting = settings(personTab().get());
        tap(setting, R.id.safety_layout);
        SafetyActivity safety = open(nextStarted(setting));
        // sunli's phone 13800000005 is shown on the security screen.
        assertTrue(text(safety).contains("13800000005"));
        tap(safety, R.id.phone_layout);
        // The phone row only has to start BindPhoneActivity; the intent is checked and the screen
        // is not opened.
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(safety).getComponent().getClassName());
        tap(safety, R.id.password_layout);
        ChangePasswordActivity change = open(nextStarted(safety));
        type(change, R.id.oldpwd, "123456");
        type(change, R.id.newpwd, "abc456");
        type(change, R.id.affirmpwd, "abc456");
        tap(change, 102);
        // A changed password logs the user out and opens the login screen; the new password then
        // has to work.
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        assertFalse(TokenManager.getInstance().isLogin());
        logIn("sunli", "abc456");
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() throws Exception {
        logIn("wangfang");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.oldpwd, "111111");
        type(change, R.id.newpwd, "abc456");
        type(change, R.id.affirmpwd, "abc456");
        tap(change, 102);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the session logged in.
        assertTrue(TokenManager.getInstance().isLogin());
    }

    // J9
    @Test
    public void logOutShowsNotLoggedInAgain() throws Exception {
        logIn("test");
        ActivityController<MainActivity> main = personTab();
        SettingActivity setting = settings(main.get());
        tap(setting, R.id.quit_account_layout);
        // Logging out closes the settings screen.
        waitFor(setting::isFinishing);
        assertFalse(TokenManager.getInstance().isLogin());
        main.pause().resume();
        waitFor(() -> text(main.get()).contains("未登录"));
    }

    @Test
    public void settingsAskToLogInFirst() throws Exception {
        SettingActivity setting = settings(personTab().get());
        tap(setting, R.id.quit_account_layout);
        // With no login, the logout row shows this dialog instead of closing the screen.
        assertTrue(dialogText().contains("您未登录或登录超时!"));
    }

    // J10
    @Test
    public void editTheProfile() throws Exception {
        // The picture must be on the device before the picker opens, so the picker has something
        // to list.
        placePicture();
        logIn("liming");
        ActivityController<MainActivity> main = personTab();
        SettingActivity setting = settings(main.get());
        tap(setting, R.id.user_info_layout);
        EditeUserInfoActivity edit = open(nextStarted(setting));
        // liming's profile has loaded once his address 南康区 shows.
        waitFor(() -> text(edit).contains("南康区"));

        tap(edit, R.id.head_img_layout);
        pickPicture(edit);
        // The head picture is uploaded at once, and the stored icon becomes a server path under
        // /Content/Upload/.
        waitFor(() -> UserManager.getInstance().getUserInfo().getIcon().startsWith("/Content/Upload/"));
        tap(edit, R.id.nickname_layout);
        answerDialog("李小明");
        tap(edit, R.id.address_layout);
        answerDialog("章江新区");
        tap(edit, R.id.sex_layout);
        // Sex is chosen by its text in the dialog; choosing 女 is expected to store 0, as checked
        // below.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        tap(edit, R.id.signature_layout);
        SignatureActivity signature = open(nextStarted(edit));
        type(signature, R.id.edit, "天天向上");
        // The signature screen is confirmed through the view whose id is the literal 102.
        tap(signature, 102);
        waitFor(signature::isFinishing);

        main.pause().resume();
        waitFor(() -> text(main.get()).contains("李小明"));
        PersonBean user = UserManager.getInstance().getUserInfo();   // as the server now holds it
        assertTrue(user.getIcon().startsWith("/Content/Upload/"));
        assertEquals("章江新区", user.getAddress());
        assertEquals(0, user.getSex());
        assertEquals("天天向上", user.getSign());
    }

    // J11
    @Test
    public void certifyTheRealName() throws Exception {
        placePicture();
        logIn("liming");
        SettingActivity setting = settings(personTab().get());
        tap(setting, R.id.safety_layout);
        SafetyActivity safety = open(nextStarted(setting));
        assertTrue(text(safety).contains("未认证"));
        tap(safety, R.id.auth_layout);
        CertificationActivity certification = open(nextStarted(safety));
        type(certification, R.id.name_et, "李明");
        type(certification, R.id.id_card_et, "360702199001011234");
        type(certification, R.id.code_et, CodeUtils.getInstance().getCode());   // as read from the picture
        tap(certification, R.id.front_img);
        pickPicture(certification);
        // settle() after each pick lets that picture's result be handled before the next picker is
        // opened.
        settle();
        tap(certification, R.id.reverse_img);
        pickPicture(certification);
        settle();
        tap(certification, 101);
        waitFor(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success the screen shows its certified mark.
        assertEquals(View.VISIBLE, certification.findViewById(R.id.auth_success_iv).getVisibility());
    }

    @Test
    public void certificationNeedsEveryField() throws Exception {
        CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        tap(certification, 101);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(certification, R.id.name_et, "李明");
        type(certification, R.id.id_card_et, "360702199001011234");
        // ???? never matches the generated code. The toasts show the order of the checks: name
        // first, then code, then the front picture.
        type(certification, R.id.code_et, "????");
        tap(certification, 101);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(certification, R.id.code_et, CodeUtils.getInstance().getCode());
        tap(certification, 101);
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
    }

    // J12
    @Test
    public void sendFeedbackAndReadMyFeedback() throws Exception {
        logIn("test");
        SettingActivity setting = settings(personTab().get());
        tap(setting, R.id.feedback_layout);
        FeedbackActivity feedback = open(nextStarted(setting));
        // The user's earlier feedback is loaded from the server.
        waitFor(() -> text(feedback).contains("希望增加夜间模式"));
        RecyclerView mine = feedback.findViewById(R.id.feedback_recyclerview);
        row(mine, "活动预约后能否提醒？").performClick();
        FeedBackDetailsActivity details = open(nextStarted(feedback));
        // The details screen shows the server's reply with the 回复: prefix.
        waitFor(() -> text(details).contains("回复: 预约成功后会发送消息提醒。"));

        type(feedback, R.id.content_et, "首页加载有点慢");
        type(feedback, R.id.phone_et, "13800000001");
        tap(feedback, 101);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming the success dialog starts a screen with Tab = 4.
        assertEquals(4, nextStarted(feedback).getIntExtra("Tab", 0));

        // A new FeedbackActivity loads the list again, and it must now include the item just sent.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(() -> text(again).contains("首页加载有点慢"));
    }

    @Test
    public void feedbackWithAPictureShowsItInItsDetails() throws Exception {
        placePicture();
        logIn("test");
        SettingActivity setting = settings(personTab().get());
        tap(setting, R.id.feedback_layout);
        // Built from the intent that SettingActivity started, so the screen gets the same extras
        // as in the app.
        ActivityController<FeedbackActivity> first = Robolectric.buildActivity(FeedbackActivity.class, nextStarted(setting)).setup();
        sendWithPicture(first.get(), "按钮的字看不清");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The first screen is taken through its whole lifecycle before the second send.
        first.pause().stop().destroy();

        // a second feedback with a picture stores itself alone: the first screen has gone
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(() -> text(again).contains("按钮的字看不清"));
        // Count before the second send, so the check below requires exactly one new item.
        int stored = again.<RecyclerView>findViewById(R.id.feedback_recyclerview).getAdapter().getItemCount();
        // Taken before the send. It is asserted empty after the third screen shows the new item,
        // and its toString() becomes the failure message.
        List<Throwable> thrown = uncaught();
        sendWithPicture(again, "图片加载慢");
        settle();
        FeedbackActivity third = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(() -> text(third).contains("图片加载慢"));
        assertEquals(stored + 1, third.<RecyclerView>findViewById(R.id.feedback_recyclerview).getAdapter().getItemCount());
        assertTrue(thrown.toString(), thrown.isEmpty());
        row(third.findViewById(R.id.feedback_recyclerview), "按钮的字看不清").performClick();
        FeedBackDetailsActivity details = open(nextStarted(third));
        RecyclerView pictures = details.findViewById(R.id.recyclerview);
        // The first feedback's details show exactly one picture.
        waitFor(() -> pictures.getChildCount() == 1);
    }

    /** Picks the device's picture in the screen's grid, writes the feedback and sends it. */
    private static void sendWithPicture(FeedbackActivity feedback, String content) throws Exception {
        RecyclerView grid = feedback.findViewById(R.id.recyclerview);
        // The grid must hold exactly one item both before and after the pick; afterwards that item
        // shows its delete icon.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.img_photo).performClick();
        pickPicture(feedback);
        assertEquals(1, grid.getAdapter().getItemCount());
        waitFor(() -> grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.img_delete).getVisibility() == View.VISIBLE);
        type(feedback, R.id.content_et, content);
        type(feedback, R.id.phone_et, "13800000001");
        tap(feedback, 101);
        // The send has finished once a showing dialog has its confirm button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
    }

    @Test
    public void feedbackNeedsADescriptionAContactAndALogin() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Opened logged out, the screen shows the 您未登录 dialog, yet the form's own checks still run
        // in order: description first, then contact.
        waitFor(() -> dialogText().contains("您未登录"));
        tap(feedback, 101);
        assertEquals("请描述您的问题", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.content_et, "首页加载有点慢");
        tap(feedback, 101);
        assertEquals("请输入您的联系方式，方便我们与您沟通", ShadowToast.getTextOfLatestToast());
    }

    // J13
    @Test
    public void messageSettingsAndTheUpdateCheck() throws Exception {
        logIn("test");
        SettingActivity setting = settings(personTab().get());
        tap(setting, R.id.message_layout);
        MessageSettingActivity messages = open(nextStarted(setting));
        // Only the three row labels are checked, not their switches.
        for (String row : new String[]{"接受新消息通知", "声音提醒", "震动提醒"}) {
            assertTrue(text(messages).contains(row));
        }
        tap(setting, R.id.update_layout);   // the upgrade SDK's own check: its server is not reachable here
        // the upgrade SDK hands its downloads to other apps through the app's file provider
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/upgrade.apk");
        // getUriForFile throws if the authority is unknown or the path lies outside the provider's
        // configured paths, so reaching the assertion checks both.
        assertEquals("com.elveza.app.fileProvider",
                FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.elveza.app.fileProvider", apk).getAuthority());
    }

    // ---- helpers

    /** The program's main screen on its 我的 tab. */
    private static ActivityController<MainActivity> personTab() {
        // The intent names MainActivity explicitly. The tab is chosen by clicking main_tab_person.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main.get().findViewById(R.id.main_tab_person).performClick();
        text(main.get());
        return main;
    }

    /** The login screen, opened from the 我的 tab (not logged in). */
    private static LoginActivity loginScreen(MainActivity main) throws Exception {
        tap(main, R.id.homepage_layout);
        return open(nextStarted(main));
    }

    /** The settings screen, opened from the 我的 tab. */
    private static SettingActivity settings(MainActivity main) throws Exception {
        tap(main, R.id.setting);
        return open(nextStarted(main));
    }

    /**
     * Logs in through the real LoginActivity. It is used to log an account back in after
     * registration or a password change.
     */
    private static void logIn(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, account);
        type(login, R.id.et_pwd, password);
        tap(login, R.id.btn_login);
        waitFor(() -> TokenManager.getInstance().isLogin());
    }

    /** What the verification page of BindPhoneActivity does: it asks the server to send the code. */
    private static void sendCodeAsTheVerificationPage(String phone) {
        // Both callbacks are empty, so the test learns the result only through server.lastCode().
        HttpManager.post("/api/publics/v1/sendValidateCode").upJson("{\"mobile\":\"" + phone + "\"}")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /** A picture on the device, as a camera would leave it. */
    private static void placePicture() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs() returns false when the folder already exists, and that result is ignored.
        pictures.mkdirs();
        // Writes the decoded Base64 bytes as photo.png, overwriting any earlier file of that name.
        Files.write(new File(pictures, "photo.png").toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
    }

    /** Picks the device's picture in the image picker that the screen has just opened. */
    private static void pickPicture(Activity screen) throws Exception {
        // The screen must have just started an activity for a result. Its intent is reused to
        // build ImageGridActivity.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        // The first ListView found in the picker's window is clicked at row 0.
        ListView pictures = (ListView) findFirst(grid.getWindow().getDecorView(), ListView.class);
        shadowOf(pictures).performItemClick(0);
        // The picker's result code and intent are delivered back to the screen, which receives
        // them as a returned activity result.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /** Types the answer into the open input dialog and confirms it. */
    private static void answerDialog(String answer) {
        // Works on the most recent dialog. Its first EditText gets the answer, and the view
        // showing 确定 confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) findFirst(dialog.getWindow().getDecorView(), EditText.class)).setText(answer);
        click(dialog.getWindow().getDecorView(), "确定");
        // Idling the main looper lets the work posted by the confirm run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only attached child views are searched, so a row that is not laid out ends in the
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search: the view itself is checked first, then each child in order, returning
     * the first match or null.
     */
    private static View findFirst(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, then lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without focus changes or key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the dialogs that show. */
    private static String dialogText() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count; ones dismissed since they were shown are skipped.
            if (dialog.isShowing()) {
                out.append(text(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }
}
