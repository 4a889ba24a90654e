/*
 * Lists the users this account invited, 20 per page, through a list delegate that finds its views
 * in the window's decor view. Refresh resets the page to 1 and load-more increments it, and both
 * call the same request. The response handler clears the list only on page 1, so a refresh
 * replaces the rows and load-more appends. An empty page turns load-more off, and on page 1 it
 * also shows the 暂无邀请 empty view.
 */
package com.jaltedor.zhongzhilian.l.view.mine.invitedlist;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.InvitedListDelegate;
import com.jaltedor.zhongzhilian.l.entity.UserInvitedEntity;
import com.jaltedor.zhongzhilian.l.entity.UserInvitedResEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的邀请: the users this account invited, loaded page by page.
 */
public class InvitedListActivity extends BaseActivity {

    private InvitedListDelegate mDelegate;
    private int mCurrentPage = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, InvitedListActivity.class);
        activity.startActivity(intent);
    }

    public InvitedListActivity() {
        super(R.layout.activity_invited_list);
    }

    @Override
    protected void initView() {
        mDelegate = new InvitedListDelegate(getWindow().getDecorView(), 0);
        mDelegate.addRefreshLisenter(refreshLayout -> refreshData());
        mDelegate.addLoadMoreLisenter(refreshLayout -> getMoreData());
        refreshData();
    }

    private void refreshData() {
        mCurrentPage = 1;
        getInvitedData();
    }

    private void getMoreData() {
        mCurrentPage++;
        getInvitedData();
    }

    private void getInvitedData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("page", String.valueOf(mCurrentPage));
        map.put("limit", "20");
        RetrofitClient.getInstance(this).createBaseApi().invitedList(map, new BaseObserver<BaseResponse<UserInvitedResEntity>>(this) {
            @Override
            protected void showDialog() {
            }

            @Override
            protected void hideDialog() {
                // The refresh indicator always stops, and the load-more indicator stops only for
                // pages above 1, which only load-more produces.
                mDelegate.refreshEnd();
                if (mCurrentPage > 1) {
                    mDelegate.finishLoadMore();
                }
            }

            @Override
            protected void successful(BaseResponse<UserInvitedResEntity> result) {
                UserInvitedResEntity data = result.getData();
                // A missing data object counts as an empty list, so page 1 still clears the old
                // rows and shows the empty view rather than returning early.
                ArrayList<UserInvitedEntity> list = data == null ? null : data.list;
                if (mCurrentPage == 1) {
                    mDelegate.clearData();
                }
                // Example: page 1 with 20 rows clears, adds them and enables load-more; a later
                // page with none leaves the rows in place and only disables load-more.
                if (list == null || list.size() == 0) {
                    if (mCurrentPage == 1) {
                        mDelegate.setEmptyView(getEmptyView("暂无邀请"));
                    }
                    mDelegate.setLoadMoreEnableNew(false);
                } else {
                    mDelegate.addList(list);
                    mDelegate.setLoadMoreEnableNew(true);
                }
            }
        });
    }
}
