/*
 * Binds only the title bar of ResumeWorkTypeChooseActivity, looked up by id in the given source
 * view or, by default, in the activity's decor view. unbind clears that field, and a second call
 * throws because target has already been nulled.
 */
package com.jaltedor.zhongzhilian.l.view.mine.resume;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class ResumeWorkTypeChooseActivity_ViewBinding implements Unbinder {
    private ResumeWorkTypeChooseActivity target;

    public ResumeWorkTypeChooseActivity_ViewBinding(ResumeWorkTypeChooseActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public ResumeWorkTypeChooseActivity_ViewBinding(ResumeWorkTypeChooseActivity target, View source) {
        this.target = target;

        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    }

    @Override
    public void unbind() {
        ResumeWorkTypeChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLayout = null;
    }
}
