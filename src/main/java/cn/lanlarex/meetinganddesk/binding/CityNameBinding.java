/*
 * Concrete binding for a city row that shows the bound CityVo's city name in its text view.
 * setCity stores the city, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets 0x2.
 * executeBindings later takes and clears the bits under the object lock, then copies the name into
 * the text view.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.meetinganddesk.MeetingConstants;

public class CityNameBinding extends CityItemBinding {
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so everything counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        NO_INCLUDES = null;
        // There is no id map: the root at slot 0 and the city text at slot 1 are both found by
        // their binding tags.
        VIEW_IDS = null;
    }

    public CityNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, NO_INCLUDES, VIEW_IDS));
    }

    private CityNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cityText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void setCity(CityVo city) {
        this.city = city;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(MeetingConstants.BR_CITY);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        cn.lanlarex.businessbase.beans.CityVo city = this.city;
        java.lang.String cityCityName = null;

        // Mask 0x3 means either a new city or a full invalidation triggers the update; a null city
        // sets the text to null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (city != null) {
                // read city.cityName
                cityCityName = city.getCityName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, cityCityName);
        }
    }
}
