/*
 * Header-only RecyclerView adapter that draws one profile header from the UserVo given to
 * setUserVo: the official layout when the user's type is 3, and the normal layout otherwise. The
 * bind methods read userVo directly and return early while it is null, so the header stays empty
 * until a user is set and the list is refreshed. viewedUserId decides whether the edit and
 * background-change controls show (visible only when it is -1). Tags, work stages, companies,
 * hometowns and universities are each joined into a single string for one TextView. The avatar
 * opens PreviewUploadPhotoActivity, editing goes through JumpInterceptor with a request code, and
 * the background picker is delegated to ProfileActivity.
 */
package com.brarevio.loginpersonal.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserHometownVo;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.helper.UserNameFormatter;
import com.brarevio.loginpersonal.ui.personal.activity.PreviewUploadPhotoActivity;
import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;
import com.brarevio.loginpersonal.ui.personal.widget.AutoSplitTextView;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends BaseHeaderFootRecyclerAdapter {

    private ProfileActivity activity;
    /**
     * -1 makes the edit layout and the change-background button visible; any other value hides
     * both.
     */
    public int viewedUserId = -1;
    public int defaultBackgroundRes;
    private UserVo userVo;
    /**
     * Read once in the constructor; its id is compared with the shown user's id to decide whether
     * the avatar preview may upload.
     */
    private final UserVo currentUser;

    /**
     * Maximum pixel width for the official name, recomputed on every buildOfficialName call.
     */
    float nameWidth = 0;

    public ProfileAdapter(ProfileActivity activity) {
        this.activity = activity;
        // Indexed by constellation value minus one in bindHeader.
        constellationNames = activity.getResources().getStringArray(R.array.uw_constellation_id);
        currentUser = UserVo.get(activity);
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }

    // view type 3: official account header, 4: normal user header
    @Override
    public int getItemViewType(int position) {
        // A null user still yields the normal header type, whose bind step then returns without
        // filling anything.
        if (userVo == null) {
            return 4;
        }
        if (userVo.getType() == 3) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_official_header_layout, null);
            return new ProfileOfficialHolder(root);
        } else if (viewType == 4) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_header_layout, null);
            return new ProfileHeaderHolder(headerView);
        }
        // getItemViewType only produces 3 or 4, so those are the only holders created.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from userVo here, so the cast matches the holder created for the
        // same userVo.
        if (getItemViewType(position) == 3) {
            bindOfficialHeader((ProfileOfficialHolder) holder, activity);
        } else if (getItemViewType(position) == 4) {
            bindHeader((ProfileHeaderHolder) holder, activity);
        }
    }

    private void bindHeader(final ProfileHeaderHolder holder, final ProfileActivity activity) {
        if (userVo == null) {
            return;
        }

        // The same resized URL is shown in the header and handed to the preview so that it can
        // reuse it.
        final String url = FrescoImageHelper.buildWebpUrl(userVo.getHeadImageUrl(), FrescoImageHelper.defaultHeight, FrescoImageHelper.defaultHeight);
        FrescoImageHelper.displayRounded(activity, holder.headerImage, url, R.drawable.head_photo_default, R.drawable.head_photo_default, DensityUtils.dpToPx(this.activity, 93f));
        holder.headerImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PreviewUploadPhotoActivity.class);
                // Upload is offered only when the shown profile belongs to the logged-in user,
                // matched by id.
                if (userVo.getId() == currentUser.getId()) {
                    intent.putExtra("canUpload", true);
                }
                PreviewUploadPhotoActivity.startSinglePreview(intent, holder.headerImage, userVo.getHeadImageUrl(), url);
                activity.startActivity(intent);
            }

        });

        if (!TextUtils.isEmpty(userVo.getBackgroundImgUrl())) {
            String background = FrescoImageHelper.buildWebpUrl(userVo.getBackgroundImgUrl(), 750, 360);
            // The view's tag remembers the last background URL loaded, so rebinding with an
            // unchanged URL skips the reload.
            if (!TextUtils.equals(background, (String) holder.backgroundImage.getTag())) {
                FrescoImageHelper.displayImage(activity, holder.backgroundImage, background);
                holder.backgroundImage.setTag(background);
            }
        } else {
            FrescoImageHelper.displayImage(activity, holder.backgroundImage, (String) TextUtils.concat("res:///", String.valueOf(defaultBackgroundRes)));
        }
        final SpannableString nickName = new SpannableString(UserNameFormatter.displayName(userVo));
        holder.nameText.setText(nickName);
        // Sex 1 shows the male icon, 2 shows the female icon, and any other value hides the icon.
        switch (userVo.getSex()) {
            case 1:
                holder.sexImage.setVisibility(View.VISIBLE);
                holder.sexImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.hunt_filter_windows_sex_man));
                break;
            case 2:
                holder.sexImage.setVisibility(View.VISIBLE);
                holder.sexImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.hunt_filter_windows_sex_woman));
                break;
            default:
                holder.sexImage.setVisibility(View.GONE);
                break;
        }

        if (viewedUserId == -1 && (userVo.getEnterType() == 3 || userVo.isMember())) {
            holder.followText.setVisibility(View.GONE);
            holder.followText.setText(activity.getString(R.string.profile_header_follow_text, String.valueOf(userVo.getFollowCnt())));
        } else {
            holder.followText.setVisibility(View.GONE);
        }

        if (viewedUserId != -1) {
            userVo.getBeFollowed();
        }

        // Only values from 1 up to the array length are used, e.g. constellation 3 reads
        // constellationNames[2] and looks up the drawable "hunt_star_" plus that key by name;
        // other values leave the image view unchanged.
        if (userVo.getConstellation() > 0 && userVo.getConstellation() - 1 < constellationNames.length) {
            final String starKey = constellationNames[userVo.getConstellation() - 1];
            final int resId = activity.getResources().getIdentifier("hunt_star_" + starKey, "drawable", activity.getPackageName());
            holder.constellationImage.setImageResource(resId);
        }

        bindCorpDuties(holder);

        // Non-null work stage names are joined with the full-width bar U+FF5C, e.g. A, B, C
        // becomes "A｜B｜C"; with no names the row is hidden.
        if (userVo.getWorkstageNames() != null && !userVo.getWorkstageNames().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < userVo.getWorkstageNames().size(); i++) {
                if (userVo.getWorkstageNames().get(i) != null) {
                    builder.append(userVo.getWorkstageNames().get(i));
                    if (!(i == userVo.getWorkstageNames().size() - 1)) {
                        builder.append("\uFF5C");
                    }
                }
            }
            holder.communityText.setText(builder);
            holder.communityLayout.setVisibility(View.VISIBLE);
        } else {
            holder.communityLayout.setVisibility(View.GONE);
        }

        bindSkillTags(holder, activity);
        bindInterestTags(holder, activity);
        bindHometowns(holder, activity);
        bindUniversities(holder, activity);

        // Only the viewer's own profile (viewedUserId -1) offers editing, which opens the
        // "UserInfo" scheme for result with request code 2058, delivered to the activity.
        if (viewedUserId == -1) {
            holder.editLayout.setVisibility(View.VISIBLE);
        } else {
            holder.editLayout.setVisibility(View.GONE);
        }
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                JumpInterceptor.getInstance().interceptWithIntentForResult(
                        ProfileAdapter.this.activity,
                        JumpInterceptor.getInstance().getSchemePrefix() + "UserInfo",
                        intent,
                        2058
                );
            }
        });

        // Same visibility rule as the edit layout; a tap asks the activity to open its image
        // picker.
        holder.updateBackground.setVisibility(viewedUserId == -1 ? View.VISIBLE : View.GONE);
        holder.updateBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openImagePicker();
            }
        });
    }

    /**
     * System interest tags come first and self-made interest tags follow, both shown in one text.
     */
    private void bindInterestTags(ProfileHeaderHolder holder, ProfileActivity activity) {
        ArrayList<UserTag> tags = new ArrayList<>();
        if (userVo.getInterestTags() != null) {
            tags.addAll(userVo.getInterestTags());
        }
        if (userVo.getSelfInterestTags() != null) {
            tags.addAll(userVo.getSelfInterestTags());
        }
        bindTagText(activity, tags, holder.interestDefault);
    }

    /**
     * Same as the interest tags: system skill tags first, then self-made ones.
     */
    private void bindSkillTags(ProfileHeaderHolder holder, ProfileActivity activity) {
        ArrayList<UserTag> tags = new ArrayList<>();
        if (userVo.getSkillTags() != null) {
            tags.addAll(userVo.getSkillTags());
        }
        if (userVo.getSelfSkillTags() != null) {
            tags.addAll(userVo.getSelfSkillTags());
        }
        bindTagText(activity, tags, holder.skillDefault);
    }

    /**
     * Only the first hometown is shown, even when the list holds several.
     */
    private void bindHometowns(ProfileHeaderHolder holder, ProfileActivity activity) {
        List<UserHometownVo> userHometowns = userVo.getUserHometowns();
        if (userHometowns != null && !userHometowns.isEmpty()) {
            holder.hometownLayout.setVisibility(View.VISIBLE);
            holder.hometownDefault.setText(formatHometown(userHometowns.get(0)));
        } else {
            holder.hometownLayout.setVisibility(View.GONE);
        }
    }

    private void bindUniversities(ProfileHeaderHolder holder, ProfileActivity activity) {
        List<UserUniversityVo> universities = userVo.getUserUniversities();
        if (universities != null && !universities.isEmpty()) {
            holder.schoolLayout.setVisibility(View.VISIBLE);
            holder.schoolDefault.setText(formatUniversities(universities));
        } else {
            holder.schoolLayout.setVisibility(View.GONE);
        }
    }

    private String formatHometown(UserHometownVo hometownVo) {
        // A country id of 10086 shows the fixed text; any other id gives "country·province·city".
        if (hometownVo.getCountryId() == 10086) {
            return "其他";
        } else {
            return String.format("%s·%s·%s", hometownVo.getCountryName(), hometownVo.getProvinceName(), hometownVo.getCityName());
        }
    }

    /**
     * One line per university, each in the form "name·degree", with lines separated by newlines.
     */
    private String formatUniversities(List<UserUniversityVo> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                sb.append("\n");
            }
            sb.append(list.get(i).getUniversityName());
            sb.append("·");
            sb.append(list.get(i).getDegreeName());
        }
        return sb.toString();
    }

    /**
     * Non-null tag names are joined with U+FF5C; an empty list shows the default placeholder
     * string instead.
     */
    private void bindTagText(ProfileActivity activity, ArrayList<UserTag> tags, TextView holder) {
        if (!tags.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i) != null) {
                    builder.append(tags.get(i).getTagName());
                    if (i != tags.size() - 1) {
                        builder.append("\uFF5C");
                    }
                }
            }
            holder.setText(builder.toString());
        } else {
            holder.setText(activity.getString(R.string.profile_header_default));
        }
    }

    /**
     * Only the part after the last "·" of each entry is kept, and entries are joined with " | ",
     * e.g. "X·Y" and "Z·W" become "Y | W".
     */
    private void bindCorpDuties(ProfileHeaderHolder holder) {
        if (userVo.getCorpDuties() != null && !userVo.getCorpDuties().isEmpty()) {
            holder.companyLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < userVo.getCorpDuties().size(); i++) {
                String item = userVo.getCorpDuties().get(i);
                String[] splits = item.split("·");
                String corpText = "";
                if (splits != null && splits.length > 0) {
                    corpText = splits[splits.length - 1];
                }
                builder.append(corpText);
                if (i < userVo.getCorpDuties().size() - 1) {
                    builder.append(" | ");
                }
            }
            holder.companyText.setText(builder.toString());
        } else {
            holder.companyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Official headers have no upload option and no edit controls, and the summary row is hidden
     * when the summary is empty.
     */
    private void bindOfficialHeader(final ProfileOfficialHolder holder, final ProfileActivity activity) {
        if (userVo == null) {
            return;
        }
        final String url = FrescoImageHelper.buildWebpUrl(userVo.getHeadImageUrl(), FrescoImageHelper.defaultHeight, FrescoImageHelper.defaultHeight);
        FrescoImageHelper.displayRounded(activity, holder.avatar, url, R.drawable.head_photo_default, R.drawable.head_photo_default, DensityUtils.dpToPx(this.activity, 93f));

        holder.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PreviewUploadPhotoActivity.class);
                PreviewUploadPhotoActivity.startSinglePreview(intent, holder.avatar, userVo.getHeadImageUrl(), url);
                activity.startActivity(intent);
            }

        });

        if (!TextUtils.isEmpty(userVo.getBackgroundImgUrl())) {
            String bgUrl = FrescoImageHelper.buildWebpUrl(userVo.getBackgroundImgUrl(), 750, 360);
            if (!TextUtils.equals(bgUrl, (String) holder.headerBackground.getTag())) {
                FrescoImageHelper.displayImage(activity, holder.headerBackground, bgUrl);
                holder.headerBackground.setTag(bgUrl);
            }
        } else {
            FrescoImageHelper.displayImage(activity, holder.headerBackground, (String) TextUtils.concat("res:///", String.valueOf(defaultBackgroundRes)));
        }
        final SpannableStringBuilder text = buildOfficialName(holder, activity);
        holder.nameView.setText(text);
        holder.officialSummary.setText(userVo.getSummary());
        holder.officialSummaryLayout.setVisibility(TextUtils.isEmpty(userVo.getSummary()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shortens the real name to fit nameWidth, adds a space and a three-character placeholder,
     * then covers the placeholder with the official badge image, e.g. "Ann" becomes "Ann img" with
     * the span on characters 4 to 7.
     */
    private SpannableStringBuilder buildOfficialName(ProfileOfficialHolder holder, Context context) {
        TextPaint textPaint = holder.nameView.getPaint();
        int textLen = (int) (textPaint.getTextSize()) * 2;
        // The 77+76 dp margin is removed from the screen width and the rest doubled (two lines),
        // less two text heights, e.g. a 1080 px screen, 459 px margin and 48 px text gives
        // (1080-459)*2-96 = 1146 px.
        nameWidth = (DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(activity, 77f + 76f)) * 2 - textLen;
        String prefixName = android.text.TextUtils.ellipsize(userVo.getRealname(), textPaint, nameWidth, android.text.TextUtils.TruncateAt.END).toString();
        prefixName = TextUtils.concat(prefixName, " ").toString();
        String str = "img";
        int firstLen = prefixName.length();
        int secondLen = str.length() + firstLen;
        SpannableStringBuilder spannable = new SpannableStringBuilder(prefixName + str);
        Drawable drawable = context.getResources().getDrawable(R.drawable.user_official);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // Exclusive on both ends, so text inserted next to the badge does not take on the image
        // span.
        spannable.setSpan(imageSpan, firstLen, secondLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public int getDataCount() {
        return 0;
    }

    static class ProfileOfficialHolder extends BaseHolder {

        /**
         * These field initializers run after super(itemView) has set itemView, so the lookups find
         * the inflated views.
         */
        UWImageView headerBackground = (UWImageView) itemView.findViewById(R.id.group_main_header_background);
        ImageView cover = (ImageView) itemView.findViewById(R.id.group_main_header_cover);
        UWImageView avatar = (UWImageView) itemView.findViewById(R.id.proflie_header_view);
        AutoSplitTextView nameView = (AutoSplitTextView) itemView.findViewById(R.id.profile_name);
        LinearLayout nameLayout = (LinearLayout) itemView.findViewById(R.id.profile_ll);
        TextView officialSummary = (TextView) itemView.findViewById(R.id.profile_official_summary);
        LinearLayout officialSummaryLayout = (LinearLayout) itemView.findViewById(R.id.profile_official_summary_ll);

        ProfileOfficialHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Constellation keys from the uw_constellation_id array, set in the constructor.
     */
    private final String[] constellationNames;


}
