/*
 * Shows a list of NoticeVo items in a RecyclerView and handles the taps and long presses on them.
 * getItemViewType returns each notice's messageChannel, and onCreateViewHolder turns that into one
 * of three holders. Each holder's bindItem fills its row from noticeList at its position and
 * attaches listeners. These listeners send requests through the context cast to
 * NoticeListActivity, change the NoticeVo in place on reply, and then rebind rows with
 * notifyItemChanged or notifyDataSetChanged. Every bind ends with refreshActionState, which turns
 * the outside actionView and actionText on only while some notice is unread. The three dialog
 * fields hold the last dialog of each kind, so the shared listeners can dismiss it.
 */
package com.brarevio.newBean.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.activity.CompanyAuthActivity;
import cn.lanlarex.company.activity.CompanyAuthInfoActivity;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.notice.beans.NoticeVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the dialog last built by showAuthSuccessDialog. claimDialogListener dismisses whatever
     * this field refers to at click time, so it must be set before that listener is attached.
     */
    private AlertDialog claimDialog;
    /**
     * Holds the dialog last built by showRejectDialog. dismissRejectDialogListener reads it when
     * clicked.
     */
    private AlertDialog rejectDialog;
    /**
     * Holds the dialog last built by showApplyRejectDialog. closeApplyDialogListener reads it when
     * clicked.
     */
    private AlertDialog applyRejectDialog;

    /**
     * Only the view with id close dismisses the dialog. Clicks from views with other ids fall
     * through the switch and change nothing.
     */
    View.OnClickListener closeApplyDialogListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    applyRejectDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Attached to both the close and sure views of the reject dialog, so either one only dismisses
     * it.
     */
    View.OnClickListener dismissRejectDialogListener = new View.OnClickListener() {
        public void onClick(View v) {
            rejectDialog.dismiss();
        }
    };

    /**
     * The sure branch opens CompanyAuthActivity. In showAuthSuccessDialog, however, only the close
     * icon gets this listener, and sure gets its own handler.
     */
    View.OnClickListener claimDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    claimDialog.dismiss();
                    break;
                case R.id.sure:
                    Intent intent = new Intent(context, CompanyAuthActivity.class);
                    context.startActivity(intent);
                    claimDialog.dismiss();
                    break;
            }
            // Runs after the switch for every id, matched or not, so any click on a view holding
            // this listener closes claimDialog.
            claimDialog.dismiss();
        }
    };

    /**
     * Used to inflate layouts, read resources and start activities. Every server request casts it
     * to NoticeListActivity, so the adapter must be built with that activity.
     */
    private Context context;
    /**
     * The caller's list is stored by reference. Rows read it by position, and the delete handlers
     * remove entries from it directly, so the caller sees the same changes.
     */
    private ArrayList<NoticeVo> noticeList;
    /**
     * Label outside the list. refreshActionState recolors it according to whether any notice is
     * unread.
     */
    private TextView actionText;
    /**
     * View outside the list. refreshActionState toggles whether it is clickable.
     */
    private View actionView;

    public NoticeListAdapter(Context context, ArrayList<NoticeVo> noticeList, TextView actionText, View actionView) {
        this.context = context;
        this.noticeList = noticeList;
        this.actionView = actionView;
        this.actionText = actionText;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 2:
                view = View.inflate(context, R.layout.group_notice_item, null);
                holder = new GroupNoticeViewHolder(view);
                break;
            case 3:
                view = View.inflate(context, R.layout.company_apply_claim, null);
                holder = new ViewHolderCompanyApplyClaim(view);
                break;
            default:
                view = View.inflate(context, R.layout.group_notice_item, null);
                holder = new ViewHolderCompanyJoin(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the bind method from the holder's class rather than from the view type. Any holder
        // that is not one of the first three classes is cast to ViewHolderCompanyJoin, which
        // matches the default branch of onCreateViewHolder.
        if (holder instanceof EmptyViewHolder)
            ((EmptyViewHolder) holder).bindItem(position);
        else if (holder instanceof GroupNoticeViewHolder) {
            ((GroupNoticeViewHolder) holder).bindItem(position);
        } else if (holder instanceof ViewHolderCompanyApplyClaim) {
            ((ViewHolderCompanyApplyClaim) holder).bindItem(position);
        } else {
            ((ViewHolderCompanyJoin) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView asks for no rows and does not call
        // the methods below.
        return noticeList == null ? 0 : noticeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The notice's channel number is used as the view type as it stands. Changing the channels
        // that notices carry therefore requires matching cases in onCreateViewHolder.
        return noticeList.get(position).getMessageChannel();
    }

    /**
     * Row for channel 2. bindItem sets nothing, so the row always shows group_notice_item as it
     * was inflated.
     */
    class GroupNoticeViewHolder extends RecyclerView.ViewHolder {


        public GroupNoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        protected EmptyViewHolder() {
            super(null);
        }

        public void bindItem(int position) {
        }
    }

    /**
     * 企业认证
     */
    class ViewHolderCompanyApplyClaim extends RecyclerView.ViewHolder {
        /**
         * These five fields are filled by the matching ViewBinder when the constructor calls
         * ButterKnife.bind.
         */
        @Bind(R.id.head_img)
        UWImageView mHeadImg;
        @Bind(R.id.frameLayout)
        FrameLayout mFrameLayout;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_notice_message)
        TextView mTvNoticeMessage;
        @Bind(R.id.group_relative)
        RelativeLayout mGroupRelative;

        public ViewHolderCompanyApplyClaim(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Fills the row from noticeList at position and picks listeners by messageType. A position
         * at or past the list size skips all of this, but refreshActionState still runs.
         */
        public void bindItem(int position) {
            if (position < noticeList.size()) {
                final NoticeVo notice = noticeList.get(position);
                if (notice != null) {
                    // The logo is requested as a WebP URL sized defaultHeight on both sides, and
                    // notice_company_logo is passed for both drawable arguments.
                    FrescoImageHelper.displayWithPlaceholder(context, mHeadImg,
                            FrescoImageHelper.buildWebpUrl(notice.getLogo(), FrescoImageHelper.defaultHeight, FrescoImageHelper.defaultHeight),
                            R.drawable.notice_company_logo, R.drawable.notice_company_logo);
                    // An empty or null user name leaves mTvName unchanged, so a recycled row keeps
                    // the text it showed before.
                    if (!TextUtils.isEmpty(notice.getUserName())) {
                        mTvName.setText(notice.getUserName());
                    }
                }
                if (notice != null) {
                    mTvNoticeMessage.setText(notice.getContent());
                    // Each case sets the listeners on both mFrameLayout and mGroupRelative,
                    // because holders are recycled and would otherwise keep handlers tied to an
                    // earlier notice. A messageType outside 1 to 4 sets none, so the row keeps the
                    // listeners from its previous bind.
                    switch (notice.getMessageType()) {
                        //认证成功
                        case 1:
                            // Tapping the frame opens CompanyMainActivity with the extras id set
                            // to postId and noticeId set to the notice's id. Cases 2 and 4 use the
                            // same handler.
                            mFrameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, CompanyMainActivity.class);
                                    intent.putExtra("id", notice.getPostId());
                                    intent.putExtra("noticeId", notice.getId());
                                    context.startActivity(intent);
                                }
                            });
                            // Tapping the row sends readNotice. On a reply, isRead becomes 1 and
                            // the row is rebound, which switches its background to main_color. The
                            // dialog opens at once and does not wait for the reply.
                            mGroupRelative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((NoticeListActivity) context).request(CompanyApi.getInstance().readNotice(notice.getId()), Object.class, new SimpleCallback() {
                                        @Override
                                        public void onResponse(Object o) {
                                            notice.setIsRead(1);
                                            notifyItemChanged(position);
                                        }
                                    });
                                    // The two times are passed to formatDate, so a start or end of
                                    // 0 shows as an empty string in the dialog text.
                                    showAuthSuccessDialog(notice.getAuthenticateStartTime(), notice.getAuthenticateEndTime(), notice.getPostId());
                                }
                            });
                            break;
                        //申请入驻拒绝
                        case 2:
                            mFrameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, CompanyMainActivity.class);
                                    intent.putExtra("id", notice.getPostId());
                                    intent.putExtra("noticeId", notice.getId());
                                    context.startActivity(intent);
                                }
                            });
                            // Same read-then-rebind flow as case 1, but this case opens the
                            // apply-reject dialog, whose again button leads to
                            // CompanyAuthActivity.
                            mGroupRelative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((NoticeListActivity) context).request(CompanyApi.getInstance().readNotice(notice.getId()), Object.class, new SimpleCallback() {
                                        @Override
                                        public void onResponse(Object o) {
                                            notice.setIsRead(1);
                                            notifyItemChanged(position);
                                        }
                                    });
                                    showApplyRejectDialog(notice.getAuditReason(), notice.getPostId());
                                }
                            });
                            break;
                        case 3:
                            // setOnClickListener marks a view clickable even when given null, so
                            // setClickable(false) must come after it to leave the frame
                            // non-clickable.
                            mFrameLayout.setOnClickListener(null);
                            mFrameLayout.setClickable(false);
                            // In this case a row tap opens CompanyMainActivity directly and never
                            // sends readNotice. The row's isRead is therefore not changed from
                            // here.
                            mGroupRelative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, CompanyMainActivity.class);
                                    intent.putExtra("id", notice.getPostId());
                                    intent.putExtra("noticeId", notice.getId());
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case 4:
                            mFrameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, CompanyMainActivity.class);
                                    intent.putExtra("id", notice.getPostId());
                                    intent.putExtra("noticeId", notice.getId());
                                    context.startActivity(intent);
                                }
                            });
                            // Same read-then-rebind flow, and it shows only the reason dialog.
                            // That dialog has no action besides dismissing.
                            mGroupRelative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((NoticeListActivity) context).request(CompanyApi.getInstance().readNotice(notice.getId()), Object.class, new SimpleCallback() {
                                        @Override
                                        public void onResponse(Object o) {
                                            notice.setIsRead(1);
                                            notifyItemChanged(position);
                                        }
                                    });
                                    showRejectDialog(notice.getAuditReason());
                                }
                            });
                            break;
                    }
                    // An isRead of 0 gets main_content_color, and any other value gets main_color.
                    // The color is set on every bind so a recycled row does not keep the previous
                    // notice's color.
                    if (notice.getIsRead() == 0) {
                        mGroupRelative.setBackgroundColor(context.getResources().getColor(R.color.main_content_color));
                    } else {
                        mGroupRelative.setBackgroundColor(context.getResources().getColor(R.color.main_color));
                    }
                }
            }
            // Scans the whole list on every bind, so after a read, accept, ignore or delete the
            // outside action reflects the new state.
            refreshActionState();
        }
    }

    /**
     * 入驻企业
     */
    class ViewHolderCompanyJoin extends RecyclerView.ViewHolder {
        /**
         * These nine fields are filled by the matching ViewBinder when the constructor calls
         * ButterKnife.bind.
         */
        @Bind(R.id.head_img)
        UWImageView headImg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_enterType)
        ImageView ivEnterType;
        @Bind(R.id.iv_member)
        ImageView ivMember;
        @Bind(R.id.tv_notice_message)
        TextView tvNoticeMessage;
        @Bind(R.id.notice_aeecpt)
        TextView noticeAeecpt;
        @Bind(R.id.notice_agree)
        TextView noticeAgree;
        @Bind(R.id.notice_dispose_already)
        TextView noticeDisposeAlready;
        @Bind(R.id.group_relative)
        RelativeLayout group_relative;

        public ViewHolderCompanyJoin(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the header from messageUser, then picks the action views and long-press menu from
         * messageType and dealResult, and finally sets the row tap. A position at or past the list
         * size only refreshes the action state.
         */
        public void bindItem(final int position) {
            if (position < noticeList.size()) {
                final NoticeVo notice = noticeList.get(position);

                // If messageUser is null, the head image, name and both badges are left as the
                // recycled row last had them.
                if (notice != null && notice.getMessageUser() != null) {
                    if (!TextUtils.isEmpty(notice.getMessageUser().getHeadImageUrl())) {
                        // An empty head image URL skips loading, so the previous image or layout
                        // default stays in place.
                        FrescoImageHelper.displayWithPlaceholder(context, headImg,
                                FrescoImageHelper.buildWebpUrl(notice.getMessageUser().getHeadImageUrl(), FrescoImageHelper.defaultHeight, FrescoImageHelper.defaultHeight),
                                R.drawable.head_photo_default, R.drawable.head_photo_default);
                    }
                    if (!TextUtils.isEmpty(notice.getMessageUser().getRealname())) {
                        tvName.setText(notice.getMessageUser().getRealname());
                    }
                    // ivEnterType appears only when enterType is exactly 3. ivMember follows
                    // isMember.
                    ivEnterType.setVisibility(notice.getMessageUser().getEnterType() == 3 ? View.VISIBLE : View.GONE);
                    ivMember.setVisibility(notice.getMessageUser().isMember() ? View.VISIBLE : View.GONE);
                }
                // The listener does nothing, but having one makes headImg clickable. Taps on the
                // image are therefore consumed there instead of reaching group_relative.
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                if (notice != null) {
                    tvNoticeMessage.setText(notice.getContent());
                    // Types 1 and 2 choose between an action button and a result label based on
                    // dealResult. Types 3 to 8 hide all three action views. Any other type changes
                    // neither the visibility nor the long-press listener.
                    switch (notice.getMessageType()) {
                        case 1:
                            // Only dealResult 1 offers an action: noticeAeecpt, plus a long-press
                            // menu with delete and ignore. Results 2, 3 and 4 show
                            // noticeDisposeAlready with group_accept, group_ignore or
                            // group_invalid, plus a delete-only menu. Any other result changes
                            // none of these views.
                            if (notice.getDealResult() == 1) {
                                noticeAeecpt.setVisibility(View.VISIBLE);
                                noticeAgree.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.GONE);
                                noticeAeecpt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((NoticeListActivity) context).request(CompanyApi.getInstance().addCompanyByUser(notice.getPostId(), 1), Object.class, new SimpleCallback() {
                                            @Override
                                            public void onResponse(Object o) {
                                                // Setting dealResult to 2 before rebinding makes the
                                                // next bind take the group_accept branch and remove
                                                // the button.
                                                notice.setDealResult(2);
                                                notice.setIsRead(1);
                                                notifyItemChanged(position);
                                                ToastUtils.show(context, context.getString(R.string.group_accept));
                                            }

                                            @Override
                                            public boolean onErrorr(HttpError error) {
                                                // On failure the notice becomes dealResult 4 and
                                                // read. The labels are set directly and the row is
                                                // then rebound into the same group_invalid state.
                                                // Returning super.onErrorr keeps whatever the base
                                                // callback does with the error.
                                                notice.setIsRead(1);
                                                notice.setDealResult(4);
                                                noticeAeecpt.setVisibility(View.GONE);
                                                noticeAgree.setVisibility(View.GONE);
                                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                                noticeDisposeAlready.setText(R.string.group_invalid);
                                                notifyItemChanged(position);
                                                return super.onErrorr(error);
                                            }
                                        });

                                    }
                                });
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        // Passing 1 makes the ignore entry send addCompanyByUser.
                                        showActionMenu(notice, ViewHolderCompanyJoin.this, position, 1);
                                        return true;
                                    }
                                });
                            } else if (notice.getDealResult() == 2) {
                                noticeAgree.setVisibility(View.GONE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(context.getString(R.string.group_accept));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        showItemMenu(position);
                                        return true;
                                    }
                                });
                            } else if (notice.getDealResult() == 3) {
                                noticeAgree.setVisibility(View.GONE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(context.getString(R.string.group_ignore));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        showItemMenu(position);
                                        return true;
                                    }
                                });
                            } else if (notice.getDealResult() == 4) {
                                noticeAgree.setVisibility(View.GONE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(context.getString(R.string.group_invalid));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        showItemMenu(position);
                                        return true;
                                    }
                                });
                            }
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // These types offer only a delete menu and no action button. Hiding
                            // all three views clears any button a recycled row may still show.
                            group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    showItemMenu(position);
                                    return true;
                                }
                            });
                            noticeAeecpt.setVisibility(View.GONE);
                            noticeDisposeAlready.setVisibility(View.GONE);
                            noticeAgree.setVisibility(View.GONE);
                            break;
                        case 2:
                            // Same flow as type 1, but the button is noticeAgree. Its request,
                            // addCompanyUser, also sends the notice's userId.
                            if (notice.getDealResult() == 1) {
                                noticeAgree.setVisibility(View.VISIBLE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.GONE);
                                noticeAgree.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((NoticeListActivity) context).request(CompanyApi.getInstance().addCompanyUser(notice.getPostId(), notice.getUserId(), 1), Object.class, new SimpleCallback() {
                                            @Override
                                            public void onResponse(Object o) {
                                                notice.setDealResult(2);
                                                notice.setIsRead(1);
                                                notifyItemChanged(position);
                                                ToastUtils.show(context, context.getString(R.string.group_confirm1));
                                            }

                                            @Override
                                            public boolean onErrorr(HttpError error) {
                                                // A failed request marks the notice dealResult 4 and
                                                // read. The rebind then shows the group_invalid
                                                // label in place of the button.
                                                notice.setIsRead(1);
                                                notice.setDealResult(4);
                                                noticeAgree.setVisibility(View.GONE);
                                                noticeAeecpt.setVisibility(View.GONE);
                                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                                noticeDisposeAlready.setText(R.string.group_invalid);
                                                notifyItemChanged(position);
                                                return super.onErrorr(error);
                                            }
                                        });

                                    }
                                });
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        // Passing 2 makes the ignore entry send addCompanyUser
                                        // with the user id.
                                        showActionMenu(notice, ViewHolderCompanyJoin.this, position, 2);
                                        return true;
                                    }
                                });
                            } else if (notice.getDealResult() == 2) {
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeAgree.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(context.getString(R.string.group_confirm1));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        showItemMenu(position);
                                        return true;
                                    }
                                });
                            } else if (notice.getDealResult() == 3) {
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeAgree.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(context.getString(R.string.group_ignore));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        showItemMenu(position);
                                        return true;
                                    }
                                });
                            } else if (notice.getDealResult() == 4) {
                                noticeAgree.setVisibility(View.GONE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(context.getString(R.string.group_invalid));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        showItemMenu(position);
                                        return true;
                                    }
                                });
                            }
                            break;
                    }

                    // Unread rows (isRead 0) get main_content_color, and read rows get main_color.
                    // Accepting or ignoring sets isRead to 1, so such a row changes color on
                    // rebind.
                    if (notice.getIsRead() == 0) {
                        group_relative.setBackgroundColor(context.getResources().getColor(R.color.main_content_color));
                    } else {
                        group_relative.setBackgroundColor(context.getResources().getColor(R.color.main_color));
                    }
                }
                // Set for every messageType, including 3 to 8. A row tap always opens
                // CompanyMainActivity with postId and the notice id.
                group_relative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CompanyMainActivity.class);
                        intent.putExtra("id", notice.getPostId());
                        intent.putExtra("noticeId", notice.getId());
                        context.startActivity(intent);
                    }
                });
            }
            refreshActionState();
        }
    }

    /**
     * Reuses the activity_company_claim_reject layout, replacing its title, body and button text
     * with success messages. The dialog cannot be cancelled, so it closes only through close or
     * sure.
     */
    private void showAuthSuccessDialog(long start, long end, final int id) {
        View v = View.inflate(context, R.layout.activity_company_claim_reject, null);
        claimDialog = new AlertDialog.Builder(context)
                .setView(v).create();
        claimDialog.setCancelable(false);
        TextView tvClaim = (TextView) v.findViewById(R.id.tv);
        tvClaim.setText(context.getString(R.string.company_apply_success));
        TextView tv = (TextView) v.findViewById(R.id.reason);
        // Fills both placeholders of company_apply_success_notice_time with formatDate results. A
        // start of 0 leaves the first placeholder empty.
        tv.setText(context.getString(R.string.company_apply_success_notice_time, formatDate(start), formatDate(end)));
        ImageView close = (ImageView) v.findViewById(R.id.close);
        TextView sure = (TextView) v.findViewById(R.id.sure);
        sure.setText(context.getString(R.string.company_apply_success_notice));
        close.setOnClickListener(claimDialogListener);
        // This replaces the shared listener for sure. It opens CompanyAuthInfoActivity with the
        // post id as the id extra, then dismisses the dialog.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyAuthInfoActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
                claimDialog.dismiss();
            }
        });
        claimDialog.show();
    }

    /**
     * Builds a new dialog on each call and stores it in rejectDialog, so the shared dismiss
     * listener closes the latest one.
     */
    private void showRejectDialog(String reason) {
        View v = View.inflate(context, R.layout.activity_company_claim_reject, null);
        rejectDialog = new AlertDialog.Builder(context)
                .setView(v).create();
        rejectDialog.setCancelable(false);
        TextView tv = (TextView) v.findViewById(R.id.reason);
        // With a null reason, getString is called without arguments, so the resource text comes
        // back with its placeholder unformatted.
        if (reason == null) {
            tv.setText(context.getString(R.string.company_reject_reason));
        } else {
            tv.setText(context.getString(R.string.company_reject_reason, reason));
        }
        ImageView close = (ImageView) v.findViewById(R.id.close);
        TextView sure = (TextView) v.findViewById(R.id.sure);
        close.setOnClickListener(dismissRejectDialogListener);
        sure.setOnClickListener(dismissRejectDialogListener);
        rejectDialog.show();
    }

    /**
     * Uses its own layout, in which an again view takes the place of sure. The dialog cannot be
     * cancelled, so it closes only through close or again.
     */
    private void showApplyRejectDialog(String reason, final int id) {
        View v = View.inflate(context, R.layout.activity_company_apply_reject, null);
        applyRejectDialog = new AlertDialog.Builder(context)
                .setView(v).create();
        applyRejectDialog.setCancelable(false);
        TextView tv = (TextView) v.findViewById(R.id.reason);
        if (reason == null) {
            tv.setText(context.getString(R.string.company_reject_reason));
        } else {
            tv.setText(context.getString(R.string.company_reject_reason, reason));
        }
        ImageView close = (ImageView) v.findViewById(R.id.close);
        TextView again = (TextView) v.findViewById(R.id.again);
        close.setOnClickListener(closeApplyDialogListener);
        // Opens CompanyAuthActivity with the post id as the id extra, then dismisses the dialog.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyAuthActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
                applyRejectDialog.dismiss();
            }
        });
        applyRejectDialog.show();
    }

    /**
     * 长按删除
     *
     * @param position
     */
    public void showItemMenu(final int position) {
        // A one-entry bottom menu. Entry 0 sends deleteNotice with the common parameters plus the
        // notice id.
        DownDialog downDialog = new DownDialog(context);
        downDialog.getCancelView().setText(R.string.back);
        downDialog.addItems(new String[]{context.getString(R.string.reply_detail_delete_feed)});
        downDialog.getSelectedPositions().add(0);
        downDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                switch (pos) {
                    case 0:
                        Map<String, String> param = CommonParams.getCommonParams();
                        // The notice is looked up when the entry is picked, not when the menu
                        // opened, and is kept for the reply.
                        final NoticeVo item = noticeList.get(position);
                        param.put("id", String.valueOf(item.getId()));
                        ((NoticeListActivity) context).request(NoticeApi.getInstance().deleteNotice(param), Object.class, new SimpleCallback() {
                            @Override
                            public void onResponse(Object o) {
                                ToastUtils.show(context, context.getString(R.string.delete_success));
                                // Removal uses the notice read at click time. notifyDataSetChanged
                                // rebinds every row, which refreshes the positions held by the
                                // other rows' listeners.
                                noticeList.remove(item);
                                notifyDataSetChanged();
                            }
                        });
                        break;
                }
                // Runs for any picked entry. The dialog closes without waiting for the delete
                // reply.
                downDialog.dismiss();
            }
        });
        downDialog.show();
    }

    /**
     * 长按删除 /忽略
     *
     * @param noticeVo 消息对象
     * @param holder   所在的 ViewHolder
     * @param position 点击位置
     * @param type     1 或 2，决定忽略时所用的请求
     */
    public void showActionMenu(final NoticeVo noticeVo, final RecyclerView.ViewHolder holder, final int position, final int type) {
        // A two-entry bottom menu. Entry 0 deletes the notice. Entry 1 ignores it by sending the
        // same request as the row's button with 2 as the final argument. A type other than 1 or 2
        // sends nothing for entry 1.
        DownDialog downDialog = new DownDialog(context);
        downDialog.getCancelView().setText(R.string.back);
        downDialog.addItems(new String[]{context.getString(R.string.reply_detail_delete_feed), context.getString(R.string.group_ignore1)});
        downDialog.getSelectedPositions().add(0);
        downDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                switch (pos) {
                    case 0:
                        Map<String, String> param = CommonParams.getCommonParams();
                        param.put("id", String.valueOf(noticeVo.getId()));
                        ((NoticeListActivity) context).request(NoticeApi.getInstance().deleteNotice(param), Object.class, new SimpleCallback() {
                            @Override
                            public void onResponse(Object o) {
                                ToastUtils.show(context, context.getString(R.string.delete_success));
                                // Removes by object rather than by index, so the notice captured
                                // when the row was bound is removed even if its position has since
                                // changed.
                                noticeList.remove(noticeVo);
                                notifyDataSetChanged();
                            }

                            @Override
                            public boolean onErrorr(HttpError error) {
                                // A failed delete does not remove the notice. It marks it read
                                // with dealResult 4, which message types 1 and 2 show as
                                // group_invalid after the rebind.
                                noticeVo.setIsRead(1);
                                noticeVo.setDealResult(4);
                                notifyDataSetChanged();
                                return super.onErrorr(error);
                            }
                        });
                        break;
                    case 1:
                        if (type == 1) {
                            ((NoticeListActivity) context).request(CompanyApi.getInstance().addCompanyByUser(noticeVo.getPostId(), 2), Object.class, new SimpleCallback() {
                                @Override
                                public void onResponse(Object o) {
                                    noticeVo.setIsRead(1);
                                    // dealResult 3 makes the next bind show the group_ignore label
                                    // and a delete-only menu.
                                    noticeVo.setDealResult(3);
                                    notifyDataSetChanged();
                                    ToastUtils.show(context, context.getString(R.string.group_ignore));
                                }

                                @Override
                                public boolean onErrorr(HttpError error) {
                                    // A failed ignore marks the notice group_invalid and read, the
                                    // same state a failed accept leaves.
                                    noticeVo.setDealResult(4);
                                    noticeVo.setIsRead(1);
                                    notifyDataSetChanged();
                                    return super.onErrorr(error);
                                }
                            });
                        } else if (type == 2) {
                            ((NoticeListActivity) context).request(CompanyApi.getInstance().addCompanyUser(noticeVo.getPostId(), noticeVo.getUserId(), 2), Object.class, new SimpleCallback() {
                                @Override
                                public void onResponse(Object o) {
                                    noticeVo.setIsRead(1);
                                    noticeVo.setDealResult(3);
                                    notifyDataSetChanged();
                                    ToastUtils.show(context, context.getString(R.string.group_ignore));
                                }

                                @Override
                                public boolean onErrorr(HttpError error) {
                                    noticeVo.setDealResult(4);
                                    noticeVo.setIsRead(1);
                                    notifyDataSetChanged();
                                    return super.onErrorr(error);
                                }
                            });
                        }
                        break;
                }
                downDialog.dismiss();
            }
        });
        downDialog.show();
    }

    /**
     * 一键已读 状态
     */
    public void refreshActionState() {
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).getIsRead() == 0) {
                actionView.setClickable(true);
                actionText.setTextColor(context.getResources().getColor(R.color.order_company));
                return;
            }
        }
        actionView.setClickable(false);
        actionText.setTextColor(context.getResources().getColor(R.color.base_text_color_gray_light));
    }

    /**
     * A value of 0 stands for no time and gives an empty string. Any other value is read as
     * milliseconds since the epoch and formatted as year/month/day in the default time zone, with
     * a new formatter built on each call.
     */
    public static String formatDate(long timeMillis) {
        if (timeMillis == 0)
            return "";
        return new SimpleDateFormat("yyyy/MM/dd").format(timeMillis);
    }
}
