/*
 * Lists tournaments as Players rows, each showing a name and a trophy image looked up from the
 * row's photo name. Each row has two tap targets. The whole row is debounced to one tap per second
 * and passed to the registered ItemClickListener. The info ImageButton opens
 * TournamentSettingsActivity for that row's record. Both targets read the position when the tap
 * happens, so they stay correct after the list changes.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyRecyclerViewSelectTournamentAdapter  extends RecyclerView.Adapter<MyRecyclerViewSelectTournamentAdapter.ViewHolder> {

    private List<Players> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Reassigned for every row that is created, so it ends up pointing at the info button of the
     * most recently inflated row only; each row's handling lives in the listener attached in
     * onCreateViewHolder.
     */
    ImageButton infoButton;
    Context context;
    DataBaseMainHelper myDbHelper;
    private long mLastClickTime = 0;


    // data is passed into the constructor
    MyRecyclerViewSelectTournamentAdapter(Context context, List<Players> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewselecttournament_row, parent, false);

        final ViewHolder holder = new ViewHolder(view);


        infoButton = view.findViewById(R.id.imageButton);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // Reads the holder's current position at tap time instead of the position it was
                // bound with, so a recycled or shifted row opens settings for the item it shows
                // now.
                int position = holder.getAdapterPosition();
                Log.d("tag","position = "+position);
                // NO_POSITION (-1) means the row is being removed or is not laid out yet; indexing
                // mData with it would throw.
                if (position == RecyclerView.NO_POSITION) return;
                // Passes this row's record string, read through getTournamentformatid, into the
                // intent that TournamentSettingsActivity builds.
                Intent i = TournamentSettingsActivity.newIntent(v.getContext(), getTournamentformatid(position));
                v.getContext().startActivity(i);
                Log.w("r","select info");
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Players players = mData.get(position);

        holder.nameLabel.setText(players.getFirst());
        // Same name mapping as the photo file name: ".png" and hyphens are removed, so "x-y.png"
        // looks up the drawable "xy".
        String imagename = players.getPhoto().replace(".png","").replace("-", "");
        Context ctxi = holder.trophyView.getContext();
        int imageid = ctxi.getResources().getIdentifier(imagename, "drawable", ctxi.getPackageName());
        holder.trophyView.setImageResource(imageid);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameLabel;
        ImageView trophyView;

        ViewHolder(View itemView) {
            super(itemView);
            nameLabel = itemView.findViewById(R.id.name_label);
            trophyView = itemView.findViewById(R.id.trophy_view);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // mis-clicking prevention, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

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
