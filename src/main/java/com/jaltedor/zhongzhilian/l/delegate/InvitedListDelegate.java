/*
 * Fills a refreshable list with invited users. Each row shows an avatar from the shared image
 * loader, the nickname (blank when empty) and a description from getDesc. getDesc joins a
 * total-income phrase and a reward phrase, then colors only the reward amount, so the row text
 * depends on which commission fields are present.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRefreshRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.UserInvitedEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.ArrayList;

public class InvitedListDelegate extends BaseRefreshRecyclerViewManager {


    private final int type;

    public InvitedListDelegate(View container, int type) {
        super(container);
        this.type = type;
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<UserInvitedEntity, BaseViewHolder>(R.layout.item_user_invited, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, UserInvitedEntity item) {
                GlideLoadUtils.getInstance().loadCommon(context, item.avatar_image, R.mipmap.error_round, R.mipmap.error_round, (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_user, TextUtils.isEmpty(item.nickname) ? "" : item.nickname);

                helper.setText(R.id.tv_desc, getDesc(item));

            }
        };
        return adapter;
    }

    private SpannableString getDesc(UserInvitedEntity item) {
        String income = TextUtils.isEmpty(item.total_commission) ? "" : "总收入" + item.total_commission + "元";
        String awardIncome = TextUtils.isEmpty(item.commission) ? "" : "获得奖励" + item.commission + "元";
        // The "，" separator is added whenever a reward phrase exists, even when the income phrase
        // is empty; when both commission fields are empty the text is empty.
        SpannableString spannableString = new SpannableString(income + (TextUtils.isEmpty(awardIncome) ? "" : "，" + awardIncome));

        if (!TextUtils.isEmpty(awardIncome)) {
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FF3333"));
            // The span counts back from the end, where the last character is "元", so the amount
            // fills the commission.length() characters just before it. For total "100" and
            // commission "12", the text "总收入100元，获得奖励12元" has length 15, which gives the range 12
            // to 14: exactly "12".
            spannableString.setSpan(span1, spannableString.length() - item.commission.length() - 1, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

}
