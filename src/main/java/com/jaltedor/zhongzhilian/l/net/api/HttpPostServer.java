/*
 * Declares the app's backend calls as a Retrofit service interface. Retrofit turns each annotated
 * method into an HTTP request and returns an RxJava Observable that sends nothing until something
 * subscribes to it. The Observable then emits the parsed BaseResponse or BaseResponseList. Almost
 * every call is a POST whose RequestBody the caller builds in full, so the content type and field
 * names are set at the call site and not here. The exceptions are one GET with a query parameter
 * and one multipart upload. The chat history, the IM user data and the leave/late reasons are
 * wrapped in BaseResponseList; all other calls use BaseResponse.
 */
package com.jaltedor.zhongzhilian.l.net.api;

import com.hyphenate.easeui.defui.UserHxInfoEntity;
import com.jaltedor.zhongzhilian.l.entity.AboutUsEntity;
import com.jaltedor.zhongzhilian.l.entity.AuthenticationEntity;
import com.jaltedor.zhongzhilian.l.entity.BannerEntity;
import com.jaltedor.zhongzhilian.l.entity.CalendarMonthResEntity;
import com.jaltedor.zhongzhilian.l.entity.ChatMessageEntity;
import com.jaltedor.zhongzhilian.l.entity.DkDetailBean;
import com.jaltedor.zhongzhilian.l.entity.EvaluateEntity;
import com.jaltedor.zhongzhilian.l.entity.FileUploadEntity;
import com.jaltedor.zhongzhilian.l.entity.HomeEntity;
import com.jaltedor.zhongzhilian.l.entity.HxEntity;
import com.jaltedor.zhongzhilian.l.entity.ImageBean;
import com.jaltedor.zhongzhilian.l.entity.InviteEntity;
import com.jaltedor.zhongzhilian.l.entity.LoginResEntity;
import com.jaltedor.zhongzhilian.l.entity.MineInfoEntity;
import com.jaltedor.zhongzhilian.l.entity.OrderDetailEntity;
import com.jaltedor.zhongzhilian.l.entity.OrderEntity;
import com.jaltedor.zhongzhilian.l.entity.OrderMessageResEntity;
import com.jaltedor.zhongzhilian.l.entity.OrderSettleAccountTypeResEntity;
import com.jaltedor.zhongzhilian.l.entity.OrderSingleMessageEntity;
import com.jaltedor.zhongzhilian.l.entity.PeerRecordEntity;
import com.jaltedor.zhongzhilian.l.entity.QingJiaDetailEntity;
import com.jaltedor.zhongzhilian.l.entity.ReasonEntity;
import com.jaltedor.zhongzhilian.l.entity.ResumeWorkTypeResEntity;
import com.jaltedor.zhongzhilian.l.entity.ServiceInfoEntity;
import com.jaltedor.zhongzhilian.l.entity.SignEntity;
import com.jaltedor.zhongzhilian.l.entity.SignTotalEntity;
import com.jaltedor.zhongzhilian.l.entity.SignTrackResponseEntity;
import com.jaltedor.zhongzhilian.l.entity.UserBankCardsResEntity;
import com.jaltedor.zhongzhilian.l.entity.UserBillDetailResEntity;
import com.jaltedor.zhongzhilian.l.entity.UserEducationResEntity;
import com.jaltedor.zhongzhilian.l.entity.UserEvaluateResEntity;
import com.jaltedor.zhongzhilian.l.entity.UserInvitedResEntity;
import com.jaltedor.zhongzhilian.l.entity.UserResumeEntity;
import com.jaltedor.zhongzhilian.l.entity.UserSelfInfoEntity;
import com.jaltedor.zhongzhilian.l.entity.UserWalletEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkTimeEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponseList;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit's create() builds a proxy for this interface, and that proxy checks every method. Each
 * method needs exactly one HTTP verb annotation. Its return type must be handled by a registered
 * call adapter; for Observable that means the RxJava2 adapter factory. No request converter is
 * needed, because every body is already a RequestBody or a multipart part.
 */
