// Stand-in for the app's backend HTTP API (notes/api.md): a plain JDK HttpServer on 127.0.0.1 whose answers are
// computed from the Store (seed.json) and the request, through one route table of generic and dedicated kinds.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.s;

public class BackendServer {

    /** One line of the route table: a kind, the collection it works on, and space-separated options. */
    static final class Route {
        final String kind, coll;
        final Map<String, String> opt = new HashMap<>();

        Route(String kind, String coll, String options) {
            this.kind = kind;
            this.coll = coll;
            for (String t : options.trim().split("\\s+")) {
                if (t.isEmpty()) continue;
                int eq = t.indexOf('=');
                opt.put(eq < 0 ? t : t.substring(0, eq), eq < 0 ? "" : t.substring(eq + 1));
            }
        }

        boolean has(String k) { return opt.containsKey(k); }

        String get(String k, String def) { return opt.containsKey(k) ? opt.get(k) : def; }

        int num(String k, int def) { return opt.containsKey(k) ? Integer.parseInt(opt.get(k)) : def; }

        /** An option of the form a:b,c:d. */
        Map<String, String> map(String k) {
            Map<String, String> m = new LinkedHashMap<>();
            if (opt.containsKey(k)) for (String p : opt.get(k).split(",")) {
                int c = p.indexOf(':');
                m.put(p.substring(0, c), p.substring(c + 1));
            }
            return m;
        }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();

    /**
     * Adds a route under /api/. Kinds: page, detail, create, update, delete, toggle, dict, composite, me, and the
     * dedicated token, login, phoneLogin, othersLogin, signOut, setPassword, setTelphone, sendCode, validateCode,
     * upload, queryParams. Options: open (no token needed), auth (login needed, else 107), me (the session's
     * user is the record), mine (records whose ownerId is the user), idKey=, fields=a,b (writable keys), map=bodyKey:field,
     * set=field:value, where=field:value, search=title,name, sort=-createTime, orders=bodyValue:-field,
     * pageBase=0|1, pageSize=, array (objects is the array), group=dateKey:childKey, empty (101/102 on no rows),
     * type=N (derived like/collect counters and flags), attent=N, author (isAttention: the user follows userId),
     * rel=like|collect|attent, typeKey=, check,
     * parts=name:collection (composite), top=, key=, tree (dict), register (sendCode), objects=true, msg=,
     * embed=key:collection (detail: that collection's records with venueId = the id). A page whose body carries the
     * device's longitude and latitude (or dimension) gets each record's distance and is nearest first by default;
     * like=a,b (body keys matched as substrings of the field), all=V (a body value that filters nothing).
     */
    static void r(String path, String kind, String coll, String options) {
        ROUTES.put("/api/" + path, new Route(kind, coll, options));
    }

    static {
        // token, login, the user's profile, validate codes, upload
        r("authorizations/v1/getToken", "token", null, "open");
        r("accounts/v1/pcOrApp-accountUserLogin", "login", "users", "");
        r("accounts/v1/pcOrApp-accountUserLoginByTelephone", "phoneLogin", "users", "");
        r("accounts/v1/pcOrApp-othersLogin", "othersLogin", "users", "");
        r("accounts/v1/pcOrApp-signOut", "signOut", "users", "");
        r("accounts/v1/pcOrApp-setPassword", "setPassword", "users", "auth msg=密码修改成功");
        r("accounts/v1/pcOrApp-getUserInfo", "me", "users", "auth");
        r("accounts/v1/pcOrApp-setNickNameAndSex", "update", "users", "auth me fields=nickName,sex");
        r("accounts/v1/pcOrApp-setSign", "update", "users", "auth me fields=sign msg=签名修改成功");
        r("accounts/v1/pcOrApp-setTelphone", "setTelphone", "users", "auth msg=手机号绑定成功");
        r("accounts/v1/app-setCover", "update", "users", "auth me fields=cover");
        r("accounts/v1/pcOrApp-submitAuthen", "update", "users",
                "auth me fields=realName,idCard,frontPhoto,backPhoto set=authenState:2 msg=实名认证成功");
        r("publics/v1/sendValidateCode", "sendCode", "users", "");
        r("publics/v1/registerSendValidateCode", "sendCode", "users", "register");
        r("publics/v1/validateCode", "validateCode", null, "");
        r("publics/v1/upload-imageOrVideo", "upload", null, "");
        r("publics/v2/upload-imageOrVideo", "upload", null, "");
        // social: comments, like / collect / follow (any object type code), the circle, friends,
        // the personal home's works, my collections, fans and follows; own kinds (handlers at the end of the
        // class): comments, comment, attentList, people, circles (option one: by id), forward
        r("publics/v1/pcOrApp-getCommentList", "comments", "comments", "");
        r("publics/v1/pcOrApp-comment", "comment", "comments", "auth msg=评论成功");
        r("publics/v1/pcOrApp-like", "toggle", null, "auth rel=like typeKey=likeType");
        r("publics/v1/pcOrApp-collect", "toggle", null, "auth rel=collect typeKey=collectionType");
        r("publics/v1/pcOrApp-setOrCancleAttent", "toggle", null, "auth rel=attent typeKey=attentType");
        r("publics/v1/pcOrApp-getMyAttentList", "attentList", "venues", "auth");
        r("accounts/v1/pcOrApp-getMyCollection", "page", "relations",
                "mine where=rel:collect search=title group=collectionTime:myCollectionInfo");
        r("accounts/v1/pcOrApp-delMyCollection", "delete", "relations", "auth mine");
        r("accounts/v1/pcOrApp-friendRecommended", "people", "users", "");
        r("circles/v1/pcOrApp-getCircleList", "circles", "circles", "");
        r("circles/v1/pcOrApp-getCircleInfo", "circles", "circles", "one");
        r("circles/v1/pc-get-myCircleList", "circles", "circles", "mine empty group=createDate:circleList");
        r("circles/v1/pcOrApp-addCircle", "create", "circles",
                "auth fields=content,contentType,imageOrVideoUrls,releaseType,address,longitude,dimension set=circleType:1 msg=发布成功");
        r("circles/v1/pcOrApp-forwardCircle", "forward", "circles",
                "auth fields=content,forwardedObjectId,releaseType,address,longitude,dimension set=circleType:2 msg=转发成功");
        r("circles/v1/pc-operate-myCirclePermission", "update", "circles", "auth mine fields=releaseType msg=设置成功");
        r("circles/v1/admin-deleteCircle", "delete", "circles", "auth mine");
        r("artswap/v1/pcOrApp-getResourceList", "page", "works", "pageBase=0 empty all=0 type=6 comments author");
        r("artswap/v1/app-getResource", "detail", "works", "type=6 comments author");
        r("artswap/v1/pcOrApp-deleteResourceList", "delete", "works", "auth mine");
        r("accounts/v1/get-myCreationList", "page", "works", "auth mine type=6");
        // venues, their channels, courses, teachers, halls and VR, and the nearby lists
        r("venues/v1/app-frontVenueList", "page", "venues", "type=24 attent=1 orders=11:-distance");
        r("venues/v1/app-appVenueIndex", "detail", "venues",
                "type=24 attent=1 embed=navList:venueChannels,newsInfo:news,exhibitonList:vrResources");
        r("venues/v1/app-getVenueChannelAboutContent", "detail", "venueChannels", "");
        r("venues/v1/pcOrApp-frontVenueChannelNewsList", "page", "news", "");
        r("courses/v1/pcOrApp-getPageCourseList", "page", "courses", "type=17");
        r("teachers/v1/pcOrApp-getPageTeachersList", "page", "teachers", "search=name");
        r("exhibitionealls/v1/pcOrApp-getExhibitionHallPageList", "page", "halls", "type=23 orders=11:-distance");
        r("exhibitionealls/v1/pcOrApp-getResourceList", "page", "vrResources", "pageBase=0 empty type=5");
        r("reserve/v1/pcOrApp-getPageList", "page", "sites", "type=16 orders=11:-distance");
        r("activities/v1/pcOrApp-getActivityPageList", "page", "activities", "type=15 orders=11:-distance");
        r("culturebrands/v1/pcOrApp-getCulBrandPageList", "page", "cultureBrands", "type=22");
        r("publics/v1/get-queryParams", "queryParams", "dictionary", "");
        r("dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName", "dict", "dictionary", "");
        // account: register, password reset, profile fields, feedback
        r("accounts/v1/pcOrApp-register", "register", "users", "");
        r("accounts/v1/pcOrApp-resetPassword", "resetPassword", "users", "msg=密码重置成功");
        r("accounts/v1/pcOrApp-setIcon", "update", "users", "auth me fields=icon");
        r("accounts/v1/pcOrApp-setAddress", "update", "users", "auth me fields=address");
        r("accounts/v1/pcOrApp-submitFeedback", "feedback", "feedbacks", "auth msg=提交成功");
        r("accounts/v1/admin-frontFeedbackList", "page", "feedbacks", "auth mine");
        r("accounts/v1/all-getFeedbackInfo", "detail", "feedbacks", "");
        // home page, news, global search, culture calendar
        r("preferces/v1/app-home", "composite", null,
                "parts=bannerList:banners,informationList:news,allList:recommends,venueList:venues");
        r("preferces/v1/app-guessYouLike", "guessLike", null, "pageSize=6");
        r("preferces/v1/appOrApp-GlobaSearch", "globalSearch", null, "");
        r("navigation/v1/pcOrAppOrWeixin-getNavigation", "page", "navigation", "array sort=nodeIndex pageSize=50");
        r("circles/v1/app-get-culturalSquare", "square", null,
                "targets=1:circles,6:works,14:leagues,15:activities,16:sites,17:courses,22:cultureBrands,23:halls");
        r("circles/v1/app-get-CulturalCalendar", "calendar", null, "parts=1:activities,2:courses");
        r("informationNewsInfos/v1/pcOrApp-frontInformationNewsInfoList", "page", "news", "sort=-releaseTime");
        r("informationNewsInfos/v1/pcOrApp-frontInformationNewsInfo", "detail", "news", "");
        // the section searches query these lists of other areas with the keyword
        r("venues/v1/pcOrApp-frontVenueList", "page", "vrResources", "pageBase=0 type=5");
        r("welfareactivity/v1/pcOrApp-getPageList", "page", "welfare", "type=13");
        r("opusenjoy/v1/pcOrApp-getCategory", "page", "opusCategories", "array sort=nodeIndex");
        r("opusenjoy/v1/pcOrApp-getResourceList", "page", "opus", "pageBase=0 like=title type=12");
        r("livevod/v1/pcOrApp-getResourceListToFront", "lives", "vods", "pageBase=0 map=title:name like=name,title type=9 empty");
        // training (培训): courses, teachers, enrolment notices, sign-ups (orders of type 17), course evaluations
        r("courses/v1/pcOrApp-getTrainIndex", "composite", null,
                "parts=recruitStudentsInfos:recruits,teachers:teachers,courses:courses top=8 type=17");
        r("courses/v1/pcOrApp-getCourseInfo", "detail", "courses", "type=17");
        r("courses/v1/pcOrApp-getCourseByTeacher", "page", "courses", "array pageSize=100");
        r("teachers/v1/pcOrApp-getTeacherDetails", "detail", "teachers", "type=18");
        r("trains/v1/pcOrApp-getPageRecruitStudentsInfo", "page", "recruits", "sort=-releaseTime");
        r("trains/v1/pcOrApp-getRecruitStudentsInfo", "detail", "recruits", "");
        r("SignupInfos/v1/pcOrApp-addSignupinfo", "signup", "signups", "auth");
        r("SignupInfos/v1/app-getSignupInfoPageListByUser", "signupPage", "signups",
                "auth mine map=state:useState group=strCreateTime:trainSignupInfo");
        r("SignupInfos/v1/pcOrAppAdmin-getSignupInfo", "detail", "signups", "auth");
        r("SignupInfos/v1/pcOrAppOrAdmin-updateSignupState", "update", "signups",
                "auth mine fields=state set=useState:4 msg=已取消报名");
        r("SignupInfos/v1/pcOrApp-signupLogicDelete", "delete", "signups", "auth mine");
        r("unsubscribes/v1/PcOrApp-addUnsubscribe", "unsubscribe", "unsubscribes",
                "auth orders=14:leagueApplies,15:activityOrders,16:siteOrders,17:signups,22:cultureOrders,23:hallOrders field=useState mirror=14:state value=104 msg=申请已提交");
        r("unsubscribes/v1/PcOrApp-cancelUnsubscribe", "unsubscribe", "unsubscribes",
                "auth cancel orders=14:leagueApplies,15:activityOrders,16:siteOrders,17:signups,22:cultureOrders,23:hallOrders field=useState mirror=14:state msg=已取消申请");
        r("publics/v1/pcOrApp-commentOfOrderList", "evaluateOrders", "comments",
                "auth orders=17:signups field=useState value=103 targets=17:courses,18:teachers msg=评价成功");
        // points and messages: the user's point records and their summary, the integral rules, system
        // notices by kind (a listed notice counts as read: relation "read"), others' comments on the user's posts
        // and works and their replies to the user's comments; own kinds: points, messageKinds, messages,
        // commentMessages (option replies; of= the collections of the user's content)
        r("accounts/v1/all-getUserIntergralList", "page", "integrals", "auth mine map=type:allTypes");
        r("accounts/v1/all-getUserIntergralMonthList", "points", "integrals", "auth");
        r("dictionaries/v1/pcOrAdminOrApp-getChildrenOnCategory", "dict", "dictionary", "tree");
        r("sysmessage/v1/app-getCategoryCount", "messageKinds", "sysmessages", "auth");
        r("sysmessage/v1/app-getResourceList", "messages", "sysmessages", "auth pageBase=0 empty");
        r("publics/v1/pcOrApp-getLeaveMessageList", "commentMessages", "comments", "auth array of=circles,works");
        r("publics/v1/pcOrApp-getMyCommentInput", "commentMessages", "comments", "auth array replies");
        // book module: the mall, the books of a format / category / keyword (orderBy 13: the user's
        // last read first), a book (one) and its like ones (like), chapters, the bookcase (readType 3 not read
        // through, 1 read through); own kinds (handlers at the end of the class): bookIndex, books, chapter,
        // addBookcase
        r("bookinfo/v1/app-appBookIndex", "bookIndex", "books", "");
        r("bookinfo/v1/pcOrApp-frontBookInfoList", "books", "books", "orders=0:-createTime,2:-browseNo,7:-star");
        r("bookinfo/v1/pcOrApp-frontBookInfo", "books", "books", "one");
        r("bookinfo/v1/all-alsoLikeBook", "books", "books", "like");
        r("bookinfo/v1/pcOrApp-getChapterList", "page", "chapters", "sort=sort orders=1:sort,2:-sort");
        r("bookinfo/v1/pcOrApp-getChapterInfo", "chapter", "chapters", "");
        r("bookinfo/v1/pcOrApp-addBookcase", "addBookcase", "bookcases", "auth msg=已加入");
        r("bookinfo/v1/pcOrApp-getMyBookcase", "page", "bookcases", "mine pageBase=0");
        r("bookinfo/v1/pcOrApp-delBookcase", "delete", "bookcases", "auth mine");
        // culture content: art troupes (leagues; an application's useState is its tab: 1 join, 100
        // member, 104 quit, 0 cancelled; its state what it shows: 104 under review, 101 rejected), intangible
        // heritage, artworks, community culture news, the art-exchange categories and publishing, volunteers;
        // own kinds: leagueApply, publishWork; option comments (the number of 留言 on the record, evaluations aside)
        r("leagues/v1/pcOrApp-getLeaguePageList", "page", "leagues", "type=14 map=recruit:recruiting");
        r("leagues/v1/pcOrApp-mostPopularLeague", "page", "leagues", "type=14 sort=-likeCount pageSize=6");
        r("leagues/v1/pcOrApp-getLeagueDetails", "detail", "leagues", "type=14 comments");
        r("leagues/v1/pcOrApp-getLeagueMembers", "page", "leagueApplies", "where=useState:100 pageSize=100");
        r("leagues/v1/pcOrApp-getCulBrandByLeague", "page", "cultureBrands", "map=id:leagueId pageSize=100");
        r("leagues/v1/pcOrApp-addLeagueApply", "leagueApply", "leagueApplies", "auth");
        r("leagues/v1/pcOrApp-getLeagueApplyByUser", "page", "leagueApplies", "auth mine array map=state:useState pageSize=100");
        r("leagues/v1/PcOrApp-updateLeagueApplyState", "update", "leagueApplies", "auth mine fields=state set=useState:0 msg=已取消申请");
        r("leagues/v1/pcOrApp-deleteLeagueApply", "delete", "leagueApplies", "auth mine");
        r("intangibleculturalheritage/v1/pcOrApp-getDynamList", "page", "heritageNews", "pageBase=0 empty like=title map=vuneuId:venueId");
        r("intangibleculturalheritage/v1/pcOrApp-getDynamInfo", "detail", "heritageNews", "");
        r("intangibleculturalheritage/v1/pcOrApp-getInheritorList", "page", "heritageInheritors",
                "pageBase=0 empty all=0 like=title map=title:inheritorName,level:levelNo");
        r("intangibleculturalheritage/v1/pcOrApp-getInheritorInfo", "detail", "heritageInheritors", "");
        r("intangibleculturalheritage/v1/pcOrApp-getProjectList", "page", "heritageProjects",
                "pageBase=0 empty all=0 like=title map=title:projectName,level:levelNo type=2");
        r("intangibleculturalheritage/v1/pcOrApp-getProjectInfo", "detail", "heritageProjects", "type=2");
        r("opusenjoy/v1/pcOrApp-getResource", "detail", "opus", "type=12 comments");
        r("createCulture/v1/pcOrApp-frontCreateCultureList", "page", "createCultures", "type=13 group=time:createCultureList");
        r("createCulture/v1/pcOrApp-frontCreateCulture", "detail", "createCultures", "");
        r("artswap/v1/pcOrApp-getCategory", "page", "workCategories", "sort=nodeIndex pageSize=50");
        r("artswap/v1/pcOrApp-addImage", "publishWork", "works", "auth set=sourceType:1 msg=发布成功，等待审核通过");
        r("artswap/v1/pcOrApp-addVideo", "publishWork", "works", "auth set=sourceType:3 msg=发布成功，等待审核通过");
        r("Commitments/v1/pc-getCommitment", "detail", "commitments", "first");
        r("volunteers/v1/pcOrAppOrAdmin-addVolunteer", "create", "volunteers", "auth msg=申请已提交");
        // booking (预约): the bookable sites, activities, culture deliveries and exhibition halls, booking a site's or
        // hall's session (sessions of the next 7 days, one booking a session unless the place has more "places"),
        // my bookings (useState 1 待审核, 100 待使用, 102 已使用, 103 完成, 104 退订审核中, 4 失效), evaluations
        r("reserve/v1/pcOrApp-GetSiteDetails", "sessions", "sites", "type=16 comments orders=siteOrders key=siteInfoId");
        r("exhibitionealls/v1/pcOrApp-getExhibitionHallDetails", "sessions", "halls",
                "type=23 comments orders=hallOrders key=exhibitionHallId free");
        r("activities/v1/pcOrApp-getActivityInfo", "detail", "activities", "type=15 comments");
        r("culturebrands/v1/pcOrApp-getCulBrandDetails", "detail", "cultureBrands", "type=22 comments");
        r("reserve/v1/pcOrApp-addSiteReserve", "reserve", "siteOrders",
                "auth of=sites key=siteInfoId map=address:unitAddress,purpose:siteUse");
        r("exhibitionealls/v1/pcOrApp-addEhbtHallReserve", "reserve", "hallOrders",
                "auth of=halls key=exhibitionHallId map=address:unitAddress,purpose:siteUse");
        r("reserve/v1/app-getActOrderPageList", "orders", "siteOrders", "auth mine map=state:useState group=strCreateTime:reservatInfo");
        r("activities/v1/App-getActOrderPageList", "orders", "activityOrders", "auth mine map=state:useState group=strCreateTime:reservatInfo");
        r("culturebrands/v1/app-getCulDistributePageList", "orders", "cultureOrders",
                "auth mine map=state:useState group=strCreateTime:cultureDistributeInfo");
        r("exhibitionealls/v1/app-getEhbtHallOrderPageList", "orders", "hallOrders", "auth mine map=state:useState group=strCreateTime:reservatInfo");
        r("reserve/v1/pcOrApp-getSiteOrderInfo", "orderInfo", "siteOrders", "auth");
        r("activities/v1/pcOrApp-getActOrderInfo", "orderInfo", "activityOrders", "auth");
        r("culturebrands/v1/pcOrApp-getCulDistributeInfo", "orderInfo", "cultureOrders", "auth");
        r("exhibitionealls/v1/pcOrApp-getEhbtHallOrderInfo", "orderInfo", "hallOrders", "auth");
        r("reserve/v1/pcOrApp-updateSiteReserveState", "orderState", "siteOrders", "auth");
        r("activities/v1/PcOrApp-updateActOrderState", "orderState", "activityOrders", "auth");
        r("culturebrands/v1/pcOrApp-updateCulDistributeState", "orderState", "cultureOrders", "auth");
        r("exhibitionealls/v1/PcOrApp-updateEhbtHallReserveState", "orderState", "hallOrders", "auth");
        r("reserve/v1/pcOrApp-logicDelete", "delete", "siteOrders", "auth mine");
        r("activities/v1/PcOrApp-logicDeleteActOrder", "delete", "activityOrders", "auth mine");
        r("culturebrands/v1/pcOrApp-logicDeleteCulDistribute", "delete", "cultureOrders", "auth mine");
        r("exhibitionealls/v1/pcOrApp-logicDeleteEhbtHall", "delete", "hallOrders", "auth mine");
        r("publics/v1/pcOrApp-commentOfOrder", "evaluate", "comments",
                "auth types=15:activityOrders/activities,16:siteOrders/sites,22:cultureOrders/cultureBrands,23:hallOrders/halls");
        // live module: the live home, live rooms (object type 8) with their viewers and status, trailers
        // (7) with start reminders (relation "notice"), the rooms and trailers of the venues that the user follows
        // (attentType 1), on-demand videos (9) by channel (dictionary node 2004) and their details; own kinds:
        // liveHome, lives (option followed), live (option browse counts a view), liveStatus, viewers (step=)
        r("live/v1/app-getDataOnMainPage1", "liveHome", null, "top=4");
        r("live/v1/pcOrApp-getLiveList", "lives", "liveRooms", "pageBase=0 like=title empty type=8");
        r("live/v1/pcOrApp-getLiveTrailerList", "lives", "liveTrailers", "pageBase=0 like=title empty type=7");
        r("live/v1/app-getMyAttentionList", "lives", "liveRooms,liveTrailers", "auth followed pageBase=0 empty");
        r("live/v1/pcOrApp-getLive", "live", "liveRooms", "type=8");
        r("live/v1/pcOrApp-getLiveTrailer", "live", "liveTrailers", "type=7");
        r("live/v1/pcOrApp-getLiveStatus", "liveStatus", "liveRooms", "");
        r("live/v1/app-enterRoom", "viewers", "liveRooms", "step=1");
        r("live/v1/app-quitRoom", "viewers", "liveRooms", "step=-1");
        r("live/v1/pcOrApp-liveNotice", "toggle", null, "auth rel=notice objectKey=id type=7");
        r("livevod/v1/pcOrApp-getResourceToFront", "live", "vods", "type=9 browse");
    }

