/*
 * Holds ids for user, com user, work type and order, a work_time string and a list of
 * ReasonEntity.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class QingJiaDetailEntity{
    public int id;
    public int user_id;
    public int com_user_id;
    public int worktype_id;
    public int order_id;
    public String work_time;
    public ArrayList<ReasonEntity> reason_list;
}
