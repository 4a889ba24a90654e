/*
 * Fills a pull-to-refresh list of user evaluations, one row per UserEvaluateEntity, through a
 * BaseQuickAdapter that starts empty. Each row shows the reviewer's avatar, nickname and creation
 * time, a star view and a numeric score taken from the same score field, and the review text.
 * Missing strings are shown as blank text.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRefreshRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.UserEvaluateEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.widget.SmallStarView;

import java.util.ArrayList;

public class EvaluateListDelegate extends BaseRefreshRecyclerViewManager {
    public EvaluateListDelegate(Activity context) {
        super(context);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<UserEvaluateEntity, BaseViewHolder>(R.layout.item_user_evaluate, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, UserEvaluateEntity item) {
                // Loads the avatar with the outer manager's context field instead of the adapter's
                // own context. error_round serves as both placeholder and error image.
                GlideLoadUtils.getInstance()
                        .loadCommon(EvaluateListDelegate.this.context, item.avatar_image, R.mipmap.error_round, R.mipmap.error_round,
                                (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_user, TextUtils.isEmpty(item.nickname) ? "" : item.nickname);
                helper.setText(R.id.tv_date, TextUtils.isEmpty(item.createtime_text) ? "" : item.createtime_text);
                ((SmallStarView) helper.getView(R.id.star_view)).setNum(item.score);
                helper.setText(R.id.tv_score, item.score + "分");
                helper.setText(R.id.tv_desc, !TextUtils.isEmpty(item.content) ? item.content : "");
            }
        };
    }

}
