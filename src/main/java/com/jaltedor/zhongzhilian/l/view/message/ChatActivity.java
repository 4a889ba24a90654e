/*
 * Opens a one-to-one chat for a ChatMessageEntity passed in the intent. initView works out which
 * side of the message the current user is on, picks the other account, and gets or creates the
 * Hyphenate conversation for it. getUserData then asks the server for that account's profile. Its
 * success callback adds the chat fragment to R.id.container with both sides' names and avatars, so
 * nothing is shown until that request succeeds.
 */
package com.jaltedor.zhongzhilian.l.view.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.DefChatEntity;
import com.hyphenate.easeui.defui.ServiceEaseChatFragment;
import com.hyphenate.easeui.defui.UserHxInfoEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.entity.ChatMessageEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponseList;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;

import java.util.HashMap;
import java.util.List;

/**
 * A chat with the other account named in the message: the receiver when the user sent it, else
 * its sender.
 */
public class ChatActivity extends BaseActivity {

    private ChatMessageEntity mEntity;
    /**
     * True when the current user sent the message, which makes the receive_ fields describe the
     * other party.
     */
    private boolean mIsSender;
    /**
     * The other party's chat account, used both for the conversation and for the profile lookup.
     */
    private String mAccount;

    public ChatActivity() {
        super(R.layout.activity_chat);
    }

    public static void gotoActivity(Activity activity, ChatMessageEntity entity) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("data", entity);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        mEntity = (ChatMessageEntity) getIntent().getSerializableExtra("data");
        mIsSender = mEntity.send_user_id == SettingUtils.getUserID();
        mAccount = mIsSender ? mEntity.receive_user_account : mEntity.send_user_account;
        // The final true lets the SDK create the conversation when none exists yet.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mAccount, EaseCommonUtils.getConversationType(1), true);
        // A null conversation closes the screen before any request is made.
        if (conversation == null) {
            ToastUtils.showShort("聊天创建失败");
            finish();
            return;
        }
        // Runs only after the conversation exists, so the fragment added later has a conversation
        // to open.
        getUserData();
    }

    /**
     * 根据环信id获取对方资料
     */
    private void getUserData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SettingUtils.getToken());
        // The other party's account resolved in initView, not the current user's.
        map.put("account", mAccount);
        RetrofitClient.getInstance(this).createBaseApi().getUserDataFromHx(map, new BaseObserver<BaseResponseList<UserHxInfoEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponseList<UserHxInfoEntity> result) {
                // The message's own name and avatar stand when the server knows no such account.
                String name = mIsSender ? mEntity.receive_user_username : mEntity.send_user_username;
                String avatar = mIsSender ? mEntity.receive_user_avatar_image : mEntity.send_user_avatar_image;
                List<UserHxInfoEntity> list = result.getData();
                // Only the first entry is used when several come back.
                if (list != null && list.size() > 0) {
                    name = list.get(0).username;
                    avatar = list.get(0).avatar_image;
                }
                ServiceEaseChatFragment fragment = new ServiceEaseChatFragment();
                Bundle bundle = new Bundle();
                // userId is the same account the conversation was opened for.
                bundle.putString("userId", mAccount);
                // DefChatEntity takes the current user's nickname and avatar first, then the other
                // party's name and avatar.
                bundle.putSerializable("defChatEntity", new DefChatEntity(SettingUtils.getNickName(), SettingUtils.getAvatar(), name, avatar));
                fragment.setArguments(bundle);
                // The support library's commit is asynchronous, so the fragment appears after this
                // callback returns.
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
        });
    }
}
