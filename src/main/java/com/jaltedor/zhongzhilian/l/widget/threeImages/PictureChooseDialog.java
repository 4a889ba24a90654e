/*
 * Bottom sheet that offers choose, camera and cancel, and forwards the first two to a
 * PictureChooseCallBack. Cancel dismisses the sheet here; after choose or camera, dismissing is
 * left to the callback. A camera-only flag hides the choose entry and the view with id view.
 */
package com.jaltedor.zhongzhilian.l.widget.threeImages;

import android.content.Context;
import android.view.View;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.PictureChooseCallBack;
import com.jaltedor.zhongzhilian.l.dialog.BaseBottomDialog;

public class PictureChooseDialog extends BaseBottomDialog implements View.OnClickListener {
    private PictureChooseCallBack callBack;

    public void setCallBack(PictureChooseCallBack callBack) {
        this.callBack = callBack;
    }

    private View mTvChoose;
    private View mView;

    /**
     * The two fields read here are assigned only in initView, so the base dialog must have run
     * initView before super returns. They have no initializers, so the values set during super are
     * kept.
     */
    public PictureChooseDialog(Context context, boolean isOnlyCamera) {
        super(context, R.layout.dialog_choose_picture);
        if (isOnlyCamera){
            mView.setVisibility(View.GONE);
            mTvChoose.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_choose).setOnClickListener(this);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        mView = view.findViewById(R.id.view);
        mTvChoose = view.findViewById(R.id.tv_choose);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose:
                if (callBack != null) callBack.onChoose();
                break;
            case R.id.tv_camera:
                if (callBack != null) callBack.onTake();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }
}
