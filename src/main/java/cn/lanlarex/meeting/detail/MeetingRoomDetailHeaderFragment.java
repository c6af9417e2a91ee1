/*
 * Shows the top of a meeting room detail page: an auto-scrolling image pager with a dot indicator,
 * the name, price, rating and address, and a panel that replaces the price on days reserved for a
 * company. Views are looked up in initData, but the room data arrives later through setRoomDetail.
 * That call binds every view, refreshes the pager and starts a Handler loop that runs until
 * onDestroyView removes it. The host activity reports date changes through onDateChanged, and the
 * weekday of the chosen date decides whether the company panel or the price is visible.
 */
package cn.lanlarex.meeting.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.preview.CirclePageIndicator;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class MeetingRoomDetailHeaderFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, MeetingRoomDetailActivity.DateListener {
    protected ViewPager imagePager;
    protected CirclePageIndicator pageIndicator;
    protected TextView scoreText;
    protected RatingBar scoreBar;
    protected View scoreLayout;
    protected TextView nameText;
    protected TextView vipPriceSubText;
    protected TextView priceText;
    protected ImageView addressIcon;
    protected TextView addressText;

    protected TabLayout tabLayout;
    protected FrameLayout contentLayout;
    /**
     * Page the auto-scroll task last moved to; each step advances from this value.
     */
    public int currentPage;
    LinearLayout companyExclusiveLayout;
    MeetingRoomDetailVo roomDetail;
    private ImagePagerAdapter imageAdapter;
    /**
     * Date in yyyy-MM-dd form whose weekday drives the company-exclusive check; set by
     * onDateChanged, and taken from the room detail only while it is still empty.
     */
    private String reserveDate;

    private View priceLayout;

    /**
     * Bound to the looper of the thread that constructs the fragment, so posted scroll steps run
     * there and can touch the pager.
     */
    private Handler handler = new Handler();
    // Advances the image pager every 3 seconds, wrapping around at the end
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // With no adapter or no images it returns without reposting, which ends the loop;
            // otherwise, e.g. with 3 images and currentPage 2, it moves to (2 + 1) % 3 = 0 and
            // schedules itself again.
            int count = imagePager.getAdapter() == null ? 0 : imagePager
                    .getAdapter().getCount();
            if (count == 0) {
                return;
            }
            currentPage = (currentPage + 1) % count;
            imagePager.setCurrentItem(currentPage);
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container,
                R.layout.fragment_meeting_room_detail_header);
    }

    @Override
    public void initData() {
        // All views are looked up here before initViews, because initViews and bindRoomInfo write
        // to these fields.
        imagePager = (ViewPager) getView().findViewById(R.id.vp_imgs);
        pageIndicator = (CirclePageIndicator) getView().findViewById(
                R.id.cpi_imgs);
        scoreText = (TextView) getView().findViewById(
                R.id.tv_meeting_room_detail_score);
        scoreBar = (RatingBar) getView().findViewById(
                R.id.rating_bar_meeting_room_detail_score);
        scoreLayout = getView().findViewById(R.id.meeting_room_detail_score);
        nameText = (TextView) getView().findViewById(
                R.id.tv_meeting_room_detail_name);
        vipPriceSubText = (TextView) getView().findViewById(
                R.id.tv_meeting_room_detail_vip_price_sub);
        priceLayout = getView().findViewById(
                R.id.layout_meeting_room_detail_price);
        companyExclusiveLayout = (LinearLayout) getView().findViewById(
                R.id.layout_meeting_room_detail_company_exclusive);
        priceText = (TextView) getView().findViewById(
                R.id.tv_meeting_room_detail_price);
        addressIcon = (ImageView) getView().findViewById(
                R.id.img_meeting_room_detail_address);
        addressText = (TextView) getView().findViewById(
                R.id.tv_meeting_room_detail_address);

        tabLayout = (TabLayout) getView().findViewById(R.id.tab_content);
        contentLayout = (FrameLayout) getView()
                .findViewById(R.id.fl_content);

        // Returns at once when no room detail has arrived yet; setRoomDetail repeats the binding
        // once it does.
        initViews();
    }

    /**
     * Stores the detail and rebinds every view, then refreshes the pager and schedules the first
     * auto-scroll step three seconds later when there is more than one image.
     */
    public void setRoomDetail(MeetingRoomDetailVo roomDetail) {
        this.roomDetail = roomDetail;

        initViews();
        imageAdapter.notifyDataSetChanged();
        startAutoScroll();
    }

    @Override
    public void initViews() {
        super.initViews();
        if(roomDetail==null){
            return;
        }
        // A new adapter is built over the detail's image list on each call, so the pager pages
        // over the current list.
        imageAdapter = new ImagePagerAdapter(roomDetail.getImgs());
        imagePager.setAdapter(imageAdapter);
        pageIndicator.setViewPager(imagePager);
        // The dots show only for two or more images; a single image or a null list hides them.
        boolean isShow = roomDetail.getImgs() != null
                && roomDetail.getImgs().size() > 1;
        pageIndicator.setVisibility(isShow ? View.VISIBLE : View.GONE);
        bindRoomInfo();
    }

    private void bindRoomInfo() {
        if (roomDetail == null) {
            return;
        }
        nameText.setText(roomDetail.getName());

        priceText.setText(CurrencyUtils.formatCurrency(roomDetail.getPrice()));
        scoreBar.setRating(roomDetail.getScore());
        scoreText.setText(String.valueOf(roomDetail.getScore()));
        addressText.setText(roomDetail.getAddress());

        // A date already chosen through onDateChanged is kept, so a later setRoomDetail doesn't
        // reset it to the detail's own reserve date.
        if (TextUtils.isEmpty(reserveDate)) {
            reserveDate = roomDetail.getReserveDate();
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK counts Sunday as 1 through Saturday as 7; the next line shifts it
        // so Sunday 1 becomes 7 and Wednesday 4 becomes 3.
        calendar.setTimeInMillis(DateUtils.parseDate(reserveDate,"yyyy-MM-dd"));
        // Convert to Monday = 1 ... Sunday = 7
        int here = calendar.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // The day is company-exclusive only when isInLimit is true, a company rule exists and the
        // rule contains the day number as text; e.g. on a Wednesday the rule must contain "3".
        boolean isCompanyTime = roomDetail.isInLimit()
                && roomDetail.getCompanyRule() != null
                && roomDetail.getCompanyRule().contains(String.valueOf(here));

        // Exactly one of the exclusive panel and the price row is visible.
        companyExclusiveLayout
                .setVisibility(isCompanyTime ? View.VISIBLE : View.GONE);
        priceLayout.setVisibility(isCompanyTime ? View.GONE : View.VISIBLE);

        ((MeetingRoomDetailActivity) getActivity()).setDateListener(this);
        // The listener reads roomDetail at tap time, so it sends the latest detail's coordinates,
        // name and address as extras to JumpInterceptor under the "fieldMap" scheme; each bind
        // replaces the previous listener.
        addressIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addressIntent = new Intent();
                addressIntent.putExtra("latitude", roomDetail.getLatitude());
                addressIntent.putExtra("longitude", roomDetail.getLongitude());
                addressIntent.putExtra("name", roomDetail.getName());
                addressIntent.putExtra("address", roomDetail.getAddress());
                JumpInterceptor.getInstance().interceptWithScheme(getContext(), "fieldMap", addressIntent);
            }
        });
    }

    @Override
    public void onDateChanged(String date) {
        // Storing the date before rebinding makes the company-exclusive check follow the newly
        // chosen day.
        this.reserveDate = date;
        bindRoomInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending steps here keeps the Handler from moving the pager after its view is
        // gone.
        stopAutoScroll();
    }

    private void startAutoScroll() {
        // A single image or a missing list never starts the loop, so the pager stays still.
        if (roomDetail.getImgs() == null || roomDetail.getImgs().size() <= 1) {
            return;
        }
        handler.postDelayed(autoScrollTask, 3000);
    }


    private void stopAutoScroll() {
        // Removes every pending post of autoScrollTask from the handler.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Builds a page for each image URL on demand and removes it when the pager drops it, so only
     * pages the pager keeps alive hold views.
     */
    class ImagePagerAdapter extends PagerAdapter {
        /**
         * Kept as the given reference; a null list means zero pages.
         */
        private final ArrayList<String> imageUrls;

        ImagePagerAdapter(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page is a fresh image view cropped to fill; the URL is rewritten by
            // FrescoImageHelper.buildWebpUrl for the screen width and a 210dp height, with the
            // default background passed as both placeholder drawables.
            UWImageView imageView = new UWImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrescoImageHelper
                    .displayWithPlaceholder(
                            container.getContext(),
                            imageView,
                            FrescoImageHelper.buildWebpUrl(imageUrls
                                            .get(position), DisplayUtils.getScreenWidth(),
                                    DensityUtils.dip2px(container.getContext(),
                                            210f)),
                            R.drawable.uw_default_image_bg,
                            R.drawable.uw_default_image_bg);
            // The view is added to the container here because the pager only displays views its
            // adapter attaches.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page view itself is the key returned by instantiateItem, so an identity
            // comparison matches a page to its view.
            return view == o;
        }
    }
}
