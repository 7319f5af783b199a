/*
 * Robolectric tests of the app's home screen that drive the real activities and check what they
 * show and start. The home() helper builds a fresh MainActivity and waits for its seeded lists,
 * and each test then reads the shown text, taps rows by their exact text and checks the next
 * started Intent or opened activity. tap and find locate a visible TextView by its whole text and
 * click its nearest clickable ancestor, and search types a keyword and fires the keyboard's search
 * action. The tall default screen lets long lists bind many rows at once, and one test overrides
 * it with a phone-sized screen.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.ui.activity.CalendarActivity;
import com.elveza.app.ui.activity.HomeSearchActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.app.ui.activity.Information.InfomationMainActivity;
import com.elveza.app.ui.activity.Information.InfomationSearchActivity;
import com.elveza.app.ui.activity.club.ClubListActivity;
import com.elveza.app.ui.activity.community.CommunityActivity;
import com.elveza.app.ui.activity.featured.CulturalHeritageMainActivity;
import com.elveza.app.ui.activity.production.ProductionListActivity;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SubscribeMainActivity;
import com.elveza.app.ui.activity.training.TrainMainActivity;
import com.elveza.app.ui.activity.virtuosity.VirtuosityListActivity;
import com.elveza.app.ui.activity.vr.VRListActivity;
import com.elveza.book.BookMallActivity;
import com.qcloud.live.LiveListActivity;
import com.qcloud.live.activity.VideoActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 首页 tab, news, the global search and the culture calendar against the backend stand-in. */
@Config(qualifiers = "h2000dp")
public class HomeTest extends AppTest {

