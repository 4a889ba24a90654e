/*
 * Fills the profile page of the signed-in user from one server call: name, position, phone, star
 * score, company, three money amounts and avatar. Tapping a row opens another screen. All loading
 * runs through getMineInfo: onLazyLoad calls it with the loading indicator, while refresh() and
 * every RefreshMineEvent from RxBus call it without. The token comes from the fragment arguments
 * when given, otherwise from SettingUtils. The view fields are filled by MineFragment_ViewBinding.
 */
package com.jaltedor.zhongzhilian.l.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.entity.MineInfoEntity;
import com.jaltedor.zhongzhilian.l.event.RefreshMineEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.mine.invitedlist.InvitedListActivity;
import com.jaltedor.zhongzhilian.l.view.mine.resume.ResumeActivity;
import com.jaltedor.zhongzhilian.l.view.mine.setting.SettingActivity;
import com.jaltedor.zhongzhilian.l.view.mine.wallet.WalletActivity;
import com.jaltedor.zhongzhilian.l.widget.SmallStarView;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {


    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_avatar)
    TextView mTvAvatar;
    @BindView(R.id.tv_character)
    TextView mTvCharacter;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    /**
     * 信誉
     */
    @BindView(R.id.ratingbar)
    SmallStarView mSmallStarView;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    /**
     * 账户余额
     */
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    /**
     * 中间转账
     */
    @BindView(R.id.tv_zhuanzhang)
    TextView mTvZhuanzhang;
    /**
     * 奖励金
     */
    @BindView(R.id.tv_award)
    TextView mTvAward;
    /**
     * token
     */
    private String mToken;


    /**
     * Only hands the layout id to BaseFragment; no data is loaded here.
     */
    public MineFragment() {
        super(R.layout.fragment_mine);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Arguments are optional; without a token here, getMineInfo falls back to the saved one.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mToken = arguments.getString("token");
        }
        // Each posted RefreshMineEvent reloads silently; the subscription is handed to
        // addDisposable instead of being kept in a field.
        addDisposable(RxBus.getDefault().toObservable(RefreshMineEvent.class).subscribe(refreshMineEvent -> getMineInfo(false)));

    }

    /**
     * 懒加载数据
     */
    @Override
    protected void onLazyLoad(){
        // This is the only caller that passes true, so only this load shows the loading indicator.
        getMineInfo(true);
    }

    /**
     * 强制从网络请求数据，不管是否已经是第一次请求
     */
    public void refresh(){
        getMineInfo(false);
    }

    /**
     * 获取我的个人信息
     * @param isShowLoading 是否展示进度条
     */
    private void getMineInfo(boolean isShowLoading){
        String token;
        // An empty argument token counts as absent: with mToken set to "" the saved token is sent
        // instead.
        if (TextUtils.isEmpty(mToken)) {
            token = SettingUtils.getToken();
        } else {
            token = mToken;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // The request map carries only the token; results arrive in the anonymous observer's
        // successful callback.
        RetrofitClient.getInstance(getActivity()).createBaseApi().getMineInfo(map, new BaseObserver<BaseResponse<MineInfoEntity>>(getActivity()) {
            @Override
            protected void showDialog() {
                // isShowLoading is the captured method argument, so silent reloads skip the
                // dialog.
                if (isShowLoading){
                    showLoading();
                }

            }

            @Override
            protected void hideDialog() {
                // Dismisses unconditionally, also after silent reloads where nothing was shown.
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<MineInfoEntity> mineInfoEntityBaseResponse) {
                MineInfoEntity mineInfoEntity = mineInfoEntityBaseResponse.getData();
                // With no data, every view keeps whatever the previous load put there.
                if (mineInfoEntity == null) {
                    return;
                }
                // The username wins when present; with username "" and nickname "Li" the label
                // shows "Li".
                mTvAvatar.setText(TextUtils.isEmpty(mineInfoEntity.username) ? mineInfoEntity.nickname : mineInfoEntity.username);
                // An empty position hides the label entirely instead of showing blank text.
                if (TextUtils.isEmpty(mineInfoEntity.position)) {
                    mTvCharacter.setVisibility(View.GONE);
                } else {
                    mTvCharacter.setVisibility(View.VISIBLE);
                    mTvCharacter.setText(mineInfoEntity.position);
                }
                // A null or empty phone becomes "", replacing any number shown before.
                mTvNumber.setText(TextUtils.isEmpty(mineInfoEntity.phone) ? "" : mineInfoEntity.phone);
                mSmallStarView.setNum(mineInfoEntity.score);
                // Set to "" explicitly so that a company from an earlier load does not stay
                // visible.
                if (!TextUtils.isEmpty(mineInfoEntity.com_username)) {
                    mTvCompany.setText(mineInfoEntity.com_username);
                } else {
                    mTvCompany.setText("");
                }
                // The "0.00" pattern always prints two decimals: 12.5 shows as "12.50" and 0 as
                // "0.00". A new format is built for each of the three amounts.
                mTvBalance.setText(new DecimalFormat("0.00").format(mineInfoEntity.money));
                mTvZhuanzhang.setText(new DecimalFormat("0.00").format(mineInfoEntity.settle));
                mTvAward.setText(new DecimalFormat("0.00").format(mineInfoEntity.commission));
                // The same user_avatar resource fills both drawable arguments of loadCommon.
                GlideLoadUtils.getInstance().loadCommon(getActivity(), mineInfoEntity.avatar_image_url, R.mipmap.user_avatar, R.mipmap.user_avatar,mIvAvatar);
                // Passes the loaded avatar URL and nickname to SettingUtils after the views are
                // filled.
                SettingUtils.SaveAfterEdit(mineInfoEntity.avatar_image_url, mineInfoEntity.nickname);
            }
        });
    }

    @OnClick({R.id.ll_edit, R.id.tv_balance_, R.id.tv_balance, R.id.tv_zhuanzhang_, R.id.tv_zhuanzhang, R.id.tv_award_, R.id.tv_award, R.id.iv_wallet, R.id.tv_wallet, R.id.iv_resume, R.id.tv_resume, R.id.iv_authentication, R.id.tv_authentication, R.id.iv_evaluate, R.id.tv_evaluate, R.id.ll_invited, R.id.ll_service, R.id.ll_setting})
    public void onViewClicked(View view) {
        // The icon and text of one row share a case, so tapping either opens the same screen.
        switch (view.getId()) {

            case R.id.iv_authentication:
            case R.id.tv_authentication:
                startActivity(new Intent(getContext(), AuthenticationActivity.class));
                break;
            case R.id.iv_evaluate:
            case R.id.tv_evaluate:
                startActivity(new Intent(getContext(), EvaluateActivity.class));
                break;
            case R.id.iv_resume:
            case R.id.tv_resume:
                Log.i("Test", "");
                startActivity(new Intent(getContext(), ResumeActivity.class));
                break;
            case R.id.iv_wallet:
            case R.id.tv_wallet:
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
            case R.id.ll_edit:
                startActivity(new Intent(getContext(), UserInfoActivity.class));
                break;
            case R.id.ll_invited:
                startActivity(new Intent(getContext(), InvitedListActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.ll_service:
                startActivity(new Intent(getContext(), ServiceActivity.class));
                break;
        }
    }
}
