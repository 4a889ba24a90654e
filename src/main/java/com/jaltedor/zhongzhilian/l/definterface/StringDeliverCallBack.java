package com.jaltedor.zhongzhilian.l.definterface;

/**
 * Hands one chosen text back from a dialog.
 */
public interface StringDeliverCallBack {
    /**
     * Exactly one string: the chosen text as the dialog shows it.
     */
    void onDeliver(String str);
}
