/*
 * Shows the signed-in user's evaluations: a header with avatar, name, star score, score text and
 * total count, above a list the delegate fills page by page. Pull-to-refresh sets the page back to
 * 1 and load-more raises it by one. Both then run the same request, and its callbacks read the
 * shared mCurrentPage field to tell a first page from a later one. Page 1 clears the list before
 * adding rows, so a refresh replaces the rows and a later page appends to them.
 */
package com.jaltedor.zhongzhilian.l.view.mine;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.EvaluateListDelegate;
import com.jaltedor.zhongzhilian.l.entity.UserEvaluateEntity;
import com.jaltedor.zhongzhilian.l.entity.UserEvaluateResEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.widget.Small1StarView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的评价: the user's score above the evaluations they were given, loaded page by page.
 */
public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.star_view)
    Small1StarView mStarView;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_score)
    TextView mTvScore;

    /**
     * Holds the refresh layout and the list; its listeners are set before the first load so that
     * refresh and load-more both lead back to this activity.
     */
    private EvaluateListDelegate mDelegate;
    /**
     * The callbacks read this field itself, not a copy taken when the request was sent, to decide
     * between clearing and appending.
     */
    private int mCurrentPage = 1;

    public EvaluateActivity() {
        super(R.layout.activity_evaluate);
    }

    @Override
    protected void initView() {
        mDelegate = new EvaluateListDelegate(this);
        mDelegate.addRefreshLisenter(refreshLayout -> refreshData());
        mDelegate.addLoadMoreLisenter(refreshLayout -> getMoreData());
        refreshData();
    }

    private void refreshData() {
        mCurrentPage = 1;
        getEvaluateData();
    }

    private void getMoreData() {
        mCurrentPage++;
        getEvaluateData();
    }

    private void getEvaluateData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("page", String.valueOf(mCurrentPage));
        // Page size sent to the server; only a page that comes back empty, not a short one,
        // switches load-more off.
        map.put("limit", "20");
        RetrofitClient.getInstance(this).createBaseApi().evaluateList(map, new BaseObserver<BaseResponse<UserEvaluateResEntity>>(this) {
            @Override
            protected void showDialog() {
            }

            @Override
            protected void hideDialog() {
                // The refresh indicator is stopped for every page, but the load-more one only when
                // the page is above 1, which only getMoreData can cause.
                mDelegate.refreshEnd();
                if (mCurrentPage > 1) {
                    mDelegate.finishLoadMore();
                }
            }

            @Override
            protected void successful(BaseResponse<UserEvaluateResEntity> result) {
                UserEvaluateResEntity data = result.getData();
                // With no data object the header keeps its earlier values and only the empty view
                // is set.
                if (data == null) {
                    mDelegate.setEmptyView(getEmptyView("暂无评价"));
                    return;
                }
                GlideLoadUtils.getInstance().loadCommon(EvaluateActivity.this, data.avatar_image, R.mipmap.user_avatar, R.mipmap.user_avatar, mIvAvatar);
                mTvUser.setText(TextUtils.isEmpty(data.username) ? "" : data.username);
                mStarView.setNum(data.score);
                mTvScore.setText(data.score + "分");
                mTvTotal.setText("共" + data.total + "条评价");
                ArrayList<UserEvaluateEntity> list = data.list;
                // Clearing only on page 1 means a refresh replaces the rows while a load-more page
                // adds to them.
                if (mCurrentPage == 1) {
                    mDelegate.clearData();
                }
                // Example: page 1 with 20 rows clears, adds them and enables load-more; page 2
                // with 0 rows keeps those 20, shows no empty view and disables load-more.
                if (list == null || list.size() == 0) {
                    if (mCurrentPage == 1) {
                        mDelegate.setEmptyView(getEmptyView("暂无评价"));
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
