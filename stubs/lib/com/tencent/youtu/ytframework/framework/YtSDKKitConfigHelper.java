// Stands in for the YouTu framework's com.tencent.youtu.ytframework.framework.YtSDKKitConfigHelper (not served): the
// states that frames go through in each work mode.
package com.tencent.youtu.ytframework.framework;

public class YtSDKKitConfigHelper {

    public static String[] getPipleStateNames(YtSDKKitFramework.YtSDKKitFrameworkWorkMode workMode) {
        switch (workMode) {
            case YT_FW_OCR_MANUAL_TYPE:
                return new String[]{YtFSM.STATE_MANUAL};
            case YT_FW_OCR_AUTO_TYPE:
                return new String[]{YtFSM.STATE_AUTO_DETECT};
            default:
                return new String[]{YtFSM.STATE_AUTO_DETECT, YtFSM.STATE_MANUAL};
        }
    }
}