    static final int TOKEN_SECONDS = 7200;
    /** The device's position in a list request: used for the distance, never as a filter. */
    static final Set<String> GEO = new HashSet<>(Arrays.asList("longitude", "latitude", "dimension"));
    static final String NOT_LOGGED_IN = "当前账号为未登录，请先登录访问";
    /** Body keys that never act as list filters or as written fields. */
    static final Set<String> NOT_FIELDS = new HashSet<>(Arrays.asList("pageindex", "pagesize", "sort", "orderby",
            "keyword", "browseip", "macorip", "identity", "top", "othersuserid", "id", "ownerid", "password"));

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    private BackendServer(int port) throws IOException {
        File seed = new File(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        String dataDir = System.getProperty("stubserver.data");
        store = new Store(seed, dataDir != null ? new File(dataDir) : Files.createTempDirectory("stubserver").toFile());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone (the stand-in's SMS gateway is this method and a line on stdout). */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        start(port);
        System.out.println("[stubserver] http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    // ---- transport

    /** A parsed request: JSON, form or multipart body merged with the query string into one object. */
    static final class Req {
        final String path;
        final JsonObject body = new JsonObject();
        final List<String> fileNames = new ArrayList<>();
        final List<byte[]> fileData = new ArrayList<>();
        String token, domain;
        JsonObject user;

        Req(HttpExchange ex, String path) throws IOException {
            this.path = path;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? null : auth.trim().substring(auth.trim().lastIndexOf(' ') + 1);
            domain = ex.getRequestHeaders().getFirst("domain");
            if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (type.toLowerCase().startsWith("multipart/")) {
                multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
            } else if (type.toLowerCase().contains("x-www-form-urlencoded")) {
                form(text);
            } else if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    body.add(e.getKey().trim(), e.getValue());
                }
            }
        }

        private void form(String text) throws IOException {
            for (String p : text.split("&")) {
                if (p.isEmpty()) continue;
                int eq = p.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), "UTF-8").trim();
                body.addProperty(k, eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] raw, String boundary) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);   // one char per byte
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(headers, "name"), filename = attr(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (filename != null) {
                    fileNames.add(filename);
                    fileData.add(bytes);
                } else if (name != null) {
                    body.addProperty(name.trim(), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        /** A body value by key, matched case-insensitively (PageIndex/pageIndex). */
        JsonElement get(String key) {
            JsonElement e = body.get(key);
            if (e != null) return e;
            for (Map.Entry<String, JsonElement> x : body.entrySet()) if (x.getKey().equalsIgnoreCase(key)) return x.getValue();
            return null;
        }

        /** A non-empty string value, or null. */
        String str(String key) {
            JsonElement e = get(key);
            String v = e == null || !e.isJsonPrimitive() ? null : e.getAsString().trim();
            return v == null || v.isEmpty() ? null : v;
        }

        int num(String key, int def) {
            return str(key) == null ? def : (int) Double.parseDouble(str(key));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString();   // not getRawPath: "//api/..." would read as a host
            String path = URLDecoder.decode(uri.split("\\?")[0], "UTF-8").trim().replaceAll("/{2,}", "/");
            if ("GET".equals(ex.getRequestMethod()) && !path.startsWith("/api/")) {
                serveFile(ex, path);
                return;
            }
            JsonObject reply;
            try {
                Req q = new Req(ex, path);
                synchronized (store) {
                    reply = dispatch(q);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail(0, "请求错误: " + e.getMessage());
            }
            // a token the server did not issue: state 401 in an HTTP 401, so every caller's ApiException has code 401
            int status = reply.get("state").getAsInt() == 401 ? 401 : 200;
            // the panoramas' pages are this backend's: their addresses go out full, at the host that the client asked
            String json = gson.toJson(reply).replace("\"url\":\"/Content/VR/",
                    "\"url\":\"http://" + ex.getRequestHeaders().getFirst("Host") + "/Content/VR/");
            send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File f = new File(store.files, path);
        if (!f.isFile()) f = new File(store.media, path);
        JsonObject named = path.contains("..") || f.isFile() ? null : naming(path);
        if (named != null && path.startsWith("/Content/VR/")) {   // a panorama's page: a plain page with its title
            String title = s(named, "title");
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (named != null && path.matches("(?i).*\\.(png|jpe?g|gif)")) {   // a picture that a record names: a plain one
            f = new File(store.media.getParentFile(), "placeholder.png");
        }
        if (path.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    /** The first record that names the address (as a value of its own or of its lists), or null. */
    private JsonObject naming(String path) {
        synchronized (store) {
            for (List<JsonObject> records : store.data.values()) {
                for (JsonObject o : records) if (o.toString().contains("\"" + path + "\"")) return o;
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The envelope {state, msg, objects}; objects is never null ({} when there is nothing to send). */
    static JsonObject reply(int state, String msg, JsonElement objects) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        o.add("objects", objects == null ? new JsonObject() : objects);
        return o;
    }

    static JsonObject ok(String msg, JsonElement objects) {
        return reply(1, msg, objects);
    }

    static JsonObject fail(int state, String msg) {
        return reply(state, msg, null);
    }

    private JsonObject dispatch(Req q) throws IOException {
        Route r = ROUTES.get(q.path);
        if (r == null) return fail(0, "unknown api " + q.path);
        if (!r.has("open")) {
            Store.Session session = store.session(q.token);
            if (session == null) return fail(401, "token无效，请重新获取");
            if (session.userId == null && store.domains.containsKey(q.domain)) {   // a login made under an older token
                session.userId = store.domains.get(q.domain);
                session.domain = q.domain;
            }
            q.user = store.get("users", session.userId);
            if ((r.has("auth") || r.has("me")) && q.user == null) return fail(107, NOT_LOGGED_IN);
        }
        switch (r.kind) {
            case "page": return page(r, q);
            case "detail": return detail(r, q);
            case "create": return create(r, q);
            case "update": return update(r, q);
            case "delete": return delete(r, q);
            case "toggle": return toggle(r, q);
            case "dict": return dict(r, q);
            case "composite": return composite(r, q);
            case "me": return ok("成功", other(q) == q.user ? own(q, person(q.user)) : person(other(q)));
            case "comments": return comments(r, q);
            case "comment": return comment(r, q);
            case "attentList": return attentList(r, q);
            case "people": return people(r, q);
            case "circles": return circles(r, q);
            case "points": return points(r, q);
            case "messageKinds": return messageKinds(r, q);
            case "messages": return messages(r, q);
            case "commentMessages": return commentMessages(r, q);
            case "bookIndex": return bookIndex(r, q);
            case "books": return books(r, q);
            case "chapter": return chapter(r, q);
            case "addBookcase": return addBookcase(r, q);
            case "forward": return store.get(r.coll, q.str("forwardedObjectId")) == null ? fail(0, "原内容不存在") : create(r, q);
            case "token": return token();
            case "login": return login(q);
            case "phoneLogin": return phoneLogin(q);
            case "othersLogin": return othersLogin(q);
            case "signOut": return signOut(q);
            case "setPassword": return setPassword(r, q);
            case "setTelphone": return setTelphone(r, q);
            case "sendCode": return sendCode(r, q);
            case "validateCode": return validateCode(q);
            case "upload": return upload(q);
            case "queryParams": return queryParams(r, q);
            case "register": return register(q);
            case "resetPassword": return resetPassword(r, q);
            case "feedback": return feedback(r, q);
            case "guessLike": return guessLike(r, q);
            case "globalSearch": return globalSearch(q);
            case "calendar": return calendar(r, q);
            case "square": return square(r, q);
            case "signup": return signup(r, q);
            case "signupPage": return signupPage(r, q);
            case "unsubscribe": return unsubscribe(r, q);
            case "evaluateOrders": return evaluateOrders(r, q);
            case "sessions": case "reserve": case "orders": case "orderInfo": case "orderState": case "evaluate": return booking(r, q);
            case "liveHome": return liveHome(r, q);
            case "lives": return lives(r, q);
            case "live": return live(r, q);
            case "liveStatus": return liveStatus(r, q);
            case "viewers": return viewers(r, q);
            case "leagueApply": return leagueApply(r, q);
            case "publishWork": return publishWork(r, q);
            default: throw new IllegalStateException("route kind " + r.kind);
        }
    }

    // ---- generic kinds

    private JsonObject page(Route r, Req q) {
        List<JsonObject> items = query(r, q);
        if (items == null) return fail(107, NOT_LOGGED_IN);
        return slice(r, q, items);
    }

    /** One page of the items: {datas, list, total, pageIndex, pageSize}, or the array, or 101/102 with empty. */
    private JsonObject slice(Route r, Req q, List<JsonObject> items) {
        int base = r.num("pageBase", 1), size = Math.max(1, q.num("pageSize", r.num("pageSize", 10)));
        int index = Math.max(q.num("pageIndex", base), base);
        int from = Math.min((index - base) * size, items.size());
        List<JsonObject> rows = items.subList(from, Math.min(from + size, items.size()));
        if (r.has("empty") && rows.isEmpty()) return fail(items.isEmpty() ? 101 : 102, items.isEmpty() ? "暂无数据" : "没有更多数据");
        JsonArray arr = group(r, rows);
        if (r.has("array")) return ok("成功", arr);
        JsonObject o = new JsonObject();
        o.add("datas", arr);
        o.add("list", arr);
        o.addProperty("total", items.size());
        o.addProperty("pageIndex", index);
        o.addProperty("pageSize", size);
        return ok("成功", o);
    }

    /** The route's records filtered by the body (keys naming a record field), sorted; null = login needed. */
    private List<JsonObject> query(Route r, Req q) {
        String owner = null;
        if (r.has("mine")) {
            owner = q.str("othersUserId") != null ? q.str("othersUserId") : q.user == null ? null : s(q.user, "id");
            if (owner == null) return null;
        }
        List<JsonObject> all = store.all(r.coll);
        Set<String> fields = new HashSet<>();
        for (JsonObject o : all) fields.addAll(o.keySet());
        Map<String, String> rename = r.map("map"), where = r.map("where");
        List<String> like = Arrays.asList(r.get("like", "").split(","));
        String keyword = q.str("keyword");
        String[] search = r.get("search", "title,name").split(",");
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject rec : all) {
            if (owner != null && !owner.equals(s(rec, "ownerId"))) continue;
            for (Map.Entry<String, String> w : where.entrySet()) if (!w.getValue().equals(s(rec, w.getKey()))) continue next;
            for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
                String f = rename.containsKey(e.getKey()) ? rename.get(e.getKey()) : e.getKey();
                if (NOT_FIELDS.contains(f.toLowerCase()) || GEO.contains(f) || !e.getValue().isJsonPrimitive()) continue;
                String v = e.getValue().getAsString().trim(), stem = f.replaceFirst("(Min|Max)$", ""), have = s(rec, f);
                if (!stem.equals(f) && fields.contains(stem)) {   // containMin/containMax: a range of a number field
                    if (!v.isEmpty() && (s(rec, stem) == null || Double.parseDouble(s(rec, stem))
                            * (f.endsWith("Min") ? 1 : -1) < Double.parseDouble(v) * (f.endsWith("Min") ? 1 : -1))) continue next;
                    continue;
                }
                if (!fields.contains(f) || v.isEmpty() || v.equals(r.get("all", null))) continue;
                if (like.contains(e.getKey()) ? have == null || !have.contains(v) : !v.equals(have)) continue next;
            }
            if (keyword != null) {
                boolean hit = false;
                for (String f : search) hit |= s(rec, f) != null && s(rec, f).contains(keyword);
                if (!hit) continue;
            }
            out.add(near(q, decorate(r, q, rec)));
        }
        String spec = r.get("sort", q.str("longitude") != null ? "distance" : "-createTime");
        String by = q.str("sort") != null ? q.str("sort") : q.str("orderBy");
        if (by != null && r.map("orders").containsKey(by)) spec = r.map("orders").get(by);
        sort(out, spec);
        return out;
    }

    static void sort(List<JsonObject> list, String spec) {
        final int sign = spec.startsWith("-") ? -1 : 1;
        final String f = spec.replaceFirst("^[-+]", "");
        Collections.sort(list, (a, b) -> {
            String x = s(a, f), y = s(b, f);
            if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;   // records without it go last
            try {
                return sign * Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                return sign * x.compareTo(y);
            }
        });
    }

    /** The rows as an array, or grouped by the date of createTime when the route says group=dateKey:childKey. */
    private static JsonArray group(Route r, List<JsonObject> rows) {
        JsonArray arr = new JsonArray();
        if (!r.has("group")) {
            for (JsonObject o : rows) arr.add(o);
            return arr;
        }
        String[] g = r.get("group", "").split(":");
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject o : rows) {
            String t = s(o, "createTime") == null ? "" : s(o, "createTime");
            String date = t.length() >= 10 ? t.substring(0, 10) : t;
            if (!byDate.containsKey(date)) byDate.put(date, new JsonArray());
            byDate.get(date).add(o);
        }
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(g[0], e.getKey());
            o.add(g[1], e.getValue());
            arr.add(o);
        }
        return arr;
    }

    /** With type=N: a copy carrying the like/collect (and with attent=N follow) counters and the user's flags. */
    private JsonObject decorate(Route r, Req q, JsonObject rec) {
        String type = r.get("type", null);
        if (type == null) return rec;
        JsonObject o = rec.deepCopy();
        String id = s(rec, "id"), uid = q.user == null ? "" : s(q.user, "id");
        put(o, store.count("relations", "rel", "like", "type", type, "objectId", id), "likeCount", "likeNo");
        put(o, store.count("relations", "rel", "like", "type", type, "objectId", id, "ownerId", uid), "isLike");
        put(o, store.count("relations", "rel", "collect", "type", type, "objectId", id),
                "collectionCount", "collectCount", "collectionNo", "collectNo");
        put(o, store.count("relations", "rel", "collect", "type", type, "objectId", id, "ownerId", uid), "isCollect", "isCollection");
        String at = r.get("attent", null);
        if (at != null) {
            put(o, store.count("relations", "rel", "attent", "type", at, "objectId", id), "fansNo");
            put(o, store.count("relations", "rel", "attent", "type", at, "objectId", id, "ownerId", uid),
                    "isAttention", "isFans", "isAttent");
        }
        if (r.has("author")) put(o, follows(uid, s(rec, "userId")), "isAttention");
        if (r.has("comments")) {
            int n = 0;
            for (JsonObject c : store.where("comments", "objectId", id, "parentId", null)) if (!evaluation(c)) n++;
            put(o, n, "commentCount", "commentNo");
        }
        return o;
    }

    private static void put(JsonObject o, int n, String... keys) {
        for (String k : keys) o.addProperty(k, k.startsWith("is") ? Math.min(n, 1) : n);
    }

    private JsonObject detail(Route r, Req q) {
        JsonObject rec = r.has("first") ? store.first(r.coll) : store.get(r.coll, q.str(r.get("idKey", "id")));
        if (rec == null) return fail(0, "内容不存在");
        for (String k : new String[]{"browseNo", "viewCount", "viewingCount"}) {
            try {
                if (rec.has(k)) rec.addProperty(k, Integer.parseInt(s(rec, k)) + 1);
            } catch (NumberFormatException ignored) {
                // a display string, left as it is
            }
        }
        JsonObject o = r.has("type") ? decorate(r, q, rec) : rec.deepCopy();
        for (Map.Entry<String, String> e : r.map("embed").entrySet()) {   // embed=key:collection, records with venueId = id
            JsonArray arr = new JsonArray();
            for (JsonObject x : store.where(e.getValue(), "venueId", s(rec, "id"))) arr.add(x);
            o.add(e.getKey(), arr);
        }
        return ok("成功", o);
    }

    /** Copies the writable body keys (fields=, else all but NOT_FIELDS, renamed by map=) and set= into rec. */
    private static JsonObject fill(Route r, Req q, JsonObject rec) {
        Set<String> only = r.has("fields") ? new HashSet<>(Arrays.asList(r.get("fields", "").split(","))) : null;
        Map<String, String> rename = r.map("map");
        for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
            String f = rename.containsKey(e.getKey()) ? rename.get(e.getKey()) : e.getKey();
            if (only != null ? only.contains(e.getKey()) : !NOT_FIELDS.contains(f.toLowerCase())) rec.add(f, e.getValue());
        }
        for (Map.Entry<String, String> e : r.map("set").entrySet()) rec.add(e.getKey(), value(e.getValue()));
        return rec;
    }

    static JsonPrimitive value(String v) {
        if (v.matches("-?\\d+")) return new JsonPrimitive(Long.parseLong(v));
        if (v.equals("true") || v.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(v));
        return new JsonPrimitive(v);
    }

    private JsonElement result(Route r, Req q, JsonObject rec) {
        if (r.has("objects")) return value(r.get("objects", ""));
        return r.has("me") ? own(q, person(rec)) : rec;
    }

    private boolean owns(Req q, JsonObject rec) {
        return q.user != null && s(q.user, "id").equals(s(rec, "ownerId"));
    }

    private JsonObject create(Route r, Req q) {
        JsonObject rec = fill(r, q, new JsonObject());
        if (q.user != null) rec.addProperty("ownerId", s(q.user, "id"));
        store.insert(r.coll, rec);
        return ok(r.get("msg", "添加成功"), result(r, q, rec));
    }

    private JsonObject update(Route r, Req q) {
        JsonObject rec = r.has("me") ? q.user : store.get(r.coll, q.str(r.get("idKey", "id")));
        if (rec == null || r.has("mine") && !owns(q, rec)) return fail(0, "内容不存在");
        fill(r, q, rec);
        return ok(r.get("msg", "修改成功"), result(r, q, rec));
    }

    private JsonObject delete(Route r, Req q) {
        List<String> ids = new ArrayList<>();
        for (String k : new String[]{r.get("idKey", "id"), "ids", "idList", "orderIds", "circleIds"}) {
            JsonElement e = q.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) ids.add(x.getAsString());
            else if (e != null && e.isJsonPrimitive()) ids.add(e.getAsString());
        }
        int n = 0;
        for (String id : ids) {
            JsonObject rec = store.get(r.coll, id);
            if (rec != null && (!r.has("mine") || owns(q, rec)) && store.remove(r.coll, id)) n++;
        }
        if (n == 0) return fail(0, "删除失败");
        JsonObject o = new JsonObject();
        o.addProperty("deleted", n);
        return ok(r.get("msg", "删除成功"), r.has("objects") ? value(r.get("objects", "")) : o);
    }

    /** Flips the relation (rel, type, objectId, user) in the "relations" collection; with check only tests it. */
    private JsonObject toggle(Route r, Req q) {
        String rel = r.get("rel", "like"), obj = q.str(r.get("objectKey", "objectId"));
        String type = q.str(r.get("typeKey", "type")) != null ? q.str(r.get("typeKey", "type")) : r.get("type", "0");
        if (obj == null) return fail(0, "缺少objectId");
        String uid = q.user == null ? "" : s(q.user, "id");
        List<JsonObject> found = store.where("relations", "rel", rel, "type", type, "objectId", obj, "ownerId", uid);
        if (r.has("check")) return found.isEmpty() ? fail(0, "否") : ok("是", null);
        boolean on = found.isEmpty();
        if (on) {
            JsonObject rec = fill(r, q, new JsonObject());
            rec.addProperty("rel", rel);
            rec.addProperty("type", type);
            rec.addProperty("objectId", obj);
            rec.addProperty("ownerId", uid);
            store.insert("relations", rec);
        } else {
            for (JsonObject f : found) store.remove("relations", s(f, "id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("on", on);
        o.addProperty("count", store.count("relations", "rel", rel, "type", type, "objectId", obj));
        return ok(on ? "操作成功" : "已取消", o);
    }

    /** Children of the node named by the body (records with parent = that node), as {list} or, with tree, an array. */
    private JsonObject dict(Route r, Req q) {
        JsonArray arr = children(r.coll, q.str(r.get("key", "nodeName")), r.has("tree"));
        if (r.has("tree")) return ok("成功", arr);
        JsonObject o = new JsonObject();
        o.add("list", arr);
        o.add("datas", arr);
        return ok("成功", o);
    }

    private JsonArray children(String coll, String parent, boolean deep) {
        List<JsonObject> l = store.where(coll, "parent", parent);
        sort(l, "nodeIndex");
        JsonArray arr = new JsonArray();
        for (JsonObject rec : l) {
            JsonObject c = rec.deepCopy();
            if (deep) c.add("children", children(coll, s(rec, "nodeName"), false));
            arr.add(c);
        }
        return arr;
    }

    /** parts=name:collection,...: each part is the newest `top` records of its collection. */
    private JsonObject composite(Route r, Req q) {
        int top = q.num("top", r.num("top", 6));
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> p : r.map("parts").entrySet()) {
            List<JsonObject> l = new ArrayList<>(store.all(p.getValue()));
            sort(l, r.get("sort", "-createTime"));
            JsonArray arr = new JsonArray();
            for (JsonObject rec : l.subList(0, Math.min(top, l.size()))) arr.add(decorate(r, q, rec));
            o.add(p.getKey(), arr);
        }
        return ok("成功", o);
    }

    // ---- token, login and the user

    private JsonObject token() {
        JsonObject t = new JsonObject();
        t.addProperty("access_token", store.newToken(TOKEN_SECONDS));
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", TOKEN_SECONDS);
        return ok("成功", t);
    }

    /** PersonBean: the user record without the password, with both phone spellings and computed counters. */
    private JsonObject person(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        String id = s(u, "id"), tel = s(u, "telePhone") == null ? "" : s(u, "telePhone");
        p.addProperty("telePhone", tel);
        p.addProperty("telphone", tel);
        put(p, store.count("relations", "rel", "attent", "type", "0", "objectId", id), "fansNo");
        put(p, store.count("relations", "rel", "attent", "ownerId", id), "attentNo");
        put(p, store.count("relations", "rel", "collect", "ownerId", id), "collectionNo", "collectNo");
        put(p, store.count("works", "ownerId", id), "workNo", "worksNo");
        put(p, store.count("circles", "ownerId", id), "circleNo", "communityNo");
        return p;
    }

    /**
     * Logs the user in under the request's token, with a new domain key: the client keeps it in its PersonBean and
     * sends it in the "domain" header, so that the login outlives the token (the app fetches a new token at every
     * start while it stays logged in).
     */
    private JsonObject bind(Req q, JsonObject user) {
        Store.Session session = store.session(q.token);
        session.userId = s(user, "id");
        session.domain = UUID.randomUUID().toString();
        store.domains.put(session.domain, session.userId);
        return ok("登录成功", own(q, person(user)));
    }

    /** The session user's own profile carries the login's domain key. */
    private JsonObject own(Req q, JsonObject person) {
        person.addProperty("domain", store.session(q.token).domain);
        return person;
    }

    /** Ends the session's login, and with all=true every login of its user (a changed password). */
    private void logOut(Req q, boolean all) {
        Store.Session session = store.session(q.token);
        if (all) store.domains.values().removeIf(id -> id.equals(session.userId));
        else store.domains.remove(session.domain);
        session.userId = null;
        session.domain = null;
    }

    /** A user found by phone or a third-party id for the first time (phone and third-party login register). */
    private JsonObject newUser(String key, String value, String userName, String nickName, String icon) {
        JsonObject u = new JsonObject();
        u.addProperty(key, value);
        u.addProperty("userName", userName);
        u.addProperty("nickName", nickName);
        u.addProperty("icon", icon);
        u.addProperty("sex", 0);
        u.addProperty("authenState", 0);
        u.addProperty("availableIntegral", 0);
        return store.insert("users", u);
    }

    private JsonObject login(Req q) {
        String account = q.str("account"), pwd = q.str("password");
        for (JsonObject u : store.all("users")) {
            boolean named = account != null && (account.equals(s(u, "userName")) || account.equals(s(u, "telePhone")));
            if (named && pwd != null && pwd.equalsIgnoreCase(s(u, "password"))) return bind(q, u);
        }
        return fail(0, "账号或密码错误");
    }

    private JsonObject phoneLogin(Req q) {
        String tel = q.str("telephone");
        if (tel == null || !q.token.equals(store.verified.get(tel))) return fail(0, "请先验证手机号");
        store.verified.remove(tel);
        JsonObject u = store.first("users", "telePhone", tel);
        if (u == null) u = newUser("telePhone", tel, tel, "用户" + tel.substring(tel.length() - 4), "");
        return bind(q, u);
    }

    private JsonObject othersLogin(Req q) {
        for (String k : new String[]{"qqId", "wechatId", "weiboId"}) {
            String v = q.str(k);
            if (v == null) continue;
            JsonObject u = store.first("users", k, v);
            String nick = q.str("nickName") == null ? "用户" + v : q.str("nickName");
            if (u == null) u = newUser(k, v, k.replace("Id", "_") + v, nick, q.str("icon") == null ? "" : q.str("icon"));
            return bind(q, u);
        }
        return fail(0, "缺少第三方账号");
    }

    private JsonObject signOut(Req q) {
        logOut(q, false);
        return ok("已退出登录", new JsonPrimitive(true));
    }

    private JsonObject setPassword(Route r, Req q) {
        String old = q.str("oldPassword"), pwd = q.str("newPassword"), stored = s(q.user, "password");
        if (pwd == null) return fail(0, "新密码不能为空");
        if (stored != null && !stored.isEmpty() && !stored.equalsIgnoreCase(old)) return fail(0, "原密码错误");
        q.user.addProperty("password", pwd.toLowerCase());
        logOut(q, true);
        return ok(r.get("msg", "修改成功"), null);
    }

    private JsonObject setTelphone(Route r, Req q) {
        String tel = q.str("telphone");
        if (tel == null || !q.token.equals(store.verified.get(tel))) return fail(0, "请先验证手机号");
        JsonObject other = store.first("users", "telePhone", tel);
        if (other != null && other != q.user) return fail(0, "该手机号已绑定其他账号");
        store.verified.remove(tel);
        q.user.addProperty("telePhone", tel);
        return ok(r.get("msg", "修改成功"), own(q, person(q.user)));
    }

    private JsonObject sendCode(Route r, Req q) {
        String mobile = q.str("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) return fail(0, "请输入正确的手机号码");
        if (r.has("register") && store.first("users", "telePhone", mobile) != null) return fail(0, "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(mobile, code);
        System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject validateCode(Req q) {
        String mobile = q.str("mobileOrEmail"), code = q.str("validateCode");
        if (mobile == null || code == null || !code.equals(store.codes.get(mobile))) return fail(0, "验证码错误");
        store.codes.remove(mobile);
        store.verified.put(mobile, q.token);
        return ok("验证成功", null);
    }

    /** Saves each file part under the data folder; objects = [{relativePath, thumbnail, url, fileName, size}]. */
    private JsonObject upload(Req q) throws IOException {
        boolean image = "1".equals(q.str("fileType"));
        JsonArray out = new JsonArray();
        for (int i = 0; i < q.fileData.size(); i++) {
            String name = q.fileNames.get(i);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : q.str("suffix") != null ? q.str("suffix") : "bin";
            String rel = "/Content/Upload/" + store.newId() + "." + ext.replaceAll("[^A-Za-z0-9]", "");
            File f = new File(store.files, rel);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), q.fileData.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("relativePath", rel);
            o.addProperty("url", rel);
            o.addProperty("thumbnail", image ? rel : thumbnail());
            o.addProperty("fileName", name);
            o.addProperty("size", q.fileData.get(i).length);
            out.add(o);
        }
        return out.size() == 0 ? fail(0, "没有上传文件") : ok("上传成功", out);
    }

    /** A plain grey picture standing for the cover of an audio or video upload. */
    private String thumbnail() throws IOException {
        File f = new File(store.files, "/Content/Upload/thumbnail.png");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), Base64.getDecoder().decode(GREY_PNG));
        return "/Content/Upload/thumbnail.png";
    }

    static final String GREY_PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAEklEQVR42mOYSSJgGNUwKDQAAHETAkBs16pxAAAAAElFTkSuQmCC";

    // ---- venues and nearby

    /** With the device's longitude and latitude (or dimension) in the body: a copy with the distance in metres. */
    private static JsonObject near(Req q, JsonObject rec) {
        String lat = q.str("latitude") != null ? q.str("latitude") : q.str("dimension"), lon = q.str("longitude");
        String rlat = s(rec, "latitude") != null ? s(rec, "latitude") : s(rec, "dimension"), rlon = s(rec, "longitude");
        if (lat == null || lon == null || rlat == null || rlon == null) return rec;
        double p1 = Math.toRadians(Double.parseDouble(lat)), p2 = Math.toRadians(Double.parseDouble(rlat));
        double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(rlon) - Double.parseDouble(lon));
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        JsonObject o = rec.deepCopy();
        o.addProperty("distance", Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
        return o;
    }

    // ---- home page, news, global search, culture calendar

    /** The sections of the global search and of guess-you-like: object type code and its collection, in type order. */
    static final String[][] SECTIONS = {{"2", "heritageProjects"}, {"5", "vrResources"}, {"6", "works"}, {"9", "vods"},
            {"12", "opus"}, {"13", "welfare"}, {"14", "leagues"}, {"15", "activities"}, {"16", "sites"},
            {"17", "courses"}, {"18", "teachers"}, {"22", "cultureBrands"}, {"23", "halls"}, {"24", "venues"},
            {"25", "news"}};

    private static String first(JsonObject rec, String... keys) {
        for (String k : keys) if (s(rec, k) != null && !s(rec, k).isEmpty()) return s(rec, k);
        return "";
    }

    private static int browsed(JsonObject rec) {
        try {
            return (int) Double.parseDouble(first(rec, "browseNo", "viewCount"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String title(JsonObject rec) {
        return first(rec, "title", "name", "bookName");
    }

    private static String cover(JsonObject rec) {
        return first(rec, "cover", "frontCover", "imgPath");
    }

    /** HomeSearchBean: the records of every section (or of `type`) whose title or name holds the keyword, by type. */
    private JsonObject globalSearch(Req q) {
        String keyword = q.str("keyword"), type = q.str("type");
        List<JsonObject> hits = new ArrayList<>();
        for (String[] sec : SECTIONS) {
            if (type != null && !type.equals("0") && !type.equals(sec[0])) continue;
            for (JsonObject rec : store.all(sec[1])) {
                String name = first(rec, "venueName", "fromVenue", "name");
                if (keyword != null && !title(rec).contains(keyword) && !name.contains(keyword)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("type", Integer.parseInt(sec[0]));
                o.addProperty("objectId", s(rec, "id"));
                o.addProperty("title", title(rec));
                o.addProperty("name", name);
                o.addProperty("address", first(rec, "address"));
                o.addProperty("browseNo", browsed(rec));
                o.addProperty("imageOrVideoUrls", cover(rec));
                hits.add(o);
            }
        }
        int size = Math.max(1, q.num("pageSize", 10)), from = Math.min(Math.max(q.num("pageIndex", 0), 0) * size, hits.size());
        JsonArray arr = new JsonArray();
        for (JsonObject o : hits.subList(from, Math.min(from + size, hits.size()))) arr.add(o);
        JsonObject o = new JsonObject();
        o.add("datas", arr);
        o.addProperty("total", hits.size());
        return ok("成功", o);
    }

    /** 文化广场: what users did to the objects that it names (targets=type:collection), newest first: their comments
     *  (1) and evaluations (6), collections (2), likes (3), posts (4) and forwards (5) of circles and works, bookings
     *  (7), sign-ups (8) and applications (9). */
    private JsonObject square(Route r, Req q) {
        Map<String, String> targets = r.map("targets");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.where("comments", "parentId", null)) {
            String type = !evaluation(c) ? s(c, "productType") : c.has("orderType") ? s(c, "orderType") : s(c, "type");
            act(rows, targets, c, evaluation(c) ? 6 : 1, type, s(c, "objectId"));
        }
        for (JsonObject x : store.all("relations")) {
            if ("collect".equals(s(x, "rel")) || "like".equals(s(x, "rel"))) {
                act(rows, targets, x, "collect".equals(s(x, "rel")) ? 2 : 3, s(x, "type"), s(x, "objectId"));
            }
        }
        for (JsonObject c : store.all("circles")) act(rows, targets, c, "2".equals(s(c, "circleType")) ? 5 : 4, "1", s(c, "id"));
        for (JsonObject w : store.all("works")) act(rows, targets, w, 4, "6", s(w, "id"));
        for (String[] a : new String[][]{{"siteOrders", "siteInfoId", "16", "7"}, {"activityOrders", "activityId", "15", "7"},
                {"cultureOrders", "cultureBrandInfoId", "22", "7"}, {"hallOrders", "exhibitionHallId", "23", "7"},
                {"signups", "courseId", "17", "8"}, {"leagueApplies", "leagueId", "14", "9"}}) {
            for (JsonObject o : store.all(a[0])) act(rows, targets, o, Integer.parseInt(a[3]), a[2], s(o, a[1]));
        }
        sort(rows, "-createTime");
        return slice(r, q, rows);
    }

    /** A line of the square: the record's owner did op to the object of that type, when the square names it. */
    private void act(List<JsonObject> rows, Map<String, String> targets, JsonObject rec, int op, String type, String objectId) {
        JsonObject object = targets.containsKey(type) ? store.get(targets.get(type), objectId) : null;
        JsonObject user = store.get("users", s(rec, "ownerId"));
        if (object == null || user == null) return;
        JsonObject o = new JsonObject();
        o.addProperty("id", s(rec, "id"));
        o.addProperty("nickName", s(user, "nickName"));
        o.addProperty("icon", s(user, "icon"));
        o.addProperty("title", s(object, "title") != null ? s(object, "title") : s(object, "content"));
        o.addProperty("cover", s(object, "cover"));
        o.addProperty("startTime", s(object, "startTime"));
        o.addProperty("endTime", s(object, "endTime"));
        o.addProperty("operationType", op);
        o.addProperty("modelType", Integer.parseInt(type));
        o.addProperty("createTime", s(rec, "createTime"));
        rows.add(o);
    }

    /** HomeLikeBean: the most browsed records of the sections (all for tag -1, else of that type), a page at a time. */
    private JsonObject guessLike(Route r, Req q) {
        int tag = q.num("tag", -1);
        List<JsonObject> items = new ArrayList<>();
        for (String[] sec : SECTIONS) {
            if (tag != -1 && !String.valueOf(tag).equals(sec[0])) continue;
            for (JsonObject rec : store.all(sec[1])) {
                JsonObject o = new JsonObject();
                String id = s(rec, "id"), uid = q.user == null ? "" : s(q.user, "id");
                o.addProperty("id", id);
                o.addProperty("title", title(rec));
                o.addProperty("cover", cover(rec));
                o.addProperty("tag", Integer.parseInt(sec[0]));
                o.addProperty("browseNo", browsed(rec));
                o.addProperty("collectionNo", store.count("relations", "rel", "collect", "type", sec[0], "objectId", id));
                o.addProperty("isCollection", Math.min(1, store.count("relations", "rel", "collect", "type", sec[0], "objectId", id, "ownerId", uid)));
                items.add(o);
            }
        }
        sort(items, "-browseNo");
        int size = r.num("pageSize", 6), from = Math.min((Math.max(q.num("pageIndex", 1), 1) - 1) * size, items.size());
        JsonArray arr = new JsonArray();
        for (JsonObject o : items.subList(from, Math.min(from + size, items.size()))) arr.add(o);
        JsonObject o = new JsonObject();
        o.addProperty("currentTag", tag);
        o.add("preferencesInfoList", arr);
        return ok("成功", o);
    }

    /**
     * CalendarBean: the records of parts=modelType:collection whose startTime..endTime days hold `time` (y-M-d),
     * of the asked type (0 all), with the user's collect flag (collect type 15 for activities, else 17).
     */
    private JsonObject calendar(Route r, Req q) {
        String day;
        try {
            java.text.SimpleDateFormat in = new java.text.SimpleDateFormat("yyyy-M-d");
            in.setLenient(false);
            day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(in.parse(q.str("time")));
        } catch (java.text.ParseException | NullPointerException e) {
            return fail(0, "日期错误");
        }
        String type = q.str("type") == null ? "0" : q.str("type"), uid = q.user == null ? "" : s(q.user, "id");
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, String> part : r.map("parts").entrySet()) {
            if (!type.equals("0") && !type.equals(part.getKey())) continue;
            String collectType = part.getKey().equals("1") ? "15" : "17";
            for (JsonObject rec : store.all(part.getValue())) {
                String start = first(rec, "startTime"), end = first(rec, "endTime");
                if (start.length() < 10 || end.length() < 10
                        || day.compareTo(start.substring(0, 10)) < 0 || day.compareTo(end.substring(0, 10)) > 0) continue;
                JsonObject o = new JsonObject();
                String id = s(rec, "id");
                o.addProperty("id", id);
                o.addProperty("title", title(rec));
                o.addProperty("adddress", first(rec, "address"));
                o.addProperty("modelType", Integer.parseInt(part.getKey()));
                o.addProperty("startTime", start);
                o.addProperty("collectionCount", store.count("relations", "rel", "collect", "type", collectType, "objectId", id));
                o.addProperty("isCollect", Math.min(1, store.count("relations", "rel", "collect", "type", collectType, "objectId", id, "ownerId", uid)));
                items.add(o);
            }
        }
        sort(items, "startTime");
        int size = Math.max(1, q.num("pageSize", 10)), from = Math.min((Math.max(q.num("pageIndex", 1), 1) - 1) * size, items.size());
        JsonArray arr = new JsonArray();
        for (JsonObject o : items.subList(from, Math.min(from + size, items.size()))) arr.add(o);
        JsonObject o = new JsonObject();
        o.add("datas", arr);
        return ok("成功", o);
    }

    /** ScreenBean: types = dictionary children of key, venues = every venue, areas = the streets of areaName. */
    private JsonObject queryParams(Route r, Req q) {
        JsonArray types = new JsonArray(), venues = new JsonArray(), nodes = new JsonArray();
        for (JsonElement e : children(r.coll, q.str("key"), false)) {
            JsonObject d = e.getAsJsonObject(), t = new JsonObject();
            t.addProperty("id", s(d, "id"));
            t.addProperty("key", s(d, "nodeValue"));
            t.addProperty("value", s(d, "displayName"));
            types.add(t);
        }
        for (JsonObject v : store.all("venues")) {
            JsonObject t = new JsonObject();
            t.addProperty("key", s(v, "id"));
            t.addProperty("value", s(v, "name"));
            venues.add(t);
        }
        JsonObject area = store.first(r.coll, "displayName", q.str("areaName"));
        if (area != null) for (JsonElement e : children(r.coll, s(area, "nodeName"), false)) {
            JsonObject t = new JsonObject();
            t.addProperty("id", s(e.getAsJsonObject(), "nodeValue"));
            t.addProperty("name", s(e.getAsJsonObject(), "displayName"));
            nodes.add(t);
        }
        JsonObject areas = new JsonObject(), o = new JsonObject();
        areas.add("nodes", nodes);
        o.add("types", types);
        o.add("venues", venues);
        o.add("areas", areas);
        return ok("成功", o);
    }

    // ---- social

    /** The user that othersUserId names (another person's home page), else the session's user. */
    private JsonObject other(Req q) {
        JsonObject u = store.get("users", q.str("othersUserId"));
        return u != null ? u : q.user;
    }

    private static String uid(Req q) {
        return q.user == null ? "" : s(q.user, "id");
    }

    private int follows(String user, String person) {
        return store.count("relations", "rel", "attent", "type", "0", "objectId", person, "ownerId", user);
    }

    /** A comment with its author (reply*), its likes (type 0) and its number of replies. */
    private JsonObject commentView(JsonObject c, String uid) {
        JsonObject o = c.deepCopy();
        String id = s(c, "id");
        JsonObject u = store.get("users", s(c, "ownerId"));
        o.addProperty("commentId", id);
        o.addProperty("replyUserId", s(c, "ownerId"));
        o.addProperty("replyNickName", u == null ? "" : s(u, "nickName"));
        o.addProperty("replyIcon", u == null ? "" : s(u, "icon"));
        put(o, store.count("relations", "rel", "like", "type", "0", "objectId", id), "likeNo");
        put(o, store.count("relations", "rel", "like", "type", "0", "objectId", id, "ownerId", uid), "isLike");
        put(o, store.count("comments", "parentId", id), "replyNo");
        if (!o.has("stars")) o.addProperty("stars", 0);
        if (!o.has("imageOrVideoUrls")) o.add("imageOrVideoUrls", new JsonArray());
        return o;
    }

    /** An evaluation (评价: of an order, or written in a list of type 2, as the book module's) rather than a 留言. */
    private static boolean evaluation(JsonObject c) {
        return c.has("orderId") || c.has("orderType") || "2".equals(s(c, "productType"));
    }

    /** type 1 with commentId: the replies of that comment; type 2: the object's evaluations; else its other comments
     *  (selectType 2: with pictures). */
    private JsonObject comments(Route r, Req q) {
        boolean replies = q.num("type", 0) == 1 && q.str("commentId") != null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : replies ? store.where(r.coll, "parentId", q.str("commentId"))
                : store.where(r.coll, "objectId", q.str("objectId"), "parentId", null)) {
            if (!replies && evaluation(c) != (q.num("type", 0) == 2)) continue;
            if (q.num("selectType", 0) == 2 && commentView(c, "").getAsJsonArray("imageOrVideoUrls").size() == 0) continue;
            rows.add(commentView(c, uid(q)));
        }
        sort(rows, "-createTime");
        return slice(r, q, rows);
    }

    /** A comment on objectId by the session's user, or with commentId a reply to that comment. */
    private JsonObject comment(Route r, Req q) {
        String content = q.str("content"), parent = q.str("commentId");
        if (content == null) return fail(0, "评论内容不能为空");
        if (q.str("objectId") == null || parent != null && store.get(r.coll, parent) == null) return fail(0, "评论对象不存在");
        JsonObject c = new JsonObject();
        c.addProperty("objectId", q.str("objectId"));
        if (parent != null) c.addProperty("parentId", parent);
        for (String k : new String[]{"landlordUserId", "commentType", "productType", "stars"}) {
            if (q.str(k) != null) c.add(k, q.get(k));
        }
        JsonArray urls = new JsonArray();
        JsonElement e = q.get("imageOrVideoUrls");
        if (e != null && e.isJsonArray()) urls = e.getAsJsonArray();
        else if (q.str("imageOrVideoUrls") != null) for (String u : q.str("imageOrVideoUrls").split(",")) urls.add(u.trim());
        c.add("imageOrVideoUrls", urls);
        c.addProperty("content", content);
        c.addProperty("ownerId", uid(q));
        store.insert(r.coll, c);
        return ok(r.get("msg", "评论成功"), commentView(c, uid(q)));
    }

    /** attentType 0: the people I follow, 1: the venues (route's collection) I follow, 2: my fans. */
    private JsonObject attentList(Route r, Req q) {
        String me = uid(q);
        int type = q.num("attentType", 0);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> rels = type == 2 ? store.where("relations", "rel", "attent", "type", "0", "objectId", me)
                : store.where("relations", "rel", "attent", "type", String.valueOf(type), "ownerId", me);
        for (JsonObject rel : rels) {
            String who = s(rel, type == 2 ? "ownerId" : "objectId");
            JsonObject rec = store.get(type == 1 ? r.coll : "users", who);
            if (rec == null) continue;
            JsonObject o = type == 1 ? rec.deepCopy() : person(rec);
            if (type != 1) o.addProperty("id", s(rel, "id"));
            o.addProperty("objectId", s(rel, "objectId"));
            o.addProperty("attenterId", s(rel, "ownerId"));
            o.addProperty("isAttent", type == 2 ? Math.min(follows(me, who), 1) : 1);
            o.addProperty("createTime", s(rel, "createTime"));
            rows.add(o);
        }
        sort(rows, "-createTime");
        return slice(r, q, rows);
    }

    /** Other users (whose name holds the keyword), most followed first, with isAttent. */
    private JsonObject people(Route r, Req q) {
        String me = uid(q), key = q.str("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : store.all(r.coll)) {
            String name = s(u, "nickName") + " " + s(u, "userName");
            if (s(u, "id").equals(me) || key != null && !name.contains(key)) continue;
            JsonObject p = person(u);
            put(p, follows(me, s(u, "id")), "isAttent");
            rows.add(p);
        }
        sort(rows, "-fansNo");
        return slice(r, q, rows);
    }

    /** releaseType 0 everyone, 1 the owner's followers, 2 the owner alone. */
    private boolean visible(JsonObject c, String uid) {
        String owner = s(c, "ownerId"), release = s(c, "releaseType");
        int type = release == null ? 0 : (int) Double.parseDouble(release);
        return type == 0 || uid.equals(owner) || type == 1 && follows(uid, owner) > 0;
    }

    /** A post with its publisher, likes (type 1), comments, the follow flag and, for a forward, the original. */
    private JsonObject circleView(JsonObject c, String uid) {
        JsonObject o = c.deepCopy();
        String id = s(c, "id"), owner = s(c, "ownerId");
        JsonObject u = store.get("users", owner);
        o.addProperty("circleId", id);
        o.addProperty("userId", owner);
        o.addProperty("publisherId", owner);
        o.addProperty("publisherNickName", u == null ? "" : s(u, "nickName"));
        o.addProperty("icon", u == null ? "" : s(u, "icon"));
        put(o, store.count("relations", "rel", "like", "type", "1", "objectId", id), "likeNo", "likeCount");
        put(o, store.count("relations", "rel", "like", "type", "1", "objectId", id, "ownerId", uid), "isLike");
        put(o, store.count("comments", "objectId", id, "parentId", null), "commentNo");
        put(o, follows(uid, owner), "isAttention");
        if (!o.has("imageOrVideoUrls")) o.add("imageOrVideoUrls", new JsonArray());
        if (!"1".equals(s(c, "circleType"))) {
            JsonObject orig = store.get("circles", s(c, "forwardedObjectId"));
            JsonObject f = orig == null ? new JsonObject() : circleView(orig, uid);
            f.addProperty("forwardedObjectId", s(c, "forwardedObjectId"));
            if (orig == null) {
                f.addProperty("content", "原内容已删除");
                f.addProperty("contentType", 0);
                f.add("imageOrVideoUrls", new JsonArray());
            }
            o.add("forwardContent", f);
        }
        return o;
    }

    /** The visible posts, newest first: one (id), a user's (mine: userId or the session's), followed (selectType 2), nearest (3). */
    private JsonObject circles(Route r, Req q) {
        String me = uid(q);
        if (r.has("one")) {
            JsonObject c = store.get(r.coll, q.str("id"));
            return c == null || !visible(c, me) ? fail(0, "内容不存在") : ok("成功", circleView(c, me));
        }
        String owner = r.has("mine") ? (q.str("userId") != null ? q.str("userId") : q.user == null ? null : me) : "";
        if (owner == null) return fail(107, NOT_LOGGED_IN);
        int select = q.num("selectType", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.all(r.coll)) {
            String by = s(c, "ownerId");
            if (!visible(c, me) || !owner.isEmpty() && !owner.equals(by) || select == 2 && follows(me, by) == 0) continue;
            rows.add(circleView(c, me));
        }
        sort(rows, "-createTime");
        if (select == 3 && q.str("longitude") != null && q.str("dimension") != null) {
            final double x = Double.parseDouble(q.str("longitude")), y = Double.parseDouble(q.str("dimension"));
            rows.sort(Comparator.comparingDouble(c -> s(c, "longitude") == null || s(c, "dimension") == null ? Double.MAX_VALUE
                    : Math.hypot(Double.parseDouble(s(c, "longitude")) - x, Double.parseDouble(s(c, "dimension")) - y)));
        }
        return slice(r, q, rows);
    }

    // ---- account: register, password reset, feedback

    /** A new account for a phone that proved its SMS code; it is signed in at once. */
    private JsonObject register(Req q) {
        String tel = q.str("telephone"), pwd = q.str("password");
        if (tel == null || !q.token.equals(store.verified.get(tel))) return fail(0, "请先验证手机号");
        if (store.first("users", "telePhone", tel) != null || store.first("users", "userName", tel) != null) {
            return fail(0, "该手机号已注册");
        }
        if (pwd == null) return fail(0, "密码不能为空");
        store.verified.remove(tel);
        JsonObject u = newUser("telePhone", tel, tel, "用户" + tel.substring(tel.length() - 4), "");
        u.addProperty("password", pwd.toLowerCase());
        return bind(q, u);
    }

    /** A new password for the account of a phone that proved its SMS code. */
    private JsonObject resetPassword(Route r, Req q) {
        String tel = q.str("telephone"), pwd = q.str("password");
        if (tel == null || !q.token.equals(store.verified.get(tel))) return fail(0, "请先验证手机号");
        JsonObject u = store.first("users", "telePhone", tel);
        if (u == null) return fail(0, "该手机号未注册");
        if (pwd == null) return fail(0, "密码不能为空");
        store.verified.remove(tel);
        u.addProperty("password", pwd.toLowerCase());
        return ok(r.get("msg", "修改成功"), null);
    }

    /** The user's feedback, unanswered; its comma-joined picture paths become the list imagesList. */
    private JsonObject feedback(Route r, Req q) {
        JsonObject rec = new JsonObject();
        rec.addProperty("feedbackContent", q.str("feedbackContent"));
        rec.addProperty("contact", q.str("contact"));
        rec.addProperty("feedbackType", q.num("feedbackType", 1));
        rec.addProperty("state", 0);
        JsonArray images = new JsonArray();
        if (q.str("images") != null) for (String p : q.str("images").split(",")) images.add(p.trim());
        rec.add("imagesList", images);
        rec.addProperty("ownerId", s(q.user, "id"));
        store.insert(r.coll, rec);
        return ok(r.get("msg", "添加成功"), rec);
    }

    // ---- training (培训)

    /** pcOrApp-addSignupinfo: the user's application for a course with places left; the course loses a place. */
    private JsonObject signup(Route r, Req q) {
        JsonObject course = store.get("courses", q.str("courseId"));
        if (course == null) return fail(0, "课程不存在");
        int balance = course.has("balance") ? course.get("balance").getAsInt() : 0;
        if (balance <= 0) return fail(0, "该课程已招满");
        JsonElement students = q.get("studentInfos");
        if (students == null || !students.isJsonArray() || students.getAsJsonArray().size() == 0) return fail(0, "请填写学员信息");
        course.addProperty("balance", balance - 1);
        JsonObject rec = new JsonObject();
        rec.addProperty("courseId", s(course, "id"));
        for (String k : new String[]{"title", "cover", "address", "planPeriod", "strTrainStartTime", "strTrainEndTime",
                "trainStartTime", "trainEndTime", "longitude", "teachers"}) {
            if (course.has(k)) rec.add(k, course.get(k));
        }
        rec.add("venue", course.get("venueName"));
        rec.add("venueAddress", course.get("address"));
        rec.add("venueTel", course.get("tel"));
        rec.add("latitude", course.get("dimension"));
        JsonArray infos = new JsonArray();
        for (JsonElement e : students.getAsJsonArray()) {
            JsonObject info = e.getAsJsonObject().deepCopy();
            if (info.has("birthday")) info.add("strBirthday", info.get("birthday"));
            infos.add(info);
        }
        rec.add("studentInfos", infos);
        rec.addProperty("state", 1);
        rec.addProperty("useState", 1);
        rec.addProperty("approvalComments", "");
        rec.addProperty("ownerId", s(q.user, "id"));
        store.insert(r.coll, rec);
        rec.add("strCreateTime", rec.get("createTime"));
        rec.addProperty("ordernNum", "PX" + s(rec, "createTime").replaceAll("\\D", "").substring(0, 8) + s(rec, "id"));
        return ok("报名成功", rec);
    }

    /** My applications: state 0 is every state, any other one state (useState). */
    private JsonObject signupPage(Route r, Req q) {
        if ("0".equals(q.str("state"))) q.body.remove("state");
        return page(r, q);
    }

    /**
     * addUnsubscribe (withdrawing from an order) and, with cancel, cancelUnsubscribe: the user's order of the
     * type (orders=type:collection) takes the state value= in its field= (and in the field that mirror=type:field
     * names for its type), or gets back the one it had.
     */
    private JsonObject unsubscribe(Route r, Req q) {
        String type = q.str("type"), coll = type == null ? null : r.map("orders").get(type);
        JsonObject order = coll == null ? null : store.get(coll, q.str("objectId"));
        if (order == null || !owns(q, order)) return fail(0, "订单不存在");
        String field = r.get("field", "state"), uid = s(q.user, "id"), mirror = r.map("mirror").get(type);
        JsonObject asked = store.first(r.coll, "objectId", s(order, "id"), "type", type, "ownerId", uid);
        if (r.has("cancel")) {
            if (asked == null) return fail(0, "没有待审核的申请");
            order.add(field, asked.get("formerState"));
            if (mirror != null) order.add(mirror, asked.get("formerMirror"));
            store.remove(r.coll, s(asked, "id"));
            return ok(r.get("msg", "已取消"), null);
        }
        if (asked != null) return fail(0, "申请已提交，请等待审核");
        JsonObject rec = new JsonObject();
        rec.addProperty("objectId", s(order, "id"));
        rec.addProperty("type", type);
        rec.addProperty("reason", q.str("reason") == null ? "" : q.str("reason"));
        rec.add("formerState", order.get(field));
        if (mirror != null) rec.add("formerMirror", order.get(mirror));
        rec.addProperty("ownerId", uid);
        store.insert(r.coll, rec);
        order.add(field, value(r.get("value", "104")));
        if (mirror != null) order.add(mirror, value(r.get("value", "104")));
        return ok(r.get("msg", "申请成功"), null);
    }

    /**
     * commentOfOrderList: each item {orderId, type, objectId, content, stars, imageOrVideoUrls} becomes a comment
     * on its object; the evaluated object (targets=type:collection) counts it, the order (orders=) is done.
     */
    private JsonObject evaluateOrders(Route r, Req q) {
        JsonElement list = q.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return fail(0, "请填写评价内容");
        JsonObject order = null;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String type = s(item, "type"), coll = type == null ? null : r.map("orders").get(type);
            if (coll != null) order = store.get(coll, s(item, "orderId"));
            if (coll != null && (order == null || !owns(q, order))) return fail(0, "订单不存在");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("type", s(c, "type"));
            c.addProperty("ownerId", s(q.user, "id"));
            c.addProperty("replyUserId", s(q.user, "id"));
            c.add("replyNickName", q.user.get("nickName"));
            c.add("replyIcon", q.user.get("icon"));
            store.insert(r.coll, c);
            c.addProperty("commentId", s(c, "id"));
            String coll = r.map("targets").get(s(c, "type"));
            JsonObject target = coll == null ? null : store.get(coll, s(c, "objectId"));
            if (target != null) {
                target.addProperty("evaluationCount", (target.has("evaluationCount") ? target.get("evaluationCount").getAsInt() : 0) + 1);
            }
        }
        if (order != null) order.add(r.get("field", "state"), value(r.get("value", "103")));
        return ok(r.get("msg", "评价成功"), null);
    }

    // ---- points and messages

    /** 我的积分: today's gains, the balance (gains less spendings) and all gains, from the user's point records. */
    private JsonObject points(Route r, Req q) {
        int today = 0, available = 0, total = 0;
        String date = Store.now().substring(0, 10);
        for (JsonObject p : store.where(r.coll, "ownerId", uid(q))) {
            int n = Integer.parseInt(s(p, "integral"));
            boolean gain = "1".equals(s(p, "type"));
            available += gain ? n : -n;
            total += gain ? n : 0;
            today += gain && String.valueOf(s(p, "createTime")).startsWith(date) ? n : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("today", today);
        o.addProperty("availableIntegral", available);
        o.addProperty("totalIntegral", total);
        return ok("成功", o);
    }

    /** The notices that the user gets (those without userId go to everyone), newest first. */
    private List<JsonObject> notices(Route r, Req q, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.where(r.coll, "messageType", type)) {
            if (s(m, "userId") == null || s(m, "userId").equals(uid(q))) rows.add(m);
        }
        sort(rows, "-createTime");
        return rows;
    }

    /** The four kinds of notice, each with the number the user has not read and the newest one. */
    private JsonObject messageKinds(Route r, Req q) {
        JsonArray arr = new JsonArray();
        for (int type = 1; type <= 4; type++) {
            List<JsonObject> rows = notices(r, q, String.valueOf(type));
            int unread = 0;
            for (JsonObject m : rows) unread += store.count("relations", "rel", "read", "objectId", s(m, "id"), "ownerId", uid(q)) == 0 ? 1 : 0;
            JsonObject o = new JsonObject();
            o.addProperty("messageType", type);
            o.addProperty("unreadCount", unread);
            if (!rows.isEmpty()) {
                JsonObject newest = new JsonObject();
                newest.addProperty("title", s(rows.get(0), "title"));
                newest.addProperty("createTime", s(rows.get(0), "createTime"));
                o.add("simpleData", newest);
            }
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", arr);
        return ok("成功", o);
    }

    /** One page of the notices of a kind; the user has read those that it lists. */
    private JsonObject messages(Route r, Req q) {
        JsonObject page = slice(r, q, notices(r, q, String.valueOf(q.num("messageType", 0))));
        if (page.get("state").getAsInt() != 1) return page;
        for (JsonElement m : page.getAsJsonObject("objects").getAsJsonArray("list")) {
            String id = s(m.getAsJsonObject(), "id");
            if (store.count("relations", "rel", "read", "objectId", id, "ownerId", uid(q)) > 0) continue;
            JsonObject read = new JsonObject();
            read.addProperty("rel", "read");
            read.addProperty("type", s(m.getAsJsonObject(), "messageType"));
            read.addProperty("objectId", id);
            read.addProperty("ownerId", uid(q));
            store.insert("relations", read);
        }
        return page;
    }

    /**
     * Others' comments on the user's content (the collections of= names), or with replies others' replies to the
     * user's comments, newest first: {myContent (what they answer), replyContent, replyNickName, replyIcon, replyTime}.
     */
    private JsonObject commentMessages(Route r, Req q) {
        String me = uid(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.all(r.coll)) {
            String parent = s(c, "parentId");
            JsonObject mine = null;
            if (r.has("replies")) {
                if (parent != null) mine = store.get(r.coll, parent);
            } else if (parent == null) {
                for (String coll : r.get("of", "").split(",")) if (mine == null) mine = store.get(coll, s(c, "objectId"));
            }
            if (mine == null || !me.equals(s(mine, "ownerId")) || me.equals(s(c, "ownerId"))) continue;
            JsonObject u = store.get("users", s(c, "ownerId"));
            JsonObject o = new JsonObject();
            o.addProperty("myContent", s(mine, "title") != null ? s(mine, "title") : s(mine, "content"));
            o.addProperty("replyContent", s(c, "content"));
            o.addProperty("replyNickName", u == null ? "" : s(u, "nickName"));
            o.addProperty("replyIcon", u == null ? "" : s(u, "icon"));
            o.addProperty("replyTime", s(c, "createTime"));
            rows.add(o);
        }
        sort(rows, "-replyTime");
        return slice(r, q, rows);
    }
    // ---- book module

    /**
     * A book with its chapters, comments (the newest as its evaluation, the rated ones' mean as its star), its
     * labels in one line, whether the user shelved it and when the user last read it.
     */
    private JsonObject bookView(JsonObject b, String uid) {
        JsonObject o = b.deepCopy();
        String id = s(b, "id");
        List<JsonObject> comments = store.where("comments", "objectId", id, "parentId", null);
        o.addProperty("bookId", id);
        put(o, store.count("chapters", "bookId", id), "chapterNo");
        put(o, comments.size(), "commentNo");
        put(o, store.count("bookcases", "bookId", id, "ownerId", uid), "isMyBookcase");
        double stars = 0;
        int rated = 0;
        for (JsonObject c : comments) {
            if (s(c, "stars") != null && Double.parseDouble(s(c, "stars")) > 0) {
                stars += Double.parseDouble(s(c, "stars"));
                rated++;
            }
        }
        if (rated > 0) o.addProperty("star", stars / rated);
        sort(comments, "-createTime");
        o.addProperty("evaluation", comments.isEmpty() ? "" : s(comments.get(0), "content"));
        StringBuilder label = new StringBuilder();
        for (JsonElement l : b.has("labelList") ? b.getAsJsonArray("labelList") : new JsonArray()) {
            label.append(label.length() > 0 ? "," : "").append(l.getAsString());
        }
        o.addProperty("bookLabel", label.toString());
        JsonObject read = store.first("bookReadings", "bookId", id, "ownerId", uid);
        if (read != null) o.addProperty("lastRead", s(read, "seq"));
        return o;
    }

    /** The mall: the newest books in the banner (bookList), the most read ones below (goodBook). */
    private JsonObject bookIndex(Route r, Req q) {
        JsonObject o = new JsonObject();
        String[][] parts = {{"bookList", "-createTime", "3"}, {"goodBook", "-browseNo", "4"}};
        for (String[] p : parts) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : store.all(r.coll)) rows.add(bookView(b, uid(q)));
            sort(rows, p[1]);
            JsonArray arr = new JsonArray();
            for (JsonObject b : rows.subList(0, Math.min(Integer.parseInt(p[2]), rows.size()))) arr.add(b);
            o.add(p[0], arr);
        }
        return ok("成功", o);
    }

    /**
     * one: the book of id, read once more; like: up to 6 others of the format of bookId, most read first;
     * else a page of the books of bookFormat (-1: the e-books, text 0 and PDF 1), classification and keyword
     * (in the name or the author), sorted by orderBy (13: the ones the user read last first).
     */
    private JsonObject books(Route r, Req q) {
        String me = uid(q);
        if (r.has("one")) {
            JsonObject b = store.get(r.coll, q.str("id"));
            if (b == null) return fail(0, "书籍不存在");
            b.addProperty("browseNo", Integer.parseInt(s(b, "browseNo")) + 1);
            return ok("成功", bookView(b, me));
        }
        JsonObject of = r.has("like") ? store.get(r.coll, q.str("bookId")) : null;
        if (r.has("like") && of == null) return fail(0, "书籍不存在");
        int format = of == null ? q.num("bookFormat", -2) : Integer.parseInt(s(of, "bookFormat"));
        if (of != null && format < 2) format = -1;   // the like ones of an e-book: e-books, text or PDF
        String category = q.str("classification"), key = q.str("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.all(r.coll)) {
            int f = Integer.parseInt(s(b, "bookFormat"));
            if (format == -1 ? f > 1 : format >= 0 && f != format) continue;
            if (of == b || category != null && !category.equals(s(b, "classification"))) continue;
            if (key != null && !(s(b, "bookName") + " " + s(b, "author")).contains(key)) continue;
            rows.add(bookView(b, me));
        }
        String by = q.str("orderBy");
        sort(rows, of != null ? "-browseNo" : by != null && r.map("orders").containsKey(by) ? r.map("orders").get(by) : "-createTime");
        if ("13".equals(by)) sort(rows, "-lastRead");
        if (of != null) {
            JsonArray arr = new JsonArray();
            for (JsonObject b : rows.subList(0, Math.min(6, rows.size()))) arr.add(b);
            return ok("成功", arr);
        }
        return slice(r, q, rows);
    }

    /**
     * A chapter (mainBoby: its text; url: its file). A logged-in reader's reading of the book is noted (the
     * newest first for orderBy 13), and the book's place in the bookcase moves on to this chapter.
     */
    private JsonObject chapter(Route r, Req q) {
        JsonObject c = store.get(r.coll, q.str("chapterId"));
        if (c == null) return fail(0, "章节不存在");
        c.addProperty("browseNo", Integer.parseInt(s(c, "browseNo")) + 1);
        if (q.user != null) {
            String book = s(c, "bookId"), me = uid(q);
            for (JsonObject old : store.where("bookReadings", "bookId", book, "ownerId", me)) store.remove("bookReadings", s(old, "id"));
            JsonObject read = new JsonObject();
            read.addProperty("bookId", book);
            read.addProperty("ownerId", me);
            read.addProperty("chapterId", s(c, "id"));
            read.addProperty("seq", Long.parseLong(store.newId()));
            store.insert("bookReadings", read);
            List<JsonObject> chapters = store.where(r.coll, "bookId", book);
            sort(chapters, "sort");
            int progress = (chapters.indexOf(c) + 1) * 100 / chapters.size();
            for (JsonObject shelf : store.where("bookcases", "bookId", book, "ownerId", me)) {
                shelf.addProperty("readProgress", Math.max(progress, Integer.parseInt(s(shelf, "readProgress"))));
                shelf.addProperty("readType", Integer.parseInt(s(shelf, "readProgress")) >= 100 ? 1 : 3);
            }
        }
        return ok("成功", c);
    }

    /** Puts the book of id in the user's bookcase (once), not read through yet. */
    private JsonObject addBookcase(Route r, Req q) {
        JsonObject b = store.get("books", q.str("id"));
        if (b == null) return fail(0, "书籍不存在");
        if (store.first(r.coll, "bookId", s(b, "id"), "ownerId", uid(q)) == null) {
            JsonObject shelf = new JsonObject();
            shelf.addProperty("bookId", s(b, "id"));
            shelf.addProperty("ownerId", uid(q));
            shelf.addProperty("cover", s(b, "cover"));
            shelf.addProperty("readProgress", 0);
            shelf.addProperty("readType", 3);
            store.insert(r.coll, shelf);
        }
        return ok(r.get("msg", "添加成功"), null);
    }

    // ---- booking (预约)

    /** The sessions of a day: name, start, end (the times that SelectSessionActivity shows). */
    static final String[][] SESSIONS = {{"上午", "09:00", "12:00"}, {"下午", "14:00", "17:00"}, {"晚上", "19:00", "22:00"}};
    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** Order states that hold no session any more (失效, 退订成功). */
    static final Set<String> RELEASED = new HashSet<>(Arrays.asList("4", "106"));

    private JsonObject booking(Route r, Req q) throws IOException {
        switch (r.kind) {
            case "sessions": return sessions(r, q);
            case "reserve": return reserve(r, q);
            case "orders":
                if (q.num("state", 0) == 0) q.body.remove("state");   // tab 全部
                return page(r, q);
            case "orderInfo": return orderInfo(r, q);
            case "orderState": return orderState(r, q);
            default: return evaluate(r, q);
        }
    }

    /** A site's or hall's details with the three time slots and the sessions of today and the next 6 days (eventList:
     *  week, event, times, state 1 = places left; with free, only the sessions that can still be booked). */
    private JsonObject sessions(Route r, Req q) {
        JsonObject reply = detail(r, q);
        if (reply.get("state").getAsInt() != 1) return reply;
        JsonObject place = reply.getAsJsonObject("objects");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        JsonArray slots = new JsonArray(), events = new JsonArray();
        for (String[] s : SESSIONS) {
            JsonObject slot = new JsonObject();
            slot.addProperty("startTime", day.format(c.getTime()) + " " + s[1] + ":00");
            slot.addProperty("endTime", day.format(c.getTime()) + " " + s[2] + ":00");
            slots.add(slot);
        }
        for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
            String date = day.format(c.getTime());
            for (String[] s : SESSIONS) {
                int left = placesLeft(r.get("orders", ""), r.get("key", ""), place, date + " " + s[0] + " " + s[1] + "-" + s[2]);
                boolean open = left > 0 && !past(date, s[1]);
                if (r.has("free") && !open) continue;
                JsonObject e = new JsonObject();
                e.addProperty("objectId", s(place, "id"));
                e.addProperty("week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
                e.addProperty("event", s[0]);
                e.addProperty("startTime", date + " " + s[1] + ":00");
                e.addProperty("endTime", date + " " + s[2] + ":00");
                e.addProperty("state", open ? 1 : 2);
                e.addProperty("placesLeft", Math.max(left, 0));
                events.add(e);
            }
        }
        place.add("timeSlots", slots);
        place.add("eventList", events);
        return reply;
    }

    /** Places of a session ("yyyy-MM-dd 上午 09:00-12:00") not taken by the place's orders ("places" a session, 1 if unset). */
    private int placesLeft(String orders, String key, JsonObject place, String session) {
        int left = place.has("places") ? place.get("places").getAsInt() : 1;
        for (JsonObject o : store.where(orders, key, s(place, "id"))) {
            if (RELEASED.contains(s(o, "useState")) || !o.has("events")) continue;
            for (JsonElement e : o.getAsJsonArray("events")) if (session.equals(e.getAsString())) left--;
        }
        return left;
    }

    private static boolean past(String date, String start) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + start).before(new Date());
        } catch (java.text.ParseException e) {
            return true;
        }
    }

    /** Books the picked sessions (events: [{time "yyyy-M-d", event}]) of a site or hall as one order of the user,
     *  待审核; refused when a session is unknown, has begun or has no place left. */
    private JsonObject reserve(Route r, Req q) {
        JsonObject place = store.get(r.get("of", ""), q.str(r.get("key", "id")));
        if (place == null) return fail(0, "内容不存在");
        JsonElement picked = q.get("events");
        if (picked == null || !picked.isJsonArray() || picked.getAsJsonArray().size() == 0) return fail(0, "请选择场次");
        JsonArray events = new JsonArray();
        for (JsonElement e : picked.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String name = s(p, "event") == null ? "" : s(p, "event").trim(), date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(s(p, "time")));
            } catch (java.text.ParseException | NullPointerException x) {
                return fail(0, "场次日期有误");
            }
            String[] slot = null;
            for (String[] s : SESSIONS) if (s[0].equals(name)) slot = s;
            if (slot == null) return fail(0, "没有该场次");
            String session = date + " " + name + " " + slot[1] + "-" + slot[2];
            if (past(date, slot[1])) return fail(0, "该场次已过期：" + session);
            if (placesLeft(r.coll, r.get("key", ""), place, session) <= 0) return fail(0, "该场次已约满：" + session);
            events.add(session);
        }
        JsonObject order = fill(r, q, new JsonObject());
        order.add("events", events);
        order.addProperty("title", s(place, "title"));
        order.addProperty("address", s(place, "address"));
        order.addProperty("cover", s(place, "cover"));
        order.addProperty("useState", 1);
        order.addProperty("strCreateTime", Store.now());
        order.addProperty("ownerId", s(q.user, "id"));
        store.insert(r.coll, order);
        order.addProperty("ordernNum", new SimpleDateFormat("yyyyMMdd").format(new Date()) + s(order, "id"));
        return ok("预约成功", order);
    }

    private JsonObject orderInfo(Route r, Req q) {
        JsonObject o = store.get(r.coll, q.str("id"));
        return o == null || !owns(q, o) ? fail(0, "订单不存在") : ok("成功", o);
    }

    /** The user's order changes state: 3 cancels it (失效, its sessions free again), 102 confirms its use. */
    private JsonObject orderState(Route r, Req q) {
        JsonObject o = store.get(r.coll, q.str("id"));
        if (o == null || !owns(q, o)) return fail(0, "订单不存在");
        int state = q.num("state", 0);
        if (state != 3 && state != 102) return fail(0, "不能进行该操作");
        o.addProperty("useState", state == 3 ? 4 : 102);
        return ok(state == 3 ? "已取消" : "已确认使用", null);
    }

    /** An evaluation (stars, content, pictures) of an object, listed with its type-2 comments; an evaluated order
     *  (one that has been used) is 完成 (103), and the object's stars and evaluationCount follow. */
    private JsonObject evaluate(Route r, Req q) {
        String objectId = q.str("objectId"), content = q.str("content");
        if (objectId == null || content == null) return fail(0, "请填写评论内容");
        String[] kinds = r.map("types").containsKey(q.str("type")) ? r.map("types").get(q.str("type")).split("/") : null;
        JsonObject order = kinds == null || q.str("orderId") == null ? null : store.get(kinds[0], q.str("orderId"));
        if (order != null && (!owns(q, order) || !"102".equals(s(order, "useState")))) return fail(0, "该订单不能评价");
        JsonObject c = new JsonObject();
        c.addProperty("objectId", objectId);
        c.addProperty("type", 2);
        c.addProperty("orderType", q.str("type"));
        c.addProperty("orderId", q.str("orderId"));
        c.addProperty("content", content);
        c.addProperty("stars", q.get("stars") == null ? 5 : q.get("stars").getAsFloat());
        JsonArray urls = new JsonArray();
        JsonElement u = q.get("imageOrVideoUrls");
        if (u != null && u.isJsonArray()) urls = u.getAsJsonArray();
        else if (q.str("imageOrVideoUrls") != null) for (String x : q.str("imageOrVideoUrls").split(",")) urls.add(x.trim());
        c.add("imageOrVideoUrls", urls);
        c.addProperty("replyUserId", s(q.user, "id"));
        c.addProperty("replyNickName", s(q.user, "nickName"));
        c.addProperty("replyIcon", s(q.user, "icon"));
        c.addProperty("ownerId", s(q.user, "id"));
        store.insert(r.coll, c);
        if (order != null) order.addProperty("useState", 103);
        JsonObject object = kinds == null ? null : store.get(kinds[1], objectId);
        if (object != null) {
            List<JsonObject> all = store.where(r.coll, "objectId", objectId, "type", "2");
            double sum = 0;
            for (JsonObject e : all) sum += e.get("stars").getAsDouble();
            object.addProperty("evaluationCount", all.size());
            object.addProperty("stars", Math.round(sum / all.size() * 10) / 10.0);
        }
        return ok("评价成功", c);
    }

    // ---- live module

    /**
     * A live room, trailer or video (object type 8, 7 or 9) with its likes, collections and comments, and the
     * user's like, collect and reminder flags and whether the user follows its venue (isAttention).
     */
    private JsonObject liveView(JsonObject rec, Req q, String type) {
        JsonObject o = rec.deepCopy();
        String id = s(rec, "id"), uid = uid(q), venue = first(rec, "venueId", "venuesId");
        put(o, store.count("relations", "rel", "like", "type", type, "objectId", id), "likeCount");
        put(o, store.count("relations", "rel", "like", "type", type, "objectId", id, "ownerId", uid), "isLike");
        put(o, store.count("relations", "rel", "collect", "type", type, "objectId", id), "collectCount");
        put(o, store.count("relations", "rel", "collect", "type", type, "objectId", id, "ownerId", uid), "isCollect");
        put(o, store.count("comments", "objectId", id, "parentId", null), "commentCount");
        put(o, store.count("relations", "rel", "notice", "type", type, "objectId", id, "ownerId", uid), "isNotice");
        put(o, store.count("relations", "rel", "attent", "type", "1", "objectId", venue, "ownerId", uid), "isAttention");
        if (!o.has("videoUrl") && o.has("url")) o.add("videoUrl", o.get("url"));   // a video's details play videoUrl
        return o;
    }

    /** The rooms and trailers (vodType 2) of the venues that the user follows, newest first. */
    private List<JsonObject> followedLives(String colls, Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (String coll : colls.split(",")) {
            for (JsonObject rec : store.all(coll)) {
                if (store.count("relations", "rel", "attent", "type", "1", "objectId", s(rec, "venueId"), "ownerId", uid(q)) == 0) continue;
                rows.add(liveView(rec, q, "2".equals(s(rec, "vodType")) ? "7" : "8"));
            }
        }
        sort(rows, "-createTime");
        return rows;
    }

    /** A list of the route's collection filtered as a page is, or with followed those of followed venues. */
    private JsonObject lives(Route r, Req q) {
        if (r.has("followed")) return slice(r, q, followedLives(r.coll, q));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : query(r, q)) rows.add(liveView(rec, q, r.get("type", "8")));
        return slice(r, q, rows);
    }

