/*
 * Lets the user pick one or more work types from a two-level list and returns them as a JSON
 * string. queryWorkType loads the parent types into the left list and shows the first parent's
 * children on the right; tapping a parent calls showRight to swap the right list. The right
 * delegate owns the selection: after each choice, its list becomes mChooseList and is handed to
 * the left delegate. showRight passes the same list back, so both sides share one selection. The
 * title bar's right button returns the selection built by getShowView under the "show" extra.
 */
package com.jaltedor.zhongzhilian.l.view.mine.resume;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.bean.IdentityBean;
import com.jaltedor.zhongzhilian.l.definterface.WorkTypeChooseListener;
import com.jaltedor.zhongzhilian.l.definterface.WorkTypeRightChooseListener;
import com.jaltedor.zhongzhilian.l.delegate.WorkTypeChooseLeftDelegate;
import com.jaltedor.zhongzhilian.l.delegate.WorkTypeChooseRightDelegate;
import com.jaltedor.zhongzhilian.l.entity.ResumeWorkTypeEntity;
import com.jaltedor.zhongzhilian.l.entity.ResumeWorkTypeNextEntity;
import com.jaltedor.zhongzhilian.l.entity.ResumeWorkTypeResEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeWorkTypeChooseActivity extends BaseActivity {


    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;

    private WorkTypeChooseLeftDelegate mLeftDelegate;
    private WorkTypeChooseRightDelegate mRightDelegate;
    /**
     * Selected entries, each holding a parent id in work_type and a child id in work_type_child,
     * which getShowView matches against the loaded tree.
     */
    private ArrayList<IdentityBean> mChooseList;

    /**
     * Only the confirm button sets a result; leaving any other way gives the caller the default
     * cancelled result.
     */
    public static void startForResult(Activity activity, int code) {
        Intent intent = new Intent(activity, ResumeWorkTypeChooseActivity.class);
        activity.startActivityForResult(intent, code);
    }

    public ResumeWorkTypeChooseActivity() {
        super(R.layout.activity_resume_worktype_choose);
    }

    @Override
    protected void initView() {
        mLeftDelegate = new WorkTypeChooseLeftDelegate(this, (RecyclerView) findViewById(R.id.recyclerViewLeft),
                new WorkTypeChooseListener() {
                    @Override
                    public void onChoose(int pos, ResumeWorkTypeEntity itemT) {
                        ResumeWorkTypeChooseActivity.this.showRight(itemT);
                    }
                });
        mRightDelegate = new WorkTypeChooseRightDelegate(this, (RecyclerView) findViewById(R.id.recyclerViewRight),
                new WorkTypeRightChooseListener() {
                    @Override
                    public void onChoose(int pos) {
                        // The selection is read back after every tap so the left list is redrawn
                        // against the current selection.
                        mChooseList = mRightDelegate.getChooseList();
                        mLeftDelegate.setChooseList(mChooseList);
                        mLeftDelegate.getAdapter().notifyDataSetChanged();
                    }
                });
        mTitleLayout.setRightTvOnClicklisenten(v -> {
            // An empty selection keeps the screen open with a toast.
            if (mChooseList.size() == 0) {
                ToastUtils.showShort("请选择工种");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("show", getShowView());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        queryWorkType();

        mChooseList = new ArrayList<>();
    }

    /**
     * For each selection, finds the parent whose id equals work_type, then that parent's child
     * whose id equals work_type_child, and emits {pid, pname, id, name}. Example: selection (3,
     * 12), with parent 3 titled "A" holding child 12 titled "B", yields
     * [{"pid":3,"pname":"A","id":12,"name":"B"}]. Output follows selection order, and a selection
     * with no matching parent or child adds nothing.
     */
    private String getShowView() {
        List<ResumeWorkTypeEntity> data = mLeftDelegate.getData();
        JSONArray array = new JSONArray();
        for (IdentityBean bean : mChooseList) {
            for (ResumeWorkTypeEntity entity : data) {
                if (entity.id == bean.work_type) {
                    for (ResumeWorkTypeNextEntity nextBean : entity.next_list) {
                        if (nextBean.id == bean.work_type_child) {
                            JSONObject showJson = new JSONObject();
                            try {
                                showJson.put("pid", entity.id);
                                showJson.put("pname", entity.title);
                                showJson.put("id", nextBean.id);
                                showJson.put("name", nextBean.title);
                                array.put(showJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return array.toString();
    }

    private void queryWorkType() {
        HashMap<String, String> map = new HashMap<>();
        // The stored login token is the request's only parameter.
        map.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient
                .getInstance(this)
                .createBaseApi()
                .queryWorkType(map,
                        new BaseObserver<BaseResponse<ResumeWorkTypeResEntity>>(this) {
                            @Override
                            protected void showDialog() {
                                ResumeWorkTypeChooseActivity.this.showLoading();
                            }

                            @Override
                            protected void hideDialog() {
                                ResumeWorkTypeChooseActivity.this.dismissLoading();
                            }

                            @Override
                            protected void successful(BaseResponse<ResumeWorkTypeResEntity> response) {
                                ResumeWorkTypeResEntity entity = response.getData();
                                if (entity == null) {
                                    return;
                                }
                                if (entity.list == null || entity.list.size() == 0) {
                                    return;
                                }
                                mLeftDelegate.addList(entity.list);
                                ResumeWorkTypeChooseActivity.this.showRight(entity.list.get(0));
                            }
                        });
    }

    /**
     * Resets the right pane to the children of entity and keeps the shared selection. The prefix
     * is the parent's title, or "" when it has none.
     */
    private void showRight(ResumeWorkTypeEntity entity) {
        if (entity == null) {
            return;
        }
        mRightDelegate.setParent(entity);
        mRightDelegate.setChooseList(mChooseList);
        mRightDelegate.setPrefix(TextUtils.isEmpty(entity.title) ? "" : entity.title);
        // A parent with no children leaves the right-hand list empty.
        mRightDelegate.clearData();
        if (entity.next_list != null && entity.next_list.size() != 0) {
            mRightDelegate.addList(entity.next_list);
        }
    }
}
