/*
 * Binds a list of daily sign records to rows that each show a start-of-work half and an
 * end-of-work half, choosing texts, colours and an optional location or reason line from each
 * half's type and status codes. For each row and half, the adapter sends the record to showSuccess
 * when the type is 1, 2 or 3 and to showFail otherwise, passing isUp so both read the u_ or d_
 * fields. Tapping a half's state label reports the record and half to the GoClockListener given at
 * construction, for types 1 and 6 only. For late or early punches, showFail gets a minutes text
 * from getCZReason, which uses getDatePoor.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.definterface.GoClockListener;
import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CheckInDelegate extends BaseRecyclerViewManager {

    /**
     * Receives state-label taps; it may be null, and then taps do nothing.
     */
    private GoClockListener goClockListener;

    public CheckInDelegate(AppCompatActivity activity, GoClockListener listener) {
        // The context read by showSuccess and showFail is not declared in this class, so it comes
        // from BaseRecyclerViewManager.
        super(activity);
        this.goClockListener = listener;
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        // The adapter starts with an empty list, so rows appear only once records are given to it;
        // each row inflates item_check_in, which holds both halves.
        return new BaseQuickAdapter<SignTrackEntity, BaseViewHolder>(R.layout.item_check_in, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SignTrackEntity item) {
                // The Top views form the start-of-work half; the end-of-work set below uses the
                // same ids without the top suffix.
                View viewTagTop = baseViewHolder.getView(R.id.view_tag_top);
                TextView tvTagTop = baseViewHolder.getView(R.id.tv_tag_top);
                TextView tvTimeTop = baseViewHolder.getView(R.id.tv_time_top);
                TextView tvStateTop = baseViewHolder.getView(R.id.tv_state_top);
                ImageView ivLocateTop = baseViewHolder.getView(R.id.iv_locate_top);
                TextView tvLocateTop = baseViewHolder.getView(R.id.tv_locate_top);
                // TextUtils.equals is null-safe, so a null or unknown u_type goes to showFail,
                // whose last branch blanks the time and state. Both show methods restyle the tag,
                // the time colour and the location visibility first, because a recycled row still
                // carries the previous record's look.
                if (TextUtils.equals(item.u_type, "3") || TextUtils.equals(item.u_type, "2") || TextUtils.equals(item.u_type, "1")) {
                    showSuccess(viewTagTop, tvTagTop, tvTimeTop, tvStateTop, ivLocateTop, tvLocateTop, item, true);
                } else {
                    showFail(viewTagTop, tvTagTop, tvTimeTop, tvStateTop, ivLocateTop, tvLocateTop, item, true);
                }

                //上班
                tvStateTop.setOnClickListener(v -> {
                    // A new listener is set on every bind, so the lambda holds this row's item.
                    // Only type 1 (shown as 待打卡) and type 6 (shown as 补卡) forward the tap; other
                    // labels ignore it.
                    if (TextUtils.equals(item.u_type, "6") || TextUtils.equals(item.u_type, "1")) {
                        if (goClockListener != null) {
                            goClockListener.onGoClick(item, true);
                        }
                    }
                });

                //下班
                View viewTag = baseViewHolder.getView(R.id.view_tag);
                TextView tvTag = baseViewHolder.getView(R.id.tv_tag);
                TextView tvTime = baseViewHolder.getView(R.id.tv_time);
                TextView tvState = baseViewHolder.getView(R.id.tv_state);
                ImageView ivLocate = baseViewHolder.getView(R.id.iv_locate);
                TextView tvLocate = baseViewHolder.getView(R.id.tv_locate);
                // Same split as the top half, driven by d_type and d_status.
                if (TextUtils.equals(item.d_type, "3") || TextUtils.equals(item.d_type, "2") || TextUtils.equals(item.d_type, "1")) {
                    showSuccess(viewTag, tvTag, tvTime, tvState, ivLocate, tvLocate, item, false);
                } else {
                    showFail(viewTag, tvTag, tvTime, tvState, ivLocate, tvLocate, item, false);
                }
                tvState.setOnClickListener(v -> {
                    if (TextUtils.equals(item.d_type, "6") || TextUtils.equals(item.d_type, "1")) {
                        if (goClockListener != null) {
                            // isUp is false here, so the listener knows the tap came from the
                            // end-of-work half.
                            goClockListener.onGoClick(item, false);
                        }
                    }
                });

            }
        };
    }

    /**
     * Styles one half in the normal colour with a blue outlined state label, then fills it by
     * type: 1 awaits a punch, 3 is a make-up request whose status picks pending, approved or
     * rejected, and any other type reaching here (2 from the adapter) is a normal punch with its
     * time and address.
     */
    private void showSuccess(View tag, TextView tagText, TextView timeText, TextView stateText,
                             ImageView locateIcon, TextView locateText, SignTrackEntity item, boolean isUp) {
        tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_red_clockin_suc));
        tagText.setTextColor(ContextCompat.getColor(context, R.color.main_1));
        timeText.setTextColor(ContextCompat.getColor(context, R.color.main_1));
        stateText.setTextColor(ContextCompat.getColor(context, R.color.main_1));
        stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_stroke_blue));
        // Location views start hidden and each branch shows them only when it has text, so an
        // empty reason or address leaves no blank line.
        locateIcon.setVisibility(View.GONE);
        locateText.setVisibility(View.GONE);

        // isUp selects the u_ fields for the start half and the d_ fields for the end half; the
        // same switch recurs in every method below.
        String type = isUp ? item.u_type : item.d_type;
        String status = isUp ? item.u_status : item.d_status;
        if (TextUtils.equals(type, "1")) {
            timeText.setText("");
            stateText.setText("待打卡");
        } else if (TextUtils.equals(type, "3")) {
            // Status 1 is pending and overrides the default styling with orange; status 2 keeps
            // the normal styling, and any other status, null included, is shown as rejected.
            if (TextUtils.equals(status, "1")) {
                timeText.setText("未打卡");
                stateText.setText("审批中");
                tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_red_clockin_check));
                tagText.setTextColor(ContextCompat.getColor(context, R.color.color_orange));
                timeText.setTextColor(ContextCompat.getColor(context, R.color.color_orange));
                stateText.setTextColor(ContextCompat.getColor(context, R.color.color_orange));
                stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_stroke_orange));
            } else if (TextUtils.equals(status, "2")) {
                timeText.setText("已补卡");
                stateText.setText("补卡成功");
            } else {
                timeText.setText("未打卡");
                stateText.setText("补卡失败");
            }
            String czReason = isUp ? item.u_reason : item.d_reason;
            locateText.setText(!TextUtils.isEmpty(czReason) ? "补卡理由:" + czReason : "");
            // A reason shows only the text line; the location icon stays hidden because this is
            // not an address.
            if (!TextUtils.isEmpty(czReason)) {
                locateText.setVisibility(View.VISIBLE);
            }
        } else {
            String punchtime = isUp ? item.u_punchtime : item.d_punchtime;
            // An empty punch time still shows a placeholder rather than a blank.
            timeText.setText(TextUtils.isEmpty(punchtime) ? "已打卡" : punchtime);
            stateText.setText("打卡正常");
            String address = isUp ? item.u_address : item.d_address;
            locateText.setText(!TextUtils.isEmpty(address) ? address : "");
            if (!TextUtils.isEmpty(address)) {
                locateIcon.setVisibility(View.VISIBLE);
                locateText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The red styling applies to the tag and time only. Each type branch sets the state text's own
     * colour and background, and a type matched by no branch shows no time and no state.
     */
    private void showFail(View tag, TextView tagText, TextView timeText, TextView stateText,
                          ImageView locateIcon, TextView locateText, SignTrackEntity item, boolean isUp) {
        tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_red_clockin_fail));
        tagText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
        timeText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
        locateIcon.setVisibility(View.GONE);
        locateText.setVisibility(View.GONE);

        String type = isUp ? item.u_type : item.d_type;
        String status = isUp ? item.u_status : item.d_status;
        // Type 4 means late for the start half and early leave for the end half, so the labels
        // depend on isUp.
        if (TextUtils.equals(type, "4")) {
            String punchtime = isUp ? item.u_punchtime : item.d_punchtime;
            timeText.setText(TextUtils.isEmpty(punchtime) ? isUp ? "迟到" : "早退" : punchtime);
            stateText.setText(isUp ? "打卡迟到" : "打卡早退");
            stateText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
            stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_stroke_red));
            // With no punch time there is nothing to measure, so the half stops here with the
            // location line still hidden.
            if (TextUtils.isEmpty(punchtime)) {
                return;
            }
            String czReason = getCZReason(isUp, item);
            if (TextUtils.isEmpty(czReason)) {
                return;
            }
            locateText.setText(czReason);
            locateText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(type, "5")) {
            timeText.setText("未打卡");
            stateText.setText("旷工");
            stateText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
            stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_stroke_red));
        } else if (TextUtils.equals(type, "6")) {
            timeText.setText("未打卡");
            stateText.setText("补卡");
            stateText.setTextColor(ContextCompat.getColor(context, R.color.white));
            stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_solid_red));
        } else if (TextUtils.equals(type, "7")) {
            if (TextUtils.equals(status, "1")) {
                timeText.setText("未打卡");
                stateText.setText("审批中");
                tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_red_clockin_check));
                tagText.setTextColor(ContextCompat.getColor(context, R.color.color_orange));
                timeText.setTextColor(ContextCompat.getColor(context, R.color.color_orange));
                stateText.setTextColor(ContextCompat.getColor(context, R.color.color_orange));
                stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_stroke_orange));
            } else if (TextUtils.equals(status, "2")) {
                timeText.setText("未打卡");
                stateText.setText("请假成功");
                stateText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
                stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_stroke_red));
            } else {
                timeText.setText("未打卡");
                stateText.setText("请假失败");
                stateText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
                stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_stroke_red));
            }
            // leave_reason has no u_ or d_ variant, so both halves of a leave row show the same
            // reason.
            locateText.setText(!TextUtils.isEmpty(item.leave_reason) ? "请假理由:" + item.leave_reason : "");
            if (!TextUtils.isEmpty(item.leave_reason)) {
                locateText.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(type, "10")) {
            // The punch time is shown as is, so an empty value leaves the time blank, unlike type
            // 4; the location line shows the record's createtime, shared by both halves.
            timeText.setText(isUp ? item.u_punchtime : item.d_punchtime);
            stateText.setText("异常打卡");
            stateText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
            stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_stroke_red));
            stateText.setVisibility(View.VISIBLE);
            locateText.setText("打卡时间:" + item.createtime);
            locateText.setVisibility(View.VISIBLE);
        } else {
            timeText.setText("");
            stateText.setText("");
            stateText.setBackground(null);
        }
    }

    /**
     * Returns a late or early label with the whole minutes between the scheduled time (u_time or
     * d_time) and the punch time, or null when either is empty or cannot be parsed. Example:
     * u_time 09:00 and u_punchtime 09:17 parse to times 1,020,000 ms apart on the same base day,
     * getDatePoor turns that into 17, giving 迟到17分钟.
     */
    private String getCZReason(boolean upOrDown, SignTrackEntity item) {
        if (TextUtils.isEmpty(upOrDown ? item.u_punchtime : item.d_punchtime) || TextUtils.isEmpty(upOrDown ? item.u_time : item.d_time)) {
            return null;
        }
        // Both strings use one pattern and the same default time zone, so the zone cancels out of
        // the difference; parse reads a leading HH:mm and throws ParseException when none is
        // found.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            if (upOrDown) {
                Date punchTime = sdf.parse(item.u_punchtime);
                Date time = sdf.parse(item.u_time);
                if (punchTime == null)
                    return null;
                if (time == null)
                    return null;
                return "迟到" + getDatePoor(time.getTime(), punchTime.getTime()) + "分钟";
            } else {
                Date punchTime = sdf.parse(item.d_punchtime);
                Date time = sdf.parse(item.d_time);
                if (punchTime == null)
                    return null;
                if (time == null)
                    return null;
                return "早退" + getDatePoor(time.getTime(), punchTime.getTime()) + "分钟";
            }
        } catch (ParseException e) {
            // A malformed time is logged and falls through to return null, so showFail leaves the
            // location line hidden.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when date is exactly today's yyyy-MM-dd text in the device's default time zone;
     * null, another format or an appended time gives false.
     */
    private boolean isCurrentDay(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(new Date());
        return TextUtils.equals(today, date);
    }

    /**
     * Absolute difference of two millisecond values in whole minutes, truncated toward zero, so
     * argument order does not matter. Both are first multiplied by 1000 and that factor is divided
     * out again below, so inputs must stay under about 9.2e15 in magnitude to avoid long overflow.
     * Example: 1,020,000 and 0 become 1,020,000,000 and 0; divided by 60,000 gives 17,000, then by
     * 1000 gives 17; a 90-second gap gives 1.
     */
    public static long getDatePoor(long endDate, long nowDate) {
        endDate = endDate * 1000;
        nowDate = nowDate * 1000;

        // difference in whole minutes
        long diff = Math.abs((endDate - nowDate) / (1000 * 60) / 1000);
        return diff;
    }

}
