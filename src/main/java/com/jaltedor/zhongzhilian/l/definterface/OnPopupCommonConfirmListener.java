package com.jaltedor.zhongzhilian.l.definterface;

/**
 * The choice confirmed in a list popup: the chosen text, or an empty string when none is chosen.
 */
public interface OnPopupCommonConfirmListener {
    /**
     * Test for the empty string to tell "nothing chosen" from a choice.
     */
    void onConfirm(String result);
}
