/*
 * Binds WalletBankCardAddActivity's six input fields and its submit button to the views of its
 * layout. The submit view is kept so unbind can detach its listener. Clicks on it are debounced
 * before they reach the no-argument onViewClicked.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class WalletBankCardAddActivity_ViewBinding implements Unbinder {
    private WalletBankCardAddActivity target;

    private View viewNext;

    public WalletBankCardAddActivity_ViewBinding(WalletBankCardAddActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WalletBankCardAddActivity_ViewBinding(final WalletBankCardAddActivity target, View source) {
        this.target = target;

        // Fails with the quoted field name if the id is absent or the view is not an EditText.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
        target.mEtZBank = Utils.findRequiredViewAsType(source, R.id.et_z_bank, "field 'mEtZBank'", EditText.class);
        target.mEtCardCode = Utils.findRequiredViewAsType(source, R.id.et_card_code, "field 'mEtCardCode'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtSfzh = Utils.findRequiredViewAsType(source, R.id.et_sfzh, "field 'mEtSfzh'", EditText.class);

        viewNext = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        viewNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view because it serves a single button.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WalletBankCardAddActivity target = this.target;
        // unbind clears target, so calling it a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mEtBankName = null;
        target.mEtZBank = null;
        target.mEtCardCode = null;
        target.mEtPhone = null;
        target.mEtSfzh = null;

        // The listener holds target, so it is removed before the view reference is dropped.
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
