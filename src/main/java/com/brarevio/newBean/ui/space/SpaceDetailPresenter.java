/*
 * Drives a workspace detail screen. loadSpaceDetail fetches the detail by id, stores it in
 * spaceDetail, posts it to LiveDataBus under the key "SpaceDetailVo" and hands its desk, meeting
 * room and place lists to the adapter. The three tab handlers switch the adapter's view type
 * between 0, 1 and 2 and mirror that index in selectedTab for data binding. The apply, book and
 * call actions read the stored detail, so they expect loadSpaceDetail to have responded first.
 * Booking and opening a meeting room run inside a LoginResultListener passed to
 * activity.addRequest, and bindEllipsizedText trims the name text to fit an "open all" label.
 */
package com.brarevio.newBean.ui.space;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.beans.MeetVo;
import cn.lanlarex.businessbase.beans.PlaceVo;
import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.businessbase.beans.SpaceManagerVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.www.utils.DateUtils;

import com.brarevio.desk.DeskApplyActivity;
import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.SpaceDetailBinding;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanlarex.jbInterceptor.JumpInterceptor;

public class SpaceDetailPresenter {


    private final BaseActivity activity;
    /**
     * Index of the active tab, 0, 1 or 2. It is observable so the bound layout can follow it, and
     * every tab handler sets it together with the adapter's view type.
     */
    public ObservableField<Integer> selectedTab=new ObservableField<>();
    SpaceDetailAdapter adapter;
    private SpaceVo spaceVo;
    /**
     * Null until the detail request responds. onApplyClick and onBookClick read it from then on.
     */
    private SpaceDetailVo spaceDetail;

    public SpaceDetailPresenter(BaseActivity activity) {
        this.activity = activity;
        adapter=new SpaceDetailAdapter(this);
        selectedTab.set(0);
    }

    public void loadSpaceDetail(SpaceVo vo) {
        this.spaceVo = vo;
        // The response is parsed as SpaceDetailVo, so the callback's onResponse receives that
        // type.
        activity.request(WorkStageRequest.getInstance().fetchStageDetail(vo.getId()), SpaceDetailVo.class, new SimpleCallback() {


            @Override
            public void onResponse(Object bean) {
                // The cast relies on the SpaceDetailVo class that was passed to request above.
                bindDetail((SpaceDetailVo) bean );
            }


            public void bindDetail(SpaceDetailVo data) {
                spaceDetail = data;
                // Any other component that reads the "SpaceDetailVo" key gets this same object, so
                // that key string must match on both sides.
                LiveDataBus.getInstance().getLiveData("SpaceDetailVo",SpaceDetailVo.class).setValue(data);
                adapter.setDeskItems(data.getLeaseInfos());
                adapter.setMeetItems(data.getLeaseMeetingroomAppVOs());
                adapter.setPlaceItems(data.getLeasePlaceListVOs());

            }
       });
    }