public interface HttpPostServer<T> {
    public static final String BASE_URL = "https://www.server.example/api/v1/";
    /**
     * This is the same host without the api/v1 prefix, so a relative path resolved against it
     * points to the site root instead of the API. None of the methods below uses it; they all
     * depend on whichever base URL the Retrofit builder is given.
     */
    public static final String BASE_DOMAIN = "https://www.server.example/";

    /**
     * This is the only GET. Its int argument is sent as a query string, so index(2) requests
     * startup/index?type=2. The reply is a list of ImageBean wrapped in the usual BaseResponse
     * envelope.
     */
    @GET("startup/index")
    Observable<BaseResponse<List<ImageBean>>> index(@Query("type") int type);

    //登录接口
    @POST("user/login")
    Observable<BaseResponse<LoginResEntity>> doLoginWithPsw(@Body RequestBody body);

    //验证码登录
    @POST("user/mobilelogin")
    Observable<BaseResponse<LoginResEntity>> doLoginWithCode(@Body RequestBody body);

    //注册接口
    @POST("user/register")
    Observable<BaseResponse<LoginResEntity>> doRegister(@Body RequestBody body);

    //发送验证码接口
    @POST("sms/send")
    Observable<BaseResponse> getMsmCode(@Body RequestBody body);

    @Multipart
    @POST("common/upload")
    Observable<BaseResponse<FileUploadEntity>> uploadFile(@Part MultipartBody.Part file);

    //获取个人信息
    @POST("user/userinfo")
    Observable<BaseResponse<UserSelfInfoEntity>> getSelfInfo(@Body RequestBody body);

    //修改个人信息接口
    @POST("user/edituser")
    Observable<BaseResponse> saveSelfInfo(@Body RequestBody body);

    //重置密码
    @POST("user/resetpwd")
    Observable<BaseResponse> editPsw(@Body RequestBody body);

    //更换账号
    @POST("user/changemobile")
    Observable<BaseResponse> editAccount(@Body RequestBody body);

    //添加/编辑简历
    @POST("userresume/add")
    Observable<BaseResponse> editUserResume(@Body RequestBody body);

    //设置支付密码
    @POST("user/setpaypassword")
    Observable<BaseResponse> setPayPsw(@Body RequestBody body);

    //验证支付密码
    @POST("user/verify_paypwd")
    Observable<BaseResponse> confirmPayPassword(@Body RequestBody body);

    //请假申请
    @POST("apply/add")
    Observable<BaseResponse> doAskForLeave(@Body RequestBody body);

    /**
     * doAskForLeave, doReClockIn and doClockIn all post to apply/add. The server can only tell a
     * leave request, a re-clock-in and a late clock-in apart by the fields in the body. Each
     * caller must therefore fill in whatever field picks the request kind. All three return an
     * untyped BaseResponse, so only the envelope is read.
     */
    @POST("apply/add")
    Observable<BaseResponse> doReClockIn(@Body RequestBody body);

    //打卡迟到
    @POST("apply/add")
    Observable<BaseResponse> doClockIn(@Body RequestBody body);

    //设置-意见反馈
    @POST("system/addfeedback")
    Observable<BaseResponse> publishFeedback(@Body RequestBody body);

    //设置-关于我们
    @POST("system/abouts")
    Observable<BaseResponse<AboutUsEntity>> aboutUs(@Body RequestBody body);

    //广场页-获取banner数据
    @POST("index/getbanner")
    Observable<BaseResponse<BannerEntity>> getAdvData(@Body RequestBody body);

    //广场页-获取首页数据
    @POST("index/index")
    Observable<BaseResponse<HomeEntity>> getHomeData(@Body RequestBody body);

    //广场页-获取签单列表
    @POST("work/checklist")
    Observable<BaseResponse<SignTotalEntity>> getSignTotalData(@Body RequestBody body);

    //广场页-获取工作列表
    @POST("work/orderlist")
    Observable<BaseResponse<WorkEntity>> getWorkData(@Body RequestBody body);

