package com.jaltedor.zhongzhilian.l.event;

/**
 * Empty marker class with no fields; receivers react to its type alone.
 */
public class LoginSuccessEvent {
}
