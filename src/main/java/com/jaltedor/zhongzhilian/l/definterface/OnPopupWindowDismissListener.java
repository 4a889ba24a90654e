package com.jaltedor.zhongzhilian.l.definterface;

/**
 * A popup window has been dismissed, by its own buttons or an outside tap.
 */
public interface OnPopupWindowDismissListener {
    /**
     * Called whichever way the popup closed, so shared cleanup belongs here.
     */
    void onDismiss();
}
