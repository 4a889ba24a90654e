package com.jaltedor.zhongzhilian.l.definterface;

import com.jaltedor.zhongzhilian.l.entity.OrderDetailEntity;

/**
 * Actions on a work-type row of an order: apply (or accept, when isAgree) and open its detail.
 */
public interface OnOrderDetailCallBack {
    /**
     * For the same row, isAgree false means apply and true means accept.
     */
    void onApply(OrderDetailEntity.OrderWorkTypeEntity item, boolean isAgree);

    void onDetail(OrderDetailEntity.OrderWorkTypeEntity item);
}
