/*
 * Binds Tournaments entries to season rows showing date, name, trophy image and status. The trophy
 * file name is turned into a drawable resource name at bind time. For seasons not in progress, the
 * winner's name is looked up in the players table with one query per bind, using the db opened in
 * the constructor. Taps are debounced for one second across all rows and passed on with the
 * adapter position; getSeasonid maps that position back to the season's id.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class MyRecyclerViewSeasonsAdapter extends RecyclerView.Adapter<MyRecyclerViewSeasonsAdapter.ViewHolder> {

    private List<Tournaments> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private long mLastClickTime = 0;

    DataBaseMainHelper myDbHelper;
    SQLiteDatabase db;
    Context context;

    // data is passed into the constructor
    MyRecyclerViewSeasonsAdapter(Context context, List<Tournaments> data) {

        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

        // Must be open before any row binds, because onBindViewHolder queries it for finished
        // seasons.
        db = DataBaseMainHelper.getInstance(context).getWritableDatabase();
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewseasons_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
        Tournaments tournament = mData.get(position);
        holder.dateLabel.setText(tournament.getDate());
        holder.nameLabel.setText(tournament.getName());

        String drawable = tournament.getTrophy();
        // Turns a file name into a resource name by removing ".png" and every hyphen, e.g.
        // "gold-cup.png" becomes "goldcup". getIdentifier returns 0 when no drawable has that
        // name.
        String drawable1 = drawable.replace(".png", "");
        String drawable2 = drawable1.replace("-", "");
        Context c = holder.trophyView.getContext();
        int imgRes = c.getResources().getIdentifier(drawable2, "drawable", c.getPackageName());
        holder.trophyView.setImageResource(imgRes);

        // Only 1 counts as in progress. Every other value is shown as finished.
        if( tournament.getInprogress() == 1 ) {
            holder.progressLabel.setText("in progress");
            int color = ContextCompat.getColor(c, R.color.playerGreenColor);
            holder.progressLabel.setTextColor(color);
        }
        else {

            String winner = "";
            String sQL = "select first, surname from players where _rowid_ = ?";
            // The winner id is bound as a string parameter against the players rowid. For winner
            // 7, the query runs with "7".
            Cursor cursor = db.rawQuery(sQL, new String[]{String.valueOf(tournament.getWinner())});
            // With no matching player, winner stays empty, and the label reads only the prize,
            // e.g. "(£500)".
            if (cursor.moveToFirst()) {
                winner = cursor.getString(0) + " " + cursor.getString(1);
            }
            // Closed on each bind, whether or not a row was found.
            cursor.close();

            // Format is "first surname(£prize)".
            holder.progressLabel.setText("" + winner + "(£"+tournament.getMoneywin()+")");
            int color = ContextCompat.getColor(c, R.color.playerYellowColor);
            holder.progressLabel.setTextColor(color);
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
        ImageView trophyView;

        ViewHolder(View itemView) {
            super(itemView);

            dateLabel = itemView.findViewById(R.id.date_label);
            nameLabel = itemView.findViewById(R.id.name_label);
            progressLabel = itemView.findViewById(R.id.progress_label);
            trophyView = itemView.findViewById(R.id.image_view);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Ignores taps within 1000 ms of the last accepted one. The timestamp is adapter-wide
            // and moves only on accepted taps.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The position can be -1 while the row is being removed.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getSeasonid(int id) {
        // Maps a tapped position to that entry's tournament id. An out-of-range position throws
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
