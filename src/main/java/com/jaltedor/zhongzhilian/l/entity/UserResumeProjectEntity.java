/*
 * Serializable holder for one project's date, title and description strings.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.io.Serializable;

public class UserResumeProjectEntity implements Serializable {
    public String project_date;
    public String title;
    public String describe;
}
