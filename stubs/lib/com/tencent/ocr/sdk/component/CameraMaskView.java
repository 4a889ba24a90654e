// Stands in for the OCR SDK's com.tencent.ocr.sdk.component.CameraMaskView (not served): the mask over the camera
// preview, with the card frame, its tip and, for an id card, where the portrait or the emblem goes.
package com.tencent.ocr.sdk.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.ocr.sdk.net.DisplayUtils;

public class CameraMaskView extends View {
    public int frameColor = Color.WHITE;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint tipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String maskTips = "";
    /** 0 a card, 1 id card portrait side, 2 id card emblem side. */
    public int maskViewType;
    private final Paint maskPaint = new Paint();

    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setColor(frameColor);
        tipsPaint.setColor(Color.WHITE);
        tipsPaint.setTextSize(15 * density);
        tipsPaint.setTextAlign(Paint.Align.CENTER);
        maskPaint.setColor(0x99000000);
    }

    /** The card frame in screen pixels: nine tenths of the screen width, card-shaped (86 x 54), centred on the screen. */
    public Rect getCenterMarkRect() {
        Point screen = DisplayUtils.getScreenSize(getContext());
        int width = screen.x * 9 / 10;
        int height = width * 54 / 86;
        int left = (screen.x - width) / 2;
        int top = (screen.y - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    public void setMaskTips(String tips) {
        maskTips = tips;
        invalidate();
    }

    public void setMaskTipsColor(int color) {
        tipsPaint.setColor(color);
        invalidate();
    }

    public void setLinePaintColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setMaskViewType(int type) {
        maskViewType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getCenterMarkRect();
        canvas.drawRect(0, 0, getWidth(), rect.top, maskPaint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, maskPaint);
        canvas.drawRect(rect, linePaint);
        int w = rect.width();
        int h = rect.height();
        if (maskViewType == 1) {
            canvas.drawRect(rect.right - w * 0.35f, rect.top + h * 0.15f, rect.right - w * 0.08f, rect.bottom - h * 0.2f, linePaint);
        } else if (maskViewType == 2) {
            canvas.drawCircle(rect.left + h * 0.3f, rect.top + h * 0.3f, h * 0.18f, linePaint);
        }
        canvas.drawText(maskTips, rect.centerX(), rect.bottom + 2 * tipsPaint.getTextSize(), tipsPaint);
    }
}
