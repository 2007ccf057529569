package com.allatro.shop.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.bean.ZOLShopPostCardBGBean;
import com.allatro.shop.databinding.ActivityMarketingToolBinding;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.postCard.PostCardActivity;
import com.allatro.shop.postCard.PostCardShopVisitingModel;
import com.allatro.shop.utils.UserUtil;

import java.util.HashMap;

/**
 * Marketing tools. The rows shown follow the "desk.permissions" extra (authority id to enabled);
 * the shop-poster row opens the poster preview with the saved shop posters.
 */
public class MarketingToolActivity extends BaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_marketing_tool_container;
    }

    @Override
    protected void initViewsAndEvents() {
        tvBaseTopTile.setText(R.string.screens_marketing_title);
        FrameLayout container = findViewById(R.id.marketing_tool_container);
        ActivityMarketingToolBinding binding = ActivityMarketingToolBinding.inflate(getLayoutInflater(), container, false);
        container.addView(binding.getRoot());
        // Without the extra (the older workdesk starts this screen with no bundle) every row stays
        // hidden.
        binding.setDeskPermission((HashMap<Integer, Boolean>) getIntent().getSerializableExtra("desk.permissions"));
        binding.marketingToolShopPostCardLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopPostCard();
            }
        });
    }

    /**
     * Builds one shop-card poster per saved background, as the workdesk stored them.
     */
    private void openShopPostCard() {
        ZOLShopPostCardBGBean bean = UserUtil.getPostCardProduct(this);
        if (bean == null || bean.ShopPosterList == null) {
            Toast.makeText(this, R.string.screens_post_card_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        // The workdesk applies the default logo to its copy only, so it is applied again here.
        if (TextUtils.isEmpty(bean.ShopLogo)) {
            bean.ShopLogo = ApiConfig.ZOLDefaultLogo;
        }
        Intent intent = new Intent(this, PostCardActivity.class);
        intent.putExtra(PostCardActivity.ModelsID, PostCardShopVisitingModel.CreatePostCardShopVisitingModels(bean));
        startActivity(intent);
    }
}
