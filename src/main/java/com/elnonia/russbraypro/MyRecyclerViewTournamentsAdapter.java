/*
 * Fills each row of a tournament list from a Tournaments item: date, name, game type with player
 * count, a trophy drawable, and either an "in progress" label or the winner's name. The
 * constructor opens a writable database through DataBaseMainHelper. Each bind of a finished
 * tournament runs a query on it to turn the winner's row id into a name. Row taps are debounced
 * across the adapter and forwarded to the ItemClickListener given to setClickListener.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyRecyclerViewTournamentsAdapter extends RecyclerView.Adapter<MyRecyclerViewTournamentsAdapter.ViewHolder> {

    private List<Tournaments> mData;
    private LayoutInflater mInflater;
    private MyRecyclerViewTournamentsAdapter.ItemClickListener mClickListener;
    /**
     * Shared by all ViewHolders, so the debounce applies across rows.
     */
    private long mLastClickTime = 0;

    DataBaseMainHelper myDbHelper;

    Context context;
    SQLiteDatabase db;

    // data is passed into the constructor
    MyRecyclerViewTournamentsAdapter(Context context, List<Tournaments> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        // One database handle is taken at construction and reused by every bind that looks up a
        // winner.
        db = DataBaseMainHelper.getInstance(context).getWritableDatabase();
    }

    // inflates the row layout from xml when needed
    @Override
    public MyRecyclerViewTournamentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewtournaments_row, parent, false);
        return new MyRecyclerViewTournamentsAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(MyRecyclerViewTournamentsAdapter.ViewHolder holder, int position) {
        Tournaments tournament = mData.get(position);
        holder.dateLabel.setText(tournament.getDate());
        holder.nameLabel.setText(tournament.getName());
        // A starting value of -1 marks cricket. Otherwise the value itself is shown, so a starting
        // value of 301 with 4 players reads "301 (4 players)".
        if(tournament.getStarting()==-1)
            holder.gameLabel.setText("CRICKET (" + tournament.getPlayers()+" players)");
        else
            holder.gameLabel.setText(tournament.getStarting() + " (" + tournament.getPlayers()+" players)");
        // The file name is reduced to a drawable name by removing ".png" and dashes. For example,
        // "cup-a.png" becomes "cupa".
        String trophyPhoto = tournament.getTrophy().replace(".png","");
        trophyPhoto = trophyPhoto.replace("-","");
        Context context = holder.trophyView.getContext();
        int thisid = context.getResources().getIdentifier(trophyPhoto, "drawable", context.getPackageName());
        holder.trophyView.setImageResource(thisid);
        // Only inprogress == 1 counts as running. Any other value takes the winner lookup branch.
        if(tournament.getInprogress()==1) {
            holder.progressLabel.setText("in progress");
            holder.progressLabel.setTextColor(ContextCompat.getColor(context, R.color.playerGreenColor));

        } else {
            // The winner id is bound as a parameter and matched against SQLite's implicit rowid of
            // the players table.
            String query = "select first, surname from players where _rowid_ = ?";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tournament.getWinner())});
            String champ = "";
            // If no player row matches, champ stays empty and the label is blank.
            if (cursor.moveToFirst()) {
                champ = cursor.getString(0)+" "+cursor.getString(1);
            }
            // The cursor is closed on each bind so repeated scrolling does not leave cursors open.
            cursor.close();
            holder.progressLabel.setText(""+champ);
            holder.progressLabel.setTextColor(ContextCompat.getColor(context, R.color.playerYellowColor));
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView's context is stored when the adapter is attached. The constructor's
        // context parameter is not kept.
        this.context = recyclerView.getContext();
    }

    String getTournamentid(int position) {
        return mData.get(position).getTournamentid();
    }

    protected void onDestroy() {
        Log.w("r","close db");
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dateLabel;
        TextView nameLabel;
        TextView progressLabel;
        TextView gameLabel;
        ImageView trophyView;

        ViewHolder(View itemView) {
            super(itemView);
            dateLabel = itemView.findViewById(R.id.date_label);
            nameLabel = itemView.findViewById(R.id.name_label);
            progressLabel = itemView.findViewById(R.id.progress_label);
            gameLabel = itemView.findViewById(R.id.game_label);
            trophyView = itemView.findViewById(R.id.trophy_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // ignore clicks arriving within a second of the previous one
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // The position may be RecyclerView.NO_POSITION (-1) if the holder is not bound to an
            // item.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(MyRecyclerViewTournamentsAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
