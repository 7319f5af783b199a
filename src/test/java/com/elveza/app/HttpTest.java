/*
 * Checks how requests made through HttpManager deal with the token held by TokenManager's
 * singleton: a missing token is fetched, a refused one is replaced, and a user who is not logged
 * in is prompted and then sent to LoginActivity. Each test first puts the token into a known state
 * (cleared or stale), then makes the request, then watches for the visible effect.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.elveza.app.ui.activity.GuideActivity;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.commonlib.base.AuthModel;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The rules that every request of the program rests on: the token, its renewal, and the login prompt. */
public class HttpTest extends AppTest {

    /**
     * Sends an empty JSON body and ignores the answer, so the tests judge the request only by its
     * side effects, such as a changed token or a dialog. host must be an activity that has been
     * set up, because the subscriber is built on it.
     */
    private static void getUserInfo(Activity host) {
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo").upJson("{}").execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(host, false) {
                    @Override
                    public void onSuccess(PersonBean personBean) {
                    }
                });
    }

    @Test
    public void aRequestWithoutATokenFetchesOneFirst() throws Exception {
        TokenManager.getInstance().clearToken();
        // The request is only built here and nothing subscribes to it, so any token found next
        // must have been fetched by post itself.
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo");
        assertNotNull(TokenManager.getInstance().getAuthToken());
    }

    @Test
    public void aTokenTheServerRefusesIsFetchedAgain() throws Exception {
        AuthModel.Token stale = new AuthModel.Token();
        stale.token_type = "Bearer";
        stale.access_token = "0";
        stale.expires_in = 60;
        TokenManager.getInstance().setAuthToken(stale);
        getUserInfo(Robolectric.buildActivity(GuideActivity.class).setup().get());
        // The supplier yields null while the stored token is still "0", so waitFor's result is the
        // first token that differs from it.
        String renewed = waitFor(() -> {
            String token = TokenManager.getInstance().getAuthToken().access_token;
            return "0".equals(token) ? null : token;
        });
        assertNotEquals("0", renewed);
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() throws Exception {
        TokenManager.getInstance().clearToken();
        getUserInfo(Robolectric.buildActivity(GuideActivity.class).setup().get());
        Dialog prompt = waitFor(ShadowDialog::getLatestDialog);
        click(prompt.getWindow().getDecorView(), "确定");
        // Read from the application, because the confirm button in the dialog starts the next
        // screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
