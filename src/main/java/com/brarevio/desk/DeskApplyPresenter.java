/*
 * Backs a desk-visit application form. Bound ObservableFields hold the company, phone and reason,
 * while a drop-down dialog and a date wheel fill in a head-count index and a visit date, each
 * publishing the choice on LiveDataBus for the view to show. setSpaceDetail must be called before
 * submit. submit checks the required inputs in order, builds a form map from common parameters,
 * user input and the space detail, and posts it through DeskApiClient. On success the activity
 * finishes with RESULT_OK.
 */
package com.brarevio.desk;

import android.app.Activity;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.businessbase.widget.wheel.DateWheelLayout;
import cn.lanlarex.www.utils.ToastUtils;

import java.util.Map;

public class DeskApplyPresenter {
    private final BaseActivity activity;

    public ObservableField<String> companyName = new ObservableField<>();
    public ObservableField<String> contactPhone = new ObservableField<>();
    public ObservableField<String> reason = new ObservableField<>();
    /**
     * These labels are only shown in the dialog. The chosen index, not the label, is submitted as
     * personNum, so picking "10-30" sends "2".
     */
    public String[] peopleRanges = new String[]{"0-5", "5-10", "10-30", "30-50", "50-100", "100以上"};
    /**
     * -1 means nothing has been picked yet, and submit refuses to continue while it stays -1.
     */
    int selectedPeopleIndex = -1;

    /**
     * This stays empty until a date is picked, and submit treats an empty value as not chosen.
     */
    private String visitDate = "";

    DownDialog peopleDialog;
    DateWheelLayout datePicker;
    private SpaceDetailVo spaceDetail;

    public DeskApplyPresenter(BaseActivity activity) {
        this.activity = activity;
        peopleDialog = new DownDialog(activity);
        peopleDialog.addItems(peopleRanges);
        peopleDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                peopleDialog.dismiss();
                // position indexes peopleRanges directly, because the dialog items were added from
                // that array in the same order.
                selectedPeopleIndex = position;
                // The view observes the "peopleNumId" key to display the picked range.
                LiveDataBus.getInstance().getLiveData("peopleNumId").setValue(position);
            }
        });

        datePicker = new DateWheelLayout(activity);

        // Both the initial time and the selected date are set to now, so the wheel opens on the
        // current day.
        datePicker.setTimeMillis(System.currentTimeMillis());
        datePicker.selectDate(System.currentTimeMillis());
        datePicker.setOnDateSelectedListener(new DateWheelLayout.OnDateSetListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The parts are joined with slashes and are not zero-padded, so single-digit
                // months and days stay one character long.
                visitDate = year + "/" + month + "/" + day;
                LiveDataBus.getInstance().getLiveData("DataPicker").setValue(visitDate);
                datePicker.dismiss();
            }
        });

    }

    public void onSubmitClick(View v) {
        submit();
    }

    public void showPeopleDialog(View v) {
        if (peopleDialog != null) {
            peopleDialog.show();
        }
    }

    public void showDatePicker(View view) {
        if (datePicker != null) {
            datePicker.show();
        }
    }

    public void setSpaceDetail(SpaceDetailVo spaceDetail) {
        this.spaceDetail = spaceDetail;
    }

    public void submit() {
        // The checks run in a fixed order: phone, company, date, then head count. The first
        // failure shows its hint and returns, so only one hint appears per tap.
        if (TextUtils.isEmpty(contactPhone.get())) {
            ToastUtils.show(activity, R.string.desk_apply_contacts_hint);
            return;
        }
        if (TextUtils.isEmpty(companyName.get())) {
            ToastUtils.show(activity, R.string.desk_apply_campany_hint);
            return;
        }

        if (TextUtils.isEmpty(visitDate)) {
            ToastUtils.show(activity, R.string.desk_apply_enterDate_hint);
            return;
        }

        if (selectedPeopleIndex == -1) {
            ToastUtils.show(activity, R.string.desk_apply_people_hint);
            return;
        }
        // The map starts from the common parameters so that the post carries the same base fields
        // as the GET requests.
        Map<String, String> multipartBody = CommonParams.getCommonParams();
        multipartBody.put("name", companyName.get());
        multipartBody.put("mobile", contactPhone.get());
        // spaceDetail is dereferenced without a null check, so setSpaceDetail must have been
        // called first. Its optional fields are only added when non-null, which leaves those keys
        // out of the form instead of sending them empty.
        if (spaceDetail.getProvinceCode() != null) {
            multipartBody.put("province", spaceDetail.getProvinceCode());
        }
        if (spaceDetail.getProvinceName() != null) {
            multipartBody.put("provinceName", spaceDetail.getProvinceName());
        }
        if (spaceDetail.getCityCode() != null) {
            multipartBody.put("city", spaceDetail.getCityCode());
        }
        if (spaceDetail.getCityName() != null) {
            multipartBody.put("cityName", spaceDetail.getCityName());
        }
        multipartBody.put("workstageId", String.valueOf(spaceDetail.getId()));
        if (spaceDetail.getStageName() != null) {
            multipartBody.put("workstageName", String.valueOf(spaceDetail.getStageName()));
        }
        multipartBody.put("personNum", String.valueOf(selectedPeopleIndex));
        if (visitDate != null) {
            multipartBody.put("visitedDate", visitDate);
        }
        if (reason.get() != null) {
            multipartBody.put("reason", reason.get());
        }
        // Only the first entry of the H5 image list is sent, as qrCodeImg.
        if (spaceDetail.getH5ImageList() != null && spaceDetail.getH5ImageList().size() > 0) {
            multipartBody.put("qrCodeImg", spaceDetail.getH5ImageList().get(0));
        }

        activity.request(DeskApiClient.getInstance().submitOrder(multipartBody), Object.class,
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object o) {
                        // RESULT_OK tells the calling screen that an order was added. Failures go
                        // to SimpleCallback's default handling, and the form stays open.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
    }
}
