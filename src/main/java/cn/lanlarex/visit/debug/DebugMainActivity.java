/*
 * Debug launcher screen: it inflates its layout through AppResourceIds and starts MyOrderActivity
 * whenever the btn view is clicked, giving a direct route to that screen.
 */
package cn.lanlarex.visit.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.visit.AppResourceIds;
import cn.lanlarex.visit.MyOrderActivity;

public class DebugMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.activity_debug_main);
        findViewById(AppResourceIds.ViewIds.btn)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    { Intent i = new Intent(DebugMainActivity.this, MyOrderActivity
                            .class);
                        startActivity(i);    }
                });
    }

}
