/*
 * Plain data holder grouping two ranking lists (monthly and weekly), two lists of the inner
 * OrderEntity type, two address strings and an int is_read value. The outer class and all three
 * inner classes override toString, so printing a HomeEntity shows every nested element's fields as
 * well.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class HomeEntity {

    public ArrayList<RankMonthEntity> monthData;
    public ArrayList<RankWeekEntity> weekData;
    public ArrayList<OrderEntity> tem_list;
    public ArrayList<OrderEntity> order_list;
    public String formatted_address;
    public String pois_address;
    public int is_read;

    /**
     * The lists are concatenated through their own toString, which calls each element's override.
     * A null list or string prints as "null" rather than throwing.
     */
    @Override
    public String toString() {
        return "HomeEntity{" +
                "monthData=" + monthData +
                ", weekData=" + weekData +
                ", tem_list=" + tem_list +
                ", order_list=" + order_list +
                ", formatted_address='" + formatted_address + '\'' +
                ", pois_address='" + pois_address + '\'' +
                ", is_read=" + is_read +
                '}';
    }

    /**
     * This inner OrderEntity is a different type from the top-level
     * com.jaltedor.zhongzhilian.l.entity.OrderEntity. It is non-static, so new requires an
     * enclosing HomeEntity.
     */
    public class OrderEntity {
        public int id;
        public String title;
        public float lng;
        public float lat;
        public int juli;

        @Override
        public String toString() {
            return "OrderEntity{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", lng=" + lng +
                    ", lat=" + lat +
                    ", juli=" + juli +
                    '}';
        }
    }

    /**
     * Same shape as RankMonthEntity, except that the two amounts are named income_price and
     * income_reward instead of price and reward.
     */
    public class RankWeekEntity {
        public int user_id;
        public String username;
        public String income_price;
        public String income_reward;
        public String icon;

        @Override
        public String toString() {
            return "RankWeekEntity{" +
                    "user_id=" + user_id +
                    ", username='" + username + '\'' +
                    ", income_price='" + income_price + '\'' +
                    ", income_reward='" + income_reward + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }

    /**
     * Keeps its amounts in price and reward strings; the weekly counterpart uses different field
     * names for the same positions.
     */
    public class RankMonthEntity {
        public int user_id;
        public String username;
        public String price;
        public String reward;
        public String icon;

        @Override
        public String toString() {
            return "RankMonthEntity{" +
                    "user_id=" + user_id +
                    ", username='" + username + '\'' +
                    ", price='" + price + '\'' +
                    ", reward='" + reward + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }
}
