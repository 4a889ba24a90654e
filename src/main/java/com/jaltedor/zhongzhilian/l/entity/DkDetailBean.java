/*
 * Wraps a single List of SignTrackEntity records named details.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.List;

public class DkDetailBean {
    public List<SignTrackEntity> details;
}