    //广场页-获取同行记录
    @POST("index/achievements")
    Observable<BaseResponse<PeerRecordEntity>> getPeerRecordData(@Body RequestBody body);

    //广场页-获取签单列表里的日历每日数据
    @POST("work/details")
    Observable<BaseResponse<WorkDetailOutEntity>> getWorkDetailData(@Body RequestBody body);

    //广场页-去评价-消息-提交评价
    @POST("work/addevaluate")
    Observable<BaseResponse> doPublishEvaluate(@Body RequestBody body);

    //广场页-去评价-消息-提交申诉
    @POST("work/setrepresentation")
    Observable<BaseResponse> doShenShu(@Body RequestBody body);

    //广场页-获取评价详情
    @POST("work/evaluate")
    Observable<BaseResponse<EvaluateEntity>> getEvaluateDetail(@Body RequestBody body);

    //广场页-签到数据详情
    @POST("workdetails/index")
    Observable<BaseResponse<SignEntity>> getSignData(@Body RequestBody body);

    //广场页-客户取消工单
    @POST("work/addcance")
    Observable<BaseResponse> doQuXiaoDingDan(@Body RequestBody body);

    //广场页-签到数据-某一天
    @POST("workdetails/index")
    Observable<BaseResponse<SignTrackResponseEntity>> getSignDataInDay(@Body RequestBody body);


    /**
     * workdetails/index is shared by getSignData, getSignDataInDay and this method, and each
     * declares a different entity. The caller picks the method whose type matches the shape the
     * server sends back for the body it posts; the same path is then parsed as SignEntity,
     * SignTrackResponseEntity or DkDetailBean. userresume/index works the same way for
     * getAuthentication and getUserResume. Changing one of these shared paths affects only the
     * method it is written on.
     */
    @POST("workdetails/index")
    Observable<BaseResponse<DkDetailBean>> getSignDataInDayOne(@Body RequestBody body);
    //广场页-获取历史工作数据
    @POST("order/order_tem_list")
    Observable<BaseResponse<OrderEntity>> getOrderData(@Body RequestBody body);
    //广场页-获取历史工作数据-某一天
    @POST("order/tem_details")
    Observable<BaseResponse<OrderDetailEntity>> getOrderDetail(@Body RequestBody body);
    //广场页-获取历史工作日历-某一个月
    @POST("workrecords/tem_month_work_records")
    Observable<BaseResponse<CalendarMonthResEntity>> getCalendarMonthData(@Body RequestBody body);







    //消息页-获取获取聊天记录
    @POST("mymessage/details")
    Observable<BaseResponseList<ChatMessageEntity>> getChatMessageData(@Body RequestBody body);

    //消息页-获取订单消息
    @POST("mymessage/index")
    Observable<BaseResponse<OrderSingleMessageEntity>> getSingleOrderMessage(@Body RequestBody body);

    //消息页-获取消息
    @POST("mymessage/check_list")
    Observable<BaseResponse<OrderMessageResEntity>> getOrderMessage(@Body RequestBody body);

    //消息页-用手机号加企业
    @POST("messagecheck/setexamine")
    Observable<BaseResponse> bindCompany(@Body RequestBody body);

    /**
     * The unbind call uses the enterpriseuser prefix, while bindCompany uses
     * messagecheck/setexamine. Changing one path therefore leaves the other untouched. Like the
     * other untyped BaseResponse calls, it gives callers only the envelope and no data object.
     * Some action calls, such as changeWorkTime and doWithDraw, instead declare a typed entity for
     * their reply.
     */
    @POST("enterpriseuser/unbind")
    Observable<BaseResponse> unBindCompany(@Body RequestBody body);

    //联系客服
    @POST("mymessage/getcustomerservice")
    Observable<BaseResponse<ServiceInfoEntity>> getCustomerService(@Body RequestBody body);

    //环信数据
    @POST("index/getuserhxinfo")
    Observable<BaseResponseList<UserHxInfoEntity>> getUserDataFromHx(@Body RequestBody body);

