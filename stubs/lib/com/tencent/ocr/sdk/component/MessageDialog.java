// Stands in for the OCR SDK's com.tencent.ocr.sdk.component.MessageDialog (not served): a message with one button.
package com.tencent.ocr.sdk.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.ocr.sdk.R;

/**
 * The public fields are read only in onCreate, so set them before the first show; the cancel
 * button is hidden, and listener must be non-null for confirm or cancel.
 */
public class MessageDialog extends Dialog {
    public String title;
    public String message;
    public String confirmText;
    public Listener listener;

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public MessageDialog(Context context) {
        super(context, R.style.SDKDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txy_dialog);
        ((TextView) findViewById(R.id.txy_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.txy_dialog_message)).setText(message);
        findViewById(R.id.txy_dialog_cancel).setVisibility(View.GONE);
        TextView confirm = (TextView) findViewById(R.id.txy_dialog_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }
}
