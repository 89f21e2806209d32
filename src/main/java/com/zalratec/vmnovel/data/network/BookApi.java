/*
 * Wraps the Retrofit service in up to four lazily built clients, one per host role (main, static,
 * statistic, ad), each with its own OkHttp client. Every instance exposes the whole service
 * interface, so the host a request reaches depends only on which getter returned the instance the
 * call is made on. Calls built with params() also carry oaid and is_push. getBookUrl discards all
 * four clients so that the next getters resolve hosts afresh, while updateHost discards only the
 * main one. The two blocking methods return null on any failure instead of throwing.
 */
package com.zalratec.vmnovel.data.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalratec.vmnovel.data.entity.AdApiResp;
import com.zalratec.vmnovel.data.entity.AdInfoResp;
import com.zalratec.vmnovel.data.entity.BannerResp;
import com.zalratec.vmnovel.data.entity.BaseBean;
import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.data.entity.BookCityResp;
import com.zalratec.vmnovel.data.entity.BookResp;
import com.zalratec.vmnovel.data.entity.BookTypeResp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.BuyChaptersResp;
import com.zalratec.vmnovel.data.entity.ChapterWrapper;
import com.zalratec.vmnovel.data.entity.ClassifyCommonResp;
import com.zalratec.vmnovel.data.entity.ClassifyResp;
import com.zalratec.vmnovel.data.entity.CommentResp;
import com.zalratec.vmnovel.data.entity.CostChaptersBean;
import com.zalratec.vmnovel.data.entity.CostRecordResp;
import com.zalratec.vmnovel.data.entity.FeedBackListResp;
import com.zalratec.vmnovel.data.entity.FreeTimeResp;
import com.zalratec.vmnovel.data.entity.HistoryRequest;
import com.zalratec.vmnovel.data.entity.HistoryResp;
import com.zalratec.vmnovel.data.entity.SearchResultResp;
import com.zalratec.vmnovel.data.entity.InviteCodeResp;
import com.zalratec.vmnovel.data.entity.MultiBooksResp;
import com.zalratec.vmnovel.data.entity.MyChannelResp;
import com.zalratec.vmnovel.data.entity.ReadCacheResp;
import com.zalratec.vmnovel.data.entity.ReadtimeResp;
import com.zalratec.vmnovel.data.entity.RegisterResp;
import com.zalratec.vmnovel.data.entity.SysInitResp;
import com.zalratec.vmnovel.data.entity.UploadImgResp;
import com.zalratec.vmnovel.data.entity.UserInfoResp;
import com.zalratec.vmnovel.data.entity.VipAtResp;
import com.zalratec.vmnovel.data.entity.VipOrderListResp;
import com.zalratec.vmnovel.data.entity.VipOrderResp;
import com.zalratec.vmnovel.data.entity.WakeUpResp;
import com.zalratec.vmnovel.data.entity.WordsResp;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.utils.ChapterContentUtil;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.PrefsProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's server. Hosts are kept in SpUtils under the keys AppInitHelper writes: host_main_api
 * (the first one is set there by whoever starts the app), host_main_backup, host_static, host_ads
 * and host_statistic; the last three default to the main host. Observables run on io and deliver
 * on the main thread; the user's token goes with every request as the "token" header.
 */
public class BookApi {
    /**
     * Set by getInstance from host("host_static") whenever the main client is built; it stays
     * empty until then.
     */
    public static String BASE_URL_STATIC = "";
    /**
     * Sent by params() with every call that uses it; a null value is sent as an empty string.
     */
    public static String oaid = "";
    /**
     * Sent by params() as its decimal string, so the default 1 goes out as "1".
     */
    public static int is_push = 1;

    /** the JSON folder of this app on the static host: the app id the share links carry too */
    private static final String APP_ID = FunUtils.INSTANCE.getAppID();
    /** the key chapter texts are encoded with (CacheChaptersDialog reads chapter files with it) */
    private static final String CHAPTER_KEY = "YOUR_CHAPTER_KEY";

