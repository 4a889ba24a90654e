package com.jaltedor.zhongzhilian.l.definterface;

import com.jaltedor.zhongzhilian.l.entity.UserResumeProjectEntity;

/**
 * A project row of the resume tapped to be edited.
 */
public interface OnResumeProjectEditClickListener {
    /**
     * position is the row in the project list; entity is that project.
     */
    void onEditClick(int position, UserResumeProjectEntity entity);
}
