/*
 * Loads the user's resume into an editable form, lets chooser screens, a picker and a dialog fill
 * the choice fields, and saves in two requests. Chooser screens are started with request codes,
 * and their results come back through onActivityResult, which writes into the fields or into the
 * project delegate. mIdentity holds the work-type choice as JSON, apart from the label shown in
 * mEtWorkType. Saving sends the basic fields first and, only after that succeeds, the project
 * list, after which the screen closes.
 */
package com.jaltedor.zhongzhilian.l.view.mine.resume;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.ResumeProjectDelegate;
import com.jaltedor.zhongzhilian.l.dialog.ResumeWorkExperienceChooseDialog;
import com.jaltedor.zhongzhilian.l.entity.UserEducationResEntity;
import com.jaltedor.zhongzhilian.l.entity.UserResumeEntity;
import com.jaltedor.zhongzhilian.l.entity.UserResumeIdentity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的简历
 */
public class ResumeActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult tells apart; each one must be distinct.
     */
    private static final int REQUEST_CODE_WORK_TYPE = 1;
    private static final int REQUEST_CODE_CITY = 2;
    private static final int REQUEST_CODE_PROJECT_ADD = 3;
    private static final int REQUEST_CODE_PROJECT_EDIT = 4;

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.checkbox_boy)
    CheckBox mCheckboxBoy;
    @BindView(R.id.checkbox_girl)
    CheckBox mCheckboxGirl;
    @BindView(R.id.et_work_type)
    EditText mEtWorkType;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.et_education)
    EditText mEtEducation;
    @BindView(R.id.et_city)
    EditText mEtCity;
    @BindView(R.id.et_work_year)
    EditText mEtWorkYear;

    /**
     * Its data list is what saveProjects serializes, and its row callback records which project is
     * being edited.
     */
    private ResumeProjectDelegate mProjectDelegate;
    /**
     * Created on first tap and then reused; onDestroy dismisses it.
     */
    private ResumeWorkExperienceChooseDialog mWorkExperienceDialog;
    //工种, 提交时的格式 [{"work_type":"1","work_type_child":"11"}]
    private String mIdentity = "";
    //正在编辑的项目位置
    private int mEditPosition = -1;

    public ResumeActivity() {
        super(R.layout.activity_resume);
    }

    @Override
    protected void initView() {
        // The position is stored here because the editor's result carries only the project under
        // "bean", not where it sits in the list.
        mProjectDelegate = new ResumeProjectDelegate(this, (position, entity) -> {
            mEditPosition = position;
            ResumeProjectAddActivity.startForResult(this, REQUEST_CODE_PROJECT_EDIT, entity);
        });
        //性别单选
        mCheckboxBoy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking one box unchecks the other, while unchecking leaves both clear, in which
            // case saveResume sends an empty sex.
            if (isChecked) {
                mCheckboxGirl.setChecked(false);
            }
        });
        mCheckboxGirl.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mCheckboxBoy.setChecked(false);
            }
        });
        getUserResume();
    }

    //获取简历
    private void getUserResume() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.getInstance(this).createBaseApi().getUserResume(map, new BaseObserver<BaseResponse<UserResumeEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<UserResumeEntity> response) {
                UserResumeEntity entity = response.getData();
                if (entity == null) {
                    return;
                }
                mEtName.setText(TextUtils.isEmpty(entity.ralename) ? "" : entity.ralename);
                // Sex "1" checks the boy box and "2" the girl box; any other value leaves both
                // unchecked.
                mCheckboxBoy.setChecked(TextUtils.equals("1", entity.sex));
                mCheckboxGirl.setChecked(TextUtils.equals("2", entity.sex));
                // The server's identity string is kept as it is, so saving without reopening the
                // work-type chooser sends the same value back.
                mIdentity = TextUtils.isEmpty(entity.identity) ? "" : entity.identity;
                mEtWorkType.setText(TextUtils.isEmpty(entity.identity_text) ? "" : entity.identity_text);
                // An age or height of 0 shows as a blank field rather than "0".
                mEtAge.setText(entity.age == 0 ? "" : String.valueOf(entity.age));
                mEtHeight.setText(entity.height == 0 ? "" : String.valueOf(entity.height));
                mEtEducation.setText(TextUtils.isEmpty(entity.education) ? "" : entity.education);
                mEtCity.setText(TextUtils.isEmpty(entity.address) ? "" : entity.address);
                mEtWorkYear.setText(TextUtils.isEmpty(entity.work) ? "" : entity.work);
                // Clearing before adding keeps a reload from duplicating project rows.
                mProjectDelegate.clearData();
                if (entity.project_list != null) {
                    mProjectDelegate.addList(entity.project_list);
                }
            }
        });
    }

    @OnClick({R.id.et_work_type, R.id.ll_work_type, R.id.et_education, R.id.ll_education, R.id.et_city, R.id.ll_city, R.id.et_work_year, R.id.ll_experience, R.id.tv_add, R.id.tv_next})
    public void onViewClicked(View view) {
        // Each field and its surrounding row share one case, so tapping either opens the same
        // chooser.
        switch (view.getId()) {
            case R.id.et_work_type:
            case R.id.ll_work_type://工种
                ResumeWorkTypeChooseActivity.startForResult(this, REQUEST_CODE_WORK_TYPE);
                break;
            case R.id.et_education:
            case R.id.ll_education://学历
                getEducation();
                break;
            case R.id.et_city:
            case R.id.ll_city://居住城市
                ResumeLiveCityChooseActivity.startForResult(this, REQUEST_CODE_CITY);
                break;
            case R.id.et_work_year:
            case R.id.ll_experience://工作年限
                // The dialog's callback writes the chosen text straight into mEtWorkYear.
                if (mWorkExperienceDialog == null) {
                    mWorkExperienceDialog = new ResumeWorkExperienceChooseDialog(this, str -> mEtWorkYear.setText(str));
                }
                mWorkExperienceDialog.show();
                break;
            case R.id.tv_add://添加项目经验
                // A null project opens the editor empty; its result comes back under
                // REQUEST_CODE_PROJECT_ADD and is appended.
                ResumeProjectAddActivity.startForResult(this, REQUEST_CODE_PROJECT_ADD, null);
                break;
            case R.id.tv_next://保存
                saveResume();
                break;
        }
    }

    //学历列表
    private void getEducation() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.getInstance(this).createBaseApi().getEducation(map, new BaseObserver<BaseResponse<UserEducationResEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<UserEducationResEntity> response) {
                UserEducationResEntity entity = response.getData();
                // With no education options at all, no picker opens.
                if (entity == null || entity.list == null || entity.list.size() == 0) {
                    return;
                }
                showEducation(entity.list);
            }
        });
    }

    /**
     * 两级选择, 选中的下级学历填入; 没有下级时填入上级
     */
    private void showEducation(ArrayList<UserEducationResEntity.UserEducationEntity> list) {
        // Builds the second column as one title list per parent, empty where next_list is null, so
        // index options1 of list and of options2Items refer to the same parent.
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        for (UserEducationResEntity.UserEducationEntity education : list) {
            ArrayList<String> titles = new ArrayList<>();
            if (education.next_list != null) {
                for (UserEducationResEntity.UserEducationNextEntity next : education.next_list) {
                    titles.add(next.title);
                }
            }
            options2Items.add(titles);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            ArrayList<String> titles = options2Items.get(options1);
            // Example: parents A with children [X, Y] and B with none give [[X, Y], []]; picking
            // (0, 1) fills X's sibling Y, while picking (1, 0) finds 0 not below size 0 and fills
            // B's own title.
            mEtEducation.setText(options2 < titles.size() ? titles.get(options2) : list.get(options1).title);
        })
                .setTitleText("选择学历")
                .build();
        // No third column is given.
        pvOptions.setPicker(list, options2Items, null);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without an Intent, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_WORK_TYPE:
                // The "show" extra is the JSON array of chosen work types described on
                // showWorkType.
                showWorkType(data.getStringExtra("show"));
                break;
            case REQUEST_CODE_CITY:
                mEtCity.setText(data.getStringExtra("locate"));
                break;
            case REQUEST_CODE_PROJECT_ADD:
                mProjectDelegate.additem(data.getSerializableExtra("bean"));
                break;
            case REQUEST_CODE_PROJECT_EDIT:
                // Replaces the row at the position saved by the edit callback and then redraws the
                // whole list.
                mProjectDelegate.getData().set(mEditPosition, data.getSerializableExtra("bean"));
                mProjectDelegate.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * show: [{"pid":1,"pname":"电工","id":11,"name":"高压电工"}], 显示为 "电工-高压电工", 多个用逗号隔开
     */
    private void showWorkType(String show) {
        // Each array element gives one identity (pid as work_type, id as work_type_child) and one
        // "pname-name" label; optString turns numeric ids into strings such as "1".
        ArrayList<UserResumeIdentity> identities = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        try {
            JSONArray array = new JSONArray(show);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                UserResumeIdentity identity = new UserResumeIdentity();
                identity.work_type = object.optString("pid");
                identity.work_type_child = object.optString("id");
                identities.add(identity);
                // The comma goes before every label except the first, so two elements A-a and B-b
                // give "A-a,B-b".
                if (text.length() > 0) {
                    text.append(",");
                }
                text.append(object.optString("pname")).append("-").append(object.optString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // mIdentity is replaced on every call, becoming "[]" when the array is empty.
        mIdentity = new Gson().toJson(identities);
        mEtWorkType.setText(text.toString());
    }

    //保存简历
    private void saveResume() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("ralename", mEtName.getText().toString().trim());
        // "1" for the boy box, "2" for the girl box, empty when neither is checked.
        map.put("sex", mCheckboxBoy.isChecked() ? "1" : mCheckboxGirl.isChecked() ? "2" : "");
        // Sends the JSON held in mIdentity, not the label shown in mEtWorkType.
        map.put("identity", mIdentity);
        map.put("age", mEtAge.getText().toString().trim());
        map.put("height", mEtHeight.getText().toString().trim());
        map.put("education", mEtEducation.getText().toString().trim());
        map.put("address", mEtCity.getText().toString().trim());
        map.put("work", mEtWorkYear.getText().toString().trim());
        RetrofitClient.getInstance(this).createBaseApi().editUserResume(map, new BaseObserver<BaseResponse>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse response) {
                // The projects are sent only from this success callback, so they go out only after
                // the resume fields have been saved.
                saveProjects();
            }
        });
    }

    //保存项目经验
    private void saveProjects() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        // The whole current list goes as one JSON array, including rows added or edited on this
        // screen.
        map.put("project_list", new Gson().toJson(mProjectDelegate.getData()));
        RetrofitClient.getInstance(this).createBaseApi().addResmeProject(map, new BaseObserver<BaseResponse>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse response) {
                ToastUtils.showShort("保存成功");
                // The screen closes only after both requests have succeeded.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (mWorkExperienceDialog != null) {
            mWorkExperienceDialog.dismiss();
            mWorkExperienceDialog = null;
        }
    }
}
