/*
 * Adds a SmartRefreshLayout to the list manager for pull-to-refresh and pull-up loading. Each
 * constructor lets the base class build the list, then looks up R.id.refreshLayout in the same
 * activity, fragment view or view. Callers register listeners and start a refresh with
 * startRefresh. Once data arrives, they end it with refreshEnd or finishLoadMore.
 */
package com.jaltedor.zhongzhilian.l.base.baserecyclerview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltedor.zhongzhilian.l.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Extends the raw base type, so getData and addList here work with untyped lists.
 */
public abstract class BaseRefreshRecyclerViewManager extends BaseRecyclerViewManager {
    /**
     * Assigned only after super returns, so it is still null while initAdapter and the other base
     * hooks run. If no R.id.refreshLayout is found it stays null, and every method below throws.
     */
    SmartRefreshLayout swipeRefreshLayout;

    public BaseRefreshRecyclerViewManager(AppCompatActivity activity) {
        super(activity);
        swipeRefreshLayout = activity.findViewById(R.id.refreshLayout);
    }

    public BaseRefreshRecyclerViewManager(AppCompatActivity activity, RecyclerView.ItemDecoration decoration) {
        super(activity, decoration);
        swipeRefreshLayout = activity.findViewById(R.id.refreshLayout);
    }

    public BaseRefreshRecyclerViewManager(Fragment fragment) {
        super(fragment);
        swipeRefreshLayout = fragment.getView().findViewById(R.id.refreshLayout);
    }

    public BaseRefreshRecyclerViewManager(Activity activity) {
        super(activity);
        swipeRefreshLayout = activity.findViewById(R.id.refreshLayout);
    }

    public BaseRefreshRecyclerViewManager(Fragment fragment, RecyclerView.ItemDecoration decoration) {
        super(fragment, decoration);
        swipeRefreshLayout = fragment.getView().findViewById(R.id.refreshLayout);
    }

    public BaseRefreshRecyclerViewManager(Fragment fragment, int viewId) {
        super(fragment, viewId);
        // viewId names the RecyclerView only; the refresh layout keeps its own id.
        swipeRefreshLayout = fragment.getView().findViewById(R.id.refreshLayout);
    }

    public BaseRefreshRecyclerViewManager(AppCompatActivity activity, int viewId) {
        super(activity, viewId);
        swipeRefreshLayout = activity.findViewById(R.id.refreshLayout);
    }

    public BaseRefreshRecyclerViewManager(View view) {
        super(view);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
    }

    public BaseRefreshRecyclerViewManager(View view, int viewId) {
        super(view, viewId);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
    }

    /**
     * Hands the listener to the layout's setter, so it sets the refresh listener rather than
     * adding another one.
     */
    public void addRefreshLisenter(OnRefreshListener refreshListener) {
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    public void addLoadMoreLisenter(OnLoadMoreListener loadMoreListener) {
        swipeRefreshLayout.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * Starts the refresh from code, showing the header and triggering the refresh listener.
     */
    public void startRefresh() {
        swipeRefreshLayout.autoRefresh();
    }

    /**
     * Stops the header indicator; call it after the refresh listener's load finishes, whether it
     * succeeded or failed.
     */
    public void refreshEnd() {
        swipeRefreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        swipeRefreshLayout.finishLoadMore();
    }

    /**
     * @param enable true loadmore可用  false loadmore不可用
     */
    public void setLoadMoreEnableNew(boolean enable) {
        // Controls the layout's pull-up loading, independent of the adapter-level
        // setLoadMoreEnable in the base class.
        swipeRefreshLayout.setEnableLoadMore(enable);
    }
}
