package com.jaltedor.zhongzhilian.l.definterface;

import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;

/**
 * A tapped punch state of one attendance row: isUpTime true for the 上班 half, false for 下班.
 */
public interface GoClockListener {
    /**
     * One row covers both punches; isUpTime tells which half was tapped.
     */
    void onGoClick(SignTrackEntity entity, boolean isUpTime);
}
