package com.jaltedor.zhongzhilian.l.event;

/**
 * Empty marker class; only its type carries meaning to receivers.
 */
public class ClockInSuccessEvent {
}
