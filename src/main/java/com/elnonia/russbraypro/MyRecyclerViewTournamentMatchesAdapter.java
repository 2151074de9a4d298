/*
 * Fills each row of a tournament match list from a Matches item: status text, date, format letter,
 * both scores, player names with an optional seed, player pictures, computer-level badges, and a
 * greyed layout for a bye. onBindViewHolder does all of the per-row work. It calls
 * updatePlayerPhoto for pictures that are neither bundled drawables nor the blank placeholder, and
 * that method loads a PNG file through Picasso with a stored quarter-turn rotation. Because rows
 * are recycled, each bind resets visibility, colours, colour filters and pending Picasso loads
 * before it sets new values. Row taps are debounced across the whole adapter and passed to the
 * ItemClickListener given to setClickListener.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MyRecyclerViewTournamentMatchesAdapter extends RecyclerView.Adapter<MyRecyclerViewTournamentMatchesAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so changes to it show up only after the adapter is
     * notified.
     */
    private List<Matches> mData;
    private LayoutInflater mInflater;
    private MyRecyclerViewTournamentMatchesAdapter.ItemClickListener mClickListener;
    /**
     * Shared by every ViewHolder, because ViewHolder is an inner class, so the one-second debounce
     * covers taps on any row, not just the same row.
     */
    private long mLastClickTime = 0;

    // data is passed into the constructor
    MyRecyclerViewTournamentMatchesAdapter(Context context, List<Matches> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyRecyclerViewTournamentMatchesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewtwomatches_row, parent, false);
        return new MyRecyclerViewTournamentMatchesAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(MyRecyclerViewTournamentMatchesAdapter.ViewHolder holder, int position) {

        // The doublein value also serves as the progress flag: 1 or 2 means "in progress" in
        // green, and any other value means "complete" in grey.
        Matches thismatch = mData.get(position);
        holder.dateLabel.setText(thismatch.getDate());

        // Reset on every bind so that a recycled row never keeps a visible online icon.
        holder.onlineView.setVisibility(View.INVISIBLE);

        if((thismatch.getDoublein()!=2)&&(thismatch.getDoublein()!=1)) {
            holder.firstLabel.setText("complete");
            holder.firstLabel.setTextColor(Color.GRAY);
        } else {
            holder.firstLabel.setText("in progress");
            holder.firstLabel.setTextColor(Color.GREEN);
        }

        // When winning is 0, the status text is replaced with the total games played. The two
        // scores are summed before the text is appended, so 3 and 2 with format "LEGS" give "5 LEGS
        // PLAYED"; any other format reads as SETS.
        if(thismatch.getWinning()==0) {
            String games="";
            if(thismatch.getFormat().equals("LEGS")) games="LEGS";
            else games="SETS";
            holder.firstLabel.setText(thismatch.getP1score()+thismatch.getP2score()+" "+games+" PLAYED");
        }

        // Only the exact string "LEGS" gives "L". Any other format, including different casing,
        // shows "S", which matches the LEGS/SETS choice above.
        if(thismatch.getFormat().equals("LEGS"))
            holder.formatLabel.setText("L");
        else
            holder.formatLabel.setText("S");

        holder.p1scoreLabel.setText(""+thismatch.getP1score());
        holder.p2scoreLabel.setText(""+thismatch.getP2score());

        // The audio string is read as the seed. Integer.parseInt throws NumberFormatException on
        // non-numeric text, so this field must hold digits. For example, "3" with first "Ann" and
        // surname "Lee" shows "(3) Ann Lee", and "0" shows the name alone.
        int p1seed = Integer.parseInt(thismatch.getP1audio());
        if(p1seed>0)
            holder.p1nameLabel.setText("("+thismatch.getP1audio()+") "+thismatch.getP1first()+" "+thismatch.getP1surname());
        else
            holder.p1nameLabel.setText(thismatch.getP1first()+" "+thismatch.getP1surname());

        int p2seed = Integer.parseInt(thismatch.getP2audio());
        // Player 2's seed goes after the name, mirroring player 1, so "3" gives "Ann Lee (3)".
        if(p2seed>0)
            holder.p2nameLabel.setText(thismatch.getP2first()+" "+thismatch.getP2surname()+" ("+thismatch.getP2audio()+")");
        else
            holder.p2nameLabel.setText(thismatch.getP2first()+" "+thismatch.getP2surname());

        // Dashes and the ".png" suffix are stripped so the name can match a drawable resource
        // name. For example, "flag-ab.png" becomes "flagab". The "flag" test below checks the
        // unstripped string.
        String p1photoName = thismatch.getP1photo().replace("-","");
        p1photoName = p1photoName.replace(".png","");
        // A recycled view may still carry the translucent filter from a blank placeholder, or a
        // Picasso load that has not finished. Without these two calls an old load could land later
        // and replace this row's picture.
        holder.p1imgView.clearColorFilter();
        Picasso.get().cancelRequest(holder.p1imgView);
        if(p1photoName.equals("russ")) {
            int thisid;
            Context context = holder.p1imgView.getContext();
            thisid = context.getResources().getIdentifier(p1photoName, "drawable", context.getPackageName());
            holder.p1imgView.setImageResource(thisid);
        } else if(thismatch.getP1photo().startsWith("flag")) {
            int thisid;
            Context context = holder.p1imgView.getContext();
            thisid = context.getResources().getIdentifier(p1photoName, "drawable", context.getPackageName());
            holder.p1imgView.setImageResource(thisid);
        } else if(p1photoName.equals("blankimage")) {
            int thisid;
            Context context = holder.p1imgView.getContext();
            thisid = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            holder.p1imgView.setImageResource(thisid);
            // Alpha 76 of 255 is about 30% opacity, which tints the generic account icon faintly
            // white.
            holder.p1imgView.setColorFilter(Color.argb(76, 255, 255, 255));
        } else {
            // Any other name is treated as a file path without extension.
            int rotate = thismatch.getP1rotate();
            try {
                updatePlayerPhoto(holder.p1imgView,p1photoName,rotate);
            } catch (IOException e) {
                // An unreadable photo surfaces as an unchecked exception from the bind rather than
                // a fallback image.
                throw new RuntimeException(e);
            }
        }
        // Same steps as for player 1, applied to the second image view.
        String p2photoName = thismatch.getP2photo().replace("-","");
        p2photoName = p2photoName.replace(".png","");
        holder.p2imgView.clearColorFilter();
        Picasso.get().cancelRequest(holder.p2imgView);
        if(p2photoName.equals("russ")) {
            int thisid;
            Context context = holder.p2imgView.getContext();
            thisid = context.getResources().getIdentifier(p2photoName, "drawable", context.getPackageName());
            holder.p2imgView.setImageResource(thisid);
        } else if(thismatch.getP2photo().startsWith("flag")) {
            int thisid;
            Context context = holder.p2imgView.getContext();
            thisid = context.getResources().getIdentifier(p2photoName, "drawable", context.getPackageName());
            holder.p2imgView.setImageResource(thisid);
        } else if(p2photoName.equals("blankimage")) {
            int thisid;
            Context context = holder.p2imgView.getContext();
            thisid = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            holder.p2imgView.setImageResource(thisid);
            holder.p2imgView.setColorFilter(Color.argb(76, 255, 255, 255));
        } else {
            int rotate = thismatch.getP2rotate();
            try {
                updatePlayerPhoto(holder.p2imgView,p2photoName,rotate);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        holder.p1complabel.setText(""+(thismatch.getP1complevelnew()));

        holder.p2complabel.setText(""+(thismatch.getP2complevelnew()));


        // A player 2 named exactly "FREE" "WEEK" marks a bye. Scores, status, date, format and
        // player 2's badge are hidden, player 2's image becomes the "noentry" drawable, and both
        // names turn grey. This runs after the photo block, so it overrides player 2's picture.
        if((thismatch.getP2first().equals("FREE"))&&(thismatch.getP2surname().equals("WEEK"))) {
            holder.p2compView.setVisibility(View.INVISIBLE);
            holder.p2complabel.setVisibility(View.INVISIBLE);
            holder.dateLabel.setVisibility(View.INVISIBLE);
            holder.p2scoreLabel.setVisibility(View.INVISIBLE);
            holder.p1scoreLabel.setVisibility(View.INVISIBLE);
            holder.firstLabel.setVisibility(View.INVISIBLE);
            holder.formatLabel.setVisibility(View.INVISIBLE);
            int thisid;
            Context context = holder.p2imgView.getContext();
            thisid = context.getResources().getIdentifier("noentry", "drawable", context.getPackageName());
            holder.p2imgView.setImageResource(thisid);
            holder.p1nameLabel.setTextColor(Color.GRAY);
            holder.p2nameLabel.setTextColor(Color.GRAY);
        } else {
            // The else branch restores everything the bye branch hid, because a recycled row may
            // have shown a bye before.
            holder.p2compView.setVisibility(View.VISIBLE);
            holder.p2complabel.setVisibility(View.VISIBLE);
            holder.dateLabel.setVisibility(View.VISIBLE);
            holder.p2scoreLabel.setVisibility(View.VISIBLE);
            holder.p1scoreLabel.setVisibility(View.VISIBLE);
            holder.formatLabel.setVisibility(View.VISIBLE);
            holder.firstLabel.setVisibility(View.VISIBLE);
            holder.p1nameLabel.setTextColor(Color.WHITE);
            holder.p2nameLabel.setTextColor(Color.WHITE);
        }

        // With cpumode 0 only player 1's badge icon is hidden. The level label stays as it is here
        // and is hidden only by the zero-level check below.
        if(thismatch.getCpumode()==0)
            holder.p1compView.setVisibility(View.INVISIBLE);
        else {
            holder.p1compView.setVisibility(View.VISIBLE);
            holder.p1complabel.setVisibility(View.VISIBLE);
        }

        // A score of 0 or 4 hides player 2's badge icon. This runs after the bye block, so for
        // p2compView and p2complabel it takes precedence over what that block set.
        if((thismatch.getScore()==0)||(thismatch.getScore()==4)) {
            holder.p2compView.setVisibility(View.INVISIBLE);
        }
        else {
            holder.p2compView.setVisibility(View.VISIBLE);
            holder.p2complabel.setVisibility(View.VISIBLE);
        }

        // GONE rather than INVISIBLE lets the label give up its layout space when the level is 0.
        if(thismatch.getP1complevelnew()==0)
            holder.p1complabel.setVisibility(View.GONE);

        if(thismatch.getP2complevelnew()==0)
            holder.p2complabel.setVisibility(View.GONE);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    String getMatchid(int position) {
        return mData.get(position).getMatchid();
    }

    /**
     * Returns player 2's name only, as "first surname".
     */
    String getName(int position) {
        Matches thismatch = mData.get(position);
        return thismatch.getP2first()+" "+thismatch.getP2surname();
    }

    /**
     * Returns the same doublein value that drives the "in progress" text in onBindViewHolder.
     */
    int getProgress(int position) {
        return mData.get(position).getDoublein();
    }

    int getP2seed (int position) {
        // Parses the same audio field used as player 2's seed in the row text. It throws on
        // non-numeric text.
        int seed = Integer.parseInt(mData.get(position).getP2audio());
        return seed;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dateLabel;
        TextView p1scoreLabel;
        TextView firstLabel;
        TextView formatLabel;
        TextView p2scoreLabel;
        TextView p1nameLabel;
        TextView p2nameLabel;
        ImageView p1imgView;
        ImageView p2imgView;
        ImageView p1compView;
        ImageView p2compView;
        TextView p1complabel;
        TextView p2complabel;
        ImageView onlineView;

        ViewHolder(View itemView) {
            super(itemView);
            dateLabel = itemView.findViewById(R.id.date_label);
            p1scoreLabel = itemView.findViewById(R.id.p1score_label1);
            firstLabel = itemView.findViewById(R.id.firstto_label);
            formatLabel = itemView.findViewById(R.id.format_label);
            p2scoreLabel = itemView.findViewById(R.id.p2score_label1);
            p1nameLabel = itemView.findViewById(R.id.p1name_label);
            p2nameLabel= itemView.findViewById(R.id.p2name_label);
            p1imgView = itemView.findViewById(R.id.p1img_view);
            p2imgView = itemView.findViewById(R.id.p2img_view);
            p1compView = itemView.findViewById(R.id.p1comp_view);
            p2compView = itemView.findViewById(R.id.p2comp_view);
            p1complabel = itemView.findViewById(R.id.p1cpulevel_label);
            p2complabel = itemView.findViewById(R.id.p2cpulevel_label);
            onlineView = itemView.findViewById(R.id.onlineImage);
            // The whole row is the click target, with this holder as the listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // ignore clicks arriving within a second of the previous one
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
            // bound to an item, and that value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(MyRecyclerViewTournamentMatchesAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The special names are tested again here because this method is public and may be called with
     * other names. Any name not handled by an earlier branch gets ".png" appended and is loaded
     * from that file by Picasso at 150 by 150 pixels.
     */
    public void updatePlayerPhoto(ImageView iV, String thisphoto, int rotate) throws IOException {
        if(thisphoto.equals("russ")) {
            int thisid;
            Context context = iV.getContext();
            thisid = context.getResources().getIdentifier(thisphoto, "drawable", context.getPackageName());
            iV.setImageResource(thisid);
        } else if(thisphoto.equals("blankimage")) {
            int thisid;
            Context context = iV.getContext();
            thisid = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            iV.setImageResource(thisid);
            iV.setColorFilter(Color.argb(76, 255, 255, 255));
        } else if(thisphoto.startsWith("flag")) {
            // Callers may pass a name that still has dashes, and only flag names are stripped
            // here.
            thisphoto = thisphoto.replace("-","");
            int thisid;
            Context context = iV.getContext();
            thisid = context.getResources().getIdentifier(thisphoto, "drawable", context.getPackageName());
            iV.setImageResource(thisid);
        } else {
            String photofile = thisphoto+".png";
            Bitmap myBitmap = BitmapFactory.decodeFile(photofile);

            int orientation = 0;
            try {
                ExifInterface exif = new ExifInterface(photofile);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            } catch (IOException e) {
                // orientation stays 0 when the file cannot be read
            }
            // stored rotate value 1..3 maps to quarter turns
            int rotation = 0;
            if (rotate == 1) {
                rotation = 90;
            } else if (rotate == 2) {
                rotation = 180;
            } else if (rotate == 3) {
                rotation = 270;
            }
            File photoToGet = new File(photofile);
            Picasso.get()
                    .load(photoToGet)
                    .resize(150,150)
                    .rotate(rotation)
                    .into(iV);
        }
    }

    /**
     * Builds a new Bitmap from the whole source, turned by angle degrees through a rotation
     * matrix. Passing true applies filtering while transforming, and createBitmap sizes the result
     * to the rotated bounds.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }
}
