// Stands in for the OCR SDK's com.tencent.ocr.sdk.common.CustomConfigUi (not served): the caller's look of the camera
// screen; a value left at getInitIntValue() keeps the SDK's own.
package com.tencent.ocr.sdk.common;

/**
 * Plain holder of public fields, each returned unchanged by its getter; every int except
 * titleColor starts at Integer.MIN_VALUE, the value getInitIntValue() returns.
 */
public class CustomConfigUi {
    private static final int INIT_INT_VALUE = Integer.MIN_VALUE;

    public int cardFrameColor = INIT_INT_VALUE;
    public int successRemindTextColor = INIT_INT_VALUE;
    public int takePicturesResId = INIT_INT_VALUE;
    public int imageSelectResId = INIT_INT_VALUE;
    public int lightImageOnResId = INIT_INT_VALUE;
    public int lightImageOffResId = INIT_INT_VALUE;
    public boolean showTitleBar = true;
    public String titleBarText;
    public int titleColor = 0xFF2D8CF0;

    public static int getInitIntValue() {
        return INIT_INT_VALUE;
    }

    public int getCardFrameColor() {
        return cardFrameColor;
    }

    public int getSuccessRemindTextColor() {
        return successRemindTextColor;
    }

    public int getTakePicturesResId() {
        return takePicturesResId;
    }

    public int getImageSelectResId() {
        return imageSelectResId;
    }

    public int getLightImageOnResId() {
        return lightImageOnResId;
    }

    public int getLightImageOffResId() {
        return lightImageOffResId;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public String getTitleBarText() {
        return titleBarText;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
