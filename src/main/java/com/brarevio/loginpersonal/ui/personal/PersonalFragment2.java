/*
 * Shows the personal page: it inflates the data-bound layout, binds a PersonalClickHandler as
 * presenter, and sets up a header that fades in as the page scrolls. Every onResume reloads the
 * stored UserVo. With a user it shows the display name and a rounded avatar. Without one it shows
 * the login/register text and the default avatar, and it rewires the click listeners for that
 * state. initData and initHeader use binding, so they depend on onCreateView having run first.
 */
package com.brarevio.loginpersonal.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.util.TextFormatter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.databinding.PersonalBinding;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;

public class PersonalFragment2 extends BaseFragment {

    /**
     * Created in onCreateView; null before it.
     */
    PersonalBinding binding;
    /**
     * Pixel height of headLayout, used as the divisor for its fade alpha.
     */
    private int toolbarHeight;
    private UserVo user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, ResourceIds.Layouts.personal_layout, container, false);
        return binding.getRoot();
    }


    @Override public void initData() {
        PersonalClickHandler handler = new PersonalClickHandler(getBaseActivity());
        binding.setPresenter(handler);
        initHeader();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so the header matches the current login state after returning
        // from other screens.
        user = UserVo.get(getContext());
        if (user != null) {
            binding.personalName.setText(TextFormatter.getDisplayName(user));
            // Requests a webp image of defaultHeight by defaultHeight built from the user's head
            // image URL.
            String url = FrescoImageHelper.buildWebpUrl(user.getHeadImageUrl(), FrescoImageHelper.defaultHeight,
                    FrescoImageHelper.defaultHeight);
            // head_photo_default fills both image slots, and the rounding value is 65dp converted
            // to pixels.
            FrescoImageHelper.displayRounded(binding.uwHeaderView,
                    url,
                    ResourceIds.Drawables.head_photo_default,
                    ResourceIds.Drawables.head_photo_default,
                    DensityUtils.dpToPx(getContext(), 65.0F));

            // A single listener opens ProfileActivity from the avatar.
            View.OnClickListener li = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProfileActivity.class);
                    startActivity(intent);
                }
            };
            binding.uwHeaderView.setOnClickListener(li);
            binding.personalName.setOnClickListener(li);
            binding.personalName.setOnClickListener(null);


        } else {
            // No stored user: show the login/register prompt and the default avatar.
            binding.personalName.setText(getString(ResourceIds.Strings.personal_login_register));
            binding.uwHeaderView.setImageDrawable(getResources().getDrawable(ResourceIds.Drawables.head_photo_default));
            binding.uwHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast selects the addRequest overload that takes a LoginResultListener,
                    // passing no listener to run afterwards.
                    getBaseActivity().addRequest((LoginResultListener) null);
                }
            });
            binding.personalName.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void initHeader() {
        // Both header layouts get the same size and padding, but only the first one's height is
        // kept for the fade. That first header starts fully transparent.
        toolbarHeight = adjustToolbarHeight(binding.headLayout);
        adjustToolbarHeight(binding.headLayout2);
        binding.headLayout.setAlpha(0);

        StatusBarUtils.setStatusBarTextMode(getActivity(), false);

        // setOnScrollChangeListener exists only from API 23, so on older devices the faded header
        // stays at alpha 0.
        if (Build.VERSION.SDK_INT >= 23) {
            binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha is scrollY divided by the header height. For example, 75px scrolled
                    // with a 150px header gives 0.5, and scrolling past the header gives values
                    // above 1.
                    binding.headLayout.setAlpha(v.getScrollY() / ((float) toolbarHeight));
                    // At the very top the status bar text mode resets and the setting icon
                    // background is tinted white. Any scroll switches to dark status bar text and
                    // a black tint, using SRC_IN to recolor the icon's pixels.
                    if (scrollY == 0) {
                        StatusBarUtils.setStatusBarTextMode(getActivity(), false);
                        binding.settingImage.getBackground()
                                .setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
                    } else {
                        StatusBarUtils.setDarkStatusBarText(getActivity());
                        binding.settingImage.getBackground()
                                .setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
                    }
                }
            });
        }
    }

    /**
     * Makes the view 50dp plus the status bar tall and pads its top by the status bar height, so
     * the 50dp content sits below the bar. For example, density 3 with a 72px bar gives 150+72 =
     * 222px, which is returned.
     */
    private int adjustToolbarHeight(View title) {
        ViewGroup.LayoutParams params = title.getLayoutParams();
        params.height = DensityUtils.dpToPx(title.getContext(), 50.0F) + StatusBarUtils.getStatusBarHeight(getContext());
        title.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        title.setLayoutParams(params);
        return params.height;
    }
}
