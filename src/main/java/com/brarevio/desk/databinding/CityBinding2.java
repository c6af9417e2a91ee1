/*
 * Binds a CityVo to a layout whose root is a ConstraintLayout holding one TextView, and writes the
 * city's name into that view. setCity stores the model, sets bit 0x1 of mDirtyFlags and requests a
 * rebind. invalidateAll, called from the constructor, sets bit 0x2 so the first pass runs even
 * before any city is set. executeBindings takes and clears the flags under the object lock, then
 * writes the text whenever either bit was set.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CityVo;

public class CityBinding2 extends CityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public CityBinding2(DataBindingComponent bindingComponent, View root) {
        // The array has two slots, read by the private constructor: the root layout at index 0 and
        // the city TextView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cityText.setTag(null);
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
                if (mDirtyFlags != 0L) 
                    return true;
            }
            return false;
    }

    @Override
    public void setCity(CityVo city) {
        this.city = city;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.brarevio.desk.BindingFields.city);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cityCityName = null;
        cn.lanlarex.businessbase.beans.CityVo city = this.city;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null city leaves cityCityName null, so the TextView is given null text rather
                // than keeping its old name.
                if (city != null) {
                    // read city.cityName
                    cityCityName = city.getCityName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, cityCityName);
        }
    }

    /**
     * No observable fields are bound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
