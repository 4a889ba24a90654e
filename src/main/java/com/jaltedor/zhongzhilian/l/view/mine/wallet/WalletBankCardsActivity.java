/*
 * Lists the user's bank cards in one of two modes, chosen by the isWithDraw extra. In pick mode
 * the bottom button returns the selected card to the caller in the "data" extra. In management
 * mode the same button asks for the pay password and checks it with the server, then opens the
 * add-card screen. A title-bar action deletes the selected card after a confirmation prompt. The
 * list lives in BankChooseDelegate, where a chosen position of -1 means no selection, and
 * getBankCards refetches it after every add or delete.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.PayPassWordCallBack;
import com.jaltedor.zhongzhilian.l.delegate.BankChooseDelegate;
import com.jaltedor.zhongzhilian.l.dialog.PayPassWordDialog;
import com.jaltedor.zhongzhilian.l.entity.UserBankCardsEntity;
import com.jaltedor.zhongzhilian.l.entity.UserBankCardsResEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 钱包-银行卡列表
 */

public class WalletBankCardsActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Created on the first add request and reused for later ones.
     */
    private PayPassWordDialog mPayPassWordDialog;
    private BankChooseDelegate mDelegate;

    /**
     * Set once in initView; a missing extra gives false, which means management mode.
     */
    private boolean mIsWithDraw;
    /**
     * Request code that onActivityResult matches to refetch the list after the add-card screen
     * returns.
     */
    private static final int REQUEST_ADD_BANK_CARD = 0X0E;

    public WalletBankCardsActivity() {
        super(R.layout.activity_wallet_with_draw_banks);
    }

    /**
     * A result sent to a caller started this way is discarded, so a card chosen in pick mode only
     * reaches callers that used start4Result.
     */
    public static void start(Activity activity, boolean isWithDraw) {
        Intent intent = new Intent(activity, WalletBankCardsActivity.class);
        intent.putExtra("isWithDraw", isWithDraw);
        activity.startActivity(intent);
    }

    public static void start4Result(Activity activity, boolean isWithDraw, int requestCode) {
        Intent intent = new Intent(activity, WalletBankCardsActivity.class);
        intent.putExtra("isWithDraw", isWithDraw);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        mIsWithDraw = getIntent().getBooleanExtra("isWithDraw", false);
        if (mIsWithDraw) {
            mTvNext.setText("确定");
        } else {
            mTvNext.setText("添加");
            // Only management mode shows the delete action in the title bar.
            mTitleLayout.setRightText("删除");
            mTitleLayout.showRightTextView();
            mTitleLayout.setRightTvOnClicklisenten(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRemove();
                }
            });
        }
        mDelegate = new BankChooseDelegate(this, true);
        mDelegate.setEmptyView(getEmptyView("暂无数据", R.color.common_bg1));
        getBankCards();
    }

    private void getBankCards() {
        // The list is emptied before the request, so a failed fetch leaves an empty list rather
        // than stale cards.
        mDelegate.clearData();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.getInstance(this).createBaseApi().getBankCards(map, new BaseObserver<BaseResponse<UserBankCardsResEntity>>(WalletBankCardsActivity.this) {

            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<UserBankCardsResEntity> data) {
                UserBankCardsResEntity entity = data.getData();
                // A missing body and a missing list both fall back to the empty view.
                if (entity == null) {
                    mDelegate.setEmptyView(getEmptyView("暂无数据", R.color.common_bg1));
                    return;
                }
                ArrayList<UserBankCardsEntity> list = entity.list;
                if (list == null) {
                    mDelegate.setEmptyView(getEmptyView("暂无数据", R.color.common_bg1));
                } else {
                    // The selection is reset before refilling, so an index from the old list
                    // cannot land on a different card in the new one.
                    mDelegate.setCurrentChoosePosition(-1);
                    mDelegate.clearData();
                    mDelegate.addList(list);
                }
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        if (mIsWithDraw) {
            // With no cards the button does nothing.
            if (mDelegate.getData().size() == 0) {
                return;
            }
            int index = mDelegate.getCurrentChoosePosition();
            if (index == -1) {
                ToastUtils.showShort("请选择银行卡");
                return;
            }
            // A selection beyond the current list returns silently instead of reading out of
            // range.
            if (mDelegate.getData().size() <= index) {
                return;
            }
            UserBankCardsEntity entity = (UserBankCardsEntity) mDelegate.getData().get(index);
            Intent intent = new Intent();
            // The caller reads the chosen card back from the "data" extra.
            intent.putExtra("data", entity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (mPayPassWordDialog == null) {
                mPayPassWordDialog = new PayPassWordDialog(this, true, new PayPassWordCallBack() {
                    @Override
                    public void onPay(String payPassword) {
                        confirmPayPassword(payPassword);
                    }
                });
            }
            // Called before every show, so each opening starts from the dialog's cleared state
            // rather than the last entry.
            mPayPassWordDialog.clearData();
            mPayPassWordDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed with the activity and its reference dropped, so a later add
        // request builds a new one.
        if (mPayPassWordDialog != null) {
            mPayPassWordDialog.dismiss();
            mPayPassWordDialog = null;
        }
    }

    /**
     * 确认支付密码
     *
     * @param payPassword 支付密码
     */
    private void confirmPayPassword(String payPassword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("paypassword", payPassword);
        // Only a successful password check opens the add-card screen; otherwise nothing opens
        // here.
        RetrofitClient.getInstance(this).createBaseApi().confirmPayPassword(map, new BaseObserver<BaseResponse>(WalletBankCardsActivity.this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse data) {
                // Starting it for a result lets onActivityResult refetch once a card has been
                // added.
                WalletBankCardAddActivity.start4Result(WalletBankCardsActivity.this, REQUEST_ADD_BANK_CARD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold, so a cancelled add screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADD_BANK_CARD) {
            getBankCards();
        }
    }

    private void doRemove() {
        if (mDelegate.getData().size() == 0) {
            return;
        }
        // This index is captured now and used only after the user confirms.
        int index = mDelegate.getCurrentChoosePosition();
        if (index == -1) {
            ToastUtils.showShort("请选择待删除银行卡");
            return;
        }
        tipCommon("是否确认删除银行卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // doRealRemove re-checks the captured index against the list size at the moment
                // the user confirms.
                doRealRemove(index);
            }
        });
    }

    private void doRealRemove(int index) {
        if (mDelegate.getData().size() <= index) {
            return;
        }
        UserBankCardsEntity entity = (UserBankCardsEntity) mDelegate.getData().get(index);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        // Only the chosen card's id is sent, converted to text.
        map.put("bankids", (String.valueOf(entity.id)));
        RetrofitClient.getInstance(this).createBaseApi().deleteBankCards(map, new BaseObserver<BaseResponse>(WalletBankCardsActivity.this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse data) {
                ToastUtils.showShort("删除成功");
                // Refetching instead of removing the row locally keeps the list matching the
                // server and also resets the selection to none.
                getBankCards();
            }
        });
    }
}
