/*
 * Stand-in for com.hyphenate.easeui.defui.ServiceEaseChatFragment of the app's customised EaseUI
 * module (the Easemob chat UI), which can't be had here: a plain chat screen with one account.
 * Arguments: "userId", the other chat account, and "defChatEntity", a DefChatEntity with both
 * sides' names and avatars. It shows a title bar with the other side's name, the conversation's
 * messages oldest first (each with its sender's avatar and name), a field and a send button. The
 * conversation is marked read while it is shown, and messages that arrive for it are listed.
 */
package com.hyphenate.easeui.defui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.adapter.DefChatEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jaltedor.zhongzhilian.l.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceEaseChatFragment extends Fragment implements EMMessageListener {

    private String toChatUsername;
    private DefChatEntity defChatEntity;
    private EMConversation conversation;
    private final List<EMMessage> messages = new ArrayList<>();
    private ListView listView;
    private EditText editText;
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toChatUsername = getArguments().getString("userId");
        defChatEntity = (DefChatEntity) getArguments().getSerializable("defChatEntity");
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EaseCommonUtils.getConversationType(1), true);
        ((TextView) view.findViewById(R.id.tv_chat_title)).setText(defChatEntity.receiveNickName);
        view.findViewById(R.id.iv_chat_back).setOnClickListener(v -> getActivity().finish());
        listView = view.findViewById(R.id.list);
        editText = view.findViewById(R.id.et_sendmessage);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        view.findViewById(R.id.btn_send).setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                sendTextMessage(content);
                editText.setText("");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    /**
     * Shows the conversation's messages, newest at the bottom, and marks them read.
     */
    private void refresh() {
        conversation.markAllMessagesAsRead();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            if (toChatUsername.equals(message.conversationId())) {
                getActivity().runOnUiThread(this::refresh);
                return;
            }
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).direct() == EMMessage.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            boolean send = message.direct() == EMMessage.Direct.SEND;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        send ? R.layout.ease_row_sent_message : R.layout.ease_row_received_message, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_userid)).setText(
                    send ? defChatEntity.sendNickName : defChatEntity.receiveNickName);
            ((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(
                    ((EMTextMessageBody) message.getBody()).getMessage());
            Glide.with(ServiceEaseChatFragment.this)
                    .load(send ? defChatEntity.sendAvatar : defChatEntity.receiveAvatar)
                    .apply(new RequestOptions().placeholder(R.mipmap.user_info_avatar).error(R.mipmap.user_info_avatar))
                    .into((ImageView) convertView.findViewById(R.id.iv_userhead));
            return convertView;
        }
    }
}
