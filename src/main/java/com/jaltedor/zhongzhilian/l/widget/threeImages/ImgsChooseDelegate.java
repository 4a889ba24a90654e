/*
 * Shows a horizontal row of image slots, each a path string, where an empty string is an add
 * placeholder. ThreeImages decides the slot contents: it seeds one placeholder and fills slots
 * from picker results. This adapter binds each slot and handles its close and image clicks. Its
 * removals keep the row as up to two filled slots plus a trailing placeholder, or three filled
 * slots with no placeholder.
 */
package com.jaltedor.zhongzhilian.l.widget.threeImages;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.ArrayList;

public class ImgsChooseDelegate extends BaseRecyclerViewManager {

    private ImgChooseCallBack callBack;

    public ImgsChooseDelegate(Context context, RecyclerView recyclerView, ImgChooseCallBack callBack) {
        super(context, recyclerView);
        this.callBack = callBack;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_imgs, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Index of the first equal string at bind time; onAdd passes it on, so ThreeImages
                // knows which placeholder slot to fill later.
                final int position=mData.indexOf(item);
                ImageView imageView = helper.getView(R.id.iv);
                ImageView view = helper.getView(R.id.iv_close);
                // An empty string is the add placeholder: it shows the add icon and hides its
                // close button, so it cannot be removed.
                if (TextUtils.isEmpty(item)){
                    view.setVisibility(View.GONE);
                    imageView.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.work_clockin_add));
                }else {
                    view.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().loadCommon(context, item, imageView);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A full row of three has no placeholder, so a removal must bring one
                        // back, either by clearing slot 2 in place or by removing the slot and
                        // appending one; for example, closing slot 0 of [a, b, c] gives [b, c,
                        // empty].
                        if(mData.size()==3&&!TextUtils.isEmpty(mData.get(2))){
                            if (position==2){
                                mData.set(2,"");
                            }else {
                                mData.remove(item);
                                mData.add("");
                            }
                        }else {
                            // The trailing placeholder already exists here, so closing a in [a, b,
                            // empty] gives [b, empty].
                            mData.remove(item);
                        }
                        // Full refresh, because a removal shifts the positions that the later
                        // slots' listeners captured when they were bound.
                        notifyDataSetChanged();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item)){
                            if (callBack!=null)callBack.onAdd(position);
                        }else {
                            // The index is looked up again at click time and sent with the live
                            // list, so the receiver must skip the placeholder itself.
                            if (callBack!=null)callBack.onShow(mData,mData.indexOf(item));
                        }
                    }
                });
            }
        };
    }
}
