package com.jaltedor.zhongzhilian.l.event;

/**
 * 刷新我的页面
 */
public class RefreshMineEvent {
}
