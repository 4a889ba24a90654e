/*
 * One page of UserInvitedEntity records with total, count, page and limit paging fields.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class UserInvitedResEntity {
    public int total;
    public int count;
    public int page;
    public int limit;
    public ArrayList<UserInvitedEntity> list;
}
