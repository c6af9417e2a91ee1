/*
 * Shows the meeting theme choices as a single-choice list, reusing the reminder layout and
 * adapter, checks the index from the "meet_theme" extra (0 when absent), and returns the tapped
 * index under that key with RESULT_OK before closing.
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

public class MeetRoomThemeActivity extends BaseActivity {


    private TextView titleView;
    private RecyclerView recyclerView;
    private MeetRoomRemindAdapter adapter;
    private String[] themeItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.meet_room_remind_layout);
        // onReady must follow setContentView, because it finds the title and list views in that
        // layout.
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();

        // An index outside the theme array leaves every row unchecked; the value is not clamped.
        int position = this.getIntent().getIntExtra("meet_theme", 0);
        themeItems = this.getResources().getStringArray(AppResourceIds.ArrayIds.meeting_room_theme_array);
        titleView = (TextView) findViewById(AppResourceIds.ViewIds.head_title);
        titleView.setText(getString(AppResourceIds.StringIds.meet_theme));
        recyclerView = (RecyclerView) findViewById(AppResourceIds.ViewIds.meet_room_remind_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The same adapter used for reminders is reused here, because a theme row needs the same
        // text and check mark.
        adapter = new MeetRoomRemindAdapter(themeItems);
        adapter.selectedPosition = position;
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // The result carries the position only; the caller reads the theme name from the
                // same array.
                intent.putExtra("meet_theme", position);
                MeetRoomThemeActivity.this.setResult(RESULT_OK, intent);
                MeetRoomThemeActivity.this.finish();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