    /**
     * The main-host client, built on first use by getInstance and dropped by both getBookUrl and
     * updateHost.
     */
    private static BookApi instance;
    /**
     * Built on first use; only getBookUrl drops it, so after updateHost it keeps the host it
     * resolved earlier.
     */
    private static BookApi instanceStatic;
    private static BookApi instanceStatistic;
    private static BookApi instanceAd;
    /**
     * Once set to true, nothing in this class sets it back. From then on host() prefers
     * host_main_backup for every client built afterwards.
     */
    private static boolean useBackup;

    /**
     * Bound to one base host for the life of this object, so reaching a different host means
     * building a new BookApi.
     */
    private final BookApiService service;

    private BookApi(String host) {
        // The interceptor runs for each request, so a token stored after this client was built
        // still goes out on later calls.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // the token PrefsManager.setUserToken keeps
            String token = PrefsProvider.p2.getString("USER_TOKEN", "");
            // OkHttp rejects a null header value with a NullPointerException, so a missing token
            // is sent as an empty header instead.
            return chain.proceed(chain.request().newBuilder().header("token", token == null ? "" : token).build());
        }).build();
        // The RxJava call adapter makes the service methods return cold rx Observables: no request
        // is sent until something subscribes.
        service = new Retrofit.Builder().baseUrl(host).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(BookApiService.class);
    }

    private static String host(String key) {
        String main = SpUtils.getInstance().getString(useBackup ? "host_main_backup" : "host_main_api");
        if (TextUtils.isEmpty(main)) main = SpUtils.getInstance().getString("host_main_api");
        // a name that never resolves (RFC 2606), until a host is set
        if (TextUtils.isEmpty(main)) main = "http://host.invalid";
        // An empty stored value counts as unset, so a role with no host of its own shares the main
        // host.
        String h = key == null ? null : SpUtils.getInstance().getString(key);
        return TextUtils.isEmpty(h) ? main : h;
    }

    /**
     * Static synchronized, so concurrent first calls build one client; it shares the class monitor
     * with the other getters and the reset methods.
     */
    public static synchronized BookApi getInstance() {
        if (instance == null) {
            // Refreshed together with the main client, so it follows any host change that
            // getBookUrl or updateHost triggers.
            BASE_URL_STATIC = host("host_static");
            instance = new BookApi(host(null));
        }
        return instance;
    }

    /**
     * Built once on first use and reused until getBookUrl clears it.
     */
    public static synchronized BookApi getInstanceStatic() {
        if (instanceStatic == null) instanceStatic = new BookApi(host("host_static"));
        return instanceStatic;
    }

    /**
     * Built once on first use and reused until getBookUrl clears it.
     */
    public static synchronized BookApi getInstanceStatistic() {
        if (instanceStatistic == null) instanceStatistic = new BookApi(host("host_statistic"));
        return instanceStatistic;
    }

    /**
     * Built once on first use and reused until getBookUrl clears it.
     */
    public static synchronized BookApi getInstanceAd() {
        if (instanceAd == null) instanceAd = new BookApi(host("host_ads"));
        return instanceAd;
    }

    /**
     * Takes the hosts as they are now kept (after the init response stored the server's).
     */
    public void getBookUrl() {
        // Locks the same class monitor as the static getters, so no getter can return a half-reset
        // set of clients. Instances that callers already hold keep their old service and host.
        synchronized (BookApi.class) {
            // Only the main client is rebuilt right away; the other three are rebuilt on their
            // getter's next call.
            instance = instanceStatic = instanceStatistic = instanceAd = null;
            getInstance();
        }
    }

    /**
     * The main host failed: the backup host serves from now on.
     */
    public void updateHost() {
        synchronized (BookApi.class) {
            // Makes every later main-client build resolve through host_main_backup first.
            useBackup = true;
            // The next getInstance call builds the main client on the backup host and also
            // recomputes BASE_URL_STATIC.
            instance = null;
        }
    }

    private static <T> Observable<T> on(Observable<T> o) {
        // Work runs on the io pool once subscribed, and results and errors are delivered on the
        // Android main thread.
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Map<String, String> params() {
        // A new map on every call, so callers such as login can add entries without touching other
        // requests.
        Map<String, String> p = new HashMap<>();
        p.put("oaid", oaid == null ? "" : oaid);
        p.put("is_push", String.valueOf(is_push));
        return p;
    }

    public Observable<SysInitResp> sysInitThread() {
        return on(service.sysInit(params()));
    }

    public Observable<AdInfoResp> getAdInfo() {
        return on(service.getAdInfo(params()));
    }

    public Observable<RegisterResp> login(Map<String, ?> map) {
        Map<String, String> p = params();
        // Caller entries are added after the defaults, so a caller key "oaid" overrides the
        // default. Values go through String.valueOf: {"a": 5} becomes {oaid: "", is_push: "1", a:
        // "5"}, and a null value is sent as "null".
        for (Map.Entry<String, ?> e : map.entrySet()) p.put(e.getKey(), String.valueOf(e.getValue()));
        return on(service.login(p));
    }

    public Observable<RegisterResp> register(HashMap<String, String> map) {
        // Sends the caller's map as given, without oaid or is_push.
        return on(service.register(map));
    }

    public Observable<UserInfoResp> getUserInfo() {
        return on(service.getUserInfo(params()));
    }

    public Observable<UserInfoResp> updateUserInfo(HashMap<String, String> map) {
        return on(service.updateUserInfo(map));
    }

    /**
     * type 1 a feedback picture, 2 an avatar
     */
    public Observable<UploadImgResp> uploadImg(File file, int type) {
        Map<String, RequestBody> p = new HashMap<>();
        // Sent as a text/plain multipart field, so type 2 goes out as the string "2".
        p.put("type", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type)));
        return on(service.uploadImg(part(file), p));
    }

    private static MultipartBody.Part part(File file) {
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    public Observable<BaseBean> feedback(File file, HashMap<String, String> map) {
        // With no file the plain form call is used. Otherwise each map entry becomes its own
        // text/plain part next to the file.
        if (file == null) return on(service.feedback(map));
        Map<String, RequestBody> p = new HashMap<>();
        for (Map.Entry<String, String> e : map.entrySet()) p.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), e.getValue()));
        return on(service.feedbackFile(part(file), p));
    }

    public Observable<BaseBean> submitWorks(File file, HashMap<String, String> map) {
        // Follows the same rule as feedback: no file means a plain form, and a file means
        // multipart with text parts.
        if (file == null) return on(service.submitWorks(map));
        Map<String, RequestBody> p = new HashMap<>();
        for (Map.Entry<String, String> e : map.entrySet()) p.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), e.getValue()));
        return on(service.submitWorksFile(part(file), p));
    }

    public Observable<FeedBackListResp> getFeedBackList(int page) {
        return on(service.getFeedBackList(page));
    }

    public Observable<InviteCodeResp> getInviteCode() {
        return on(service.getInviteCode(params()));
    }

    public Observable<BaseBean> postCode(String code) {
        return on(service.postCode(code));
    }

    public Observable<FreeTimeResp> getFreeTime() {
        return on(service.getFreeTime(params()));
    }

    public Observable<FreeTimeResp> postVideoFreeTime(int flag) {
        return on(service.postVideoFreeTime(flag));
    }

    public Observable<CostChaptersBean> getCostChapters() {
        // Sends whole seconds; integer division drops the milliseconds, so 1700000000123 ms
        // becomes 1700000000.
        return on(service.costChapters(System.currentTimeMillis() / 1000));
    }

    public Observable<WakeUpResp> wakeUp(String openParam) {
        return on(service.wakeUpCallBack(openParam));
    }

    public Observable<VipAtResp> getVipProduct() {
        return on(service.getVipProduct(params()));
    }

    public Observable<VipOrderResp> postOrder(int productId, int payId, int bookId) {
        return on(service.postOrder(productId, payId, bookId));
    }

    public Observable<VipOrderListResp> orderList() {
        // Always asks for the first page.
        return on(service.orderList(1));
    }

    public Observable<CostRecordResp> costChapters(int page) {
        return on(service.costRecord(page));
    }

    public Observable<BuyChaptersResp> buyChapters(int bookId, String chapterIds) {
        return on(service.buyChapters(bookId, chapterIds));
    }

    public Observable<ReadCacheResp> readCache(int bookId) {
        return on(service.getAllChaptersCache(bookId));
    }

    public Observable<MyChannelResp> getChannel() {
        return on(service.getChannel(params()));
    }

    public Observable<BaseBean> editChannel(String channelIds) {
        return on(service.editChannel(channelIds));
    }

    public Observable<MultiBooksResp> changeBookList(HashMap<String, String> map) {
        return on(service.changeBookList(map));
    }

    public Observable<MultiBooksResp> getMultiBooks(int bookId, int categoryId) {
        return on(service.getMultiBooks(bookId, categoryId));
    }

    public Observable<MultiBooksResp> readRecommendList(int bookId) {
        return on(service.readRecommendList(bookId));
    }

    public Observable<MultiBooksResp> getAuthorBooks(int bookId, String author, int pn) {
        return on(service.getAuthorBooks(bookId, author, pn));
    }

    public Observable<MultiBooksResp> getPlayerBooks(int pn) {
        // The page size is fixed at 10 per request.
        return on(service.getAudioMultiBooks(pn, 10));
    }

    public Observable<WordsResp> getAutocompletes(String kw, int pn) {
        return on(service.getAutocompletes(kw, pn));
    }

    public Observable<SearchResultResp> search(String kw, int pn, int column) {
        return on(service.search(kw, pn, column));
    }

    public Observable<WordsResp> hotInfo() {
        return on(service.hotInfo(params()));
    }

    public Observable<BookResp> getDetail(int bookId) {
        return on(service.getDetail(bookId));
    }

    public Observable<BookCatalogs> getCatalogApi(int bookId) {
        return on(service.getCatalog(bookId));
    }

    public Observable<ChapterWrapper> getChapterAsync(HashMap<String, Integer> map) {
        // fromCallable defers the blocking fetch to subscription time on the io pool. A null
        // result reaches onNext as null, not onError, because RxJava 1 allows nulls.
        return on(Observable.fromCallable(() -> getChapterSync(map)));
    }

    /**
     * Blocking. map: book_id, chapter_id (is_free and t are not needed by the server). Null when
     * the chapter can't be had.
     */
    public ChapterWrapper getChapterSync(HashMap<String, Integer> map) {
        try {
            // execute() blocks the calling thread. Retrofit gives a null body for a non-2xx
            // response, which ends in a null return.
            ResponseBody body = service.getContent(map.get("book_id"), map.get("chapter_id")).execute().body();
            if (body == null) return null;
            // string() reads the whole body and closes it. The envelope is parsed first, then its
            // data is decoded with CHAPTER_KEY and parsed again as the chapter.
            BaseBean bean = new Gson().fromJson(body.string(), BaseBean.class);
            return new Gson().fromJson(ChapterContentUtil.decode(bean.data, CHAPTER_KEY), ChapterWrapper.class);
        } catch (Exception e) {
            // Any failure, whether network, parsing or decoding, ends here, so a null result
            // doesn't tell which step failed.
            return null;
        }
    }

    /**
     * A chapter that holds only its name (a volume title).
     */
    public ChapterWrapper createChapterWrapper(String name, int isFree) {
        // Makes no network call: the name goes into rows.content, so it is shown as the chapter
        // text, and every other field keeps its default.
        ChapterWrapper wrapper = new ChapterWrapper();
        wrapper.rows = new ChapterWrapper.Rows();
        wrapper.rows.content = name;
        wrapper.rows.is_free = isFree;
        return wrapper;
    }

    public Observable<CommentResp> apiCommentList(int bookId, int pn, int count) {
        return on(service.apiCommentList(bookId, pn, count));
    }

    public Observable<BaseBean> apiCommentAdd(int bookId, int score, String content) {
        return on(service.apiCommentAdd(bookId, score, content));
    }

    public Observable<BaseBean> commentPraise(int bookId, int commentId, int type) {
        return on(service.commentPraise(bookId, commentId, type));
    }

    public Observable<Books> getShelfList() {
        return on(service.getShelfList(params()));
    }

    public Observable<BaseBean> joinShuJia(int bookId) {
        return on(service.joinShuJia(bookId));
    }

    public Observable<BaseBean> syncShuJia(String bookIds) {
        return on(service.syncShuJia(bookIds));
    }

    public Observable<BaseBean> delShelf(String bookIds) {
        return on(service.delShelf(bookIds));
    }

    public Observable<ReadtimeResp> saveReadtimelen(int bookId, int chapterId, int seconds) {
        return on(service.saveReadtimelen(bookId, chapterId, seconds));
    }

    public Observable<HistoryResp> syncHistorys(HistoryRequest request) {
        return on(service.syncHistorys(request));
    }

    /**
     * Blocking; null when the file can't be had.
     */
    public ResponseBody downloadFile(String url) {
        try {
            // The caller owns the returned body and must read and close it, since an unclosed
            // OkHttp body keeps its connection. A non-2xx response also yields null.
            return service.downloadFile(url).execute().body();
        } catch (Exception e) {
            return null;
        }
    }

    public Observable<BookResp> getNovelDetail(int bookId) {
        // The first argument buckets the id by integer division: 123456 gives 123, and any id
        // below 1000 gives 0.
        return on(service.getNovelDetail(bookId / 1000, bookId));
    }

    public Observable<BookCatalogs> getCatalog(int bookId) {
        // Builds the path from the same bucket: 123456 gives
        // "/api/book/chapter/123/123456/list.json".
        return on(service.getCatalog("/api/book/chapter/" + bookId / 1000 + "/" + bookId + "/list.json"));
    }

    public Observable<BookCityResp> getBookCityList(String channelId) {
        return on(service.getBookCityList(channelId));
    }

    public Observable<BookTypeResp> getBookTypeList(int blockId, int pn) {
        return on(service.getBookTypeList(blockId, pn));
    }

    public Observable<ClassifyResp> getClassify(int blockId, int gender) {
        // APP_ID is fixed when the class loads, so it is the same for every classify, common and
        // banner request.
        return on(service.getClassify(APP_ID, blockId, gender));
    }

    public Observable<ClassifyCommonResp> getClassifyCommon(String typeId) {
        return on(service.getClassifyCommon(APP_ID, typeId));
    }

    public Observable<BannerResp> getBannerList(int type) {
        return on(service.getBannerList(APP_ID, type));
    }

    public Observable<BaseBean> userAction(HashMap<String, Object> map) {
        return on(service.userAction(map));
    }

    public Observable<BaseBean> onLineTime(HashMap<String, String> map) {
        return on(service.onLineTime(map));
    }

    public Observable<BaseBean> bookExpose(String statisticId, int type, String bookIds) {
        // Sends the book ids as one string, in whatever form the caller joins them.
        return on(service.bookExpose(statisticId, type, bookIds));
    }

    public Observable<AdApiResp> getApiAd(int posId, int sdkId, String tagId) {
        return on(service.getApiAd(posId, sdkId, tagId));
    }

    public Observable<BaseBean> adApiBack(int isClick, String tagId, String xArgs, int count) {
        // Sends isClick and count as ints together with the tag and the xArgs string the caller
        // passes through.
        return on(service.adApiBack(isClick, tagId, xArgs, count));
    }

    public Observable<BaseBean> collectBookAction(HashMap<String, String> map) {
        return on(service.collectBookAction(map));
    }
}
