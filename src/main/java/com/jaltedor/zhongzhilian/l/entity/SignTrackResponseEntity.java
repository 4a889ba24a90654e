/*
 * Serializable wrapper holding year, month and title with a list of SignTrackEntity details.
 * Because SignTrackEntity is itself Serializable, the whole structure can be serialized.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SignTrackResponseEntity implements Serializable {

    public String year;
    public String month;
    public String title;
    public ArrayList<SignTrackEntity> details;
}
