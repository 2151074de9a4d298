package com.elnonia.russbraypro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

// this class helps format the data to be displayed in the RecyclerView
public class MyRecyclerViewMoneyListAdapter extends RecyclerView.Adapter<MyRecyclerViewMoneyListAdapter.ViewHolder> {

    /**
     * Rows are read straight from this list, so any change to it needs a matching notify call
     * before the next bind.
     */
    private List<Players> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    MyRecyclerViewMoneyListAdapter(Context context, List<Players> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_money_list_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Players names = mData.get(position);
        holder.positionLabel.setText(names.getPhoto());
        holder.nameView.setText(names.getFirst() + " " + names.getSurname());
        // The handicap is shown as a pound amount; a handicap of 250 shows as "£250".
        String quidsvalue = "£" + names.getHandicap();
        holder.moneyLabel.setText(quidsvalue);

        // getRecord must hold an integer string; Integer.parseInt throws NumberFormatException on
        // anything else, including an empty string. Both branches set visibility so a recycled row
        // never keeps the previous row's icon state.
        if (Integer.parseInt(names.getRecord()) == 0) {
            holder.cpuView.setVisibility(View.INVISIBLE);
        } else {
            holder.cpuView.setVisibility(View.VISIBLE);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView positionLabel;
        TextView nameView;
        TextView moneyLabel;
        ImageView cpuView;

        ViewHolder(View itemView) {
            super(itemView);
            positionLabel = itemView.findViewById(R.id.position);
            nameView = itemView.findViewById(R.id.playername);
            moneyLabel = itemView.findViewById(R.id.money);
            cpuView = itemView.findViewById(R.id.cpuview);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed, so the listener must check it before indexing.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
