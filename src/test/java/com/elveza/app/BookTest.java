package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.ui.activity.MainActivity;
import com.elveza.book.AudioReadActivity;
import com.elveza.book.BookMallActivity;
import com.elveza.book.EBookDetailsActivity;
import com.elveza.book.EBookListActivity;
import com.elveza.book.MyBookCaseActivity;
import com.elveza.book.adapter.BookCaseListAdapter;
import com.elveza.book.fragment.BookCasePageFragment;
import com.elveza.book.fragment.BookPageFragment;
import com.elveza.commonlib.base.BaseListCommentActivity;
import com.elveza.commonlib.bean.DictionaryBean;
import com.elveza.commonlib.common.Constants;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The book module (书屋): the mall and search, reading text and PDF, audio books, video lessons, the bookcase. */
@Config(qualifiers = "h4000dp")   // tall enough that the lists lay out every row
public class BookTest extends AppTest {

    /** As on a device, binding a service creates it: the audio player's MusicService and its notification. */
    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void bindNoServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The mall, opened from the home menu's 书屋 entry (/sw) the way MenueAdapter opens it. */
    private static BookMallActivity mall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Router.newIntent(main).to(BookMallActivity.class).putString("title", "书屋").launch();
        return next(main);
    }

    /** The book list of the mall's menu entry (电子书, 有声书, 视频书). */
    private static EBookListActivity list(String entry) throws Exception {
        BookMallActivity mall = mall();
        assertTrue(click(mall.getWindow().getDecorView(), entry));
        return next(mall);
    }

    /** The details of a book of the list, once its chapters have come (they go to the reader). */
    private static EBookDetailsActivity details(Activity list, String book) throws Exception {
        row(list.getWindow().getDecorView(), book).performClick();
        EBookDetailsActivity details = next(list);
        waitFor(() -> text(details).contains("共 2章"));
        return details;
    }

    /** The reader that the details' 开始阅读 / 收听 / 播放 opens, given the chapters once they are there. */
    private static Intent startReading(EBookDetailsActivity details) throws Exception {
        waitFor(() -> ReflectionHelpers.getField(details, "catalogueId") != null);   // the chapters come in their own reply
        details.findViewById(R.id.go_read_tv).performClick();
        return nextStarted(details);
    }

    /** Waits for the login prompt to show, then closes it. */
    private static void assertLoginPrompt() throws Exception {
        Dialog prompt = waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && text(latest.getWindow().getDecorView()).contains("您未登录") ? latest : null;
        });
        prompt.dismiss();
    }

    /** The drawable that an image view shows. */
    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Lets the player play on for a while: the main looper's clock, which the player keeps to, in steps of 10 ms. */
    private static void listen(int millis) {
        for (int t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * What the device's decoder would learn of a served WAV file: its length in ms, from the byte
     * rate and the data size of its header.
     */
    private static void decodable(String path) throws Exception {
        String url = Constants.BASE_URL + path;
        byte[] header = new byte[44];
        try (InputStream in = new URL(url).openStream()) {
            new DataInputStream(in).readFully(header);
        }
        ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int millis = (int) (b.getInt(40) * 1000L / b.getInt(28));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    @Test
    public void theMallShowsItsBooksAndTheEBooksByCategory() throws Exception {
        BookMallActivity mall = mall();
        waitFor(() -> text(mall).contains("精品好书 | 唐诗朗读 | 诗词,朗读 | 230人阅读"));   // the most read first
        assertTrue(text(mall).contains("书法入门视频课 | 何老师 | 从握笔到楷书"));           // the newest in the banner
        assertTrue(click(mall.getWindow().getDecorView(), "电子书"));
        EBookListActivity list = next(mall);
        waitFor(() -> text(list).contains("全部 | 文学 | 历史 | 少儿"));
        row(list.getWindow().getDecorView(), "小石头的旅行");
        assertTrue(text(list).contains("赣州古城墙图志 | 刘清"));
        assertFalse(text(list).contains("唐诗朗读"));   // an audio book
        View literature = null;   // the page of the category 文学, next to 全部
        for (Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page instanceof BookPageFragment
                    && "文学".equals(((DictionaryBean) page.getArguments().getParcelable("CATEGORY")).getDisplayName())) {
                literature = page.getView();
            }
        }
        row(literature, "客家围屋的故事");
        assertFalse(text(literature).contains("小石头的旅行"));
        row(list.getWindow().getDecorView(), "客家围屋的故事").performClick();
        Intent details = nextStarted(list);
        assertEquals(EBookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("141001", details.getStringExtra("id"));
    }

    @Test
    public void aSearchFindsTheBookOfTheKeywordAndNotAnother() throws Exception {
        BookMallActivity mall = mall();
        Activity search = search(mall, "围屋");
        // the e-books were all listed before; now the one of the keyword is, and the other is not
        waitFor(() -> text(search).contains("客家围屋的故事") && !text(search).contains("小石头的旅行"));
    }

    @Test
    public void aSearchKeepsItsBooksWhenItsScreenComesBack() throws Exception {
        Activity search = search(mall(), "围屋");
        waitFor(() -> text(search).contains("客家围屋的故事") && !text(search).contains("小石头的旅行"));
        // a book opened from the results and closed again: the screen pauses and resumes, and its lists load again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(search);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(search);
        quiet();
        assertTrue(text(search).contains("客家围屋的故事"));
        assertFalse(text(search).contains("小石头的旅行"));
    }

    /** The title bar's search button, then the keyword searched on the screen that it opens. */
    private static Activity search(Activity from, String word) throws Exception {
        from.findViewById(101).performClick();
        Activity search = next(from);
        quiet();   // its lists' first answers, which the keyword's answer is to replace
        EditText keyword = search.findViewById(R.id.search_content);
        keyword.setText(word);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void aSearchFromAListWhosePagerLetPagesGoThrowsNothingAndLeavesTheList() throws Exception {
        EBookListActivity list = list("电子书");
        row(list.getWindow().getDecorView(), "小石头的旅行");
        ViewPager pager = list.findViewById(R.id.viewpager);
        pager.setCurrentItem(3, false);   // 少儿 (as its tab, less the scroll): the pager lets 全部 and 文学 go
        List<Throwable> thrown = uncaught();
        Activity search = search(list, "赣州");
        waitFor(() -> text(search).contains("赣州古城墙图志") && !text(search).contains("客家围屋的故事"));
        settle();
        assertEquals("[]", thrown.toString());
        pager.setCurrentItem(0, false);   // back on 全部, with all the e-books
        waitFor(() -> text(list).contains("小石头的旅行") && text(list).contains("客家围屋的故事"));
    }

    @Test
    public void aTextChapterShowsItsText() throws Exception {
        EBookDetailsActivity details = details(list("电子书"), "客家围屋的故事");
        waitFor(() -> text(details).contains("围屋的故事写得很亲切"));   // the readers' comments
        waitFor(() -> text(details).contains("猜你喜欢 | 赣州古城墙图志 | 小石头的旅行"));   // other e-books, most read first
        assertTrue(text(details).contains("钟文 | 章节 2章"));
        row(details.getWindow().getDecorView(), "围屋的故事写得很亲切").performClick();   // a comment opens no book
        assertNull(shadowOf(details).getNextStartedActivity());
        details.findViewById(R.id.all_comment_layout).performClick();
        Intent comments = nextStarted(details);
        assertEquals(BaseListCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("141001", comments.getStringExtra("objectId"));

        details.findViewById(R.id.catalogue_layout).performClick();
        Activity catalogue = next(details);
        row(catalogue.getWindow().getDecorView(), "第二章 围屋里的日子").performClick();
        Activity reader = next(catalogue);
        WebView page = reader.findViewById(R.id.webView);
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL()).data.contains("天井里晒着谷子"));
    }

    @Test
    public void aPdfChapterShowsItsPages() throws Exception {
        EBookDetailsActivity details = details(list("电子书"), "赣州古城墙图志");
        Activity reader = open(startReading(details));
        waitFor(() -> text(reader).contains("赣州古城墙图志 | 第 1 页 | 1 / 2"));   // the served file has two pages
    }

    @Test
    public void theAudioBookPlaysPausesAndGoesToTheNextChapter() throws Exception {
        decodable("/book/poem1.wav");
        decodable("/book/poem2.wav");
        BookMallActivity mall = mall();
        assertTrue(click(mall.getWindow().getDecorView(), "有声书"));
        ActivityController<EBookListActivity> listing = Robolectric.buildActivity(EBookListActivity.class, nextStarted(mall)).setup();
        EBookDetailsActivity details = details(listing.get(), "唐诗朗读");
        Intent reading = startReading(details);
        ShadowChoreographer.setPaused(true);   // from here time passes as the test lets the player play
        ActivityController<AudioReadActivity> player = Robolectric.buildActivity(AudioReadActivity.class, reading).setup();
        AudioReadActivity audio = player.get();
        SeekBar seekbar = audio.findViewById(R.id.seekbar);
        listen(1500);
        assertTrue(text(audio).contains("静夜思 | 00:01 | 00:02"));   // the first chapter, two seconds long
        int at = seekbar.getProgress();
        audio.findViewById(R.id.play_iv).performClick();
        assertEquals(R.drawable.icon_audio_play, image(audio, R.id.play_iv));
        listen(1500);
        assertEquals(at, seekbar.getProgress());   // paused: no further, and the chapter goes on
        assertTrue(text(audio).contains("静夜思"));
        audio.findViewById(R.id.play_iv).performClick();
        assertEquals(R.drawable.icon_audio_pause, image(audio, R.id.play_iv));
        listen(100);   // a click right after another one is not taken
        audio.findViewById(R.id.next_iv).performClick();
        listen(100);
        assertTrue(text(audio).contains("春晓 | 00:00 | 00:01"));
        audio.findViewById(R.id.prev_iv).performClick();
        listen(100);
        assertTrue(text(audio).contains("静夜思 | 00:00 | 00:02"));
        // a seek near the end: the chapter ends soon after, and the next one plays
        seekbar.setProgress(1800);
        shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
        listen(400);
        assertTrue(text(audio).contains("春晓 | 00:00 | 00:01"));
        // the catalogue names the mode that plays, also after a switch on the player
        audio.findViewById(R.id.play_list_iv).performClick();
        listen(100);
        Dialog catalogue = ShadowDialog.getLatestDialog();
        assertEquals("顺序播放", ((TextView) catalogue.findViewById(R.id.text)).getText().toString());
        catalogue.dismiss();
        audio.findViewById(R.id.circulation_state).performClick();
        listen(100);
        audio.findViewById(R.id.play_list_iv).performClick();
        listen(100);
        assertEquals("单曲播放", ((TextView) catalogue.findViewById(R.id.text)).getText().toString());
        catalogue.dismiss();
        audio.findViewById(R.id.circulation_state).performClick();
        listen(100);

        // the notification of the player's service: its buttons drive the player
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View notification = shadowOf(notifications).getNotification(412).contentView.apply(app, new FrameLayout(app));
        assertTrue(text(notification).contains("春晓"));
        notification.findViewById(R.id.pause_iv).performClick();
        listen(100);
        assertEquals(R.drawable.icon_audio_play, image(audio, R.id.play_iv));

        // back on the list, the player bar shows the book that the notification plays again
        player.pause().stop().destroy();
        notification.findViewById(R.id.play_iv).performClick();
        listen(100);
        listing.pause().resume();
        EBookListActivity list = listing.get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.audio_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.play_iv).getVisibility());
        list.findViewById(R.id.audio_layout).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.play_iv).getVisibility());
    }

    @Test
    public void aVideoLessonPlaysItsChapters() throws Exception {
        EBookDetailsActivity details = details(list("视频书"), "书法入门视频课");
        Activity lesson = open(startReading(details));
        NiceVideoPlayer video = lesson.findViewById(R.id.videoplayer);
        waitFor(() -> video.isPlaying());
        assertEquals(Constants.IMG_URL + "/book/lesson1.mp4", video.getUrl());
        assertTrue(text(lesson).contains("章节 2"));
        row(lesson.getWindow().getDecorView(), "第二课 横与竖").performClick();
        assertEquals(Constants.IMG_URL + "/book/lesson2.mp4", video.getUrl());
        assertTrue(video.isPlaying());
    }

    @Test
    public void aBookAddedToTheShelfIsListedAndThenRemoved() throws Exception {
        logIn("test");
        BookMallActivity mall = mall();   // it fetches a new token: the login outlives it
        assertTrue(click(mall.getWindow().getDecorView(), "电子书"));
        EBookDetailsActivity details = details(next(mall), "客家围屋的故事");
        TextView join = details.findViewById(R.id.join_bookrack_tv);
        join.performClick();
        waitFor(() -> "已加入".contentEquals(join.getText()));

        mall.findViewById(102).performClick();   // the bookcase button of the title bar
        MyBookCaseActivity shelf = next(mall);
        RecyclerView unread = null;   // the page 未阅读完 (readType 3)
        for (Fragment page : shelf.getSupportFragmentManager().getFragments()) {
            if (page instanceof BookCasePageFragment && page.getArguments().getInt("ARG_PAGE") == 3) {
                unread = page.getView().findViewById(R.id.book_recyclerview);
            }
        }
        BookCaseListAdapter books = (BookCaseListAdapter) unread.getAdapter();
        waitFor(() -> books.getData().size() == 1);   // the user's own: another's unread book is not listed
        assertEquals("141001", books.getData().get(0).getBookId());

        shelf.findViewById(101).performClick();   // 管理
        shadowOf(Looper.getMainLooper()).idle();
        unread.getChildAt(0).findViewById(R.id.delete_cbx).performClick();
        shelf.findViewById(R.id.delete_btn).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> books.getData().isEmpty());   // listed again from the store
    }

    @Test
    public void theBookcaseAsksToLogInFirst() throws Exception {
        BookMallActivity mall = mall();
        mall.findViewById(102).performClick();
        assertLoginPrompt();
        assertTrue(click(mall.getWindow().getDecorView(), "电子书"));
        EBookDetailsActivity details = details(next(mall), "客家围屋的故事");
        details.findViewById(R.id.join_bookrack_tv).performClick();
        assertLoginPrompt();
    }
}
