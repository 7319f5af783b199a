/*
 * Checks the launch path and the main tab host: the first start shows the guide and then the tabs,
 * and a later start goes straight to the tabs. It also checks that a tab click or the "Tab" extra
 * picks the page, and that the start screen fetches a token that later requests carry. The token
 * test polls while idling the main looper, because the network callbacks are delivered through it.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elveza.app.ui.activity.GuideActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.StartActivity;
import com.elveza.app.ui.fragment.PersonFragment;
import com.elveza.app.ui.fragment.SubscribeFragment;
import com.elveza.commonlib.base.AuthModel;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.TokenManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideThenTheTabs() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With nothing stored yet, the start screen launches GuideActivity and finishes itself.
        Intent guideIntent = nextStarted(start);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(start.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        // The test jumps to the last guide page before pressing the start button.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.guide_start_tv).performClick();
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get());
    }

    @Test
    public void laterRunGoesStraightToTheTabs() throws Exception {
        // The first start marks the guide as seen. Within the same test the second start then goes
        // straight to MainActivity.
        nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        Intent next = nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void choosingATabShowsItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.main_tab_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(page instanceof SubscribeFragment);
        assertTrue(page.isVisible());

        // RegisterSuccessActivity opens the Person tab with the "Tab" extra
        intent.putExtra("Tab", 4);
        // The "Tab" extra of 4 selects PersonFragment while the activity is created, with no click
        // needed.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        page = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(page instanceof PersonFragment);
        assertTrue(page.isVisible());
    }

    @Test
    public void startFetchesTheTokenThatTheNextRequestCarries() throws Exception {
        // Clearing first makes sure the token checked below is one that StartActivity fetched, not
        // one left over from earlier.
        TokenManager.getInstance().clearToken();
        Robolectric.buildActivity(StartActivity.class).setup();
        AuthModel.Token token = null;
        // The loop polls up to 100 times at 50 ms, about 5 s in all, idling the looper each time
        // so the callback that stores the token can run.
        for (int i = 0; i < 100 && token == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            token = TokenManager.getInstance().getAuthToken();
        }
        assertNotNull(token);
        assertEquals("Bearer", token.token_type);

        final String[] reply = new String[1];
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo").upJson("{}").execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                reply[0] = s;
            }

            @Override
            public void onError(ApiException e) {
                // An error is turned into the same {"state": code} shape, so a single assertion
                // reads both outcomes.
                reply[0] = "{\"state\":" + e.getCode() + "}";
            }
        });
        // The same 5 s polling waits for either callback to fill reply.
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 107 (not logged in) is the answer to a token that the server issued; any other gets 401
        assertEquals(107, new JSONObject(reply[0]).getInt("state"));
    }
}
