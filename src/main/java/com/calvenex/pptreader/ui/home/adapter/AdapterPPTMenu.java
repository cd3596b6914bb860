/*
 * Shows home-menu cards in a RecyclerView from a list of ModelHomeMenu items. onCreateViewHolder
 * inflates one card layout and wraps it in MyViewHolder, which looks up the child views once.
 * onBindViewHolder then fills the icon, title and ad label for the item at a position. The item
 * count is read from the list on each call, so edits to the list show only after the adapter is
 * notified.
 */
package com.calvenex.pptreader.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenex.pptreader.R;
import com.calvenex.pptreader.ui.home.model.ModelHomeMenu;

import java.util.List;

public class AdapterPPTMenu extends RecyclerView.Adapter<AdapterPPTMenu.MyViewHolder> {

    List<ModelHomeMenu> dataList;
    Context context;


    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list change
     * what the adapter shows.
     */
    public AdapterPPTMenu(List<ModelHomeMenu> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;


    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the item view itself, and the
     * parent is passed only for layout params.
     */
    @Override
    public AdapterPPTMenu.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here Inflating your recyclerview item layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ppt_home_menu, parent, false);
        return new AdapterPPTMenu.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterPPTMenu.MyViewHolder holder, final int position) {
        // The position comes from RecyclerView and lies between 0 and getItemCount() minus 1;
        // getIcon must return a drawable resource id.
        ModelHomeMenu modelHomeMenu = dataList.get(position);

        holder.icon.setImageResource(modelHomeMenu.getIcon());
        holder.title.setText(modelHomeMenu.getTitle());
        // Set on every bind: a recycled card may have shown the ad label before.
        if (modelHomeMenu.isAd()) holder.adLayout.setVisibility(View.VISIBLE);
        else holder.adLayout.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Caches the view lookups so findViewById runs once per created card instead of on every bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, adLayout;
        View constview;
        CardView allFiles;


        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivicon);
            title = itemView.findViewById(R.id.ivtitle);
            allFiles = itemView.findViewById(R.id.allfiles);
            adLayout = itemView.findViewById(R.id.adtext);
            constview = itemView.findViewById(R.id.sms);

        }
    }
}
