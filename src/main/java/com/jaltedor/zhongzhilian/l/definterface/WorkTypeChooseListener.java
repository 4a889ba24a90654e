package com.jaltedor.zhongzhilian.l.definterface;

import com.jaltedor.zhongzhilian.l.entity.ResumeWorkTypeEntity;

/**
 * A category tapped in the left column of the work-type picker.
 */
public interface WorkTypeChooseListener {
    /**
     * pos is the category's row in the left column; itemT is that category.
     */
    void onChoose(int pos, ResumeWorkTypeEntity itemT);
}
