/*
 * Shows a paged list of order messages, fetched twenty per page with the stored token, and acts on
 * taps according to each message's type. initView wires the delegate's refresh and load-more
 * callbacks to refreshData and getMoreData, and both lead to getOrderMessageData. mCurrentPage is
 * the state they share, and the response callbacks read it to choose between replacing the list
 * and appending to it. A type "8" message with status "1" opens a two-button dialog, and the
 * choice is sent through bindCompany, after which the list reloads from page one. Going back posts
 * a Refresh1Event before the screen closes.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.OrderMessageDelegate;
import com.jaltedor.zhongzhilian.l.dialog.CommonChooseDialog;
import com.jaltedor.zhongzhilian.l.entity.OrderMessageEntity;
import com.jaltedor.zhongzhilian.l.entity.OrderMessageResEntity;
import com.jaltedor.zhongzhilian.l.event.Refresh1Event;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderMessageActivity extends BaseActivity {

    /**
     * Owns the list, the refresh layout and the empty view; every UI change made after a response
     * goes through it.
     */
    private OrderMessageDelegate mDelegate;
    /**
     * One-based page index sent to the server; reset to 1 on refresh, advanced by one before
     * each load-more request and stepped back when that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * Created on the first tap that needs it and reused afterwards, with init replacing its text
     * and listeners each time.
     */
    private CommonChooseDialog mCommonChooseDialog;

    /**
     * Opens the screen without extras; everything shown comes from the network.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OrderMessageActivity.class);
        activity.startActivity(intent);
    }

    public OrderMessageActivity() {
        super(R.layout.activity_message_order);
    }

    @Override
    protected void initView() {
        // The delegate has to exist before the listeners are attached to it and before
        // startRefresh is called.
        mDelegate = new OrderMessageDelegate(this);
        mDelegate.addRefreshLisenter(refreshLayout -> refreshData());
        mDelegate.addLoadMoreLisenter(refreshLayout -> getMoreData());
        mDelegate.setOnItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data holds OrderMessageEntity items, so the tapped position
                // indexes straight into it.
                OrderMessageEntity item = (OrderMessageEntity) adapter.getData().get(position);
                // A null type is mapped to "" because switching on a null String throws
                // NullPointerException. Types other than "1", "8" and "6" are ignored.
                switch (item.type == null ? "" : item.type) {
                    case "1":
                        // Type "1" opens the detail screen with the order id alone; type "6" also
                        // passes worktype_id.
                        OrderDetailActivity.start(OrderMessageActivity.this, item.order_id);
                        break;
                    case "8":
                        if (TextUtils.equals(item.status, "1")) {
                            // pending request: let the user refuse or accept it
                            showCommonChooseDialog(item, "拒绝", "同意");
                        }
                        break;
                    case "6":
                        OrderDetailActivity.start(OrderMessageActivity.this, item.order_id, item.worktype_id);
                        break;
                }
            }
        });
        mDelegate.startRefresh();
    }

    private void refreshData() {
        // Resetting to 1 makes successful clear the old items before it adds the new ones.
        mCurrentPage = 1;
        getOrderMessageData();
    }

    private void getMoreData() {
        // The page is advanced before the request; a failed load-more steps it back in onError.
        mCurrentPage++;
        getOrderMessageData();
    }

    private void getOrderMessageData() {
        // The token is read from SharedPreferences under "token" on each request. Page and limit
        // go out as strings, so after two load-mores the request carries page "3" and limit "20".
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page", String.valueOf(mCurrentPage));
        map.put("limit", "20");

        RetrofitClient.getInstance(this)
                .createBaseApi()
                .getOrderMessage(map, new BaseObserver<BaseResponse<OrderMessageResEntity>>(this) {
                    // Left empty, so list requests show no loading dialog, unlike bindCompany.
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {
                        // Ends the pull-to-refresh state, and also finishes the load-more footer
                        // when a page past the first was asked for.
                        mDelegate.refreshEnd();
                        if (mCurrentPage > 1) {
                            mDelegate.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        // The failed page is asked for again by the next load-more; its footer is
                        // finished here, as hideDialog then sees the page before it.
                        if (mCurrentPage > 1) {
                            mDelegate.finishLoadMore();
                            mCurrentPage--;
                        }
                    }

                    @Override
                    protected void successful(BaseResponse<OrderMessageResEntity> result) {
                        OrderMessageResEntity data = result.getData();
                        // A null data object shows the empty view and leaves the list and the
                        // load-more state as they were.
                        if (data == null) {
                            mDelegate.setEmptyView(getEmptyView("暂无数据"));
                            return;
                        }
                        ArrayList<OrderMessageEntity> list = data.list;
                        // Page one replaces the list: it clears first, then load-more stays on
                        // only if the page had items. On a later page, an empty result ends
                        // load-more and turns it off, so no further pages are requested; for
                        // example, page 2 with 0 items calls loadMoreEnd(false). A non-empty later
                        // page completes the footer and keeps load-more on.
                        if (mCurrentPage == 1) {
                            mDelegate.clearData();
                            if (list == null || list.size() == 0) {
                                mDelegate.setEmptyView(getEmptyView("暂无数据"));
                                mDelegate.setLoadMoreEnableNew(false);
                            } else {
                                mDelegate.setLoadMoreEnableNew(true);
                            }
                        } else {
                            if (list == null || list.size() == 0) {
                                mDelegate.loadMoreEnd(false);
                                mDelegate.setLoadMoreEnableNew(false);
                            } else {
                                mDelegate.loadMoreComplete();
                                mDelegate.setLoadMoreEnableNew(true);
                            }
                        }
                        // A null list shows the empty view on any page. A non-null list, even an
                        // empty one, is appended, which on page one refills the list that was just
                        // cleared.
                        if (list == null) {
                            mDelegate.setEmptyView(getEmptyView("暂无数据"));
                        } else {
                            mDelegate.addList(list);
                        }
                    }
                });
    }

    /**
     * item.msg becomes the dialog text, and both listeners capture item so the request acts on the
     * tapped message.
     */
    private void showCommonChooseDialog(OrderMessageEntity item, String refuseText, String acceptText) {
        if (mCommonChooseDialog == null) {
            mCommonChooseDialog = new CommonChooseDialog(this);
        }
        mCommonChooseDialog.init(item.msg,
                refuseText, acceptText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first button carries refuseText and the second acceptText, so button
                        // order matches the "拒绝", "同意" arguments.
                        bindCompany(false, item);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindCompany(true, item);
                    }
                });
        mCommonChooseDialog.show();
    }

    /**
     * isAccept sends status "2" and a refusal sends "3". item.id goes in "ids" as a string, and a
     * loading overlay wraps the call.
     */
    private void bindCompany(boolean isAccept, OrderMessageEntity item) {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ids", String.valueOf(item.id));
        map.put("status", isAccept ? "2" : "3");
        RetrofitClient.getInstance(OrderMessageActivity.this)
                .createBaseApi()
                .bindCompany(map, new BaseObserver<BaseResponse>(OrderMessageActivity.this) {
                    @Override
                    protected void successful(BaseResponse result) {
                        // The server's message is toasted when it is present; otherwise a local
                        // text chosen by isAccept is shown. refreshData then reloads page one so
                        // the list reflects the server after the change.
                        ToastUtils.showShort((result != null && !TextUtils.isEmpty(result.getMsg())) ?
                                result.getMsg() : (isAccept ? "已同意申请" : "已拒绝申请"));
                        refreshData();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void showDialog() {
                        showLoading();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed, so subscribers are notified as this screen closes by
        // the back key.
        RxBus.getDefault().post(new Refresh1Event());
        super.onBackPressed();
    }
}
