package com.jaltedor.zhongzhilian.l.definterface;

/**
 * A popup window has just been shown.
 */
public interface OnPopupWindowShowListener {
    /**
     * Called once the popup is on screen, not before.
     */
    void onShow();
}
