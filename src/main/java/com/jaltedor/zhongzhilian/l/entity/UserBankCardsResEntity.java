/*
 * Wraps the list of UserBankCardsEntity items.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

/**
 * 用户银行卡列表返回数据结构
 */
public class UserBankCardsResEntity {

    public ArrayList<UserBankCardsEntity> list;
}
