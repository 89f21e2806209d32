/*
 * Declares the app's HTTP endpoints as a Retrofit interface; Retrofit generates the
 * implementation, and each method maps to one request. Most methods return an RxJava 1 Observable,
 * which needs an RxJava call adapter on the Retrofit instance and sends its request when
 * subscribed; the rest return Call<ResponseBody> for raw body access. Form posts carry named
 * fields or whole maps, GET requests carry query parameters, and several JSON endpoints build
 * their file name from path segments. Paths begin with a slash, so they resolve from the host root
 * of the base URL, while @Url methods take an address instead.
 */
package com.zalratec.vmnovel.data.network;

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
import com.zalratec.vmnovel.data.entity.ClassifyCommonResp;
import com.zalratec.vmnovel.data.entity.ClassifyResp;
import com.zalratec.vmnovel.data.entity.CommentResp;
import com.zalratec.vmnovel.data.entity.CostChaptersBean;
import com.zalratec.vmnovel.data.entity.CostRecordResp;
import com.zalratec.vmnovel.data.entity.DrAdBean;
import com.zalratec.vmnovel.data.entity.FeedBackListResp;
import com.zalratec.vmnovel.data.entity.FreeTimeResp;
import com.zalratec.vmnovel.data.entity.HistoryRequest;
import com.zalratec.vmnovel.data.entity.HistoryResp;
import com.zalratec.vmnovel.data.entity.InviteCodeResp;
import com.zalratec.vmnovel.data.entity.LoginResp;
import com.zalratec.vmnovel.data.entity.MarqueeResp;
import com.zalratec.vmnovel.data.entity.MultiBooksResp;
import com.zalratec.vmnovel.data.entity.MyChannelResp;
import com.zalratec.vmnovel.data.entity.ReadCacheResp;
import com.zalratec.vmnovel.data.entity.ReadtimeResp;
import com.zalratec.vmnovel.data.entity.RegisterResp;
import com.zalratec.vmnovel.data.entity.SdkConfigResp;
import com.zalratec.vmnovel.data.entity.SearchResultResp;
import com.zalratec.vmnovel.data.entity.ShelfBookInfo;
import com.zalratec.vmnovel.data.entity.SysInitResp;
import com.zalratec.vmnovel.data.entity.UploadImgResp;
import com.zalratec.vmnovel.data.entity.UserInfoResp;
import com.zalratec.vmnovel.data.entity.UserShelfInfo;
import com.zalratec.vmnovel.data.entity.VipAtResp;
import com.zalratec.vmnovel.data.entity.VipOrderListResp;
import com.zalratec.vmnovel.data.entity.VipOrderResp;
import com.zalratec.vmnovel.data.entity.WakeUpResp;
import com.zalratec.vmnovel.data.entity.WordsResp;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface BookApiService {
    @POST("/api/user/init")
    @FormUrlEncoded
    Observable<SysInitResp> sysInit(@FieldMap Map<String, String> params);

    // 在线统计
    @GET("/api/statistic/user_online")
    Observable<BaseBean> onLineTime(@QueryMap Map<String, String> params);

    /**
     * GET with three query parameters; the bookId argument is sent as statistic_id, and a null
     * string query value is simply left out of the URL.
     */
    @GET("/api/statistic/book_expose")
    Observable<BaseBean> bookExpose(@Query("statistic_id") String bookId, @Query("statistic_type") int type, @Query("book_ids") String ids);

    @POST("/api/user/login")
    @FormUrlEncoded
    Observable<RegisterResp> login(@FieldMap Map<String, String> params);

    /**
     * Despite the get in its name, this is a form POST.
     */
    @POST("/api/invite/get_code")
    @FormUrlEncoded
    Observable<InviteCodeResp> getInviteCode(@FieldMap Map<String, String> params);

    /**
     * Single-field form post; a null code is omitted from the body rather than sent as an empty
     * value.
     */
    @POST("/api/invite/add_code")
    @FormUrlEncoded
    Observable<BaseBean> postCode(@Field("code") String code);

    /**
     * The int flag is always sent, since a primitive cannot be null.
     */
    @POST("/api/activity/video")
    @FormUrlEncoded
    Observable<FreeTimeResp> postVideoFreeTime(@Field("flag") int flag);

    @POST("/api/activity/free_time")
    @FormUrlEncoded
    Observable<FreeTimeResp> getFreeTime(@FieldMap Map<String, String> params);

    /**
     * Same shape as login, with a form map in and RegisterResp out, but it targets the logout
     * path.
     */
    @POST("/api/user/logout")
    @FormUrlEncoded
    Observable<RegisterResp> Logout(@FieldMap Map<String, String> params);

    @POST("/api/user/info_update")
    @FormUrlEncoded
    Observable<UserInfoResp> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * Posts to /api/user/info, while updateUserInfo posts to /api/user/info_update; both parse
     * into UserInfoResp.
     */
    @POST("/api/user/info")
    @FormUrlEncoded
    Observable<UserInfoResp> getUserInfo(@FieldMap Map<String, String> params);

    @POST("/api/user/account_register")
    @FormUrlEncoded
    Observable<RegisterResp> register(@FieldMap Map<String, String> params);

    /**
     * Both fields go in one form body, and tplId is sent under the key tpl_id.
     */
    @POST("/api/user/validatecode")
    @FormUrlEncoded
    Observable<BaseBean> getValidateCode(@Field("mobile") String mobile, @Field("tpl_id") String tplId);


    //收藏
    @POST("/api/shelf/add")
    @FormUrlEncoded
    Observable<BaseBean> joinShuJia(@Field("book_id") int params);


    //删除收藏
    @POST("/api/shelf/remove")
    @FormUrlEncoded
    Observable<BaseBean> delShelf(@Field("book_ids") String params);

    //同步收藏
    @POST("/api/shelf/sync")
    @FormUrlEncoded
    Observable<BaseBean> syncShuJia(@Field("book_ids") String params);

    //获取频道
    @POST("/api/nav/list")
    @FormUrlEncoded
    Observable<MyChannelResp> getChannel(@FieldMap Map<String, String> params);

    //评论列表
    @POST("/api/comment/top_list")
    @FormUrlEncoded
    Observable<CommentResp> apiCommentList(@Field("book_id") int bookId, @Field("pn") int pn, @Field("count") int count);

    //添加评论
    @POST("/api/comment/add")
    @FormUrlEncoded
    Observable<BaseBean> apiCommentAdd(@Field("book_id") int bookId, @Field("score") int score, @Field("content") String content);

    //评论点赞
    @POST("/api/comment/praise")
    @FormUrlEncoded
    Observable<BaseBean> commentPraise(@Field("book_id") int bookId, @Field("comment_id") int commentId, @Field("type") int type);

    //推荐书籍列表
    @POST("/api/book/recommend_list")
    @FormUrlEncoded
    Observable<MultiBooksResp> readRecommendList(@Field("book_id") int bookId);

    //换一批书籍
    @POST("/api/book/change")
    @FormUrlEncoded
    Observable<MultiBooksResp> changeBookList(@FieldMap Map<String, String> params);

    //编辑频道
    @POST("/api/nav/update")
    @FormUrlEncoded
    Observable<BaseBean> editChannel(@Field("channel_ids") String params);

    @POST("/api/shelf/record")
    @FormUrlEncoded
    Observable<BaseBean> postLastChapter(@Field("book_id") int bookId, @Field("last_chapter") int chapter);

    //保存阅读时长
    @POST("/api/read/add")
    @FormUrlEncoded
    Observable<ReadtimeResp> saveReadtimelen(@Field("book_id") int bookId, @Field("chapter_id") int chapterId,
                                             @Field("read_time") int readTime);

    ///api/book/find
    @POST("/api/book/find")
    @FormUrlEncoded
    Observable<BaseBean> bookFind(@Field("book_name") String bookName, @Field("author") String author);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    // 搜索
    @POST("/search/book/suggest")
    @FormUrlEncoded
    Observable<WordsResp> getAutocompletes(@Field("kw") String kw, @Field("pn") int pn);

    // 书籍搜索
    @POST("/search/book/result")
    @FormUrlEncoded
    Observable<SearchResultResp> search(@Field("kw") String kw, @Field("pn") int pn, @Field("is_author") int column);

    //书架列表
    @POST("/api/shelf/list")
    @FormUrlEncoded
    Observable<Books> getShelfList(@FieldMap Map<String, String> params);

    @POST("/app/read/bookshelf")
    Observable<Books> submitShelf(@Body ShelfBookInfo info);

    /**
     * Same as submitShelf, but with a UserShelfInfo body and a different path.
     */
    @POST("/app/read/userBookshelf")
    Observable<Books> submitUserShelf(@Body UserShelfInfo info);

    // banner
    @GET("/api/json/{appid}/banner_{block_id}.json")
    Observable<BannerResp> getBannerList(@Path("appid") String appid, @Path("block_id") int block_id);

    /**
     * channel_id is substituted into the file name, so channel "1" requests
     * /api/book/index/1.json; a null value makes Retrofit throw instead of building the URL.
     */
    @GET("/api/book/index/{channel_id}.json")
    Observable<BookCityResp> getBookCityList(@Path("channel_id") String channel_id);

    /**
     * Both path values fill one segment: block 12 with page 2 gives /api/book/block/12_2.json.
     */
    @GET("/api/book/block/{block_id}_{pn}.json")
    Observable<BookTypeResp> getBookTypeList(@Path("block_id") int block_id, @Path("pn") int pn);

    //获取书籍详情
    @GET("/api/book/detail")
    Observable<BookResp> getDetail(@Query("book_id") Integer book_id);

    //获取书籍详情
    @GET("/api/book/detail/{div}/{book_id}.json")
    Observable<BookResp> getNovelDetail(@Path("div") Integer div, @Path("book_id") Integer book_id);

    //书城 Audio详情接口 
    @GET("/api/audio/detail")
    Observable<BookResp> getAudioDetail(@Query("book_id") Integer book_id);

    /**
     * Static-file counterpart of getAudioDetail: div 3 and book 100 request
     * /api/audio/detail/3/100.json, and both Integer values must be non-null.
     */
    @GET("/api/audio/detail/{div}/{book_id}.json")
    Observable<BookResp> getAudioNovelDetail(@Path("div") Integer div, @Path("book_id") Integer book_id);

    /**
     * 书城 更多 和其他猜你喜欢
     * @param book_id 书ID
     * @param category_id 分类ID
     */
    @POST("/search/book/recommend")
    @FormUrlEncoded
    Observable<MultiBooksResp> getMultiBooks(@Field("book_id") Integer book_id, @Field("category_id") Integer category_id);

    /**
     * Overloaded with the two-argument version, which hits /api/audio/list instead of
     * /api/audio/like; Java picks by argument count, and a null count is dropped from the query.
     */
    @GET("/api/audio/like")
    Observable<MultiBooksResp> getAudioMultiBooks(@Query("count") Integer count);

    @GET("/api/audio/list")
    Observable<MultiBooksResp> getAudioMultiBooks(@Query("pn") Integer pn, @Query("count") Integer count);


    //获取书籍目录
    @GET("/api/chapter/list")
    Observable<BookCatalogs> getCatalog(@Query("book_id") Integer book_id);

    /**
     * Overload taking a ready-made address, resolved against the base URL or used as-is if
     * absolute; no book_id query is added.
     */
    @GET
    Observable<BookCatalogs> getCatalog(@Url String url);

    /**
     * Path form of the audio catalog; getAudioCatalog with one Integer uses the query form at
     * /api/audio/chapter instead.
     */
    @GET("/api/audio/chapter/{div}/{book_id}/list.json")
    Observable<BookCatalogs> getAudioCatalog(@Path("div") Integer div, @Path("book_id") Integer book_id);

    @GET("/api/audio/chapter")
    Observable<BookCatalogs> getAudioCatalog(@Query("book_id") Integer book_id);

    //获取书籍内容
    @GET("/api/chapter/content")
    Call<ResponseBody> getContent(@Query("book_id") int book_id, @Query("chapter_id") int chapter_id);

    //本地运营修改过的书籍内容
    @GET("/api/book/chapter/{div}/{book_id}/{chapter_id}.json")
    Call<ResponseBody> getContentLocal(@Path("div") int div, @Path("book_id") int book_id, @Path("chapter_id") int chapter_id);

    /**
     * Raw-body overload that fetches chapter content from any given address instead of the
     * div/book/chapter path.
     */
    @GET
    Call<ResponseBody> getContentLocal(@Url String url);


    //章节缓存
    @POST("/api/chapter/content_cache")
    @FormUrlEncoded
    Observable<ReadCacheResp> getAllChaptersCache(@Field("book_id") int params);

    //获取告诉搜索热门数据
    @POST("/api/book/get_hot_info")
    @FormUrlEncoded
    Observable<WordsResp> hotInfo(@FieldMap Map<String, String> params);

    //图文标签点击
    @POST("/api/book/wap_book")
    @FormUrlEncoded
    Observable<BookResp> getWapBook(@Field("book_name") String bookName, @Field("chapter_name") String chapterName, @Field("author") String params);

    //作者其他作品
    @POST("/search/book/author_recommend")
    @FormUrlEncoded
    Observable<MultiBooksResp> getAuthorBooks(@Field("book_id") int bookId, @Field("author_name") String authorName,
                                              @Field("pn") int pn);

    /**
     * Posts a HistoryRequest as the serialized body rather than as form fields.
     */
    @POST("/app/user/readLog")
    Observable<HistoryResp> syncHistorys(@Body HistoryRequest requestBody);

    //书币章节购买

    //初始化 优惠，书币余额等数据
    @POST("/api/coin/init")
    @FormUrlEncoded
    Observable<CostChaptersBean> costChapters(@Field("t") long t);

    /**
     * pn is the only field sent; the page value reaches the server as its decimal string.
     */
    @POST("/api/coin/log")
    @FormUrlEncoded
    Observable<CostRecordResp> costRecord(@Field("pn") int pn);

    // 检查批量订阅
    @POST("/api/coin/chapter_cost")
    @FormUrlEncoded
    Observable<BuyChaptersResp> buyChapters(@Field("book_id") int bookId, @Field("chapter_ids") String p);

    // 代理书籍上传
    @Multipart
    @POST("/api/book/user_book_add")
    Observable<BaseBean> submitWorksFile(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    // 代理书籍上传
    @POST("/api/book/user_book_add")
    @FormUrlEncoded
    Observable<BaseBean> submitWorks(@FieldMap Map<String, String> params);

    // 图片上传
    @Multipart
    @POST("/push/upload/img")
    Observable<UploadImgResp> uploadImg(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    ///api/feedback/add
    @FormUrlEncoded
    @POST("/api/feedback/add")
    Observable<BaseBean> feedback(@FieldMap Map<String, String> p);

    ///api/feedback/add
    @Multipart
    @POST("/api/feedback/add")
    Observable<BaseBean> feedbackFile(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> p);

    ///api/feedback/list
    @FormUrlEncoded
    @POST("/api/feedback/list")
    Observable<FeedBackListResp> getFeedBackList(@Field("page_index") int p);

    //第三方登陆
    @FormUrlEncoded
    @POST("/public/thirdlogin")
    Observable<LoginResp> thirdlogin(@FieldMap Map<String, String> p);


    //后台判断未登录用户是是否可以有阅读替换操作
    @POST("/public/user_auth")
    @FormUrlEncoded
    Observable<BaseBean> userAuth(@FieldMap Map<String, String> p);

    /**
     * 获取所有跑马灯消息
     */
    @GET("/api/json/{app_id}/type_2_{gender}.json")
    Observable<MarqueeResp> getMarquee(@Path("app_id") String app_id, @Path("gender") int gender);

    /**
     * 获取书城分类列表
     */
    @GET("/api/json/{app_id}/type_{block_id}_{gender}.json")
    Observable<ClassifyResp> getClassify(@Path("app_id") String app_id, @Path("block_id") int block_id, @Path("gender") int gender);

    /**
     * Same file-name scheme as getClassify with gender fixed at 0, so type "5" requests
     * /api/json/{app_id}/type_5_0.json; getMarquee likewise equals getClassify with block 2.
     */
    @GET("/api/json/{app_id}/type_{type_id}_0.json")
    Observable<ClassifyCommonResp> getClassifyCommon(@Path("app_id") String app_id, @Path("type_id") String type_id);

    @POST("/api/ads/get_conf")
    @FormUrlEncoded
    Observable<AdInfoResp> getAdInfo(@FieldMap Map<String, String> params);

    /**
     * All three ids are ints, so each is always sent, even when zero.
     */
    @POST("/api/order/create")
    @FormUrlEncoded
    Observable<VipOrderResp> postOrder(@Field("product_id") int productId, @Field("pay_id") int payId, @Field("book_id") int bookId);

    /**
     * The app id goes in the form body here, unlike the JSON file endpoints that put it in the
     * path.
     */
    @POST("/api/ads/get_sdk_conf")
    @FormUrlEncoded
    Observable<SdkConfigResp> apiSdkConfig(@Field("app_id") String app_id);

    /**
     * Boxed Integer fields: a null pos_id or sdk_id is left out of the form body instead of being
     * sent.
     */
    @POST("/api/ads/get_api")
    @FormUrlEncoded
    Observable<AdApiResp> getApiAd(@Field("pos_id") Integer pos_id, @Field("sdk_id") Integer sdk_id, @Field("tag_id") String tag_id);

    /**
     * The int mark argument is sent under the key count, while null Integer or String values are
     * omitted.
     */
    @POST("/api/ads/back_api")
    @FormUrlEncoded
    Observable<BaseBean> adApiBack(@Field("is_click") Integer is_click, @Field("tag_id") String tag_id, @Field("x_args") String x_args, @Field("count") int mark);

    //点锐广告
    @GET
    Observable<DrAdBean> getDianruiAd(@Url String p);

    @POST("/api/pay/vip_list")
    @FormUrlEncoded
    Observable<VipAtResp> getVipProduct(@FieldMap Map<String, String> params);

    /**
     * page is sent as pn, unlike getFeedBackList, which names its paging field page_index.
     */
    @POST("/api/pay/order_list")
    @FormUrlEncoded
    Observable<VipOrderListResp> orderList(@Field("pn") int page);

    /**
     * The only form map with Object values; each value is turned into a string by the converter,
     * by default with toString, and null entries still throw.
     */
    @POST("/api/statistic/user_action")
    @FormUrlEncoded
    Observable<BaseBean> userAction(@FieldMap Map<String, Object> params);

    /**
     * Form post to a collect_log path; every other collect_log endpoint below is a GET with a
     * query map.
     */
    @POST("/collect_log/user/app_list")
    @FormUrlEncoded
    Observable<BaseBean> getAppListLog(@FieldMap Map<String, String> params);

    /**
     * Query maps encode each entry into the URL; a null map, key or value makes Retrofit throw.
     */
    @GET("/collect_log/user/device_info")
    Observable<BaseBean> getDeviceInfo(@QueryMap Map<String, String> params);

    @GET("/collect_log/ad/ad_info")
    Observable<BaseBean> getAdInfoLog(@QueryMap Map<String, String> params);

    @GET("/collect_log/action/search")
    Observable<BaseBean> getSearchLog(@QueryMap Map<String, String> params);

    @GET("/collect_log/action/chapter_info")
    Observable<BaseBean> getChapterInfoLog(@QueryMap Map<String, String> params);

    @GET("/collect_log/action/oper_book")
    Observable<BaseBean> getBookOpenLog(@QueryMap Map<String, String> params);

    @GET("/collect_log/action/book_error")
    Observable<BaseBean> getBookErrorLog(@QueryMap Map<String, String> params);

    @GET("/collect_log/action/user_action")
    Observable<BaseBean> getUserLog(@QueryMap Map<String, String> params);

    @GET("/cheating_log/cheating/cheating_info")
    Observable<BaseBean> getCheating(@QueryMap Map<String, String> params);

    /**
     * Unlike the GET log calls, this sends its map as a POST form body.
     */
    @POST("/api/log/book_action")
    @FormUrlEncoded
    Observable<BaseBean> collectBookAction(@FieldMap Map<String, String> params);

    /**
     * openparam is URL-encoded into the query string; a null value sends the request with no
     * openparam at all.
     */
    @GET("/app/shareParamsConfig/open")
    Observable<WakeUpResp> wakeUpCallBack(@Query("openparam") String openparam);
}
