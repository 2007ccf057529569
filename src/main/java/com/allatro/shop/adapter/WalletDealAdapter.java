/*
 * Shows wallet deal orders in a RecyclerView, one item_wallet_deal row per WalletDealData entry.
 * Each bind maps the order status code to a label, a status badge background, an amount caption
 * and a row background, then fills the order code, status description, commission and the optional
 * pay and settle times. Tapping a row opens an order detail web page for that order. The list
 * passed in or set later is read directly, and a page number is held for callers to read and
 * change.
 */
package com.allatro.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.bean.WalletDealData;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.BaseWebActivity;

import java.util.ArrayList;

public class WalletDealAdapter extends RecyclerView.Adapter<WalletDealAdapter.MyViewHolder> {
    /**
     * Starts at 1 and is only stored and returned here.
     */
    private int page = 1;
    private Context context;
    private ArrayList<WalletDealData> datas;

    public WalletDealAdapter(Context context, final ArrayList<WalletDealData> datas) {
        this.context = context;
        // The list is kept by reference, so changes callers make to it show up here once the
        // adapter is notified.
        this.datas = datas;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<WalletDealData> getDatas() {
        return datas;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must trigger the
     * refresh.
     */
    public void setDatas(ArrayList<WalletDealData> datas) {
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_deal, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final WalletDealData data = datas.get(position);
        holder.txt01.setText("订单号 " + data.getOrderCode());
        // Defaults: transparent badge, white row, label 未知 (unknown) and caption 预估收益 (estimated
        // earnings); an unhandled status also turns the caption into 未知.
        int statusBgRid = R.drawable.shape_bg_transparent;
        int bgRid = R.drawable.selector_bg_white_with_round_2_press_grey;
        String statusStr = "未知";
        String despStr = "预估收益";
        // Status 6 shows 已结算 (settled) with a green badge and caption 结算金额 (settlement amount); 2
        // to 5 show 未结算 with a red badge; -4 shows 已失效 with grey badge and grey row. E.g. status 3
        // gives 未结算, red badge, 预估收益.
        if (data.getOrderStatus() == 6) {
            statusStr = "已结算";
            statusBgRid = R.drawable.selector_bg_green_with_half;
            despStr = "结算金额";
        } else if (data.getOrderStatus() == 2 || data.getOrderStatus() == 3 || data.getOrderStatus() == 4 || data.getOrderStatus() == 5) {
            statusBgRid = R.drawable.selector_bg_red_with_half;
            statusStr = "未结算";
        } else if (data.getOrderStatus() == -4) {
            statusStr = "已失效";
            statusBgRid = R.drawable.selector_bg_grey_with_half;
            bgRid = R.drawable.selector_bg_grey_with_round_2_press_black;
        } else {
            despStr = "未知";
        }
        // Every view is set on each bind because holders are recycled; skipping one would leave a
        // value from an earlier row.
        holder.txt02.setText(statusStr);
        holder.txt07.setText(despStr);
        holder.layoutStatus.setBackgroundResource(statusBgRid);
        holder.layoutBg.setBackgroundResource(bgRid);
        holder.txt03.setText(data.getOrderStatusDesc());
        holder.txt04.setText("¥" + String.valueOf(data.getClubCommision()));
        // A null or empty time hides the line with GONE so it takes no space; the VISIBLE branch
        // restores it on a recycled row.
        if (TextUtils.isEmpty(data.getPayTime())) {
            holder.txt05.setVisibility(View.GONE);
        } else {
            holder.txt05.setVisibility(View.VISIBLE);
            holder.txt05.setText("付款时间：" + data.getPayTime());
        }
        if (TextUtils.isEmpty(data.getCompleteTime())) {
            holder.txt06.setVisibility(View.GONE);
        } else {
            holder.txt06.setVisibility(View.VISIBLE);
            holder.txt06.setText("结算时间：" + data.getCompleteTime());
        }
        // A new listener per bind captures this row's data, so a click uses the current item's
        // order code, not one from the holder's earlier use.
        holder.layoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL puts the current token right after ApiConfig.ZOL_WEB_HEADER, then the
                // detail route with this order's code and fixed orderType=1 and isApp=1.
                String url = ApiConfig.ZOL_WEB_HEADER + JdhShopApplication.getInstance().getToken() + "&jdhVersion=2#/orderManage/orderDetail?orderCode=" + data.getOrderCode() + "&orderType=1&isApp=1";
                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException on click.
                BaseWebActivity.actionStart((Activity) context, url);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor and setDatas need a non-null list.
        return datas.size();
    }

    /**
     * Looks up all row views once per holder so each bind only sets their content and backgrounds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView txt01, txt02, txt03, txt04, txt05, txt06, txt07;
        RelativeLayout layoutStatus;
        LinearLayout layoutBg;

        public MyViewHolder(View root) {
            super(root);
            this.root = root;
            txt01 = (TextView) root.findViewById(R.id.txt01);
            txt02 = (TextView) root.findViewById(R.id.txt02);
            txt03 = (TextView) root.findViewById(R.id.txt03);
            txt04 = (TextView) root.findViewById(R.id.txt04);
            txt05 = (TextView) root.findViewById(R.id.txt05);
            txt06 = (TextView) root.findViewById(R.id.txt06);
            txt07 = (TextView) root.findViewById(R.id.txt07);
            layoutStatus = (RelativeLayout) root.findViewById(R.id.layoutStatus);
            layoutBg = (LinearLayout) root.findViewById(R.id.layoutBg);
        }
    }
}
