package com.jaltedor.zhongzhilian.l.definterface;

/**
 * Receives the pay password once all six digits are entered in PayPassWordDialog.
 */
public interface PayPassWordCallBack {
    /**
     * Not called for fewer than six digits; psw holds all six.
     */
    void onPay(String psw);
}
