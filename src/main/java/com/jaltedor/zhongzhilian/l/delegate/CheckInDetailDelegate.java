/*
 * Binds attendance records to list rows: the adapter from initAdapter renders each SignTrackEntity
 * as two halves, the top driven by the u_ fields and the bottom by the d_ fields. Each half picks
 * a branch from its type code and sets a coloured tag. It then hands off to showTime for the
 * coloured time line, showImage for up to three tappable thumbnails and showAddress for the
 * location or reason line. showTime relies on getCZReason, which relies on getDatePoor, to turn
 * the scheduled and punched HH:mm times into a minute count. Rows are recycled, so each bind must
 * overwrite every view it uses; a view a branch leaves alone keeps the previous record's state.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.view.BigImageActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CheckInDetailDelegate extends BaseRecyclerViewManager {
    /**
     * The context field used throughout comes from the base class and serves as the Activity for
     * drawables, colours, image loading and launching BigImageActivity. Unlike CityHeaderDelegate,
     * no RecyclerView is passed to the base constructor here.
     */
    public CheckInDetailDelegate(Activity context) {
        super(context);
    }


    @Override
    public BaseQuickAdapter initAdapter() {
        // Items start as an empty list; each bound item is one SignTrackEntity whose clock-in and
        // clock-off halves share one row layout.
        return new BaseQuickAdapter<SignTrackEntity, BaseViewHolder>(R.layout.item_checkin_detail, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, final SignTrackEntity data) {


                // The top half's views are looked up on every bind, because a recycled row may be
                // showing a different record, and are filled from the u_ fields by showTop.
                View h_top_tag = helper.getView(R.id.h_top_tag);
                TextView tv_time_top = helper.getView(R.id.tv_time_top);
                ImageView iv_top1 = helper.getView(R.id.iv_top1);
                ImageView iv_top2 = helper.getView(R.id.iv_top2);
                ImageView iv_top3 = helper.getView(R.id.iv_top3);
                ImageView iv_locate_top = helper.getView(R.id.iv_locate_top);
                TextView tv_locate_top = helper.getView(R.id.tv_locate_top);
                showTop(h_top_tag, tv_time_top, iv_top1, iv_top2, iv_top3, iv_locate_top, tv_locate_top, data);

                // The bottom half uses parallel views without the top suffix and is filled from
                // the d_ fields by showBottom.
                View h_tag = helper.getView(R.id.h_tag);
                TextView tv_time = helper.getView(R.id.tv_time);
                ImageView iv_1 = helper.getView(R.id.iv_1);
                ImageView iv_2 = helper.getView(R.id.iv_2);
                ImageView iv_3 = helper.getView(R.id.iv_3);
                ImageView iv_locate = helper.getView(R.id.iv_locate);
                TextView tv_locate = helper.getView(R.id.tv_locate);
                showBottom(h_tag, tv_time, iv_1, iv_2, iv_3, iv_locate, tv_locate, data);

            }
        };
    }

    /**
     * 上班
     */
    private void showTop(View h_tag, TextView tv_time, ImageView iv_1, ImageView iv_2, ImageView iv_3, ImageView iv_locate, TextView tv_locate, SignTrackEntity data) {
        // u_type chooses the branch. Any value outside "1" to "7" shows no time, images or
        // address, and leaves the tag as it was.
        String status = data.u_type;
        // Each branch below runs the same steps: tag background, then showTime with isUp true,
        // then showImage, then showAddress. The steps write to separate views, so their order does
        // not affect the result.
        if (TextUtils.equals(status, "1")) {// 待打卡
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_blue));
            showTime(status, true, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.u_images);
            showAddress(false, iv_locate, tv_locate, "");
        } else if (TextUtils.equals(status, "2")) {// 已打卡
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_blue));
            showTime(status, true, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.u_images);
            // Only the status-2 branch passes isInMap true, in both halves, so only this case can
            // show the locate icon and the in-range address prefix.
            showAddress(true, iv_locate, tv_locate, data.u_address);
        } else if (TextUtils.equals(status, "3")) {// 补卡
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_blue));
            showTime(status, true, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.u_images);
            String descStr = "";
            // A blank reason leaves the line empty rather than showing the bare prefix.
            if (!TextUtils.isEmpty(data.u_reason)) {
                descStr = "补卡理由：" + data.u_reason;
            }
            showAddress(false, iv_locate, tv_locate, descStr);
        } else if (TextUtils.equals(status, "4")) {// 迟到/早退
            // u_status picks the tag colour here: "1" gives orange, and any other value, including
            // null, gives red.
            if (TextUtils.equals(data.u_status, "1")) {
                h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_orange));
            } else {
                h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_red));
            }

            showTime(status, true, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.u_images);
            // Statuses 4 to 6 show u_reason without a prefix; showAddress turns a null or empty
            // reason into an empty line.
            showAddress(false, iv_locate, tv_locate, data.u_reason);

        } else if (TextUtils.equals(status, "5")) {// 旷工
            // Statuses 5, 6 and 7 use the red tag whatever u_status holds.
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_red));
            showTime(status, true, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.u_images);
            showAddress(false, iv_locate, tv_locate, data.u_reason);

        } else if (TextUtils.equals(status, "6")) {// 未打卡
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_red));
            showTime(status, true, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.u_images);
            showAddress(false, iv_locate, tv_locate, data.u_reason);
        } else if (TextUtils.equals(status, "7")) {// 请假
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_red));
            showTime(status, true, data, tv_time);
            // Leave records take their pictures from leave_images instead of u_images, and their
            // text from leave_reason.
            showImage(iv_1, iv_2, iv_3, data.images_url, data.leave_images);
            String descStr = "";
            if (!TextUtils.isEmpty(data.leave_reason)) {
                descStr = "请假原因：" + data.leave_reason;
            }
            showAddress(false, iv_locate, tv_locate, descStr);

        } else {
            // Clearing the text and passing null images hides the previous record's time and all
            // three thumbnails in a recycled row.
            tv_time.setText("");
            showImage(iv_1, iv_2, iv_3, data.images_url, null);
            showAddress(false, iv_locate, tv_locate, "");
        }

    }

    /**
     * 下班
     */
    private void showBottom(View h_tag, TextView tv_time, ImageView iv_1, ImageView iv_2, ImageView iv_3, ImageView iv_locate, TextView tv_locate, SignTrackEntity data) {
        // d_type chooses the branch. Outside "1" to "7", only the time, images and address are cleared.
        String status = data.d_type;
        // Mirrors showTop with the d_ fields and isUp false. The only differences are the status 5
        // and 6 address lines and the leave prefix.
        if (TextUtils.equals(status, "1")) {// 待打卡
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_blue));
            showTime(status, false, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.d_images);
            showAddress(false, iv_locate, tv_locate, "");
        } else if (TextUtils.equals(status, "2")) {// 已打卡
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_blue));
            showTime(status, false, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.d_images);
            showAddress(true, iv_locate, tv_locate, data.d_address);
        } else if (TextUtils.equals(status, "3")) {// 补卡
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_blue));
            showTime(status, false, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.d_images);

            String descStr = "";
            if (!TextUtils.isEmpty(data.d_reason)) {
                descStr = "补卡理由：" + data.d_reason;
            }
            showAddress(false, iv_locate, tv_locate, descStr);


        } else if (TextUtils.equals(status, "4")) {// 迟到/早退
            // Same colour rule as the top half, read from d_status.
            if (TextUtils.equals(data.d_status, "1")) {
                h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_orange));
            } else {
                h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_red));
            }

            showTime(status, false, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.d_images);
            showAddress(false, iv_locate, tv_locate, data.d_reason);

        } else if (TextUtils.equals(status, "5")) {// 旷工
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_red));
            showTime(status, false, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.d_images);
            // Unlike the top half, statuses 5 and 6 here show an empty line instead of d_reason.
            showAddress(false, iv_locate, tv_locate, "");

        } else if (TextUtils.equals(status, "6")) {// 未打卡
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_red));
            showTime(status, false, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.d_images);
            showAddress(false, iv_locate, tv_locate, "");
        } else if (TextUtils.equals(status, "7")) {// 请假
            h_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_red));
            showTime(status, false, data, tv_time);
            showImage(iv_1, iv_2, iv_3, data.images_url, data.leave_images);
            String descStr = "";
            if (!TextUtils.isEmpty(data.leave_reason)) {
                // The bottom half uses the prefix 请假理由： where the top half uses 请假原因：.
                descStr = "请假理由：" + data.leave_reason;
            }
            showAddress(false, iv_locate, tv_locate, descStr);

        } else {
            tv_time.setText("");
            showImage(iv_1, iv_2, iv_3, data.images_url, null);
            showAddress(false, iv_locate, tv_locate, "");
        }
    }

    /**
     * Builds one line from the scheduled time (u_time or d_time) plus, per status, either a label
     * or the punch time (u_punchtime or d_punchtime), then colours the whole line. When the
     * scheduled time is empty the line is empty, because the suffix is only appended to a
     * non-empty prefix.
     */
    private void showTime(String status, boolean isUp, SignTrackEntity data, TextView tv_time) {
        String time = isUp ? data.u_time : data.d_time;
        String task_time = isUp ? data.u_punchtime : data.d_punchtime;
        String timeStr = "";
        if (TextUtils.equals(status, "1")) {// 待打卡
            if (!TextUtils.isEmpty(time)) {
                // The clock-in prefix ends with a space and the clock-off prefix does not: "09:00"
                // up gives "上班时间 09:00", while "18:00" down gives "下班时间18:00".
                timeStr = isUp ? "上班时间 " + time : "下班时间" + time;
            }
            String statusStr = "待打卡";
            if (!TextUtils.isEmpty(timeStr)) {
                // statusStr is a fixed non-empty string, so with time "09:00" this always yields
                // "上班时间 09:00  丨  待打卡".
                timeStr = timeStr + (!TextUtils.isEmpty(statusStr) ? "  丨  " + statusStr : "");
            }
            SpannableString stringSpan = new SpannableString(timeStr);
            // The colour span runs from 0 to the text length; on an empty string it covers
            // nothing.
            stringSpan.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.main_1)), 0, stringSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_time.setText(stringSpan);
        } else if (TextUtils.equals(status, "2")) {// 已打卡
            if (!TextUtils.isEmpty(time)) {
                timeStr = isUp ? "上班时间 " + time : "下班时间" + time;
            }
            String statusStr = "已打卡";
            if (!TextUtils.isEmpty(timeStr)) {
                timeStr = timeStr + (!TextUtils.isEmpty(statusStr) ? "  丨  " + statusStr : "");
            }

            SpannableString stringSpan = new SpannableString(timeStr);
            stringSpan.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.main_1)), 0, stringSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_time.setText(stringSpan);

        } else if (TextUtils.equals(status, "3")) {// 补卡
            // For make-up punches the approval state comes from u_status or d_status. "1", marked
            // as under approval, shows an orange 补卡审批中 label; any other value shows the make-up
            // punch time instead.
            String stat = isUp ? data.u_status : data.d_status;
            if (TextUtils.equals(stat, "1")) {//审批中
                if (!TextUtils.isEmpty(time)) {
                    timeStr = isUp ? "上班时间 " + time : "下班时间" + time;
                }
                String statusStr = "补卡审批中";
                if (!TextUtils.isEmpty(timeStr)) {
                    timeStr = timeStr + (!TextUtils.isEmpty(statusStr) ? "  丨  " + statusStr : "");
                }

                SpannableString stringSpan = new SpannableString(timeStr);
                stringSpan.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.color_orange)), 0, stringSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_time.setText(stringSpan);
            } else {
                if (!TextUtils.isEmpty(time)) {
                    timeStr = isUp ? "上班时间 " + time : "下班时间" + time;
                }
                String punch_time = "";
                if (!TextUtils.isEmpty(task_time)) {
                    punch_time = "补卡时间 " + task_time;
                }

                if (!TextUtils.isEmpty(timeStr)) {
                    // Example: time "09:00" with punch time "09:40" gives "上班时间 09:00  丨  补卡时间
                    // 09:40". A missing punch time leaves only the first part.
                    timeStr = timeStr + (!TextUtils.isEmpty(punch_time) ? "  丨  " + punch_time : "");
                }

                SpannableString stringSpan = new SpannableString(timeStr);
                stringSpan.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.main_1)), 0, stringSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_time.setText(stringSpan);


            }


        } else if (TextUtils.equals(status, "4")) {// 迟到/早退
            // getCZReason may return null, and TextUtils.isEmpty treats null as empty. In that
            // case the line shows only the scheduled time, still in red.
            String statusStr = getCZReason(isUp, data);
            if (TextUtils.isEmpty(timeStr)) {
                if (!TextUtils.isEmpty(time)) {
                    timeStr = isUp ? "上班时间 " + time : "下班时间" + time;
                }
            }


            if (!TextUtils.isEmpty(timeStr)) {
                timeStr = timeStr + (!TextUtils.isEmpty(statusStr) ? "  丨  " + statusStr : "");
            }


            SpannableString stringSpan = new SpannableString(timeStr);
            // Statuses 4 to 7 colour the line red_1, while 1, 2 and the non-approval case of 3 use
            // main_1.
            stringSpan.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.red_1)), 0, stringSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_time.setText(stringSpan);

        } else if (TextUtils.equals(status, "5")) {// 旷工
            if (TextUtils.isEmpty(timeStr)) {
                if (!TextUtils.isEmpty(time)) {
                    timeStr = isUp ? "上班时间 " + time : "下班时间" + time;
                }
            }
            // Statuses 5, 6 and 7 use fixed labels, so unlike status 4 the suffix always appears
            // whenever the scheduled time exists.
            String statusStr = "未打卡-旷工";
            if (!TextUtils.isEmpty(timeStr)) {
                timeStr = timeStr + (!TextUtils.isEmpty(statusStr) ? "  丨  " + statusStr : "");
            }


            SpannableString stringSpan = new SpannableString(timeStr);
            stringSpan.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.red_1)), 0, stringSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_time.setText(stringSpan);

        } else if (TextUtils.equals(status, "6")) {// 未打卡
            if (TextUtils.isEmpty(timeStr)) {
                if (!TextUtils.isEmpty(time)) {
                    timeStr = isUp ? "上班时间 " + time : "下班时间" + time;
                }
            }

            String statusStr = "未打卡";
            if (!TextUtils.isEmpty(timeStr)) {
                timeStr = timeStr + (!TextUtils.isEmpty(statusStr) ? "  丨  " + statusStr : "");
            }

            SpannableString stringSpan = new SpannableString(timeStr);
            stringSpan.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.red_1)), 0, stringSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_time.setText(stringSpan);
        } else if (TextUtils.equals(status, "7")) {//请假
            if (TextUtils.isEmpty(timeStr)) {
                if (!TextUtils.isEmpty(time)) {
                    timeStr = isUp ? "上班时间 " + time : "下班时间" + time;
                }
            }

            String statusStr = "未打卡-请假";
            if (!TextUtils.isEmpty(timeStr)) {
                timeStr = timeStr + (!TextUtils.isEmpty(statusStr) ? "  丨  " + statusStr : "");
            }

            SpannableString stringSpan = new SpannableString(timeStr);
            stringSpan.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.red_1)), 0, stringSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_time.setText(stringSpan);

        } else {
            // Outside 1 to 7 the line pairs the scheduled time with the punch time under the 打卡时间
            // label. It is set as a plain String with no colour span, which also replaces any span
            // left from an earlier bind.
            if (!TextUtils.isEmpty(time)) {
                timeStr = isUp ? "上班时间 " + time : "下班时间" + time;
            }
            String punch_time = "";
            if (!TextUtils.isEmpty(task_time)) {
                punch_time = "打卡时间 " + task_time;
            }

            if (!TextUtils.isEmpty(timeStr)) {
                timeStr = timeStr + (!TextUtils.isEmpty(punch_time) ? "  丨  " + punch_time : "");
            }

            tv_time.setText(timeStr);
        }
    }

    /**
     * Shows up to three thumbnails from a comma-separated list of paths, each loaded from baseUrl
     * plus the path. A tap opens BigImageActivity with a one-element list at index 0, so only the
     * tapped picture is shown.
     */
    private void showImage(ImageView iv_1, ImageView iv_2, ImageView iv_3, String baseUrl, final String imgUrls) {

        // isEmpty also covers null, which the default branches of showTop and showBottom pass to
        // hide all three views.
        if (TextUtils.isEmpty(imgUrls)) {
            iv_1.setVisibility(View.GONE);
            iv_2.setVisibility(View.GONE);
            iv_3.setVisibility(View.GONE);
        } else {
            // iv_2 and iv_3 are hidden first and shown again only by the branch that fills them,
            // so a recycled row does not keep extra thumbnails.
            iv_1.setVisibility(View.VISIBLE);
            iv_2.setVisibility(View.GONE);
            iv_3.setVisibility(View.GONE);
            if (imgUrls.contains(",")) {
                // String.split drops trailing empty strings: "a.jpg,b.jpg," gives two entries and
                // "a.jpg," gives one. A count other than 2 or 3 matches neither branch, leaving
                // iv_1 visible with nothing loaded or bound by this call.
                final String[] imgs = imgUrls.split(",");

                if (imgs.length == 2) {
                    GlideLoadUtils.getInstance().loadCommon(context, baseUrl + imgs[0], iv_1);
                    // Each listener reads a fixed index of the captured array, so iv_1 always
                    // opens imgs[0], iv_2 imgs[1] and iv_3 imgs[2].
                    iv_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.add(baseUrl + imgs[0]);
                            BigImageActivity.start(context, imgList, 0);
                        }
                    });
                    iv_2.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().loadCommon(context, baseUrl + imgs[1], iv_2);
                    iv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.add(baseUrl + imgs[1]);
                            BigImageActivity.start(context, imgList, 0);
                        }
                    });


                } else if (imgs.length == 3) {
                    GlideLoadUtils.getInstance().loadCommon(context, baseUrl + imgs[0], iv_1);
                    iv_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.add(baseUrl + imgs[0]);
                            BigImageActivity.start(context, imgList, 0);
                        }
                    });
                    iv_2.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().loadCommon(context, baseUrl + imgs[1], iv_2);
                    iv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.add(baseUrl + imgs[1]);
                            BigImageActivity.start(context, imgList, 0);
                        }
                    });

                    iv_3.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().loadCommon(context, baseUrl + imgs[2], iv_3);
                    iv_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.add(baseUrl + imgs[2]);
                            BigImageActivity.start(context, imgList, 0);
                        }
                    });
                }
            } else {
                // A value with no comma is treated as a single path for iv_1. iv_2 and iv_3 stay
                // hidden.
                GlideLoadUtils.getInstance().loadCommon(context, baseUrl + imgUrls, iv_1);
                iv_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.add(baseUrl + imgUrls);
                        BigImageActivity.start(context, imgList, 0);
                    }
                });

            }
        }
    }

    /**
     * With isInMap and a non-empty address, the icon is shown and the text gets the 已在考勤范围内：
     * prefix. With isInMap and an empty address, the text is cleared but the icon's visibility is
     * left as it was. Without isInMap, the icon is always hidden and the text is the address, or
     * empty for null.
     */
    private void showAddress(boolean isInMap, ImageView iv_locate, TextView tv_locate, String address) {
        if (isInMap) {
            if (!TextUtils.isEmpty(address)) {
                iv_locate.setVisibility(View.VISIBLE);
            }
            String mapStr = "";
            if (!TextUtils.isEmpty(address)) {
                mapStr = "已在考勤范围内：" + address;
            }
            tv_locate.setText(mapStr);
        } else {
            iv_locate.setVisibility(View.GONE);
            String mapStr = address;
            if (TextUtils.isEmpty(address)) {
                mapStr = "";
            }
            tv_locate.setText(mapStr);
        }
    }


    /**
     * 获取迟到/早退的分钟数描述
     */
    private String getCZReason(boolean isUp, SignTrackEntity data) {
        // This returns null when either time is missing, when a time string cannot be parsed (the
        // exception is printed) or when parsing yields null. Both values are parsed as HH:mm, so
        // only the time of day counts.
        String result = null;
        if (TextUtils.isEmpty(isUp ? data.u_punchtime : data.d_punchtime) || TextUtils.isEmpty(isUp ? data.u_time : data.d_time)) {
            return result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        if (isUp) {
            try {

                Date punchTime = sdf.parse(data.u_punchtime);
                Date time = sdf.parse(data.u_time);

                if (punchTime == null) {
                    return result;
                }
                if (time == null) {
                    return result;
                }

                // Example: scheduled "09:00" and punched "09:17" parse to the same day 17 minutes
                // apart, giving 迟到17分钟. Swapping the two gives the same count, because getDatePoor
                // returns an absolute value.
                result = "迟到" + getDatePoor(time.getTime(), punchTime.getTime()) + "分钟";

            } catch (ParseException e) {
                e.printStackTrace();


            }
        } else {
            try {

                Date punchTime = sdf.parse(data.d_punchtime);
                Date time = sdf.parse(data.d_time);

                if (punchTime == null) {
                    return result;
                }
                if (time == null) {
                    return result;
                }

                // Same computation on the clock-off times: scheduled "18:00" and punched "17:30"
                // give 早退30分钟.
                result = "早退" + getDatePoor(time.getTime(), punchTime.getTime()) + "分钟";


            } catch (ParseException e) {
                e.printStackTrace();


            }
        }

        return result;
    }


    /**
     * 时间差
     */
    public static long getDatePoor(long endDate, long nowDate) {
        // Multiplying by 1000 and later dividing by 1000 cancel out, so the result is the absolute
        // gap in milliseconds divided by 60000, truncated. Example: a gap of 1,020,000 ms becomes
        // 1,020,000,000, then 17,000, then 17. Inputs beyond about ±9.2e15 overflow the
        // multiplication.
        long diff = endDate * 1000 - nowDate * 1000;
        // 计算差多少分钟
        long min = Math.abs(diff / (60 * 1000) / 1000);

        return min;
    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

}
