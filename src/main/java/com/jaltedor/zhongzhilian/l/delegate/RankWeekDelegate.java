/*
 * Renders a weekly ranking list in which each row shows a user name, a labelled weekly income and
 * reward, and an avatar. A rank marker is derived from the entry's position in the list. The first
 * three entries get medal images with blank rank text, and later entries hide the image and show
 * their 1-based rank. Row height is a fixed share of the screen height, and getItemDecoration
 * returns null.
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

public class RankWeekDelegate extends BaseRecyclerViewManager {


    public RankWeekDelegate( View view) {
        super( view);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<HomeEntity.RankWeekEntity, BaseViewHolder>(R.layout.item_rank,new ArrayList<HomeEntity.RankWeekEntity>()){
            @Override
            protected void convert(BaseViewHolder holder, HomeEntity.RankWeekEntity entity) {
                //姓名
                holder.setText(R.id.tv_name, TextUtils.isEmpty(entity.username)?"":entity.username);

                //周收入
                holder.setText(R.id.tv_money,getMoney(entity.income_price));

                //奖励
                holder.setText(R.id.tv_reward,getReward(entity.income_reward));

                //头像
                GlideLoadUtils.getInstance().loadCommon(context,entity.icon,R.mipmap.home_default_icon,R.mipmap.home_default_icon,(ImageView) holder.getView(R.id.iv_avatar));

                //排角
                int position = mData.indexOf(entity);
                // The position comes from indexOf, so equal entries share the first one's index.
                // The medal image is shown only for indices 0 to 2.
                holder.setVisible(R.id.iv_rank,position<3);
                if (position<3){
                    switch (position){
                        case 0:
                            // Medals use the shorter loadCommon overload, without the placeholder
                            // images that the avatar load passes.
                            GlideLoadUtils.getInstance().loadCommon(context,R.mipmap.home_rank_1,(ImageView) holder.getView(R.id.iv_rank));
                            break;
                        case 1:
                            GlideLoadUtils.getInstance().loadCommon(context,R.mipmap.home_rank_2,(ImageView) holder.getView(R.id.iv_rank));
                            break;
                        case 2:
                            GlideLoadUtils.getInstance().loadCommon(context,R.mipmap.home_rank_3,(ImageView) holder.getView(R.id.iv_rank));
                            break;
                        default:
                            break;
                    }
                    // The rank text is cleared for medal rows so that a recycled row does not keep
                    // an earlier rank number.
                    holder.setText(R.id.tv_rank,"");
                }else {
                    // Ranks are 1-based, so index 5 shows 6.
                    holder.setText(R.id.tv_rank,String.valueOf(position+1));
                }

                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Row height is 8.35% of the screen height, truncated. For example, a 2340-pixel
                // screen gives 195.39, which becomes 195 pixels.
                layoutParams.height= Float.valueOf(ScreenUtils.getScreenHeight()* 0.0835f).intValue();
                holder.itemView.setLayoutParams(layoutParams);
            }
        };
    }

    /**
     * Builds, for example, 周收入:800元 from 800, with the first four characters (the label and its
     * colon) colored black_70. Empty or null input gives an empty string.
     */
    private SpannableString getMoney(String money){
        if (TextUtils.isEmpty(money)){
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString("周收入:"+money+"元");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.black_70)),0,4,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
    /**
     * Builds the reward text the same way as getMoney, using the four-character 周奖励: label, so the
     * 0 to 4 span covers only that label.
     */
    private SpannableString getReward(String reward){
        if (TextUtils.isEmpty(reward)){
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString("周奖励:"+reward+"元");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.black_70)),0,4,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
