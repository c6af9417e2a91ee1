/*
 * Hosts the cancellation list: onCreate sets the layout and calls onReady, which sets the title
 * and places a new DeskLongCancelListFragment in the content container.
 */
package cn.lanlarex.lease;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

public class DeskLongCancelListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_long_cancel_list);
        onReady();
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.cancel_list_head);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new DeskLongCancelListFragment()).commit();
    }

}
