/*
 * Declares the binding contract for the activity_marketing_tool layout. It exposes five
 * LinearLayout entries and one bindable permission map whose setter a subclass supplies;
 * ActivityMarketingToolBindingImpl stores the map and turns it into visibility. The static inflate
 * and bind overloads all load R.layout.activity_marketing_tool through ViewDataBinding. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent() to the matching
 * overload.
 */
package com.allatro.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allatro.shop.R;

import java.util.HashMap;

public abstract class ActivityMarketingToolBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout marketingToolCouponLl;

  @NonNull
  public final LinearLayout marketingToolSecondKillLl;

  @NonNull
  public final LinearLayout marketingToolShopPostCardLl;

  @NonNull
  public final LinearLayout marketingToolSingleProductLl;

  @NonNull
  public final LinearLayout marketingToolTopicLl;

  /**
   * Integer-keyed switches for the entries. ActivityMarketingToolBindingImpl reads keys 23 to 27,
   * one per entry, and treats a missing key or null as false. Stays null until setDeskPermission
   * is called.
   */
  @Bindable
  protected HashMap<Integer, Boolean> mDeskPermission;

  /**
   * The view references come from the caller. ActivityMarketingToolBindingImpl takes them from its
   * mapped bindings array in a fixed index order. _localFieldCount is 0 there because no
   * observable fields are tracked.
   */
  protected ActivityMarketingToolBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout marketingToolCouponLl,
      LinearLayout marketingToolSecondKillLl, LinearLayout marketingToolShopPostCardLl,
      LinearLayout marketingToolSingleProductLl, LinearLayout marketingToolTopicLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marketingToolCouponLl = marketingToolCouponLl;
    this.marketingToolSecondKillLl = marketingToolSecondKillLl;
    this.marketingToolShopPostCardLl = marketingToolShopPostCardLl;
    this.marketingToolSingleProductLl = marketingToolSingleProductLl;
    this.marketingToolTopicLl = marketingToolTopicLl;
  }

  /**
   * The implementation stores the map, marks it dirty and schedules a rebind, so visibility
   * changes on the next binding pass and not at once.
   */
  public abstract void setDeskPermission(@Nullable HashMap<Integer, Boolean> deskPermission);

  @Nullable
  public HashMap<Integer, Boolean> getDeskPermission() {
    return mDeskPermission;
  }

  @NonNull
  public static ActivityMarketingToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMarketingToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns its binding. attachToRoot decides
    // whether the new view is added to root.
    return ViewDataBinding.<ActivityMarketingToolBinding>inflateInternal(inflater, R.layout.activity_marketing_tool, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMarketingToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMarketingToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityMarketingToolBinding>inflateInternal(inflater, R.layout.activity_marketing_tool, null, false, component);
  }

  public static ActivityMarketingToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMarketingToolBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from this layout. The cast is needed because the base bind
    // returns a plain ViewDataBinding.
    return (ActivityMarketingToolBinding)bind(component, view, R.layout.activity_marketing_tool);
  }
}
