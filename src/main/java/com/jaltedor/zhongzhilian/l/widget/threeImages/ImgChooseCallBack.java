/*
 * Callbacks from an image-slot row, for tapping an empty slot or a filled one.
 */
package com.jaltedor.zhongzhilian.l.widget.threeImages;

import java.util.List;

public interface ImgChooseCallBack {
    void onAdd(int position);
    void onShow(List<String> data,int position);
}
