/*
 * Caches, once per inflated profile header view, the child widgets the header needs, so whoever
 * binds profile data can reach them through package-visible fields without repeated lookups. The
 * constructor does all the work: it receives the inflated root view, hands it to the base holder,
 * then resolves each field from a resource id in ResourceIds. The fields are left package-private
 * so code in the same adapter package can fill them directly.
 */
package com.brarevio.loginpersonal.ui.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.personal.widget.AutoSplitTextView;

/**
 * Each field is assigned exactly once, in the constructor, and is null if the inflated layout has
 * no view with the matching id.
 */
public class ProfileHeaderHolder extends BaseHolder {
    UWImageView backgroundImage;
    UWImageView headerImage;
    /**
     * Typed as the custom AutoSplitTextView rather than TextView, so the layout must use that
     * widget at this id or the cast in the constructor throws ClassCastException.
     */
    AutoSplitTextView nameText;
    TextView followText;
    ImageView sexImage;
    ImageView constellationImage;
    LinearLayout followLayout;
    ImageView followImage;
    TextView companyLabel;
    TextView companyText;
    RelativeLayout companyLayout;
    TextView communityLabel;
    TextView communityText;
    RelativeLayout communityLayout;
    TextView skillText;
    TextView skillDefault;
    TextView interestText;
    TextView interestDefault;
    RelativeLayout hometownLayout;
    TextView hometownDefault;
    RelativeLayout schoolLayout;
    TextView schoolDefault;
    View editLayout;
    View updateBackground;

    /**
     * The view must come from the profile header layout, since every lookup casts to a concrete
     * widget type and a mismatched layout fails at construction time rather than at bind time.
     */
    public ProfileHeaderHolder(View view) {
        super(view);
        backgroundImage = (UWImageView)view.findViewById(ResourceIds.id.group_main_header_background);
        headerImage = (UWImageView)view.findViewById(ResourceIds.id.proflie_header_view);
        nameText = (AutoSplitTextView)view.findViewById(ResourceIds.id.profile_name);
        sexImage = (ImageView)view.findViewById(ResourceIds.id.profile_sex);
        constellationImage = (ImageView)view.findViewById(ResourceIds.id.profile_constellation);
        followText = (TextView)view.findViewById(ResourceIds.id.profile_follow);
        followLayout = (LinearLayout)view.findViewById(ResourceIds.id.profile_header_follow_layout);
        followImage = (ImageView)view.findViewById(ResourceIds.id.profile_follow_image);
        companyLabel = (TextView)view.findViewById(ResourceIds.id.profile_header_user_info_company);
        companyText = (TextView)view.findViewById(ResourceIds.id.profile_header_user_info_company_text);
        companyLayout = (RelativeLayout)view.findViewById(ResourceIds.id.profile_header_user_info_company_layout);
        communityLabel = (TextView)view.findViewById(ResourceIds.id.profile_header_user_info_community);
        communityText = (TextView)view.findViewById(ResourceIds.id.profile_header_user_info_community_text);
        communityLayout = (RelativeLayout)view.findViewById(ResourceIds.id.profile_header_user_info_community_layout);
        skillText = (TextView)view.findViewById(ResourceIds.id.profile_header_skill_text);
        skillDefault = (TextView)view.findViewById(ResourceIds.id.profile_header_skill_default);
        interestText = (TextView)view.findViewById(ResourceIds.id.profile_header_interest_text);
        interestDefault = (TextView)view.findViewById(ResourceIds.id.profile_header_interest_default);
        hometownLayout = (RelativeLayout)view.findViewById(ResourceIds.id.profile_header_hometown_layout);
        hometownDefault = (TextView)view.findViewById(ResourceIds.id.profile_header_hometown_default);
        schoolLayout = (RelativeLayout)view.findViewById(ResourceIds.id.profile_header_school_layout);
        schoolDefault = (TextView)view.findViewById(ResourceIds.id.profile_header_school_default);
        // These two are kept as plain View with no cast, so any widget type may sit at these ids
        // as long as callers only use View methods on them.
        editLayout=view.findViewById(ResourceIds.id.profile_edit_ll);
        updateBackground=view.findViewById(ResourceIds.id.profile_update_bg);
    }
}
