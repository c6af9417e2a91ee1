/*
 * Binds a DeskVo to a desk list row. setDeskVo stores the object and sets dirty bit 0x1; a later
 * executeBindings pass reads the name, price and deposit count and writes them into three text
 * views. The dirty mask is read and written only while synchronized on the binding, so a setter
 * and a rebind on different threads cannot lose each other's bits. The image view and the style
 * text are found only by id here and receive no data from this class.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.DeskVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;

public class DeskItemBindingImpl extends DeskItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array, so
     * mapBindings returns the image in slot 4 and the style text in slot 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_detail_item_image, 4);
        sViewsWithIds.put(R.id.space_detail_style, 5);
    }
    private final ConstraintLayout rootLayout;

    public DeskItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills a 6-slot array. Slot 0 is the root
        // layout, slot 1 the name text, slot 2 the price text, slot 3 the count text, and slots 4
        // and 5 hold the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DeskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (UWImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views; setRootTag then links
        // the root view to this binding.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.numText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit. Together with 0x1 it makes the 0x3 mask that
                // executeBindings tests, so either a new DeskVo or a full invalidate redraws all
                // three texts.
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
    public void setDeskVo(DeskVo DeskVo) {
        this.deskVo = DeskVo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is the numeric property id announced to property listeners registered on this
        // binding.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is read and reset in one locked step. A setter that runs during the rebind
            // then sets a fresh bit and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String androidStringSpaceDetailNumDeskVoDepositNum = null;
        double deskVoPrice = 0.0;
        cn.lanlarex.businessbase.beans.DeskVo deskVo = this.deskVo;
        java.lang.String androidStringSpaceDetailPriceDeskVoPrice = null;
        int deskVoDepositNum = 0;
        java.lang.String deskVoName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null DeskVo the defaults stay in place: name null, price 0.0 and count 0.
                // The price and count strings are still formatted from those zeros.
                if (deskVo != null) {
                    // read deskVo.price
                    deskVoPrice = deskVo.getPrice();
                    // read deskVo.depositNum
                    deskVoDepositNum = deskVo.getDepositNum();
                    // read deskVo.name
                    deskVoName = deskVo.getName();
                }

                androidStringSpaceDetailPriceDeskVoPrice = priceText.getResources().getString(R.string.space_detail_price, Double.valueOf(deskVoPrice));
                androidStringSpaceDetailNumDeskVoDepositNum = numText.getResources().getString(R.string.space_detail_num, Integer.valueOf(deskVoDepositNum));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, deskVoName);
            TextViewBindingAdapter.setText(this.numText, androidStringSpaceDetailNumDeskVoDepositNum);
            TextViewBindingAdapter.setText(this.priceText, androidStringSpaceDetailPriceDeskVoPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
