/*
 * Drives the refreshable list of chat conversations. Each ChatMessageEntity row shows the other
 * party's name and avatar, the time, the message text and an unread dot, and taps go to the
 * MessageDelegateCallBack given at construction. Each row picks "the other party" by comparing its
 * sender id with the logged-in user id from SettingUtils.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRefreshRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.definterface.MessageDelegateCallBack;
import com.jaltedor.zhongzhilian.l.entity.ChatMessageEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;

import java.util.ArrayList;

public class MessageDelegate extends BaseRefreshRecyclerViewManager {

    /**
     * May be null; taps are then ignored.
     */
    private MessageDelegateCallBack callBack;

    public MessageDelegate(AppCompatActivity appCompatActivity, MessageDelegateCallBack callBack) {
        super(appCompatActivity);

        this.callBack = callBack;

    }

    @Override
    public BaseQuickAdapter initAdapter() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<ChatMessageEntity, BaseViewHolder>(R.layout.item_message_, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, ChatMessageEntity item) {
                helper.setText(R.id.tv_name, getReceiveNickName(item));
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.createtime) ? "" : item.createtime);
                helper.setText(R.id.tv_desc, TextUtils.isEmpty(item.message) ? "" : item.message);
                GlideLoadUtils.getInstance().loadGlideRound(context, getReceiveAvatar(item), R.mipmap.user_info_avatar, R.mipmap.user_info_avatar, (ImageView) helper.getView(R.id.iv_avatar), SizeUtils.dp2px(5));

                TextView tv_red_point = helper.getView(R.id.tv_red_point);

                // Only an is_read of exactly "0" shows the dot; null, empty or any other value
                // hides it. Both branches set visibility, so a recycled row never keeps the
                // previous item's dot.
                if (TextUtils.equals("0", item.is_read)) {
                    tv_red_point.setVisibility(View.VISIBLE);

                } else {
                    tv_red_point.setVisibility(View.GONE);
                }

                // The position is looked up with indexOf at tap time rather than fixed at bind
                // time. It gives the first equal entry, or -1 if the item is no longer in the
                // list.
                helper.getView(R.id.cl_content).setOnClickListener(v -> {
                    if (callBack != null) {
                        callBack.onClick(mData.indexOf(item), item);
                    }
                });


            }

            // When the logged-in user sent the message the row names the receiver, otherwise the
            // sender, and a null or empty name becomes "". getReceiveAvatar follows the same rule
            // for the avatar URL.
            private String getReceiveNickName(ChatMessageEntity message) {
                int userId = SettingUtils.getUserID();
                int sendId = message.send_user_id;
                return userId == sendId ? (TextUtils.isEmpty(message.receive_user_username) ? "" : message.receive_user_username) : (TextUtils.isEmpty(message.send_user_username) ? "" : message.send_user_username);
            }


            private String getReceiveAvatar(ChatMessageEntity message) {
                int userId = SettingUtils.getUserID();
                int sendId = message.send_user_id;
                return userId == sendId ? (TextUtils.isEmpty(message.receive_user_avatar_image) ? "" : message.receive_user_avatar_image) : (TextUtils.isEmpty(message.send_user_avatar_image) ? "" : message.send_user_avatar_image);
            }

        };
        return adapter;
    }


}
