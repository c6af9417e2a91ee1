/*
 * Builds the header of a company's main page for a feed list, filling it from the UserCompanyVo
 * given to setUserCompany. createItemViewHolder returns a HeaderHolder for any viewType.
 * bindItemViewHolder fills that holder through a fixed series of bind helpers: background, logo,
 * name, labels, claim/apply button, admin buttons, members, description and feed count. Taps
 * either start screens from the hosting CompanyMainActivity, jump to server URLs or schemes
 * through JumpInterceptor, or call the HeaderActionListener given to setListener. Both setters,
 * and the public memberCount, are read at bind or click time, so they must be set before the
 * header is bound or tapped.
 */
package cn.lanlarex.company.adapter;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.activity.CompanyAddMemberActivity;
import cn.lanlarex.company.activity.CompanyDescActivity;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.company.activity.CompanyMemberListActivity;
import cn.lanlarex.company.activity.CompanySingleMemberListActivity;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.company.widget.MutiHeadView;
import cn.lanlarex.flowlayout.FlowLayout;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.List;

public class CompanyMainAdapter extends FeedAdapter {
    /**
     * Public count that the caller sets; bindFeedListAll shows it in brackets after the "all"
     * label, so it must be set before the header is bound.
     */
    public int memberCount;
    /**
     * Kept with the concrete CompanyMainActivity type because the header needs
     * setBackgroundImageView and startActivityForResult on it, and it is the context for every
     * intent and dp conversion below.
     */
    private CompanyMainActivity activity2;
    private UserCompanyVo userCompany;
    private HeaderActionListener headerActionListener;


    public CompanyMainAdapter(CompanyMainActivity activity, FeedListener feedListener) {
        super(activity, feedListener);
        this.activity = activity;
        this.activity2 = activity;
    }

    public void setUserCompany(UserCompanyVo userCompany) {
        this.userCompany = userCompany;
    }

    public void setListener(HeaderActionListener headerActionListener) {
        this.headerActionListener = headerActionListener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R2.layout.view_company_main_header, parent, false);
        return new HeaderHolder(headerView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound until a company is present, so the header keeps its inflated defaults
        // until setUserCompany supplies one.
        if (userCompany == null || userCompany.getCompany() == null)
            return;

        final HeaderHolder headerHolder = (HeaderHolder) holder;
        final CompanyVo company = userCompany.getCompany();

        // set scrollZoom view.
        activity2.setBackgroundImageView(headerHolder.backgroundImage);

        // background image
        bindBackground(headerHolder, company);
        // logo
        bindLogo(headerHolder, company);
        // company name
        bindName(headerHolder, company);
        // company label list
        bindLabels(headerHolder, company);
        // claim button
        bindClaimButton(headerHolder);
        // handler button layout
        bindHandlerButtons(headerHolder);
        // member header list.
        bindMembers(headerHolder);
        // company description.
        bindDescription(headerHolder);
        // 查看全部 text
        bindFeedListAll(headerHolder);
    }


