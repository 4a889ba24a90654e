package com.jaltedor.zhongzhilian.l.definterface;

import com.jaltedor.zhongzhilian.l.entity.PopFilterEntity;

/**
 * The filter confirmed in the filter popup; clearView is true when it was reset before reporting.
 */
public interface OnPopupFilterConfirmListener {
    /**
     * When clearView is true, the entity holds the reset filter.
     */
    void onConfirm(PopFilterEntity entity, boolean clearView);
}
