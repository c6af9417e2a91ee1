/*
 * Supplies a ViewPager with one image page per advert item. Each page is inflated, given its
 * item's image and an optional click handler that reports the page position, and then added to the
 * container. `destroyItem` removes it again. Every page counts as changed, so a data refresh
 * rebuilds all of them.
 */
package cn.lanlarex.advert;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.advert.beans.AdvertItemVo;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.ArrayList;

public class AdvertAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<AdvertItemVo> items;
    private OnAdvertClickListener clickListener;

    public AdvertAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With no item list, the pager shows zero pages instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by `instantiateItem`.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent; `addView` below attaches it to the pager.
        View v = inflater.inflate(R.layout.ad_image_display, null);
        UWImageView image = (UWImageView) v.findViewById(R.id.ad_image_display);
        AdvertItemVo advertItemVo = items.get(position);
        // Items without an image still get a page, with the image view left empty.
        if (advertItemVo.getImage() != null) {
            FrescoImageHelper.displayImage(image, advertItemVo.getImage());
        }
        v.setTag(position);
        container.addView(v);
        // The listener is read when the page is built, so setting it later does not affect pages
        // that already exist.
        if (clickListener != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onAdvertClick(position);
                }
            });
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes `notifyDataSetChanged` destroy and rebuild every page, so changed
        // items show at once.
        return POSITION_NONE;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored rather than passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public void setOnAdvertClickListener(OnAdvertClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnAdvertClickListener {
        void onAdvertClick(int position);
    }
}
