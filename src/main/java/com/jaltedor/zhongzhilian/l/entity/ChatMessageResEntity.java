/*
 * Paged wrapper holding total, page, limit and count ints plus the list of ChatMessageEntity.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class ChatMessageResEntity {
    public int total;
    public int page;
    public int limit;
    public int count;
    public ArrayList<ChatMessageEntity> list;
}
