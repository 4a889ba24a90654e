/*
 * Lets the user either cancel an order or file an appeal, chosen by the type extra, by picking
 * reasons from a server-supplied list and adding an optional remark. start packs the entry and the
 * type into the intent, and initView reads them back, sets the title and loads the reason list.
 * Tapping confirm opens a confirmation dialog; accepting it runs doPublish, which joins the
 * selected reasons and posts them to the cancel or appeal endpoint. The activity closes only after
 * the server reports success.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.ReasonDelegate1;
import com.jaltedor.zhongzhilian.l.entity.ReasonEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponseList;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import java.util.HashMap;
import java.util.List;

public class WorkDetailOperateActivity extends BaseActivity {
  @BindView(R.id.title_layout) TitleLayout mTitleLayout;

  private int mType; // 0: cancel order, otherwise: appeal
  /**
   * The entry passed in through start; doPublish reads its id in cancel mode and its com_user_id
   * in appeal mode.
   */
  private WorkDetailOutEntity mEntity;
  private ReasonDelegate1 mDelegate;
  @BindView(R.id.et_desc) EditText mEtDesc;

  public WorkDetailOperateActivity() {
    super(R.layout.activity_work_detail_operate);
  }

  public static void start(Context context, int type, WorkDetailOutEntity  data) {
    Intent intent = new Intent(context, WorkDetailOperateActivity.class);
    // The entry goes in as a Serializable extra, and initView casts it back to
    // WorkDetailOutEntity.
    intent.putExtra("data", data);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  @Override protected void initView() {
    mEntity = (WorkDetailOutEntity) getIntent().getSerializableExtra("data");
    // With no type extra the default 0 puts the screen in cancel mode.
    mType = getIntent().getIntExtra("type", 0);
    if (mType == 0) {
      mTitleLayout.setTitle("\u53d6\u6d88\u8ba2\u5355");
    } else {
      mTitleLayout.setTitle("\u7533\u8ff0");
    }

    mDelegate = new ReasonDelegate1(this);
    getReason();
  }

  private void getReason() {
    HashMap<String, String> map = new HashMap<>();
    map.put("token", SPUtils.getInstance().getString("token"));
    // The reason list is requested with type 5 in cancel mode and type 6 in appeal mode, so each
    // mode shows its own set of reasons.
    if (mType == 0) {
      map.put("type", String.valueOf(5));
    } else {
      map.put("type", String.valueOf(6));
    }
    RetrofitClient.getInstance(this)
        .createBaseApi()
        .getReason(map, new BaseObserver<BaseResponseList<ReasonEntity>>(this) {
          @Override protected void showDialog() {
            showLoading();
          }

          @Override protected void hideDialog() {
            dismissLoading();
          }

          @Override protected void successful(BaseResponseList<ReasonEntity> data) {
            List<ReasonEntity> list = data.getData();
            // An empty list leaves the delegate untouched, so no reasons can be selected and
            // doPublish then stops at its empty-reason check.
            if (list.size() == 0) return;
            mDelegate.addList(list);
          }
        });
  }

  /**
   * tv_confirm is the only bound id, so the switch has one case. Nothing is sent until the user
   * accepts the dialog.
   */
  @OnClick(R.id.tv_confirm) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_confirm:
        tipCommon(mType == 0 ? "\u662f\u5426\u786e\u5b9a\u63d0\u4ea4\u53d6\u6d88\u8ba2\u5355\u7533\u8bf7" : "\u662f\u5426\u786e\u5b9a\u63d0\u4ea4\u7533\u8ff0\u7533\u8bf7", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            doPublish();
          }
        });
        break;
    }
  }

  private void doPublish() {
    StringBuilder builder = new StringBuilder();
    // The delegate's data is cast unchecked to a list of ReasonEntity, which holds because
    // getReason only ever adds ReasonEntity items.
    for (ReasonEntity reasonEntity : (List<ReasonEntity>) mDelegate.getData()) {
      if (reasonEntity.isSelected) {
        // A comma goes before every reason except the first. Selecting "a" and "c" out of "a",
        // "b", "c" gives "a,c".
        builder.append(TextUtils.isEmpty(builder.toString()) ? reasonEntity.reason : "," + reasonEntity.reason);
      }
    }

    if (TextUtils.isEmpty(builder.toString())) {
      ToastUtils.showShort(mType == 0 ? "\u8bf7\u9009\u62e9\u53d6\u6d88\u8ba2\u5355\u7406\u7531" : "\u8bf7\u9009\u62e9\u7533\u8ff0\u7406\u7531");
      return;
    }

    String token = SPUtils.getInstance().getString("token");
    HashMap<String, String> map = new HashMap<>();
    map.put("token", token);
    map.put("reason", builder.toString());

    String desc = mEtDesc.getText().toString().trim();
    // The remark is trimmed and sent only when something is left, so whitespace-only input leaves
    // the remarks key out.
    if(!TextUtils.isEmpty(desc))map.put("remarks", desc);

    // Cancel mode identifies the request by the entry's id and appeal mode by its com_user_id; the
    // token, reason and optional remarks are shared by both.
    if (mType == 0) {
      map.put("id", String.valueOf(mEntity.id));
      RetrofitClient.getInstance(this)
          .createBaseApi()
          .doQuXiaoDingDan(map, new BaseObserver<BaseResponse>(this) {
            @Override protected void showDialog() {
              showLoading();
            }

            @Override protected void hideDialog() {
              dismissLoading();
            }

            @Override protected void successful(BaseResponse data) {
              ToastUtils.showShort("\u7533\u8bf7\u6210\u529f\uff0c\u5f85\u4f01\u4e1a\u5ba1\u6838");
              // The activity is closed only on success; on failure it stays open with the
              // selection kept, so the user can try again.
              finish();
            }
          });
    } else {
      map.put("com_user_id", String.valueOf(mEntity.com_user_id));
      RetrofitClient.getInstance(this)
          .createBaseApi()
          .doShenShu(map, new BaseObserver<BaseResponse>(this) {
            @Override protected void showDialog() {
              showLoading();
            }

            @Override protected void hideDialog() {
              dismissLoading();
            }

            @Override protected void successful(BaseResponse data) {
              ToastUtils.showShort("\u7533\u8ff0\u6210\u529f");
              finish();
            }
          });
    }
  }
}
