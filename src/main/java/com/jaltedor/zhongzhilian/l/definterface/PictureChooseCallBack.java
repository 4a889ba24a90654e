package com.jaltedor.zhongzhilian.l.definterface;

/**
 * Choice made in the picture dialog: pick from the gallery or take a photo.
 */
public interface PictureChooseCallBack {
    /**
     * onChoose is the gallery and onTake the camera; the dialog calls one of them.
     */
    void onChoose();

    void onTake();
}