    //我的页-获取个人信息数据
    @POST("user/index")
    Observable<BaseResponse<MineInfoEntity>> getMineInfo(@Body RequestBody body);

    //我的-获取请假详情
    @POST("apply/getleaveshow")
    Observable<BaseResponse<QingJiaDetailEntity>> getQingJiaData(@Body RequestBody body);

    //我的-当日详情变更上下班时间列表
    @POST("order/work_time_change_detail")
    Observable<BaseResponse<WorkTimeEntity>> getWorkTimeList(@Body RequestBody body);

    //我的-变更上下班时间
    @POST("order/work_time_change")
    Observable<BaseResponse<WorkTimeEntity>> changeWorkTime(@Body RequestBody body);

    //我的-钱包数据
    @POST("wallet/index")
    Observable<BaseResponse<UserWalletEntity>> getWallet(@Body RequestBody body);

    //我的-提现
    @POST("wallet/withdraw")
    Observable<BaseResponse<UserWalletEntity>> doWithDraw(@Body RequestBody body);

    //我的-获取银行卡列表
    @POST("my/banklist")
    Observable<BaseResponse<UserBankCardsResEntity>> getBankCards(@Body RequestBody body);

    //我的-删除银行卡
    @POST("my/bankdel")
    Observable<BaseResponse> deleteBankCards(@Body RequestBody body);

    //我的-添加银行卡
    @POST("userbank/add")
    Observable<BaseResponse> addBankCards(@Body RequestBody body);

    //我的-获取账单详情
    @POST("wallet/bills_details")
    Observable<BaseResponse<UserBillDetailResEntity>> getBillDetail(@Body RequestBody body);

    //环信信息
    @POST("index/hxmessage")
    Observable<BaseResponse<HxEntity>> getHuanXinData(@Body RequestBody body);

    //获取邀请码
    @POST("index/getinvitation")
    Observable<BaseResponse<InviteEntity>> getInvitedCode(@Body RequestBody body);

    //获取已邀请列表
    @POST("my/invitationlist")
    Observable<BaseResponse<UserInvitedResEntity>> invitedList(@Body RequestBody body);

    //获取授权会员信息
    @POST("userresume/index")
    Observable<BaseResponse<AuthenticationEntity>> getAuthentication(@Body RequestBody body);

    //获取简历
    @POST("userresume/index")
    Observable<BaseResponse<UserResumeEntity>> getUserResume(@Body RequestBody body);

    //添加简历项目
    @POST("userresume/projectadd")
    Observable<BaseResponse> addResmeProject(@Body RequestBody body);

    //获取学历
    @POST("userresume/geteducation")
    Observable<BaseResponse<UserEducationResEntity>> getEducation(@Body RequestBody body);

    //获取工种类型
    @POST("order/identitylist")
    Observable<BaseResponse<ResumeWorkTypeResEntity>> queryWorkType(@Body RequestBody body);

    //验证身份
    @POST("auths/identitysave")
    Observable<BaseResponse> doAuthentication(@Body RequestBody body);

    //获取评价记录
    @POST("my/evaluatelist")
    Observable<BaseResponse<UserEvaluateResEntity>> evaluateList(@Body RequestBody body);

    //根据工种选择用工形式
    @POST("apply/details")
    Observable<BaseResponse<OrderSettleAccountTypeResEntity>> getSettleTypeData(@Body RequestBody body);

    //选择用工形式
    @POST("apply/set_paytype")
    Observable<BaseResponse> chooseSettleTypeData(@Body RequestBody body);

    //同意客户申请工单
    @POST("order/confrimapply")
    Observable<BaseResponse> agreeOrder(@Body RequestBody body);

    //客户申请工单
    @POST("order/apply_add")
    Observable<BaseResponse> applyOrder(@Body RequestBody body);

    //请假、迟到的原因
    @POST("apply/getreasons")
    Observable<BaseResponseList<ReasonEntity>> getReason(@Body RequestBody body);


}
