/*
 * Reads and writes the logged-in user's data through SPUtils' default store. SaveAfterLogin writes
 * the token, the user fields and, when present, the chat account. clearUser removes those same
 * keys, and the getters read them back. Being logged in means only that a non-empty token is
 * stored.
 */
package com.jaltedor.zhongzhilian.l.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.base.Constant;
import com.jaltedor.zhongzhilian.l.entity.LoginResEntity;

/**
 * The stored login state and user fields, kept in the default shared preferences.
 */
public class SettingUtils {

    public static void SaveAfterLogin(LoginResEntity data) {
        LoginResEntity.UserInfo userinfo = data.getUserinfo();
        SPUtils sp = SPUtils.getInstance();
        // Requires getUserinfo() to be non-null.
        sp.put(Constant.SP.ACCESS_TOKEN, userinfo.token);
        sp.put(Constant.SP.USER_ID, userinfo.user_id);
        sp.put(Constant.SP.USER_AVATAR, userinfo.avatar_image);
        sp.put(Constant.SP.USER_PHONE, userinfo.phone);
        sp.put(Constant.SP.USER_NICKNAME, userinfo.nickname);
        LoginResEntity.HxInfo hxinfo = data.getHxinfo();
        // Without chat info, the previously stored chat account keys are left as they were.
        if (hxinfo != null) {
            sp.put(Constant.SP.HX_ACCOUNT, hxinfo.account);
            sp.put(Constant.SP.HX_UUID, hxinfo.uuid);
            sp.put(Constant.SP.HX_PSW, hxinfo.pass);
        }
    }

    public static void SaveAfterEdit(String avatar, String nickname) {
        SPUtils.getInstance().put(Constant.SP.USER_AVATAR, avatar);
        // Avatar and nickname are overwritten together, so pass both even when only one changed.
        SPUtils.getInstance().put(Constant.SP.USER_NICKNAME, nickname);
    }

    /**
     * Forgets the logged-in user: the token, the user fields and the chat account.
     */
    public static void clearUser() {
        SPUtils sp = SPUtils.getInstance();
        sp.remove(Constant.SP.ACCESS_TOKEN);
        sp.remove(Constant.SP.USER_ID);
        sp.remove(Constant.SP.USER_AVATAR);
        sp.remove(Constant.SP.USER_PHONE);
        sp.remove(Constant.SP.USER_NICKNAME);
        sp.remove(Constant.SP.HX_ACCOUNT);
        sp.remove(Constant.SP.HX_UUID);
        sp.remove(Constant.SP.HX_PSW);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString(Constant.SP.ACCESS_TOKEN);
    }

    public static boolean isLogin() {
        // A missing or empty token counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static int getUserID() {
        return SPUtils.getInstance().getInt(Constant.SP.USER_ID);
    }

    public static String getAvatar() {
        return SPUtils.getInstance().getString(Constant.SP.USER_AVATAR);
    }

    public static String getPhone() {
        return SPUtils.getInstance().getString(Constant.SP.USER_PHONE);
    }

    public static String getNickName() {
        return SPUtils.getInstance().getString(Constant.SP.USER_NICKNAME);
    }

    public static boolean isAgreeProtect() {
        return SPUtils.getInstance().getBoolean(Constant.SP.IS_AGREEMENT_PROTECT);
    }

    /**
     * True only on the app's first start: the first read stores that it has started.
     */
    public static boolean isFirstInstall() {
        // An absent key reads as true, so only the very first call sees true. That call then
        // stores false for all later calls.
        boolean first = SPUtils.getInstance().getBoolean(Constant.SP.IS_FIRST_INSTALL, true);
        if (first) {
            SPUtils.getInstance().put(Constant.SP.IS_FIRST_INSTALL, false);
        }
        return first;
    }
}
