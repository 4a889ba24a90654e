/*
 * Wraps a list of SignTotalDetailEntity rows. Each row holds titles, user and order ids, work-time
 * text, money and remarks strings, and a nested MsgNum with three int counters.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class SignTotalEntity {
    public ArrayList<SignTotalDetailEntity> list;

    public class SignTotalDetailEntity {

        public String title;
        public String status_text;

        /**
         * May be null if nothing assigns it; its counters default to 0 once a MsgNum exists.
         */
        public MsgNum msg_num;
        public String work_time_text;
        public String work_time;
        public String username;
        public String nickname;
        public String avatar_image;
        public int id;
        public int user_id;
        public int com_user_id;
        public int order_id;
        public String rest_time;
        public String total_money;
        public String remarks;
        public String work_coordinate;

        /**
         * Nested two levels deep as non-static inner classes, so new MsgNum needs a
         * SignTotalDetailEntity, which in turn needs a SignTotalEntity.
         */
        public class MsgNum {

            public int leave_num;
            public int lack_num;
            public int word_num;

        }
    }
}
