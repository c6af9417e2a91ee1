/*
 * A launcher screen whose only behavior is opening ScanActivity when the view with id btn is
 * tapped, so the scanning flow can be started on its own.
 */
package cn.lanlarex.opendoor.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.opendoor.R;
import cn.lanlarex.opendoor.ScanActivity;

public class DebugMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_main);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(DebugMainActivity.this, ScanActivity.class);
                startActivity(intent);


            }
        });

    }
}
