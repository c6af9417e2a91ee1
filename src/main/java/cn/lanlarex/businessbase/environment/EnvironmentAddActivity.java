/*
 * Form for a new environment: it reads a name and four URLs and checks the three required ones. It
 * stores the entry through EnvironmentStore.saveEnvironment and returns it to the calling screen
 * as a Parcelable extra. The header's right button starts the save; a failed check shows a toast
 * and keeps the form open.
 */
package cn.lanlarex.businessbase.environment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.www.utils.ToastUtils;

public class EnvironmentAddActivity extends Activity implements View.OnClickListener {

    TextView titleView;

    TextView rightView;

    EditText nameInput;

    EditText baseUrlInput;

    EditText authUrlInput;

    EditText webUrlInput;

    EditText imgUrlInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.LayoutIds.activity_environment_add);
        initViews();
    }

    public void initViews(){
        titleView = (TextView)findViewById(R2.IdIds.head_title);
        rightView = (TextView)findViewById(R2.IdIds.head_right);

        nameInput = (EditText)findViewById(R2.IdIds.environment_name);
        baseUrlInput = (EditText)findViewById(R2.IdIds.environment_base);
        authUrlInput = (EditText)findViewById(R2.IdIds.environment_auth_base);
        webUrlInput = (EditText)findViewById(R2.IdIds.environment_web_base);
        imgUrlInput = (EditText)findViewById(R2.IdIds.environment_img_url);

        titleView.setText("运行环境设置");
        rightView.setText("保存");
        rightView.setOnClickListener(this);
    }

    public void saveEnvironment(){
        String baseUrl = baseUrlInput.getText().toString().trim();
        String authUrl = authUrlInput.getText().toString().trim();
        String webUrl = webUrlInput.getText().toString().trim();
        String imgUrl = imgUrlInput.getText().toString().trim();

        if (TextUtils.isEmpty(baseUrl) || baseUrl.length() < 8) {
            ToastUtils.show(this, "请输入BaseUrl");
            return;
        }
        if (TextUtils.isEmpty(authUrl) || authUrl.length() < 8) {
            ToastUtils.show(this, "请输入AuthBaseUrl");
            return;
        }
        if (TextUtils.isEmpty(webUrl) || webUrl.length() < 8) {
            ToastUtils.show(this, "请输入WebBaseUrl");
            return;
        }
        // ImgUrl只做提示，不阻止保存
        if (TextUtils.isEmpty(imgUrl) || imgUrl.length() < 8) {
            ToastUtils.show(this, "请输入ImgUrl");
        }

        EnvironmentVo vo = new EnvironmentVo();
        // The name is neither trimmed nor required; when it is empty the list shows the base URL
        // instead.
        vo.setName(nameInput.getText().toString());
        vo.setUwBaseUrl(baseUrl);
        vo.setUwAuthBaseUrl(authUrl);
        vo.setUwWebBaseUrl(webUrl);
        vo.setImgUrl(imgUrl);

        // The store replaces any saved entry with the same base URL, compared ignoring case,
        // instead of adding a second one.
        EnvironmentStore.saveEnvironment(this,vo);

        Intent intent = new Intent();
        // The "EnvironmentVo" key and RESULT_OK are exactly what
        // EnvironmentActivity.onActivityResult checks for.
        intent.putExtra("EnvironmentVo", vo);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the header's right view is given this listener; the id check keeps any other view
        // that shares it from saving.
        if (id == R2.IdIds.head_right){
            saveEnvironment();
        }
    }
}
