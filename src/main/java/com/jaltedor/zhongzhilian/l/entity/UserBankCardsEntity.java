/*
 * Serializable holder for one bank card: an int id, bank name, card and code strings, and a logo
 * image string.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.io.Serializable;

public class UserBankCardsEntity implements Serializable{

    public int id;
    public String bank_name;
    public String bank_card;
    public String bank_code;
    public String logo_image;
}
