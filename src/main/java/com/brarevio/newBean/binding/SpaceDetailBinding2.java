/*
 * Binds a space detail screen from three inputs: an observable selected tab index, a detail value
 * object and a presenter. Their setters set dirty bits 0x1, 0x2 and 0x4, and invalidateAll sets
 * 0x8. executeBindings takes a snapshot of the bits and clears them, then updates each group
 * separately. The index (mask 0x9) drives tab colours and backgrounds, the detail (0xa) drives
 * texts and visibility, and the presenter (0xc) drives click listeners. Listener objects are
 * created lazily and pointed at the current presenter. A PositionClickListener sends share-icon
 * clicks to onItemClick, which asks the presenter to show the call dialog.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.businessbase.beans.SpaceManagerVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;
import com.brarevio.newBean.c.listener.PositionClickListener;
import com.brarevio.newBean.ui.space.SpaceDetailPresenter;

import java.util.ArrayList;

public class SpaceDetailBinding2 extends com.brarevio.newBean.binding.SpaceDetailBinding
    implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 16 to 25 hold views found by id; slot 0 is the root, and slots 1 to 15 are filled
     * without this map, 26 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scroll_view, 16);
        sViewsWithIds.put(R.id.banner, 17);
        sViewsWithIds.put(R.id.banner_index, 18);
        sViewsWithIds.put(R.id.space_detail_name_layout, 19);
        sViewsWithIds.put(R.id.space_detail_location, 20);
        sViewsWithIds.put(R.id.recyclerView, 21);
        sViewsWithIds.put(R.id.head_layout, 22);
        sViewsWithIds.put(R.id.head_view_back, 23);
        sViewsWithIds.put(R.id.head_view_back_image, 24);
        sViewsWithIds.put(R.id.space_detail_bottom, 25);
    }
    // listeners, created on first bind
    private SpaceDetailClickListenerA mListenerA;
    /**
     * Kept across binds, so a new presenter only changes the target inside the same listener
     * object.
     */
    private SpaceDetailClickListenerB mListenerB;
    private SpaceDetailClickListenerC mListenerC;
    private SpaceDetailClickListenerD mListenerD;
    private SpaceDetailClickListenerE mListenerE;

    /**
     * Every bit is dirty until the first executeBindings runs.
     */
    private long runtimeDirtyFlags = -1L;

    // views
    private final ConstraintLayout mboundView0;
    private final TextView mboundView2;
    /**
     * Created once with this binding as callback and 1 as its position; onItemClick ignores the
     * position.
     */
    private final View.OnClickListener mClickHandler;

    public SpaceDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
            bindingComponent,
            root,
            26,
            sIncludes, sViewsWithIds));
    }
    private SpaceDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, used for the selected index;
        // argument order must follow the constructor in SpaceDetailBinding.
        super(bindingComponent, root, 1
            , (TextView) bindings[15]
            , (ViewPager) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[14]
            , (ConstraintLayout) bindings[22]
            , (FrameLayout) bindings[23]
            , (ImageView) bindings[24]
            , (RecyclerView) bindings[21]
            , (NestedScrollView) bindings[16]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (ImageView) bindings[20]
            , (TextView) bindings[8]
            , (ImageView) bindings[12]
            , (TextView) bindings[11]
            , (UWImageView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (RelativeLayout) bindings[19]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.addressText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nameText.setTag(null);
        this.sizeText.setTag(null);
        this.capacityText.setTag(null);
        this.favText.setTag(null);
        this.shareIcon.setTag(null);
        this.shareText.setTag(null);
        this.coverImage.setTag(null);
        this.tagText.setTag(null);
        this.tagText2.setTag(null);
        this.tagText3.setTag(null);
        this.bookText.setTag(null);
        this.contactText.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, because the first bind carries bit 0x8 and that is what
        // attaches this handler.
        mClickHandler = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 falls inside masks 0x9, 0xa and 0xc, so a full refresh recomputes every
                // group.
                runtimeDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (runtimeDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSelectedIndex(ObservableField<Integer> SelectedIndex) {
        // Registers the observable in local slot 0, so later changes to its value reach
        // onFieldChange; a new call replaces the previous registration.
        updateRegistration(0, SelectedIndex);
        this.selectedIndex = SelectedIndex;
        synchronized(this) {
            runtimeDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setSpaceDetailVo(SpaceDetailVo SpaceDetailVo) {
        // The detail is not observed: changes inside the same object show only after this setter
        // or invalidateAll runs again.
        this.spaceDetailVo = SpaceDetailVo;
        synchronized(this) {
            runtimeDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSpaceDetailViewModel(SpaceDetailPresenter SpaceDetailViewModel) {
        // Only the presenter reference is stored; mask 0xc makes the listeners point at it on the
        // next bind.
        this.spaceDetailViewModel = SpaceDetailViewModel;
        synchronized(this) {
            runtimeDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the selected index, is observed; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedTab((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedTab(ObservableField<Integer> SelectedTab, int fieldId) {
        // Field id 0 sets bit 0x1, so the next executeBindings restyles the three tabs.
        if (fieldId == 0) {
            synchronized(this) {
                runtimeDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags and inputs first, so a setter that runs during the bind is picked up by the
     * next one rather than mixed into this one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = runtimeDirtyFlags;
            runtimeDirtyFlags = 0;
        }
        ObservableField<Integer> selectedIndex = this.selectedIndex;
        SpaceDetailVo spaceDetailVo = this.spaceDetailVo;
        SpaceDetailPresenter spaceDetailViewModel = this.spaceDetailViewModel;
        Drawable tagText2Background;
        int tagText2TextColor;
        Drawable capacityTextBackground;
        int capacityTextTextColor;
        int bookTextTextColor;
        Drawable bookTextBackground;

        // the selected tab decides which of the three tab views is highlighted
        if ((dirtyFlags & 0x9L) != 0) {
            // A null observable or a null value unboxes to 0, so the first tab is highlighted by
            // default; an index such as 5 matches no tab and leaves all three gray.
            int integerTab = ViewDataBinding.safeUnbox(selectedIndex != null ? selectedIndex.get() : null);
            boolean integerTabTwo = integerTab == 2;
            boolean integerTabOne = integerTab == 1;
            boolean integerTabZero = integerTab == 0;
            if ((dirtyFlags & 0x9L) != 0) {
                // These branch bits are added only to the local copy and record which case was
                // chosen for each tab.
                if(integerTabTwo) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(integerTabOne) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(integerTabZero) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            // The selected tab gets white text on space_detail_button2 and the others gray text on
            // space_detail_tab; index 2 maps to bookText, 1 to tagText2 and 0 to capacityText.
            bookTextTextColor = integerTabTwo ? getColorFromResource(bookText, android.R.color.white) : getColorFromResource(bookText, R.color.base_text_color_gray);
            bookTextBackground = integerTabTwo ? getDrawableFromResource(bookText, R.drawable.space_detail_button2) : getDrawableFromResource(bookText, R.drawable.space_detail_tab);
            tagText2Background = integerTabOne ? getDrawableFromResource(tagText2, R.drawable.space_detail_button2) : getDrawableFromResource(tagText2, R.drawable.space_detail_tab);
            tagText2TextColor = integerTabOne ? getColorFromResource(tagText2, android.R.color.white) : getColorFromResource(tagText2, R.color.base_text_color_gray);
            capacityTextBackground = integerTabZero ? getDrawableFromResource(capacityText, R.drawable.space_detail_button2) : getDrawableFromResource(capacityText, R.drawable.space_detail_tab);
            capacityTextTextColor = integerTabZero ? getColorFromResource(capacityText, android.R.color.white) : getColorFromResource(capacityText, R.color.base_text_color_gray);
        } else {
            // These defaults are never written, because the views are updated only when mask 0x9
            // is set.
            tagText2Background = null;
            tagText2TextColor = 0;
            bookTextTextColor = 0;
            capacityTextBackground = null;
            capacityTextTextColor = 0;
            bookTextBackground = null;
        }

        boolean spaceDetailVoLinkManListNull;
        int spaceDetailVoDetailEmptyViewGONEViewVISIBLE;
        ArrayList<SpaceManagerVo> spaceDetailVoLinkManList;
        String spaceDetailVoAddress;
        String spaceDetailVoStageName;
        // Mask 0xa means a new detail object or a full refresh.
        if ((dirtyFlags & 0xaL) != 0) {
            String spaceDetailVoDetail;
            // A null detail gives null address and stage name, an empty description and a null
            // link-man list.
            if (spaceDetailVo != null) {
                spaceDetailVoDetail = spaceDetailVo.getDetail();
                spaceDetailVoAddress = spaceDetailVo.getAddress();
                spaceDetailVoStageName = spaceDetailVo.getStageName();
                spaceDetailVoLinkManList = spaceDetailVo.getLinkManList();
            } else {
                spaceDetailVoLinkManList = null;
                spaceDetailVoDetail = null;
                spaceDetailVoAddress = null;
                spaceDetailVoStageName = null;
            }
            // TextUtils.isEmpty treats null and "" alike, so either hides nameText and sizeText.
            boolean spaceDetailVoDetailEmpty = TextUtils.isEmpty(spaceDetailVoDetail);
            spaceDetailVoLinkManListNull = spaceDetailVoLinkManList == null;
            if((dirtyFlags & 0xaL) != 0) {
                if(spaceDetailVoDetailEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                // Bit 0x10 records a non-null list; the emptiness test below checks it before
                // calling size().
                if(spaceDetailVoLinkManListNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // An empty description gives View.GONE; any text gives View.VISIBLE.
            spaceDetailVoDetailEmptyViewGONEViewVISIBLE = spaceDetailVoDetailEmpty ? View.GONE : View.VISIBLE;
        } else {
            spaceDetailVoDetailEmptyViewGONEViewVISIBLE = 0;
            spaceDetailVoAddress = null;
            spaceDetailVoLinkManList = null;
            spaceDetailVoLinkManListNull = false;
            spaceDetailVoStageName = null;
        }

        SpaceDetailClickListenerA firstTabClickListener;
        SpaceDetailClickListenerB bookClickListener;
        SpaceDetailClickListenerD applyClickListener;
        SpaceDetailClickListenerE secondTabClickListener;
        SpaceDetailClickListenerC thirdTabClickListener;
        // Listeners are built only for a non-null presenter; otherwise all five stay null, and
        // setting null clears the click handlers on the views.
        if ((dirtyFlags & 0xcL) != 0 && spaceDetailViewModel != null) {
            if (mListenerA == null) {
                mListenerA = new SpaceDetailClickListenerA();
            }
            // setValue returns the same listener object, now pointing at this presenter.
            firstTabClickListener = mListenerA.setValue(spaceDetailViewModel);
            if (mListenerB == null) {
                mListenerB = new SpaceDetailClickListenerB();
            }
            bookClickListener = mListenerB.setValue(spaceDetailViewModel);
            if (mListenerC == null) {
                mListenerC = new SpaceDetailClickListenerC();
            }
            thirdTabClickListener = mListenerC.setValue(spaceDetailViewModel);
            if (mListenerD == null) {
                mListenerD = new SpaceDetailClickListenerD();
            }
            applyClickListener = mListenerD.setValue(spaceDetailViewModel);
            if (mListenerE == null) {
                mListenerE = new SpaceDetailClickListenerE();
            }
            secondTabClickListener = mListenerE.setValue(spaceDetailViewModel);
        } else {
            thirdTabClickListener = null;
            applyClickListener = null;
            secondTabClickListener = null;
            firstTabClickListener = null;
            bookClickListener = null;
        }

        // contact views are hidden when there is no link man
        boolean spaceDetailVoLinkManListEmpty = (dirtyFlags & 0x10L) != 0
            && (spaceDetailVoLinkManList != null ? spaceDetailVoLinkManList.size() : 0) == 0;
        // The list counts as empty when bit 0x10 is set and size() is 0, or when the list is null;
        // for example two managers give View.VISIBLE, and none gives View.GONE.
        int spaceDetailVoLinkManListNullViewGONEViewVISIBLE;
        if ((dirtyFlags & 0xaL) != 0) {
            // A null list is treated as empty, so the contact-related views are hidden.
            if (spaceDetailVoLinkManListNull) {
                spaceDetailVoLinkManListEmpty = true;
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(spaceDetailVoLinkManListEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            spaceDetailVoLinkManListNullViewGONEViewVISIBLE = spaceDetailVoLinkManListEmpty ? View.GONE : View.VISIBLE;
        } else {
            // This default is never written, because the visibility is set only under mask 0xa.
            spaceDetailVoLinkManListNullViewGONEViewVISIBLE = 0;
        }

        // Applied on a presenter change or a full refresh: titleText gets apply, addressText book,
        // and the three tab views the first, second and third tab handlers.
        if ((dirtyFlags & 0xcL) != 0) {
            this.titleText.setOnClickListener(applyClickListener);
            this.addressText.setOnClickListener(bookClickListener);
            this.capacityText.setOnClickListener(firstTabClickListener);
            this.tagText2.setOnClickListener(secondTabClickListener);
            this.bookText.setOnClickListener(thirdTabClickListener);
        }
        // Detail-dependent writes: the address text, description visibility on two views, link-man
        // visibility on five views, and the stage name on two views.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, spaceDetailVoAddress);
            this.nameText.setVisibility(spaceDetailVoDetailEmptyViewGONEViewVISIBLE);
            this.sizeText.setVisibility(spaceDetailVoDetailEmptyViewGONEViewVISIBLE);
            this.favText.setVisibility(spaceDetailVoLinkManListNullViewGONEViewVISIBLE);
            this.shareIcon.setVisibility(spaceDetailVoLinkManListNullViewGONEViewVISIBLE);
            this.shareText.setVisibility(spaceDetailVoLinkManListNullViewGONEViewVISIBLE);
            this.coverImage.setVisibility(spaceDetailVoLinkManListNullViewGONEViewVISIBLE);
            this.tagText.setVisibility(spaceDetailVoLinkManListNullViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tagText3, spaceDetailVoStageName);
            TextViewBindingAdapter.setText(this.contactText, spaceDetailVoStageName);
        }
        // Tab styles are applied only when the index or a full refresh is dirty, so the default
        // values above never reach the views.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setBackground(this.capacityText, capacityTextBackground);
            this.capacityText.setTextColor(capacityTextTextColor);
            ViewBindingAdapter.setBackground(this.tagText2, tagText2Background);
            this.tagText2.setTextColor(tagText2TextColor);
            ViewBindingAdapter.setBackground(this.bookText, bookTextBackground);
            this.bookText.setTextColor(bookTextTextColor);
        }
        // Only a full refresh attaches the share handler, since that handler object never changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.shareIcon.setOnClickListener(mClickHandler);
        }
    }
    // Listener Stub Implementations
    public static class SpaceDetailClickListenerE implements View.OnClickListener{
        private SpaceDetailPresenter value;
        /**
         * Returns null for a null presenter, so no handler is installed; otherwise it returns this
         * listener.
         */
        public SpaceDetailClickListenerE setValue(SpaceDetailPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls the presenter most recently passed to setValue.
            this.value.onSecondTabClick(arg0);
        }
    }
    public static class SpaceDetailClickListenerD implements View.OnClickListener{
        private SpaceDetailPresenter value;
        /**
         * Same contract as the other listeners: null for a null presenter, otherwise this object.
         */
        public SpaceDetailClickListenerD setValue(SpaceDetailPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Installed on titleText and forwards the click to onApplyClick.
            this.value.onApplyClick(arg0);
        }
    }
    public static class SpaceDetailClickListenerC implements View.OnClickListener{
        private SpaceDetailPresenter value;
        /**
         * Same contract as the other listeners: null for a null presenter, otherwise this object.
         */
        public SpaceDetailClickListenerC setValue(SpaceDetailPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Installed on bookText and forwards the click to onThirdTabClick.
            this.value.onThirdTabClick(arg0);
        }
    }
    public static class SpaceDetailClickListenerB implements View.OnClickListener{
        private SpaceDetailPresenter value;
        /**
         * Same contract as the other listeners: null for a null presenter, otherwise this object.
         */
        public SpaceDetailClickListenerB setValue(SpaceDetailPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Installed on addressText and forwards the click to onBookClick.
            this.value.onBookClick(arg0);
        }
    }
    public static class SpaceDetailClickListenerA implements View.OnClickListener{
        private SpaceDetailPresenter value;
        /**
         * Same contract as the other listeners: null for a null presenter, otherwise this object.
         */
        public SpaceDetailClickListenerA setValue(SpaceDetailPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Installed on capacityText and forwards the click to onFirstTabClick.
            this.value.onFirstTabClick(arg0);
        }
    }
    @Override
    public final void onItemClick(int position, View view) {
        // The position and view are ignored; the current detail, which may be null, is passed to
        // the call dialog, and nothing happens without a presenter.
        SpaceDetailVo spaceDetailVo = this.spaceDetailVo;
        SpaceDetailPresenter spaceDetailViewModel = this.spaceDetailViewModel;
        if (spaceDetailViewModel != null) {
            spaceDetailViewModel.showCallDialog(spaceDetailVo);
        }
    }
}
