/*
 * Wraps the list of ResumeWorkTypeEntity items.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

/**
 * 工种登记返回数据结构
 */
public class ResumeWorkTypeResEntity {

    public ArrayList<ResumeWorkTypeEntity> list;
}
