/*
 * Renders a monthly ranking list in which each row shows a user name, a labelled monthly income
 * and reward, and an avatar. A rank marker is derived from the entry's position in the list. The
 * first three entries show medal images with blank rank text, and later entries hide the image and
 * show their 1-based rank. Every row's height is set to a fixed share of the screen height, and
 * getItemDecoration returns null.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.HomeEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.ArrayList;

public class RankMonthDelegate extends BaseRecyclerViewManager {

    public RankMonthDelegate( View view) {
        super( view);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<HomeEntity.RankMonthEntity, BaseViewHolder>(R.layout.item_rank,new ArrayList<HomeEntity.RankMonthEntity>()){
            @Override
            protected void convert(BaseViewHolder holder, HomeEntity.RankMonthEntity entity) {
                //姓名
                holder.setText(R.id.tv_name,TextUtils.isEmpty(entity.username)?"":entity.username);

                //每月
                holder.setText(R.id.tv_money,getMoney(entity.price));

                //奖励
                holder.setText(R.id.tv_reward,getReward(entity.reward));

                //头像
                GlideLoadUtils.getInstance().loadCommon(context,entity.icon,R.mipmap.home_default_icon,R.mipmap.home_default_icon,(ImageView) holder.getView(R.id.iv_avatar));

                //排角
                int position = mData.indexOf(entity);
                // The position comes from indexOf, so equal entries share the first one's index.
                // The medal image is visible only when that index is below 3.
                holder.setVisible(R.id.iv_rank,position<3);
                if (position<3){
                    switch (position){
                        case 0:
                            GlideLoadUtils.getInstance().loadCommon(context,R.mipmap.home_rank_1,R.mipmap.home_default_icon,R.mipmap.home_default_icon,(ImageView) holder.getView(R.id.iv_rank));
                            break;
                        case 1:
                            GlideLoadUtils.getInstance().loadCommon(context,R.mipmap.home_rank_2,R.mipmap.home_default_icon,R.mipmap.home_default_icon,(ImageView) holder.getView(R.id.iv_rank));
                            break;
                        case 2:
                            GlideLoadUtils.getInstance().loadCommon(context,R.mipmap.home_rank_3,R.mipmap.home_default_icon,R.mipmap.home_default_icon,(ImageView) holder.getView(R.id.iv_rank));
                            break;
                        default:
                            break;
                    }
                    // The top three rows rely on the medal image, so the rank text is cleared
                    // here. Without this, a recycled row could keep a number from an earlier
                    // binding.
                    holder.setText(R.id.tv_rank,"");
                }else {
                    // Ranks are shown 1-based, so the entry at index 3 shows 4.
                    holder.setText(R.id.tv_rank,String.valueOf(position+1));
                }

                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Row height is 8.35% of the screen height, truncated to an int. On a 1920-pixel
                // screen, 1920 * 0.0835 = 160.32, which gives 160 pixels.
                layoutParams.height = Float.valueOf(ScreenUtils.getScreenHeight()*0.0835f).intValue();
                holder.itemView.setLayoutParams(layoutParams);
            }
        };
    }

    /**
     * Builds, for example, 月收入:3000元 from 3000 and colors the first four characters (the label and
     * its colon) with black_70. Empty or null input gives an empty string, so the row text is
     * cleared.
     */
    private SpannableString getMoney(String money){
        if (TextUtils.isEmpty(money)){
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString("月收入:"+money+"元");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.black_70)),0,4,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
    /**
     * Builds the reward text the same way as getMoney, using the 月奖励: label. The span again covers
     * indices 0 to 4, which is exactly that four-character label.
     */
    private SpannableString getReward(String reward){
        if (TextUtils.isEmpty(reward)){
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString("月奖励:"+reward+"元");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.black_70)),0,4,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
