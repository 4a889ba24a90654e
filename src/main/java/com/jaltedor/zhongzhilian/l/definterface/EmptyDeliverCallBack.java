package com.jaltedor.zhongzhilian.l.definterface;

/**
 * Tells the caller that a dialog's action was taken; nothing is handed back.
 */
public interface EmptyDeliverCallBack {
    /**
     * No argument, so the implementer must already hold whatever state it needs.
     */
    void onDeliver();
}
