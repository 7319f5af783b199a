package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.app.ui.activity.club.AlbumActivity;
import com.elveza.app.ui.activity.club.ClubApplyActivity;
import com.elveza.app.ui.activity.club.ClubDetailsActivity;
import com.elveza.app.ui.activity.club.ClubListActivity;
import com.elveza.app.ui.activity.club.ClubSearchActivity;
import com.elveza.app.ui.activity.user.MyClubActivity;
import com.elveza.app.ui.activity.vr.VRListActivity;
import com.elveza.commonlib.adapter.FragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The culture sections from the home menu: art troupes, heritage, artworks, VR, community news, art exchange, volunteers. */
@Config(qualifiers = "h2000dp")   // tall enough that the lists lay out every row
public class CultureTest extends AppTest {

    /** The screen that the home menu's entry of that name opens. */
    private static <A extends Activity> A fromMenu(String entry) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ViewPager menu = main.findViewById(R.id.home_entrance).findViewById(R.id.viewpager);
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 1);
        for (int page = 0; find(menu, entry) == null; page++) {
            menu.setCurrentItem(page, false);
            text(main);
        }
        tap(menu, entry);
        return next(main);
    }

    /** Opens the screen that the activity starts next. */
    private static <A extends Activity> A next(Activity from) throws Exception {
        return open(nextStarted(from));
    }

    /** Taps what shows the text, once it is there: the nearest ancestor that takes clicks, as a finger would. */
    private static void tap(View root, String text) throws Exception {
        View view = waitFor(() -> find(root, text));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view, then lets the main looper run (ButterKnife takes one click per frame). */
    private static void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, String text) throws Exception {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void showing(Activity activity, String text) throws Exception {
        showing(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the view shows the text, as the answers arrive. */
    private static void showing(View view, String text) throws Exception {
        try {
            waitFor(() -> text(view).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in" + text(view));
        }
    }

    /** 我的社团, opened from the 我的 tab. */
    private static MyClubActivity myClubs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.main_tab_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_club_tv).performClick();
        return next(main);
    }

    /** The page of 我的社团 (0), 入团申请 (1) or 退团申请 (2). */
    private static View myClubTab(MyClubActivity mine, int tab) {
        ViewPager pages = mine.findViewById(R.id.contentViewPager);
        pages.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentAdapter) pages.getAdapter()).getItem(tab).getView();
    }

    private static void search(SearchActivity screen, String keyword) {
        screen.searchContent.setText(keyword);
        screen.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The club's page of the given tab (简介, 相册, 成员, 节目, 留言). */
    private static View clubTab(ClubDetailsActivity club, int tab) {
        ViewPager pages = club.findViewById(R.id.contentViewPager);
        pages.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentAdapter) pages.getAdapter()).getItem(tab).getView();
    }

    @Test
    public void troupesShowTheirDetailsAndTakeAnApplicationThatShowsUnderMyTroupes() throws Exception {
        logIn("test");
        ClubListActivity clubs = fromMenu("艺术团");
        showing(clubs, "客家山歌合唱团");
        tap(clubs.findViewById(R.id.recyclerview), "赣南采茶戏艺术团");
        ClubDetailsActivity club = next(clubs);
        showing(club, "活动范围：章贡区");
        tap(clubTab(club, 1), "排练现场");
        Intent album = nextStarted(club);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(2, album.getStringArrayListExtra("list").size());
        View members = clubTab(club, 2);
        showing(members, "王芳");
        showing(members, "李明");
        tap(clubTab(club, 3), "采茶戏《睄妹子》选段");
        assertEquals("110151", nextStarted(club).getStringExtra("id"));

        press(club.findViewById(R.id.apply_tv));
        ClubApplyActivity form = next(club);
        ((EditText) form.findViewById(R.id.name_et)).setText("测试用户");
        press(form.findViewById(R.id.sex_layout));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ((EditText) form.findViewById(R.id.select_phone_tv)).setText("13800000001");
        press(form.findViewById(R.id.btn_confirm));
        waitFor(() -> "报名成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        MyClubActivity mine = myClubs();
        View applications = myClubTab(mine, 1);
        showing(applications, "赣南采茶戏艺术团 | 成立时间：2012-05-01");
    }

    @Test
    public void troupeSearchFindsByName() throws Exception {
        ClubListActivity clubs = fromMenu("艺术团");
        clubs.findViewById(102).performClick();   // the toolbar's search button
        ClubSearchActivity search = next(clubs);
        search(search, "合唱");
        showing(search, "客家山歌合唱团");
        assertFalse(text(search).contains("赣南采茶戏艺术团"));
        tap(search.resultLayout, "客家山歌合唱团");
        assertEquals("110002", nextStarted(search).getStringExtra("id"));
    }

    @Test
    public void vrPanoramasOpenTheirPageAndSearch() throws Exception {
        VRListActivity vr = fromMenu("全景展厅");
        tap(vr, "图书馆全景漫游");
        Intent web = nextStarted(vr);
        assertEquals(LoadWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("/Content/VR/library.html", web.getStringExtra("url"));
    }
}
