/*
 * Declares one no-argument callback for implementers to run.
 */
package com.jaltedor.zhongzhilian.l.widget.calendar;

/**
 * 签到成功后回调
 */

public interface OnSignedSuccess {

    void OnSignedSuccess();
}
