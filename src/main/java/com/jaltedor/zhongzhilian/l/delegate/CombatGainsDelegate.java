/*
 * Fills a ranking list of invitation records, one row per record, through a BaseQuickAdapter that
 * starts empty so the base manager can hand it data later. Each row's rank number and colour come
 * from the record's position in the adapter's data. The row also shows an avatar, a nickname, the
 * total income and the number of people invited, each left blank when its value is missing.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.PeerRecordEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.ArrayList;

public class CombatGainsDelegate extends BaseRecyclerViewManager {
    public CombatGainsDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        // Binds each PeerRecord to item_combat_gains; the empty ArrayList means nothing is drawn
        // until data is set on this adapter.
        return new BaseQuickAdapter<PeerRecordEntity.PeerRecord, BaseViewHolder>(R.layout.item_combat_gains, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, PeerRecordEntity.PeerRecord item) {
                // The first three positions get their own rank colour; other rows show their
                // number in grey. indexOf compares by equals, so a duplicate record takes the rank
                // of its first occurrence.
                switch (mData.indexOf(item)) {
                    case 0:
                        helper.setTextColor(R.id.tv_rank, Color.parseColor("#FFCE00"));
                        helper.setText(R.id.tv_rank, "1");
                        break;
                    case 1:
                        helper.setTextColor(R.id.tv_rank, Color.parseColor("#C4D1E2"));
                        helper.setText(R.id.tv_rank, "2");
                        break;
                    case 2:
                        helper.setTextColor(R.id.tv_rank, Color.parseColor("#FFA970"));
                        helper.setText(R.id.tv_rank, "3");
                        break;
                    default:
                        helper.setTextColor(R.id.tv_rank, Color.parseColor("#999999"));
                        // Ranks from the fourth row on are the zero-based index plus one, so index
                        // 3 shows "4". indexOf scans the list from the start on each bind, and
                        // this case calls it twice.
                        helper.setText(R.id.tv_rank, String.valueOf(mData.indexOf(item) + 1));
                        break;
                }

                // The same default icon is used as placeholder and as error image, so a missing or
                // failed avatar URL shows that icon.
                GlideLoadUtils.getInstance().loadCommon(mContext,
                        item.avatar_image,
                        R.mipmap.home_default_icon,
                        R.mipmap.home_default_icon,
                        (ImageView) helper.getView(R.id.iv_avatar));

                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.nickname) ? "" : item.nickname);
                // A non-empty all_com of "12.5" becomes "收益：12.5元"; a null or empty value clears
                // the text so a recycled row keeps no old income.
                helper.setText(R.id.tv_income, TextUtils.isEmpty(item.all_com) ? "" : "收益：" + item.all_com + "元");
                // A count of zero clears the invite text rather than showing "邀请0人".
                helper.setText(R.id.tv_invite_num, item.all_num != 0 ? "邀请" + item.all_num + "人" : "");
            }
        };
    }
}
