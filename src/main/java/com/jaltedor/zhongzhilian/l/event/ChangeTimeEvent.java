package com.jaltedor.zhongzhilian.l.event;

/**
 * 修改用工时间事件
 */
public class ChangeTimeEvent {
}
