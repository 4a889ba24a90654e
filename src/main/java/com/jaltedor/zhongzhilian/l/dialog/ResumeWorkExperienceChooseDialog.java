/*
 * A bottom dialog for picking a work-experience range from five fixed labels listed by
 * WorkExperienceChooseDeleagte in a RecyclerView. Confirm requires a selection, passes the chosen
 * label string to the callback and closes; cancel just closes.
 */
package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.StringDeliverCallBack;
import com.jaltedor.zhongzhilian.l.delegate.WorkExperienceChooseDeleagte;

public class ResumeWorkExperienceChooseDialog extends BaseBottomDialog implements View.OnClickListener {

    private WorkExperienceChooseDeleagte mChooseDeleagte;
    private StringDeliverCallBack callBack;

    public ResumeWorkExperienceChooseDialog(Context context, StringDeliverCallBack callBack) {
        super(context, R.layout.dialog_choose_work_experience);
        this.callBack = callBack;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Items are added in this order, so a chosen position indexes straight into getData; for
        // example position 2 is "3-5年".
        mChooseDeleagte = new WorkExperienceChooseDeleagte(mContext, (RecyclerView) view.findViewById(R.id.recyclerView));
        mChooseDeleagte.additem("应届毕业生");
        mChooseDeleagte.additem("3年以下");
        mChooseDeleagte.additem("3-5年");
        mChooseDeleagte.additem("5-10年");
        mChooseDeleagte.additem("10年以上");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Position -1 means nothing is chosen: a toast is shown and the dialog stays open
                // instead of dismissing.
                int currentChoosePosition = mChooseDeleagte.getCurrentChoosePosition();
                if (currentChoosePosition == -1) {
                    ToastUtils.showShort("请选择工作年限");
                    return;
                }
                if (callBack != null) {
                    // The chosen label is cast to String and sent as-is; a null callback is
                    // skipped but the dialog still dismisses.
                    callBack.onDeliver((String) mChooseDeleagte.getData().get(currentChoosePosition));
                }
                dismiss();
                break;
        }
    }
}
