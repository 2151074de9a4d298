/*
 * Fills each row of a match list with the date, the win target and up to six players, each shown
 * with a photo and a current score. For each bound row it queries the threematchesprogress table
 * for the distinct player ids of that match and looks each one up in the players table. For each
 * shown player, getScore reads that player's latest progress row and returns legs or sets to suit
 * the match format. The slots used depend on orientation: landscape fills slots one to three plus
 * slot four or an overflow label, and portrait fills up to six slots plus the overflow label. Row
 * clicks pass through the holder to the registered listener, with one shared debounce time for all
 * rows.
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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyRecyclerViewThreeMatchesAdapter extends RecyclerView.Adapter<MyRecyclerViewThreeMatchesAdapter.ViewHolder> {

    private List<Matches> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Opened once in the constructor; every bind and every getScore call runs its queries through
     * this handle on the calling thread.
     */
    SQLiteDatabase db;
    DataBaseMainHelper myDbHelper;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, shared by all holders of
     * this adapter so the one-second debounce spans rows.
     */
    private long mLastClickTime = 0;

    // data is passed into the constructor
    MyRecyclerViewThreeMatchesAdapter(Context context, List<Matches> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        DataBaseMainHelper myDbHelper = DataBaseMainHelper.getInstance(context);
        db = myDbHelper.getWritableDatabase();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = mInflater.inflate(R.layout.recyclerviewthreematches_row, parent, false);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        view.setLayoutParams(layoutParams);

        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Players are kept in the order the DISTINCT query returns their ids; index 0 fills slot
        // one, index 1 slot two, and so on.
        List<Players> allPlayers = new ArrayList<>();
        String playerid;
        String playername;
        String playersurname;
        Matches item = mData.get(position);

        Log.d(getClass().getName(), String.format("double in = %d", item.getDoublein()));
        // A starting value of -1 shows the CRICKET tag; any other value is appended to the date in
        // brackets.
        if (item.getStarting()==-1)
            holder.dateLabel.setText(item.getDate() + " (CRICKET)");
        else
            holder.dateLabel.setText(item.getDate() + " (" + item.getStarting() + ")");

        String legsorsets;
        // Only the exact string "LEGS" gives the LEGS label; every other format value is labelled
        // SETS.
        if (item.getFormat().equals("LEGS"))
            legsorsets = "LEGS";
        else
            legsorsets = "SETS";

        // For example, winning 3 with format LEGS gives "FIRST TO 3 LEGS"; a winning value of 0
        // then overwrites this text with the open-ended label.
        holder.firstLabel.setText("FIRST TO " + item.getWinning() + " " + legsorsets);
        if (item.getWinning()==0)
            holder.firstLabel.setText("OPEN ENDED MATCH");

        // Lists each player that has at least one progress row for this match; the match id is
        // concatenated straight into the SQL.
        String selectQuery = "SELECT DISTINCT playerid FROM threematchesprogress WHERE matchid = " + item.getMatchid();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                playerid = c.getString(0);

                // An id with no matching players row adds nothing, so allPlayers can hold fewer
                // entries than the first query returned.
                String selectQuery2 = "select first, surname, photo from players WHERE rowid = '" + playerid +"'";
                Cursor d = db.rawQuery(selectQuery2, null);
                if (d.moveToFirst()) {
                    playername = d.getString(0);
                    playersurname = d.getString(1);
                    String playerphoto = d.getString(2);
                    Log.w("name:", playername);
                    // getRecord() on this object is what later goes to getScore as the player id.
                    allPlayers.add(new Players(playername, playersurname, 0, "audio", playerphoto, playerid));
                }
                d.close();

            } while (c.moveToNext());
        }
        // The inner cursor is closed on each pass and the outer one here, so no cursor outlives
        // the bind.
        c.close();

        // Orientation comes from the dimensions stored on
        // ThreePlayerSettingsActivity.displayMetrics, not from this row's own size.
        if (ThreePlayerSettingsActivity.displayMetrics.widthPixels > ThreePlayerSettingsActivity.displayMetrics.heightPixels) {
            // LANDSCAPE
            holder.sixView.setVisibility(View.INVISIBLE);
            // Slots four to six are hidden first so that a recycled holder does not keep slots
            // from the row it showed before.
            holder.fiveView.setVisibility(View.INVISIBLE);
            holder.fourView.setVisibility(View.INVISIBLE);

            // do we need 7 view
            if (allPlayers.size() == 4) {
                holder.sevenView.setVisibility(View.INVISIBLE);
                holder.fourView.setVisibility(View.VISIBLE);

                Players player = allPlayers.get(3);
                int leg = getScore(item.getMatchid(), player.getRecord(), 0, item.getFormat());
                holder.fourLabel.setText(player.getFirst() + ":" + leg);

                // Every ".png" is stripped and one is added back, so stored values "x" and "x.png"
                // both load the file "x.png". The value "blankimage" instead selects the built-in
                // drawable with a translucent white tint.
                String photo = player.getPhoto().replace(".png", "");
                if (photo.equals("blankimage")) {
                    Context context = holder.fourImage.getContext();
                    int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                    holder.fourImage.setImageResource(id);
                    holder.fourImage.setColorFilter(Color.argb(76, 255, 255, 255));
                } else {
                    File file = new File(photo + ".png");
                    // Picasso loads the file asynchronously and scales it to 50 by 50 pixels
                    // before setting it on the slot.
                    Picasso.get().load(file).resize(50, 50).into(holder.fourImage);
                }

            } else
            if (allPlayers.size() > 4) {
                holder.sevenView.setVisibility(View.VISIBLE);

                int extraplayers = allPlayers.size() - 3;
                holder.playersLabel.setText("+" + extraplayers + " PLAYERS");

            } else
                holder.sevenView.setVisibility(View.INVISIBLE);

        } else {
            // PORTRAIT

            // do we need 7 view
            if (allPlayers.size() > 6) {
                holder.sevenView.setVisibility(View.VISIBLE);

                int extraplayers = allPlayers.size() - 5;
                holder.playersLabel.setText("+" + extraplayers + " PLAYERS");

            } else
                holder.sevenView.setVisibility(View.INVISIBLE);

            // do we need 6 view
            if (allPlayers.size() == 6) {
                holder.sixView.setVisibility(View.VISIBLE);

                Players player = allPlayers.get(5);
                int leg = getScore(item.getMatchid(), player.getRecord(), 0, item.getFormat());
                holder.sixLabel.setText(player.getFirst() + ":" + leg);

                String photo = player.getPhoto().replace(".png", "");
                if (photo.equals("blankimage")) {
                    Context context = holder.sixImage.getContext();
                    int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                    holder.sixImage.setImageResource(id);
                    holder.sixImage.setColorFilter(Color.argb(76, 255, 255, 255));
                } else {
                    File file = new File(photo + ".png");
                    Picasso.get().load(file).resize(50, 50).into(holder.sixImage);
                }

            } else
                holder.sixView.setVisibility(View.INVISIBLE);

            // do we need a 5 view
            if (allPlayers.size() > 4) {
                holder.fiveView.setVisibility(View.VISIBLE);

                Players player = allPlayers.get(4);
                int leg = getScore(item.getMatchid(), player.getRecord(), 0, item.getFormat());
                holder.fiveLabel.setText(player.getFirst() + ":" + leg);

                String photo = player.getPhoto().replace(".png", "");
                if (photo.equals("blankimage")) {
                    Context context = holder.fiveImage.getContext();
                    int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                    holder.fiveImage.setImageResource(id);
                    holder.fiveImage.setColorFilter(Color.argb(76, 255, 255, 255));
                } else {
                    File file = new File(photo + ".png");
                    Picasso.get().load(file).resize(50, 50).into(holder.fiveImage);
                }

            } else
                holder.fiveView.setVisibility(View.INVISIBLE);

            // do we need 4 view
            if (allPlayers.size() > 3) {
                holder.fourView.setVisibility(View.VISIBLE);

                Players player = allPlayers.get(3);
                int leg = getScore(item.getMatchid(), player.getRecord(), 0, item.getFormat());
                holder.fourLabel.setText(player.getFirst() + ":" + leg);

                String photo = player.getPhoto().replace(".png", "");
                if (photo.equals("blankimage")) {
                    Context context = holder.fourImage.getContext();
                    int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                    holder.fourImage.setImageResource(id);
                    holder.fourImage.setColorFilter(Color.argb(76, 255, 255, 255));
                } else {
                    File file = new File(photo + ".png");
                    Picasso.get().load(file).resize(50, 50).into(holder.fourImage);
                }

            } else
                holder.fourView.setVisibility(View.INVISIBLE);

        }

        // Slots one to three are filled in every case, so binding assumes at least three players.
        // With fewer, get throws IndexOutOfBoundsException.
        Players player = allPlayers.get(2);
        int leg = getScore(item.getMatchid(), player.getRecord(), 0, item.getFormat());
        holder.threeLabel.setText(player.getFirst() + ":" + leg);

        String photo = player.getPhoto().replace(".png", "");
        if (photo.equals("blankimage")) {
            Context context = holder.threeImage.getContext();
            int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            holder.threeImage.setImageResource(id);
            holder.threeImage.setColorFilter(Color.argb(76, 255, 255, 255));
        } else {
            File file = new File(photo + ".png");
            Picasso.get().load(file).resize(50, 50).into(holder.threeImage);
        }

        player = allPlayers.get(1);
        leg = getScore(item.getMatchid(), player.getRecord(), 0, item.getFormat());
        holder.twoLabel.setText(player.getFirst() + ":" + leg);

        photo = player.getPhoto().replace(".png", "");
        if (photo.equals("blankimage")) {
            Context context = holder.twoImage.getContext();
            int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            holder.twoImage.setImageResource(id);
            holder.twoImage.setColorFilter(Color.argb(76, 255, 255, 255));
        } else {
            File file = new File(photo + ".png");
            Picasso.get().load(file).resize(50, 50).into(holder.twoImage);
        }

        player = allPlayers.get(0);
        leg = getScore(item.getMatchid(), player.getRecord(), 0, item.getFormat());
        holder.oneLabel.setText(player.getFirst() + ":" + leg);

        photo = player.getPhoto().replace(".png", "");
        if (photo.equals("blankimage")) {
            Context context = holder.threeImage.getContext();
            int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            holder.oneImage.setImageResource(id);
            holder.oneImage.setColorFilter(Color.argb(76, 255, 255, 255));
        } else {
            File file = new File(photo + ".png");
            Picasso.get().load(file).resize(50, 50).into(holder.oneImage);
        }


    }

    /**
     * Returns the legs or sets value from the newest progress row (highest rowid) for the match
     * and player. The incoming legs argument is always overwritten. With no row, both legs and
     * sets are 0. Values are read as text and parsed, so non-numeric text throws
     * NumberFormatException. For example, a latest row with sets "1" and legs "2" returns 2 for
     * format "LEGS" and 1 otherwise.
     */
    protected int getScore(String matchid, String playerid, int legs, String legsorsets) {

        String selectQuery2 = "select sets, legs FROM threematchesprogress WHERE rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = " + matchid + " AND playerid = " + playerid + ")";

        Cursor d;
        d = db.rawQuery(selectQuery2, null);

        int sets = 0;
        if (d.moveToFirst()) {
            // The subquery picks one rowid, and rowid is unique in a SQLite table, so the loop
            // body runs at most once.
            do {
                sets = Integer.parseInt(d.getString(0));
                legs = Integer.parseInt(d.getString(1));
            } while (d.moveToNext());
        } else {
            legs = 0;
        }
        d.close();

        if (legsorsets.equals("LEGS"))
            return legs;
        else
            return sets;
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * All slot views are found once when the holder is created, so binding never searches the
         * view tree.
         */
        TextView oneLabel;
        ImageView oneImage;
        TextView twoLabel;
        ImageView twoImage;
        TextView threeLabel;
        ImageView threeImage;
        TextView fourLabel;
        ImageView fourImage;
        TextView fiveLabel;
        ImageView fiveImage;
        TextView sixLabel;
        ImageView sixImage;
        TextView dateLabel;
        TextView firstLabel;
        TextView playersLabel;
        View fourView;
        View fiveView;
        View sixView;
        View sevenView;

        ViewHolder(View itemView) {
            super(itemView);
            oneLabel = itemView.findViewById(R.id.one_label);
            oneImage = itemView.findViewById(R.id.one_image);
            twoLabel = itemView.findViewById(R.id.two_label);
            twoImage = itemView.findViewById(R.id.two_image);
            threeLabel = itemView.findViewById(R.id.three_label);
            threeImage = itemView.findViewById(R.id.three_image);
            fourLabel = itemView.findViewById(R.id.four_label);
            fourImage = itemView.findViewById(R.id.four_image);
            fiveLabel = itemView.findViewById(R.id.five_label);
            fiveImage = itemView.findViewById(R.id.five_image);
            sixLabel = itemView.findViewById(R.id.six_label);
            sixImage = itemView.findViewById(R.id.six_image);
            dateLabel = itemView.findViewById(R.id.date_label);
            firstLabel = itemView.findViewById(R.id.firstto_label);
            playersLabel = itemView.findViewById(R.id.players_label);
            fourView = itemView.findViewById(R.id.four_view);
            fiveView = itemView.findViewById(R.id.five_view);
            sixView = itemView.findViewById(R.id.six_view);
            sevenView = itemView.findViewById(R.id.seven_view);

            // The whole row is the click target, and the holder itself handles the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed; the value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getMatchid(int id) {
        // Expects the adapter position that onItemClick received; the match id comes from the same
        // list the rows are bound from.
        return mData.get(id).getMatchid();
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the owner to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    protected void onDestroy() {
        Log.w("r", "close db");
    }

}
