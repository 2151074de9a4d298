/*
 * Shows a list of Players rows, each with a first name, a surname and two images that both use the
 * same drawable, looked up from the row's photo name. The activity registers an ItemClickListener
 * through setClickListener. A row tap first passes a one-second debounce in ViewHolder.onClick and
 * then reaches that listener with the adapter position. The listener can then read that row's
 * record string through getTournamentformatid.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyRecyclerViewSelectSeasonAdapter  extends RecyclerView.Adapter<MyRecyclerViewSelectSeasonAdapter.ViewHolder> {

    private List<Players> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    DataBaseMainHelper myDbHelper;
    /**
     * Kept on the adapter, not on each row, so after a tap on one row, taps on any other row are
     * also ignored for the next second.
     */
    private long mLastClickTime = 0;


    // data is passed into the constructor
    MyRecyclerViewSelectSeasonAdapter(Context context, List<Players> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewselectseason_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Players players = mData.get(position);

        holder.nameLabel.setText(players.getFirst());
        holder.descLabel.setText(players.getSurname());
        // Turns the photo file name into a drawable resource name by dropping ".png" and every
        // hyphen, so "x-y.png" becomes "xy".
        String imagename = players.getPhoto().replace(".png","").replace("-", "");
        Context ctxi = holder.imgView1.getContext();
        // getIdentifier finds the name in this app's package at run time and returns 0 when no
        // drawable has that name.
        int imageid1 = ctxi.getResources().getIdentifier(imagename, "drawable", ctxi.getPackageName());
        holder.imgView1.setImageResource(imageid1);
        Context ctxi2 = holder.imgView2.getContext();
        int imageid = ctxi2.getResources().getIdentifier(imagename, "drawable", ctxi2.getPackageName());
        holder.imgView2.setImageResource(imageid);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameLabel;
        TextView descLabel;
        ImageView imgView1;
        ImageView imgView2;

        ViewHolder(View itemView) {
            super(itemView);
            nameLabel = itemView.findViewById(R.id.name_label);
            descLabel = itemView.findViewById(R.id.name_label2);
            imgView1 = itemView.findViewById(R.id.image_view);
            imgView2 = itemView.findViewById(R.id.image2_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // mis-clicking prevention, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Without a registered listener the tap still resets the debounce mark but goes
            // nowhere else.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    // convenience method for getting data at click position
    String getTournamentformatid(int id) {
        // Returns the record field of the Players entry at that position; nothing is computed
        // here, and a position outside the list throws IndexOutOfBoundsException.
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
