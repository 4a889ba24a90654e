package com.jaltedor.zhongzhilian.l.definterface;

/**
 * A city picked in the city chooser's header.
 */
public interface OnHeaderDelegateCallBack {
    /**
     * Only the city's name is handed back, not a City object.
     */
    void onItemClick(String city);
}
