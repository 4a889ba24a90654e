/*
 * Edits one resume project entry, made of a name, a start date, an end date and a description, and
 * returns it to the caller as a UserResumeProjectEntity. startForResult passes any existing entry
 * in the "data" extra. initView fills the fields from that entry, and getTime splits its
 * project_date into the two labels and the mStarDate and mEndDate fields. The two month pickers
 * replace those dates after an ordering check. doSave is wired to the title bar's right text: it
 * validates the inputs, joins the dates back into one project_date string and finishes with the
 * entity in the "bean" extra.
 */
package com.jaltedor.zhongzhilian.l.view.mine.resume;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.dialog.CalendarDialog;
import com.jaltedor.zhongzhilian.l.entity.UserResumeProjectEntity;
import com.jaltedor.zhongzhilian.l.utils.DateUtils;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ResumeProjectAddActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.et_desc)
    EditText mEtDesc;

    /**
     * doSave builds a result only when both dates are non-null. They come either from a parsed
     * project_date or from the pickers.
     */
    private Date mStarDate;
    private Date mEndDate;
    /**
     * Each picker is built on first use and then reused for the life of the screen.
     */
    private TimePickerView mStartTimePickerView;
    private TimePickerView mEndTimePickerView;
    private CalendarDialog mStartCalendarDialog;
    private CalendarDialog mEndCalendarDialog;
    private ResumeProjectAddActivity activity;

    /**
     * The entity may be null for a new entry. On saving, the caller receives RESULT_OK with the
     * edited entity under "bean", not "data".
     */
    public static void startForResult(Activity context,int code, UserResumeProjectEntity entity) {
        Intent intent = new Intent(context, ResumeProjectAddActivity.class);
        intent.putExtra("data",entity);
        context.startActivityForResult(intent, code);
    }

    public ResumeProjectAddActivity() {
        super(R.layout.activity_resume_project_add);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // With no entity, the fields keep their layout contents and both dates stay null, so both
        // must be picked before saving.
        UserResumeProjectEntity data = (UserResumeProjectEntity) intent.getSerializableExtra("data");
        // activity is set before the save listener is attached, so it is non-null whenever the
        // title button triggers doSave.
        activity = this;
        if (data != null) {
            mEtName.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
            String[] time = getTime(data.project_date);
            mTvStartTime.setText(TextUtils.isEmpty(time[0]) ? "请选择开始时间" : time[0]);
            mTvEndTime.setText(TextUtils.isEmpty(time[1]) ? "请选择结束时间" : time[1]);
            mEtDesc.setText(TextUtils.isEmpty(data.describe) ? "" : data.describe);
        }
        mTitleLayout.setRightTvOnClicklisenten(v -> doSave());
    }

    /**
     * Splits a stored "start-end" value into two display strings, and parses them into mStarDate
     * and mEndDate only when both halves are present. Example: "2019.03.01-2020.06.30" gives
     * {"2019.03.01", "2020.06.30"} and sets both dates. "2019.03.01" alone has no dash, so it
     * returns two nulls, which initView shows as the placeholder texts.
     */
    private String[] getTime(String time) {
        String[] res = new String[2];
        if (TextUtils.isEmpty(time)) {
            return res;
        }
        if (!time.contains("-")) {
            return res;
        }
        String[] splits = time.split("-");
        if (TextUtils.isEmpty(splits[0])) {
            return res;
        }
        // A value with a start but no end fills the first label here yet leaves both date fields
        // unset.
        res[0] = splits[0];
        // A trailing dash alone, as in "2019.03.01-", yields a single piece because split drops
        // trailing empty strings, so the count is checked before splits[1] is read.
        if (splits.length < 2 || TextUtils.isEmpty(splits[1])) {
            return res;
        }
        res[1] = splits[1];
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        mStarDate = TimeUtils.string2Date(splits[0], format);
        mEndDate = TimeUtils.string2Date(splits[1], format);
        return res;
    }

    /**
     * tv_next only shows a short toast here.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                selectStartTime();
                break;
            case R.id.tv_end_time:
                selectEndTime();
                break;
            case R.id.tv_next:
                ToastUtils.showShort("删除");
                break;
        }
    }

    /**
     * Checks run in the order name, start date, end date, description; the first missing one shows
     * its toast and stops, and nothing is returned. Example: a start of 2019-03-01 and an end of
     * 2020-06-30 give project_date "2019.03.01-2020.06.30". That is the same
     * "yyyy.MM.dd-yyyy.MM.dd" shape getTime parses, so a saved entry can be reopened for editing.
     */
    private void doSave() {
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入项目名称");
            return;
        }

        if (mStarDate == null) {
            ToastUtils.showShort("请选择开始时间");
            return;
        }

        if (mEndDate == null) {
            ToastUtils.showShort("请选择结束时间");
            return;
        }
        String desc = mEtDesc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShort("请输入项目描述");
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        UserResumeProjectEntity entity = new UserResumeProjectEntity();
        entity.title = name;
        entity.describe = desc;
        entity.project_date = format.format(mStarDate) + "-" + format.format(mEndDate);
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("bean", entity);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    private void selectStartTime() {
        if (mStartTimePickerView == null) {
            // The picked date is refused when DateUtils.getTimeDistance against an already chosen
            // end date is zero or more; a toast shows and neither the field nor the label changes.
            // With no end date chosen, any value is accepted.
            mStartTimePickerView = new TimePickerBuilder(this, (date, v) -> {
                if (date == null) {
                    return;
                }

                if (mEndDate != null &&
                        DateUtils.getTimeDistance(date, mEndDate) >= 0) {
                    ToastUtils.showShort("开始时间必须小于结束时间");
                    return;
                }
                mStarDate = date;
                mTvStartTime.setText(getDate(date));
            })
                    .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                    .setTitleSize(18)//标题文字大小
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择月份")//标题文字
                    .setCancelColor(ContextCompat.getColor(this, R.color.thirdly_text))//取消按钮文字颜色
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.white))//标题背景颜色
                    .setLabel("年", "月", "", "", "", "")
                    .isCenterLabel(false)
                    .build();
        }

        // Tapping the label while the picker is open closes it. Otherwise the picker reopens
        // positioned on the current date, not on the last choice.
        if (mStartTimePickerView.isShowing()) {
            mStartTimePickerView.dismiss();
        } else {
            mStartTimePickerView.setDate(Calendar.getInstance());
            mStartTimePickerView.show();
        }
    }

    private void selectEndTime() {
        if (mEndTimePickerView == null) {
            // This mirrors the start check: the date is refused when getTimeDistance against a
            // chosen start date is zero or less.
            mEndTimePickerView = new TimePickerBuilder(this, (date, v) -> {
                if (date == null) {
                    return;
                }

                if (mStarDate != null &&
                        DateUtils.getTimeDistance(date, mStarDate) <= 0) {
                    ToastUtils.showShort("结束时间必须大于开始时间");
                    return;
                }
                mEndDate = date;
                mTvEndTime.setText(getDate(date));
            })
                    .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                    .setTitleSize(18)//标题文字大小
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择月份")//标题文字
                    .setCancelColor(ContextCompat.getColor(this, R.color.thirdly_text))//取消按钮文字颜色
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.white))//标题背景颜色
                    .setLabel("年", "月", "", "", "", "")
                    .isCenterLabel(false)
                    .build();
        }

        if (mEndTimePickerView.isShowing()) {
            mEndTimePickerView.dismiss();
        } else {
            mEndTimePickerView.setDate(Calendar.getInstance());
            mEndTimePickerView.show();
        }
    }

    /**
     * Display form only, year and month, e.g. 2019-03; doSave stores the full date with dots
     * instead.
     */
    private String getDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStartCalendarDialog != null) {
            mStartCalendarDialog.dismiss();
            mStartCalendarDialog = null;
        }
        if (mEndCalendarDialog != null) {
            mEndCalendarDialog.dismiss();
            mEndCalendarDialog = null;
        }
    }
}
