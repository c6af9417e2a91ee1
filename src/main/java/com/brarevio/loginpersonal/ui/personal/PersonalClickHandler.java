package com.brarevio.loginpersonal.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.ApiUrls;

import com.brarevio.loginpersonal.ui.personal.activity.SettingActivity;
import com.sankuai.waimai.router.Router;
import com.lanlarex.jbInterceptor.JumpInterceptor;

/**
 * Data-binding presenter for the personal layout. Each method takes a View to match a layout
 * onClick binding. Every entry except settings hands its navigation to a LoginResultListener
 * passed to activity.addRequest instead of navigating directly.
 */
public class PersonalClickHandler {

    /**
     * This activity launches every target screen and receives all addRequest calls.
     */
    private final BaseActivity activity;

    public PersonalClickHandler(BaseActivity ac) {
        this.activity = ac;
    }


    /**
     * The target screen is chosen only by the router URI string.
     */
    public void onOrderListClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Router.startUri(activity, "brarevio://orderList");

            }
        });
    }

    public void onDeskBookingClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Router.startUri(activity, "brarevio://desk_booking_list");

            }
        });
    }

    public void onVisitorClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Router.startUri(activity, "brarevio://bookingVisitorList");

            }
        });
    }

    /**
     * Opens the "webPage" scheme target with the my-activity path resolved against the server and
     * sharing turned off.
     */
    public void onMyActivityClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent();
                intent.putExtra("url", ApiUrls.toServerUrl(PersonalUrls.myActivityPath));
                intent.putExtra("isShare", false);
                JumpInterceptor.getInstance().interceptWithIntent(activity,
                        JumpInterceptor.getInstance().getSchemePrefix() + "webPage",
                        intent);
            }
        });
    }

    public void onCouponClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                activity.addRequest(new LoginResultListener() {
                    @Override
                    public void loginResultListener() {
                        Router.startUri(activity, "brarevio://couponList");
                    }
                });
            }
        });
    }

    /**
     * Opens the "Face" scheme target with no extras.
     */
    public void onFaceClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                JumpInterceptor.getInstance()
                        .interceptPlain((Context) activity, JumpInterceptor.getInstance().getSchemePrefix() + "Face");
            }
        });
    }

    public void onFeedbackClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent();
                intent.putExtra("url", ApiUrls.toServerUrl(ApiUrls.feedbackCreatePath));
                intent.putExtra("isShare", false);
                JumpInterceptor.getInstance().interceptWithIntent(activity,
                        JumpInterceptor.getInstance().getSchemePrefix() + "webPage",
                        intent);
            }
        });
    }

    /**
     * Settings is the only entry opened directly, without addRequest.
     */
    public void onSettingClick(View view) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }


    public void onCompanyClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Router.startUri(activity, "brarevio://CompanyList");
            }
        });
    }


}
