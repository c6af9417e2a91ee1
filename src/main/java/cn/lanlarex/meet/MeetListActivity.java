/*
 * Shows a two-column grid of meeting rooms for one date, with the formatted date as a tappable
 * title that opens the presenter's date picker. The presenter owns the adapter, paging and all
 * requests, and this screen wires it to the RecyclerView. Two LiveDataBus channels feed back into
 * the view: "time" retitles the header and "scrollTo" scrolls the list. The SpaceVo and CityVo
 * extras must be given to the presenter before its refresh call, because the refresh in its
 * constructor ran with neither set.
 */
package cn.lanlarex.meet;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.binding.HeadListBinding;
import cn.lanlarex.www.recyclerview.ABaseGridLayoutManager;
import cn.lanlarex.www.recyclerview.ScrollListener;

public class MeetListActivity extends BaseActivity {

    HeadListBinding binding;
    MeetListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (HeadListBinding) DataBindingUtil.setContentView(this, AppResourceIds.LayoutIds.meet_list_layout);
        presenter = new MeetListPresenter(this);
        binding.headTitleText.setText(presenter.formatDate(System.currentTimeMillis()));
        // The presenter's date picker posts the chosen millis on "time"; observing with this
        // activity as owner stops updates once the screen is destroyed.
        LiveDataBus.getInstance().getLiveData("time", Long.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateDate((Long) o);
            }


            public void updateDate(Long date) {
                binding.headTitleText.setText(presenter.formatDate(date));
            }
        });
        ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 2);
        // Room cells (types 1 and 3) take one of the two spans so rooms sit in pairs, while
        // titles, the city header and any other type returned by the adapter take the full row of
        // 2 spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = binding.recyclerView.getAdapter().getItemViewType(position);
                return type == 3 || type == 1 ? 1 : 2;
            }
        });
        layoutManager.setupHelper(binding.recyclerView, new ScrollListener() {
            @Override
            public void onReachEnd(RecyclerView recyclerView) {
                // presenter.page is the last page requested, so reaching the end asks for the next
                // one only while the adapter reports more.
                if (presenter.adapter.hasMore()) {
                    presenter.loadPage(presenter.page + 1, presenter.selectedCity);
                }
            }

            @Override
            public void onReachStart(RecyclerView recyclerView) {

            }
        });
        binding.headTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showDatePicker();
            }
        });
        binding.recyclerView.setAdapter(presenter.adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        SpaceVo space = (SpaceVo) getIntent().getParcelableExtra("SpaceVo");
        CityVo selectedCitt = getIntent().getParcelableExtra("CityVo");
        // A missing extra and a city with an empty code both fall back to code "110000", so the
        // presenter never pages with a null city.
        if (selectedCitt == null) {
            selectedCitt = new CityVo();
            selectedCitt.setCityCode("110000");
        }

        if (TextUtils.isEmpty(selectedCitt.getCityCode())) {
            selectedCitt.setCityCode("110000");
        }
        presenter.setSpace(space);
        presenter.selectedCity = selectedCitt;
        // This refresh loads my-space rooms and the first city page, which the constructor's
        // refresh skipped because space and city were still null then.
        presenter.refresh();
        // loadCities posts the selected city's index in the city list here, and it is applied to
        // this outer list's position.
        LiveDataBus.getInstance().getLiveData("scrollTo", Integer.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                scrollTo((Integer) o);
            }


            public void scrollTo(Integer o) {
                binding.recyclerView.scrollToPosition(o);
            }
        });
        // SRC_IN keeps the drawable's shape but paints all of it black.
        binding.headBackView.getBackground().setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
    }
}
