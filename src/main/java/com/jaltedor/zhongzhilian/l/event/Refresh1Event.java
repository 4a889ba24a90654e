package com.jaltedor.zhongzhilian.l.event;

/**
 * Empty marker class; it carries no data beyond its type.
 */
public class Refresh1Event {
}
