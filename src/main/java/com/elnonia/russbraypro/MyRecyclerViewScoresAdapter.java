/*
 * Binds Scores entries to per-leg rows. Each row shows both players' score, average and dart
 * count, who threw first and who won the leg. Each bind hides both win markers before choosing
 * one, so a recycled row never keeps an earlier leg's winner. Taps go straight to the listener set
 * through setClickListener with the adapter position, without the debounce the other adapters use.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyRecyclerViewScoresAdapter extends RecyclerView.Adapter<MyRecyclerViewScoresAdapter.ViewHolder> {

    private List<Scores> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    MyRecyclerViewScoresAdapter(Context context, List<Scores> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewscores_row, parent, false);

        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
        Scores score = mData.get(position);

        holder.legsLabel.setText(score.getLegname());
        holder.p1scoreLabel.setText(score.getP1scores());
        holder.p2scoreLabel.setText(score.getP2scores());
        holder.p1averageLabel.setText(score.getP1ave());
        holder.p2averageLabel.setText(score.getP2ave());
        // Dart counts are shown in brackets, e.g. 18 becomes "(18)".
        holder.p1dartsLabel.setText("(" + Integer.toString(score.getP1darts()) + ")");
        holder.p2dartsLabel.setText("(" + Integer.toString(score.getP2darts()) + ")");

        // Resets the win markers for recycled holders. A winner other than "P1" or "P2" leaves
        // both hidden.
        holder.p1winView.setVisibility(View.GONE);
        holder.p2winView.setVisibility(View.GONE);

        // threwfirst 0 shows P1's throw icon at full opacity and dims P2's to 0.2. Any other value
        // does the reverse.
        if( score.getThrewfirst() == 0 ) {
            holder.p2throwImageView.setAlpha(.2f);
            holder.p1throwImageView.setAlpha(1f);
        }
        else {
            holder.p2throwImageView.setAlpha(1f);
            holder.p1throwImageView.setAlpha(.2f);
        }

        // Exact, case-sensitive match against "P1" and "P2".
        if(score.getWinner().equals("P1")) {
            holder.p2winView.setVisibility(View.GONE);
            holder.p1winView.setVisibility(View.VISIBLE);
        }
        else if(score.getWinner().equals("P2")) {
            holder.p2winView.setVisibility(View.VISIBLE);
            holder.p1winView.setVisibility(View.GONE);
        }

        // When neither player has darts recorded, the "(0)" labels set above are cleared. The step
        // must follow that earlier setText.
        if( score.getP1darts() == 0 && score.getP2darts() == 0 ) {
            holder.p1dartsLabel.setText("");
            holder.p2dartsLabel.setText("");

        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView p1scoreLabel;
        TextView p2scoreLabel;
        TextView p1averageLabel;
        TextView p2averageLabel;
        TextView p1dartsLabel;
        TextView p2dartsLabel;
        TextView p1winView;
        TextView p2winView;
        TextView legsLabel;
        ImageView p1throwImageView;
        ImageView p2throwImageView;

        View winView;


        ViewHolder(View itemView) {
            super(itemView);
            legsLabel = itemView.findViewById(R.id.legs_label);
            p1scoreLabel = itemView.findViewById(R.id.p1score_label);
            p2scoreLabel = itemView.findViewById(R.id.p2score_label);
            p1averageLabel = itemView.findViewById(R.id.p1average_label);
            p2averageLabel = itemView.findViewById(R.id.p2average_label);
            p1dartsLabel = itemView.findViewById(R.id.p1darts_label);
            p2dartsLabel = itemView.findViewById(R.id.p2darts_label);
            p1throwImageView = itemView.findViewById(R.id.p1throw_image);
            p2throwImageView = itemView.findViewById(R.id.p2throw_image);
            p1winView = itemView.findViewById(R.id.p1win_view);
            p2winView = itemView.findViewById(R.id.p2win_view);
            winView = itemView.findViewById(R.id.win_view);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Passes the position without debounce. It can be -1 while the row is being removed.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Replaces any earlier listener. Passing null turns click forwarding off.
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
