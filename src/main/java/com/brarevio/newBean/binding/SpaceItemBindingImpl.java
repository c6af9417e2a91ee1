/*
 * Binds a SpaceVo to a space list row: the stage name, the address and a formatted distance go
 * into three text views, and the distance view is shown only for a positive distance. setSpaceVo
 * sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings snapshots and clears the mask
 * under the lock and redraws all three texts whenever either bit was set. The image view is found
 * by id only and receives no data here.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.home.viewModel.CitySearchHelper;

public class SpaceItemBindingImpl extends SpaceItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image has no binding expression, so it is found by id and placed in slot 4 of the
        // 5-slot bindings array.
        sViewsWithIds.put(R.id.home_space_item_image, 4);
    }
    private final ConstraintLayout rootLayout;

    public SpaceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SpaceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the name, 2 the address, 3 the distance and 4 the image; slot 0, the root
        // layout, is cast below.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (UWImageView) bindings[4]
            , (TextView) bindings[1]
            );
        this.addressText.setTag(null);
        this.distanceText.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSpaceVo(SpaceVo SpaceVo) {
        this.spaceVo = SpaceVo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 6 is announced to property listeners registered on this binding before the
        // rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock the setter uses means a SpaceVo set during this pass
            // raises a new bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.String dataStageName = null;
        cn.lanlarex.businessbase.beans.SpaceVo data = this.spaceVo;
        boolean dataDistanceGT0 = false;
        int dataDistance = 0;
        java.lang.String dataDistanceFormatDistanceDataDistance = null;
        java.lang.String dataAddress = null;
        int dataDistanceGT0DistanceTextViewVISIBLEDistanceTextViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null SpaceVo leaves the distance at 0, so formatDistance is still called with
                // 0 and the distance view ends up hidden.
                if (data != null) {
                    // read data.stageName
                    dataStageName = data.getStageName();
                    // read data.address
                    dataAddress = data.getAddress();
                    // read data.distance
                    dataDistance = data.getDistance();
                }


                // read data.distance > 0
                dataDistanceGT0 = (dataDistance) > (0);
                // read CitySearchHelper.formatDistance(data.distance)
                dataDistanceFormatDistanceDataDistance = CitySearchHelper.formatDistance(dataDistance);
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDistanceGT0) {

                    dirtyFlags |= 0x8L;
                }
                else {

                    dirtyFlags |= 0x4L;
                }
            }


                // read data.distance > 0 ? View.VISIBLE : View.GONE
                dataDistanceGT0DistanceTextViewVISIBLEDistanceTextViewGONE = ((dataDistanceGT0) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, dataAddress);
            TextViewBindingAdapter.setText(this.distanceText, dataDistanceFormatDistanceDataDistance);
            // Example: a distance of 350 shows the view with the formatDistance text, while 0 or
            // any negative value hides it with GONE. Its text is updated either way.
            this.distanceText.setVisibility(dataDistanceGT0DistanceTextViewVISIBLEDistanceTextViewGONE);
            TextViewBindingAdapter.setText(this.nameText, dataStageName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
