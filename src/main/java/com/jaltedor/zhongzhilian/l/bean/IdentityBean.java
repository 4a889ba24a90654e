package com.jaltedor.zhongzhilian.l.bean;

/**
 * One chosen work type: the category id and the id of the child type within it.
 */
public class IdentityBean {
    /**
     * A child id has meaning only with its category, so always match both.
     */
    public int work_type;
    public int work_type_child;

    public IdentityBean(int work_type, int work_type_child) {
        this.work_type = work_type;
        this.work_type_child = work_type_child;
    }
}
