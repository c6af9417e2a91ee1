/*
 * Pager adapter that gives each stored path its own center-cropped image view. The image loads
 * from the API domain plus that path, sized to the screen width by 200 dp, with the default cover
 * drawable passed for both placeholder images. instantiateItem adds each view to the pager
 * container and destroyItem removes it, and each view serves as its own page key.
 */
package com.brarevio.newBean.ui.space;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    private Context context;

    ImageAdapter(Context context) {
        this.context = context;
    }

    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public int getCount() {
        // With the field initialized at construction and never reassigned, the count is simply the
        // list size; an empty list gives a pager with no pages.
        return null == imageUrls ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This works because instantiateItem returns the view itself as the page key.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        UWImageView iv = new UWImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view = iv;
        FrescoImageHelper.displayWithPlaceholder(iv,FrescoImageHelper.buildWebpUrl(ApiUrls.domain+imageUrls.get(position),
                        DisplayUtils.getScreenWidth(),
                            DensityUtils.dp2px(context,200)),
                            R.drawable.workstage_cover_default,R.drawable.workstage_cover_default);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A null argument leaves the current paths in place. Setting the list does not notify the
     * pager, so callers must call notifyDataSetChanged afterwards.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {

        if (null != imageUrls) {
            this.imageUrls.clear();
            this.imageUrls.addAll(imageUrls);
        }
    }

}
