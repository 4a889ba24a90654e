/*
 * Three public connectivity flags, all false until a sender sets them.
 */
package com.jaltedor.zhongzhilian.l.event;

/**
 * 手机网络变化事件实体
 */
public class NetworkChangeEvent {
    public boolean isNetWorkAvailable;
    public boolean isWifiConnected;
    public boolean isMobileNetConnected;
}
