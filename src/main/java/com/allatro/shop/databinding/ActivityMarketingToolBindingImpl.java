/*
 * Turns a permission map into visibility for five marketing entries and two section titles.
 * Setting the map or calling invalidateAll records a dirty bit and requests a rebind.
 * executeBindings then reads the map once, shows each entry whose key maps to true and hides the
 * rest with GONE. It shows one title while topic, shop post card or single product is visible, and
 * the other while coupon or second kill is visible.
 */
package com.allatro.shop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allatro.shop.BR;

import java.util.HashMap;

public class ActivityMarketingToolBindingImpl extends ActivityMarketingToolBinding {

  /**
   * No included layouts and no separate id table, so mapBindings receives null for both.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final TextView mboundView5;

  public ActivityMarketingToolBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings gathers the layout's 8 bound views into an array, and the private constructor
    // picks each view out by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityMarketingToolBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index mapping: 7 coupon, 6 second kill, 2 shop post card, 3 single product, 4 topic. Index 0
    // is the root layout, and 1 and 5 are the two title TextViews.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        );
    // Each mapped view's tag is reset to null once the view has been taken from the bindings
    // array.
    this.marketingToolCouponLl.setTag(null);
    this.marketingToolSecondKillLl.setTag(null);
    this.marketingToolShopPostCardLl.setTag(null);
    this.marketingToolSingleProductLl.setTag(null);
    this.marketingToolTopicLl.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // Marks the state dirty so the first executeBindings applies the initial visibility even if no
    // map is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means "rebind everything". It replaces any pending bits, which changes nothing,
        // because executeBindings runs its full body whenever either 0x1 or 0x2 is set.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while a change is recorded that executeBindings has not yet consumed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false and changes nothing.
    if (BR.deskPermission == variableId) {
      // Unchecked cast: a value that is not a HashMap throws ClassCastException here.
      setDeskPermission((HashMap<Integer, Boolean>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDeskPermission(@Nullable HashMap<Integer, Boolean> DeskPermission) {
    this.mDeskPermission = DeskPermission;
    synchronized(this) {
        // Bit 0x1 records a permission change. notifyPropertyChanged tells observers, and
        // requestRebind schedules executeBindings.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.deskPermission);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so no field change triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a setter called during binding sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.HashMap<Integer, Boolean> deskPermission = mDeskPermission;
    boolean deskPermissionPositionSecondKill = false;
    boolean deskPermissionPositionSingleProduct = false;
    boolean deskPermissionPositionCoupon = false;
    boolean deskPermissionPositionTopic = false;
    boolean deskPermissionPositionShopPostCard = false;

    // Runs only when a permission change (0x1) or a full invalidate (0x2) is pending.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null map leaves all five switches false, which hides every entry and both titles.
        if (deskPermission != null) {
            // read deskPermission.get(26)
            deskPermissionPositionSecondKill = ViewDataBinding.safeUnbox(deskPermission.get(26));
            // read deskPermission.get(27)
            deskPermissionPositionCoupon = ViewDataBinding.safeUnbox(deskPermission.get(27));
            // read deskPermission.get(23)
            deskPermissionPositionSingleProduct = ViewDataBinding.safeUnbox(deskPermission.get(23));
            // read deskPermission.get(25)
            deskPermissionPositionTopic = ViewDataBinding.safeUnbox(deskPermission.get(25));
            // read deskPermission.get(24)
            deskPermissionPositionShopPostCard = ViewDataBinding.safeUnbox(deskPermission.get(24));
        }
    if((dirtyFlags & 0x3L) != 0) {
        if(deskPermissionPositionSecondKill) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x20000L;
        }
        else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x10000L;
        }
    }
    if((dirtyFlags & 0x3L) != 0) {
        if(deskPermissionPositionCoupon) {
                dirtyFlags |= 0x200000L;
        }
        else {
                dirtyFlags |= 0x100000L;
        }
    }
    if((dirtyFlags & 0x3L) != 0) {
        if(deskPermissionPositionSingleProduct) {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x2000L;
        }
        else {
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x1000L;
        }
    }
    if((dirtyFlags & 0x3L) != 0) {
        if(deskPermissionPositionTopic) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
    }
    if((dirtyFlags & 0x3L) != 0) {
        if(deskPermissionPositionShopPostCard) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
    }
        // Each entry is VISIBLE when its switch is true and GONE otherwise, so hidden entries take
        // no space.
        marketingToolCouponLl.setVisibility(deskPermissionPositionCoupon ? android.view.View.VISIBLE : android.view.View.GONE);
        marketingToolSecondKillLl.setVisibility(deskPermissionPositionSecondKill ? android.view.View.VISIBLE : android.view.View.GONE);
        marketingToolShopPostCardLl.setVisibility(deskPermissionPositionShopPostCard ? android.view.View.VISIBLE : android.view.View.GONE);
        marketingToolSingleProductLl.setVisibility(deskPermissionPositionSingleProduct ? android.view.View.VISIBLE : android.view.View.GONE);
        marketingToolTopicLl.setVisibility(deskPermissionPositionTopic ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    int boolean1VisibleGoneMboundView1Visibility = 0;
    int boolean2VisibleGoneMboundView5Visibility = 0;
    if ((dirtyFlags & 0x3L) != 0) {
        // the two section titles stay visible while any entry below them is visible
        boolean shopPostCardOrSingleProduct = deskPermissionPositionShopPostCard || deskPermissionPositionSingleProduct;
        if((dirtyFlags & 0x3L) != 0) {
            if(shopPostCardOrSingleProduct) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        boolean couponOrSecondKill = deskPermissionPositionCoupon || deskPermissionPositionSecondKill;
        if((dirtyFlags & 0x3L) != 0) {
            if(couponOrSecondKill) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
        }
        // Example: only key 24 true gives topicOrOtherEntry true and couponOrSecondKill false, so
        // mboundView1 is shown and mboundView5 hidden.
        boolean topicOrOtherEntry = deskPermissionPositionTopic || shopPostCardOrSingleProduct;
        if((dirtyFlags & 0x3L) != 0) {
            if(topicOrOtherEntry) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        boolean1VisibleGoneMboundView1Visibility = (topicOrOtherEntry) ? android.view.View.VISIBLE : android.view.View.GONE;
        boolean2VisibleGoneMboundView5Visibility = (couponOrSecondKill) ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.mboundView1.setVisibility(boolean1VisibleGoneMboundView1Visibility);
        this.mboundView5.setVisibility(boolean2VisibleGoneMboundView5Visibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
