package com.jaltedor.zhongzhilian.l.definterface;

import com.jaltedor.zhongzhilian.l.entity.ChatMessageEntity;

/**
 * A tap on a row of the message centre: the row's position and its message.
 */
public interface MessageDelegateCallBack {
    /**
     * position is the row in the list; entity is that row's message.
     */
    void onClick(int position, ChatMessageEntity entity);
}
