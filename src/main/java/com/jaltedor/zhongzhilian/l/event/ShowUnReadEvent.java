/*
 * Carries one unread flag, given to the constructor.
 */
package com.jaltedor.zhongzhilian.l.event;

/**
 * 显示未读状态
 */
public class ShowUnReadEvent {
    public boolean isUnread;

    public ShowUnReadEvent(boolean isUnread) {
        this.isUnread = isUnread;
    }
}
