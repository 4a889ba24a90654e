package com.tencent.ocr.sdk.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 按固定宽高比测量预览区域
 */
public class PreviewFrameLayout extends RelativeLayout {



	/**
	 * Ratio of long side to short side, applied whichever orientation the view has.
	 */
	public double aspectRatio = 4.0 / 3.0;


	
	public PreviewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public double getmAspectRatio()
	{
		return aspectRatio;
	}

	public void setAspectRatio(double ratio) {
		// Zero or a negative ratio would give a zero, infinite or negative side in onMeasure.
		if (ratio <= 0.0) {
			throw new IllegalArgumentException();
		}

		// Re-measures only on a real change, which avoids extra layout passes.
		if (aspectRatio != ratio) {
			aspectRatio = ratio;
			requestLayout();
		}
	}


	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		int previewWidth = MeasureSpec.getSize(widthSpec);
		int previewHeight = MeasureSpec.getSize(heightSpec);

		// Get the padding of the border background.
		int hPadding = getPaddingLeft() + getPaddingRight();
		int vPadding = getPaddingTop() + getPaddingBottom();

		// Resize the preview frame with correct aspect ratio.
		previewWidth -= hPadding;
		previewHeight -= vPadding;

		boolean widthLonger = previewWidth > previewHeight;
		int longSide = (widthLonger ? previewWidth : previewHeight);
		int shortSide = (widthLonger ? previewHeight : previewWidth);
		// Only one side is shrunk to reach the ratio, so the result stays inside the given spec.
		// With a 1000x600 content area at 4:3, 1000 is more than 800, so the long side becomes 800.
		if (longSide > shortSide * aspectRatio) {
			longSide = (int) (shortSide * aspectRatio);
		} else {
			shortSide = (int) (longSide / aspectRatio);
		}
		if (widthLonger) {
			previewWidth = longSide;
			previewHeight = shortSide;
		} else {
			previewWidth = shortSide;
			previewHeight = longSide;
		}

		// Add the padding of the border.
		previewWidth += hPadding;
		previewHeight += vPadding;

		// Ask children to follow the new preview dimension.
		super.onMeasure(MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY));
	}
}