    /** LiveHomeBean: the newest `top` rooms, trailers and videos, and the rooms and trailers of followed venues. */
    private JsonObject liveHome(Route r, Req q) {
        JsonObject o = new JsonObject();
        String[][] parts = {{"liveData", "liveRooms", "8"}, {"trailerData", "liveTrailers", "7"}, {"vodData", "vods", "9"}};
        List<JsonObject> followed = followedLives("liveRooms,liveTrailers", q);
        JsonArray mine = new JsonArray();
        for (JsonObject rec : followed.subList(0, Math.min(r.num("top", 4), followed.size()))) mine.add(rec);
        o.add("myAttentionData", mine);
        for (String[] p : parts) {
            List<JsonObject> l = new ArrayList<>(store.all(p[1]));
            sort(l, "-createTime");
            JsonArray arr = new JsonArray();
            for (JsonObject rec : l.subList(0, Math.min(r.num("top", 4), l.size()))) arr.add(liveView(rec, q, p[2]));
            o.add(p[0], arr);
        }
        return ok("成功", o);
    }

    /** One room, trailer or video; with browse it counts a view. */
    private JsonObject live(Route r, Req q) {
        JsonObject rec = store.get(r.coll, q.str("id"));
        if (rec == null) return fail(0, "内容不存在");
        if (r.has("browse")) rec.addProperty("viewCount", browsed(rec) + 1);
        return ok("成功", liveView(rec, q, r.get("type", "8")));
    }

