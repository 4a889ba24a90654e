/*
 * Inflates the home screen's top block without a parent, binds its invite image, and loads a local
 * mipmap picture into that image through GlideLoadUtils. The caller attaches mHeaderView.
 */
package com.jaltedor.zhongzhilian.l.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.Objects;

public class HomeHeaderViewHolder {
    @BindView(R.id.iv_invite)
    ImageView mIvInvite;
    public View mHeaderView;

    public HomeHeaderViewHolder(BaseFragment fragment) {

        mHeaderView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.include_home_top_map, null, false);
        ButterKnife.bind(this, mHeaderView);
        // requireNonNull fails with a NullPointerException before the image load if the fragment
        // has no context.
        init(Objects.requireNonNull(fragment.getContext()));
    }

    private void init(Context context) {
        GlideLoadUtils.getInstance().loadGlideRound(context, R.mipmap.home_yhy, mIvInvite, 10);

    }


}
