/*
 * Holds the three parts of a login result (a UserInfo, an HxInfo and a list of RuleInfo) in
 * package-private fields. Code outside this package can only read them through the getters. No
 * setters or constructors are declared, so code in other packages cannot assign these fields
 * directly.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.List;

public class LoginResEntity {

    /**
     * Package-private, not public like the inner fields; the getters below are the only access
     * from other packages.
     */
    UserInfo userinfo;
    HxInfo hxinfo;
    List<RuleInfo> ruleinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public List<RuleInfo> getRuleinfo() {
        return ruleinfo;
    }

    public HxInfo getHxinfo() {
        return hxinfo;
    }

    /**
     * Non-static inner class, like HxInfo and RuleInfo, so each needs an enclosing LoginResEntity
     * when created with new. Here createtime is an int, while HxInfo keeps createtime as a long.
     */
    public class UserInfo {

        public int id;
        public int parent_id;
        public String invitationcode;
        public int group_id;
        public String username;
        public String nickname;
        public String token;
        public int expiretime;
        public String type;
        public String phone;
        public int score;
        public String is_auth;
        public String is_supplement;
        public String is_order;
        public String is_punch;
        public int createtime;
        public int expires_in;
        public int stage;
        public String is_leave;
        public String is_cancel;
        public String is_receiving;
        public String avatar_image;
        public int user_id;
    }

    public class HxInfo {

        public int id;
        public int user_id;
        public String uuid;
        public String account;
        public String pass;
        public long createtime;
        public long updatetime;
    }

    public class RuleInfo {

        public int id;
        public String title;
        public String name;
        public int ismenu;
        public int pid;
    }
}
