/*
 * Shows a row of five star images whose look follows a score, with no click handling. The
 * constructors chain into the three-argument one, which keeps the Context and inflates the star
 * layout once. After that, setNum swaps each star's drawable and records the score that getScore
 * returns. The five ImageView fields are null until init has run, so setNum must not be reached
 * before construction finishes.
 */
package com.jaltedor.zhongzhilian.l.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltedor.zhongzhilian.l.R;

public class SmallStarView extends LinearLayout {

    /**
     * Kept for ContextCompat.getDrawable in setNum, which runs long after the constructor has
     * returned.
     */
    private Context context;
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;

    /**
     * Last score applied by setNum, always between 0 and 5; it stays 0 until setNum is first
     * called.
     */
    private int mCurrentScore;

    public SmallStarView(Context context) {
        this(context, null);
    }

    public SmallStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The only constructor that does any work; the other two reach it with null attrs and a
     * defStyleAttr of 0.
     */
    public SmallStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied;
        // the params built below decide how the row sits inside this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_small_star_view, null, false);

        mStar1 = view.findViewById(R.id.star1);
        mStar2 = view.findViewById(R.id.star2);
        mStar3 = view.findViewById(R.id.star3);
        mStar4 = view.findViewById(R.id.star4);
        mStar5 = view.findViewById(R.id.star5);


        // Full width, with the height wrapped to the star images.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
    }


    /**
     * Gives the first starNum stars the order_star_path_ drawable and the rest order_star_path,
     * then stores the score. Every case sets all five images, so the result never depends on what
     * was shown before. For example, setNum(2) gives stars 1 and 2 order_star_path_ and stars 3 to
     * 5 order_star_path, and getScore then returns 2.
     */
    public void setNum(int starNum) {
        switch (starNum) {
            case 0:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 0;
                break;
            case 1:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 1;
                break;
            case 2:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 2;
                break;
            case 3:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 3;
                break;
            case 4:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mCurrentScore = 4;
                break;
            // Catches every value outside 0 to 4, negative ones included, so setNum(7) and
            // setNum(-1) both end with five order_star_path_ stars and a score of 5.
            default:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mCurrentScore = 5;
                break;
        }
    }

    /**
     * Reports the value stored by the last setNum call, not anything read back from the images.
     */
    public int getScore() {
        return mCurrentScore;
    }
}
