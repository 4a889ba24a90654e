/*
 * A consent dialog that shows privacy-policy text with a clickable policy link and agree and
 * disagree buttons, all reported to one OnclickListener. It cannot be closed by the back key or an
 * outside tap, and the button handlers only forward the choice without dismissing, so closing is
 * left to the listener. Both public constructors and the protected one run init to build the
 * layout and the link.
 */
package com.jaltedor.zhongzhilian.l.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.utils.Util;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    public static final int TYPE_CONTROL = 1;
    /**
     * Type values passed to gotoProtocol; only TYPE_PRIVACY is attached to a span here.
     */
    public static final int TYPE_PRIVACY = 5;///隐私政策

    private OnclickListener onclickListener;

    public ProtocolDialog(Context context) {
        this(context, R.style.dialog_normal);
    }

    public ProtocolDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected ProtocolDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        setContentView(getLayoutInflater().inflate(R.layout.protocol_dialog, null));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Screen width minus a 30dp margin on each side; for example a 1080px screen at density 3
        // gives 1080 - 90 * 2 = 900px.
        lp.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30) * 2;
        // Neither outside taps nor the back key close the dialog, so one of the two buttons must
        // be used.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.ensureId).setOnClickListener(this);
        findViewById(R.id.dont_agree).setOnClickListener(this);
        setDiffColor();
    }

    private void setDiffColor() {
        TextView agreement = findViewById(R.id.agreement);
        if (agreement == null) {
            return;
        }

        // A transparent highlight stops the link text from flashing a background colour when
        // tapped.
        agreement.setHighlightColor(Util.getColor(getContext(), android.R.color.transparent));
        String content = "" +
                "　　欢迎使用“示例应用客户端”，请您仔细阅读" +
                "" +
                "" +
                "《隐私政策》" +
                "。点击“同意”即代表您已阅读并同意全部条款，示例应用客户端" +
                "将严格按照《隐私政策》" +
                "向您提供服务;如点击“不同意”，您可能无法使用我们的产品和服务";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Offsets 22 to 28 cover exactly the first 《隐私政策》 (six characters after the 22 characters
        // before it), so any change to the earlier text must move them; the second occurrence is
        // not linked.
        builder.setSpan(new Protocol(TYPE_PRIVACY), 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // Each button only passes its choice to the listener; nothing happens when no listener is
        // set.
        switch (v.getId()) {
            case R.id.ensureId:
                if (onclickListener != null) {
                    onclickListener.onClick(true);
                }
                break;
            case R.id.dont_agree:
                if (onclickListener != null) {
                    onclickListener.onClick(false);
                }
                break;
        }
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnclickListener {
        void onClick(boolean isAgree);

        void gotoProtocol(int type);
    }


    /**
     * Link span that forwards its type to gotoProtocol when tapped and is drawn in the main colour
     * without an underline.
     */
    private class Protocol extends ClickableSpan {
        private int type;

        public Protocol(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            if (onclickListener != null) {
                onclickListener.gotoProtocol(type);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getContext(), R.color.main));
            ds.setUnderlineText(false);
        }
    }
}
