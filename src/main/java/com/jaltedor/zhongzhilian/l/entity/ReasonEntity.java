/*
 * One reason entry; isSelected is a plain boolean that defaults to false.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class ReasonEntity {

    public int id;
    public String type_id;
    public String reason;
    public boolean isSelected;

}
