/*
 * Shows completed matches as RecyclerView rows in one of two layouts, chosen by the static flag
 * MatchesActivity.twomatches: a head-to-head row for two-player matches, or a row of up to six
 * player slots plus an overflow count for multi-player matches. The constructor keeps the match
 * list and opens a writable database from the shared DataBaseMainHelper instance. Binding a
 * multi-player row reads threematchesprogress and players through that database, and getScore
 * reads each player's latest sets and legs. Photos go through updatePlayerPhoto, which either
 * picks a bundled drawable or loads a file with Picasso. Row clicks are passed with their adapter
 * position to the listener set through setClickListener.
 */
package com.elnonia.russbraypro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyRecyclerViewCompletedMatchesAdapter
        extends RecyclerView.Adapter<MyRecyclerViewCompletedMatchesAdapter.ViewHolder> {

    DataBaseMainHelper myDbHelper;
    /**
     * Shared by onBindViewHolder and getScore for all their queries; opened once in the
     * constructor and kept for the adapter's life.
     */
    SQLiteDatabase db;
    /**
     * Held by reference and only read by position here, so code that changes the list must notify
     * the adapter itself.
     */
    private List<Matches> mData;
    private LayoutInflater mInflater;
    /**
     * Null until setClickListener is called; clicks are ignored while it is null.
     */
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    MyRecyclerViewCompletedMatchesAdapter(Context context, List<Matches> matches) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = matches;

        // Obtained once here, so every bind reuses the same handle instead of opening its own.
        this.db = DataBaseMainHelper.getInstance( context).getWritableDatabase();

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
       // The layout comes from the static flag, not from viewType. The ViewHolder constructor and
       // onBindViewHolder read the same flag, so it must not change while holders of the other
       // layout are still bound, or binding touches fields that were never looked up.
       if (MatchesActivity.twomatches) {
            Log.w("two:", "matches");
            view = mInflater.inflate(R.layout.recyclerviewtwomatches_row, parent, false);
            return new ViewHolder(view);
        } else {
            Log.w("three:", "matches");
            view = mInflater.inflate(R.layout.recyclerviewthreematches_row, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Only writes a log line.
     */
    protected void onDestroy() {
        Log.w( "r", "close db");

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Matches match = mData.get(position);

        // Same flag as in onCreateViewHolder, so this branch only touches the fields that layout
        // filled in.
        if (MatchesActivity.twomatches) {

            Log.d(getClass().getName(),  String.format("double in = %d", match.getDoublein()  ));

            // A starting value of -1 marks a cricket match. Any other value is shown after the
            // date, e.g. starting 501 gives "<date> (501)".
            if (match.getStarting() == -1){
                holder.dateLabel.setText( match.getDate() + " (CRICKET)");
            } else {
                holder.dateLabel.setText( match.getDate() + " (" + match.getStarting() + ")");
            }

            // For leg-format matches (format "L") with a tie break, three is taken off the winning
            // target before display, so winning 8 shows "FIRST TO: 5 (TIE BREAK)". Set-format
            // matches keep the target unchanged. Double in without a tie break also shows the
            // target unchanged, whatever the format.
            if (match.getTiebreak() == 1 && match.getDoublein() == 1){
                int l;
                if (match.getFormat().equals("L")){
                    l = match.getWinning() - 3;
                } else {
                    l = match.getWinning();
                }
                holder.firstLabel.setText("FIRST TO: " + l + " (DOUBLE IN & TIE BREAK)");
            } else if (match.getDoublein() == 1){
                holder.firstLabel.setText("FIRST TO: " + match.getWinning() + " (DOUBLE IN)");
            } else if (match.getTiebreak() == 1){
                int l;
                if (match.getFormat().equals("L")){
                    l = match.getWinning() - 3;
                } else {
                    l = match.getWinning();
                }
                holder.firstLabel.setText("FIRST TO: " + l + " (TIE BREAK)");
            } else {
                holder.firstLabel.setText("FIRST TO: " + match.getWinning());
            }


            // A winning target of 0 overrides the label set above with a count of legs or sets
            // played, built from both scores.
            if (match.getWinning() == 0){
                String lengthtype;
                if (match.getFormat().equals("L")){
                    lengthtype = "LEGS";
                } else {
                    lengthtype = "SETS";
                }
                holder.firstLabel.setText(match.getP1score() + match.getP2score() + " " + lengthtype + " PLAYED");
            }
            holder.formatLabel.setText(match.getFormat());
            holder.p1scoreLabel.setText("" + match.getP1score());
            holder.p2scoreLabel.setText("" + match.getP2score());
            holder.p1nameLabel.setText(match.getP1first() + " " + match.getP1surname());
            holder.p2nameLabel.setText(match.getP2first() + " " + match.getP2surname());

            holder.p1complabel.setText("" + match.getP1complevelnew());

            holder.p2complabel.setText("" + match.getP2complevelnew());

            // Both computer-level labels are hidden in either case; only the online icon depends
            // on the online flag.
            if (match.getOnline() == 1) {
                holder.p1complabel.setVisibility(View.INVISIBLE);
                holder.p2complabel.setVisibility(View.INVISIBLE);
                holder.onlineView.setVisibility(View.VISIBLE);
            } else {
                holder.p1complabel.setVisibility(View.INVISIBLE);
                holder.p2complabel.setVisibility(View.INVISIBLE);
                holder.onlineView.setVisibility(View.INVISIBLE);
            }

            // Photo names are compared without ".png". Names other than the two handled here,
            // flags included, go through updatePlayerPhoto, which strips hyphens for flags itself.
            String sp1img = match.getP1photo().replace(".png", "");
            // Cancelling a pending Picasso load first stops a load started for this recycled
            // view's previous row from landing after the drawable set below.
            Picasso.get().cancelRequest(holder.p1imgView);
            if (sp1img.equals("russ")) {
                Context context = holder.p1imgView.getContext();
                int id = context.getResources().getIdentifier(sp1img, "drawable", context.getPackageName());
                holder.p1imgView.setImageResource(id);
                holder.p1imgView.clearColorFilter();
            } else if (sp1img.equals("blankimage")) {
                Context context = holder.p1imgView.getContext();
                int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                holder.p1imgView.setImageResource(id);
                holder.p1imgView.setColorFilter(Color.argb(76, 255,255,255));
            }
            else {
                int rotate = match.getP1rotate();

                try {
                    updatePlayerPhoto(holder.p1imgView, sp1img, rotate);
                } catch (IOException e) {
                    // An IOException is rethrown unchecked, so it escapes the bind.
                    throw new RuntimeException(e);
                }
            }
            // Two forms of the second photo name. sp2img has hyphens removed and is used only for
            // the flag drawable lookup; sp2img2 keeps them for the other cases and for
            // updatePlayerPhoto.
            String sp2img = match.getP2photo().replace("-", "").replace(".png", "");

            String sp2img2 = match.getP2photo().replace(".png", "");
            Picasso.get().cancelRequest(holder.p2imgView);

            if (sp2img2.equals("russ")) {
                Context context = holder.p2imgView.getContext();
                int id = context.getResources().getIdentifier(sp2img2, "drawable", context.getPackageName());
                holder.p2imgView.setImageResource(id);
                holder.p2imgView.clearColorFilter();
            } else if (sp2img.startsWith("flag")) {

                Context context = holder.p2imgView.getContext();
                int id = context.getResources().getIdentifier(sp2img,
                        "drawable", context.getPackageName());
                holder.p2imgView.setImageResource(id);
                holder.p2imgView.clearColorFilter();
            } else if (sp2img2.equals("blankimage")) {
                Context context = holder.p2imgView.getContext();
                int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                holder.p2imgView.setImageResource(id);
                holder.p2imgView.setColorFilter(Color.argb(76, 255,255,255));
            }
            else {
                int rotate = match.getP2rotate();
                Log.w("rotate:", "" + rotate);
                try {
                    updatePlayerPhoto(holder.p2imgView, sp2img2, rotate);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            // The computer marker beside the second player shows only when cpumode is non-zero;
            // the marker beside the first player is hidden on every bind.
            if (match.getCpumode() == 0) {
                holder.compView.setVisibility(View.INVISIBLE);
            } else {
                holder.compView.setVisibility(View.VISIBLE);
            }

            match.getP2complevelnew();
            holder.hidecompView.setVisibility(View.INVISIBLE);
        } else {

            // Rebuilt from the database on each bind, so the slots come from stored progress rows,
            // not from fields of the Matches object.
            ArrayList<Playersnew> players = new ArrayList<>();

            Log.d(getClass().getName(),  String.format("double in = %d", match.getDoublein()  ));

            if (match.getStarting() == -1){
                holder.dateLabel.setText( match.getDate() + " (CRICKET)");
            } else {
                holder.dateLabel.setText( match.getDate() + " (" + match.getStarting() + ")");
            }
            String lengthtype;
            // This branch compares against "LEGS"; any other format value is labelled SETS.
            if (match.getFormat().equals("LEGS")){
                lengthtype = "LEGS";
            } else {
                lengthtype = "SETS";
            }
            holder.firstLabel.setText("FIRST TO " + match.getWinning() + " " +  lengthtype);

            if (match.getWinning() == 0){
                holder.firstLabel.setText("OPEN ENDED MATCH");
            }

            // Each distinct player id that has progress rows for this match becomes one candidate
            // entry.
            String sql = "SELECT DISTINCT playerid FROM threematchesprogress WHERE matchid = " + match.getMatchid();

            Cursor cursor = db.rawQuery(sql, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    String playerString = cursor.getString(0);
                    String firstname = "";
                    String surname = "";
                    String photo = "";
                    int rotate = 0;

                    // Player ids with no matching players row are skipped, so the list can be
                    // shorter than the number of distinct ids.
                    String sql2 = "select first, surname, photo, number1 from players WHERE rowid = '" + playerString + "'";

                    Cursor cursor2 = db.rawQuery(sql2, null);
                    if (cursor2.moveToFirst()) {
                        firstname = cursor2.getString(0);
                        surname = cursor2.getString(1);
                        photo = cursor2.getString(2);

                        Log.w("name:", firstname);

                        // number1 holds the rotation code that updatePlayerPhoto maps to degrees.
                        // A null column leaves it at 0, and a non-numeric value throws
                        // NumberFormatException.
                        if (cursor2.getString(3) != null) {
                            rotate = Integer.parseInt(cursor2.getString(3));
                        }

                        Playersnew newPlayer = new Playersnew(
                                firstname,
                                surname,
                                0,
                                "audio",
                                photo,
                                playerString,
                                rotate);

                        players.add(newPlayer);
                    }
                    // The inner cursor is closed for each player, so only the outer cursor stays
                    // open across iterations.
                    cursor2.close();

                }
                while (cursor.moveToNext());
            }
            cursor.close();

            // With more than six players, the overflow view counts those beyond the fifth, e.g. 8
            // players gives "+3 PLAYERS". The sixth slot is then hidden, because its check below
            // needs exactly six.
            if (players.size() > 6) {
                holder.sevenView.setVisibility(View.VISIBLE);
                holder.playersLabel.setText("+" + (players.size() - 5) + " PLAYERS");
            } else {
                holder.sevenView.setVisibility(View.INVISIBLE);
            }
                if (players.size()  == 6) {
                    holder.sixView.setVisibility(View.VISIBLE);
                    Playersnew playerSix = players.get(5);
                    // Shows the latest legs or sets value for this player, as chosen by getScore
                    // from the match format.
                    int pSixScore = getScore(match.getMatchid(), playerSix.getRecord(), 0, match.getFormat());
                    holder.sixLabel.setText(playerSix.getFirst() + ":" + pSixScore);
                    String sp6img = playerSix.getPhoto().replace(".png", "");
                    if (sp6img.equals("blankimage")) {
                        Context context = holder.sixImage.getContext();
                        int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                        holder.sixImage.setImageResource(id);
                        holder.sixImage.setColorFilter(Color.argb(76, 255,255,255));
                    } else {
                        int protate = playerSix.getRotate();

                        try {
                            updatePlayerPhoto(holder.sixImage, sp6img, protate);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    holder.sixView.setVisibility(View.INVISIBLE);
                }


                // Slots four to six are switched by the visibility of their container views rather
                // than emptied.
                if (players.size() > 4) {
                    holder.fiveView.setVisibility(View.VISIBLE);
                    Playersnew playerFive = players.get(4);
                    int pFiveScore = getScore(match.getMatchid(), playerFive.getRecord(), 0, match.getFormat());
                    holder.fiveLabel.setText(playerFive.getFirst() + ":" + pFiveScore);
                    String sp5img = playerFive.getPhoto().replace(".png", "");

                    if (sp5img.equals("blankimage")) {
                        Context context = holder.fiveImage.getContext();
                        int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                        holder.fiveImage.setImageResource(id);
                        holder.fiveImage.setColorFilter(Color.argb(76, 255, 255, 255));
                    } else {

                        int protate = playerFive.getRotate();

                        try {
                            updatePlayerPhoto(holder.fiveImage, sp5img, protate);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    holder.fiveView.setVisibility(View.INVISIBLE);
                }

                if (players.size() > 3) {
                    holder.fourView.setVisibility(View.VISIBLE);
                    Playersnew playerFour = players.get(3);
                    int pFourScore = getScore(match.getMatchid(), playerFour.getRecord(), 0, match.getFormat());
                    holder.fourLabel.setText(playerFour.getFirst() + ":" + pFourScore);
                    String sp4img = playerFour.getPhoto().replace(".png", "");

                    if (sp4img.equals("blankimage")) {
                        Context context = holder.fourImage.getContext();
                        int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                        holder.fourImage.setImageResource(id);
                        holder.fourImage.setColorFilter(Color.argb(76, 255, 255, 255));
                    } else {
                        int protate = playerFour.getRotate();

                        try {
                            updatePlayerPhoto(holder.fourImage, sp4img, protate);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    holder.fourView.setVisibility(View.INVISIBLE);
                }

                // Slots one to three are filled when the list holds enough players; an unused slot
                // is cleared.
                if (players.size() > 2) {
                Playersnew playerThree = players.get(2);

                int pThreeScore = getScore(match.getMatchid(), playerThree.getRecord(), 0, match.getFormat());
                holder.threeLabel.setText(playerThree.getFirst() + ":" + pThreeScore);
                String sp3img = playerThree.getPhoto().replace(".png", "");

                if (sp3img.equals("blankimage")) {
                    Context context = holder.threeImage.getContext();
                    int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                    holder.threeImage.setImageResource(id);
                    holder.threeImage.setColorFilter(Color.argb(76, 255, 255, 255));
                } else {
                    int protate = playerThree.getRotate();

                    try {
                        updatePlayerPhoto(holder.threeImage, sp3img, protate);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                } else {
                    // Cancelling before clearing stops a photo load from an earlier row filling
                    // this emptied slot.
                    holder.threeLabel.setText("");
                    Picasso.get().cancelRequest(holder.threeImage);
                    holder.threeImage.setImageDrawable(null);
                }

                if (players.size() > 1) {
                Playersnew playerTwo = players.get(1);

                int pTwoScore = getScore(match.getMatchid(), playerTwo.getRecord(), 0, match.getFormat());
                holder.twoLabel.setText(playerTwo.getFirst() + ":" + pTwoScore);
                String sp2img = playerTwo.getPhoto().replace(".png", "");

                if (sp2img.equals("blankimage")) {

                    Context context = holder.twoImage.getContext();
                    int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                    holder.twoImage.setImageResource(id);
                    holder.twoImage.setColorFilter(Color.argb(76, 255, 255, 255));
                } else {
                    int protate = playerTwo.getRotate();

                    try {
                        updatePlayerPhoto(holder.twoImage, sp2img, protate);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                } else {
                    holder.twoLabel.setText("");
                    Picasso.get().cancelRequest(holder.twoImage);
                    holder.twoImage.setImageDrawable(null);
                }

                if (players.size() > 0) {
                Playersnew playerOne = players.get(0);

                int pOneScore = getScore(match.getMatchid(), playerOne.getRecord(), 0, match.getFormat());
                holder.oneLabel.setText(playerOne.getFirst() + ":" + pOneScore);
                String sp1img = playerOne.getPhoto().replace(".png", "");

                if (sp1img.equals("blankimage")) {

                    Context context = holder.oneImage.getContext();
                    int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                    holder.oneImage.setImageResource(id);
                    holder.oneImage.setColorFilter(Color.argb(76, 255, 255, 255));
                } else {
                    int protate = playerOne.getRotate();

                    try {
                        updatePlayerPhoto(holder.oneImage, sp1img, protate);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                } else {
                    holder.oneLabel.setText("");
                    Picasso.get().cancelRequest(holder.oneImage);
                    holder.oneImage.setImageDrawable(null);
                }


        }

    }

    /**
     * Reads the progress row with the highest rowid for this match and player and returns its legs
     * when matchFormat is "LEGS", otherwise its sets. For example, a latest row with sets 2 and
     * legs 5 gives 5 for "LEGS" and 2 for "SETS". With no row both stay 0, so 0 is returned. The
     * subquery yields at most one row, so the loop runs at most once.
     */
    protected int getScore(String matchid, String playerid, int setFormat, String matchFormat){

        int diffSets = 0;
        int diffLegs = 0;

        String sql = "select sets, legs FROM threematchesprogress WHERE rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = " + matchid + " AND playerid = " + playerid + ")";

        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {
                // Both columns are read as strings and parsed, so a non-numeric value throws
                // NumberFormatException.
                diffSets = Integer.parseInt(cursor.getString(0));
                diffLegs = Integer.parseInt(cursor.getString(1));

            } while (cursor.moveToNext());
        }
        cursor.close();

        if (matchFormat.equals("LEGS")){

            return diffLegs;
        } else {

            return diffSets;
        }
    }

    /**
     * photo is a name without ".png". "russ", "blankimage" and "flag…" map to bundled drawables,
     * with hyphens removed for flags. Any other name is a file path that gets ".png" added back.
     * An unreadable file gives an undefined EXIF orientation.
     */
    public void updatePlayerPhoto(ImageView imageView, String photo, int rotate) throws IOException {
        // Reset first because the view may be recycled: a tint left by an earlier blank image, or
        // a pending load for another photo, would otherwise show here.
        imageView.clearColorFilter();
        Picasso.get().cancelRequest(imageView);

        if (photo.equals("russ")) {
            Context context = imageView.getContext();
            int id = context.getResources().getIdentifier(photo, "drawable", context.getPackageName());
            imageView.setImageResource(id);
        } else if (photo.equals("blankimage")) {
                Context context = imageView.getContext();
                int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                imageView.setImageResource(id);
                imageView.setColorFilter(Color.argb(76, 255,255,255));
        } else if (photo.startsWith("flag")) {
            String sp = photo.replace("-", "");
            Context context = imageView.getContext();
            int id = context.getResources().getIdentifier(sp, "drawable", context.getPackageName());
            imageView.setImageResource(id);
        } else {
            String path = photo + ".png";
            int rotation;
            Bitmap bmp = BitmapFactory.decodeFile(path);
            try {
                ExifInterface exif = new ExifInterface(path);
                rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            } catch (IOException e) {
                rotation = ExifInterface.ORIENTATION_UNDEFINED;
            }

            // The stored rotate code maps 1, 2 and 3 to 90, 180 and 270 degrees; any other value
            // leaves the photo unrotated.
            int rotationAngle = 0;

            if (rotate == 1) rotationAngle = 90;
            if (rotate == 2) rotationAngle = 180;
            if (rotate == 3) rotationAngle = 270;

            // Load image into ImageView
            File f = new File(path);

            // Picasso loads the file asynchronously, scales it to 100 by 100 and applies the
            // rotation before setting it on the view.
            Picasso.get()
                    .load(f)
                    .resize(100,100)
                    .rotate(rotationAngle)
                    .into(imageView);

        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Row count follows the list size at call time.
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView firstLabel;
        TextView dateLabel;
        TextView p1scoreLabel;
        TextView p2scoreLabel;
        TextView playersLabel;
        TextView p1nameLabel;
        TextView p2nameLabel;
        ImageView p1imgView;
        ImageView p2imgView;
        TextView p1complabel;
        TextView p2complabel;
        TextView formatLabel;
        ImageView compView;
        ImageView hidecompView;


        /**
         * Slots of the multi-player layout in list order: the one fields show index 0, and so on
         * up to the six fields for index 5.
         */
        ImageView oneImage;
        ImageView twoImage;
        ImageView threeImage;
        ImageView fourImage;
        ImageView fiveImage;
        ImageView sixImage;

        TextView oneLabel;
        TextView twoLabel;
        TextView threeLabel;
        TextView fourLabel;
        TextView fiveLabel;
        TextView sixLabel;

        /**
         * Containers toggled by visibility for slots four to six and for the overflow count.
         */
        View fourView;
        View fiveView;
        View sixView;
        View sevenView;


        ImageView onlineView;

        /**
         * Looks up only the views of the layout the flag selects; fields of the other layout stay
         * null.
         */
        ViewHolder(View itemView) {
            super(itemView);

            if (MatchesActivity.twomatches) {
                dateLabel = itemView.findViewById(R.id.date_label);
                p1scoreLabel = itemView.findViewById(R.id.p1score_label1);
                firstLabel = itemView.findViewById(R.id.firstto_label);
                formatLabel = itemView.findViewById(R.id.format_label);
                p2scoreLabel = itemView.findViewById(R.id.p2score_label1);
                p1nameLabel = itemView.findViewById(R.id.p1name_label);
                p2nameLabel = itemView.findViewById(R.id.p2name_label);
                p1imgView = itemView.findViewById(R.id.p1img_view);
                p2imgView = itemView.findViewById(R.id.p2img_view);
                compView = itemView.findViewById(R.id.p2comp_view);
                hidecompView = itemView.findViewById(R.id.p1comp_view);
                p1complabel = itemView.findViewById(R.id.p1cpulevel_label);
                p2complabel = itemView.findViewById(R.id.p2cpulevel_label);
                onlineView = itemView.findViewById(R.id.onlineImage);
            } else {
                oneImage = itemView.findViewById(R.id.one_image);
                oneLabel = itemView.findViewById(R.id.one_label);
                twoImage = itemView.findViewById(R.id.two_image);
                twoLabel = itemView.findViewById(R.id.two_label);
                threeImage = itemView.findViewById(R.id.three_image);
                threeLabel = itemView.findViewById(R.id.three_label);
                fourImage = itemView.findViewById(R.id.four_image);
                fourLabel = itemView.findViewById(R.id.four_label);
                fiveImage = itemView.findViewById(R.id.five_image);
                fiveLabel = itemView.findViewById(R.id.five_label);
                sixImage = itemView.findViewById(R.id.six_image);
                sixLabel = itemView.findViewById(R.id.six_label);
                dateLabel = itemView.findViewById(R.id.date_label);
                firstLabel = itemView.findViewById(R.id.firstto_label);
                playersLabel = itemView.findViewById(R.id.players_label);
                fourView = itemView.findViewById(R.id.four_view);
                fiveView = itemView.findViewById(R.id.five_view);
                sixView = itemView.findViewById(R.id.six_view);
                sevenView = itemView.findViewById(R.id.seven_view);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed or
            // before a pending data change is laid out; the listener gets that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getMatchid(int id) {
        // Lets a click listener turn the position it receives into the match id.
        return mData.get(id).getMatchid();
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Returns a new filtered bitmap rotated by angle degrees. For 90 or 270 the width and height
     * swap, e.g. 100 by 200 becomes 200 by 100.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    // implemented by the listener to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
