/*
 * Binds the tournaments of a season to rows showing date, name, location, game and player count,
 * trophy image and status. Status has three cases: 1 is in progress in green, 2 is not started
 * with the date shown as "tbc", and any other value shows the winner's name looked up in the
 * players table. The winner lookup runs one query per bind against the db opened in the
 * constructor. Taps are debounced for one second across all rows and passed on with the adapter
 * position; getTournamentid maps that position back to an id.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyRecyclerViewSeasonsTournamentsAdapter extends RecyclerView.Adapter<MyRecyclerViewSeasonsTournamentsAdapter.ViewHolder> {

    private List<Tournaments> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private long mLastClickTime = 0;

    DataBaseMainHelper myDbHelper;
    SQLiteDatabase db;
    Context context;

    // data is passed into the constructor
    MyRecyclerViewSeasonsTournamentsAdapter(Context context, List<Tournaments> data) {

        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

        // Must be open before any row binds, because finished tournaments query it for the
        // winner's name.
        db = DataBaseMainHelper.getInstance(context).getWritableDatabase();
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewseasontournaments_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
        Tournaments tournament = mData.get(position);
        // Set on every bind, so a "tbc" written into a recycled holder for a not-started
        // tournament is overwritten here.
        holder.dateLabel.setText(tournament.getDate());
        holder.nameLabel.setText(tournament.getName());
        holder.locationLabel.setText(tournament.getLocation());
        // -1 marks a cricket game. Any other starting value is shown as is, e.g. 501 with 8
        // players gives "501 (8 players)".
        if( tournament.getStarting() == -1 )
            holder.gameLabel.setText("CRICKET" + " (" + tournament.getPlayers() + " players)");
        else
        holder.gameLabel.setText(tournament.getStarting() + " (" + tournament.getPlayers() + " players)");

        String drawable = tournament.getTrophy();
        // Removes ".png" and all hyphens to form a drawable name, e.g. "gold-cup.png" becomes
        // "goldcup". getIdentifier returns 0 when nothing matches.
        String drawable1 = drawable.replace(".png", "");
        String drawable2 = drawable1.replace("-", "");
        Context c = holder.trophyView.getContext();
        int imgRes = c.getResources().getIdentifier(drawable2, "drawable", c.getPackageName());
        holder.trophyView.setImageResource(imgRes);

        if( tournament.getInprogress() == 1 ) {
            holder.progressLabel.setText("in progress");
            int color = ContextCompat.getColor(c, R.color.playerGreenColor);
            holder.progressLabel.setTextColor(color);
        }
        else if( tournament.getInprogress() == 2 ) {
            holder.progressLabel.setText("not started");
            int color = ContextCompat.getColor(c, R.color.playerTextColor);
            holder.progressLabel.setTextColor(color);
            // Must come after the date set at the top of the method, or the real date would
            // replace "tbc".
            holder.dateLabel.setText("tbc");
        }
        else {

            String winner = "";
            String sQL = "select first, surname from players where _rowid_ = ?";
            // The winner id is bound as a string parameter against the players rowid. If no row
            // matches, the label is left empty.
            Cursor cursor = db.rawQuery(sQL, new String[]{String.valueOf(tournament.getWinner())});
            if (cursor.moveToFirst()) {
                winner = cursor.getString(0) + " " + cursor.getString(1);
            }
            cursor.close();

            // Only the winner's name is shown here, in white, with no prize amount.
            holder.progressLabel.setText("" + winner);
            holder.progressLabel.setTextColor(Color.WHITE);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Stays null until the adapter is attached to a RecyclerView.
        context = recyclerView.getContext();

    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameLabel;
        TextView dateLabel;
        TextView progressLabel;
        TextView gameLabel;
        ImageView trophyView;
        TextView locationLabel;

        ViewHolder(View itemView) {
            super(itemView);

            dateLabel = itemView.findViewById(R.id.date_label);
            nameLabel = itemView.findViewById(R.id.name_label);
            progressLabel = itemView.findViewById(R.id.progress_label);
            gameLabel = itemView.findViewById(R.id.game_label);
            trophyView = itemView.findViewById(R.id.trophy_view);
            locationLabel = itemView.findViewById(R.id.location_label);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Ignores taps within 1000 ms of the last accepted one. With an accepted tap at 2000,
            // a tap at 2900 is dropped. The timestamp is shared by all rows.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The position can be -1 while the row is being removed.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getTournamentid(int id) {
        // Maps a tapped position to the entry's tournament id. An out-of-range position throws
        // from List.get.
        return mData.get(id).getTournamentid();
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Not a RecyclerView.Adapter callback; it only writes a warning log entry when called
     * directly.
     */
    protected void onDestroy()
    {
        Log.w("r","close db");
    }
}
