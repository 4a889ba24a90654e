/*
 * Binds InviteFriendsActivity's annotated fields to views in the given root and routes four views'
 * clicks to its onViewClicked method. The constructor looks up each required view by id and casts
 * it to the field's type. It keeps the four clickable views so that unbind can detach their
 * listeners, and it nulls every bound field. unbind may run only once, because a second call finds
 * target already cleared and throws.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private InviteFriendsActivity target;

    /**
     * References kept only so unbind can remove the click listeners it set here.
     */
    private View viewPerInvitation;
    private View viewActivityRule;
    private View viewOpenRoad;
    private View viewRule;

    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type, so layout changes surface at bind time.
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
        target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
        target.mIvInviteCode = Utils.findRequiredViewAsType(source, R.id.iv_invite_code, "field 'mIvInviteCode'", ImageView.class);
        // This view fills a field and also takes a click handler, so it is looked up once and then
        // cast, and the same reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_per_invitation, "field 'mTvPerInvitation' and method 'onViewClicked'");
        target.mTvPerInvitation = Utils.castView(view, R.id.tv_per_invitation, "field 'mTvPerInvitation'", TextView.class);
        viewPerInvitation = view;
        // The debouncing listener ignores repeated taps that arrive before the previous one is
        // handled, so one quick double tap does not open the dialog or page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_rule, "field 'mTvActivityRule' and method 'onViewClicked'");
        target.mTvActivityRule = Utils.castView(view, R.id.tv_activity_rule, "field 'mTvActivityRule'", TextView.class);
        viewActivityRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mCl2 = Utils.findRequiredViewAsType(source, R.id.cl2, "field 'mCl2'", ConstraintLayout.class);
        target.mCl3 = Utils.findRequiredViewAsType(source, R.id.cl3, "field 'mCl3'", ConstraintLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        // tv_open_road and tv_rule have no field in the activity, so they are looked up only to
        // attach the click handler.
        view = Utils.findRequiredView(source, R.id.tv_open_road, "method 'onViewClicked'");
        viewOpenRoad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
        viewRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        InviteFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated unbind hits the check above instead of touching views that
        // are already released.
        this.target = null;

        target.mTitleLayout = null;
        target.mTvInviteCode = null;
        target.mIvInviteCode = null;
        target.mTvPerInvitation = null;
        target.mTvActivityRule = null;
        target.mCl2 = null;
        target.mCl3 = null;
        target.mScrollView = null;

        viewPerInvitation.setOnClickListener(null);
        viewPerInvitation = null;
        viewActivityRule.setOnClickListener(null);
        viewActivityRule = null;
        viewOpenRoad.setOnClickListener(null);
        viewOpenRoad = null;
        viewRule.setOnClickListener(null);
        viewRule = null;
    }
}
