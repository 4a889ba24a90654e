package com.jaltedor.zhongzhilian.l.definterface;

/**
 * Outcome of a runtime permission request: success when every asked permission is granted.
 */
public interface RequestPermissionResult {
    /**
     * A single denied permission among several leads to fail, not success.
     */
    void success();

    void fail();
}
