package com.jaltedor.zhongzhilian.l.event;

/**
 * 退出事件
 */
public class LogOutEvent {
}
