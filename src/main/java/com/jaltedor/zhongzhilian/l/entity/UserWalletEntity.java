/*
 * Wallet amounts and counters, all kept as strings, so callers must parse them before doing
 * arithmetic.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class UserWalletEntity {
    public String money;
    public String withdrawal;
    public String settle_money;
    public String yes_profit;
    public String commission_count;
    public String profit;
    public String invitation_count;
}