    /**
     * Leaves the previous text in place when text is empty. Otherwise it either sets the full
     * text, or sets a truncated copy followed by the open-all label drawn in the colorBtn color
     * resource.
     */
    public void bindEllipsizedText(SpaceDetailBinding binding, int maxLines, String text, int colorBtn, boolean notCanLongClick) {


        Context context=binding.nameText.getContext();
        CharSequence contents;
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextView textView = binding.nameText;
        String openAll = textView.getContext().getString(R.string.text_open_all);
        CharSequence ellipziez = ellipsize(openAll, textView, maxLines, text);
        // TextUtils.ellipsize returns the text unchanged when it fits. A shorter result therefore
        // means the text was cut and the label must be appended.
        if (ellipziez.length() < text.length()) {
            CharSequence contentWithOpenAll = ellipziez + openAll;

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentWithOpenAll);
            // The color span runs from the end of the truncated text to the end of the whole
            // string, so it covers only the appended label.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorBtn)), ellipziez.length(), contentWithOpenAll.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            textView.setText(spannableStringBuilder);
        } else {
            contents = text;
            textView.setText(contents);
        }


    }

    // Truncates the contents to fit in maxLine lines, leaving room for the "open all" label
    public CharSequence ellipsize(final String openAll, TextView nameText, int maxLine, String contents) {
        TextPaint paint = nameText.getPaint();
        // Counts the ellipsis character plus the label, so a 4-character label gives 5.
        final int openAllLength = TextUtils.concat("…" + openAll).length();
        // Estimates the label's width as one text-size unit per character. For example, a 42 px
        // text size times 5 characters reserves 210 px.
        float mRealTextSize = nameText.getTextSize() * openAllLength;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) nameText.getLayoutParams();
        // Assumes the TextView spans the screen width minus its own margins. The cast requires
        // MarginLayoutParams.
        int realTextViewWidth = DisplayUtils.getScreenWidth() - params.leftMargin - params.rightMargin;
        // The lines are treated as one long line. With 2 lines of 1000 px and 210 px reserved,
        // 1790 px is passed to TextUtils.ellipsize, which cuts at the end.
        float ellipsizeWidth = maxLine * realTextViewWidth - mRealTextSize;
        CharSequence ellipisze = TextUtils.ellipsize(contents, paint, ellipsizeWidth, TextUtils.TruncateAt.END);
        return ellipisze;
    }

    /**
     * Shows a bottom dialog with a single confirm item. Tapping it requests the CALL_PHONE
     * permission and dials the manager only when that permission is granted.
     */
    public void showCallDialog(final SpaceDetailVo content) {


        final DownDialog order_call_dialog = new DownDialog(activity);
        order_call_dialog.setTitle(activity.getString(R.string.space_detail_call));
        order_call_dialog.addItems(new String[]{activity.getString( R.string.confirm)});
        order_call_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new RxPermissions(activity).requestEach(new String[]{"android.permission.CALL_PHONE"}).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            callManager(content);
                        }
                    }
                });
                // The dialog closes right away, without waiting for the permission result that
                // arrives in the subscriber.
                order_call_dialog.dismiss();
            }
        });
        order_call_dialog.show();
    }

    /**
     * Dials only the first contact in the link-man list. A null or empty list dials nothing.
     */
    private void callManager(SpaceDetailVo vo) {
        SpaceManagerVo mgr = null;
        if (vo.getLinkManList() != null && !vo.getLinkManList().isEmpty()) {
            mgr = vo.getLinkManList().get(0);
        }
        if (mgr != null) {
            // The phone number is passed as a tel: URI to the jump interceptor.
            JumpInterceptor.getInstance().interceptPlain(activity, "tel:" + mgr.getPhone());
        }
    }


    /**
     * Passes the stored detail, which is null if the detail has not loaded yet. Request code 1
     * identifies this launch when the activity receives its result.
     */
    public void onApplyClick(View view) {
        Intent intent=new Intent(activity,DeskApplyActivity.class);
        intent.putExtra("SpaceDetailVo",spaceDetail);
        activity.startActivityForResult(intent,1);
    }

    public void onFirstTabClick(View view) {

        // Each tab swaps the adapter's whole data set, so the full list is refreshed rather than a
        // single item.
        adapter.setViewType(0);
        selectedTab.set(0);
        adapter.notifyDataSetChanged();
    }

    public void onSecondTabClick(View view) {
        adapter.setViewType(1);
        selectedTab.set(1);
        adapter.notifyDataSetChanged();

    }

    public void onThirdTabClick(View view) {
        adapter.setViewType(2);
        selectedTab.set(2);
        adapter.notifyDataSetChanged();
    }

    /**
     * After the login step, opens the web page route with the server URL for
     * workstageVisit/booking, using this space's id and sharing turned off.
     */
    public void onBookClick(View view) {
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent();
                StringBuffer sp = new StringBuffer();
                sp.append("workstageVisit/booking?workstageId=")
                        .append(spaceDetail.getId());

                String introUrl= ApiUrls.toServerUrl(sp
                        .toString());
                intent.putExtra("url",introUrl);
                intent.putExtra("isShare",false);
                JumpInterceptor.getInstance().interceptWithIntent(activity, JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);

            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Opens the server's place-info page for the given place id, with today's date in yyyy-MM-dd
     * format as the date query parameter.
     */
    public void openPlaceInfo(PlaceVo vo) {
        StringBuffer sp = new StringBuffer();
        sp.append("leasePlace/getPlaceInfo")
                .append("?id=").append(vo.getId())
                .append("&date=").append(DateUtils.formatTime(System.currentTimeMillis(),"yyyy-MM-dd"));
        JumpInterceptor.getInstance().interceptPlain(activity,ApiUrls.toServerUrl(sp.toString()));

    }

    public void openMeetingRoom(MeetVo vo) {
        // Only the name and id are copied into the meeting room object. The detail screen receives
        // today's date in yyyy-MM-dd format.
        final MeetingRoomVo meetingRoom = new MeetingRoomVo();
        meetingRoom.setName(vo.getName());
        meetingRoom.setId(vo.getId());

        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent=new Intent(activity, MeetingRoomDetailActivity.class);
                intent.putExtra("MeetingRoomVo",meetingRoom);
                intent.putExtra("date",DateUtils.formatTime(System.currentTimeMillis(),"yyyy-MM-dd"));
                activity.startActivity(intent);
            }
        });

    }
}
