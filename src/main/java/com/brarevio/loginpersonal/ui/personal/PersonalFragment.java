/*
 * Shows the user's personal page: name, avatar, face-photo status and coupon count, plus entries
 * that open order lists, coupons, company, feedback, activities, settings and face capture. On
 * each onStart it paints the user cached by UserManager, then asks the server for fresh user info;
 * on arrival that is saved, the per-user counts are requested, and refreshUserInfo repaints with
 * both. Most entries go through requireLogin, handing the host activity a callback that navigates,
 * usually to a route string built from PaymentParser's scheme. Views are looked up in
 * onCreateView, and click listeners are attached in onActivityCreated, once getView() returns the
 * inflated layout.
 */
package com.brarevio.loginpersonal.ui.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.HttpCallback;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.bean.UserData;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;
import com.brarevio.loginpersonal.ui.personal.activity.SettingActivity;
import com.lanlarex.payment.PaymentParser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Last cookie value read from the "CookieFile" preferences in onStart; it is only replaced
     * when the stored value differs.
     */
    private String cookie;

    /**
     * Every view id routed to onClick by bindClickListeners; each must exist in
     * personal_fragment_layout, since the lookup result is used without a null check. Adding an
     * entry here also needs a matching branch in onClick.
     */
    int[] clickIds = {R.id.personal_my_info, R.id.personal_my_order_ll, R.id.order_meeting_room_ll,
            R.id.order_station_ll, R.id.personal_all_order_ll, R.id.order_refund_ll,
            R.id.personal_coupon_ll, R.id.personal_name, R.id.personal_setting,
            R.id.personal_feedback_ll, R.id.personal_company_ll, R.id.order_place_ll,
            R.id.personal_place_order_ll, R.id.personal_cancel_order_ll, R.id.order_cupboard_layout,
            R.id.personal_my_activity_ll, R.id.personal_face_ll};

    UWImageView headImage;
    TextView nameText;
    TextView couponNumText;//优惠券数量
    TextView unreadMessageText;//未使用优惠券数量
    RelativeLayout companyLayout;

    /**
     * Starts hidden on each refresh and fades in as the scroll view moves away from the top.
     */
    RelativeLayout titleLayout;//导航条，页面滚动后出现

    RelativeLayout cupboardLayout;
    TextView cancelRentNumText;//退租数量

    TextView groupHeadTitle;//<-group head 的title

    /**
     * Starts as the cached copy from UserManager and is replaced by the server response in
     * loadUserInfo; refreshUserInfo treats null as signed out.
     */
    private UserVo user;
    /**
     * Per-user counts from fetchUserData; null until that request returns, and cleared in onStart
     * so old counts are not shown while new ones load.
     */
    public UserData userData;
    ScrollView scrollView;
    ImageView settingButton;

    RelativeLayout faceLayout;
    TextView faceHintText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are cached here so refreshUserInfo can reach them later; until this runs nameText
        // is null and refreshUserInfo does nothing.
        View view = createView(inflater, container, R.layout.personal_fragment_layout);
        findViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are bound here rather than in onCreateView because getView() only returns the
        // layout after onCreateView has finished.
        bindClickListeners();
    }

    private void bindClickListeners() {
        for (int id : clickIds) {
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    private void findViews(View view) {
        headImage = (UWImageView) view.findViewById(R.id.uw_header_view);
        nameText = (TextView) view.findViewById(R.id.personal_name);
        couponNumText = (TextView) view.findViewById(R.id.personal_coupon_num);
        unreadMessageText = (TextView) view.findViewById(R.id.personal_unread_message);
        companyLayout = (RelativeLayout) view.findViewById(R.id.personal_company_ll);
        titleLayout = (RelativeLayout) view.findViewById(R.id.group_head_title_layout);
        cupboardLayout = (RelativeLayout) view.findViewById(R.id.order_cupboard_layout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        cancelRentNumText = (TextView) view.findViewById(R.id.order_cancel_rent_num);
        groupHeadTitle = (TextView) view.findViewById(R.id.group_head_title);
        settingButton = (ImageView) view.findViewById(R.id.personal_setting);
        faceLayout = (RelativeLayout) view.findViewById(R.id.personal_face_ll);
        faceHintText = (TextView) view.findViewById(R.id.personal_face_hint);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        user = null;
        // The cached user is assigned first so refreshUserInfo can paint a name and avatar at
        // once, before the network request below returns.
        user = UserManager.getInstance().loadUserInfo(getBaseActivity());
        // Clearing the counts makes this first refresh show an empty coupon label and hide the
        // badge until loadUserData supplies fresh numbers.
        userData=null;
        refreshUserInfo();
        String cookie = (String) SpUtils.get(getActivity(), "CookieFile", WebCookieManager.userIdCookieKey, "");
        if (!TextUtils.equals(cookie, this.cookie)) {
            this.cookie = cookie;
        }
        // Runs on every onStart, so returning from any screen reloads the user and then the
        // counts.
        loadUserInfo();
    }

    /**
     * Called once from onStart with the cached user and again after each fetchUserData response,
     * so every view it touches is set on both branches and both scroll listeners are replaced on
     * each call.
     */
    public void refreshUserInfo() {
        // Skips all work when findViews has not run yet.
        if (nameText != null) {
            // The signed-in layout needs both the host activity's isIntercepted() to report true
            // and a non-null user; otherwise the login prompt is shown.
            if (getBaseActivity().isIntercepted() && user != null) {
                nameText.setTextSize(17);
                nameText.setText(user.getRealname() == null ? "" : user.getRealname());
                // Requests a webp image of defaultWidth on both sides, then draws it rounded with
                // a 65dp radius, falling back to the default head photo while loading or on
                // failure.
                String url = FrescoImageHelper.buildWebpUrl(user.getHeadImageUrl(), FrescoImageHelper.defaultWidth, FrescoImageHelper.defaultWidth);
                FrescoImageHelper.displayRounded(getActivity(), headImage, url, R.drawable.head_photo_default, R.drawable.head_photo_default,
                        DensityUtils.dp2px(getContext(), 65.0F));
                // When signed in the avatar is not clickable; the else branch gives it a listener
                // that starts login instead.
                headImage.setOnClickListener(null);
                // updateFaceHint reads user directly, so it is only reached on this branch where
                // user is known to be non-null.
                updateFaceHint();
            } else {
                nameText.setText(getString(R.string.personal_login_register));
                nameText.setTextSize(15);
                headImage.setImageDrawable(getResources().getDrawable(R.drawable.head_photo_default));
                headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        requireLogin(null);
                    }
                });
            }

            //更改UI上的数据
            if (userData!=null){
                if (userData.getMeetingRoomOrderCnt()>0){
                }
                if (userData.getProductOrderCnt()>0){
                }
                if (userData.getRentOrderCnt()>0){
                }
                // With a count of 3 the label becomes "3" followed by the personal_coupon_num
                // string; a count of 0 leaves it empty and the badge below gone.
                couponNumText.setText(userData.getCouponCnt()==0?"":TextUtils.concat(String.valueOf(userData.getCouponCnt()),
                        getString(R.string.personal_coupon_num)));
                unreadMessageText.setVisibility(userData.getCouponCnt()==0?View.GONE:View.VISIBLE);
            }else{
                couponNumText.setText("");
                unreadMessageText.setVisibility(View.GONE);
            }


            groupHeadTitle.setText(R.string.personal_title);
            titleLayout.setVisibility(View.GONE);
            // Returns false so the ScrollView still receives the touch and scrolls normally; this
            // listener only restyles the header during drags.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            if (v.getScrollY() == 0) {
                                titleLayout.setVisibility(View.GONE);
                                settingButton.setBackgroundResource(R.drawable.personal_setting);
                            } else {
                                // Alpha grows with scroll distance and reaches 1 after 23dp; on a
                                // 2x screen 23dp is 46px, so a scrollY of 23px gives an alpha of
                                // 0.5.
                                titleLayout.setAlpha((float) v.getScrollY() / DensityUtils.dp2px(getActivity(), 23.0F));
                                titleLayout.setVisibility(View.VISIBLE);
                                settingButton.setBackgroundResource(R.drawable.personal_setting_black);
                            }
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });
            // Scroll-change callbacks need API 23; they catch the list settling back at the top
            // after a fling, when no further ACTION_MOVE arrives to hide the header.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY == 0) {
                            titleLayout.setVisibility(View.GONE);
                            settingButton.setBackgroundResource(R.drawable.personal_setting);
                        }
                    }
                });
            }
        }

    }

    /**
     * The listener is handed to the host activity's addRequest; a null listener supplies no
     * follow-up action after login.
     */
    private void requireLogin(LoginResultListener listener) {
        getBaseActivity().addRequest(listener);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Each branch matches one id from clickIds; apart from the settings and cupboard entries,
        // the navigation sits inside a LoginResultListener passed to requireLogin.
        if (v.getId() == R.id.personal_my_info) {
            requireLogin(new LoginResultListener() {
                        @Override
                        public void loginResultListener() {
                            Intent intent = new Intent(getActivity(), ProfileActivity.class);
                            startActivity(intent);
                        }
                    }
            );
        } else if (v.getId() == R.id.personal_my_order_ll) {
            requireLogin(new LoginResultListener() {
                            @Override
                            public void loginResultListener() {
                                PaymentParser.getInstance().jump((Context) getActivity(), PaymentParser.getInstance().getScheme() + "bookingVisitorList");
                            }
                        }
            );


        } else if (v.getId() == R.id.order_meeting_room_ll) {
            requireLogin(new LoginResultListener() {
                            @Override
                            public void loginResultListener() {
                                Intent intent = new Intent();
                                // The meeting-room, station and place entries all open the same
                                // orderList route and differ only in the order_cate extra (0, 1
                                // and 3).
                                intent.putExtra("order_cate", 0);
                                PaymentParser.getInstance().jump(getActivity(), PaymentParser.getInstance().getScheme() + "orderList", intent);
                            }
                        }
            );

        } else if (v.getId() == R.id.order_station_ll) {
            requireLogin(new LoginResultListener() {
                            @Override
                            public void loginResultListener() {
                                Intent intent = new Intent();
                                intent.putExtra("order_cate", 1);
                                PaymentParser.getInstance().jump(getActivity(), PaymentParser.getInstance().getScheme() + "orderList", intent);
                            }
                        }
            );

        } else if (v.getId() == R.id.personal_all_order_ll) {
            requireLogin(new LoginResultListener() {
                            @Override
                            public void loginResultListener() {
                                PaymentParser.getInstance().jump((Context) getActivity(), PaymentParser.getInstance().getScheme() + "orderList");
                            }
                        }
            );

        } else if (v.getId() == R.id.order_refund_ll) {
            requireLogin(new LoginResultListener() {
                @Override
                public void loginResultListener() {
                    PaymentParser.getInstance().jump((Context) getActivity(), PaymentParser.getInstance().getScheme() + "RefundList");
                }
            });
        } else if (v.getId() == R.id.personal_coupon_ll) {
            requireLogin(new LoginResultListener() {
                            @Override
                            public void loginResultListener() {
                                PaymentParser.getInstance().jump((Context) getActivity(), PaymentParser.getInstance().getScheme() + "couponList");
                            }
                        }
            );
        } else if (v.getId() == R.id.personal_name) {
            // Tapping the name only starts login; no navigation follows.
            requireLogin(null);
        } else if (v.getId() == R.id.personal_setting) {
            // Settings opens without going through requireLogin.
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.personal_feedback_ll) {
            requireLogin(
                    new LoginResultListener() {
                        @Override
                        public void loginResultListener() {
                            Intent intent = new Intent();
                            // The feedback page is opened in the in-app web page route with
                            // sharing turned off, using the feedback path resolved against the
                            // server URL.
                            intent.putExtra("url",ApiUrls.toServerUrl(ApiUrls.feedbackCreatePath));
                            intent.putExtra("isShare",false);
                            PaymentParser.getInstance().jump(getActivity(),PaymentParser.getInstance().getScheme()+"webPage",intent);
                        }
                    }
            );

        } else if (v.getId() == R.id.personal_company_ll) {
            requireLogin(new LoginResultListener() {
                            @Override
                            public void loginResultListener() {
                                PaymentParser.getInstance().jump((Context) getActivity(),PaymentParser.getInstance().getScheme()+"CompanyList");
                            }
                        }
            );

        } else if (v.getId() == R.id.order_place_ll) {
            requireLogin(new LoginResultListener() {
                            @Override
                            public void loginResultListener() {
                                Intent intent = new Intent();
                                intent.putExtra("order_cate", 3);
                                PaymentParser.getInstance().jump(getActivity(), PaymentParser.getInstance().getScheme() + "orderList", intent);
                            }
                        }
            );

        } else if (v.getId() == R.id.personal_place_order_ll) {
            requireLogin(new LoginResultListener() {
                @Override
                public void loginResultListener() {
                    PaymentParser.getInstance().jump((Context) getBaseActivity(),PaymentParser.getInstance().getScheme()+"PlaceOrderList");
                }
            });
        } else if (v.getId() == R.id.personal_cancel_order_ll) {
            requireLogin(new LoginResultListener() {
                @Override
                public void loginResultListener() {
                    PaymentParser.getInstance().jump((Context) getBaseActivity(),PaymentParser.getInstance().getScheme()+"DeskLongCancelList");
                }
            });
        } else if (v.getId() == R.id.order_cupboard_layout) {
            // The cupboard order list opens directly without going through requireLogin, using
            // PersonalUrls.orderListUrl as given.
            Intent intent = new Intent();
            intent.putExtra("url",PersonalUrls.orderListUrl);
            intent.putExtra("isShare",false);
            PaymentParser.getInstance().jump(getActivity(),PaymentParser.getInstance().getScheme()+"webPage",intent);
        } else if (v.getId() == R.id.personal_my_activity_ll) {
            requireLogin(new LoginResultListener() {
                @Override
                public void loginResultListener() {
                    Intent intent = new Intent();
                    intent.putExtra("url",ApiUrls.toServerUrl(PersonalUrls.myActivityPath));
                    intent.putExtra("isShare",false);
                    PaymentParser.getInstance().jump(getActivity(),PaymentParser.getInstance().getScheme()+"webPage",intent);
                }
            });

        } else if (v.getId() == R.id.personal_face_ll) {
            requireLogin(new LoginResultListener() {
                @Override
                public void loginResultListener() {
                    openFaceRecognition();
                }
            });
        }
    }

    /**
     * Started for a result with request code 3, which onActivityResult answers by reloading the
     * user so the face hint reflects the new photo.
     */
    public void openFaceRecognition() {
        Intent intent = new Intent();
        PaymentParser.getInstance().jumpForResult(getActivity(),PaymentParser.getInstance().getScheme()+"Face",intent,3);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 只取请求码的低 16 位
        requestCode = requestCode & 0x0000ffff;

        if (requestCode == 519 && resultCode == Activity.RESULT_OK) {
            loadUserInfo();
        }

        // Only drops the counts; the page shows them empty at the next refreshUserInfo, which
        // happens in onStart.
        if (requestCode == 543 && resultCode == Activity.RESULT_OK) {
            userData=null;
        }

        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            loadUserInfo();
        }
    }

    /**
     * Fetches the user, stores it in the field and through UserManager, then chains loadUserData,
     * which triggers the repaint. Errors are reported as handled by returning true and leave the
     * cached user and page as they were.
     */
    private void loadUserInfo() {
        getBaseActivity().request(UserManager.getInstance().fetchUserInfo(), UserVo.class,
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        onUserLoaded((UserVo) response);
                    }

                    public void onUserLoaded(UserVo vo) {
                        user = vo;
                        UserManager.getInstance().saveUserInfo(vo, getBaseActivity());
                        loadUserData();
                    }

                    @Override
                    public boolean onErrorr(HttpError error) {
                        return true;
                    }
                }
        );
    }

    /**
     * The face row shows the "updated" text when the user has a face image URL and the "not
     * updated" text when it is null or empty.
     */
    private void updateFaceHint() {
        if (TextUtils.isEmpty(user.getFaceImg())) {
            faceHintText.setText(getString(R.string.personal_unupdate_text));
        } else {
            faceHintText.setText(getString(R.string.personal_updated_text));
        }
    }

    /**
     * Second step of the chain started by loadUserInfo; its response is stored and the whole page
     * is repainted, so the coupon count appears only after both requests succeed.
     */
    private void loadUserData() {
        getBaseActivity().request(UserManager.getInstance().fetchUserData(), UserData.class, false, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                onUserDataLoaded((UserData)response);
            }

            public void onUserDataLoaded(UserData data) {
                userData=data;
                refreshUserInfo();
            }
        });
    }


}
