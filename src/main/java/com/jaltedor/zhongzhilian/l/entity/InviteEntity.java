package com.jaltedor.zhongzhilian.l.entity;

/**
 * Invitation code and its image.
 */
public class InviteEntity {

    public String invitation;
    public String invitation_image;
}
