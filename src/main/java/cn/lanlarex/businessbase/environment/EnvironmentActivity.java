/*
 * Lists the known environments, ticks the one whose base URL matches the saved current URL, and
 * lets the user pick one or add one. The list comes from EnvironmentStore.loadEnvironments and the
 * EnvironmentFile preferences, and the adapter holds the rows and the selection. Tapping a row
 * applies that environment through EnvironmentStore and then ends the process. The header's right
 * button opens EnvironmentAddActivity, and its saved entry comes back through onActivityResult
 * under request code 100.
 */
package cn.lanlarex.businessbase.environment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;

import java.util.List;

public class EnvironmentActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected TextView titleView;

    protected TextView rightView;

    protected RecyclerView listView;

    protected EnvironmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.LayoutIds.activity_environment);
        initViews();
        // initViews must run first because loadEnvironments writes into the adapter that initViews
        // creates.
        loadEnvironments();
    }

    public void initViews() {
        titleView = (TextView)findViewById(R2.IdIds.head_title);
        rightView =  (TextView)findViewById(R2.IdIds.head_right);
        listView =  (RecyclerView)findViewById(R2.IdIds.environment_rv);

        titleView.setText("运行环境设置");
        rightView.setText("添加");

        adapter = new EnvironmentAdapter();
        // The adapter reports row taps through this AdapterView-style listener with a null parent,
        // so onItemClick relies only on the position.
        adapter.setOnItemClickListener(this);

        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);

        rightView.setOnClickListener(this);
    }


    protected void loadEnvironments(){
        List<EnvironmentVo> vos = EnvironmentStore.loadEnvironments(this);
        // The current environment is stored by its base URL rather than by index, so the tick
        // follows the entry even if list order changes. A missing value leaves the selection at
        // -1, so no row is ticked.
        String currUrl = (String)SpUtils.get(this,"EnvironmentFile","ENVIRONMENT_CURR","");
        int selection = indexOfUrl(vos,currUrl);

        adapter.setItems(vos);
        adapter.setSelectedIndex(selection);
        adapter.notifyDataSetChanged();
    }

    protected int indexOfUrl(List<EnvironmentVo> vos, String url){
        if (vos == null || TextUtils.isEmpty(url)){
            return -1;
        }
        for (int i=0; i< vos.size(); i++){
            if (url.equalsIgnoreCase(vos.get(i).getUwBaseUrl())){
                return i;
            }
        }
        return -1;
    }

    protected void switchEnvironment(EnvironmentVo vo){
        // Entries without a base URL are refused with a toast before anything is written or
        // applied.
        if (vo == null || TextUtils.isEmpty(vo.getUwBaseUrl())){
            ToastUtils.show(this,"切换环境失败，目标为null");
            return;
        }
        EnvironmentStore.applyEnvironment(this,vo);
        restartApp();
    }

    protected void restartApp(){
        ToastUtils.show(this, "App将关闭，请手动重启");
        // Ends the whole process rather than just this activity, so every static field set under
        // the previous environment goes away with it.
        System.exit(0);
    }

    public void openAddPage(){
        Intent intent = new Intent(this,EnvironmentAddActivity.class);
        // Request code 100 must match the check in onActivityResult.
        startActivityForResult(intent,100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EnvironmentVo vo = adapter.getItem(position);
        switchEnvironment(vo);
    }

    @Override
    public void onClick(View v) {
        openAddPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries data is used, so backing out of the add page leaves the
        // list as it was. The returned entry is appended to the adapter without reloading from the
        // store.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null){
            EnvironmentVo vo = data.getParcelableExtra("EnvironmentVo");
            adapter.addItem(vo);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
