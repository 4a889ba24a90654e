/*
 * Row of five star images whose pictures reflect an integer score. The constructors chain to the
 * three-argument one, which inflates the star layout and keeps its five image views. setNum then
 * sets each star to one of two drawables and remembers the score, which getScore returns. Score n
 * gives the first n stars the drawable whose name ends in an underscore and gives the rest the
 * plain one.
 */
package com.jaltedor.zhongzhilian.l.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltedor.zhongzhilian.l.R;

/**
 * <p>五角星布局</p>
 */
public class Small1StarView extends LinearLayout {

    /**
     * The five star image views, found by init and updated together by setNum.
     */
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    /**
     * Last score applied by setNum, always within 0..5; it reads 0 until setNum is first called.
     */
    private int mCurrentScore;
    /**
     * Kept for the drawable lookups in setNum.
     */
    private Context context;

    public Small1StarView(Context context) {
        // Chains with null attributes and then to the three-argument constructor with style 0, so
        // init runs once on every path.
        this(context, null);
    }

    public Small1StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Small1StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * <p>初始化五角星</p>
     *
     * @param context    将当前Activity传递到布局
     */
    private void init(Context context) {
        // Inflated without a parent, so the XML root's layout params are not applied; addView
        // below supplies full width and wrapped height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_small1_star_view, null, false);
        mStar1 = view.findViewById(R.id.star1);
        mStar2 = view.findViewById(R.id.star2);
        mStar3 = view.findViewById(R.id.star3);
        mStar4 = view.findViewById(R.id.star4);
        mStar5 = view.findViewById(R.id.star5);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * <p>设置分数</p>
     */
    public void setNum(int score) {
        // Each call fetches fresh drawables for all five stars, so nothing from the previous score
        // remains.
        switch (score) {
            // Case 1: only the first star uses the underscore drawable.
            case 1: {
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 1;
                break;
            }
            // Case 2: stars one and two take the underscore drawable and the other three take the
            // plain one.
            case 2: {
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 2;
                break;
            }
            // Case 3 gives three underscore stars and two plain ones.
            case 3: {
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 3;
                break;
            }
            case 4: {
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 4;
                break;
            }
            // Any score outside 0..4, negative ones included, lands here: setNum(7) or setNum(-1)
            // fills all five stars and records 5. Its position before case 0 does not matter to
            // the switch.
            default: {
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mCurrentScore = 5;
                break;
            }
            // Zero gives every star the plain drawable.
            case 0: {
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 0;
                break;
            }
        }
    }

    /**
     * <p>当前分数是多少</p>
     */
    public int getScore() {
        // Returns the recorded score, not a value read back from the images.
        return mCurrentScore;
    }
}
