/*
 * A centred dialog showing the user's bound company avatar, name, department and position from a
 * UserSelfInfoEntity, with close and next buttons. initView sizes the window, wires the buttons
 * and caches the four views; init then fills them, and its null checks skip any view initView has
 * not yet assigned. Next only invokes the callback and leaves the dialog open, so closing it after
 * that is up to the caller.
 */
package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.EmptyDeliverCallBack;
import com.jaltedor.zhongzhilian.l.entity.UserSelfInfoEntity;

public class UnBindCompanyDialog extends BaseCenterDialog {

    private EmptyDeliverCallBack callBack;

    private ImageView mIvCompany;
    private TextView mTvCompanyName;
    private TextView mTvDepartment;
    private TextView mTvPosition;

    public UnBindCompanyDialog(Context context, EmptyDeliverCallBack callBack) {
        super(context, R.layout.dialog_unbind_company);
        this.callBack = callBack;
    }

    @Override
    protected void initView(View view) {

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the screen, multiplied before dividing so integer division does not
        // collapse 8 / 10 to 0; a 1080px screen gives 864px.
        lp.width = ScreenUtils.getScreenWidth() * 8 / 10;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does not dismiss; the callback decides what follows.
                if (callBack != null) callBack.onDeliver();
            }
        });


        this.mIvCompany = view.findViewById(R.id.iv_company);
        this.mTvCompanyName = view.findViewById(R.id.tv_company_name);
        this.mTvDepartment = view.findViewById(R.id.tv_department);
        this.mTvPosition = view.findViewById(R.id.tv_position);
    }


    public void init(UserSelfInfoEntity entity) {
        // A null entity leaves the views as they are.
        if (entity == null) return;

        if (mIvCompany != null) {

            // Glide loads the company avatar from the entity into the image view.
            Glide.with(mContext).load(entity.com_avatar_image).into(mIvCompany);
        }
        if (mTvCompanyName != null) {

            // Null and empty names both show as empty text; department and position below follow
            // the same rule.
            mTvCompanyName.setText(TextUtils.isEmpty(entity.com_username) ? "" : entity.com_username);
        }
        if (mTvDepartment != null) {

            mTvDepartment.setText(TextUtils.isEmpty(entity.department) ? "" : entity.department);
        }
        if (mTvPosition != null) {

            mTvPosition.setText(TextUtils.isEmpty(entity.position) ? "" : entity.position);
        }
    }
}
