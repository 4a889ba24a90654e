/*
 * Holds two strings, account and pass.
 */
package com.jaltedor.zhongzhilian.l.entity;

/**
 * 在线客服账号信息
 */
public class ServiceInfoEntity {

    public String account;
    public String pass;
}
