/*
 * Binds each order message in a refreshable list to one item_order_message row. The avatar is
 * loaded through GlideLoadUtils, and the title, time and message text are set, with empty or null
 * strings shown as blank text. The adapter keeps no selection or other state of its own.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRefreshRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.OrderMessageEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.ArrayList;

public class OrderMessageDelegate extends BaseRefreshRecyclerViewManager {

    public OrderMessageDelegate(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        // The adapter starts on its own empty ArrayList, so no rows show until entries are added
        // to that data.
        return new BaseQuickAdapter<OrderMessageEntity, BaseViewHolder>(R.layout.item_order_message, new ArrayList<OrderMessageEntity>()){
            @Override
            protected void convert(BaseViewHolder holder, OrderMessageEntity entity) {
                //头像
                GlideLoadUtils.getInstance().loadCommon( context,  entity.avatar_image, (ImageView) holder.getView(R.id.iv_avatar));
                //标题
                holder.setText( R.id.tv_name, TextUtils.isEmpty(entity.title) ? "" : entity.title);

                //时间
                holder.setText( R.id.tv_time, TextUtils.isEmpty(entity.time) ? "" : entity.time);
                //信息
                holder.setText( R.id.tv_desc, TextUtils.isEmpty(entity.msg) ? "" : entity.msg);
            }
        };
    }
}
