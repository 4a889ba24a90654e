/*
 * Home screen of the work section. It shows the user's avatar and name, a two-page tab pager of
 * job lists, and a calendar of sign records for one month. mCurrentRequestDate holds the month to
 * load. The year and month arrows and the month picker each set it and then reload, while the
 * first lazy load sets it to today. Each reply is applied to the month that was requested, and a
 * failed request clears that month's marks.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.definterface.OnCalenderClickListener;
import com.jaltedor.zhongzhilian.l.entity.SignDetailEntity;
import com.jaltedor.zhongzhilian.l.entity.SignEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;
import com.jaltedor.zhongzhilian.l.widget.calendar.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 工作首页
 */
public class WorkFragment extends BaseFragment {
    @BindView(R.id.headImageView)
    ImageView headImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.calendar)
    CalendarView mCalendarView;

    private TimePickerView mPvTime; //时间选择器
    /**
     * The two pages in tab order, built once in initTab. The adapter reads the pages from this
     * list.
     */
    private final List<Fragment> mDatas = new ArrayList<>();
    /**
     * Titles by page position; the running-jobs page comes first, matching the order the pages are
     * added.
     */
    private final String[] titleArr = {"开工中", "全部"};
    /**
     * Token passed in the fragment arguments; when it is empty, getSignData falls back to the
     * saved token.
     */
    private String mToken;
    /**
     * Month whose sign data is requested; it stays null until onLazyLoad or a calendar action sets
     * it.
     */
    private Date mCurrentRequestDate;


    public WorkFragment() {
        super(R.layout.fragment_work);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The token must be read before initTab, because both pages receive it in their own
        // arguments.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mToken = arguments.getString("token");
        }
        initTab();
        mCalendarView.init(new OnCalenderClickListener() {
            @Override
            public void onLeftYearClick() {
                // Each arrow steps from the month the calendar shows, or from today if none is
                // set. It updates the header text and the shown date, stores the month for the
                // request, and reloads with a loading dialog.
                Date date = mCalendarView.getCurrentDate() == null ? new Date() : mCalendarView.getCurrentDate();
                Date preYear = DateUtil.getPreYear(date);
                mCalendarView.setTime(DateUtil.getYearAndMonth(preYear));
                mCalendarView.setDate(preYear);
                mCurrentRequestDate = preYear;
                getSignData(true);
            }

            @Override
            public void onLeftMonthClick() {
                Date date = mCalendarView.getCurrentDate() == null ? new Date() : mCalendarView.getCurrentDate();
                Date preMonth = DateUtil.getPreMonth(date);
                mCalendarView.setTime(DateUtil.getYearAndMonth(preMonth));
                mCalendarView.setDate(preMonth);
                mCurrentRequestDate = preMonth;
                getSignData(true);
            }

            @Override
            public void onRightMonthClick() {
                Date date = mCalendarView.getCurrentDate() == null ? new Date() : mCalendarView.getCurrentDate();
                Date nextMonth = DateUtil.getNextMonth(date);
                mCalendarView.setTime(DateUtil.getYearAndMonth(nextMonth));
                mCalendarView.setDate(nextMonth);
                mCurrentRequestDate = nextMonth;
                getSignData(true);
            }

            @Override
            public void onRightYearClick() {
                Date date = mCalendarView.getCurrentDate() == null ? new Date() : mCalendarView.getCurrentDate();
                Date nextYear = DateUtil.getNextYear(date);
                mCalendarView.setTime(DateUtil.getYearAndMonth(nextYear));
                mCalendarView.setDate(nextYear);
                mCurrentRequestDate = nextYear;
                getSignData(true);
            }

            @Override
            public void onTimeClick() {
                selectStartTime();
            }
        });
        // Tapping a day only logs it, and only when the day carries a date.
        mCalendarView.setOnItemClickListener(entity -> {
            if(entity.date != null) {
                LogUtils.d(entity.toString());
            }
        });
        mCalendarView.setNotShowChooseState(true);
        GlideLoadUtils.getInstance().loadGlideCircle(getContext(), SettingUtils.getAvatar(), headImageView);
        nameTextView.setText(SettingUtils.getNickName());
    }

    /**
     * Builds the running-jobs page with type 2 and the all-jobs page, and gives each the token.
     */
    private void initTab() {
        WorkDetailFragment fragment = new WorkDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("token", mToken);
        fragment.setArguments(bundle);
        mDatas.add(fragment);
        WorkAllFragment allFragment = new WorkAllFragment();
        Bundle allFragmentBundle = new Bundle();
        allFragmentBundle.putString("token", mToken);
        allFragment.setArguments(allFragmentBundle);
        mDatas.add(allFragment);
        // The limit equals the page count, so both pages stay loaded when the user switches tabs.
        mViewPager.setOffscreenPageLimit(mDatas.size());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mDatas.get(position);
            }

            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Positions past the last title are clamped to it. For example, position 3 uses
                // index 1.
                int realPos = Math.min(position, titleArr.length - 1);
                return titleArr[realPos];
            }
        });
        mTabLayout.setViewPager(mViewPager, titleArr);
    }

    /**
     * Reloads the current month without a loading dialog. Before the first lazy load the request
     * date is null, so nothing is sent.
     */
    public void refresh() {
        getSignData(false);
    }

    @Override
    protected void onLazyLoad() {
        mCurrentRequestDate = new Date();
        getSignData(false);
    }

    /**
     * Requests the sign records for mCurrentRequestDate and marks them on the calendar.
     */
    private void getSignData(boolean isShowLoading) {
        if (mCurrentRequestDate == null) {
            return;
        }
        String token = mToken;
        if (TextUtils.isEmpty(mToken)) {
            token = SPUtils.getInstance().getString("token");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", "1");
        // The month is sent as a four-digit year and a two-digit month, so July is sent with "07"
        // after the year and a dash.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        map.put("ym", format.format(mCurrentRequestDate));
        // Kept for the answer, so it marks the month it was asked for even after a newer tap.
        Date date = mCurrentRequestDate;
        RetrofitClient.getInstance(getActivity()).createBaseApi().getSignData(map, new BaseObserver<BaseResponse<SignEntity>>(getActivity()) {
            @Override
            protected void showDialog() {
                // The loading dialog is shown only for actions the user started, but it is
                // dismissed after every request.
                if (isShowLoading) {
                    showLoading();
                }
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<SignEntity> response) {
                SignEntity data = response.getData();
                if (data == null) {
                    return;
                }
                ArrayList<SignDetailEntity> details = data.details;
                // An empty month returns without calling updateState, so marks already on the
                // calendar are kept.
                if (details == null || details.size() == 0) {
                    return;
                }
                mCalendarView.updateState(date, details);
            }

            @Override
            protected void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                // On error the calendar is given null details for the requested month.
                mCalendarView.updateState(date, null);
            }
        });
    }


    @OnClick({R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                CalendarMonthActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Opens or closes the month picker. It is built on the first call and then reused, so its
     * range is fixed at that first call.
     */
    private void selectStartTime() {
        if (mPvTime == null) {
            Calendar startDate = Calendar.getInstance();
            // Calendar is lenient here, so day 0 of January rolls back to the last day of
            // December. The range therefore runs from the last day of last year to the last day of
            // this year.
            startDate.set(startDate.get(Calendar.YEAR), 0, 0);
            Calendar endDate = Calendar.getInstance();
            endDate.set(endDate.get(Calendar.YEAR) + 1, 0, 0);
            // A picked month becomes the request month, and the calendar reloads with a loading
            // dialog.
            mPvTime = new TimePickerBuilder(getContext(), (date, v) -> {
                if (date == null) {
                    return;
                }
                mCurrentRequestDate = date;
                mCalendarView.setTime(DateUtil.getYearAndMonth(date));
                mCalendarView.setDate(date);
                getSignData(true);
            })
                    .setType(new boolean[]{false, true, false, false, false, false})
                    .setTitleSize(18)
                    .setCancelText("取消")
                    .setTitleText("选择月份")
                    .setRangDate(startDate, endDate)
                    .setTitleBgColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white))
                    .setCancelColor(ContextCompat.getColor(getContext(), R.color.thirdly_text))
                    .setLabel("", "月", "", "", "", "")
                    .isCenterLabel(false)// 默认设置false，间隔相同宽度，若设置true，年月日时分秒将在屏幕居中对齐(当点隐藏，宽度由内容填充
                    .build();
        }
        // A second tap while the picker is open closes it. Otherwise the picker is reset to now
        // before it opens.
        if (mPvTime.isShowing()) {
            mPvTime.dismiss();
        } else {
            mPvTime.setDate(Calendar.getInstance());
            mPvTime.show();
        }
    }
}
