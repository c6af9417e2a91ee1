/*
 * Shows the people attached to a meeting order, lets the user add, edit and delete them, and hands
 * the edited list back to the caller. The activity reads the people and a send-message flag from
 * its launching intent and passes them to the nested list fragment. It then drives the header
 * button and the bottom add/delete button from the fragment's edit mode (1 while picking rows to
 * delete, 2 otherwise). Rows added or edited in RentHourMeetOrderPeopleEditActivity come back
 * under request code 1 and are merged into the adapter's list by id. When the screen closes,
 * finish() returns the current rows and the footer switch state as its result.
 */
package cn.lanlarex.meeting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the header and bottom button views, while the fragment owns the rows, the selection and the
 * edit mode; each click reads that mode to decide what the buttons do.
 */
public class MeetingPeopleListActivity extends BaseActivity implements View.OnClickListener {
    protected MeetingPeopleListFragment fragment;
    protected TextView headRightText;
    protected TextView addText;
    protected View addLayout;
    protected ViewSwitcher noDataSwitcher;
    protected ImageView noDataImage;

    /**
     * Initial rows from the intent; null when the extra is absent, which updateEmptyView treats
     * the same as an empty list.
     */
    private ArrayList<UserVo> userVos;
    private boolean isSendMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.activity_meeting_people_list);
        onReady();
    }

    @Override
    public void onReady() {
        setTitleRes(AppResourceIds.StringIds.rent_hour_meet_order_people);
        userVos = getIntent().getParcelableArrayListExtra("userVos");
        // Defaults to true when the caller passes no flag; the value seeds the footer switch.
        isSendMessage = getIntent().getBooleanExtra("isSendMessage", true);

        fragment = new MeetingPeopleListFragment();
        // The rows and the flag are set on the fragment object itself, because the committed
        // transaction runs asynchronously and the fragment is not yet attached when these setters
        // run.
        fragment.setData(userVos);
        getSupportFragmentManager().beginTransaction().replace(AppResourceIds.ViewIds.fragment_content, fragment).commit();
        fragment.setSendMessage(isSendMessage);

        headRightText = (TextView) findViewById(AppResourceIds.ViewIds.head_right);
        headRightText.setText(AppResourceIds.StringIds.edit);
        addLayout = findViewById(AppResourceIds.ViewIds.fl_meeting_people_list_add);
        addText = (TextView) findViewById(AppResourceIds.ViewIds.tv_meeting_people_list_add);
        // The header button and the bottom button both route to onClick, which tells them apart by
        // view id.
        for (int id : new int[]{
                AppResourceIds.ViewIds.head_right_layout,
                AppResourceIds.ViewIds.fl_meeting_people_list_add
        }) {
            findViewById(id).setOnClickListener(this);
        }

        noDataSwitcher = (ViewSwitcher) findViewById(AppResourceIds.ViewIds.uw_no_data_layout);
        // Must run after headRightText, addText and noDataSwitcher are looked up above, since it
        // writes to all three.
        updateEmptyView(userVos);
        noDataImage = (ImageView) findViewById(AppResourceIds.ViewIds.uw_no_data_image);
        noDataImage.setBackgroundResource(AppResourceIds.drawable.uw_no_people);

        ((TextView) findViewById(AppResourceIds.ViewIds.uw_no_data_text)).setText(getString(AppResourceIds.StringIds.uw_no_people_data_text));
        ((TextView) findViewById(AppResourceIds.ViewIds.uw_no_data_text_sub)).setText(getString(AppResourceIds.StringIds.uw_no_people_data_sub_text));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header button toggles delete mode: in mode 1 it goes back to the normal list,
        // otherwise it starts selection.
        if (id == AppResourceIds.ViewIds.head_right_layout) {
            int mode = fragment.getEditMode();
            if (mode == 1) {
                showEditMode();
            } else {
                showFinishMode();
            }
        } else if (id == AppResourceIds.ViewIds.fl_meeting_people_list_add) {
            // In mode 1 the bottom button asks to delete the selected rows; in mode 2 it opens the
            // editor to add a person, passing a copy of the current rows.
            int mode1 = fragment.getEditMode();
            if (mode1 == 1) {
                showDeleteDialog();
            } else {
                ArrayList<UserVo> userVos = new ArrayList<>();
                userVos.addAll(fragment.getPeopleAdapter().getItems());
                Intent intent = new Intent(this, RentHourMeetOrderPeopleEditActivity.class);
                intent.putExtra("UserVos", userVos);
                // Request code 1 is the one onActivityResult merges.
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Back to the normal list: the header reads edit again, the bottom button reads add, and the
     * fragment drops its selection.
     */
    private void showEditMode() {
        headRightText.setText(getString(AppResourceIds.StringIds.edit));
        headRightText.setTextColor(getResources().getColor(AppResourceIds.ColorRes.base_text_color_black));
        addText.setText(AppResourceIds.StringIds.meeting_people_add);
        fragment.exitDeleteMode();
    }

    /**
     * Starts selection: the header shows finish in the theme color and the bottom button becomes
     * delete.
     */
    private void showFinishMode() {
        headRightText.setText(getString(AppResourceIds.StringIds.finish));
        headRightText.setTextColor(getResources().getColor(AppResourceIds.ColorRes.uw_theme_color));
        addText.setText(getString(AppResourceIds.StringIds.delete));
        fragment.enterDeleteMode();
    }

    /**
     * Cancel leaves delete mode and clears the selection; confirm removes the selected rows but
     * stays in mode 1 unless the list became empty, where updateEmptyView resets the mode.
     */
    protected void showDeleteDialog() {
        new AlertDialog.Builder(this).setTitle(getString(AppResourceIds.StringIds.prompt)).
                setMessage(getString(AppResourceIds.StringIds.meet_order_people_delete)).setNegativeButton(getString(AppResourceIds.StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MeetingPeopleListActivity.this.showEditMode();
            }
        }).setPositiveButton(getString(AppResourceIds.StringIds.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MeetingPeopleListActivity.this.fragment.deleteSelected();
            }
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the lower 16 bits carry the request code when started from the fragment
        if ((requestCode & 0xffff) == 1) {
            if (resultCode == RESULT_OK) {
                // A returned user is never added or substituted if its mobile number already
                // appears in any other row. This applies both to a new entry and to one that
                // matched an existing row.
                UserVo userVo = data.getParcelableExtra("UserVo");
                List<UserVo> userVos = fragment.getPeopleAdapter().getItems();
                // Nothing changes when no user came back or the adapter has no list.
                if (userVo != null && userVos != null) {
                    // The result is a parcelled copy, so the row is found by its id. -1 means the
                    // user is new and appended; otherwise that row is replaced in place.
                    int i = -1;
                    for (int k = 0; k < userVos.size(); k++) {
                        if (userVos.get(k).getId() == userVo.getId()) {
                            i = k;
                            break;
                        }
                    }
                    // Example: rows A (id 5, mobile m1) and B (id 7, mobile m2). A result with id
                    // 9 and m3 gives i = -1 and no match, so it is appended; id 9 with m1 shows
                    // the exists toast; id 7 with m1 matches A's number and differs from B's, so
                    // it is refused; id 7 with m2 matches only its own row and replaces B.
                    boolean flag = containsMobile(userVos, userVo);
                    if (i == -1) {
                        if (flag) {
                            ToastUtils.show(this, AppResourceIds.StringIds.rent_hour_meet_order_people_exist);
                        } else {
                            fragment.getPeopleAdapter().addItem(userVo);
                        }
                    } else if (flag && !userVo.getMobile().equals(userVos.get(i).getMobile())) {
                        ToastUtils.show(this, AppResourceIds.StringIds.rent_hour_meet_order_people_exist);
                    } else {
                        // The adapter's own list is written directly, then only that index is
                        // redrawn.
                        userVos.set(i, userVo);
                        fragment.getPeopleAdapter().notifyItemChanged(i);
                    }
                    // Refreshes the empty view and the edit button, which matters when the first
                    // row was just appended.
                    updateEmptyView(userVos);
                }
            }
        }
    }

    /**
     * Checks every row, including the one about to be replaced; a returned user with a null mobile
     * never counts as a duplicate, and a null list gives false.
     */
    private boolean containsMobile(List<UserVo> userVos, UserVo userVo) {
        if (userVos == null) return false;
        for (int i = 0; i < userVos.size(); i++) {
            if (userVo.getMobile() != null && userVo.getMobile().equals(userVos.get(i).getMobile())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // Also runs on back press by default, and always reports RESULT_OK with the current rows
        // and the switch state under the same keys the screen was started with.
        ArrayList<UserVo> userVos = new ArrayList<>();
        userVos.addAll(fragment.getPeopleAdapter().getItems());
        Intent intent = new Intent();
        intent.putExtra("userVos", userVos);
        intent.putExtra("isSendMessage", fragment.isSendMessage());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Called from onReady, after merging a result and after deleting. When empty it forces the
     * fragment to mode 2 directly, without clearing the selection or redrawing, and hides the edit
     * button since there is nothing to edit.
     */
    protected void updateEmptyView(List<UserVo> userVoList) {
        if (userVoList == null || userVoList.isEmpty()) {
            fragment.editMode = 2;
            addText.setText(getString(AppResourceIds.StringIds.meeting_people_add));
            noDataSwitcher.setVisibility(View.VISIBLE);
            headRightText.setVisibility(View.GONE);
        } else {
            headRightText.setVisibility(View.VISIBLE);
            noDataSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * List of UserVo rows with a footer switch; a row click either opens the editor or toggles
     * selection, depending on editMode.
     */
    public static class MeetingPeopleListFragment
            extends StaticListFragment<UserVo>
            implements BaseRecyclerAdapter.ItemClickListener {
        /**
         * Rows picked in mode 1; cleared when leaving the mode or after a delete. Membership goes
         * through UserVo equality in contains and remove.
         */
        private ArrayList<UserVo> selectedUsers = new ArrayList<UserVo>();
        // 1: selecting people to delete, 2: normal list
        private int editMode = 2;
        /**
         * Mirrors the footer switch and is read by the activity's finish().
         */
        private boolean sendMessage = true;

        /**
         * Exposes the created adapter typed as PeopleAdapter.
         */
        @Override
        public LoadListFragment.BaseListAdapter getAdapter() {
            return getPeopleAdapter();
        }

        @Override
        protected BaseListAdapter createAdapter() {
            // The footer row holds the send-message switch, and the fragment itself receives row
            // clicks.
            PeopleAdapter adapter = new PeopleAdapter();
            adapter.addFooter();
            adapter.setItemClickListener(this);
            return adapter;
        }

        public PeopleAdapter getPeopleAdapter() {
            // Casts the base adapter, which createAdapter builds as a PeopleAdapter.
            return (PeopleAdapter) super.getAdapter();
        }

        public int getEditMode() {
            return editMode;
        }

        public void exitDeleteMode() {
            // Clearing the selection here means the next delete mode starts with nothing selected.
            editMode = 2;
            selectedUsers.clear();
            getPeopleAdapter().notifyDataSetChanged();
        }

        public void enterDeleteMode() {
            editMode = 1;
            // A full redraw is needed because every visible row swaps its icon.
            getPeopleAdapter().notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position) {
            // Mode 2 opens the editor for this row with a copy of all rows; the result comes back
            // under code 1 and is merged by the activity's onActivityResult using the row's id.
            if (editMode == 2) {
                ArrayList<UserVo> userVos = new ArrayList<UserVo>();
                userVos.addAll(getPeopleAdapter().getItems());
                Intent intent = new Intent(getActivity(), RentHourMeetOrderPeopleEditActivity.class);
                intent.putExtra("UserVo", getPeopleAdapter().getItem(position));
                intent.putExtra("UserVos", userVos);
                startActivityForResult(intent, 1);
            } else {
                // Mode 1 toggles the row in the selection, then redraws so its marker shows the
                // new state.
                UserVo userVo = getPeopleAdapter().getItem(position);
                if (selectedUsers.contains(userVo)) {
                    selectedUsers.remove(userVo);
                } else {
                    selectedUsers.add(userVo);
                }
                getPeopleAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public boolean onItemLongClick(int position) {
            // Long presses are not consumed.
            return false;
        }

        public void deleteSelected() {
            // Removes from the adapter's own list, then clears the selection; the mode itself
            // stays 1 unless updateEmptyView finds the list empty.
            getPeopleAdapter().getItems().removeAll(selectedUsers);
            selectedUsers.clear();
            getPeopleAdapter().notifyDataSetChanged();
            ((MeetingPeopleListActivity) getActivity()).updateEmptyView(getPeopleAdapter().getItems());
        }

        public boolean isSendMessage() {
            return sendMessage;
        }

        public void setSendMessage(boolean sendMessage) {
            this.sendMessage = sendMessage;
        }

        class PeopleAdapter
                extends BaseListAdapter<UserVo>
                implements CompoundButton.OnCheckedChangeListener {
            class PeopleHolder extends BaseHolder {
                public TextView nameText;
                public TextView phoneText;
                public ImageView disposeIcon;
                public View photoView;
                public View rentHourIcon;

                PeopleHolder(View itemView) {
                    super(itemView);
                    nameText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.order_people_name);
                    phoneText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.order_people_dispose_phone);
                    disposeIcon = (ImageView) itemView.findViewById(AppResourceIds.ViewIds.order_people_dispose_lay);
                    photoView = itemView.findViewById(AppResourceIds.ViewIds.meet_order_people_image);
                    rentHourIcon = itemView.findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_img);
                }
            }

            @Override
            public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.item_meeting_people_list, parent, false);
                return new PeopleHolder(item);
            }

            @Override
            public void bindItemViewHolder(BaseHolder viewHolder, int position) {

                PeopleHolder holder = (PeopleHolder) viewHolder;

                UserVo vo = getItem(position);
                // Mode 1 shows the selection marker instead of the rent icon; the marker's
                // selected state reflects membership in selectedUsers.
                if (editMode == 1) {
                    holder.disposeIcon.setVisibility(View.VISIBLE);
                    holder.rentHourIcon.setVisibility(View.GONE);
                } else {
                    holder.rentHourIcon.setVisibility(View.VISIBLE);
                    holder.disposeIcon.setVisibility(View.GONE);
                }
                holder.disposeIcon.setSelected(selectedUsers.contains(vo));
                holder.photoView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                holder.phoneText.setText(vo.getMobile());
                holder.nameText.setText(vo.getRealname());
                holder.setPosition(position);
                // Each bind refreshes the position, so clicks report the row's current index.
                holder.setItemClickListener(itemClickListener);
            }

            class SwitchHolder extends BaseHolder {
                public Switch meetingSwitch;

                SwitchHolder(View itemView) {
                    super(itemView);
                    meetingSwitch = (Switch) itemView.findViewById(AppResourceIds.ViewIds.switch_meeting_people_list);
                }
            }

            @Override
            public RecyclerView.ViewHolder createFootViewHolder(ViewGroup parent) {
                View item = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.footer_meeting_people_list, parent, false);
                return new SwitchHolder(item);
            }

            @Override
            public void bindFootView(Context context, RecyclerView.ViewHolder viewHolder) {
                SwitchHolder holder = (SwitchHolder) viewHolder;
                // The stored flag is applied before the listener is attached, so restoring it does
                // not report a change on the first bind.
                holder.meetingSwitch.setChecked(sendMessage);
                holder.meetingSwitch.setOnCheckedChangeListener(this);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This is the value finish() returns as isSendMessage.
                sendMessage = isChecked;
            }
        }
    }
}
