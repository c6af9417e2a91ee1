/*
 * Shows people passed in through the intent and lets the user act on them by tapping. In adapter
 * mode 2 a tap opens an edit screen; in any other mode it toggles that person's selection. onReady
 * binds the views and hands the userVos list object to MeetingOrderPeopleListAdapter, so later
 * adds and replaces here show up in the list once a notify call runs. onActivityResult merges an
 * edited person back into the list, and refreshNoDataView switches the empty state. When the
 * screen was started with source 0, finish returns the possibly edited list to the caller.
 */
package cn.lanlarex.meeting.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtils;

import java.util.ArrayList;

@Deprecated
public class MeetingOrderPeopleListActivity extends BaseActivity {

    LinearLayout backView;
    TextView titleView;
    RelativeLayout headLayout;
    RecyclerView peopleListView;
    TextView addText;
    LinearLayout paymentLayout;
    private RecyclerView peopleList;
    private MeetingOrderPeopleListAdapter adapter;
    private ViewSwitcher noDataSwitcher;
    private ImageView noDataImage;
    private int orderId;

    /**
     * Defaults to 1 when the intent has no value. Only 0 makes finish hand the list back as a
     * result.
     */
    private int source = 1;

    /**
     * The adapter holds this same list object, so changes made here reach it without copying.
     */
    private ArrayList<UserVo> userVos = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_order_people_list);
        onReady();
    }

    @Override
    public void onReady() {
        backView = findViewById(R.id.head_view_back);
        titleView = findViewById(R.id.head_title);
        headLayout = findViewById(R.id.head_layout);
        peopleListView = findViewById(R.id.rent_hour_people_list);
        addText = findViewById(R.id.meet_people_add_tex);
        paymentLayout = findViewById(R.id.order_payment_Lay);
        // A missing extra yields null. It is replaced by an empty list, so the adapter and the
        // size checks below start from a real list.
        userVos = getIntent().getParcelableArrayListExtra("userVos");
        if (userVos == null) {
            userVos = new ArrayList<>();
        }
        orderId = getIntent().getIntExtra("orderid", 0);
        source = getIntent().getIntExtra("source", 1);
        peopleList = findViewById(R.id.rent_hour_people_list);
        peopleList.setHasFixedSize(true);
        ABaseLinearLayoutManager myLinearLayout = new ABaseLinearLayoutManager(this);
        myLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MeetingOrderPeopleListAdapter(handler, this, userVos);
        // Taps are routed by adapter.mode. Mode 2 opens the editor for the tapped person with
        // request code 1, which onActivityResult checks. Any other mode toggles the person in the
        // adapter's selection and then shows or hides the payment area.
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int poi) {
                if (MeetingOrderPeopleListActivity.this.adapter.mode == 2) {
                    Intent intent = new Intent(MeetingOrderPeopleListActivity.this, MeetingOrderPeopleEditActivity.class);
                    // The cast selects the Parcelable overload of putExtra. The whole list is sent
                    // as well.
                    intent.putExtra("UserVo", (Parcelable) userVos.get(poi));
                    intent.putExtra("UserVos", userVos);
                    startActivityForResult(intent, 1);
                } else {
                    // Toggle the selection of the tapped person
                    UserVo userVo = userVos.get(poi);
                    if (MeetingOrderPeopleListActivity.this.adapter.selectedPeople.contains(userVo)) {
                        MeetingOrderPeopleListActivity.this.adapter.selectedPeople.remove(userVo);
                    } else {
                        MeetingOrderPeopleListActivity.this.adapter.selectedPeople.add(userVo);
                    }
                    updatePaymentLayout();
                    MeetingOrderPeopleListActivity.this.adapter.notifyDataSetChanged();

                }
            }

            @Override
            public boolean onItemLongClick(int poi) {
                return false;
            }
        });
        peopleList.setLayoutManager(myLinearLayout);
        peopleList.setAdapter(adapter);
        noDataSwitcher = (ViewSwitcher) findViewById(R.id.uw_no_data_layout);
        // This runs after the adapter exists because it may set adapter.mode to 2 when the list
        // starts empty.
        refreshNoDataView();
        noDataImage = (ImageView) findViewById(R.id.uw_no_data_image);
        noDataImage.setBackgroundResource(R.drawable.uw_no_people);
        ((TextView) findViewById(R.id.uw_no_data_text)).setText(getString(R.string.uw_no_people_data_text));
        ((TextView) findViewById(R.id.uw_no_data_text_sub)).setText(getString(R.string.uw_no_people_data_sub_text));
    }

    /**
     * The payment area is visible only while at least one person is selected.
     */
    private void updatePaymentLayout() {
        if (adapter.selectedPeople.isEmpty()) {
            paymentLayout.setVisibility(View.GONE);
        } else {
            paymentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleRes(R.string.rent_hour_meet_order_people);
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that the caller receives the list.
        if (source == 0) {
            Intent intent = new Intent();
            intent.putExtra("userVos", userVos);
            setResult(RESULT_OK, intent);
            super.finish();
        } else {
            super.finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            UserVo userVo = data.getParcelableExtra("UserVo");
            if (userVo != null && userVos != null) {
                // The result is a parcelled copy, so the entry is found by its id. A result of -1
                // means no such entry exists, so the person is appended rather than replaced.
                int poi = indexOfPerson(userVo);
                // Any other entry with the same mobile causes a toast, and the list is left
                // unchanged.
                boolean contains = containsMobile(userVo);
                if (poi == -1) {
                    if (contains) {
                        ToastUtils.showToast(this, R.string.rent_hour_meet_order_people_exist);
                    } else {
                        addPerson(userVo);
                    }
                } else {
                    // When the edited person keeps their own mobile, containsMobile matches their
                    // own entry, and the equality check lets the replace go ahead. Only a mobile
                    // that matches a different entry is refused. For example, if entry 2 is edited
                    // with its mobile unchanged, contains is true but the mobiles are equal, so
                    // entry 2 is replaced.
                    if (contains && !userVo.getMobile().equals(userVos.get(poi).getMobile())) {
                        ToastUtils.showToast(this, R.string.rent_hour_meet_order_people_exist);
                    } else {
                        replacePerson(userVo, poi);
                    }
                }
                // Runs after each accepted or refused result, so the empty view hides once the
                // first person is added.
                refreshNoDataView();
            }
        }
    }


    /**
     * Only the changed row is rebound. Its position and the other rows' dividers stay the same.
     */
    private void replacePerson(UserVo userVo, int poi) {
        userVos.set(poi, userVo);
        adapter.notifyItemChanged(poi);
    }

    /**
     * A full refresh is used here because appending changes which row is last, so the previous
     * last row must be rebound to show its divider again.
     */
    private void addPerson(UserVo UserVo) {
        userVos.add(UserVo);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first index whose id matches, or -1 when none does.
     */
    private int indexOfPerson(UserVo UserVo) {
        for (int poi = 0; poi < userVos.size(); poi++) {
            if (userVos.get(poi).getId() == UserVo.getId()) {
                return poi;
            }
        }
        return -1;
    }

    /**
     * A person with a null mobile never counts as a match, so such a person can always be added or
     * replaced.
     */
    private boolean containsMobile(UserVo userVo) {
        for (int i = 0; i < userVos.size(); i++) {
            if (userVo.getMobile() != null && userVo.getMobile().equals(userVos.get(i).getMobile())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty list forces adapter mode 2, so taps open the editor, and sets the add text. The
     * non-empty branch leaves the mode unchanged.
     */
    private void refreshNoDataView() {
        if (userVos == null || userVos.isEmpty()) {
            adapter.mode = 2;
            addText.setText(getString(R.string.rent_hour_meet_order_people_add));
            noDataSwitcher.setVisibility(View.VISIBLE);
        } else {
            noDataSwitcher.setVisibility(View.GONE);
        }
    }

}
