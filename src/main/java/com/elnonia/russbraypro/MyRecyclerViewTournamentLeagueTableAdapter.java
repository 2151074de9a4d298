/*
 * Shows a league table with one row per LeagueTable entry. Each row shows a rank, the name,
 * played, won, drawn, lost, for-against and points columns, and a computer marker. The rank comes
 * from the list position, so the list must already be sorted. Every row click goes straight to the
 * registered listener with its adapter position, with no debounce.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyRecyclerViewTournamentLeagueTableAdapter extends RecyclerView.Adapter<MyRecyclerViewTournamentLeagueTableAdapter.ViewHolder> {

    private List<LeagueTable> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;


    // data is passed into the constructor
    MyRecyclerViewTournamentLeagueTableAdapter(Context context, List<LeagueTable> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_league_table_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeagueTable item = mData.get(position);

        // The rank is the list position plus one, so the third entry shows "3" whatever its points
        // are.
        holder.positionView.setText("" + (position+1));
        holder.nameView.setText(item.getName());
        // Concatenating with "" gives setText text rather than a number it would treat as a string
        // resource id.
        holder.playedView.setText("" + item.getPlayed());
        holder.wonView.setText("" + item.getWins());
        holder.lostView.setText("" + item.getLosses());
        holder.foragainstView.setText("" + item.getForagainst());
        holder.pointsView.setText("" + item.getPoints());
        holder.drawView.setText("" + item.getDraws());

        // A complevel of 0 hides the marker with INVISIBLE, which keeps its space so the columns
        // stay aligned. Any other value shows it.
        if (item.getComplevel()==0)
            holder.cpuView.setVisibility(View.INVISIBLE);
        else
            holder.cpuView.setVisibility(View.VISIBLE);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView positionView;
        TextView nameView;
        TextView playedView;
        TextView wonView;
        TextView lostView;
        TextView foragainstView;
        TextView pointsView;
        ImageView cpuView;
        TextView drawView;

        ViewHolder(View itemView) {
            super(itemView);
            positionView = itemView.findViewById(R.id.position);
            nameView = itemView.findViewById(R.id.playername);
            playedView = itemView.findViewById(R.id.played);
            wonView = itemView.findViewById(R.id.won);
            lostView = itemView.findViewById(R.id.lost);
            foragainstView = itemView.findViewById(R.id.foragainst);
            pointsView = itemView.findViewById(R.id.points);
            cpuView = itemView.findViewById(R.id.cpuview);
            drawView = itemView.findViewById(R.id.drawn);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Unlike the other list adapters there is no click-time check, so rapid taps each
            // reach the listener.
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
