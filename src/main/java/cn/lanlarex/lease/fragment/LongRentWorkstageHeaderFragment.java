/*
 * Shows a workstage header: an auto-scrolling image pager with a circle indicator, the name, a
 * read-only star rating with a rounded score, the price, and a button that opens the visit-booking
 * page. initData looks up the views and binds whatever workstage is held, and setWorkstageVo
 * stores a new one, rebinds it and restarts scrolling. The auto-scroll task and onPageSelected
 * share currentPage, so a manual swipe sets the page from which the next automatic step starts.
 * Scrolling runs through a Handler on the thread that created the fragment and stops in
 * onDestroyView.
 */
package cn.lanlarex.lease.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.preview.CirclePageIndicator;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.lease.R2;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;

public class LongRentWorkstageHeaderFragment extends BaseFragment implements
    ViewPager.OnPageChangeListener, View.OnClickListener{

  ViewPager viewPager;
  CirclePageIndicator pageIndicator;
  TextView stageNameView;
  RatingBar ratingBar;
  TextView scoreView;
  TextView priceView;
  private LongRentWorkstageVo workstageVo;
  private Handler handler = new Handler();
  /**
   * Index of the page on screen, written by onPageSelected and by the auto-scroll task.
   */
  private int currentPage;
  // Advances the image pager every 3 seconds, wrapping around at the end
  private Runnable autoScrollTask = new Runnable() {
    @Override public void run() {
      int pageCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter()
          .getCount();
      // Returning before postDelayed ends the loop when there is no adapter or no page, and only
      // startAutoScroll starts it again.
      if (pageCount == 0) return;

      // With 3 pages and currentPage 2, (2 + 1) % 3 gives 0, so the pager goes back to the first
      // image.
      currentPage = (currentPage + 1) % pageCount;
      viewPager.setCurrentItem(currentPage);
      // The task reposts itself, so it keeps running until removeCallbacks is called.
      handler.postDelayed(this, 3000);
    }
  };

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView(inflater, container, R2.layout.fragment_long_rent_workstage_header);
  }

  @Override public void initData() {
    setUpViews();
    bindData();
  }

  /**
   * getView() must be non-null here, so this runs only after onCreateView has returned the
   * inflated layout.
   */
  private void setUpViews() {
    viewPager = getView().findViewById(R2.id.vp_imgs);
    pageIndicator = getView().findViewById(R2.id.cpi_imgs);
    stageNameView = getView().findViewById(R2.id.tv_workstage_name);
    ratingBar = getView().findViewById(R2.id.rating_workstage_score);
    scoreView = getView().findViewById(R2.id.tv_workstage_score);
    priceView = getView().findViewById(R2.id.tv_workstage_price);

    viewPager.addOnPageChangeListener(this);
    // Indicator mode makes the bar display-only, so touches cannot change the shown score.
    ratingBar.setIsIndicator(true);
    getView().findViewById(R2.id.tv_order_visit).setOnClickListener(this);

  }

  private void bindData() {
    // Until setWorkstageVo supplies data, initData leaves the views empty.
    if (workstageVo == null) return;

    ArrayList<String> imgs =  workstageVo.getH5ImageList();
    // Show a single placeholder page when there are no images
    if (imgs == null || imgs.isEmpty()) {
      imgs = new ArrayList<>();
      // A single-space entry gives the adapter one page rather than none, so the pager shows one
      // placeholder cover and the auto-scroll task sees a non-zero count.
      imgs.add(" ");
    }
    viewPager.setAdapter(new ImagePagerAdapter(imgs));
    // The indicator is attached after the adapter is set, so it reads the new page count.
    pageIndicator.setViewPager(viewPager);
    stageNameView.setText(workstageVo.getStageName());
    // Unrated workstages are shown with the full score
    float rating = workstageVo.getAverageScore() <= 0 ? 5 : workstageVo.getAverageScore();
    ratingBar.setRating(rating);
    // Rounds half up to a whole number: 4.5 becomes (int) 5.0 = 5, and 4.4 becomes 4.
    scoreView.setText(String.valueOf((int) (rating + 0.5)));
    priceView.setText(CurrencyUtils.formatCurrency(workstageVo.getPrice()));

  }

  public void setWorkstageVo(LongRentWorkstageVo vo) {
    this.workstageVo = vo;
    // bindData uses the views looked up in setUpViews once workstageVo is set, so initData must
    // have run before this call.
    bindData();
    startAutoScroll();
  }

  private void startAutoScroll() {
    // Clearing any pending run first keeps a repeated setWorkstageVo from starting a second chain
    // of reposts that would advance the pager twice per period.
    handler.removeCallbacks(autoScrollTask);
    handler.postDelayed(autoScrollTask, 3000);
  }

  private void stopAutoScroll() {
    handler.removeCallbacks(autoScrollTask);
  }

  @Override public void onClick(View v) {
    // The only view registered with this listener is the visit button, so every click opens the
    // visit-creation address built by ApiUrls.toServerUrl.
    JumpInterceptor.getInstance().interceptActivityForResult(getActivity(), ApiUrls.toServerUrl(ApiUrls.workstageVisitCreatePath), 5);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Removing the task keeps it from moving the pager after the views are gone.
    stopAutoScroll();
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    // Keeps automatic steps continuing from the page the user swiped to.
    currentPage = position;
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  /**
   * Builds one image view per URL when the pager asks for it and removes it on destroy. The
   * returned object is the view itself, which isViewFromObject matches by identity.
   */
  class ImagePagerAdapter extends PagerAdapter {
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
      UWImageView imageView = new UWImageView(getActivity());
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Asks for a WebP image sized to the screen width and 210 dp.
      String url = FrescoImageHelper.buildWebpUrl(imageUrls.get(position), DisplayUtils.getScreenWidth(),
          DensityUtils.dpToPx(getActivity(), 210));
      FrescoImageHelper.displayWithPlaceholder(getContext(),imageView, url, R2.drawable.workstage_cover_default, R2.drawable.workstage_cover_default);
      container.addView(imageView);
      return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }
}