    /** A room's status (1 live, 2 ended) and its viewers now. */
    private JsonObject liveStatus(Route r, Req q) {
        JsonObject rec = store.get(r.coll, q.str("id"));
        if (rec == null) return fail(0, "直播间不存在");
        JsonObject o = new JsonObject();
        o.addProperty("status", rec.has("status") ? rec.get("status").getAsInt() : 0);
        o.addProperty("realViewCount", rec.has("realTimeViewCount") ? rec.get("realTimeViewCount").getAsInt() : 0);
        return ok("成功", o);
    }

    /** Entering (step 1) or leaving (step -1) a room changes its viewers now; entering also counts a view. */
    private JsonObject viewers(Route r, Req q) {
        JsonObject rec = store.get(r.coll, q.str("id"));
        if (rec == null) return fail(0, "直播间不存在");
        int step = r.num("step", 1), now = rec.has("realTimeViewCount") ? rec.get("realTimeViewCount").getAsInt() : 0;
        if (step > 0 && "2".equals(s(rec, "status"))) step = 0;   // an ended room takes no viewer
        rec.addProperty("realTimeViewCount", Math.max(0, now + step));
        if (step > 0) rec.addProperty("viewCount", browsed(rec) + 1);
        JsonObject o = new JsonObject();
        o.addProperty("realTimeViewCount", s(rec, "realTimeViewCount"));
        return ok("成功", o);
    }

