/*
 * Fills each row of a match-history list. onCreateViewHolder inflates the row layout, ViewHolder
 * looks up its labels and images once, and onBindViewHolder copies one Matches entry from the list
 * into them. Player pictures go through updatePlayerPhoto, which sets a bundled drawable, a tinted
 * placeholder or a Picasso load from a file path. Row taps pass a one-second guard held in the
 * adapter, then reach the ItemClickListener given to setClickListener, and getMatchid can turn
 * that position back into a match id.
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

public class MyRecyclerViewTwoMatchesAdapter extends RecyclerView.Adapter<MyRecyclerViewTwoMatchesAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount and every bind read its current contents.
     */
    private List<Matches> mData;
    private LayoutInflater mInflater;
    /**
     * Stays null until setClickListener is called; until then accepted taps reach no one.
     */
    private ItemClickListener mClickListener;
    /**
     * Time of the last accepted tap in SystemClock.elapsedRealtime milliseconds, shared by every
     * row so one guard covers the whole list.
     */
    private long mLastClickTime = 0;

    MyRecyclerViewTwoMatchesAdapter(Context context, List<Matches> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = mInflater.inflate(R.layout.recyclerviewtwomatches_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Matches matches = mData.get(position);
        String legsets = "legs";
        int winning = matches.getWinning();

        // A starting value of -1 marks a cricket match; any other value is shown in brackets after
        // the date.
        if (matches.getStarting() == -1){
            holder.dateLabel.setText(matches.getDate() + " (CRICKET)");
        }
        else{
            holder.dateLabel.setText(matches.getDate() + " (" + matches.getStarting() + ")");
        }

        // For leg matches with a tie break the stored target is shown 3 lower, e.g. a stored
        // winning of 8 reads FIRST TO: 5; set matches and double-in-only matches show the stored
        // value unchanged.
        if(matches.getTiebreak() == 1 && matches.getDoublein() == 1){
            if(matches.getFormat().equals("L")) {
                winning = winning - 3;
            }
            holder.firstLabel.setText("FIRST TO: " + winning + " (DOUBLE IN & TIE BREAK)");
        }
        else if(matches.getDoublein() == 1){
            holder.firstLabel.setText("FIRST TO: " + winning + " (DOUBLE IN)");
        }
        else if(matches.getTiebreak() == 1){
            if(matches.getFormat().equals("L")) {
                winning = winning - 3;
            }
            holder.firstLabel.setText("FIRST TO: " + winning + " (TIE BREAK)");
        }
        else {
            holder.firstLabel.setText("FIRST TO: " + winning);
        }
        // A target of 0 replaces the first-to text with a count of games played. If the score
        // getters return numbers, Java adds them before appending the text, so scores of 3 and 2
        // give 5 LEGS PLAYED.
        if(matches.getWinning() == 0){
            if(matches.getFormat().equals("L")) {
                legsets = "LEGS";
            }
            else{
                legsets = "SETS";
            }
            holder.firstLabel.setText(matches.getP1score() + matches.getP2score() + " " + legsets + " PLAYED");
        }

        holder.formatLabel.setText(matches.getFormat());
        holder.p1scoreLabel.setText(matches.getP1score() + "");
        holder.p2scoreLabel.setText(matches.getP2score() + "");
        holder.p1nameLabel.setText(matches.getP1first() + " " + matches.getP1surname());
        holder.p2nameLabel.setText(matches.getP2first() + " " + matches.getP2surname());
        holder.p1complabel.setText(matches.getP1complevelnew() + "");
        holder.p2complabel.setText(matches.getP2complevelnew() + "");
        // Online rows hide the computer-level labels but keep their space and show the online
        // icon; other rows collapse the labels.
        if(matches.getOnline()==1){
            holder.p1complabel.setVisibility(View.INVISIBLE);
            holder.p2complabel.setVisibility(View.INVISIBLE);
            holder.onlineView.setVisibility(View.VISIBLE);
        }
        else{
            holder.p1complabel.setVisibility(View.GONE);
            holder.p2complabel.setVisibility(View.GONE);
            holder.onlineView.setVisibility(View.INVISIBLE);
        }
        // The .png suffix is removed so the special names in updatePlayerPhoto can match; the file
        // branch there adds it back.
        String p1photo = matches.getP1photo();
        p1photo = p1photo.replace(".png", "");
        int p1rotate = matches.getP1rotate();
        // An IOException that reaches here is rethrown unchecked, so binding this row
        // stops rather than continuing with a stale image.
        try {
            updatePlayerPhoto(holder.p1imgView, p1photo, p1rotate);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String p2photo = matches.getP2photo();
        p2photo = p2photo.replace(".png", "");
        int p2rotate = matches.getP2rotate();

        try {
            updatePlayerPhoto(holder.p2imgView, p2photo, p2rotate);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // This runs after the online block, so in both branches both level labels end up GONE
        // whatever was set above.
        if(matches.getCpumode() == 0){
            holder.compView.setVisibility(View.INVISIBLE);
            holder.p1complabel.setVisibility(View.GONE);
            holder.p2complabel.setVisibility(View.GONE);
        }
        else{
            holder.compView.setVisibility(View.VISIBLE);
            holder.p1complabel.setVisibility(View.GONE);
            holder.p2complabel.setVisibility(View.GONE);
        }

        if (matches.getP2complevelnew() == 0){
            holder.hidecompView.setVisibility(View.INVISIBLE);

        }
        else{
            holder.hidecompView.setVisibility(View.INVISIBLE);

        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the row's views, found once when the row is created so binding does no lookups; the
     * whole row is the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateLabel, firstLabel, formatLabel, p1scoreLabel, p2scoreLabel,  p1nameLabel, p2nameLabel, p1complabel, p2complabel;
        ImageView p1imgView, p2imgView, compView, hidecompView, onlineView;

        ViewHolder(View itemView) {
            super(itemView);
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
            // compView is the view with id p2comp_view and hidecompView the one with id
            // p1comp_view.
            hidecompView = itemView.findViewById(R.id.p1comp_view);
            p1complabel = itemView.findViewById(R.id.p1cpulevel_label);
            p2complabel = itemView.findViewById(R.id.p2cpulevel_label);
            onlineView = itemView.findViewById(R.id.onlineImage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps within 1000 ms of the last accepted tap on any row are ignored and do not move
            // the mark, e.g. taps at t, t+600 and t+1200 ms: only the first and third pass.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed; it is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    /**
     * Takes an adapter position, as given to onItemClick, and reads that entry; List.get throws
     * for an index outside the list.
     */
    String getMatchid(int id) {
        return mData.get(id).getMatchid();
    }


    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called for each player image on every bind, so it must undo whatever an earlier bind left on
     * a recycled view.
     */
    public void updatePlayerPhoto(ImageView playerImage, String playerphoto, int playerrotate) throws IOException {
        // Cancelling any Picasso load still aimed at this view stops an older row's photo from
        // arriving after this bind; the color filter is cleared because only the placeholder
        // branch sets one.
        Picasso.get().cancelRequest(playerImage);
        playerImage.clearColorFilter();
        if(playerphoto.equals("russ")){
            Context c = playerImage.getContext();
            int id = c.getResources().getIdentifier(playerphoto, "drawable", c.getPackageName());
            playerImage.setImageResource(id);

        }
        else if(playerphoto.equals("blankimage")){
            Context c = playerImage.getContext();
            int id = c.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", c.getPackageName());
            playerImage.setImageResource(id);
            // Alpha 76 of 255 lays a faint white tint over the placeholder icon.
            playerImage.setColorFilter(Color.argb(76, 255, 255, 255));
        }
        else if (playerphoto.startsWith("flag")){
            // Resource names cannot contain hyphens, so they are stripped before the drawable
            // lookup, e.g. flag-ab becomes flagab.
            playerphoto = playerphoto.replace("-", "");
            Context c = playerImage.getContext();
            int id = c.getResources().getIdentifier(playerphoto, "drawable", c.getPackageName());
            playerImage.setImageResource(id);
        }
        else {
            // Any other name is treated as a file path without its extension.
            playerphoto = playerphoto + ".png";
            Bitmap bitmap = BitmapFactory.decodeFile(playerphoto);
            int orientation;
            try {
                // ExifInterface throws IOException when the file cannot be read; that case shows
                // the placeholder instead by calling this method again with blankimage.
                ExifInterface ei = new ExifInterface(playerphoto);
                orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            } catch (IOException e) {
                updatePlayerPhoto(playerImage, "blankimage", playerrotate);
                return;
            }
            // The stored rotate code 1, 2 or 3 maps to 90, 180 or 270 degrees; any other value
            // leaves the image unrotated.
            int rotationAngle = 0;
            if (playerrotate == 1) rotationAngle = 90;
            else if (playerrotate == 2) rotationAngle = 180;
            else if (playerrotate == 3) rotationAngle = 270;

            File f = new File(playerphoto);
            // Picasso decodes the file off the main thread, scales it to 150 by 150 pixels,
            // applies the rotation and sets it on the view when done; the cancel at the top keeps
            // each view tied to its latest request.
            Picasso.get()
                    .load(f)
                    .resize(150, 150)
                    .rotate(rotationAngle)
                    .into(playerImage);
        }

    }

    /**
     * Returns a new bitmap of the whole source turned by angle degrees; createBitmap enlarges the
     * bounds to fit, so 90 or 270 swaps width and height, and true enables filtering for smoother
     * edges.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


}
