/*
 * Holds icon, date, title and hours strings plus an int active value.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class SignDetailEntity {

    public String icon;
    public String date;
    public String title;
    public String hours;
    public int active;
}
