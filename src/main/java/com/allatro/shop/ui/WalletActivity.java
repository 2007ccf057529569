package com.allatro.shop.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity;

/**
 * Wallet entry screen: searches deal orders by order code and opens the income and expense list.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchEdit;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initViewsAndEvents() {
        tvBaseTopTile.setText(R.string.screens_wallet_title);
        searchEdit = findViewById(R.id.wallet_search_edit);
        findViewById(R.id.wallet_search_btn).setOnClickListener(this);
        findViewById(R.id.wallet_expenses_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_search_btn:
                // An empty key is left to the search screen, which shows its own empty-search toast.
                Intent intent = new Intent(this, WalletDealSearchListActivity.class);
                intent.putExtra("strSearchKey", searchEdit.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.wallet_expenses_tv:
                startActivity(new Intent(this, WalletExpensesListActivity.class));
                break;
        }
    }
}
