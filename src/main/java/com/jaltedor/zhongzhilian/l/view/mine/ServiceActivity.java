/*
 * Opens a customer-service chat. It asks the server for the service account using the saved token,
 * then opens or creates a chat conversation with that account and shows it in a chat fragment. If
 * either the account or the conversation cannot be obtained, a short toast appears and the
 * activity closes.
 */
package com.jaltedor.zhongzhilian.l.view.mine;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.DefChatEntity;
import com.hyphenate.easeui.defui.ServiceEaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.entity.ServiceInfoEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;

import java.util.HashMap;

public class ServiceActivity extends BaseActivity {
    public ServiceActivity() {
        super(R.layout.activity_service);
    }

    @Override
    protected void initView() {
        // Nothing is shown until the request returns; the chat fragment is added only on success.
        getServiceInfo();
    }

    /**
     * 获取客服账号
     *
     */
    private void getServiceInfo() {
        HashMap<String, String> map = new HashMap<>();
        String token = SettingUtils.getToken();
        map.put("token", token);
        RetrofitClient.getInstance(ServiceActivity.this).createBaseApi().getCustomerService(map, new BaseObserver<BaseResponse<ServiceInfoEntity>>(ServiceActivity.this) {

            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<ServiceInfoEntity> serviceInfoEntityBaseResponse) {
                ServiceInfoEntity data = serviceInfoEntityBaseResponse.getData();
                // A response without data closes the screen rather than leaving an empty page.
                if (data == null) {
                    ToastUtils.showShort("信息获取失败");
                    finish();
                    return;
                }
                // The final true asks the chat SDK to create the conversation when none exists
                // yet.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(data.account, EaseCommonUtils.getConversationType(1), true);
                // The result is still checked for null; the activity closes with a toast in that
                // case.
                if (conversation == null) {
                    ToastUtils.showShort("聊天创建失败");
                    finish();
                    return;
                }
                ServiceEaseChatFragment fragment = new ServiceEaseChatFragment();
                Bundle bundle = new Bundle();
                // The service account goes under userId; the entity carries the local nickname and
                // avatar from SettingUtils, the fixed text 客服 and an empty string.
                bundle.putString("userId", data.account);
                bundle.putSerializable("defChatEntity", new DefChatEntity(SettingUtils.getNickName(), SettingUtils.getAvatar(), "客服", ""));
                fragment.setArguments(bundle);
                // Added into R.id.container of activity_service once the response arrives, not in
                // initView.
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
        });
    }

}
