/*
 * Binds InviteFriendsNewActivity's title layout and routes the clicks of iv_open_road and
 * tv_activity_rule to onViewClicked. The constructor looks up each required view by id, and unbind
 * detaches both listeners and clears the field. A second unbind throws because target is already
 * null.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class InviteFriendsNewActivity_ViewBinding implements Unbinder {
    private InviteFriendsNewActivity target;

    /**
     * Kept only so unbind can detach the listeners; neither view has a field in the activity.
     */
    private View viewOpenRoad;
    private View viewActivityRule;

    public InviteFriendsNewActivity_ViewBinding(InviteFriendsNewActivity target) {
        // Searches the whole window's decor view for every id.
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendsNewActivity_ViewBinding(final InviteFriendsNewActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_open_road, "method 'onViewClicked'");
        viewOpenRoad = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_rule, "method 'onViewClicked'");
        viewActivityRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        InviteFriendsNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail the check above.
        this.target = null;

        target.mTitleLayout = null;

        viewOpenRoad.setOnClickListener(null);
        viewOpenRoad = null;
        viewActivityRule.setOnClickListener(null);
        viewActivityRule = null;
    }
}
