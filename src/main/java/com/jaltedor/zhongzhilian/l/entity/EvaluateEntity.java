/*
 * Holds a user's avatar, names and int score together with a list of ReasonEntity items.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class EvaluateEntity {
    public String avatar_image;
    public String username;
    public String nickname;
    public int score;
    public int id;
    public ArrayList<ReasonEntity> evaluate_list;
}
