package com.brarevio.loginpersonal.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.activity.GetBackPwdActivity;
import com.brarevio.loginpersonal.ui.login.activity.Loginuwprotocolctivity;
import com.brarevio.loginpersonal.ui.login.api.LoginRepository;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.personal.activity.AboutActivity;
import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;
import com.brarevio.loginpersonal.ui.personal.activity.SettingActivity;
import com.brarevio.loginpersonal.ui.personal.activity.UserInfoActivity;
import com.sankuai.waimai.router.Router;
import com.lanlarex.jbInterceptor.JumpInterceptor;

public class PersonalClickHandler {

    /**
     * Supplies addRequest, request, startActivity and the Context for every callback, so one
     * handler serves one activity.
     */
    private final BaseActivity activity;

    public PersonalClickHandler(BaseActivity ac) {
        this.activity = ac;
    }


    public void onOrderListClick(View view) {
        // The navigation sits in loginResultListener, so it runs when BaseActivity calls the
        // listener back, not directly in the click.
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

    public void onMyActivityClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent();
                // The page address is the server-relative path resolved by ApiUrls.toServerUrl and
                // passed as the "url" extra, with "isShare" set to false on the same intent.
                intent.putExtra("url", ApiUrls.toServerUrl(PersonalUrls.myActivityPath));
                intent.putExtra("isShare", false);
                // The target is the interceptor's scheme prefix joined with "webPage", so the
                // prefix decides the scheme and the extras travel with the intent.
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
                // Same web page jump as onMyActivityClick, but with the feedback path from
                // ApiUrls.
                intent.putExtra("url", ApiUrls.toServerUrl(ApiUrls.feedbackCreatePath));
                intent.putExtra("isShare", false);
                JumpInterceptor.getInstance().interceptWithIntent(activity,
                        JumpInterceptor.getInstance().getSchemePrefix() + "webPage",
                        intent);
            }
        });
    }

    public void onSettingClick(View view) {
        // Settings opens without going through addRequest.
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

    public void onPersonalHeadClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                activity.startActivity(new Intent(activity, ProfileActivity.class));
            }
        });
    }

    /**
     * Account binding: the user's own info screen, where the account's details are edited.
     */
    public void onBindClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                activity.startActivity(new Intent(activity, UserInfoActivity.class));
            }
        });
    }

    /**
     * Security: changing the password through the three password recovery steps.
     */
    public void onSecurityClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent(activity, GetBackPwdActivity.class);
                // The phone comes from the "USER_INFO" preferences under "USER_INFO_MOBILE" and
                // falls back to an empty string when none is stored.
                intent.putExtra("phone", (String) SpUtils.get(activity, "USER_INFO", "USER_INFO_MOBILE", ""));
                activity.startActivity(intent);
            }
        });
    }

    public void onPrivacyClick(View view) {
        // Privacy and about pages open directly, with no addRequest step.
        activity.startActivity(new Intent(activity, Loginuwprotocolctivity.class));
    }

    public void onAboutClick(View view) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    public void onLogoutLayoutClick(View view) {
        // The layout row and the logout button share one confirm-and-logout path.
        onLogoutClick(view);
    }

    /**
     * Asks first; on confirm the server session ends, the local user is cleared and the home page
     * opens, as the settings screen's logout does.
     */
    public void onLogoutClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.personal_logout_confirm_title))
                .setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The response body is ignored. The local steps below run as soon as the
                        // request is issued and do not wait for its result.
                        activity.request(LoginRepository.getInstance().logout(), Object.class, new SimpleCallback<Object>() {
                            @Override
                            public void onResponse(Object o) {
                            }
                        });
                        // Clears the stored user, then posts false on the "login" LiveData so
                        // observers react. setValue needs the main thread, which dialog clicks run
                        // on.
                        UserManager.getInstance().logout(activity);
                        LiveDataBus.getInstance().getLiveData("login").setValue(false);
                        JumpInterceptor.getInstance().interceptPlain((Context) activity, JumpInterceptor.getInstance().getSchemePrefix() + "homePage");
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .show();
    }
}
