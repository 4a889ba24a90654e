/*
 * Shows the user's bank cards as a single-choice list, with currentChoosePosition holding the
 * picked row index and -1 meaning none. Binding reads that index to mark the row. A tap on the row
 * or its checkbox updates the index and redraws every row. The flag given at construction picks
 * the marker: a visible checkbox, or a stroked background with the checkbox hidden.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.UserBankCardsEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class BankChooseDelegate extends BaseRecyclerViewManager {
    /**
     * Set once in the constructor. True chooses the checkbox marker and false the background
     * marker.
     */
    private boolean mIsWithDraw;
    private int currentChoosePosition = -1;

    public BankChooseDelegate(Activity context, boolean isWithDraw) {
        super(context);
        mIsWithDraw = isWithDraw;
    }

    /**
     * Only stores the index. Rows already bound keep their old mark until the adapter rebinds
     * them, so the list must be refreshed after this call.
     */
    public void setCurrentChoosePosition(int currentChoosePosition) {
        this.currentChoosePosition = currentChoosePosition;
    }

    public int getCurrentChoosePosition() {
        return currentChoosePosition;
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        BaseQuickAdapter<UserBankCardsEntity, BaseViewHolder> adapter =
                new BaseQuickAdapter<UserBankCardsEntity, BaseViewHolder>(R.layout.item_wallet_choose_bank) {
                    @Override
                    protected void convert(BaseViewHolder helper, UserBankCardsEntity item) {
                        // The index comes from indexOf on the adapter's data list, which matches
                        // the first equal entry.
                        int position = mData.indexOf(item);
                        if (mIsWithDraw) {
                            CheckBox checkBox = helper.getView(R.id.checkbox);
                            checkBox.setVisibility(View.VISIBLE);
                            checkBox.setChecked(currentChoosePosition == position);
                        } else {
                            CheckBox checkBox = helper.getView(R.id.checkbox);
                            checkBox.setVisibility(View.GONE);
                            // Both outcomes set a background, because a recycled row view may
                            // still carry the highlight from another card.
                            if (currentChoosePosition == position) {
                                helper.itemView.setBackground(ContextCompat.getDrawable(BankChooseDelegate.this.context, R.drawable.shape_2_white_stroke_blue));
                            } else {
                                helper.itemView.setBackgroundColor(ContextCompat.getColor(BankChooseDelegate.this.context, R.color.white));
                            }
                        }
                        // Shows the bank name followed by the code in parentheses, e.g. a name
                        // with code 1234 gives name(1234). With no name the field is blank, even
                        // if a code exists.
                        helper.setText(R.id.tv_bank, TextUtils.isEmpty(item.bank_name) ? "" : item.bank_name + (TextUtils.isEmpty(item.bank_code) ? "" : ("(" + item.bank_code + ")")));
                        helper.setText(R.id.tv_desc, TextUtils.isEmpty("") ? "该卡本次最多可转入30000.00元" : "");
                        GlideLoadUtils.getInstance().loadCommon(BankChooseDelegate.this.context, item.logo_image, (ImageView) helper.getView(R.id.iv_icon));
                        // The listener captures this row's position. Choosing the chosen row again
                        // clears the choice to -1; otherwise the choice moves there. For example,
                        // with 2 chosen, a tap on 2 gives -1 and a tap on 0 gives 0.
                        helper.getView(R.id.checkbox).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentChoosePosition = position == currentChoosePosition ? -1 : position;
                                // A full refresh is needed so the previously chosen row also loses
                                // its mark.
                                notifyDataSetChanged();
                            }
                        });
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentChoosePosition = position == currentChoosePosition ? -1 : position;
                                notifyDataSetChanged();
                            }
                        });
                    }
                };
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Separates rows with a 2dp line in the line color.
        HorizontalDividerItemDecoration hd = new HorizontalDividerItemDecoration.Builder(context)
                .size(SizeUtils.dp2px(2))
                .color(ContextCompat.getColor(context, R.color.line))
                .build();
        return hd;
    }
}
