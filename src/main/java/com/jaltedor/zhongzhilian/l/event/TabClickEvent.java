package com.jaltedor.zhongzhilian.l.event;

/**
 * tab点击事件
 */
public class TabClickEvent {
}
