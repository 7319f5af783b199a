/*
 * Robolectric tests that run the culture sections reached from the home menu, each test as one
 * user path through real screens and dialogs. home waits until the main screen's content has
 * arrived. fromMenu pages through the home menu's pager until an entry shows, then opens it. tap,
 * press and inDialog click and then let the main looper run, so work posted by a click happens
 * before the next step. page makes a pager page current and returns its fragment's view. dialog
 * reads the latest dialog. pickPicture writes a picture file, drives the image picker and hands
 * its result back to the screen that asked. Steps inside a test depend on earlier ones, for
 * example an application sent from a troupe's details is then looked for under 我的社团.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.app.ui.activity.club.AlbumActivity;
import com.elveza.app.ui.activity.club.ClubApplyActivity;
import com.elveza.app.ui.activity.club.ClubDetailsActivity;
import com.elveza.app.ui.activity.club.ClubListActivity;
import com.elveza.app.ui.activity.club.ClubSearchActivity;
import com.elveza.app.ui.activity.club.QuitClubActivity;
import com.elveza.app.ui.activity.community.CommunityActivity;
import com.elveza.app.ui.activity.community.CommunitySearchActivity;
import com.elveza.app.ui.activity.featured.CulturalHeritageMainActivity;
import com.elveza.app.ui.activity.featured.InheritorDetailsActivity;
import com.elveza.app.ui.activity.featured.ProjectDetailsActivity;
import com.elveza.app.ui.activity.production.ProductionDetailsActivity;
import com.elveza.app.ui.activity.production.ProductionListActivity;
import com.elveza.app.ui.activity.production.PublishProductionActivity;
import com.elveza.app.ui.activity.user.CertificationActivity;
import com.elveza.app.ui.activity.user.MyClubActivity;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.app.ui.activity.virtuosity.VirtuosityDetailsActivity;
import com.elveza.app.ui.activity.virtuosity.VirtuosityListActivity;
import com.elveza.app.ui.activity.virtuosity.VirtuositySearchActivity;
import com.elveza.app.ui.activity.volunteer.AddSpecialityActivity;
import com.elveza.app.ui.activity.volunteer.VolunteerApplyActivity;
import com.elveza.app.ui.activity.volunteer.VolunteerJoinActivity;
import com.elveza.app.ui.activity.vr.VRListActivity;
import com.elveza.app.ui.activity.vr.VRSearchActivity;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The culture sections from the home menu: art troupes, heritage, artworks, VR, community news, art exchange, volunteers. */
@Config(qualifiers = "h2000dp")   // tall enough that the lists lay out every row
public class CultureTest extends AppTest {

