/*
 * Shows a row of five clickable star images that lets the user pick a score from 1 to 5, while
 * code can also set 0. Each star has this view as its click listener, and onClick maps the tapped
 * star's id to its position and passes it to setNum, the same method outside callers use. setNum
 * swaps each star's drawable, writes a tag on every star and records the score that getScore
 * returns. The constructors all end in the three-argument one, whose init must run before any
 * click or setNum call touches the star fields.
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

public class StarView extends LinearLayout implements View.OnClickListener {

    /**
     * Held for ContextCompat.getDrawable in setNum, which runs on clicks as well as on direct
     * calls.
     */
    private Context context;
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;

    /**
     * Score last applied by setNum, from 0 to 5; it is 0 until the first call or click.
     */
    private int mCurrentScore;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The only constructor that builds the row; the other two reach it with null attrs and a
     * defStyleAttr of 0.
     */
    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the layout root's own layout_ attributes are dropped; the
        // params built below set its size inside this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_star_view, null, false);

        mStar1 = view.findViewById(R.id.star1);
        mStar2 = view.findViewById(R.id.star2);
        mStar3 = view.findViewById(R.id.star3);
        mStar4 = view.findViewById(R.id.star4);
        mStar5 = view.findViewById(R.id.star5);

        // Every star reports to onClick, which tells them apart by view id.
        mStar1.setOnClickListener(this);
        mStar2.setOnClickListener(this);
        mStar3.setOnClickListener(this);
        mStar4.setOnClickListener(this);
        mStar5.setOnClickListener(this);

        // All five tags start at -1, the same state setNum(0) writes. In setNum, a star inside the
        // score gets 0 and one outside gets -1.
        mStar1.setTag(-1);
        mStar2.setTag(-1);
        mStar3.setTag(-1);
        mStar4.setTag(-1);
        mStar5.setTag(-1);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
    }

    /**
     * Clicking a star sets the score to that star's position, counted from star1. Tapping star3
     * calls setNum(3), so stars 1 to 3 get order_star_path_ and getScore returns 3. Tapping star3
     * again gives the same result and does not clear it, so a click can never produce 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star1:
                setNum(1);
                break;
            case R.id.star2:
                setNum(2);
                break;
            case R.id.star3:
                setNum(3);
                break;
            case R.id.star4:
                setNum(4);
                break;
            case R.id.star5:
                setNum(5);
                break;
            // Views other than the five stars leave the score unchanged.
            default:
                break;
        }
    }

    /**
     * Sets all five drawables and all five tags in every case, so the outcome does not depend on
     * the earlier state. The first starNum stars get order_star_path_ and tag 0, and the rest get
     * order_star_path and tag -1. For example, setNum(4) leaves only star5 on order_star_path with
     * tag -1.
     */
    public void setNum(int starNum) {
        switch (starNum) {
            case 0:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));

                mStar1.setTag(-1);
                mStar2.setTag(-1);
                mStar3.setTag(-1);
                mStar4.setTag(-1);
                mStar5.setTag(-1);

                mCurrentScore = 0;
                break;
            case 1:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));

                mStar1.setTag(0);
                mStar2.setTag(-1);
                mStar3.setTag(-1);
                mStar4.setTag(-1);
                mStar5.setTag(-1);
                mCurrentScore = 1;
                break;
            case 2:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));


                mStar1.setTag(0);
                mStar2.setTag(0);
                mStar3.setTag(-1);
                mStar4.setTag(-1);
                mStar5.setTag(-1);
                mCurrentScore = 2;
                break;
            case 3:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));

                mStar1.setTag(0);
                mStar2.setTag(0);
                mStar3.setTag(0);
                mStar4.setTag(-1);
                mStar5.setTag(-1);
                mCurrentScore = 3;
                break;
            case 4:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path));

                mStar1.setTag(0);
                mStar2.setTag(0);
                mStar3.setTag(0);
                mStar4.setTag(0);
                mStar5.setTag(-1);
                mCurrentScore = 4;
                break;
            // Any value outside 0 to 4, such as 9 or -2, lands here and shows all five stars as
            // order_star_path_ with tag 0 and a score of 5.
            default:
                mStar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));
                mStar5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.order_star_path_));

                mStar1.setTag(0);
                mStar2.setTag(0);
                mStar3.setTag(0);
                mStar4.setTag(0);
                mStar5.setTag(0);
                mCurrentScore = 5;
                break;
        }
    }

    /**
     * Returns the stored score rather than reading the images or tags.
     */
    public int getScore() {
        return mCurrentScore;
    }
}
