/*
 * Builds one shared Retrofit setup for the app's backend and offers one wrapper method per
 * HttpPostServer endpoint. getInstance stores the context and refreshes a "token" entry in a
 * static header map from SettingUtils. It then returns the singleton held in SingletonHolder,
 * building a new one if it was cleared. The constructor creates an OkHttp client with a 10 MiB
 * disk cache and the BaseInterceptor, CaheInterceptor and logging interceptors, then stores a
 * Retrofit instance in a static field. Callers must call createBaseApi before any wrapper, because
 * that fills apiService. Each wrapper turns its parameter map into a form-encoded body, runs the
 * call on an IO thread, delivers results on the Android main thread, and converts failures through
 * ExceptionHandle before they reach the given Observer.
 */
package com.jaltedor.zhongzhilian.l.net.client;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jaltedor.zhongzhilian.l.net.api.HttpPostServer;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Base address used whenever the constructor gets a null or empty url, which both construction
     * paths here pass. It is public, static and mutable, so a new value only affects Retrofit
     * instances built afterwards. It must end in "/" because Retrofit rejects base URLs that do
     * not.
     */
    public static String baseUrl = "http://www.app-backend.example/api/v1/";
    /**
     * Set by getInstance from any non-null context and read by the constructor for the cache
     * location. It must be non-null before the first construction, or the getCacheDir call in the
     * constructor throws.
     */
    private static Context mContext;
    /**
     * Static map shared by every instance. getInstance rewrites its "token" key on each call, and
     * this same map object is handed to the BaseInterceptor of each client built.
     */
    private static HashMap<String, String> mHeaders;
    /**
     * Seconds used for both the connect timeout and the write timeout. The read timeout is not set
     * here, so it keeps OkHttp's default.
     */
    private static final int DEFAULT_TIMEOUT = 20;
    /**
     * Static, so every construction replaces it. create() always uses the most recently built
     * Retrofit, even when called on an older RetrofitClient object.
     */
    private static Retrofit retrofit;
    /**
     * Filled only by createBaseApi. Every endpoint wrapper dereferences it, so calling a wrapper
     * first ends in a NullPointerException.
     */
    private HttpPostServer apiService;
    private Cache cache = null;
    private File httpCacheDirectory;
    /**
     * Shared threading rule applied by compose in each wrapper: the request runs and is disposed
     * on RxJava's IO scheduler, and its emissions are observed on the Android main thread. Raw
     * types let this one instance serve every endpoint's Observable, whatever its element type.
     */
    ObservableTransformer schedulersTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Builds the HTTP stack. The cache location comes from the static mContext, while the context
     * parameter goes only to the two CaheInterceptor instances; both callers pass mContext for it.
     */
    private RetrofitClient(Context context, String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        // The cache sits in an "app_cache" folder under the app's cache directory, which Android
        // may clear when storage runs low.
        if (httpCacheDirectory == null) {
            httpCacheDirectory = new File(mContext.getCacheDir(), "app_cache");
        }
        try {
            if (cache == null) {
                // 10 * 1024 * 1024 = 10,485,760 bytes is the most OkHttp keeps on disk before it
                // evicts older entries.
                cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
            }
        } catch (Exception e) {
            // If creating the cache fails, the error is only logged and cache stays null. The
            // client below is then built without a disk cache instead of construction failing.
            Log.e("OKHttp", "Could not create http cache", e);
        }
        // Only the logging interceptor held by HttpInterceptor is used. It is added as the last
        // application interceptor, so it sees the request after BaseInterceptor and
        // CaheInterceptor have changed it.
        HttpInterceptor httpInterceptor = new HttpInterceptor();
        HttpLoggingInterceptor loggingInterceptor = httpInterceptor.loggingInterceptor;
        // Network interceptors run only for requests that actually reach the network and see the
        // final wire request. Application interceptors run once per call, even when the answer
        // comes from the cache. CaheInterceptor is registered in both lists, so it acts on both
        // layers, and a second BASIC-level logger records what is actually sent.
        OkHttpClient mHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new CaheInterceptor(context))
                .addNetworkInterceptor(
                        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .cache(cache)
                .addInterceptor(new BaseInterceptor(headers))
                .addInterceptor(new CaheInterceptor(context))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).build();
        // Gson converts response bodies into the interface's declared types. The RxJava2 adapter
        // lets HttpPostServer methods return Observables, which the wrappers need for compose and
        // onErrorResumeNext.
        retrofit = new Retrofit.Builder()
                .client(mHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }

    /**
     * Returns the shared client after updating the static context and the token header. Passing
     * null keeps the previously stored context.
     */
    public static RetrofitClient getInstance(Context context) {
        if (context != null) {
            mContext = context;
        }
        // The header map is created once and reused. Later calls change the same map that the
        // existing client's BaseInterceptor received, instead of building a new client.
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        //区分是否登录
        String token = SettingUtils.getToken();
        // A null or empty token is stored as an empty string, so the "token" key is always
        // present. The token is read again on every call, so after each getInstance the map holds
        // the latest saved value.
        mHeaders.put("token", TextUtils.isEmpty(token) ? "" : SettingUtils.getToken());
        // The first access here loads SingletonHolder, whose field initializer already builds the
        // client from the context and headers set just above. This branch therefore only builds
        // again after clearInstance.
        if (SingletonHolder.INSTANCE == null) {
            SingletonHolder.INSTANCE = new RetrofitClient(mContext, null, mHeaders);
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holds the single instance. Its initializer runs when the class is first used, which in
     * getInstance happens after mContext and mHeaders are set.
     */
    public static class SingletonHolder {
        private static RetrofitClient INSTANCE = new RetrofitClient(mContext, null, mHeaders);

        /**
         * Drops the instance so the next getInstance builds a fresh one, including a new OkHttp
         * client and a new static Retrofit. References to the old object keep using the apiService
         * they already created.
         */
        public static void clearInstance() {
            SingletonHolder.INSTANCE = null;
        }
    }


    /**
     * Returns this so calls can be chained, e.g. getInstance(ctx).createBaseApi().getHomeData(map,
     * observer). Calling it again replaces apiService with a proxy from the current static
     * Retrofit.
     */
    public RetrofitClient createBaseApi() {
        apiService = create(HttpPostServer.class);
        return this;
    }

    /**
     * create you ApiService
     * Create an implementation of the API endpoints defined by the {@code service} interface.
     */
    public <T> T create(final Class<T> service) {
        // Checked first so that a null interface fails with a clear message instead of inside
        // Retrofit.
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        // Retrofit builds a proxy whose methods follow the interface's annotations, using the base
        // URL, client and factories set in the constructor.
        return retrofit.create(service);
    }
    /**
     * Builds an application/x-www-form-urlencoded body from the map: each key and value is
     * percent-encoded and the pairs are joined with "&". For example {"page":"2", "name":"a b"}
     * gives "page=2&name=a%20b", or the pairs in the other order, since HashMap order is not
     * fixed. A null or empty map produces an empty body rather than an error.
     */
    public RequestBody getRequestBody(HashMap<String,String> infoMap){
        StringBuffer sb = new StringBuffer();
        if (infoMap != null && infoMap.size() > 0) {
            for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                // Uri.encode keeps letters, digits and the marks - _ . ! ~ * ' ( ) as they are and
                // encodes everything else, including a space as %20 rather than +. Every pair ends
                // with "&", so the last one has to be trimmed.
                sb.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
        }
        // 去掉末尾的 "&"
        String str = sb.length() > 0 ? sb.substring(0,sb.length()-1) : "";
        // The charset in the content type tells the server to read the text as UTF-8. An empty
        // string still gives a valid zero-length body.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), str);
    }
    public static RequestBody getJSONBody(JSONObject jsonObject){
        // Sends jsonObject.toString() as an application/json body; a null jsonObject throws here
        // before any request is made.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
    }

    /**
     * Used with onErrorResumeNext so a failed call ends with the error returned by
     * ExceptionHandle.handleException instead of the raw Throwable. It never resumes with data; it
     * only swaps one error for another.
     */
    public static class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            // Observable.error emits the converted error as soon as it is subscribed, so onError
            // remains the observer's only outcome for a failure.
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }



    //上传文件
    public void uploadFile(MultipartBody.Part part, Observer<?> observer) {
        // Uploads a prepared multipart part directly instead of a form body. onErrorResumeNext
        // comes after compose, so the converted error reaches the observer on the main thread,
        // just like normal results.
        apiService.uploadFile(part).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //验证码
    public void getMsmCode(HashMap<String,String> map, Observer<?> observer) {
        // Every map-based wrapper below has this same shape: encode the map, call the matching
        // HttpPostServer method, apply the shared threading, convert errors and subscribe.
        // Subscribing starts the request at once, so calling a wrapper sends the request whatever
        // the observer does with the result.
        apiService.getMsmCode(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //注册
    public void doRegister(HashMap<String,String> map,Observer<?> observer) {
        // Any fields the server needs must already be in the map, because getRequestBody sends
        // exactly its entries and nothing more.
        apiService.doRegister(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }

    //快捷登录
    public void doLoginWithCode(HashMap<String,String> map,Observer<?> observer) {
        apiService.doLoginWithCode(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //密码登录
    public void doLoginWithPsw(HashMap<String,String> map,Observer<?> observer) {
        apiService.doLoginWithPsw(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }

    //首页数据
    public void getHomeData(HashMap<String,String> map, Observer<?> observer) {
        // A null map still makes the request, with an empty form body.
        apiService.getHomeData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //广告详情
    public void getAdvData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getAdvData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //环信用户名密码
    public void getHuanXinData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getHuanXinData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //同行记录
    public void getPeerRecordData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getPeerRecordData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取邀请码
    public void getInvitedCode(HashMap<String,String> map, Observer<?> observer) {
        apiService.getInvitedCode(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //消息中心
    public void getChatMessageData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getChatMessageData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //订单中心
    public void getOrderData(HashMap<String,String> map, Observer<?> observer) {
        // When the subscription is disposed, for example through the Disposable given in
        // onSubscribe, the disposal runs on the IO scheduler because of unsubscribeOn in the
        // shared transformer.
        apiService.getOrderData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //单个订单详情
    public void getSingleOrderMessage(HashMap<String,String> map,Observer<?> observer) {
        apiService.getSingleOrderMessage(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //根据环信id获取用户资料
    public void getUserDataFromHx(HashMap<String,String> map, Observer<?> observer) {
        apiService.getUserDataFromHx(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //某个订单中的消息
    public void getOrderMessage(HashMap<String,String> map, Observer<?> observer) {
        apiService.getOrderMessage(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //订单详情
    public void getOrderDetail(HashMap<String,String> map, Observer<?> observer) {
        apiService.getOrderDetail(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }


    //确认接单
    public void agreeOrder(HashMap<String,String> map, Observer<?> observer) {
        // Results and errors reach the observer on the main thread, so the observer may update
        // views directly but should not block.
        apiService.agreeOrder(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }

    //申请接单
    public void applyOrder(HashMap<String,String> map, Observer<?> observer) {
        apiService.applyOrder(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //绑定公司
    public void bindCompany(HashMap<String,String> map, Observer<?> observer) {
        apiService.bindCompany(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //结算方式
    public void getSettleTypeData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getSettleTypeData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //选择结算方式
    public void chooseSettleTypeData(HashMap<String,String> map, Observer<?> observer) {
        apiService.chooseSettleTypeData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //考勤中心
    public void getWorkData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getWorkData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //工作时间列表
    public void getWorkTimeList(HashMap<String,String> map, Observer<?> observer) {
        apiService.getWorkTimeList(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取考勤信息
    public void getWorkDetailData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getWorkDetailData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //理由原因
    public void getReason(HashMap<String,String> map, Observer<?> observer) {
        apiService.getReason(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //评价详情
    public void getEvaluateDetail(HashMap<String,String> map, Observer<?> observer) {
        apiService.getEvaluateDetail(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //立即请假
    public void doAskForLeave(HashMap<String,String> map, Observer<?> observer) {
        apiService.doAskForLeave(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //发布评论
    public void doPublishEvaluate(HashMap<String,String> map, Observer<?> observer) {
        apiService.doPublishEvaluate(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //申请改签
    public void changeWorkTime(HashMap<String,String> map, Observer<?> observer) {
        apiService.changeWorkTime(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //取消订单
    public void doQuXiaoDingDan(HashMap<String,String> map, Observer<?> observer) {
        // Because apiService is per instance, a client obtained after clearInstance needs its own
        // createBaseApi call before this or any other wrapper.
        apiService.doQuXiaoDingDan(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //申述
    public void doShenShu(HashMap<String,String> map, Observer<?> observer) {
        apiService.doShenShu(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }

    //获取打卡信息
    public void getSignData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getSignData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取月打卡月历数据
    public void getCalendarMonthData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getCalendarMonthData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取日打卡数据
    public void getSignDataInDay(HashMap<String,String> map, Observer<?> observer) {
        apiService.getSignDataInDay(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取第一份日打卡数据
    public void getSignDataInDayOne(HashMap<String,String> map, Observer<?> observer) {
        apiService.getSignDataInDayOne(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //打卡
    public void doClockIn(HashMap<String,String> map, Observer<?> observer) {
        // Each call builds a fresh RequestBody from the map's current contents, so changing the
        // map afterwards does not affect a request already sent.
        apiService.doClockIn(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //补打卡
    public void doReClockIn(HashMap<String,String> map, Observer<?> observer) {
        apiService.doReClockIn(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //请假数据
    public void getQingJiaData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getQingJiaData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //打卡统计数据
    public void getSignTotalData(HashMap<String,String> map, Observer<?> observer) {
        apiService.getSignTotalData(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取我的页面数据
    public void getMineInfo(HashMap<String,String> map, Observer<?> observer) {
        apiService.getMineInfo(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取客服信息
    public void getCustomerService(HashMap<String,String> map, Observer<?> observer) {
        apiService.getCustomerService(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取个人信息
    public void getSelfInfo(HashMap<String,String> map, Observer<?> observer) {
        apiService.getSelfInfo(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //保存个人信息
    public void saveSelfInfo(HashMap<String,String> map, Observer<?> observer) {
        apiService.saveSelfInfo(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //解绑公司
    public void unBindCompany(HashMap<String,String> map, Observer<?> observer) {
        apiService.unBindCompany(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取认证类型
    public void getAuthentication(HashMap<String,String> map, Observer<?> observer) {
        apiService.getAuthentication(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }

    //实名认证
    public void doAuthentication(HashMap<String,String> map, Observer<?> observer) {
        apiService.doAuthentication(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //订单评价
    public void evaluateList(HashMap<String,String> map, Observer<?> observer) {
        apiService.evaluateList(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //邀请记录
    public void invitedList(HashMap<String,String> map, Observer<?> observer) {
        apiService.invitedList(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //账号设置
    public void editAccount(HashMap<String,String> map, Observer<?> observer) {
        apiService.editAccount(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //修改登录密码
    public void editPsw(HashMap<String,String> map, Observer<?> observer) {
        apiService.editPsw(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //设置支付密码
    public void setPayPsw(HashMap<String,String> map, Observer<?> observer) {
        // Values containing "&" or "=" are encoded to %26 and %3D by getRequestBody, so they
        // cannot split the form into extra fields.
        apiService.setPayPsw(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //关于我们
    public void aboutUs(HashMap<String,String> map, Observer<?> observer) {
        apiService.aboutUs(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //建议反馈
    public void publishFeedback(HashMap<String,String> map, Observer<?> observer) {
        apiService.publishFeedback(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //获取简历
    public void getUserResume(HashMap<String,String> map, Observer<?> observer) {
        apiService.getUserResume(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //修改简历
    public void editUserResume(HashMap<String,String> map, Observer<?> observer) {
        apiService.editUserResume(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //学历列表
    public void getEducation(HashMap<String,String> map, Observer<?> observer) {
        apiService.getEducation(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //工种列表
    public void queryWorkType(HashMap<String,String> map, Observer<?> observer) {
        apiService.queryWorkType(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //增加简历项目经验
    public void addResmeProject(HashMap<String,String> map, Observer<?> observer) {
        apiService.addResmeProject(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //我的钱包
    public void getWallet(HashMap<String,String> map, Observer<?> observer) {
        apiService.getWallet(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //提现
    public void doWithDraw(HashMap<String,String> map, Observer<?> observer) {
        // The observer receives the result type declared for this method in HttpPostServer. Gson
        // parses it on the IO thread before observeOn hands it to the main thread.
        apiService.doWithDraw(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //验证支付密码
    public void confirmPayPassword(HashMap<String,String> map, Observer<?> observer) {
        apiService.confirmPayPassword(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //我的银行卡
    public void getBankCards(HashMap<String,String> map, Observer<?> observer) {
        apiService.getBankCards(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //添加银行卡
    public void addBankCards(HashMap<String,String> map, Observer<?> observer) {
        apiService.addBankCards(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //删除银行卡
    public void deleteBankCards(HashMap<String,String> map, Observer<?> observer) {
        apiService.deleteBankCards(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    //账单与明细页面
    public void getBillDetail(HashMap<String,String> map, Observer<?> observer) {
        // Like the other wrappers this returns nothing, so the Observer is the only way to get the
        // result or to cancel the request.
        apiService.getBillDetail(getRequestBody(map)).compose(schedulersTransformer).onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
    public void index(int month, Observer<?> observer) {
        // Unlike the map-based wrappers, the month goes straight to HttpPostServer.index, so how
        // it is placed in the request depends on that interface's annotation rather than on
        // getRequestBody.
        apiService.index(month).compose(schedulersTransformer)
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribe(observer);
    }
}
