/*
 * Holds one account record: user_id, uuid, account, pass, two long timestamps and a String id.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class HxEntity {
    public int user_id;
    public String uuid;
    public String account;
    public String pass;
    public long createtime;
    public long updatetime;
    public String id;

    /**
     * Prints all seven fields, including pass. String fields are wrapped in single quotes; the
     * numbers are not.
     */
    @Override
    public String toString() {
        return "HxEntity{" +
                "user_id=" + user_id +
                ", uuid='" + uuid + '\'' +
                ", account='" + account + '\'' +
                ", pass='" + pass + '\'' +
                ", createtime=" + createtime +
                ", updatetime=" + updatetime +
                ", id='" + id + '\'' +
                '}';
    }
}
