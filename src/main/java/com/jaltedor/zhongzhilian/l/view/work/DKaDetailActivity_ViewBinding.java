/*
 * Binds DKaDetailActivity's three annotated view fields. The one-argument constructor searches the
 * window's decor view; the two-argument one looks up each id in the given view and casts it,
 * failing if a view is absent or of the wrong type. unbind nulls the fields and the stored target.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class DKaDetailActivity_ViewBinding implements Unbinder {

    private DKaDetailActivity target;

    public DKaDetailActivity_ViewBinding(DKaDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DKaDetailActivity_ViewBinding(DKaDetailActivity target, View source) {
        this.target = target;

        target.timeView1 = Utils.findRequiredViewAsType(source, R.id.timeView1, "field 'timeView1'", TextView.class);
        target.timeView2 = Utils.findRequiredViewAsType(source, R.id.timeView2, "field 'timeView2'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DKaDetailActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeView1 = null;
        target.timeView2 = null;
        target.recyclerView = null;
    }
}