    private void bindBackground(final HeaderHolder holder, final CompanyVo company) {
        // Requests a WebP sized to three quarters of the screen width and of the 185dp header
        // height; e.g. 1080px wide at density 3 gives 1080*3/4 = 810 and 555*3/4 = 416 after
        // integer division.
        final String imageUrl = FrescoImageHelper.buildWebpUrl(
                company.getBackgroundImage(),
                DisplayUtils.getScreenWidth() * 3 / 4,
                DensityUtils.dp2px(activity2, 185.0F) * 3 / 4);
        FrescoImageHelper.displayImage(holder.backgroundImage, imageUrl, new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // The preview click is attached only once the final image is set, so a tap before
                // loading finishes opens nothing; non-static-bitmap results are passed on as null.
                setPreviewOnClick(id, imageInfo instanceof CloseableStaticBitmap ? (CloseableStaticBitmap) imageInfo : null, animatable);
            }

            // Uses none of its three arguments; it only installs the click that opens a
            // full-screen preview of the background.
            public void setPreviewOnClick(String id, CloseableStaticBitmap imageInfo, Animatable animatable) {
                holder.backgroundImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity2, PreviewActivity.class);
                        // The preview receives both the stored background URL and the resized WebP
                        // URL that is already on screen.
                        PreviewActivity.startSinglePreview(intent, holder.backgroundImage, company.getBackgroundImage(), imageUrl);
                        activity2.startActivity(intent);
                    }
                });
            }
        });
    }

    private void bindLogo(final HeaderHolder holder, final CompanyVo company) {
        holder.logo.setText(company.getName());
        final String imageUrl = FrescoImageHelper.buildWebpUrl(company.getLogo(),
                DensityUtils.dp2px(activity2, 90.0F),
                DensityUtils.dp2px(activity2, 90.0F));
        FrescoImageHelper.displayCornerRounded(activity2, holder.logo, imageUrl,
                0, 0,
                DensityUtils.dp2px(activity2, 10.0F), DensityUtils.dp2px(activity2, 10.0F),
                DensityUtils.dp2px(activity2, 10.0F), DensityUtils.dp2px(activity2, 10.0F));
        // Clearing the listener when there is no logo stops a rebound holder from keeping a
        // preview click for an earlier logo.
        if (TextUtils.isEmpty(company.getLogo())) {
            holder.logo.setOnClickListener(null);
        } else {
            holder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity2, PreviewActivity.class);
                    PreviewActivity.startSinglePreview(intent, holder.logo, company.getLogo(), imageUrl);
                    activity2.startActivity(intent);
                }
            });
        }
    }

    private void bindName(HeaderHolder holder, CompanyVo company) {
        // Status 3 gets the name built with the company_auth_icon span; the width is the screen
        // minus 20dp on each side, passed doubled, e.g. 1080 - 2*60 = 960 becomes 1920 at density
        // 3.
        if (company.getAuthenticateStatus() == 3) {
            int imageWidth = DisplayUtils.getScreenWidth() - DensityUtils.dp2px(activity2, 20.0F) * 2;
            SpannableStringBuilder builder = CompanyUtils.
                    buildImageSpanText(activity2, holder.title.getPaint(), imageWidth * 2, company.getName(), R2.drawable.company_auth_icon);
            holder.title.setText(builder);
        } else {
            holder.title.setText(company.getName());
        }
    }

    private void bindLabels(HeaderHolder holder, CompanyVo company) {
        holder.labelLayout.setGravity(Gravity.NO_GRAVITY);
        // Labels are cleared before adding, so rebinding does not pile up duplicates; a null list
        // leaves the layout empty.
        holder.labelLayout.removeAllViews();
        List<View> labelList = CompanyUtils.createLabelViews(activity2, company.getType(), R2.layout.view_company_label_s);
        if (labelList != null) {
            for (View label : labelList) {
                holder.labelLayout.addView(label);
            }
        }
    }

    private void bindClaimButton(final HeaderHolder holder) {
        // Claim state is checked before apply state: canClaim 1 gives an enabled claim button,
        // canClaim 2 a disabled status text, otherwise canApply 1 gives an enabled enter button,
        // canApply 2 a disabled one, and any other mix hides the button.
        if (userCompany.getCanClaim() == 1) {
            holder.enterButton.setVisibility(View.VISIBLE);
            holder.enterButton.setEnabled(true);
            holder.enterButton.setText(R2.string.company_apply_claim);
            holder.enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // headerActionListener is dereferenced on tap, so setListener must have been
                    // called by then.
                    headerActionListener.onClaim(holder.enterButton);
                }
            });
        } else if (userCompany.getCanClaim() == 2) {
            holder.enterButton.setVisibility(View.VISIBLE);
            holder.enterButton.setEnabled(false);
            holder.enterButton.setText(R2.string.company_claim_status_2);
        } else if (userCompany.getCanApply() == 1) {
            holder.enterButton.setVisibility(View.VISIBLE);
            holder.enterButton.setEnabled(true);
            holder.enterButton.setText(R2.string.group_list_enter);
            holder.enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerActionListener.onApply(holder.enterButton);
                }
            });
        } else if (userCompany.getCanApply() == 2) {
            holder.enterButton.setVisibility(View.VISIBLE);
            holder.enterButton.setEnabled(false);
            holder.enterButton.setText(R2.string.group_list_apply);
        } else {
            holder.enterButton.setVisibility(View.GONE);
        }
    }

    private void bindHandlerButtons(HeaderHolder holder) {
        // Only admins (isAdmin 1) see the handler row, but the four click listeners below are
        // attached in every case.
        holder.handlerLayout.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        holder.waitingApplyingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the server form of companyPortraitPath with the company id
                // appended directly, with no separator added here.
                JumpInterceptor.getInstance().interceptPlain(activity2,
                        ApiUrls.toServerUrl(ApiUrls.companyPortraitPath) + userCompany.getCompany().getId());
            }
        });
        holder.addMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity2, CompanyAddMemberActivity.class);
                intent.putExtra("companyId", userCompany.getCompany().getId());
                activity2.startActivity(intent);
            }
        });
        holder.accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpInterceptor.getInstance().interceptPlain(activity2, ApiUrls.toServerUrl(ApiUrls.companyAccountPath) + userCompany.getCompany().getId());
            }
        });
        holder.deskOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("companyId", userCompany.getCompany().getId());
                // Unlike the add-member button, this jump goes by the scheme name
                // "DeskLongOrderList" through JumpInterceptor, with companyId as an extra.
                JumpInterceptor.getInstance().interceptWithScheme(activity2, "DeskLongOrderList", intent);
            }
        });

    }

    private void bindMembers(HeaderHolder holder) {
        holder.memberHeads.setVisibility(View.VISIBLE);
        // The head size 32 and offset 6 are set on every bind before the member list, so they
        // apply to the heads built from it.
        holder.memberHeads.setHeadSize(32.0F);
        holder.memberHeads.setOffset(6.0F);
        holder.memberHeads.setMembers(userCompany.getUserHeadImages());
        holder.memberHeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admins open the editable member list and others the single list; both get the
                // whole UserCompanyVo and request code 2562, the same code the description editor
                // uses below.
                Intent intent = new Intent(activity2, userCompany.getIsAdmin() == 1 ? CompanyMemberListActivity.class : CompanySingleMemberListActivity.class);
                intent.putExtra("UserCompanyVo", userCompany);
                activity2.startActivityForResult(intent, 2562);
            }
        });
    }

    private void bindDescription(HeaderHolder holder) {
        final CompanyVo company = userCompany.getCompany();
        boolean summaryEmpty = TextUtils.isEmpty(company.getSummary());
        boolean canEdit = userCompany.getIsAdmin() == 1;
        // Visibility cases: no summary and not admin hides the whole block; no summary and admin
        // shows only the edit text and update icon; a summary and admin shows everything plus the
        // divider; a summary and not admin shows just title and text.
        holder.descLayout.setVisibility(summaryEmpty && !canEdit ? View.GONE : View.VISIBLE);
        holder.descTitle.setVisibility(summaryEmpty ? View.GONE : View.VISIBLE);
        holder.descText.setVisibility(summaryEmpty ? View.GONE : View.VISIBLE);
        // The text is set even when hidden, so a rebind with an empty summary also clears the
        // previous one.
        holder.descText.setText(company.getSummary());
        holder.descEdit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        holder.updateIcon.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        holder.divider.setVisibility(summaryEmpty || !canEdit ? View.GONE : View.VISIBLE);
        holder.descEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity2, CompanyDescActivity.class);
                intent.putExtra("UserCompanyVo", userCompany);
                activity2.startActivityForResult(intent, 2562);
            }
        });

        holder.updateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update icon asks the listener to open the description, while the edit text
                // above starts CompanyDescActivity itself.
                headerActionListener.onOpenDesc();
            }
        });
    }

    private void bindFeedListAll(HeaderHolder holder) {
        // Shows the label followed by the count in brackets, e.g. memberCount 12 gives
        // "<label>(12)".
        holder.feedListAll.setText(TextUtils.concat(activity2.getString(R2.string.company_feed_list_all), "(", String.valueOf(memberCount), ")"));
        // items is the feed list held by the superclass; with no feed entries the label is hidden.
        holder.feedListAll.setVisibility(items == null || items.size() <= 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Looks up every header view once when the header is inflated, so each bind only updates them.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        // scrollZoom
        UWImageView backgroundImage;
        ImageView updateIcon;
        // info layout.
        UWTextImageView logo;
        TextView title;
        FlowLayout labelLayout;
        TextView enterButton;
        // admin.
        LinearLayout handlerLayout;
        TextView accountButton;
        TextView waitingApplyingButton;
        TextView addMemberButton;
        TextView deskOrderButton;

        // member layout.
        MutiHeadView memberHeads;
        // desc layout.
        TextView descTitle;
        TextView descText;
        TextView descOpen;
        View divider;
        TextView descEdit;
        RelativeLayout descLayout;
        // feed subtitle
        TextView feedListAll;

        HeaderHolder(View itemView) {
            super(itemView);
            backgroundImage = (UWImageView) itemView.findViewById(R2.id.group_main_header_background);
            updateIcon = (ImageView) itemView.findViewById(R2.id.group_main_header_update);
            logo = (UWTextImageView) itemView.findViewById(R2.id.company_main_header_logo);
            title = (TextView) itemView.findViewById(R2.id.company_main_header_title);
            labelLayout = (FlowLayout) itemView.findViewById(R2.id.company_list_item_label_ll);
            enterButton = (TextView) itemView.findViewById(R2.id.company_main_header_enter);
            handlerLayout = (LinearLayout) itemView.findViewById(R2.id.company_main_header_handler);
            accountButton = (TextView) itemView.findViewById(R2.id.company_main_handler_account);
            waitingApplyingButton = (TextView) itemView.findViewById(R2.id.company_main_handler_waiting_applying);
            addMemberButton = (TextView) itemView.findViewById(R2.id.company_main_handler_add_member);
            deskOrderButton = (TextView) itemView.findViewById(R2.id.company_main_handler_desk_order);
            memberHeads = (MutiHeadView) itemView.findViewById(R2.id.company_main_header_member);
            descTitle = (TextView) itemView.findViewById(R2.id.company_main_header_desc_title);
            descText = (TextView) itemView.findViewById(R2.id.company_main_header_desc);
            descOpen = (TextView) itemView.findViewById(R2.id.company_main_header_desc_open);
            divider = itemView.findViewById(R2.id.company_main_header_divider);
            descEdit = (TextView) itemView.findViewById(R2.id.company_main_header_desc_edit);
            descLayout = (RelativeLayout) itemView.findViewById(R2.id.company_main_header_desc_rl);
            feedListAll = (TextView) itemView.findViewById(R2.id.company_feed_list_all);
        }
    }

    /**
     * Header actions the adapter hands back to its owner; onApply and onClaim receive the enter
     * button that was tapped.
     */
    public interface HeaderActionListener {
        void onApply(TextView textView);

        void onClaim(TextView textView);

        void onOpenDesc();
    }
}
