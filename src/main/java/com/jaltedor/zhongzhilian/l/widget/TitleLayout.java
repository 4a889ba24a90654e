/*
 * Builds a title bar from XML attributes: the title, left and right texts, two right-hand images,
 * the back arrow's icon and visibility, and a background color. initView inflates layout_title,
 * applies these values to its child views and adds it as this layout's only child. The back arrow
 * and left text finish the hosting AppCompatActivity on click unless an attribute turns that off.
 * Public setters and listener hooks change texts, images, visibility and click handling later,
 * acting on the child views that initView looked up.
 */
package com.jaltedor.zhongzhilian.l.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;

public class TitleLayout extends RelativeLayout {

    ImageView mIvBack, mIvRight, mIvRight2;
    TextView mTvTitle, mTvLeft, mTvRight;
    View mLLTitle;
    AppCompatActivity activity;



    /**
     * Codes 0, 1 and 2 serve as attribute defaults, and setViewVisibility maps the same numbers to
     * VISIBLE, INVISIBLE and GONE.
     */
    private enum Visibility {
        visibility(0),
        invisibility(1),
        gone(2);
        // 定义私有变量
        private int state;
         Visibility(int state){
            this.state = state;
        }
        public int getStatus(){
            return state;
        }

    }
    String mStrTitle ;
    int     mBackImgVisibility;//返回箭头 状态
    /**
     * Visibility codes (0, 1 or 2) for the right images, right text and left text, read from
     * attributes and applied once in initView.
     */
    int     isShowRightImg,isShowRightImg2,isShowRightText,isShowLeftText;
    /**
     * Drawable resource ids, or -1 when the attribute was not given; -1 makes the image setters
     * keep the layout's own image.
     */
    int mRightImgSrc,mRightImg2Src,mLeftImgSrc;
    /**
     * When true, which is the attribute default, a click on the back arrow or the left text
     * finishes the activity.
     */
    boolean mBackImgOnClick,mLeftTextOnClick;
    String mStrRight,mStrLeft;
    int mBgColor;
    /**
     * Keeps the context as activity only when it is an AppCompatActivity; this constructor reads
     * no attributes and inflates nothing.
     */
    public TitleLayout(Context context) {
        super(context);
        if (context instanceof AppCompatActivity)
        {
            activity = (AppCompatActivity)context;
        }
    }

