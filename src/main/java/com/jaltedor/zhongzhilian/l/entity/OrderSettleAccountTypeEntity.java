/*
 * Holds an int id, a title and a money amount kept as a String.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class OrderSettleAccountTypeEntity {
    public int id;
    public String title;
    public String money;
}
