/*
 * Squeezes a page horizontally as it moves off-centre, keeping it pinned at its outer edge.
 */
package com.jaltedor.zhongzhilian.l.animation;

import android.view.View;

public class AccordionTransformer extends ABaseTransformer{
    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        // For position -0.25 the pivot is the left edge and scaleX is 0.75; for position 0.4 the
        // pivot is the right edge and scaleX is 0.6.
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
