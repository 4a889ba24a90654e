/*
 * Holds string constants: key names in the nested SP class, and two top-level strings used
 * together as an id and key pair.
 */
package com.jaltedor.zhongzhilian.l.base;

public class Constant {

    /**
     * An inner class holding only compile-time constants, referenced as Constant.SP.NAME; its keys
     * are grouped into account, HX and system settings.
     */
    public class SP {

        //accounts
        public static final String ACCESS_TOKEN = "token";
        public static final String USER_ID = "user_id";
        public static final String USER_AVATAR = "user_avatar";
        public static final String USER_PHONE = "user_phone";
        public static final String USER_NICKNAME = "user_nickname";

        //huanxin
        public static final String HX_ACCOUNT = "huanxin_account";
        public static final String HX_UUID = "huanxin_uuid";
        public static final String HX_PSW = "huanxin_psw";

        //system
        public static final String IS_FIRST_INSTALL = "is_first_install";
        /**
         * Each value in this class is only a key name; the flag values stored under these keys are
         * not held here.
         */
        public static final String IS_AGREEMENT_PROTECT = "is_agree_protect";
        public static final String SYS_NOTIFY_SHOW_MSG_DETAIL = "sys_notify_show_msg_detail";
        public static final String SYS_IS_SHOW_MSG_NOTIFY = "sys_is_show_msg_notify";
        public static final String SYS_IS_SHOW_SOUND = "sys_is_show_sound";

    }


    //腾讯云 SID SKEY
    public static final String TXY_SId = "YOUR_SECRET_ID";
    public static final String TXY_SKey = "YOUR_SECRET_KEY";

}