    /**
     * Each call builds a new MainActivity through the full lifecycle with setup(). Tests that call
     * it twice, such as after logging in or liking, get a second home that loads its lists anew
     * rather than reusing the first.
     */
    private static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        waitFor(() -> text(main).contains("艺术团") && text(main).contains("猜你喜欢"));
        quiet();   // and the rest of its lists
        return main;
    }

    /** Taps the row that shows the text: the nearest ancestor that takes clicks, as a finger would. */
    private static void tap(View root, String text) {
        // find returns null when no visible view carries the text, and the loop then throws a
        // NullPointerException. It also throws if no ancestor has a click listener, so a missing
        // row fails with an exception rather than an assertion message.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order that returns the first match, or null. A view that is not
     * VISIBLE is skipped with its whole subtree, so hidden copies of a text never match.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals needs the TextView's whole text to equal the argument. For example, "客家山歌"
        // does not match a row reading "客家山歌常设展演", and spanned text is compared by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition lets leaf views skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void search(EditText box, String keyword) {
        // onEditorAction with IME_ACTION_SEARCH reaches the box's editor-action listener as the
        // keyboard's search key would, so the activity reads the text that setText has just put
        // in.
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String started(Activity activity) throws Exception {
        // Gives only the started activity's class name, which lets the scanner screen be checked
        // by a name string.
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void homeShowsTheSeededSectionsAndEachMenuEntryOpensItsScreen() throws Exception {
        MainActivity main = home();
        String shown = text(main);
        assertTrue(shown, shown.contains("客家山歌专场演出预告"));       // news ticker, newest first
        assertTrue(shown, shown.contains("王芳 | 2019-05-26预约了展厅"));   // cultural square: the newest action
        assertTrue(shown, shown.contains("章贡区文化馆春节文艺汇演圆满落幕")); // recommendations
        assertTrue(shown, shown.contains("热门场馆 | 更多 | 章贡区文化馆 | 赣州市博物馆 | 赣州市图书馆"));  // hot venues, newest first
        assertTrue(shown, shown.contains("采茶戏经典选段"));             // guess-you-like, most browsed first

        String[] names = {"艺术团", "非遗文化", "作品鉴赏", "全景展厅", "公益活动", "党建", "艺术交流", "培训驿站",
                "预约", "网上直播", "视频点播", "书屋"};
        Class<?>[] screens = {ClubListActivity.class, CulturalHeritageMainActivity.class, VirtuosityListActivity.class,
                VRListActivity.class, CommunityActivity.class, CommunityActivity.class, ProductionListActivity.class,
                TrainMainActivity.class, SubscribeMainActivity.class, LiveListActivity.class, VideoActivity.class,
                BookMallActivity.class};
        // The twelve names and screens are parallel arrays, so entry i must open screens[i].
        ViewPager menu = main.findViewById(R.id.home_entrance).findViewById(R.id.viewpager);
        for (int i = 0; i < names.length; i++) {
            // Page index is i / 4, for example i = 4 (公益活动) goes to page 1 and i = 11 (书屋) to page
            // 2. Passing false skips the smooth scroll so the page is current at once.
            menu.setCurrentItem(i / 4, false);   // four entries a page
            text(main);
            tap(menu, names[i]);
            Intent intent = nextStarted(main);
            assertEquals(names[i], screens[i].getName(), intent.getComponent().getClassName());
            // 公益活动 and 党建 both open CommunityActivity, so only this title extra tells them apart.
            assertEquals(names[i], intent.getStringExtra("title"));
        }
    }

    @Test
    public void theCulturalSquareShowsWhatAUserJustDid() throws Exception {
        logIn("test");
        MainActivity main = home();
        tap(main.findViewById(R.id.recyclerview), "客家山歌常设展演");   // a recommendation: the activity's details
        ActivityDetailsActivity details = next(main);
        // The like control is a CheckBox whose text is the like count, so both its checked state
        // and the count "0" or "1" are awaited.
        CheckBox like = details.findViewById(R.id.like_tv);
        like.performClick();
        waitFor(() -> like.isChecked() && "1".contentEquals(like.getText()));
        // A second home is built because the first one's cultural square was loaded before the
        // like.
        MainActivity again = home();
        waitFor(() -> text(again).contains("测试用户 | 刚刚点赞了活动"));
        like.performClick();   // taken back: the square's newest line is the seeded one again
        waitFor(() -> !like.isChecked() && "0".contentEquals(like.getText()));
    }

    @Test
    public void aHomeItemOpensItsDetailsThroughItsTypeCode() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.recyclerview), "客家山歌常设展演");   // a recommendation of type 15
        Intent intent = nextStarted(main);
        assertEquals(ActivityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The id arrives as a String extra, so "70501" is compared as text.
        assertEquals("70501", intent.getStringExtra("id"));

        // The camera permission is granted on the application before the scan button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.scan).performClick();
        assertEquals("com.zbar.lib.ActivityScanerCode", started(main));
        main.findViewById(R.id.message).performClick();
        assertEquals(InfomationMainActivity.class.getName(), started(main));
    }

    private static CheckBox collectBox(MainActivity main) {
        // The title's direct parent is taken as the card, so this works only while the collect
        // checkbox is a descendant of that parent.
        return ((View) find(main.findViewById(R.id.recyclerview), "采茶戏经典选段").getParent()).findViewById(R.id.collect_cbx);
    }

    @Test
    public void guessYouLikeCollectsOnlyForALoggedInUser() throws Exception {
        MainActivity main = home();
        View card = (View) find(main.findViewById(R.id.recyclerview), "采茶戏经典选段").getParent();
        card.findViewById(R.id.collect_cbx).performClick();
        // The latest dialog is awaited and returned, and its window's text must carry the
        // not-logged-in message.
        Dialog prompt = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(text(prompt.getWindow().getDecorView()).contains("您未登录或登录超时!"));

        logIn("test");
        MainActivity again = home();
        // After logIn a fresh home is needed, and the same card's checkbox must then show the
        // count "1" and be checked.
        collectBox(again).performClick();
        // the card is found again: the list may have bound its view to another item meanwhile
        waitFor(() -> "1".contentEquals(collectBox(again).getText()));
        assertTrue(collectBox(again).isChecked());
    }

    /** On a phone's screen, down through the cards: a card tapped while logged out is redrawn unchecked. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void guessYouLikeCardsTappedLoggedOutAreRedrawn() throws Exception {
        // The home is built directly rather than through home(), so nothing waits for the seeded
        // texts on this short screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // Each poll scrolls a further 150 px until a collect checkbox is bound, and its non-null
        // result ends the wait.
        waitFor(() -> {   // down to the cards
            list.scrollBy(0, 150);
            return list.findViewById(R.id.collect_cbx);
        });
        // Eight clicks in all, each followed by a 150 px scroll, so the checks cover the cards
        // that come into view along about 1200 px of list.
        for (int step = 0; step < 8; step++) {
            // findViewById returns the first collect checkbox in the list's child order, so each
            // step clicks whichever card comes first after the last scroll.
            list.<CheckBox>findViewById(R.id.collect_cbx).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the redrawn card is laid out
            assertFalse(list.<CheckBox>findViewById(R.id.collect_cbx).isChecked());
            list.scrollBy(0, 150);
        }
    }

    @Test
    public void newsTabsListTheirTypeAndAnItemOpensItsDetails() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.message).performClick();
        InfomationMainActivity news = open(nextStarted(main));
        waitFor(() -> text(news).contains("春节文艺汇演"));
        assertTrue(text(news).contains("通知公告") && text(news).contains("活动预告"));
        // The first fragment from the manager is taken to be the first tab's page, which is
        // expected to list 春节文艺汇演 and not the other tab's training news.
        View firstTab = news.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(text(firstTab).contains("春节文艺汇演"));
        assertFalse(text(firstTab).contains("暑期公益培训"));               // another type's tab

        tap(firstTab, "章贡区文化馆春节文艺汇演圆满落幕");
        InfomationDetailsActivity details = open(nextStarted(news));
        waitFor(() -> text(details).contains("来自 章贡区文化馆"));
        assertTrue(text(details).contains("36"));                           // browsed once more
    }

    @Test
    public void newsSearchListsOnlyMatchingNews() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.message).performClick();
        InfomationMainActivity news = open(nextStarted(main));
        news.findViewById(R.id.search_iv).performClick();
        InfomationSearchActivity search = open(nextStarted(news));
        // "通知" matches the training notice but not the festival report, and a keyword with no
        // match must bring up the empty state "暂无数据".
        search(search.searchContent, "通知");
        waitFor(() -> text(search).contains("关于暑期公益培训报名的通知"));
        assertFalse(text(search).contains("春节文艺汇演"));

        search(search.searchContent, "无此新闻");
        waitFor(() -> text(search).contains("暂无数据"));
    }

    @Test
    public void globalSearchFindsMatchingRecordsByTypeAndKeepsTheHistory() throws Exception {
        MainActivity main = home();
        HomeSearchActivity search = open(nextStarted(main.findViewById(R.id.search_content), main));
        search(search.searchContent, "山歌");
        waitFor(() -> text(search).contains("客家山歌专场演出预告"));
        String shown = text(search);
        // Results are labelled "type | title", so one keyword can list an activity and a
        // video-on-demand item together while the unmatched training class stays out.
        assertTrue(shown, shown.contains("活动 | 客家山歌常设展演") && shown.contains("点播 | 客家山歌教学"));
        assertFalse(shown, shown.contains("客家剪纸常年班"));

        tap(search.resultLayout, "客家山歌常设展演");
        Intent details = nextStarted(search);
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("70501", details.getStringExtra("id"));

        // Reopening the search shows the earlier keyword as history. Clear removes it, and a third
        // search screen checks that the removal lasts beyond the screen that did it.
        HomeSearchActivity again = open(nextStarted(main.findViewById(R.id.search_content), main));
        waitFor(() -> text(again).contains("山歌"));
        again.findViewById(R.id.clear).performClick();
        assertFalse(text(again).contains("山歌"));
        HomeSearchActivity third = open(nextStarted(main.findViewById(R.id.search_content), main));
        assertFalse(text(third).contains("山歌"));

        // a type from the list keeps only its records: 艺术交流, the works of art
        search(third.searchContent, "采茶戏");
        waitFor(() -> text(third).contains("点播 | 采茶戏经典选段"));
        // The type label opens a popup window, and its list is scrolled to position 10 so the row
        // for 艺术交流 is bound before row() looks for it.
        third.resultLayout.findViewById(R.id.type_tv).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RecyclerView) types.findViewById(R.id.recyclerview)).scrollToPosition(10);
        row(types, "艺术交流").performClick();
        // Filtering by type must both add the art-exchange work and drop the video result that
        // matched the same keyword.
        waitFor(() -> text(third).contains("艺术交流 | 赣南采茶戏《睄妹子》") && !text(third).contains("采茶戏经典选段"));
        assertFalse(text(third).contains("赣南采茶戏进社区"));
    }

    private static Intent nextStarted(View button, Activity from) throws Exception {
        // Clicks the given view, then returns the next Intent started from the given activity.
        button.performClick();
        return nextStarted(from);
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        MainActivity main = home();
        HomeSearchActivity search = open(nextStarted(main.findViewById(R.id.search_content), main));
        // A keyword of spaces only counts as empty, so it must raise the toast and leave the
        // search layout showing instead of results.
        search(search.searchContent, "  ");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.searchLayout.getVisibility());
    }

    @Test
    public void calendarListsWhatTakesPlaceOnTheChosenDay() throws Exception {
        CalendarActivity calendar = calendar();
        // The wait returns the shown text only once both current items are listed and null before
        // that, so the checks below run on a fully loaded day.
        String shown = waitFor(() -> text(calendar).contains("客家山歌常设展演") && text(calendar).contains("客家剪纸常年班")
                ? text(calendar) : null);
        assertFalse(shown, shown.contains("春节书法作品展") || shown.contains("古筝入门班"));   // over
        tap(calendar.findViewById(R.id.viewpager), "客家山歌常设展演");
        assertEquals(ActivityDetailsActivity.class.getName(), started(calendar));
    }

    /** 我的 › 文化日历, from the start. */
    private static CalendarActivity calendar() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.main_tab_person).performClick();
        settle();
        // settle() runs between the tab switch and the tap so the person page's rows exist when
        // "文化日历" is looked up.
        tap(main.findViewById(R.id.main_container), "文化日历");
        return next(main);
    }

    /** The page that the calendar's pager shows. */
    private static View shownPage(CalendarActivity calendar) {
        // Returns the first fragment whose user-visible hint is set and whose view exists, or
        // null. The hint tells the current page apart from neighbouring pages that the pager keeps
        // alive.
        for (Fragment page : calendar.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    @Test
    public void calendarTabsOpenAsOftenAsTheyAreTappedAndShowTheDay() throws Exception {
        CalendarActivity calendar = calendar();
        String[] tabs = {"全部", "活动", "培训"};
        String[] shows = {"客家剪纸常年班", "客家山歌常设展演", "客家剪纸常年班"};
        // Each tab is tapped twice in a mixed order starting away from 全部, so a tab is checked
        // both on first opening and on return. Both 全部 and 培训 are expected to show the paper-cut
        // class and 活动 the folk-song show, and click returns false when the tab's text is not
        // found.
        for (int tab : new int[] {2, 0, 1, 2, 0, 1}) {
            assertTrue(tabs[tab], click(calendar.findViewById(R.id.tabSegment), tabs[tab]));
            waitFor(() -> shownPage(calendar) != null && listRow(shownPage(calendar), shows[tab]) != null);
        }
    }
}
