/*
 * Shows a list of image paths or URLs full screen, one per page. start packs the list and the
 * opening position into the intent. initView reads them back, fills the delegate's list, makes it
 * snap page by page and scrolls to the position.
 */
package com.jaltedor.zhongzhilian.l.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PagerSnapHelper;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.BigImageDelegate;

import java.util.ArrayList;

/**
 * 查看大图: the given images full screen, one per page, opened at the given position.
 */
public class BigImageActivity extends BaseActivity {

    public BigImageActivity() {
        super(R.layout.activity_big_image);
    }

    public static void start(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        BigImageDelegate delegate = new BigImageDelegate(this);
        // PagerSnapHelper makes the RecyclerView settle on exactly one item after each fling,
        // which gives the page-by-page paging.
        new PagerSnapHelper().attachToRecyclerView(delegate.getRecyclerView());
        if (images != null) {
            delegate.addList(images);
        }
        // A missing position extra falls back to 0, the first image.
        delegate.getRecyclerView().scrollToPosition(getIntent().getIntExtra("position", 0));
    }
}
