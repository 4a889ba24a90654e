/*
 * Binds ReClockInResultActivity's result icon, state and description views by id, searching the
 * decor view when no source view is given and failing if any is absent or of another type. unbind
 * nulls those fields and the target.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class ReClockInResultActivity_ViewBinding implements Unbinder {

    private ReClockInResultActivity target;

    /**
     * The decor view holds the whole layout set by the activity, so every bound id can be found
     * from it.
     */
    public ReClockInResultActivity_ViewBinding(ReClockInResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReClockInResultActivity_ViewBinding(ReClockInResultActivity target, View source) {
        this.target = target;

        target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        ReClockInResultActivity target = this.target;
        // Throws on a second call because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvResult = null;
        target.mTvState = null;
        target.mTvDesc = null;
    }
}
