/*
 * Shown after a refund request succeeds. It offers a route to the home page or to the list of
 * cancellations, and it sends the header back button and the hardware back key to the home page as
 * well. navigateHome passes its argument as the "ToMain" extra with FLAG_ACTIVITY_CLEAR_TOP to the
 * "homePage" route through JumpInterceptor, then finishes this screen. The home button passes 0,
 * and both back paths pass 0x00000004.
 */
package cn.lanlarex.lease;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.lanlarex.jbInterceptor.JumpInterceptor;

public class CancelRentSuccessActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_rent_success);
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();
        setTitleRes(R.string.apply_cancel_desk);
        findViewById(R.id.tv_tomain).setOnClickListener(this);
        findViewById(R.id.tv_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_tomain) {
            navigateHome(0);
        } else if (i == R.id.tv_list) {
            // Opens the cancellation list on top of this screen without finishing it.
            startActivity(new Intent(CancelRentSuccessActivity.this, DeskLongCancelListActivity.class));
        }
    }

    @Override
    protected void onHeadBackClick() {
       navigateHome(0x00000004);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through navigateHome instead of the default back
        // handling; other keys go to the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            navigateHome(0x00000004);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void navigateHome(int ToMain){
        Intent intent4 = new Intent();
        intent4.putExtra("ToMain", ToMain);
        intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JumpInterceptor.getInstance().interceptWithIntent(CancelRentSuccessActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "homePage", intent4);
        finish();
    }
}