    /**
     * Reads each styled attribute with its default (the back arrow 0, visible; the right and left
     * extras 2, gone) and recycles the TypedArray before initView builds the views from these
     * fields.
     */
    public TitleLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        activity = (AppCompatActivity)context;
        TypedArray typedArray =context.obtainStyledAttributes(attrs,R.styleable.TitleLayout);
        mStrTitle = typedArray.getString(R.styleable.TitleLayout_tl_title_text);
        mBackImgVisibility= typedArray.getInt(R.styleable.TitleLayout_tl_show_back, Visibility.visibility.getStatus());
        isShowRightImg= typedArray.getInt(R.styleable.TitleLayout_tl_show_right_img, Visibility.gone.getStatus());
        isShowRightImg2 = typedArray.getInt(R.styleable.TitleLayout_tl_show_right_img2, Visibility.gone.getStatus());
        isShowRightText = typedArray.getInt(R.styleable.TitleLayout_tl_show_right_text, Visibility.gone.getStatus());
        isShowLeftText = typedArray.getInt(R.styleable.TitleLayout_tl_show_left_text, Visibility.gone.getStatus());
        mRightImgSrc= typedArray.getResourceId(R.styleable.TitleLayout_tl_right_img,-1);
        mRightImg2Src=typedArray.getResourceId(R.styleable.TitleLayout_tl_right2_img,-1);
        mLeftImgSrc=typedArray.getResourceId(R.styleable.TitleLayout_tl_left_img,-1);
        mBackImgOnClick=typedArray.getBoolean(R.styleable.TitleLayout_tl_back_onclick,true);
        mLeftTextOnClick=typedArray.getBoolean(R.styleable.TitleLayout_tl_left_text_onclick,true);
        mStrRight = typedArray.getString(R.styleable.TitleLayout_tl_right_text);
        mStrLeft = typedArray.getString(R.styleable.TitleLayout_tl_left_text);
        mBgColor= typedArray.getColor(R.styleable.TitleLayout_tl_title_bg,ContextCompat.getColor(context,R.color.main));
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context)
    {
        // Inflated without a parent, so the XML root's layout params are not applied; the params
        // built below supply its width and height.
        View    rootView = LayoutInflater.from(context).inflate(R.layout.layout_title,null,false);
        mIvBack=rootView.findViewById(R.id.back);
        mTvTitle=rootView.findViewById(R.id.title);
        mTvLeft=rootView.findViewById(R.id.tv_left);
        mTvRight=rootView.findViewById(R.id.tv_right);
        mIvRight=rootView.findViewById(R.id.img_right);
        mIvRight2=rootView.findViewById(R.id.img_right1);
        mLLTitle=rootView.findViewById(R.id.ll_title);
        setViewVisibility(mIvBack,mBackImgVisibility);
        setViewVisibility(mTvRight,isShowRightText);
        setViewVisibility(mIvRight,isShowRightImg);
        setViewVisibility(mIvRight2,isShowRightImg2);
        setViewVisibility(mTvLeft,isShowLeftText);
        mLLTitle.setBackgroundColor(mBgColor);
        setTitle(mStrTitle);
        setRightText(mStrRight);
        setLeftText(mStrLeft);
        setImageSource(mRightImgSrc);
        setImage2Source(mRightImg2Src);
        // Only a given left image replaces the back arrow's icon.
        if (mLeftImgSrc!=-1)
        {
            mIvBack.setImageResource(mLeftImgSrc);
        }

        // A view keeps one click listener, so setLeftImageClickListener or
        // setLeftTvOnClicklisenten called later replace these finish handlers.
        if (mBackImgOnClick)
        {

            mIvBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity!=null)
                        activity.finish();
                }
            });
        }
        if (mLeftTextOnClick)
        {
            mTvLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity!=null)
                        activity.finish();
                }
            });
        }

        // Full width and content height inside this RelativeLayout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        this.addView(rootView,layoutParams);
    }
    public void setTitleBackgroudColor(int color)
    {
        mLLTitle.setBackgroundColor(color);
    }

    public void setTitle(String startTitle) {
        mTvTitle.setText(startTitle);
    }

    public void setRightText(String s) {
        mTvRight.setText(s);
    }
    public void setLeftText(String s) {
        mTvLeft.setText(s);
    }

    /**
     * Switches the right side to text only by hiding both right images.
     */
    public void showRightTextView() {
        mIvRight.setVisibility(View.GONE);
        mIvRight2.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the back arrow for the left text in one call.
     */
    public void setShowLeftText() {
        mIvBack.setVisibility(View.GONE);
        mTvLeft.setVisibility(View.VISIBLE);
    }

    public void hideBack() {
        mIvBack.setVisibility(View.GONE);
    }
    public void showBack(){
        mIvBack.setVisibility(View.VISIBLE);

    }

    public void setLeftImageClickListener(OnClickListener onClickListener)
    {
        mIvBack.setOnClickListener(onClickListener);
    }
    public void setLeftTvOnClicklisenten(OnClickListener onClickListener)
    {
        mTvLeft.setOnClickListener(onClickListener);
    }
    public void setRightTvOnClicklisenten(OnClickListener onClickListener)
    {
        mTvRight.setOnClickListener(onClickListener);
    }
    public void setRightImgOnClickLisenter(OnClickListener onClickListener)
    {
        mIvRight.setOnClickListener(onClickListener);
    }
    public void setRightImg2OnClickLisenter(OnClickListener onClickListener)
    {
        mIvRight2.setOnClickListener(onClickListener);
    }
    public String getTitleStr()
    {
        return mTvTitle.getText().toString();
    }

    /**
     * -1 is the no-image marker, so the call keeps the current image; setImage2Source works the
     * same way.
     */
    public void setImageSource(int srcId)
    {
        if (srcId==-1)
            return;
        mIvRight.setImageResource(srcId);
    }
    public void setImage2Source(int srcId)
    {
        if (srcId==-1)
            return;
        mIvRight2.setImageResource(srcId);
    }
    /**
     * Maps 0, 1 and 2 to VISIBLE, INVISIBLE and GONE; any other number leaves the view's
     * visibility as it was.
     */
    public void setViewVisibility(View view,int status_num)
    {
        switch (status_num)
        {
            case 0:
                view.setVisibility(VISIBLE);
                break;
            case 1:
                view.setVisibility(INVISIBLE);
                break;
            case 2:
                view.setVisibility(GONE);
                break;
        }

    }



}
