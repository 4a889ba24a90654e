package com.jaltedor.zhongzhilian.l.event;

/**
 * 评价成功事件
 */
public class EvaluateSuccessEvent {
}
