/*
 * Binds six values to a workdesk layout's views: a service-time count, a shop info bean, two
 * load-state booleans, a permission map and a renew-panel flag. Each setter stores its value, sets
 * one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object's lock and updates only the views whose inputs changed. invalidateAll sets bit
 * 0x40, which every mask in executeBindings includes, so the pass after construction writes every
 * bound view. setVariable routes values by numeric id to the same setters.
 */
package com.allatro.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allatro.shop.R;

public class FragmentNewWorkdeskLayoutBindingImpl extends FragmentNewWorkdeskLayoutBinding  {

    /**
     * Stays null because this layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 15 to 23 of the bindings array, so mapBindings can place views
     * that are not bound to any expression. Slots 0 to 14 are filled from binding tags found on
     * the views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_statusbar_bg, 15);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 16);
        sViewsWithIds.put(R.id.image_statusbar_transparent, 17);
        sViewsWithIds.put(R.id.image_store_logo, 18);
        sViewsWithIds.put(R.id.image_action_message, 19);
        sViewsWithIds.put(R.id.image_message_tips, 20);
        sViewsWithIds.put(R.id.image_finished_order_div, 21);
        sViewsWithIds.put(R.id.text_action_reload, 22);
        sViewsWithIds.put(R.id.recyclerview, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Shown while the desk is still loading and hidden once deskLoadCompleted is true;
     * mboundView14 takes the opposite visibility.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    /**
     * Shown only when deskLoadSuccessful is true; mboundView13 gets the reverse, so exactly one of
     * the two is visible after each update of that flag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Shown only after deskLoadCompleted becomes true.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView14;

    public FragmentNewWorkdeskLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 24 slots, sized to cover the highest
        // slot index, 23, before the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentNewWorkdeskLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is the view in one array slot, passed in the order the base constructor
        // declares its view fields. The leading 0 tells the base class that no observable fields
        // are tracked, which is why onFieldChange below has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // so they are not mistaken for bound views later.
        this.imageActionScan.setTag(null);
        this.imageActionShare.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.cardview.widget.CardView) bindings[14];
        this.mboundView14.setTag(null);
        this.renewSurplusDaysPanel.setTag(null);
        this.textFinishedOrder.setTag(null);
        this.textIncreasedClient.setTag(null);
        this.textOrderObligation.setTag(null);
        this.textOrderPaid.setTag(null);
        this.textRenewSurplusDays.setTag(null);
        this.textStoreName.setTag(null);
        this.textTotalSaleroom.setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // Must come last: the view fields are set by now, so the scheduled pass can write to every
        // one of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits already pending are replaced by the single
                // 0x40 bit. That is enough because every mask tested in executeBindings contains
                // 0x40.
                mDirtyFlags = 0x40L;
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

    /**
     * Returns false for an id outside 1, 2 and 4 to 7, so the caller can tell the value was
     * ignored. A value of the wrong type fails with a ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setServiceTime((java.lang.Long) variable);
        }
        else if (7 == variableId) {
            setShopinfo((com.allatro.shop.bean.ZOLShopInfoBean) variable);
        }
        else if (1 == variableId) {
            setDeskLoadCompleted((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setPermissions((java.util.HashMap<java.lang.Integer, java.lang.Boolean>) variable);
        }
        else if (5 == variableId) {
            setRenewIsShow((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setDeskLoadSuccessful((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setServiceTime(@Nullable java.lang.Long ServiceTime) {
        // Every setter follows the same three steps: store the value, mark its own bit under the
        // lock, then notify listeners and request a rebind. The bit must be set before
        // requestRebind, or the scheduled pass could run without seeing this change.
        this.mServiceTime = ServiceTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setShopinfo(@Nullable com.allatro.shop.bean.ZOLShopInfoBean Shopinfo) {
        this.mShopinfo = Shopinfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setDeskLoadCompleted(@Nullable java.lang.Boolean deskLoadCompleted) {
        this.mDeskLoadCompleted = deskLoadCompleted;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPermissions(@Nullable java.util.HashMap<java.lang.Integer, java.lang.Boolean> Permissions) {
        this.mPermissions = Permissions;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRenewIsShow(@Nullable java.lang.Boolean renewIsShow) {
        this.mRenewIsShow = renewIsShow;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setDeskLoadSuccessful(@Nullable java.lang.Boolean deskLoadSuccessful) {
        this.mDeskLoadSuccessful = deskLoadSuccessful;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Always false: with no observable fields registered there is never a field change to react
     * to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the bits inside one synchronized block means a setter that runs
        // during this pass marks its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every branch below works from the same snapshot
        // even if a setter runs meanwhile.
        java.lang.Long serviceTime = mServiceTime;
        com.allatro.shop.bean.ZOLShopInfoBean shopinfo = mShopinfo;
        java.lang.Boolean deskLoadCompleted = mDeskLoadCompleted;
        java.util.HashMap<java.lang.Integer, java.lang.Boolean> permissions = mPermissions;
        java.lang.Boolean renewIsShow = mRenewIsShow;
        java.lang.Boolean deskLoadSuccessful = mDeskLoadSuccessful;
        long serviceTimeUnboxed = 0;
        boolean serviceTimePositive = false;
        java.lang.String shopinfoSalesAmount = null;
        java.lang.String shopinfoSalesAmountFormatted = null;
        java.lang.String shopinfoPaidOrderNum = null;
        java.lang.String shopinfoShopName = null;
        java.lang.String shopinfoFinishOrderNum = null;
        java.lang.String shopinfoWaitPayOrderNum = null;
        java.lang.String shopinfoNewCustomerNum = null;
        boolean shopinfoPaidOrderNumEmpty = false;
        boolean shopinfoFinishOrderNumEmpty = false;
        boolean shopinfoWaitPayOrderNumEmpty = false;
        boolean shopinfoNewCustomerNumEmpty = false;
        int deskLoadCompletedCardVisibility = 0;
        int deskLoadCompletedLoadingVisibility = 0;
        int permissionsImageActionScanVisibility = 0;
        int permissionsImageActionShareVisibility = 0;
        int renewIsShowVisibility = 0;
        int deskLoadSuccessfulFailedVisibility = 0;
        int deskLoadSuccessfulContentVisibility = 0;
        java.lang.String paidOrderText = null;
        java.lang.String finishOrderText = null;
        java.lang.String waitPayOrderText = null;
        java.lang.String newCustomerText = null;
        boolean serviceTimeWithin15 = false;
        java.lang.String renewHintText = null;
        java.lang.String renewSurplusDaysText = null;

        // Bits above 0x40 are local to this pass and record which branch a value took. Most are
        // never read again here; only 0x100000000 (service time positive) and 0x1000 (hint text
        // needed) steer later steps.
        if ((dirtyFlags & 0x41L) != 0) {

                serviceTimeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(serviceTime);
                serviceTimePositive = serviceTimeUnboxed > 0;
                if (serviceTimePositive) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
        }
        if ((dirtyFlags & 0x42L) != 0) {

                // With a null bean all six strings stay null, so every count below shows as "0"
                // and the shop name is set to null.
                if (shopinfo != null) {
                    shopinfoSalesAmount = shopinfo.SalesAmount;
                    shopinfoPaidOrderNum = shopinfo.PaidOrderNum;
                    shopinfoShopName = shopinfo.ShopName;
                    shopinfoFinishOrderNum = shopinfo.FinishOrderNum;
                    shopinfoWaitPayOrderNum = shopinfo.WaitPayOrderNum;
                    shopinfoNewCustomerNum = shopinfo.NewCustomerNum;
                }

            // Formatting is done even when shopinfo is null, with a null amount passed in.
            shopinfoSalesAmountFormatted = com.allatro.shop.utils.CommonUtils.formatDecimal(shopinfoSalesAmount, 2,false);
            shopinfoPaidOrderNumEmpty = (shopinfoPaidOrderNum) == (null);
            shopinfoFinishOrderNumEmpty = (shopinfoFinishOrderNum) == (null);
            shopinfoWaitPayOrderNumEmpty = (shopinfoWaitPayOrderNum) == (null);
            shopinfoNewCustomerNumEmpty = (shopinfoNewCustomerNum) == (null);

            if((dirtyFlags & 0x42L) != 0) {
                if(shopinfoPaidOrderNumEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(shopinfoFinishOrderNumEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(shopinfoWaitPayOrderNumEmpty) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(shopinfoNewCustomerNumEmpty) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
        }
        // safeUnbox turns a null Boolean into false, so an unset deskLoadCompleted shows the
        // loading frame and hides the card.
        if ((dirtyFlags & 0x44L) != 0) {

                boolean deskLoadCompletedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(deskLoadCompleted);
                if (deskLoadCompletedUnboxed) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000L;
                }
                deskLoadCompletedCardVisibility = deskLoadCompletedUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
                deskLoadCompletedLoadingVisibility = deskLoadCompletedUnboxed ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x48L) != 0) {

                // Keys 14 and 13 of the map decide the scan and share icons. A null map, a missing
                // key or a null value all unbox to false, which hides that icon with GONE rather
                // than INVISIBLE, so it takes no space.
                java.lang.Boolean permissionsBoolean14 = null;
                java.lang.Boolean permissionsBoolean13 = null;
                if (permissions != null) {
                    permissionsBoolean14 = permissions.get(14);
                    permissionsBoolean13 = permissions.get(13);
                }
                boolean permissionsImageActionScan = androidx.databinding.ViewDataBinding.safeUnbox(permissionsBoolean14);
                boolean permissionsImageActionShare = androidx.databinding.ViewDataBinding.safeUnbox(permissionsBoolean13);
                if (permissionsImageActionScan) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
                if (permissionsImageActionShare) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
                permissionsImageActionScanVisibility = permissionsImageActionScan ? android.view.View.VISIBLE : android.view.View.GONE;
                permissionsImageActionShareVisibility = permissionsImageActionShare ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x50L) != 0) {

                // A null renewIsShow unboxes to false and hides the renew panel.
                boolean renewIsShowUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(renewIsShow);
                if (renewIsShowUnboxed) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                renewIsShowVisibility = renewIsShowUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x60L) != 0) {

                // Null counts as not successful, so an unset flag shows the failure view and hides
                // the content.
                boolean deskLoadSuccessfulUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(deskLoadSuccessful);
                if (deskLoadSuccessfulUnboxed) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
                deskLoadSuccessfulFailedVisibility = deskLoadSuccessfulUnboxed ? android.view.View.GONE : android.view.View.VISIBLE;
                deskLoadSuccessfulContentVisibility = deskLoadSuccessfulUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Each count is put before a fixed label on a second line of the same text. For example,
        // PaidOrderNum "12" gives "12", a newline, then the paid-orders label.
        if ((dirtyFlags & 0x42L) != 0) {

            // missing counts are shown as "0"
            paidOrderText = java.lang.String.format("%s\n已付款订单", shopinfoPaidOrderNumEmpty ? "0" : shopinfoPaidOrderNum);
            finishOrderText = java.lang.String.format("%s\n完成订单数", shopinfoFinishOrderNumEmpty ? "0" : shopinfoFinishOrderNum);
            waitPayOrderText = java.lang.String.format("%s\n待付款订单", shopinfoWaitPayOrderNumEmpty ? "0" : shopinfoWaitPayOrderNum);
            newCustomerText = java.lang.String.format("%s\n新增客户数", shopinfoNewCustomerNumEmpty ? "0" : shopinfoNewCustomerNum);
        }
        // Bit 0x100000000 is set only when the service time changed and is above zero, so the
        // 15-day limit is checked just then.
        if ((dirtyFlags & 0x100000000L) != 0) {

                serviceTimeWithin15 = serviceTimeUnboxed <= 15L;
        }
        // Example: serviceTime 10 is positive and within 15, so bit 0x1000 is set and the hint
        // below is built with 10. serviceTime 20 is positive but over 15, and null or 0 unboxes to
        // 0 and is not positive; both cases select the fixed expiry message instead.
        if ((dirtyFlags & 0x41L) != 0) {

                // the renewal hint is only shown for 1..15 remaining days
                if (!serviceTimePositive) {
                    serviceTimeWithin15 = false;
                }
                if (serviceTimeWithin15) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }
        else {
                // When the service time did not change the renew text is not written at all, so
                // this value is not used.
                serviceTimeWithin15 = false;
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                // The hint resource is formatted with the boxed serviceTime as its single argument
                // and is only looked up when the 1 to 15 case was chosen.
                renewHintText = this.textRenewSurplusDays.getResources().getString(R.string.home_hint, serviceTime);
        }
        if ((dirtyFlags & 0x41L) != 0) {

                // Outside 1 to 15 days the text is a fixed expiry notice asking the user to renew.
                renewSurplusDaysText = serviceTimeWithin15 ? renewHintText : "账号已过期，店铺已打烊，请及时续费";
        }

        // Views are written only after every value is computed, and each group is guarded by the
        // same mask as its inputs, so an unchanged input leaves its views untouched.
        if ((dirtyFlags & 0x48L) != 0) {

            this.imageActionScan.setVisibility(permissionsImageActionScanVisibility);
            this.imageActionShare.setVisibility(permissionsImageActionShareVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.mboundView11.setVisibility(deskLoadCompletedLoadingVisibility);
            this.mboundView14.setVisibility(deskLoadCompletedCardVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView12.setVisibility(deskLoadSuccessfulContentVisibility);
            this.mboundView13.setVisibility(deskLoadSuccessfulFailedVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.renewSurplusDaysPanel.setVisibility(renewIsShowVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // The four order and client counts go through the fragment's own static setter, while
            // the shop name and sales amount go through the standard TextView adapter.
            com.allatro.shop.fragment.NewWorkdeskFragment.setShopinfoValues(this.textFinishedOrder, finishOrderText);
            com.allatro.shop.fragment.NewWorkdeskFragment.setShopinfoValues(this.textIncreasedClient, newCustomerText);
            com.allatro.shop.fragment.NewWorkdeskFragment.setShopinfoValues(this.textOrderObligation, waitPayOrderText);
            com.allatro.shop.fragment.NewWorkdeskFragment.setShopinfoValues(this.textOrderPaid, paidOrderText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStoreName, shopinfoShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTotalSaleroom, shopinfoSalesAmountFormatted);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // Runs whenever the service time changed, writing either the formatted hint or the
            // fixed expiry notice.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRenewSurplusDays, renewSurplusDaysText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ServiceTime
        flag 1 (0x2L): shopinfo
        flag 2 (0x4L): deskLoadCompleted
        flag 3 (0x8L): permissions
        flag 4 (0x10L): renewIsShow
        flag 5 (0x20L): deskLoadSuccessful
        flag 6 (0x40L): null
    flag mapping end*/
}
