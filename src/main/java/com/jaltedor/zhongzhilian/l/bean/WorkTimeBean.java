package com.jaltedor.zhongzhilian.l.bean;

/**
 * One work-time slot of a leave request, e.g. "08:00-12:00", and whether it is ticked.
 */
public class WorkTimeBean {
    /**
     * Public and not final, so whoever holds the slot can tick or untick it.
     */
    public boolean isChecked;
    public String workTime;

    public WorkTimeBean(boolean isChecked, String workTime) {
        this.isChecked = isChecked;
        this.workTime = workTime;
    }
}
