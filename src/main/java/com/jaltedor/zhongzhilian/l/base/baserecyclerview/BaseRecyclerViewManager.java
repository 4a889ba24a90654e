/*
 * Wires a RecyclerView to a BaseQuickAdapter that a subclass supplies, and wraps the adapter's
 * data, click and load-more calls. Each constructor finds or receives the list view and stores a
 * Context. It then calls initAdapter, sets the load animation, layout manager and divider, binds
 * the adapter and turns off the item animator. Subclasses hook in by overriding initAdapter,
 * getLayoutManager or getItemDecoration. These hooks run inside the base constructor before any
 * subclass field initializers, so they may use context but not subclass state.
 */
package com.jaltedor.zhongzhilian.l.base.baserecyclerview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * T is the item type and k the view holder type; although this extends OnScrollListener, its two
 * overrides below only write log lines.
 */
public abstract class BaseRecyclerViewManager<T, k extends BaseViewHolder> extends RecyclerView.OnScrollListener {
    RecyclerView recyclerView;
    BaseQuickAdapter<T, k> adapter;
    /**
     * Every constructor sets this before calling initAdapter, so the adapter, layout manager and
     * divider can all be built from it.
     */
    protected Context context;

    /**
     * Called once from each constructor before the subclass's own fields are initialized, and it
     * must return a non-null adapter because the next lines call methods on it.
     */
    public abstract BaseQuickAdapter<T, k> initAdapter();

    /**
     * Passes the animation code straight to the adapter, so it only works after initAdapter has
     * assigned adapter.
     */
    protected void openAnimation(int animation) {
        adapter.openLoadAnimation(animation);
    }


    /**
     * fragment.getView() must already exist, so build this only after the fragment's view is
     * created. A layout without R.id.recyclerView leaves recyclerView null, and setLayoutManager
     * then throws.
     */
    public BaseRecyclerViewManager(Fragment fragment) {
        recyclerView = fragment.getView().findViewById(R.id.recyclerView);
        context = fragment.getContext();
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        // getItemDecoration is called twice, once for the test and once for the add, so an
        // override that builds a new object on each call has only its second instance added.
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        // A null animator turns off the default add, remove and change animations, so rows updated
        // through addData appear without them.
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(Fragment fragment, int viewId) {
        recyclerView = fragment.getView().findViewById(viewId);
        context = fragment.getContext();
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(Fragment fragment, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = fragment.getContext();
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    /**
     * A non-null decoration is used instead of the default divider; null gives no divider at all,
     * because getItemDecoration is never consulted here.
     */
    public BaseRecyclerViewManager(Fragment fragment, RecyclerView.ItemDecoration decoration) {
        recyclerView = fragment.getView().findViewById(R.id.recyclerView);
        context = fragment.getContext();
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }


    /**
     * Java picks this overload for any AppCompatActivity, so only other Activity types reach the
     * Activity constructor. This constructor and the one taking a decoration are the only ones
     * that pass 3 to openAnimation; all others pass 1.
     */
    public BaseRecyclerViewManager(AppCompatActivity activity) {
        recyclerView = activity.findViewById(R.id.recyclerView);
        context = activity;
        adapter = initAdapter();
        openAnimation(3);
        recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(AppCompatActivity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = activity;
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    /**
     * The only constructor that takes a plain Context, and the caller must supply the RecyclerView
     * itself.
     */
    public BaseRecyclerViewManager(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(AppCompatActivity activity, RecyclerView.ItemDecoration decoration) {
        recyclerView = activity.findViewById(R.id.recyclerView);
        context = activity;
        adapter = initAdapter();
        openAnimation(3);
        recyclerView.setLayoutManager(getLayoutManager());
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(Activity activity) {
        recyclerView = activity.findViewById(R.id.recyclerView);
        context = activity;
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(AppCompatActivity activity, int viewId) {
        recyclerView = activity.findViewById(viewId);
        context = activity;
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }


    public BaseRecyclerViewManager(AppCompatActivity activity, int viewId, RecyclerView.ItemDecoration decoration) {
        recyclerView = activity.findViewById(viewId);
        context = activity;
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Searches only this view's subtree for R.id.recyclerView and takes the context from the view.
     */
    public BaseRecyclerViewManager(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        context = view.getContext();
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(View view, int viewId) {
        recyclerView = view.findViewById(viewId);
        context = view.getContext();
        adapter = initAdapter();
        openAnimation(1);
        recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    /**
     * The default is a vertical, non-reversed list; because it runs during construction, an
     * override can use context but no subclass fields.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * The default divider is 0.5 dp converted to pixels and coloured from R.color.color_f2. An
     * override that returns null gives no divider in constructors that use this hook.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context)
                .size(SizeUtils.dp2px(0.5f))
                .color(ContextCompat.getColor(context, R.color.color_f2))
                .build();
    }

    /**
     * Appends after the current data instead of replacing it, so call clearData first when showing
     * a fresh first page.
     */
    public void addList(List<T> data) {
        adapter.addData(data);
    }

    public void additem(T item) {
        adapter.addData(item);
    }

    public void setOnItemClick(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the adapter's own list, the same list that clearData empties.
     */
    public List<T> getData() {
        return adapter.getData();
    }

    /**
     * Empties the list returned by getData and redraws; if the adapter holds no list, nothing
     * happens.
     */
    public void clearData() {
        List<T> data = getData();
        if (data != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Toggles the adapter's own load-more, which is separate from the refresh layout's switch in
     * BaseRefreshRecyclerViewManager.setLoadMoreEnableNew.
     */
    public void setLoadMoreEnable(boolean enable) {
        adapter.setEnableLoadMore(enable);
    }

    /**
     * This and loadMoreFail report the result of one load-more request back to the adapter.
     */
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    /**
     * With no argument this passes false; loadMoreEnd(true) passes true; any values after the
     * first are ignored.
     */
    public void loadMoreEnd(boolean... endNow) {
        adapter.loadMoreEnd(endNow.length > 0 ? endNow[0] : false);
    }

    public void setEmptyView(View emptyView) {
        adapter.setEmptyView(emptyView);
    }


    /**
     * Only logs each scroll callback; neither override changes any state.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Log.i("recyclerView", "onScrolled");

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log.i("recyclerView", "onScrollStateChanged");

    }
}
