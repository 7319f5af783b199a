/*
 * Robolectric tests that walk the venue screens the way a user would, starting from the main tabs,
 * and check each screen by its visible text. Each test first builds MainActivity through main(),
 * which fixes the device location before the activity exists and waits until the city name shows.
 * From there, taps start the next screen. The intent that was started is read back with
 * nextStarted, and open turns it into a running activity for the next step. Tests that need a
 * session call logIn before main(), so that the screens load already logged in.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.app.ui.activity.nearby.NearbyMapActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueListActivity;
import com.elveza.commonlib.adapter.FragmentAdapter;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Venues (the list, a venue's details and what they lead to) and the 附近 tab, from the main tabs. */
@Config(qualifiers = "h1200dp")
public class VenueTest extends AppTest {

    /** The main tabs with the device near the museum; the home tab takes the first fix, which the lists use. */
    private static MainActivity main() throws Exception {
        // This runs before buildActivity so that the activity's first location fix is this point.
        // The nearby tests' distances and ordering, such as the museum at 102 m, depend on these
        // coordinates.
        locateDevice(25.8300, 114.9400, "赣州市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Once the city name is on screen, the located city has reached the home tab, and every
        // caller starts from that state.
        waitFor(() -> text(main).contains("赣州市"));
        return main;
    }

    /** The first row of the list whose text holds the words, once it is there. */
    private static View row(RecyclerView list, String words) throws Exception {
        // The children are scanned again on each poll because the row may not be bound yet. The
        // lambda gives null until a row matches.
        return waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i)).contains(words)) {
                    // Children are checked in layout order, so when two rows hold the words, the
                    // upper one is returned.
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    /** Home › 热门场馆 › 更多. */
    private static VenueListActivity venueList(MainActivity main) throws Exception {
        // The 更多 button is looked up inside the 热门场馆 row, so this opens that section's list rather
        // than another section's.
        row(main.findViewById(R.id.recyclerview), "热门场馆").findViewById(R.id.more).performClick();
        return open(nextStarted(main));
    }

    /** A venue's details, opened from the venue list. */
    private static VenueDetailsActivity venue(MainActivity main, String name) throws Exception {
        VenueListActivity venues = venueList(main);
        row(venues.findViewById(R.id.recyclerview), name).performClick();
        VenueDetailsActivity details = open(nextStarted(venues));
        waitFor(() -> text(details).contains(name));
        return details;
    }

    /**
     * This returns the whole text of the screen at the moment it first holds the words. Callers
     * can then assert on other venues in the same snapshot.
     */
    private static String shows(Activity activity, String words) throws Exception {
        return waitFor(() -> text(activity).contains(words) ? text(activity) : null);
    }

    @Test
    public void venueListShowsTheVenuesAndAFilterNarrowsIt() throws Exception {
        VenueListActivity venues = venueList(main());
        RecyclerView list = venues.findViewById(R.id.recyclerview);
        // Waiting for one venue means the list has loaded before the other two are checked in the
        // same text.
        String shown = waitFor(() -> text(list).contains("章贡区文化馆") ? text(list) : null);
        assertTrue(shown, shown.contains("赣州市图书馆") && shown.contains("赣州市博物馆"));

        // 类型 › 博物馆 (the types come from the venue query parameters; the popup takes those there at the first tap)
        Field categoryList = VenueListActivity.class.getDeclaredField("categoryList");
        // categoryList is private, so it is read through reflection.
        categoryList.setAccessible(true);
        // The wait needs more than one entry before tapping, because the popup is filled from this
        // list at the first tap.
        waitFor(() -> ((List<?>) categoryList.get(venues)).size() > 1);
        venues.findViewById(R.id.filter1).performClick();
        // The latest popup window recorded by Robolectric is the one that the filter tap just
        // opened.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(types.getContentView().findViewById(R.id.pop_layout), "博物馆").performClick();
        // The library leaving the list marks the filtered result. After that, the museum must stay
        // and the culture hall must be gone.
        waitFor(() -> !text(list).contains("赣州市图书馆"));
        assertTrue(text(list).contains("赣州市博物馆"));
        assertTrue(!text(list).contains("章贡区文化馆"));
    }

    @Test
    public void venueSearchFindsAVenueByNameAndOpensIt() throws Exception {
        VenueListActivity venues = venueList(main());
        venues.findViewById(102).performClick();   // the toolbar's search button
        SearchActivity search = open(nextStarted(venues));
        // Joining means the history load has finished before the first search action touches the
        // screen.
        search.thread.join();   // the search history is read first, off the main thread
        EditText box = search.findViewById(R.id.search_content);
        // An empty box gives only the toast asserted below.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());

        box.setText("博物馆");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        row(found, "赣州市博物馆");
        // The museum row is present, so the results have arrived and it is safe to check that the
        // library is absent.
        assertTrue(!text(found).contains("赣州市图书馆"));
        row(found, "赣州市博物馆").performClick();
        Intent details = nextStarted(search);
        assertEquals(VenueDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped museum's id reaches the details screen as the "id" extra.
        assertEquals("80002", details.getStringExtra("id"));
    }

    @Test
    public void venueDetailsShowItsTabs() throws Exception {
        VenueDetailsActivity details = venue(main(), "赣州市图书馆");
        // 首页: the venue's news and its exhibitions
        String home = shows(details, "图书馆全景漫游");
        assertTrue(home, home.contains("图书馆春季读书月开幕"));
        ViewPager tabs = details.findViewById(R.id.viewpager);
        String[] shown = {"多功能报告厅", "周末亲子阅读会", "送书下乡", "陈静"};   // 场地, 活动, 品牌配送, 培训
        // Tab 0 is 首页, so shown[i] is checked on tab i + 1. For example, i = 3 selects tab 4, 培训,
        // and expects the teacher 陈静.
        for (int i = 0; i < shown.length; i++) {
            tabs.setCurrentItem(i + 1);
            shows(details, shown[i]);
        }
        // The pager is still on 培训 after the loop, so this checks that page's second list.
        shows(details, "少儿书法班");   // 培训 lists the courses beside the teachers, each page loading its own
        // Going back to tab 0 checks that the first page still shows its content after the other
        // tabs have loaded.
        tabs.setCurrentItem(0);
        shows(details, "图书馆全景漫游");
    }

    @Test
    public void venueHomeLeadsToItsAboutNewsAndGallery() throws Exception {
        VenueDetailsActivity details = venue(main(), "赣州市图书馆");
        shows(details, "图书馆全景漫游");

        // the notice ticker: a line opens the notice that it shows
        ViewGroup ticker = ((FragmentAdapter) ((ViewPager) details.findViewById(R.id.viewpager)).getAdapter())
                .getItem(0).getView().findViewById(R.id.title_tv);
        // The ticker holds several lines. Only the line whose text equals the notice title is
        // clicked.
        for (int i = 0; i < ticker.getChildCount(); i++) {
            if ("关于暑期公益培训报名的通知".contentEquals(((TextView) ticker.getChildAt(i)).getText())) {
                ticker.getChildAt(i).performClick();
            }
        }
        // The notice's id travels as the "id" extra.
        assertEquals("70102", nextStarted(details).getStringExtra("id"));

        click(details.getWindow().getDecorView(), "场馆简介");
        Activity about = open(nextStarted(details));
        String channels = shows(about, "图书馆新增自助借还机");   // the 列表 channel's news
        assertTrue(channels, channels.contains("本馆简介") && channels.contains("本馆动态"));
        WebView page = about.findViewById(R.id.webView);   // the 单页 channel's text
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call. The wait lasts
        // until that call exists, and its data must hold the 单页 text.
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL()).data.contains("全年免费开放"));

        click(details.getWindow().getDecorView(), "场馆资讯");
        Activity news = open(nextStarted(details));
        shows(news, "场馆动态");   // the news types
        shows(news, "图书馆春季读书月开幕");

        click(details.getWindow().getDecorView(), "展厅漫游");
        Activity gallery = open(nextStarted(details));
        shows(gallery, "古籍展厅");   // 展厅预约: the venue's halls
        shows(gallery, "图书馆全景漫游");   // 展厅漫游: its panoramas
        // Page 0 of the gallery pager is the one that holds the panorama rows.
        RecyclerView vr = ((FragmentAdapter) ((ViewPager) gallery.findViewById(R.id.viewpager)).getAdapter())
                .getItem(0).getView().findViewById(R.id.recyclerview);
        row(vr, "图书馆全景漫游").performClick();
        Intent web = nextStarted(gallery);
        assertEquals(LoadWebActivity.class.getName(), web.getComponent().getClassName());
        // The panorama opens in the web screen with its page address as the "url" extra.
        assertEquals("http://127.0.0.1:18090/Content/VR/library.html", web.getStringExtra("url"));
    }

    @Test
    public void aVenueWithoutExhibitionsShowsTheEmptyView() throws Exception {
        // the VR list answers 101 (no data) for the culture hall, which the gallery screen shows as empty
        VenueDetailsActivity details = venue(main(), "章贡区文化馆");
        click(details.getWindow().getDecorView(), "展厅漫游");
        Activity gallery = open(nextStarted(details));
        // Page 0 is the panorama page, where the empty view appears for this venue.
        View vr = ((FragmentAdapter) ((ViewPager) gallery.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        waitFor(() -> text(vr).contains("暂无数据"));
    }

    @Test
    public void followingAVenueShowsItUnderMyFollows() throws Exception {
        // Logging in before main() means the follow, like and collect requests are sent with a
        // session.
        logIn("test");
        MainActivity main = main();
        VenueDetailsActivity details = venue(main, "赣州市图书馆");
        // follow, like, collect: each box's count goes up once the server has taken it
        int[][] boxes = {{R.id.is_attention_cbx, R.id.attention_tv}, {R.id.is_like_cbx, R.id.like_tv},
                {R.id.collect_cbx, R.id.collect_tv}};
        for (int[] box : boxes) {
            // Each box starts this test at 0, so its count reading "1" shows that the server
            // accepted that single tap.
            details.findViewById(box[0]).performClick();
            waitFor(() -> "1".contentEquals(((TextView) details.findViewById(box[1])).getText()));
        }

        // 我的 › 关注 › 关注的场馆
        main.findViewById(R.id.main_tab_person).performClick();
        // The follows entry exists only once the 我的 tab has been built, hence the wait before the
        // click.
        waitFor(() -> main.<View>findViewById(R.id.attention_layout)).performClick();
        Activity follows = open(nextStarted(main));
        ((ViewPager) follows.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the follows pager lists the followed venues.
        shows(follows, "赣州市图书馆");
    }

    @Test
    public void followingWithoutLoginAsksToLogIn() throws Exception {
        // This test makes no logIn call, so the follow tap goes out without a session.
        VenueDetailsActivity details = venue(main(), "赣州市博物馆");
        details.findViewById(R.id.is_attention_cbx).performClick();
        Dialog prompt = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(text(prompt.getWindow().getDecorView()).contains("您未登录或登录超时"));
        // The count stays at 0 because the follow was not counted.
        assertEquals("0", ((TextView) details.findViewById(R.id.attention_tv)).getText().toString());
        click(prompt.getWindow().getDecorView(), "确定");
        // The login screen is started by an implicit action rather than by class.
        assertEquals("com.elveza.app.login", nextStarted(details).getAction());   // the login screen's action
    }

    @Test
    public void nearbyTabListsTheNearestVenueFirst() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_nearby).performClick();
        // The nearby pager appears only after the tab has been selected.
        ViewPager pager = waitFor(() -> main.findViewById(R.id.contentViewPager));
        View venues = ((FragmentAdapter) pager.getAdapter()).getItem(0).getView();
        String shown = waitFor(() -> text(venues).contains("章贡区文化馆") ? text(venues) : null);
        // nearest first: the museum 102 m away, then the library and the culture hall
        assertTrue(shown, shown.contains("赣州市博物馆 | 博物馆 | 章贡区八一四大道18号 | 距离102.00m"));
        // Comparing text positions checks the order: museum, then library, then culture hall.
        assertTrue(shown, shown.indexOf("赣州市博物馆") < shown.indexOf("赣州市图书馆"));
        assertTrue(shown, shown.indexOf("赣州市图书馆") < shown.indexOf("章贡区文化馆"));
    }

    @Test
    public void aNearbyVenueCollectedShowsItsBoxTickedAndItsCountRaised() throws Exception {
        logIn("test");
        MainActivity main = main();
        main.findViewById(R.id.main_tab_nearby).performClick();
        ViewPager pager = waitFor(() -> main.findViewById(R.id.contentViewPager));
        RecyclerView venues = ((FragmentAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerview);
        CheckBox box = row(venues, "赣州市博物馆").findViewById(R.id.collect_cbx);
        assertFalse(box.isChecked());
        // An empty count is read as 0. For example, text "" gives 0 and the test expects "1",
        // while text "3" expects "4".
        int count = box.getText().length() == 0 ? 0 : Integer.parseInt(box.getText().toString());
        box.performClick();
        waitFor(() -> {
            // The row is looked up again on each poll rather than reusing box, so a row that was
            // bound again after the change is still read.
            CheckBox now = row(venues, "赣州市博物馆").findViewById(R.id.collect_cbx);
            return now.isChecked() && String.valueOf(count + 1).contentEquals(now.getText());
        });
    }

    @Test
    public void nearbyMapListsTheChosenKindNearestFirst() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_nearby).performClick();
        // The search icon appearing shows that the nearby tab has been built before the map button
        // is tapped.
        waitFor(() -> main.findViewById(R.id.search_iv));
        main.findViewById(R.id.mapview).performClick();
        NearbyMapActivity map = open(nextStarted(main));
        String venues = shows(map, "章贡区文化馆");
        // On the map list, as on the nearby tab, the museum comes before the library.
        assertTrue(venues, venues.indexOf("赣州市博物馆") < venues.indexOf("赣州市图书馆"));

        map.findViewById(R.id.category_tv).performClick();
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing 场地 switches the list from venues to sites.
        row(kinds.getContentView().findViewById(R.id.pop_layout), "场地").performClick();
        String sites = shows(map, "舞蹈排练厅");
        // The sites follow the same nearest-first order: 多功能报告厅 before 舞蹈排练厅.
        assertTrue(sites, sites.indexOf("多功能报告厅") < sites.indexOf("舞蹈排练厅"));
    }

    @Test
    public void nearbySearchFindsThePlacesByName() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_nearby).performClick();
        waitFor(() -> main.<View>findViewById(R.id.search_iv)).performClick();
        SearchActivity search = open(nextStarted(main));
        search.thread.join();
        EditText box = search.findViewById(R.id.search_content);
        box.setText("图书馆");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String found = shows(search, "赣州市图书馆");
        // The search is by name, so the museum must not appear for 图书馆.
        assertTrue(found, !found.contains("赣州市博物馆"));
    }
}
