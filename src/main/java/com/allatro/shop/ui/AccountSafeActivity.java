/*
 * Screen that only inflates activity_account_safe with the base title bar shown; it adds no views,
 * data or handlers of its own.
 */
package com.allatro.shop.ui;

import com.allatro.shop.R;
import com.allatro.shop.base.ImmerseAppCompatActivity;

public class AccountSafeActivity extends ImmerseAppCompatActivity
{
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_safe;
    }
    @Override
    protected boolean isShowTile() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
