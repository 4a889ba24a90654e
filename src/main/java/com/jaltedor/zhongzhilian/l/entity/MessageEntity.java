package com.jaltedor.zhongzhilian.l.entity;

import java.io.Serializable;

/**
 * Message summary; count is a String.
 */
public class MessageEntity implements Serializable {
    public String title;
    public String msg;
    public String count;
}
