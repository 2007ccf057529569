/*
 * Shows wallet expense records in a RecyclerView, one item_wallet_expenses row per
 * WalletExpensesData entry. Every row gets the fixed caption 佣金收入 (commission income), the request
 * time and the amount in yuan with a leading plus sign. As in the deal adapter, the list and a
 * page counter are held for callers to read and replace.
 */
package com.allatro.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allatro.shop.R;
import com.allatro.shop.bean.WalletExpensesData;

import java.util.ArrayList;

public class WalletExpensesAdapter extends RecyclerView.Adapter<WalletExpensesAdapter.MyViewHolder> {
    private int page = 1;
    private Context context;
    private ArrayList<WalletExpensesData> datas;

    public WalletExpensesAdapter(Context context, final ArrayList<WalletExpensesData> datas) {
        this.context = context;
        this.datas = datas;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<WalletExpensesData> getDatas() {
        return datas;
    }

    /**
     * No refresh is triggered here; the caller must notify the adapter after swapping lists.
     */
    public void setDatas(ArrayList<WalletExpensesData> datas) {
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_expenses, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final WalletExpensesData data = datas.get(position);
        // The caption is the same for every row, whatever the record holds.
        holder.txt01.setText("佣金收入");
        holder.txt02.setText(data.getReq_time());
        // The amount's string form gets a "+" prefix, e.g. 12.5 shows as "+12.5".
        holder.txt03.setText("+" + String.valueOf(data.getAmountyuan()));
    }

    @Override
    public int getItemCount() {
        // Size of the current list; a null list would throw here, so the list must be set before
        // the view lays out.
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView txt01, txt02, txt03;

        public MyViewHolder(View root) {
            super(root);
            this.root = root;
            txt01 = (TextView) root.findViewById(R.id.txt01);
            txt02 = (TextView) root.findViewById(R.id.txt02);
            txt03 = (TextView) root.findViewById(R.id.txt03);
        }
    }
}
