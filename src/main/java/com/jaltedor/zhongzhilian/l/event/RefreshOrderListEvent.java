package com.jaltedor.zhongzhilian.l.event;

/**
 * 刷新订单列表页
 */
public class  RefreshOrderListEvent {
}
