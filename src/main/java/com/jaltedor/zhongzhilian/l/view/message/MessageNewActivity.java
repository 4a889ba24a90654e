/*
 * Runs the message centre through refreshData, which fires two independent requests: one for the
 * order-messages summary shown in the header and one for the chat message list handed to
 * MessageDelegate. The first startRefresh, each pull to refresh and each Refresh1Event all end in
 * refreshData. Tapping an unread message reloads the list with that message's id so the server
 * marks it read, and opens ChatActivity at once without waiting for that reload.
 */
package com.jaltedor.zhongzhilian.l.view.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.MessageDelegateCallBack;
import com.jaltedor.zhongzhilian.l.delegate.MessageDelegate;
import com.jaltedor.zhongzhilian.l.entity.ChatMessageEntity;
import com.jaltedor.zhongzhilian.l.entity.OrderSingleMessageEntity;
import com.jaltedor.zhongzhilian.l.event.Refresh1Event;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponseList;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.order.OrderMessageActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 消息中心: the order messages entry with the latest one and an unread dot, then the user's
 * messages; opening a message marks it read and opens its chat. Leaving the order messages
 * (Refresh1Event) refreshes the screen.
 */
public class MessageNewActivity extends BaseActivity implements MessageDelegateCallBack {

    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_order_desc)
    TextView mTvOrderDesc;
    @BindView(R.id.tv_order_red_point)
    TextView mTvOrderRedPoint;

    private MessageDelegate mDelegate;

    public MessageNewActivity() {
        super(R.layout.activity_message_new);
    }

    @Override
    protected void initView() {
        // The activity is both the context and the row-click callback, which lands in onClick(int,
        // ChatMessageEntity).
        mDelegate = new MessageDelegate(this, this);
        mDelegate.addRefreshLisenter(refreshLayout -> refreshData());
        // The subscription goes to addDisposable, so it is held with the activity's other
        // subscriptions.
        addDisposable(RxBus.getDefault().toObservable(Refresh1Event.class).subscribe(refresh1Event -> refreshData()));
        mDelegate.startRefresh();
    }

    private void refreshData() {
        getOrderMessageData();
        // An empty id means plain listing, with no message marked read.
        getChatMessageData("");
    }

    /**
     * 订单消息: the latest one and the unread count
     */
    private void getOrderMessageData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SettingUtils.getToken());
        // Only the summary's newest message and its count are used, even though the page, limit
        // and type are sent.
        map.put("page", "1");
        map.put("limit", "20");
        map.put("type", "all");
        RetrofitClient.getInstance(this).createBaseApi().getSingleOrderMessage(map, new BaseObserver<BaseResponse<OrderSingleMessageEntity>>(this) {
            // Both dialog hooks are empty, so this header request shows no loading indicator.
            @Override
            protected void showDialog() {

            }

            @Override
            protected void hideDialog() {

            }

            @Override
            protected void successful(BaseResponse<OrderSingleMessageEntity> data) {
                OrderSingleMessageEntity entity = data.getData();
                // A null entity leaves the header's previous time, text and dot as they were.
                if (entity == null) {
                    return;
                }
                mTvOrderTime.setText(TextUtils.isEmpty(entity.time) ? "" : entity.time);
                mTvOrderDesc.setText(TextUtils.isEmpty(entity.msg) ? "" : entity.msg);
                // The dot hides only for a count of exactly "0"; a null or empty count keeps it
                // visible.
                mTvOrderRedPoint.setVisibility(TextUtils.equals(entity.count, "0") ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 消息列表; a non-empty readId is a message the server marks read before listing.
     */
    private void getChatMessageData(String readId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SettingUtils.getToken());
        // The id is always sent, as an empty string when nothing is being marked read.
        map.put("id", readId);
        RetrofitClient.getInstance(this).createBaseApi().getChatMessageData(map, new BaseObserver<BaseResponseList<ChatMessageEntity>>(this) {
            @Override
            protected void showDialog() {

            }

            @Override
            protected void hideDialog() {
                // Ends the delegate's pull-to-refresh state, so the spinner follows this list
                // request and not the header request.
                mDelegate.refreshEnd();
            }

            @Override
            protected void successful(BaseResponseList<ChatMessageEntity> result) {
                List<ChatMessageEntity> list = result.getData();
                // Cleared before either branch, so a reload replaces the rows and an empty result
                // shows only the empty view.
                mDelegate.clearData();
                if (list == null || list.size() == 0) {
                    mDelegate.setEmptyView(getEmptyView("暂无消息"));
                } else {
                    mDelegate.addList(list);
                }
            }
        });
    }

    @OnClick(R.id.cl_order_message)
    public void onViewClicked() {
        OrderMessageActivity.start(this);
    }

    @Override
    public void onClick(int position, ChatMessageEntity entity) {
        // Only a message whose is_read is "0" triggers the mark-read reload; the chat opens in
        // either case without waiting for it.
        if (TextUtils.equals("0", entity.is_read)) {
            getChatMessageData(String.valueOf(entity.id));
        }
        ChatActivity.gotoActivity(this, entity);
    }
}
