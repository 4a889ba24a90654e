/*
 * Groups a year, month and title with a list of SignDetailEntity details.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class SignEntity {

    public String year;
    public String month;
    public String title;
    public ArrayList<SignDetailEntity> details;
}