    /** The program's main screen with its home page loaded (so that no late answer redraws it under a later screen). */
    private static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Both the menu's 艺术团 entry and the 猜你喜欢 section must show before settle, so the home
        // screen has all its content.
        waitFor(() -> text(main).contains("艺术团") && text(main).contains("猜你喜欢"));
        settle();
        return main;
    }

    /** The screen that the home menu's entry of that name opens. */
    private static <A extends Activity> A fromMenu(String entry) throws Exception {
        MainActivity main = home();
        ViewPager menu = main.findViewById(R.id.home_entrance).findViewById(R.id.viewpager);
        // Pages are tried from the first one upward until the entry is found. find skips invisible
        // views, so a match means the entry is on the page being shown.
        for (int page = 0; find(menu, entry) == null; page++) {
            menu.setCurrentItem(page, false);
            text(main);
        }
        // The click is made on the menu pager, so an entry elsewhere on the home screen with the
        // same text cannot be hit.
        tap(menu, entry);
        return next(main);
    }

    /** The screen of that type that the activity starts, past the permission requests that come first. */
    private static <A extends Activity> A started(Activity from, Class<A> type) throws Exception {
        return open(waitFor(() -> {
            // Each call to getNextStartedActivity consumes one recorded intent. Intents without a
            // component, or for another class, are dropped until one names the requested type.
            Intent next = shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(type.getName()) ? next : null;
        }));
    }

    /** Taps what shows the text, once it is there: the nearest ancestor that takes clicks, as a finger would. */
    private static void tap(View root, String text) throws Exception {
        // The wait runs first, so find is only called once the text is there.
        showing(root, text);
        View view = find(root, text);
        // The climb stops at the first ancestor with a click listener, so a label inside a row
        // clicks the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs whatever the click posted, such as a started screen or a dialog, before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, String text) throws Exception {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view, then lets the main looper run (ButterKnife takes one click per frame). */
    private static void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. contentEquals
     * compares the text exactly, so "合唱" does not match "客家山歌合唱团". A view that is not visible is
     * skipped together with everything inside it.
     */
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
            // The message repeats the view's text, so a failed wait shows what the screen held
            // instead.
            throw new AssertionError("no " + text + " in" + text(view));
        }
    }

    /** The page of a screen's pager (its fragment's view), made current once the pages' answers are in. */
    private static View page(Activity screen, int pager, int index) throws Exception {
        settle();   // a page that the pager drops must not get its answer late
        ViewPager pages = screen.findViewById(pager);
        // With smooth scrolling off the page changes at once. The idle that follows lets the
        // fragment create its view before getView is read.
        pages.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentAdapter) pages.getAdapter()).getItem(index).getView();
    }

    /** Clicks the view of the latest dialog (once the answers are in) that shows the text. */
    private static void inDialog(String label) throws Exception {
        // The label is the assertion message, so a failure names the button that was not found.
        assertTrue(label, click(dialog(), label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog's view, once the answers are in. */
    private static View dialog() throws Exception {
        settle();
        // Only the most recent dialog is returned, so a dialog opened earlier and left showing is
        // not seen.
        return waitFor(ShadowDialog::getLatestDialog).getWindow().getDecorView();
    }

    private static void search(SearchActivity screen, String keyword) {
        // The keyboard's search action starts the search. Setting the text alone only fills the
        // field.
        screen.searchContent.setText(keyword);
        screen.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks a picture of the device in the image picker that the screen has just opened, and waits for its upload. */
    private static void pickPicture(Activity screen) throws Exception {
        // The file goes into the public pictures directory, which mkdirs creates if it is missing,
        // so the picker has a picture to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The Base64 literal is decoded and written as the picture's bytes.
        Files.write(new File(pictures, "photo.png").toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        // The picker is started for a result, so it is looked for among the intents started for a
        // result.
        ShadowActivity.IntentForResult pick = waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            return next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().equals(ImageGridActivity.class.getName()) ? next : null;
        });
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        View list = grid.getWindow().getDecorView();
        // The ListView is reached by going down through the last child at each level of the
        // picker's layout.
        while (!(list instanceof ListView)) {
            list = ((ViewGroup) list).getChildAt(((ViewGroup) list).getChildCount() - 1);
        }
        shadowOf((ListView) list).performItemClick(0);
        // If choosing the picture did not already finish the picker, its 完成 button returns the
        // choice.
        if (!grid.isFinishing()) {
            click(grid.getWindow().getDecorView(), "完成");
        }
        // The picker's result code and intent go back to the screen as its own result, which
        // triggers the upload that settle then waits for.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        settle();   // the upload
    }

    /** 我的社团, opened from the 我的 tab. */
    private static MyClubActivity myClubs() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.main_tab_person).performClick();
        // Idling lets the 我的 tab's views appear before my_club_tv is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_club_tv).performClick();
        return next(main);
    }

    /** The page of 我的社团 (0), 入团申请 (1) or 退团申请 (2). */
    private static View myClubTab(MyClubActivity mine, int tab) throws Exception {
        return page(mine, R.id.contentViewPager, tab);
    }

    /** The club's page of the given tab (简介, 相册, 成员, 节目, 留言). */
    private static View clubTab(ClubDetailsActivity club, int tab) throws Exception {
        return page(club, R.id.contentViewPager, tab);
    }

    // ---- the jobs, each from its entry in the home menu (我的社团 from the 我的 tab)

    @Test
    public void troupesShowTheirDetailsAndTakeAnApplicationThatShowsUnderMyTroupes() throws Exception {
        logIn("test");
        ClubListActivity clubs = fromMenu("艺术团");
        showing(clubs, "客家山歌合唱团");
        // The tap is limited to the list, so the troupe's name elsewhere on the screen cannot be
        // the view clicked.
        tap(clubs.findViewById(R.id.recyclerview), "赣南采茶戏艺术团");
        ClubDetailsActivity club = next(clubs);
        showing(club, "活动范围：章贡区");
        // Tab 1 is the album. Tapping an album starts AlbumActivity with the album's pictures in
        // the "list" extra, two for 排练现场.
        tap(clubTab(club, 1), "排练现场");
        Intent album = nextStarted(club);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(2, album.getStringArrayListExtra("list").size());
        View members = clubTab(club, 2);
        showing(members, "王芳");
        showing(members, "李明");
        tap(clubTab(club, 3), "采茶戏《睄妹子》选段");
        // Tab 3 lists programs. Tapping one starts a screen with the program's id as the "id"
        // extra.
        assertEquals("110151", nextStarted(club).getStringExtra("id"));
        showing(clubTab(club, 4), "排练很认真，欢迎大家加入");

        // press rather than performClick alone, because a second click in the same frame would be
        // dropped.
        press(club.findViewById(R.id.apply_tv));
        ClubApplyActivity form = next(club);
        ((EditText) form.findViewById(R.id.name_et)).setText("测试用户");
        press(form.findViewById(R.id.sex_layout));
        // The sex field is chosen from a list dialog, and item 0 is taken.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ((EditText) form.findViewById(R.id.select_phone_tv)).setText("13800000001");
        press(form.findViewById(R.id.btn_confirm));
        // The toast is waited for because it follows the answer to the submit. On success the form
        // finishes.
        waitFor(() -> "报名成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        View applications = myClubTab(myClubs(), 1);
        showing(applications, "赣南采茶戏艺术团");
        showing(applications, "取消申请");   // under review (a rejected one shows 驳回)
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
        // The chosen troupe's id is passed on to its details screen.
        assertEquals("110002", nextStarted(search).getStringExtra("id"));
    }

    @Test
    public void applyingNeedsALoginAnOpenPlaceANameAndNoOpenApplication() throws Exception {
        ClubListActivity clubs = fromMenu("艺术团");
        tap(clubs.findViewById(R.id.recyclerview), "客家山歌合唱团");
        ClubDetailsActivity closed = next(clubs);
        showing(closed, "暂不招募");
        // A troupe marked 暂不招募 disables its apply button, so no login check is reached.
        assertFalse(closed.findViewById(R.id.apply_tv).isEnabled());
        tap(clubs.findViewById(R.id.recyclerview), "赣南采茶戏艺术团");
        ClubDetailsActivity club = next(clubs);
        showing(club, "申请加入");
        press(club.findViewById(R.id.apply_tv));
        // A troupe that is recruiting lets the press go through to the login dialog.
        showing(dialog(), "您未登录");

        logIn("liming");   // already a member of 赣南采茶戏艺术团
        press(club.findViewById(R.id.apply_tv));
        ClubApplyActivity form = next(club);
        press(form.findViewById(R.id.btn_confirm));
        // With every field empty, the name is checked first.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.name_et)).setText("李明");
        press(form.findViewById(R.id.sex_layout));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ((EditText) form.findViewById(R.id.select_phone_tv)).setText("13800000003");
        press(form.findViewById(R.id.btn_confirm));
        waitFor(() -> "您已申请加入该社团".equals(ShadowToast.getTextOfLatestToast()));
        // A refused application leaves the form open, unlike a successful one.
        assertFalse(form.isFinishing());
    }

    @Test
    public void myTroupesQuitCancelTheQuitAndDeleteARejectedApplication() throws Exception {
        logIn("test");
        MyClubActivity mine = myClubs();
        View clubs = myClubTab(mine, 0);
        showing(clubs, "客家山歌合唱团");
        tap(clubs, "退团");
        QuitClubActivity quit = next(mine);
        press(quit.findViewById(101));   // the toolbar's submit button
        // Submitting with no reason gives the reason prompt.
        assertEquals("请输入您的退团理由", ShadowToast.getTextOfLatestToast());
        ((EditText) quit.findViewById(R.id.reason_et)).setText("工作太忙");
        press(quit.findViewById(101));
        inDialog("确定");
        assertTrue(quit.isFinishing());

        // A fresh 我的社团 screen is opened so its 退团申请 page includes the request just sent.
        mine = myClubs();
        View leaving = myClubTab(mine, 2);
        showing(leaving, "客家山歌合唱团");
        tap(leaving, "取消申请");
        // Two dialogs follow in order: the confirmation, then the 已取消 notice.
        inDialog("确定");                     // 确定取消退出“客家山歌合唱团”
        showing(dialog(), "已取消");
        inDialog("确定");
        // Once the quit request is taken back, the troupe leaves the 退团申请 page and shows again on
        // the 我的社团 page of a fresh screen.
        waitFor(() -> !text(leaving).contains("客家山歌合唱团"));
        showing(myClubTab(myClubs(), 0), "客家山歌合唱团");

        // This screen was opened before the fresh one just above, and its 入团申请 page still lists a
        // rejected application.
        View applications = myClubTab(mine, 1);
        showing(applications, "驳回");
        tap(applications, "删除");
        // Deleting that application gives a toast, and its 驳回 row leaves the list.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !text(applications).contains("驳回"));
    }

    @Test
    public void heritageNewsInheritorsAndProjectsOpenTheirDetails() throws Exception {
        CulturalHeritageMainActivity heritage = fromMenu("非遗文化");
        // The heritage pager holds news at page 0, inheritors at 1 and projects at 2.
        tap(page(heritage, R.id.viewpager, 0), "赣南采茶戏入选非遗保护名录");
        showing(next(heritage), "来自 章贡区文化馆");
        showing(page(heritage, R.id.viewpager, 2), "客家剪纸");

        tap(page(heritage, R.id.viewpager, 1), "陈桂兰");
        InheritorDetailsActivity inheritor = next(heritage);
        showing(inheritor, "国家级 | 传统戏剧");
        // Page 1 of the inheritor's own pager lists the inheritor's projects. Tapping one opens
        // its project details.
        tap(page(inheritor, R.id.contentViewPager, 1), "赣南采茶戏");
        ProjectDetailsActivity project = next(inheritor);
        showing(project, "国家级 | 传统戏剧");
        showing(project, "赣州市");
    }

    @Test
    public void artworksListByCategoryOpenTheirPicturesAndSearch() throws Exception {
        VirtuosityListActivity works = fromMenu("作品鉴赏");
        showing(page(works, R.id.viewpager, 3), "赣南采茶戏剧照");   // 摄影, after 推荐, 书画 and 戏曲
        tap(page(works, R.id.viewpager, 0), "赣南采茶戏剧照");       // 推荐
        VirtuosityDetailsActivity work = next(works);
        showing(work, "采茶戏演出的剧照一组");
        RecyclerView pictures = work.findViewById(R.id.img_recyclerview);
        // Two pictures are waited for, so getChildAt(1) exists when it is pressed.
        waitFor(() -> pictures.getChildCount() == 2);
        press(pictures.getChildAt(1));
        Intent viewer = nextStarted(work);
        assertEquals(ImgViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives every picture path in "list" and the index of the pressed one in
        // "item". The pressed second cell should be index 1.
        assertEquals("/Content/Images/opus_p2.png", viewer.getStringArrayListExtra("list").get(viewer.getIntExtra("item", 0)));

        press(works.findViewById(101));   // the toolbar's search button
        VirtuositySearchActivity search = next(works);
        search(search, "剧照");
        showing(search, "赣南采茶戏剧照");
        assertFalse(text(search).contains("客家围屋摄影作品"));
    }

    @Test
    public void vrPanoramasOpenTheirPageAndSearch() throws Exception {
        VRListActivity vr = fromMenu("全景展厅");
        tap(vr, "图书馆全景漫游");
        Intent web = nextStarted(vr);
        assertEquals(LoadWebActivity.class.getName(), web.getComponent().getClassName());
        // The page address is passed to LoadWebActivity in the "url" extra.
        assertEquals("http://127.0.0.1:18090/Content/VR/library.html", web.getStringExtra("url"));

        press(vr.findViewById(102));   // the toolbar's search button
        VRSearchActivity search = next(vr);
        search(search, "博物馆");
        showing(search, "博物馆展厅漫游");
        assertFalse(text(search).contains("图书馆全景漫游"));
    }

    @Test
    public void communityNewsListByCategoryOpenTheirDetailsAndSearch() throws Exception {
        CommunityActivity community = fromMenu("公益活动");
        showing(community, "党建活动");                 // a category tab from the dictionary
        // The tap is limited to the list, so a category tab with the same text cannot be the view
        // clicked.
        tap(community.findViewById(R.id.recyclerview), "社区广场文艺汇演");
        showing(next(community), "来自 解放街道");

        press(community.findViewById(102));   // the toolbar's search button
        CommunitySearchActivity search = next(community);
        search(search, "党员");
        showing(search, "党员志愿服务进社区");
        assertFalse(text(search).contains("社区广场文艺汇演"));
    }

    @Test
    public void artExchangeListsWorksAndACertifiedUserPublishesOne() throws Exception {
        logIn("wangfang");
        ProductionListActivity works = fromMenu("艺术交流");
        // Page 0 shows every work. The new work is looked for later on page 1, its category's
        // page.
        tap(page(works, R.id.viewpager, 0), "赣南春色");          // 推荐: every work
        showing(next(works), "春天的赣南水彩写生");

        press(works.findViewById(101));   // the toolbar's publish button
        // started is used because permission requests can be started before the publish screen.
        PublishProductionActivity publish = started(works, PublishProductionActivity.class);
        ((EditText) publish.findViewById(R.id.title_et)).setText("章江夜色");
        press(publish.findViewById(R.id.select_category_layout));
        inDialog("书画摄影");
        ((EditText) publish.findViewById(R.id.label_et)).setText("摄影");
        ((EditText) publish.findViewById(R.id.et_content)).setText("夜里的章江");
        // The cover is picked first. After that the media list's first cell adds a second picture.
        press(publish.findViewById(R.id.cover_img));
        pickPicture(publish);
        RecyclerView media = publish.findViewById(R.id.recyclerview);
        press(media.getChildAt(0).findViewById(R.id.img_photo));   // the add cell
        pickPicture(publish);
        press(publish.findViewById(1));   // 发布
        // On success the publish screen finishes.
        waitFor(() -> "发布成功，等待审核通过".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publish.isFinishing());

        // A fresh list shows the new work under its category page.
        ProductionListActivity again = fromMenu("艺术交流");
        tap(page(again, R.id.viewpager, 1), "章江夜色");          // 书画摄影
        ProductionDetailsActivity work = next(again);
        showing(work, "夜里的章江");
        RecyclerView pictures = work.findViewById(R.id.img_recyclerview);
        waitFor(() -> pictures.getChildCount() > 0);
        press(pictures.getChildAt(0));
        Intent viewer = nextStarted(work);
        assertEquals(ImgViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The picture's path lies under the upload folder, which shows the picked file was
        // uploaded and not kept as a device path.
        assertTrue(viewer.getStringArrayListExtra("list").get(0).startsWith("/Content/Upload/"));
    }

    @Test
    public void publishingAWorkNeedsRealNameCertification() throws Exception {
        logIn("test");
        ProductionListActivity works = fromMenu("艺术交流");
        showing(works, "推荐");
        press(works.findViewById(101));
        inDialog("确定");   // 您未实名认证，请先实名认证才能发布作品!
        started(works, CertificationActivity.class);
    }

    @Test
    public void aVolunteerPledgesAddsASpecialityAndAppliesWithEveryRequiredField() throws Exception {
        logIn("wangfang");
        // The volunteer screen is opened straight from an intent, not through the home menu.
        VolunteerJoinActivity join = open(new Intent(RuntimeEnvironment.getApplication(), VolunteerJoinActivity.class));
        settle();
        press(join.findViewById(R.id.btn_join));
        showing(dialog(), "文化志愿者服务承诺书");
        // The pledge's checkbox must be ticked before 确定 goes on to the application form.
        press(dialog().findViewById(R.id.checkbox));
        inDialog("确定");
        VolunteerApplyActivity form = started(join, VolunteerApplyActivity.class);
        settle();
        press(form.findViewById(R.id.btn_confirm));
        // With every field empty, the name is checked first.
        assertEquals("请输入你的姓名", ShadowToast.getTextOfLatestToast());

        RecyclerView specialities = form.findViewById(R.id.recyclerview);
        press(specialities.getChildAt(0));   // the add tile
        // The speciality screen is started for a result. Its result is handed back by hand once it
        // is saved.
        ShadowActivity.IntentForResult add = shadowOf(form).getNextStartedActivityForResult();
        AddSpecialityActivity speciality = open(add.intent);
        settle();
        press(speciality.findViewById(R.id.type_layout));
        inDialog("声乐");
        ((EditText) speciality.findViewById(R.id.theme_et)).setText("客家山歌");
        ((EditText) speciality.findViewById(R.id.duration_et)).setText("5年");
        press(speciality.findViewById(R.id.photo_iv));
        pickPicture(speciality);
        ((EditText) speciality.findViewById(R.id.introduce_et)).setText("会唱二十首山歌");
        press(speciality.findViewById(102));   // the toolbar's save button
        shadowOf(form).receiveResult(add.intent, shadowOf(speciality).getResultCode(), shadowOf(speciality).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, specialities.getChildCount());   // the speciality before the add tile

        ((EditText) form.findViewById(R.id.name_et)).setText("王芳");
        press(form.findViewById(R.id.birth_layout));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, since DatePicker months count from 0.
        birthday.getDatePicker().updateDate(1990, 0, 1);
        // Pressing the dialog's positive button is what writes the date to the form.
        press(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        press(form.findViewById(R.id.photo_iv));
        pickPicture(form);
        ((EditText) form.findViewById(R.id.select_phone_tv)).setText("13800000002");
        ((EditText) form.findViewById(R.id.workunit_tv)).setText("赣州市第一中学");
        press(form.findViewById(R.id.venue_layout));
        inDialog("赣州市博物馆");
        ((EditText) form.findViewById(R.id.introduce_et)).setText("周末有空，愿意做阅读推广志愿者");
        press(form.findViewById(R.id.btn_confirm));
        // The 提交成功 dialog appears only after every required field, the speciality, the photo and
        // the venue are filled.
        showing(dialog(), "提交成功");
    }
}
