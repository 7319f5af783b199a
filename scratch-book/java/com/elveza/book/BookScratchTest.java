package com.elveza.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.common.Constants;
import com.sun.net.httpserver.HttpServer;
import com.zhouyou.http.EasyHttp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BookScratchTest {
    static HttpServer server;
    static final List<String> paths = new ArrayList<>();

    static String reply(String path) {
        String ok = "{\"state\":1,\"msg\":\"成功\",\"objects\":";
        if (path.endsWith("getToken")) return ok + "{\"access_token\":\"t\",\"token_type\":\"Bearer\",\"expires_in\":7200}}";
        if (path.endsWith("app-appBookIndex")) return ok + "{\"bookList\":[{\"bookId\":\"11\",\"bookName\":\"横幅书\",\"author\":\"甲\",\"cover\":\"/c.png\",\"abstract\":\"简介一\"}],"
                + "\"goodBook\":[{\"bookId\":\"12\",\"bookName\":\"好书A\",\"cover\":\"/c.png\",\"browseNo\":5,\"bookLabel\":\"小说\",\"evaluation\":\"很好\"},"
                + "{\"bookId\":\"13\",\"bookName\":\"好书B\",\"cover\":\"/c.png\",\"browseNo\":7,\"bookLabel\":\"历史\",\"evaluation\":\"不错\"}]}}";
        if (path.endsWith("frontBookInfoList")) return ok + "{\"datas\":[{\"id\":\"21\",\"bookName\":\"列表书\",\"author\":\"乙\",\"cover\":\"/c.png\",\"abstract\":\"简介\",\"browseNo\":3,\"labelList\":[\"a\",\"b\"]}]}}";
        if (path.endsWith("getChildrenOnCategory")) return ok + "[{\"id\":\"31\",\"displayName\":\"文学\",\"children\":[{\"id\":\"32\",\"displayName\":\"小说\"}]}]}";
        if (path.endsWith("pcOrApp-frontBookInfo")) return ok + "{\"bookName\":\"详情书\",\"author\":\"丙\",\"cover\":\"/c.png\",\"abstract\":\"详情简介\",\"bookFormat\":2,\"browseNo\":9,\"chapterNo\":2,\"commentNo\":1,\"star\":4.5,\"labelList\":[\"x\"],\"isMyBookcase\":0}}";
        if (path.endsWith("all-alsoLikeBook")) return ok + "[{\"id\":\"22\",\"bookName\":\"喜欢书\",\"cover\":\"/c.png\",\"labelList\":[]}]}";
        if (path.endsWith("getChapterList")) return ok + "{\"datas\":[{\"id\":\"41\",\"title\":\"第一章\",\"url\":\"/a1.mp3\",\"cover\":\"/c.png\",\"browseNo\":1},{\"id\":\"42\",\"title\":\"第二章\",\"url\":\"/a2.mp3\",\"cover\":\"/c.png\",\"browseNo\":2}]}}";
        if (path.endsWith("getChapterInfo")) return ok + "{\"id\":\"41\",\"title\":\"第一章\",\"url\":\"/a1.pdf\",\"mainBoby\":\"<p>正文</p>\"}}";
        if (path.endsWith("getCommentList")) return ok + "{\"datas\":[]}}";
        if (path.endsWith("getMyBookcase")) return ok + "{\"datas\":[{\"id\":\"51\",\"bookId\":\"21\",\"cover\":\"/c.png\",\"readProgress\":30}]}}";
        return ok + "{}}";
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (paths) {
                paths.add(path);
            }
            byte[] body = reply(path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointAtServer() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        EasyHttp.getInstance().setBaseUrl(base);
        Constants.BASE_URL = base;
        Constants.IMG_URL = base;
    }

    static View lastRoot;
    static void waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (c.call()) return;
            Thread.sleep(50);
        }
        if (lastRoot != null) dump(lastRoot, "TIMEOUT ");
        throw new AssertionError("timeout");
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void dump(View v, String indent) {
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (v.isShown() ? "" : " (hidden)") + t);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void mallShowsBannerMenuTabsAndGoodBooks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookMallActivity.class).putExtra("title", "书屋");
        final BookMallActivity mall = Robolectric.buildActivity(BookMallActivity.class, intent).setup().get();
        final View root = mall.getWindow().getDecorView(); lastRoot = root;
        final RecyclerView rv = mall.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 6 && hasText(root, "列表书"));
        com.elveza.commonlib.widget.AutoPlayViewPager banner = mall.findViewById(R.id.viewpager);
        System.out.println("banner adapter " + banner.getAdapter() + " children " + banner.getChildCount() + " shown " + banner.isShown() + " h " + banner.getHeight());
        waitFor(() -> hasText(root, "横幅书"));
        rv.scrollToPosition(5);
        waitFor(() -> hasText(root, "好书B"));
        dump(root, "");
        assertTrue(hasText(root, "电子书"));
        root.findViewById(R.id.ebooks_tv).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(EBookListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, next.getIntExtra("type", 0));

        EBookListActivity list = Robolectric.buildActivity(EBookListActivity.class, next).setup().get();
        final View listRoot = list.getWindow().getDecorView(); lastRoot = listRoot;
        waitFor(() -> hasText(listRoot, "文学") && hasText(listRoot, "列表书"));

        BookSearchActivity search = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        assertTrue(hasText(search.getWindow().getDecorView(), "电子图书"));
    }

    @Test
    public void detailsThenAudio() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBookDetailsActivity.class).putExtra("id", "21").putExtra("type", 2);
        final EBookDetailsActivity details = Robolectric.buildActivity(EBookDetailsActivity.class, intent).setup().get();
        final View root = details.getWindow().getDecorView(); lastRoot = root;
        waitFor(() -> hasText(root, "详情书"));
        ((RecyclerView) details.findViewById(R.id.book_recyclerview)).scrollToPosition(1);
        waitFor(() -> hasText(root, "喜欢书"));
        waitFor(() -> {
            details.findViewById(R.id.go_read_tv).performClick();
            return shadowOf(details).peekNextStartedActivity() != null;
        });
        Intent audio = shadowOf(details).getNextStartedActivity();
        assertEquals(AudioReadActivity.class.getName(), audio.getComponent().getClassName());
        ArrayList<SongInfo> songs = audio.getParcelableArrayListExtra("songInfos");
        assertEquals(2, songs.size());
        AudioReadActivity read = Robolectric.buildActivity(AudioReadActivity.class, audio).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        dump(read.getWindow().getDecorView(), "");
        read.findViewById(R.id.next_iv).performClick();
        read.findViewById(R.id.circulation_state).performClick();
        read.findViewById(R.id.play_list_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        root.findViewById(R.id.catalogue_layout).performClick();
        Intent cat = shadowOf(details).getNextStartedActivity();
        assertEquals(CatalogueActivity.class.getName(), cat.getComponent().getClassName());
        CatalogueActivity catalogue = Robolectric.buildActivity(CatalogueActivity.class, cat).setup().get();
        waitFor(() -> hasText(catalogue.getWindow().getDecorView(), "第二章"));
    }

    @Test
    public void readersAndBookcase() throws Exception {
        ArrayList<SongInfo> songs = new ArrayList<>();
        SongInfo s = new SongInfo();
        s.setSongId("41");
        s.setSongName("第一章");
        songs.add(s);
        Intent txt = new Intent(RuntimeEnvironment.getApplication(), TxtReadActivity.class).putExtra("id", "41").putExtra("bookname", "书").putParcelableArrayListExtra("songInfos", songs);
        Robolectric.buildActivity(TxtReadActivity.class, txt).setup();
        Intent pdf = new Intent(RuntimeEnvironment.getApplication(), PDFReadActivity.class).putExtra("id", "41").putExtra("bookname", "书").putParcelableArrayListExtra("songInfos", songs);
        Robolectric.buildActivity(PDFReadActivity.class, pdf).setup();
        Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoReadActivity.class).putExtra("id", "41").putExtra("bookId", "21").putExtra("bookname", "视频");
        final VideoReadActivity v = Robolectric.buildActivity(VideoReadActivity.class, video).setup().get();
        waitFor(() -> hasText(v.getWindow().getDecorView(), "章节 2"));
        final MyBookCaseActivity cas = Robolectric.buildActivity(MyBookCaseActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) cas.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        dump(cas.getWindow().getDecorView(), "");
        synchronized (paths) {
            System.out.println(paths);
        }
    }
}
