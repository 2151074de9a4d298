/*
 * Shows the players of a draw as one text line per Players entry. A flagged player in a top slot
 * gets a seed-number prefix, and a computer entry gets two CPU markers. The adapter also acts as
 * an ItemTouchHelperAdapter: drag and swipe callbacks reorder or remove entries in the list and
 * then rebind every row. The rebind is needed because the seed prefix depends on the row's
 * position, not on the player. Row taps go straight to the ItemClickListener with no debounce.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonia.russbraypro.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class MyRecyclerViewThreeAdapter extends RecyclerView.Adapter<MyRecyclerViewThreeAdapter.ViewHolder>
implements ItemTouchHelperAdapter {

    private List<Players> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;


    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the same list object given to the constructor, so the caller's
        // list changes too.
        mData.remove(position);
        notifyItemRemoved(position);

        // Rebinds every remaining row so seed prefixes are worked out again for the new positions;
        // after row 0 is removed, a flagged player that was at row 1 now shows "(1)".
        for (int i = 0; i < mData.size(); i++) {
            notifyItemChanged(i);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Moves the item one step at a time with swaps of neighbours, which keeps the other items
        // in order: moving 0 to 2 in [A,B,C] gives [B,C,A].
        if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mData, i, i + 1);
                }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }


        // Rebinds all rows so their seed prefixes match their new positions, then reports the move
        // for the animation.
        for(int i =0;i<mData.size(); i++){
            notifyItemChanged(i);
        }

        notifyItemMoved(fromPosition, toPosition);
        // Returning true tells the touch helper that the move was accepted.
        return true;
    }


    // data is passed into the constructor
    MyRecyclerViewThreeAdapter(Context context, List<Players> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewthree_row, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        updateRows(holder,position);


    }
    protected void updateRows(ViewHolder holder, int pos){

        Players players = mData.get(pos);
        // Both markers are hidden first because a recycled row may still show them from a CPU
        // player; only the audio check below turns them on again.
        holder.cpuimageLeft.setVisibility(View.GONE);
        holder.cpuimageRight.setVisibility(View.GONE);
        int number = 0;
        // Seeds appear only when the photo field holds "YES". The number is position + 1, but only
        // in ranges set by list size: positions 0-1 always, 2-3 with more than 4 players, 4-7 with
        // more than 8, and 8-15 with more than 16. Example: with 6 players, position 3 shows "(4)
        // First Surname", while position 4 keeps number 0 and gets no prefix.
        if (players.getPhoto().equals("YES")){
            if (pos == 0){
                number = 1;
            }else if (pos == 1){
                number = 2;
            }if (mData.size()>4){
                if (pos == 2){
                    number = 3;
                }else if (pos == 3){
                    number = 4;
                }
            }if (mData.size()>8){
                if (pos == 4){
                    number = 5;
                }else if (pos == 5){
                    number = 6;
                }else if (pos == 6){
                    number = 7;
                }else if (pos == 7){
                    number = 8;
                }
            }if (mData.size()>16){
                if (pos == 8){
                    number = 9;
                }else if (pos == 9){
                    number = 10;
                }else if (pos == 10){
                    number = 11;
                }else if (pos == 11){
                    number = 12;
                }else if (pos == 12){
                    number = 13;
                }else if (pos == 13){
                    number = 14;
                }else if (pos == 14){
                    number = 15;
                }else if (pos == 15){
                    number = 16;
                }
            }
            if (number == 0){holder.myTextView.setText(players.getFirst() + " " + players.getSurname());
            }else{
                holder.myTextView.setText("(" +number + ") " +players.getFirst() + " " + players.getSurname());}
        }else{ holder.myTextView.setText(players.getFirst() +" "+players.getSurname());}

        // The audio field also serves as the CPU flag; only the exact string " (CPU)", with its
        // leading space, matches.
        if (players.getAudio().equals(" (CPU)")) {
            holder.cpuimageLeft.setVisibility(View.VISIBLE);
            holder.cpuimageRight.setVisibility(View.VISIBLE);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;
        ImageView cpuimageLeft;
        ImageView cpuimageRight;


        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.rvPlayername);
            cpuimageLeft = itemView.findViewById(R.id.cpuimageleft);
            cpuimageRight = itemView.findViewById(R.id.cpuimageright);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No debounce here: every tap reaches the listener with the position reported at that
            // moment.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    Players getItem(int id) {
        return mData.get(id);
    }

    String getSounds(int id){
        return mData.get(id).getAudio();

    }String getName(int id){
        return mData.get(id).getFirst();

    }
    String getRecord(int id){
        return mData.get(id).getRecord();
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
