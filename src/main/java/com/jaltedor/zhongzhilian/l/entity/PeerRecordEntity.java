/*
 * Wraps a list of PeerRecord entries, each holding an all_com string, an all_num count, a user id,
 * a nickname and an avatar string.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class PeerRecordEntity {

    public ArrayList<PeerRecord> list;

    public class PeerRecord {
        /**
         * The override sits above the fields it prints; member order has no effect in Java. It
         * prints all five fields, with the strings quoted.
         */
        @Override
        public String toString() {
            return "PeerRecord{" +
                    "all_com='" + all_com + '\'' +
                    ", all_num=" + all_num +
                    ", user_id=" + user_id +
                    ", nickname='" + nickname + '\'' +
                    ", avatar_image='" + avatar_image + '\'' +
                    '}';
        }

        public String all_com;
        public int all_num;
        public int user_id;
        public String nickname;
        public String avatar_image;
    }
}
