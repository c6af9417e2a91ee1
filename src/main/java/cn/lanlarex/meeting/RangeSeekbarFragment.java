/*
 * Lets the user pick a people range on a RangeSeekbar and returns it to the host activity. The
 * range starts from the "min" and "max" arguments, defaulting to 0 and 5. Cursor moves update the
 * fields and subtitle. The confirm button sets them as "min" and "max" result extras with
 * RESULT_OK and finishes the activity.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.meeting.widget.RangeSeekbar;
import cn.lanlarex.meetinganddesk.R;

public class RangeSeekbarFragment extends BaseFragment implements View.OnClickListener {

    RangeSeekbar seekbar;
    /**
     * minValue and maxValue are seekbar steps. minText and maxText are the labels shown, which
     * start as step times five and later take whatever the seekbar reports.
     */
    public int minValue;
    public int maxValue;
    public String minText;
    public String maxText;
    private TextView subTitle;
    private TextView confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater,container, R.layout.fragment_range_seekbar);
    }

    @Override
    public void initData() {
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        seekbar = getView().findViewById(R.id.seekbar);
        subTitle = getView().findViewById(R.id.range_seekbar_sub_title);
        confirmButton = getView().findViewById(R.id.button_range_seekbar);
        // Argument steps are multiplied by five for the initial labels, so min 2 shows as 10.
        minValue = getArguments().getInt("min", 0);
        minText = String.valueOf(minValue*5);
        maxValue = getArguments().getInt("max", 5);
        maxText = String.valueOf(maxValue*5);
        seekbar.setLeftSelection(minValue);
        seekbar.setRightSelection(maxValue);
        updateSubTitle();
        seekbar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int minValue, String minText) {
                RangeSeekbarFragment.this.minValue = minValue;
                RangeSeekbarFragment.this.minText = minText;
                updateSubTitle();
            }

            @Override
            public void onRightCursorChanged(int maxValue, String maxText) {
                RangeSeekbarFragment.this.maxValue = maxValue;
                RangeSeekbarFragment.this.maxText = maxText;
                updateSubTitle();
            }
        });
        confirmButton.setOnClickListener(this);
    }

    /**
     * Same three cases as the list header: the default label for the full range 0 to 5, only a
     * minimum when max is 5, otherwise both bounds.
     */
    private void updateSubTitle() {
        if (maxValue == 5 && minValue == 0) {
            subTitle.setText(getString(R.string.meeting_room_header_item_people));
        }else if (maxValue==5){
            subTitle.setText(getString(R.string.rang_seekbar_sub_title_max,minText));
        }else{
            subTitle.setText(getString(R.string.rang_seekbar_sub_title,minText,maxText));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.button_range_seekbar){
            Intent data = new Intent();
            // Raw step values are returned, not people counts.
            data.putExtra("min",minValue);
            data.putExtra("max",maxValue);
            getBaseActivity().setResult(Activity.RESULT_OK,data);
            getBaseActivity().finish();
        }
    }
}
