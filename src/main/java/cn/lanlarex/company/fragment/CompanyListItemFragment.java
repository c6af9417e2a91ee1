/*
 * Displays one company as a card: background image, logo, name (with an extra icon for
 * authentication status 3), member count and type labels. newInstance packs the layout id and
 * company into the arguments, and initData reads the company back, binds the views, then fills
 * them. setCompany replaces the company and refills the card, and a tap opens the company's main
 * page with request code 2565.
 */
package cn.lanlarex.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.flowlayout.FlowLayout;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.List;

public class CompanyListItemFragment extends BaseFragment implements View.OnClickListener {

    UWImageView backgroundImage;
    UWTextImageView logoImage;
    TextView nameView;
    ImageView vipIcon;
    LinearLayout nameLayout;
    FlowLayout labelLayout;
    TextView memberCountView;

    /**
     * Null until initData reads it or setCompany sets it; bindData does nothing while it is null.
     */
    private CompanyVo company;

    public static CompanyListItemFragment newInstance(int layout, CompanyVo company) {

        Bundle args = new Bundle();
        args.putInt("layout_fragment", layout);
        args.putParcelable("CompanyVo", company);
        CompanyListItemFragment fragment = new CompanyListItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, getLayoutFromArgs(R2.layout.fragment_company_list_item));
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            company = getArguments().getParcelable("CompanyVo");
        }

        initViews();
        bindData();
    }

    @Override
    public void initViews() {
        backgroundImage = (UWImageView) getView().findViewById(R2.id.company_list_item_bg);
        logoImage = (UWTextImageView) getView().findViewById(R2.id.company_list_item_logo);
        nameView = (TextView) getView().findViewById(R2.id.company_list_item_name);
        vipIcon = (ImageView) getView().findViewById(R2.id.company_list_item_vip);
        nameLayout = (LinearLayout) getView().findViewById(R2.id.company_list_item_name_ll);
        labelLayout = (FlowLayout) getView().findViewById(R2.id.company_list_item_label_ll);
        memberCountView = (TextView) getView().findViewById(R2.id.company_list_item_member);

        getView().findViewById(R2.id.uw_root_layout).setOnClickListener(this);
    }

    /**
     * Rebinding here needs initViews to have run already, since bindData writes straight into the
     * views.
     */
    public void setCompany(CompanyVo company) {
        this.company = company;
        bindData();
    }

    public CompanyVo getCompany() {
        return company;
    }

    private void bindData() {
        if (company == null) return;

        // The background is requested at screen width by 150dp, and only two of its corner-radius
        // arguments are 10dp. The logo is requested at 100dp square, with four radius arguments at
        // 10dp.
        String url = FrescoImageHelper.buildWebpUrl(company.getBackgroundImage(),
                DisplayUtils.getScreenWidth(), DensityUtils.dp2px(getContext(), 150));
        FrescoImageHelper.displayCornerRounded(getActivity(),
                backgroundImage, url,
                0,
                0,
                DensityUtils.dp2px(getContext(), 10),
                DensityUtils.dp2px(getContext(), 10),
                0, 0);

        // The logo view is also given the company name as text.
        logoImage.setText(company.getName());
        String imageUrl = FrescoImageHelper
                .buildWebpUrl(company.getLogo(), DensityUtils.dp2px(getContext(), 100), DensityUtils.dp2px(getContext(), 100));
        FrescoImageHelper.displayCornerRounded(getActivity(),
                logoImage, imageUrl,
                0,
                0,
                DensityUtils.dp2px(getContext(), 10),
                DensityUtils.dp2px(getContext(), 10),
                DensityUtils.dp2px(getContext(), 10),
                DensityUtils.dp2px(getContext(), 10));

        if (company.getAuthenticateStatus() == 3) {
            // 名称最大宽度 = (屏宽 - (34dp + 31dp) * 2) * 2
            int maxNameWidth = DisplayUtils.getScreenWidth()
                    - DensityUtils.dp2px(getContext(), 34 + 31) * 2;

            maxNameWidth *= 2;

            SpannableStringBuilder ss = CompanyUtils.
                    buildImageSpanText(getActivity(), nameView.getPaint(), maxNameWidth, company.getName(), R2.drawable.company_auth_icon);
            nameView.setText(ss);
        } else {
            nameView.setText(company.getName());
        }

        // The VIP icon is hidden in every case.
        vipIcon.setVisibility(View.GONE);
        // userCnt both chooses the plural form and fills in the number; for example, 1 picks the
        // singular form.
        memberCountView.setText(getResources().getQuantityString(R2.plurals.company_member_count, company.getUserCnt(), company.getUserCnt()));

        labelLayout.setGravity(0);
        labelLayout.setMaxLines(1);
        // Old labels are cleared first so rebinding does not stack duplicates; gravity 0 and a
        // one-line cap set how the labels are laid out.
        labelLayout.removeAllViews();
        List<View> labels = CompanyUtils.createLabelViews(getActivity(), company.getType(), R2.layout.view_company_label_l);
        if (labels != null) {
            for (View label : labels) {
                labelLayout.addView(label);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Needs a bound company, since its id is read directly. 2565 is the code
        // CompanyListFragment.onActivityResult checks.
        Intent intent = new Intent(getActivity(), CompanyMainActivity.class);
        intent.putExtra("id", company.getId());
        startActivityForResult(intent, 2565);
    }
}
