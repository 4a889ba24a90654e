/*
 * One page of evaluation records with paging counters, plus a score, username and avatar beside
 * the list.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class UserEvaluateResEntity {
    public int count;
    public int limit;
    public int page;
    public int total;
    public int score;
    public String username;
    public String avatar_image;
    public ArrayList<UserEvaluateEntity> list;
}
