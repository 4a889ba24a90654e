/*
 * Shows one paged list of work entries for a single status and loads it from the server six
 * entries at a time. The fragment's arguments give a status type and an optional token.
 * Pull-to-refresh, load-more and a ChangeTimeEvent on the RxBus all call getWorkData, with
 * mCurrentPage deciding whether the result replaces the list or is appended to it. The delegate
 * owns the list view, and the observer's callbacks end its refresh and load-more states and turn
 * load-more on or off depending on whether the last page was empty.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.delegate.WorkDelegate;
import com.jaltedor.zhongzhilian.l.entity.WorkEntity;
import com.jaltedor.zhongzhilian.l.event.ChangeTimeEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkDetailFragment extends BaseFragment {
  private String mToken;
  private int mType;
  /**
   * The page to request next. It starts at 1, is reset to 1 by refreshData, is raised by one for
   * each load-more, and is lowered again when a load-more fails.
   */
  private int mCurrentPage = 1;
  private int maxItemInPage = 6;
  private WorkDelegate mDelegate;

  public WorkDetailFragment() {
    super(R.layout.fragment_work_detail);
  }

  @Override public void initViews(View view, Bundle bundle) {
    Bundle arguments = getArguments();
    if (arguments != null) {
      mToken = arguments.getString("token");
      // Without arguments mType stays 0 and mToken stays null, so requests then use the stored
      // token and status 0.
      mType = arguments.getInt("type", 2);
    }
    mDelegate = new WorkDelegate(view, mType);
    mDelegate.addRefreshLisenter(refreshLayout -> refreshData());
    mDelegate.addLoadMoreLisenter(refreshLayout -> getMoreData());
    mDelegate.setEmptyView(getEmptyView("\u6682\u65e0\u6570\u636e"));
    // Any ChangeTimeEvent reloads from page 1; registering through addDisposable keeps the
    // subscription with the fragment's other disposables.
    addDisposable(RxBus.getDefault().toObservable(ChangeTimeEvent.class).subscribe(changeTimeEvent -> {
      LogUtils.d("\u6536\u5230\u6765\u81ea\u4fee\u6539\u8003\u52e4\u9875\u9762\u7684\u901a\u77e5");
      refreshData();
    }));
  }

  public void refreshData() {
    mCurrentPage = 1;
    getWorkData();
  }

  private void getMoreData() {
    mCurrentPage++;
    getWorkData();
  }

  /**
   * The first load runs only when the delegate's refresh is started here, not in initViews.
   */
  @Override protected void onLazyLoad() {
    mDelegate.startRefresh();
  }

  private void getWorkData() {
    HashMap<String, String> map = new HashMap<>();
    // Fall back to the stored token when none was passed in the arguments
    map.put("token", TextUtils.isEmpty(mToken) ? SPUtils.getInstance().getString("token") : mToken);
    // With limit 6, page 1 asks for the first six entries and page 3 for the batch after the first
    // twelve, as far as the server applies page and limit that way.
    map.put("page", String.valueOf(mCurrentPage));
    map.put("limit", String.valueOf(maxItemInPage));
    map.put("status", String.valueOf(mType));

    RetrofitClient.getInstance(getContext())
        .createBaseApi()
        .getWorkData(map, new BaseObserver<BaseResponse<WorkEntity>>(getActivity()) {
          @Override protected void showDialog() {
          }

          // The refresh indicator is ended on every call; the load-more footer is finished only
          // when a page after the first was requested.
          @Override protected void hideDialog() {
            mDelegate.refreshEnd();
            if (mCurrentPage>1) {
              mDelegate.finishLoadMore();
            }
          }

          @Override protected void successful(BaseResponse<WorkEntity> data) {
            WorkEntity entity = data.getData();
            if (entity == null) {
              ToastUtils.showShort("\u8bf7\u6c42\u5931\u8d25");
              return;
            }
            ArrayList<WorkEntity.WorkDetailEntity> list = entity.list;
            // On page 1 the old list is cleared first, so a refresh replaces the list instead of
            // adding to it. An empty first page also turns load-more off.
            if (mCurrentPage == 1) {
              mDelegate.clearData();
              if (list == null || list.size() == 0) {
                mDelegate.setEmptyView(getEmptyView("\u6682\u65e0\u6570\u636e"));
                mDelegate.setLoadMoreEnableNew(false);
              } else {
                mDelegate.setLoadMoreEnableNew(true);
              }
            } else {
              // An empty later page ends loading and turns load-more off; a non-empty page keeps
              // it on for the next request.
              if (list == null || list.size() == 0) {
                mDelegate.loadMoreEnd(false);
                mDelegate.setLoadMoreEnableNew(false);
              } else {
                mDelegate.loadMoreComplete();
                mDelegate.setLoadMoreEnableNew(true);
              }
            }
            if (list == null) {
              mDelegate.setEmptyView(getEmptyView("\u6682\u65e0\u6570\u636e"));
            } else {
              mDelegate.addList(list);
            }
          }

          // A failed load-more gives its page back, so the next load-more asks for it again; its
          // footer is finished here, as hideDialog then sees the page before it.
          @Override protected void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
            super.onError(responeThrowable);
            if (mCurrentPage > 1) {
              mDelegate.finishLoadMore();
              mCurrentPage--;
            }
          }
        });
  }
}
