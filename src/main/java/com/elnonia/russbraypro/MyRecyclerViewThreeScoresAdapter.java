/*
 * Shows one row per ScoresData entry, with name, darts in brackets, average, scores, a throw-first
 * marker and a win marker. Consecutive entries that share a leg name are grouped under one visible
 * header. Row clicks are debounced for one second across all rows and then passed to the
 * registered listener with the adapter position.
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

public class MyRecyclerViewThreeScoresAdapter extends RecyclerView.Adapter<MyRecyclerViewThreeScoresAdapter.ViewHolder> {

    private List<ScoresData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Last accepted click time in elapsedRealtime milliseconds, shared by all of this adapter's
     * holders.
     */
    private long mLastClickTime = 0;


    // data is passed into the constructor
    MyRecyclerViewThreeScoresAdapter(Context context, List<ScoresData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewthreescores_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScoresData indata = mData.get(position);

        holder.headerLabel.setText(indata.getLegname());
        holder.nameLabel.setText(indata.getName());

        // The header shows only when the leg name differs from the previous entry, so the list
        // must be ordered by leg for the grouping to work. Legs A, A, B show headers on rows 0 and
        // 2. Both branches set visibility because a recycled holder keeps its old state.
        if (position > 0 && mData.get(position-1).getLegname().equals(indata.getLegname()))
            holder.headerView.setVisibility(View.GONE);
        else
            holder.headerView.setVisibility(View.VISIBLE);

        // A throw-first value of exactly 1 shows the marker at full opacity; any other value dims
        // it to 0.2.
        if (indata.getThrewfirst() == 1)
            holder.throwImage.setAlpha(1.0f);
        else
            holder.throwImage.setAlpha(0.2f);
        holder.dartsLabel.setText("(" + indata.getP1darts() + ")");
        // Concatenating with "" turns the value into text; an int passed to setText on its own
        // would be taken as a string resource id.
        holder.averageLabel.setText("" + indata.getP1ave());
        holder.scoresLabel.setText("" + indata.getP1scores());

        // Only the exact string "NO" hides the win marker; any other value shows it.
        if (indata.getWinner().equals("NO"))
            holder.winView.setVisibility(View.GONE);
        else
            holder.winView.setVisibility(View.VISIBLE);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView headerLabel;
        TextView nameLabel;
        TextView dartsLabel;
        ImageView throwImage;
        View headerView;
        TextView scoresLabel;
        TextView averageLabel;
        TextView winView;

        ViewHolder(View itemView) {
            super(itemView);
            headerLabel = itemView.findViewById(R.id.header_label);
            nameLabel = itemView.findViewById(R.id.name_label);
            dartsLabel = itemView.findViewById(R.id.darts_label);
            throwImage = itemView.findViewById(R.id.throw_view);
            headerView = itemView.findViewById(R.id.header_view);
            scoresLabel = itemView.findViewById(R.id.scores_label);
            averageLabel = itemView.findViewById(R.id.average_label);
            winView = itemView.findViewById(R.id.win_view);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the owner to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
