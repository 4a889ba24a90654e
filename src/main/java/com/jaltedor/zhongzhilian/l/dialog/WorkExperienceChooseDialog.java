/*
 * Bottom dialog that lets the user pick one work-experience range from a fixed list and hands the
 * chosen label to the StringDeliverCallBack given at construction. initView wires the cancel and
 * confirm buttons and fills a list delegate with five labels. onClick reads the delegate's
 * selected position when confirm is tapped. With nothing selected it shows a toast and stays open;
 * otherwise it delivers the label and closes.
 */
package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.StringDeliverCallBack;
import com.jaltedor.zhongzhilian.l.delegate.WorkExperienceChooseDeleagte;

public class WorkExperienceChooseDialog extends BaseBottomDialog implements View.OnClickListener {

    private WorkExperienceChooseDeleagte mChooseDeleagte;
    private StringDeliverCallBack callBack;

    public WorkExperienceChooseDialog(Context mContext, StringDeliverCallBack callBack) {
        super(mContext, R.layout.dialog_choose_work_experience);

        this.callBack = callBack;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The delegate owns the RecyclerView and the current selection. Labels are added in order,
        // so positions 0 to 4 map to the strings below; for example, position 2 delivers "5-8年".
        mChooseDeleagte = new WorkExperienceChooseDeleagte(mContext, (RecyclerView) rootView.findViewById(R.id.recyclerView));
        mChooseDeleagte.additem("1~3年");
        mChooseDeleagte.additem("3-5年");
        mChooseDeleagte.additem("5-8年");
        mChooseDeleagte.additem("8年以上");
        mChooseDeleagte.additem("不限");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_confirm:
                int currentChoosePosition = mChooseDeleagte.getCurrentChoosePosition();
                // -1 means no row has been chosen; the early return keeps the dialog open.
                if (currentChoosePosition == -1) {
                    ToastUtils.showShort("请选择工作年限");
                    return;
                }
                // The callback may be null; the dialog still dismisses after a valid choice.
                if (callBack != null) {
                    callBack.onDeliver((String) mChooseDeleagte.getData().get(currentChoosePosition));
                }
                dismiss();
                break;

            default:
                break;
        }
    }
}
