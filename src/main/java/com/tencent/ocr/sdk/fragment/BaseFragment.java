/*
 * Base for the SDK's fragments: it inflates a shared frame layout and exposes its inner
 * LinearLayout and the inflater, so a subclass can add its own page in onViewCreated. It also
 * offers a one-off message dialog. The dialog helper posts its work to the main looper, so it can
 * be called from any thread. onCreateView must have run before a subclass touches contentLayout or
 * layoutInflater.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.ocr.sdk.R;
import com.tencent.ocr.sdk.component.MessageDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public LinearLayout contentLayout;
    public LayoutInflater layoutInflater;
    public MessageDialog alertDialog;

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The dialog is built once and then reused. The title, message and listener are applied only
     * while alertDialog is still null, so a later call shows the first dialog again with its
     * original texts and listener.
     */
    public void showMessageDialog(final String title, final String message, final DialogActionListener actionListener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null == alertDialog) {
                    Activity activity = BaseFragment.this.getActivity();
                    // When the fragment is detached there is no activity to build the dialog on,
                    // so the request is dropped.
                    if (null == activity) {
                        return;
                    }
                    alertDialog = new MessageDialog(BaseFragment.this.getActivity());
                    alertDialog.title = title;
                    alertDialog.message = message;
                    alertDialog.confirmText = "Ok";
                    alertDialog.listener = new MessageDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            actionListener.onConfirm();
                        }

                        @Override
                        public void onCancel() {
                            actionListener.onCancel();
                        }
                    };
                }
                // The activity is checked again here because this path is also taken when the
                // dialog already exists from an earlier call.
                if (null != BaseFragment.this.getActivity() && !BaseFragment.this.getActivity().isFinishing())
                    alertDialog.show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View layoutView = layoutInflater.inflate(R.layout.txy_base_fragment_layout, container, false);
        // Subclasses add their own page into this container rather than replacing the whole view.
        contentLayout = (LinearLayout) layoutView.findViewById(R.id.txy_avd_contain);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }
}
