/*
 * Shows the reminder options from a string array as a single-choice list, checks the index passed
 * in the "remind" extra (0 when absent), and returns the tapped index under the same key with
 * RESULT_OK before closing.
 */
package cn.lanlarex.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

public class MeetRoomRemindActivity extends BaseActivity {


    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected MeetRoomRemindAdapter adapter;
    protected String[] remindItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.meet_room_remind_layout);
        // onReady runs after setContentView, because it looks up the title and list views in that
        // layout.
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();

        // The incoming index is trusted as is; a value outside the array marks no row as checked.
        int position = this.getIntent().getIntExtra("remind", 0);
        remindItems = this.getResources().getStringArray(AppResourceIds.ArrayIds.rent_hour_order_remind);
        titleView = (TextView) findViewById(AppResourceIds.ViewIds.head_title);
        titleView.setText(getString(AppResourceIds.StringIds.meet_room_remind));
        recyclerView = (RecyclerView) findViewById(AppResourceIds.ViewIds.meet_room_remind_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MeetRoomRemindAdapter(remindItems);
        // Set before the adapter is attached, so the first layout already shows the check mark on
        // the right row.
        adapter.selectedPosition = position;
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Returns the tapped row's index, not its text, so the caller maps it back through
                // the same array.
                intent.putExtra("remind", position);
                MeetRoomRemindActivity.this.setResult(RESULT_OK, intent);
                MeetRoomRemindActivity.this.finish();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
