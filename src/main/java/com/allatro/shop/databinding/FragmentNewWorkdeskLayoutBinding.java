/*
 * Declares the binding contract for the fragment_new_workdesk_layout screen. It exposes nineteen
 * view references and six bindable values: shop info, service time, renew flag, permission map,
 * and desk load completed and successful flags. Each setter is abstract and left to a subclass;
 * each getter returns the stored field as-is. The static inflate and bind overloads load
 * R.layout.fragment_new_workdesk_layout through ViewDataBinding, and those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.allatro.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allatro.shop.R;
import com.allatro.shop.bean.ZOLShopInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public abstract class FragmentNewWorkdeskLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageActionMessage;

  @NonNull
  public final AppCompatImageView imageActionScan;

  @NonNull
  public final AppCompatImageView imageActionShare;

  @NonNull
  public final AppCompatImageView imageFinishedOrderDiv;

  @NonNull
  public final AppCompatImageView imageMessageTips;

  @NonNull
  public final AppCompatImageView imageStatusbarBg;

  @NonNull
  public final AppCompatImageView imageStatusbarTransparent;

  @NonNull
  public final CircleImageView imageStoreLogo;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout renewSurplusDaysPanel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textActionReload;

  @NonNull
  public final TextView textFinishedOrder;

  @NonNull
  public final TextView textIncreasedClient;

  @NonNull
  public final TextView textOrderObligation;

  @NonNull
  public final TextView textOrderPaid;

  @NonNull
  public final TextView textRenewSurplusDays;

  @NonNull
  public final TextView textStoreName;

  @NonNull
  public final TextView textTotalSaleroom;

  /**
   * Null until setShopinfo is called on a subclass that stores it; getShopinfo returns it
   * unchanged.
   */
  @Bindable
  protected ZOLShopInfoBean mShopinfo;

  /**
   * A boxed Long, so "not set" is null and differs from 0.
   */
  @Bindable
  protected Long mServiceTime;

  /**
   * A boxed Boolean, so there are three states: null before it is set, then true or false.
   */
  @Bindable
  protected Boolean mRenewIsShow;

  /**
   * Same map shape as the marketing-tool binding: an integer key with a Boolean that may be
   * missing or null.
   */
  @Bindable
  protected HashMap<Integer, Boolean> mPermissions;

  /**
   * Like mRenewIsShow, null until set, so a reader must handle null as well as true and false.
   */
  @Bindable
  protected Boolean mDeskLoadCompleted;

  @Bindable
  protected Boolean mDeskLoadSuccessful;

  /**
   * Every view field is final and assigned exactly once here. _localFieldCount tells the
   * ViewDataBinding base how many observable fields it tracks.
   */
  protected FragmentNewWorkdeskLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageActionMessage,
      AppCompatImageView imageActionScan, AppCompatImageView imageActionShare,
      AppCompatImageView imageFinishedOrderDiv, AppCompatImageView imageMessageTips,
      AppCompatImageView imageStatusbarBg, AppCompatImageView imageStatusbarTransparent,
      CircleImageView imageStoreLogo, RecyclerView recyclerview,
      LinearLayout renewSurplusDaysPanel, SwipeRefreshLayout swipeRefreshLayout,
      TextView textActionReload, TextView textFinishedOrder, TextView textIncreasedClient,
      TextView textOrderObligation, TextView textOrderPaid, TextView textRenewSurplusDays,
      TextView textStoreName, TextView textTotalSaleroom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageActionMessage = imageActionMessage;
    this.imageActionScan = imageActionScan;
    this.imageActionShare = imageActionShare;
    this.imageFinishedOrderDiv = imageFinishedOrderDiv;
    this.imageMessageTips = imageMessageTips;
    this.imageStatusbarBg = imageStatusbarBg;
    this.imageStatusbarTransparent = imageStatusbarTransparent;
    this.imageStoreLogo = imageStoreLogo;
    this.recyclerview = recyclerview;
    this.renewSurplusDaysPanel = renewSurplusDaysPanel;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textActionReload = textActionReload;
    this.textFinishedOrder = textFinishedOrder;
    this.textIncreasedClient = textIncreasedClient;
    this.textOrderObligation = textOrderObligation;
    this.textOrderPaid = textOrderPaid;
    this.textRenewSurplusDays = textRenewSurplusDays;
    this.textStoreName = textStoreName;
    this.textTotalSaleroom = textTotalSaleroom;
  }

  /**
   * Abstract, so storing the value and scheduling a rebind depend on the subclass.
   */
  public abstract void setShopinfo(@Nullable ZOLShopInfoBean shopinfo);

  @Nullable
  public ZOLShopInfoBean getShopinfo() {
    return mShopinfo;
  }

  public abstract void setServiceTime(@Nullable Long ServiceTime);

  @Nullable
  public Long getServiceTime() {
    return mServiceTime;
  }

  public abstract void setRenewIsShow(@Nullable Boolean renewIsShow);

  @Nullable
  public Boolean getRenewIsShow() {
    return mRenewIsShow;
  }

  public abstract void setPermissions(@Nullable HashMap<Integer, Boolean> Permissions);

  @Nullable
  public HashMap<Integer, Boolean> getPermissions() {
    return mPermissions;
  }

  public abstract void setDeskLoadCompleted(@Nullable Boolean DeskLoadCompleted);

  @Nullable
  public Boolean getDeskLoadCompleted() {
    return mDeskLoadCompleted;
  }

  public abstract void setDeskLoadSuccessful(@Nullable Boolean DeskLoadSuccessful);

  @Nullable
  public Boolean getDeskLoadSuccessful() {
    return mDeskLoadSuccessful;
  }

  @NonNull
  public static FragmentNewWorkdeskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWorkdeskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns its binding. attachToRoot decides
    // whether the new view is added to root.
    return ViewDataBinding.<FragmentNewWorkdeskLayoutBinding>inflateInternal(inflater, R.layout.fragment_new_workdesk_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewWorkdeskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWorkdeskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<FragmentNewWorkdeskLayoutBinding>inflateInternal(inflater, R.layout.fragment_new_workdesk_layout, null, false, component);
  }

  public static FragmentNewWorkdeskLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewWorkdeskLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout. The result is cast because the base bind
    // returns a plain ViewDataBinding.
    return (FragmentNewWorkdeskLayoutBinding)bind(component, view, R.layout.fragment_new_workdesk_layout);
  }
}
