/*
 * Holds one set of filter values: two long times, a price string and an int status. Its only
 * constructor takes all four, so no instance can be built without supplying every value.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class PopFilterEntity {
    public long startTime;
    public long endTime;
    public String price;
    public int status;

    public PopFilterEntity(long startTime, long endTime, String price, int status) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.price = price;
        this.status = status;
    }
}
