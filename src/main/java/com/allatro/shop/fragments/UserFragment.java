/*
 * Hosts two child dashboards in user_content_fLayout and shows one at a time, starting with the
 * HomeFragments one. initView creates both, or takes over ones restored by the child fragment
 * manager, and then shows home. Later BuyOrOverSwitchEvent posts select home with type 1 or
 * overview with type 2. switchFragment adds each child only once and after that just hides or
 * shows it, tracking the visible one in currFragment.
 */
package com.allatro.shop.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseFragment;
import com.allatro.shop.event.BuyOrOverSwitchEvent;
import com.allatro.shop.fragments.sellerfragment.OverviewFragments;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment {

    private Fragment homeFragments;
    private Fragment overviewFragments;
    /**
     * The visible child, or null before the first add on a fresh start.
     */
    private Fragment  currFragment;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        homeFragments = HomeFragments.newInstance();
        overviewFragments = OverviewFragments.newInstance();
        // After re-creation the child fragment manager has restored the dashboards it held: they
        // are taken over, not added again, and the one shown is the current one.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof HomeFragments) {
                homeFragments = restored;
            } else if (restored instanceof OverviewFragments) {
                overviewFragments = restored;
            }
            if (!restored.isHidden()) {
                currFragment = restored;
            }
        }
        // On a fresh start currFragment is null, so home is simply added; after re-creation with
        // home already visible, nothing is committed.
        switchFragment(homeFragments);
    }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void buyOrOverSwitchEventBus(BuyOrOverSwitchEvent event) {
        // Any other type value is ignored. With POSTING, the switch runs on whichever thread
        // posted the event.
        if (event.type==1){
            switchFragment(homeFragments);
        }
        else if(event.type==2){
            switchFragment(overviewFragments);
        }

    }
    /**
     * 加载新的fragment
     * @param to 需要加载的fragment
     */
    private void switchFragment(Fragment to) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Switching to the fragment that is already visible commits nothing.
        if (currFragment != to) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Example: with home shown, switching to overview hides home and adds overview;
            // switching back finds home already added, so it only hides overview and shows home.
            if (!to.isAdded()) {//to没有被添加过时
                if (currFragment == null) {
                    fragmentTransaction.add(R.id.user_content_fLayout, to).commit();
                } else {
                    fragmentTransaction.hide(currFragment).add(R.id.user_content_fLayout, to).commit();
                }
            } else {
                fragmentTransaction.hide(currFragment).show(to).commit();
            }
        }
        currFragment = to;
    }
}
