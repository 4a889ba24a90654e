/*
 * Lists work orders in a pull-to-refresh list, each row showing the job summary, a status label
 * and a nested list of the order's sub-jobs. The status decides the label text, colours and
 * whether the attendance panel shows. Taps on the row, the label or a sub-job open detail screens,
 * passing on the list type given at construction. A sub-job's change-time button goes through a
 * confirm dialog before opening the attendance-time editor, with the dialog built once and reused.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRefreshRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.dialog.CommonChooseDialog;
import com.jaltedor.zhongzhilian.l.entity.WorkEntity;
import com.jaltedor.zhongzhilian.l.view.work.ChangeWorkTimeActivity;
import com.jaltedor.zhongzhilian.l.view.work.DKaDetailActivity;
import com.jaltedor.zhongzhilian.l.view.work.WorkDetailActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class WorkDelegate extends BaseRefreshRecyclerViewManager {
    /**
     * List type chosen by the caller; it is forwarded to the detail screen, and type 2 sends label
     * taps to the clock-in detail instead.
     */
    private final int type;

    public WorkDelegate(View view, int type) {
        super(view);
        this.type = type;
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<WorkEntity.WorkDetailEntity, BaseViewHolder>(R.layout.item_work_newest, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder helper, WorkEntity.WorkDetailEntity item) {

                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.title) ? "" : item.title);
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.time) ? "" : item.time);
                helper.setText(R.id.tv_star, item.score + "");
                helper.setText(R.id.tv_company, TextUtils.isEmpty(item.username) ? "" : item.username);
                helper.setText(R.id.tv_locate, TextUtils.isEmpty(item.address) ? "" : item.address);
                // Shows the raw juli value followed by the kilometre unit.
                helper.setText(R.id.tv_distance, item.juli + "公里");
                TextView view = helper.getView(R.id.tv_daka);
                // Statuses 1 to 4 each set the label text, colours and bottom-panel visibility;
                // any other value sets none of them.
                switch (item.status) {
                    case 1:
                        view.setText("待开工");
                        helper.getView(R.id.cl_bottom).setVisibility(View.GONE);
                        //文字颜色区分
                        view.setTextColor(ContextCompat.getColor(context, R.color.main_5));
                        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        break;
                    // Status 2 is the only one that shows the bottom panel, with days worked,
                    // total hours, amount and days remaining.
                    case 2:
                        view.setText("立即打卡");
                        helper.getView(R.id.cl_bottom).setVisibility(View.VISIBLE);
                        //数据
                        helper.setText(R.id.tv_total_time, TextUtils.isEmpty(item.work_day) ? ""
                                : "上班天数：" + item.work_day + "天" + (TextUtils.isEmpty(item.work_time) ? "" : "  总工时：" + item.work_time + "小时"));
                        helper.setText(R.id.tv_total_money, "¥" + item.total_money);
                        // This line and the worked-days line above are blank when their first
                        // field is empty, and drop their second part when that part is empty:
                        // work_day 5 with work_time 40 gives 上班天数：5天  总工时：40小时, while an empty
                        // work_day gives a blank line even if work_time is set.
                        helper.setText(R.id.tv_less_time, TextUtils.isEmpty(item.remaining_time) ? ""
                                : "剩余天数：" + item.remaining_time + "天"
                                + (TextUtils.isEmpty(item.work_money) ? "" : "  金额：" + item.work_money + "元"));
                        view.setTextColor(ContextCompat.getColor(context, R.color.white));
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_4_3594de));

                        break;
                    case 3:
                        // Only the string 1 in is_evaluate shows the already-rated text; anything
                        // else, null included, shows the invitation to rate.
                        view.setText(TextUtils.equals(item.is_evaluate, "1") ? "已评价" : "去评价");
                        helper.getView(R.id.cl_bottom).setVisibility(View.GONE);
                        //文字颜色区分
                        view.setTextColor(ContextCompat.getColor(context, R.color.main_5));
                        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        break;

                    case 4:
                        view.setText("已取消");
                        helper.getView(R.id.cl_bottom).setVisibility(View.GONE);

                        view.setTextColor(ContextCompat.getColor(context, R.color.color_c));
                        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        break;

                }
                // 创建inner适配器
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // An absent or empty sub-job list hides the nested list entirely.
                if (item.work_list == null || item.work_list.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // A fresh inner delegate is built for this row's nested RecyclerView on each
                    // bind, and the sub-jobs are loaded into it.
                    WorkInnerDelegate delegate = new WorkInnerDelegate(context, recyclerView);
                    delegate.addList(item.work_list);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WorkDetailActivity.start(mContext, item.id, type);
                        }
                    });
                    // Only the change-time button is handled here; the inner adapter registers it
                    // as a child-click view, so taps on it reach this listener.
                    delegate.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (view.getId() == R.id.change_time) {
                                WorkEntity.WorkChildDetailEntity entity = (WorkEntity.WorkChildDetailEntity) adapter.getData().get(position);
                                // The order id comes from the tapped sub-job, not from the outer
                                // work entry.
                                showItemDialog(entity, entity.order_id, mContext);
                            }
                        }
                    });
                    delegate.setOnItemClick(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                            WorkDetailActivity.start(mContext, item.id, type);
                        }
                    });
                }

                // For type 2 the label opens the clock-in detail with the whole entry; otherwise
                // it opens the same detail screen as a row tap.
                view.setOnClickListener(v -> {
                    if (type == 2) {
                        DKaDetailActivity.start(mContext, item);
                        return;
                    }
                    WorkDetailActivity.start(mContext, item.id, type);
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkDetailActivity.start(mContext, item.id, type);
                    }
                });
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Separates rows with 10dp gaps in the common background colour.
        return new HorizontalDividerItemDecoration.Builder(context).size(SizeUtils.dp2px(10)).color(ContextCompat.getColor(context, R.color.common_bg1)).build();
    }

    /**
     * Created on first use and reused, so it keeps the context of the first call.
     */
    CommonChooseDialog mCommonChooseDialog;


    private void showItemDialog(WorkEntity.WorkChildDetailEntity entity, int orderId, Context context) {
        if (entity == null) {
            return;
        }
        if (mCommonChooseDialog == null) {
            mCommonChooseDialog = new CommonChooseDialog(context);
        }
        // init runs on every call, so the reused dialog's confirm action opens the editor for the
        // sub-job just tapped rather than an earlier one.
        mCommonChooseDialog.init("您确定需要修改考勤时间吗?", "否", "是", view -> {
            ChangeWorkTimeActivity.start(context, orderId, entity);
        });
        mCommonChooseDialog.show();
    }
}
