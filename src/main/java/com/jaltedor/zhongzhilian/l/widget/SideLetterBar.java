/*
 * Vertical index bar that draws 28 labels in equal cells and maps a finger's y position to one of
 * them. onDraw highlights the label at choose. dispatchTouchEvent updates choose, reports each
 * newly touched label to the listener and shows it in the optional overlay text view, then clears
 * both when the finger lifts or the gesture is cancelled.
 */
package com.jaltedor.zhongzhilian.l.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;

public class SideLetterBar extends View {
    private static final String[] indexLetters = {
            "#",   "热", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"
    };

    /**
     * 屏幕第几个字母被选中
     */
    private int choose = -1;
    private Paint paint = new Paint();

    private boolean showBg = false;

    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;


    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {//是否要绘制背景
            canvas.drawColor(Color.TRANSPARENT);
        }
        //计算单元格的高度
        int singleHeight = getHeight() / indexLetters.length;
        //字母侧边栏可用宽度
        int viewWidth = getWidth();
        // Integer cell height: a 560 px view gives 20 px per label, so label i sits on baseline
        // 20*(i+1), from 20 for the first label to 560 for the last.
        for (int i = 0; i < indexLetters.length; i++) {
            // 绘制索引字母
            paint.setTextSize(getResources().getDimension(R.dimen.sp_12));
            paint.setColor(Color.parseColor("#2692F8"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);// 设置字体
            paint.setAntiAlias(true);// 设置抗锯齿
            if (i == choose) {
                //高亮点击的字母
                paint.setColor(Color.parseColor("#5c5c5c"));
                paint.setFakeBoldText(true);// 设置是否使用粗体
            }
            // x坐标为水平居中
            float posX = viewWidth / 2 - paint.measureText(indexLetters[i]) / 2;
            // y坐标为分割后的每块区域的底部
            float posY = singleHeight * i + singleHeight;
            //绘制字母
            canvas.drawText(indexLetters[i], posX, posY, paint);
            // Reset after each label so the highlight colour and fake bold do not carry over to
            // the next one; this is why size, colour and typeface are set again on every pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnLetterChangedListener listener = onLetterChangedListener;
        //当前滑动的y坐标点落屏幕第几个字母（根据高度计算获得）
        final int currentChoose = (int) (y / getHeight() * indexLetters.length);
        // The cell index comes from y as a fraction of the height: y=150 in a 560 px view gives
        // 150/560*28 = 7.5, truncated to 7, the label F. A finger dragged above or below the view
        // yields an index outside 0..27, which is ignored.
        switch (action) {
            // Lifting the finger, or a cancelled gesture, clears the highlight and hides the overlay.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                choose = -1;
                invalidate();
                //隐藏展示字母处的TextView
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Falls through to the move case, so a press also selects a label.
                showBg = true;
                // 按下时同样检查选中字母
            case MotionEvent.ACTION_MOVE:
                //判断点击的字母是否变化
                if (oldChoose != currentChoose) {
                    // The label is recorded and shown only when a listener is set and the index is
                    // in range; otherwise choose keeps its old value.
                    if (listener != null && currentChoose >= 0 && currentChoose < indexLetters.length) {
                        // 触发滚动方法
                        listener.onLetterChanged(indexLetters[currentChoose]);
                        // 重新赋值
                        choose = currentChoose;
                        invalidate();
                        if (overlay != null) {
                            overlay.setVisibility(VISIBLE);
                            overlay.setText(indexLetters[currentChoose]);
                        }// 有TextView展示时，设置字母
                    }
                }
                break;
        }
        // Every event is consumed and super is never called, so onTouchEvent is not reached from
        // here and the bar keeps the whole gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
