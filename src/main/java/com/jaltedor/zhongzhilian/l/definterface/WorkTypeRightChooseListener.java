package com.jaltedor.zhongzhilian.l.definterface;

/**
 * A child work type ticked or unticked in the right column of the work-type picker.
 */
public interface WorkTypeRightChooseListener {
    /**
     * Called after the choice list is updated; pos is the tapped row in the right column.
     */
    void onChoose(int pos);
}
