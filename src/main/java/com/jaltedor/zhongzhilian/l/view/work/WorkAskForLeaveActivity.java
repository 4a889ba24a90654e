/*
 * Lets a worker file a leave request for one work order passed in through start. On open it
 * fetches the order's leave details and fills the time-slot list and the reason list. The user
 * picks a start and end day within the order's date range, checks slots and reasons, may attach
 * images, and confirms. Submission checks the dates and reasons, then uploads the images one at a
 * time. Only after the last upload, or at once with no images, does it send the request and open
 * the result screen.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.bean.WorkTimeBean;
import com.jaltedor.zhongzhilian.l.delegate.ReasonDelegate;
import com.jaltedor.zhongzhilian.l.delegate.TimeAreaDelegate;
import com.jaltedor.zhongzhilian.l.entity.FileUploadEntity;
import com.jaltedor.zhongzhilian.l.entity.QingJiaDetailEntity;
import com.jaltedor.zhongzhilian.l.entity.ReasonEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.DateUtils;
import com.jaltedor.zhongzhilian.l.utils.ImageUtils;
import com.jaltedor.zhongzhilian.l.widget.threeImages.PictureChooseDialog;
import com.jaltedor.zhongzhilian.l.widget.threeImages.ThreeImages;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WorkAskForLeaveActivity extends BaseActivity {

    /**
     * Order passed through the intent; its id is used to fetch details, and its work_date bounds
     * the date pickers.
     */
    private WorkDetailOutEntity mEntity;
    private PictureChooseDialog mPicChooseDialog;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.recyclerView_time)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.three_img)
    ThreeImages mThreeImg;

    /**
     * Chosen start and end days; each picker rejects a choice that would put them out of order,
     * and both must be set before submitting.
     */
    private Date mStartDate = null, mEndDate = null;
    private ReasonDelegate mDelegate;
    /**
     * Server details for the order; its order_id, id and worktype_id are sent with the request, so
     * submission depends on getData having succeeded.
     */
    private QingJiaDetailEntity mQingJiaDetailEntity;
    private TimeAreaDelegate mTimeAreaDelegate;

    private String mUploadImg1, mUploadImg2, mUploadImg3; // 上传到服务器的图片存放地址
    /**
     * Recomputed whenever both dates are set, and sent as leave_long.
     */
    private int mLeaveDays;// 天数

    public WorkAskForLeaveActivity() {
        super(R.layout.activity_ask_for_leave);
    }

    /**
     * The entity travels as a Serializable extra under the key data, which initView reads back.
     */
    public static void start(Context context, WorkDetailOutEntity entity) {
        Intent intent = new Intent(context, WorkAskForLeaveActivity.class);
        intent.putExtra("data", entity);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mEntity = (WorkDetailOutEntity) getIntent().getSerializableExtra("data");
        // Without the entity, nothing is loaded or set up.
        if (mEntity == null) {
            return;
        }
        mDelegate = new ReasonDelegate(this);
        getData();
        mThreeImg.init(this);
        mTimeAreaDelegate = new TimeAreaDelegate(this, mRecyclerViewTime);
    }

    private void getData() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", String.valueOf(mEntity.id));
        RetrofitClient.getInstance(this).createBaseApi()
                .getQingJiaData(map, new BaseObserver<BaseResponse<QingJiaDetailEntity>>(this) {
                    @Override
                    protected void showDialog() {
                        showLoading();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void successful(BaseResponse<QingJiaDetailEntity> response) {
                        mQingJiaDetailEntity = response.getData();
                        // An empty payload leaves both lists empty and mQingJiaDetailEntity null.
                        if (mQingJiaDetailEntity == null) {
                            return;
                        }
                        initTimeArea(mQingJiaDetailEntity.work_time);
                        mDelegate.addList(mQingJiaDetailEntity.reason_list);
                    }
                });
    }

    /**
     * work_time is a comma-separated list of slots, and each becomes an unchecked WorkTimeBean;
     * for example, A,B gives two beans, while a value without a comma becomes a single bean.
     */
    private void initTimeArea(String workTime) {
        if (TextUtils.isEmpty(workTime)) {
            return;
        }
        if (workTime.contains(",")) {
            List<String> times = Arrays.asList(workTime.split(","));
            ArrayList<WorkTimeBean> beans = new ArrayList<>();
            for (String time : times) {
                WorkTimeBean timeBean = new WorkTimeBean(false, time);
                beans.add(timeBean);
            }
            mTimeAreaDelegate.addList(beans);
        } else {
            mTimeAreaDelegate.additem(new WorkTimeBean(false, workTime));
        }
    }

    @OnClick({R.id.tv1, R.id.tv_start_time, R.id.tv2, R.id.tv_end_time, R.id.tv_next})
    public void onViewClicked(View view) {
        // Each label and its value field share a handler, so tapping either one opens the same
        // picker.
        switch (view.getId()) {
            case R.id.tv1:
            case R.id.tv_start_time:// 开始日期
                selectTime(true);
                break;
            case R.id.tv2:
            case R.id.tv_end_time:// 结束日期
                selectTime(false);
                break;
            case R.id.tv_next:
                // Submission starts only after the confirmation dialog is accepted.
                tipCommon("是否确定提交请假申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkData();
                    }
                });
                break;
        }
    }

    // 选择时间
    private void selectTime(boolean isStart) {
        // Both bounds come from the order's work_date; if either cannot be parsed, no picker is
        // shown.
        Date start = getTimeArea(mEntity.work_date, true);
        Date end = getTimeArea(mEntity.work_date, false);
        if (start == null) {
            ToastUtils.showShort("开始时间限制获取失败");
            return;
        }
        if (end == null) {
            ToastUtils.showShort("结束时间限制获取失败");
            return;
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(end);
        // The builder below shows only the month and day wheels, limited to the order's range;
        // isStart is captured by the listener, so one method serves both pickers.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date == null) {
                    return;
                }

                // A new start is rejected when DateUtils.getTimeDistance against the existing end
                // is positive; the end branch checks for the opposite sign. Each side is validated
                // against the other only when that other is already set.
                if (isStart) {
                    if (mEndDate != null) {
                        if (DateUtils.getTimeDistance(date, mEndDate) > 0) {
                            ToastUtils.showShort("开始时间不得大于结束时间");
                            return;
                        }
                    }
                    mStartDate = date;
                    mTvStartTime.setText(getDate(mStartDate));
                    if (mEndDate != null) {
                        // The day count comes from DateUtils.getTimeDistance1 on end and start and
                        // is shown as a total.
                        mLeaveDays = DateUtils.getTimeDistance1(mEndDate, mStartDate);
                        mTvCount.setText("共" + mLeaveDays + "天");
                    }
                } else {
                    if (mStartDate != null) {
                        if (DateUtils.getTimeDistance(date, mStartDate) < 0) {
                            ToastUtils.showShort("结束时间不得小于开始时间");
                            return;
                        }
                    }
                    mEndDate = date;
                    mTvEndTime.setText(getDate(mEndDate));
                    if (mStartDate != null) {
                        mLeaveDays = DateUtils.getTimeDistance1(mEndDate, mStartDate);
                        mTvCount.setText("共" + mLeaveDays + "天");
                    }
                }
            }
        })
                .setType(new boolean[]{false, true, true, false, false, false})
                .setTitleSize(18)
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setCancelColor(ContextCompat.getColor(this, R.color.thirdly_text))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setRangDate(startCalendar, endCalendar)
                .setLabel("", "月", "日", "", "", "")
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * work_date holds two yyyy.MM.dd dates joined by a hyphen: the part before the first hyphen is
     * the start and the next part is the end. A missing hyphen or an unparsable part yields null,
     * which selectTime reports with a toast.
     */
    private Date getTimeArea(String time, boolean isStart) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        if (!time.contains("-")) {
            return null;
        }
        String[] split = time.split("-");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        try {
            return sdf.parse(isStart ? split[0] : split[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats the day as MM月dd日, then a space and the short weekday name in the default locale,
     * and shrinks everything after the day part to 70% size. The day part is always six
     * characters, so the span runs from index 6 (the space) to the end.
     */
    private SpannableString getDate(Date date) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日");
        String day = dayFormat.format(date);
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
        String weekday = weekdayFormat.format(date);
        SpannableString ss = new SpannableString(day + " " + weekday);
        ss.setSpan(new RelativeSizeSpan(0.7f), day.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    // 验证字段
    private void checkData() {
        // Dates and reasons are checked here, before any upload; the time-slot check comes later
        // in doQingJia, after the images are sent.
        if (mStartDate == null) {
            ToastUtils.showShort("请选择开始时间");
            return;
        }

        if (mEndDate == null) {
            ToastUtils.showShort("请选择结束时间");
            return;
        }

        List<ReasonEntity> data = mDelegate.getData();
        StringBuilder builder = new StringBuilder();
        for (ReasonEntity entity : data) {
            if (entity.isSelected) {
                // Selected reasons are joined with commas, the first without a leading comma; the
                // result is used only to see whether any reason was selected.
                builder.append(TextUtils.isEmpty(builder.toString()) ? entity.reason : "," + entity.reason);
            }
        }
        if (TextUtils.isEmpty(builder.toString())) {
            ToastUtils.showShort("请选择请假原因");
            return;
        }

        upLoadImgs();
    }

    // 上传图片
    private void upLoadImgs() {
        List<String> imgs = mThreeImg.getImgs();
        // Paths from an earlier attempt are dropped, so only the images shown now are sent.
        mUploadImg1 = mUploadImg2 = mUploadImg3 = null;
        // With no images, the request is sent at once; otherwise the upload chain starts at index
        // 0 and ends by sending it.
        if (imgs.size() == 0) {
            doQingJia();
        } else {
            upLoadImg(imgs, 0);
        }
    }

    /**
     * Uploads the image at index as form field file, sending the compressed copy from ImageUtils,
     * and on success stores the returned path in the slot for that index. The next upload starts
     * only from this callback, so images go one after another. For example, with two paths, index
     * 0 sees size 2 > 1 and a non-empty path 1 and uploads it; index 1 then sees that size 2 is
     * not > 2 and submits. An empty next path also ends the chain and submits.
     */
    private void upLoadImg(List<String> list, int index) {
        File oldImg = new File(list.get(index));
        File file = ImageUtils.compressImage(this, oldImg);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        RetrofitClient.getInstance(this)
                .createBaseApi()
                .uploadFile(part, new BaseObserver<BaseResponse<FileUploadEntity>>(this) {
                    @Override
                    protected void showDialog() {
                        showLoading();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void successful(BaseResponse<FileUploadEntity> baseResponse) {
                        FileUploadEntity entity = baseResponse.getData();
                        // A reply without data stops the chain here, so no leave request is sent.
                        if (entity == null) {
                            ToastUtils.showShort("上传失败!");
                            return;
                        }
                        switch (index) {
                            case 0:
                                mUploadImg1 = entity.path;
                                if (list.size() > 1) {
                                    if (!TextUtils.isEmpty(list.get(index + 1))) {
                                        upLoadImg(list, index + 1);
                                    } else {
                                        doQingJia();
                                    }
                                } else {
                                    doQingJia();
                                }
                                break;
                            case 1:
                                mUploadImg2 = entity.path;
                                if (list.size() > 2) {
                                    if (!TextUtils.isEmpty(list.get(index + 1))) {
                                        upLoadImg(list, index + 1);
                                    } else {
                                        doQingJia();
                                    }
                                } else {
                                    doQingJia();
                                }
                                break;
                            // Index 2 is the last slot handled, so it always submits.
                            case 2:
                                mUploadImg3 = entity.path;
                                doQingJia();
                                break;
                        }
                    }
                });
    }

    // 提交请假申请
    private void doQingJia() {
        // Checked slots are joined with commas into leave_time; an empty list or no checked slot
        // stops here, after any images have already been uploaded.
        List<WorkTimeBean> items = mTimeAreaDelegate.getData();
        if (items == null || items.size() == 0) {
            ToastUtils.showShort("请选择请假时间段");
            return;
        }
        StringBuilder timeBuilder = new StringBuilder();
        for (WorkTimeBean bean : items) {
            if (bean.isChecked) {
                timeBuilder.append(TextUtils.isEmpty(timeBuilder.toString()) ? bean.workTime : "," + bean.workTime);
            }
        }
        if (TextUtils.isEmpty(timeBuilder.toString())) {
            ToastUtils.showShort("请选择请假时间段");
            return;
        }

        // 请假原因
        List<ReasonEntity> reasons = mDelegate.getData();
        StringBuilder reasonBuilder = new StringBuilder();
        for (ReasonEntity entity : reasons) {
            if (entity.isSelected) {
                reasonBuilder.append(TextUtils.isEmpty(reasonBuilder.toString()) ? entity.reason : "," + entity.reason);
            }
        }
        if (TextUtils.isEmpty(reasonBuilder.toString())) {
            ToastUtils.showShort("请选择请假原因");
            return;
        }

        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", String.valueOf(2));
        map.put("order_id", String.valueOf(mQingJiaDetailEntity.order_id));
        map.put("id", String.valueOf(mQingJiaDetailEntity.id));
        map.put("worktype_id", String.valueOf(mQingJiaDetailEntity.worktype_id));
        // Times go out in whole seconds since the epoch; dividing milliseconds by 1000 drops the
        // remainder, so 1500 ms becomes 1.
        map.put("starttime", String.valueOf(mStartDate.getTime() / 1000));
        map.put("endtime", String.valueOf(mEndDate.getTime() / 1000));
        map.put("leave_time", timeBuilder.toString());
        map.put("leave_long", String.valueOf(mLeaveDays));
        map.put("reason", reasonBuilder.toString()); // 请假原因
        String remarks = mEtDesc.getText().toString().trim();// 非必须
        // Remarks that are blank after trimming are left out of the request.
        if (!TextUtils.isEmpty(remarks)) {
            map.put("remarks", remarks);
        }
        // Image paths are joined with commas in slot order; paths 2 and 3 are added only when path
        // 1 is present, and images is left out when empty.
        String images = "";
        if (!TextUtils.isEmpty(mUploadImg1)) {
            images = images + mUploadImg1;
            if (!TextUtils.isEmpty(mUploadImg2)) {
                images = images + "," + mUploadImg2;
            }
            if (!TextUtils.isEmpty(mUploadImg3)) {
                images = images + "," + mUploadImg3;
            }
        }
        if (!TextUtils.isEmpty(images)) {
            map.put("images", images);
        }
        RetrofitClient.getInstance(this)
                .createBaseApi()
                .doAskForLeave(map, new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void showDialog() {
                        showLoading();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void successful(BaseResponse response) {
                        // Only a successful reply opens the result screen and closes this one;
                        // otherwise this screen is not finished.
                        WorkAskForLeaveResultActivity.start(WorkAskForLeaveActivity.this);
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to ThreeImages before the base class sees them.
        mThreeImg.receive(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPicChooseDialog != null) {
            mPicChooseDialog.dismiss();
            mPicChooseDialog = null;
        }
        // ThreeImages is given its own teardown call once the screen is destroyed.
        if (mThreeImg != null) {
            mThreeImg.destory();
        }
    }
}
