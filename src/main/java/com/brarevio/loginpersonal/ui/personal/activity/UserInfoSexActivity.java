/*
 * Lets the user pick a sex, male or female, and saves it. onCreate sets the layout, calls onReady
 * to wire the two rows and preselect one from the "sex" extra, then registers the header save
 * button. Choices and the save click share one onClick, which updates the int field sex. Saving
 * sends sex as a string parameter; on response RESULT_OK is set, the user record is reloaded and
 * stored, and the activity finishes. selectSex keeps the selected row id so only one row shows its
 * check image.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.api.UserManager;

import java.util.HashMap;

/**
 * 编辑用户信息 Activity
 */
public class UserInfoSexActivity extends BaseActivity implements View.OnClickListener {

    private View maleLayout;
    private View femaleLayout;
    private TextView saveText;
    private View saveLayout;

    /**
     * 1 means male and 2 means female, the values sent on save.
     */
    private int sex;
    private UserVo userVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(ResourceIds.Layouts.user_info_sex_layout);

        onReady();

        setUpSaveButton();
    }

    @Override
    public void onReady() {
        super.onReady();
        maleLayout = findViewById(ResourceIds.IdResources.user_male_layout);
        femaleLayout = findViewById(ResourceIds.IdResources.user_female_layout);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);

        // A missing extra and the value 0 both become 1, male; any other value besides 1
        // preselects female without changing sex itself, so saving without a tap sends that value
        // unchanged.
        sex = getIntent().getIntExtra("sex",1);
        if(sex==0){
            sex=1;
        }
        if(sex==1){
            selectSex(ResourceIds.IdResources.user_male_layout);
        }else{
            selectSex(ResourceIds.IdResources.user_female_layout);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId==ResourceIds.IdResources.user_male_layout){
            sex=1;
            selectSex(ResourceIds.IdResources.user_male_layout);
        }else if(viewId==ResourceIds.IdResources.user_female_layout){
            sex=2;
            selectSex(ResourceIds.IdResources.user_female_layout);
        }else if (viewId == ResourceIds.IdResources.head_right_layout) {
            HashMap<String,String> params = new HashMap<String, String>();
            // onLoadStart is called before the request, and the params map is built fresh for each
            // save.
            onLoadStart();
            params.put("sex",String.valueOf(sex));
            request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                @Override
                public void onResponse(Object response) {
                    setResult(RESULT_OK);
                    loadUserInfo();
                    finish();
                }
            });

        }
    }

    /**
     * -1 means no row is selected yet, so the first selectSex call has nothing to uncheck.
     */
    private int selectedId=-1;
    public void selectSex(int id){
        // Tapping the already-selected row skips the uncheck, then checks it again, leaving it
        // visible.
        if(id!=selectedId && selectedId!=-1){
            setItemChecked(selectedId,false);
        }
        if(id!=-1){
            setItemChecked(id,true);
        }
        selectedId=id;
    }
    private void setItemChecked(int id,boolean checked) {
        RelativeLayout itemLayout = (RelativeLayout) findViewById(id);
        // Requires each row's RelativeLayout to hold its check ImageView as child index 1; another
        // order would break the cast or toggle the wrong view.
        ImageView imageView = (ImageView) itemLayout.getChildAt(1);
        if(checked){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
    }
    /**
     * 初始化标题栏保存按钮
     */
    private void setUpSaveButton() {
        saveText = (TextView) this.findViewById(ResourceIds.IdResources.head_right);
        saveText.setText(getString(ResourceIds.Strings.save));
        saveLayout = this.findViewById(ResourceIds.IdResources.head_right_layout);
        saveLayout.setOnClickListener(this);
    }

    /**
     * 重新加载用户数据
     */
    private void loadUserInfo() {
        // Fetches the user as a UserVo, keeps it in userVo and stores it through UserManager.
        request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                saveUser((UserVo) response);
            }

            public void saveUser(UserVo response) {
                userVo = (UserVo) response;
                UserManager.getInstance().saveUserInfo(userVo, UserInfoSexActivity.this);
            }
        });
    }
}
