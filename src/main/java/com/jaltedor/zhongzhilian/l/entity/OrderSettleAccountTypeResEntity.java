/*
 * Pairs one WorkDetailOutEntity with a list of OrderSettleAccountTypeEntity entries.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class OrderSettleAccountTypeResEntity {


    public WorkDetailOutEntity work_info;
    public ArrayList<OrderSettleAccountTypeEntity> settle;
}
