/*
 * Holds income and withdrawal totals as doubles plus a nested paged list of UserBillDetailEntity
 * entries.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class UserBillDetailResEntity {

    public double income_money;
    public double withdrawal_money;
    public UserBillListRes details_list;

    /**
     * Non-static inner paged wrapper with total, page, limit and count ints; creating it with new
     * requires an enclosing UserBillDetailResEntity.
     */
    public class UserBillListRes {

        public int total;
        public int page;
        public int limit;
        public int count;

        public ArrayList<UserBillDetailEntity> list;

    }
}