    // ---- culture content

    /**
     * addLeagueApply: the user's application (the form's fields) to a league that recruits, under review in the
     * join tab; refused while the user has one under review, or is a member or leaving.
     */
    private JsonObject leagueApply(Route r, Req q) {
        JsonObject league = store.get("leagues", q.str("leagueId"));
        if (league == null) return fail(0, "社团不存在");
        if (!league.has("recruit") || !league.get("recruit").getAsBoolean()) return fail(0, "该社团暂不招募");
        for (JsonObject a : store.where(r.coll, "leagueId", s(league, "id"), "ownerId", uid(q))) {
            String tab = s(a, "useState");
            if ("100".equals(tab) || "104".equals(tab) || "1".equals(tab) && "104".equals(s(a, "state"))) {
                return fail(0, "您已申请加入该社团");
            }
        }
        JsonObject rec = fill(r, q, new JsonObject());
        for (String k : new String[]{"title", "cover", "establishTime"}) rec.add(k, league.get(k));
        rec.addProperty("useState", 1);
        rec.addProperty("state", 104);
        rec.addProperty("strCreaTime", Store.now());
        rec.addProperty("ownerId", uid(q));
        store.insert(r.coll, rec);
        return ok("报名成功", rec);
    }

    /**
     * addImage / addVideo: a work of a user whose real name is certified, with its author, its labels (the label
     * text split at commas and spaces) and, for a video, the uploaded file's address and length.
     */
    private JsonObject publishWork(Route r, Req q) {
        if (!"2".equals(s(q.user, "authenState"))) return fail(0, "请先完成实名认证");
        if (q.str("title") == null || q.str("classification") == null) return fail(0, "请填写作品标题和分类");
        JsonObject rec = fill(r, q, new JsonObject());
        rec.addProperty("ownerId", uid(q));
        rec.addProperty("userId", uid(q));
        rec.add("userName", q.user.get("nickName"));
        rec.add("nickName", q.user.get("nickName"));
        rec.add("headPic", q.user.get("icon"));
        JsonArray labels = new JsonArray();
        String label = q.str("label");
        if (label != null) for (String l : label.split("[,，\\s]+")) if (!l.isEmpty()) labels.add(l);
        rec.add("labelList", labels);
        JsonElement video = q.get("video");
        if (video != null && video.isJsonObject()) {
            rec.add("videoUrl", video.getAsJsonObject().get("url"));
            String[] length = String.valueOf(s(video.getAsJsonObject(), "duration")).split(":");   // "mm:ss" to ms
            if (length.length == 2 && (length[0] + length[1]).matches("\\d+")) {
                rec.addProperty("duration", (Long.parseLong(length[0]) * 60 + Long.parseLong(length[1])) * 1000);
            }
        }
        if (!rec.has("imageList")) rec.add("imageList", new JsonArray());
        rec.addProperty("viewCount", 0);
        rec.addProperty("publishTime", Store.now());
        store.insert(r.coll, rec);
        return ok(r.get("msg", "发布成功"), rec);
    }
}
