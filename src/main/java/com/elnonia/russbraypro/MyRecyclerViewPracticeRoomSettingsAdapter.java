/*
 * Renders a list of Matches as rows. Each row holds a date, a status line built from doublein,
 * rounds and format, and player one's score, name and photo. Player two's widgets appear only when
 * cpumode is nonzero. A photo comes from one of three sources: a bundled drawable found by name, a
 * tinted placeholder icon, or a png file loaded through Picasso. Player one's file photos go
 * through updatePlayerPhoto with a rotation code, while player two's load directly at 50x50. Taps
 * are debounced by one second across all rows and then forwarded with the position, which
 * getMatchid and getItem map back to the Matches.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

// this class helps format the data to be displayed in the RecyclerView
public class MyRecyclerViewPracticeRoomSettingsAdapter extends RecyclerView.Adapter<MyRecyclerViewPracticeRoomSettingsAdapter.ViewHolder> {
    /**
     * Shared by every row's holder, so the 1000 ms debounce in onClick applies across rows, not
     * per row.
     */
    private long mLastClickTime = 0;
    private List<Matches> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    MyRecyclerViewPracticeRoomSettingsAdapter(Context context, List<Matches> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewtwomatches_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Matches matches = mData.get(position);

        // Taken from the row view and used below for colours and for resource lookups by name.
        Context context = holder.firstLabel.getContext();

        // set the date and the default text colours
        holder.dateLabel.setText(matches.getDate());
        // Both colours are reset on each bind because the in-progress branch turns firstLabel
        // green, and a recycled holder would otherwise keep that colour.
        holder.dateLabel.setTextColor(ContextCompat.getColor(context, R.color.playerTextColor));
        holder.firstLabel.setTextColor(ContextCompat.getColor(context, R.color.playerTextColor));

        // A nonzero doublein gives a green "in progress". With doublein 0, the formats BOBS27 at
        // exactly 21 rounds, 33BULLS, SCORING99 and the three CLOCK formats give "complete", and
        // any other format shows its round count. A BOBS27 row with doublein 0 and 15 rounds falls
        // through to "15 rounds completed".
        if (matches.getDoublein() == 0 && matches.getRounds() == 21 && matches.getFormat().equals("BOBS27"))  {
            holder.firstLabel.setText("complete");
        } else if (matches.getDoublein() == 0 && matches.getFormat().equals("33BULLS")) {
            holder.firstLabel.setText("complete");
        } else if (matches.getDoublein() == 0 && matches.getFormat().equals("SCORING99")) {
            holder.firstLabel.setText("complete");
        } else if (matches.getDoublein() == 0) {
            if (matches.getFormat().equals("CLOCKDOUBLES") || matches.getFormat().equals("CLOCKSINGLES") || matches.getFormat().equals("CLOCKTREBLES")) {
                holder.firstLabel.setText("complete");
            } else {
                holder.firstLabel.setText(matches.getRounds() + " rounds completed");
            }
        }else {
            holder.firstLabel.setText("in progress");
            holder.firstLabel.setTextColor(ContextCompat.getColor(context, R.color.playerGreenColor));

        }

        // Appending "" turns the score into a String before it is handed to setText.
        holder.p1scoreLabel.setText(matches.getP1score()+"");
        holder.p1nameLabel.setText(matches.getP1first()+" "+matches.getP1surname());

        // replace removes every ".png" in the name. For example, "russ.png" becomes "russ", and
        // the file branches add ".png" back when they build the path.
        String photoimage = matches.getP1photo().replace(".png", "");
        // Clearing the tint and cancelling any pending Picasso load comes before choosing the new
        // image. Without this, a recycled view could keep the placeholder tint, or a slow load
        // from a previous row could finish and overwrite this row's image.
        holder.p1imgView.clearColorFilter();
        Picasso.get().cancelRequest(holder.p1imgView);
        if (photoimage.equals("russ")) {
            int id = context.getResources().getIdentifier(photoimage, "drawable", context.getPackageName());
            holder.p1imgView.setImageResource(id);
        } else if (photoimage.equals("blankimage")) {
            int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            holder.p1imgView.setImageResource(id);
            // White at alpha 76 of 255, about 30% opacity, drawn over the placeholder icon.
            holder.p1imgView.setColorFilter(Color.argb(76, 255, 255, 255));
        } else {
            // This is a rotation code, not degrees; updatePlayerPhoto maps 1, 2 and 3 to 90, 180
            // and 270 degrees.
            int rotate = matches.getP1rotate();
            // is not default assets photo
            try {
                // If the photo file cannot be read, ExifInterface throws IOException, and the
                // blank placeholder is shown instead.
                updatePlayerPhoto(holder.p1imgView,photoimage,rotate);
            } catch (IOException e) {
                int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                holder.p1imgView.setImageResource(id);
                holder.p1imgView.setColorFilter(Color.argb(76, 255, 255, 255));
            }
        }

        // Both branches set the visibility of all five player-two widgets, because recycled
        // holders carry it over from whatever row they showed before.
        if (matches.getCpumode() == 0) {

            holder.compView.setVisibility(View.INVISIBLE);
            holder.p2scoreLabel.setVisibility(View.INVISIBLE);
            holder.p2imgView.setVisibility(View.INVISIBLE);
            holder.p2nameLabel.setVisibility(View.INVISIBLE);
            holder.p2complabel.setVisibility(View.INVISIBLE);
        } else {
            holder.compView.setVisibility(View.VISIBLE);
            holder.p2scoreLabel.setVisibility(View.VISIBLE);
            holder.p2imgView.setVisibility(View.VISIBLE);
            holder.p2nameLabel.setVisibility(View.VISIBLE);
            holder.p2complabel.setVisibility(View.VISIBLE);

            holder.p2scoreLabel.setText(matches.getP2score()+"");
            holder.p2nameLabel.setText(matches.getP2first()+" "+matches.getP2surname());
            holder.p2complabel.setText(matches.getP2complevelnew()+"");

            // This mirrors player one's handling, except that other photos skip updatePlayerPhoto.
            // They are loaded at 50x50 with no rotation and no flag lookup.
            String photoimage2 = matches.getP2photo().replace(".png", "");
            holder.p2imgView.clearColorFilter();
            Picasso.get().cancelRequest(holder.p2imgView);
            if (photoimage2.equals("russ")) {
                int id = context.getResources().getIdentifier(photoimage2, "drawable", context.getPackageName());
                holder.p2imgView.setImageResource(id);
            } else if (photoimage2.equals("blankimage")) {
                int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                holder.p2imgView.setImageResource(id);
                holder.p2imgView.setColorFilter(Color.argb(76, 255, 255, 255));
            } else {
                // is not default assets photo
                String fullfilename = photoimage2 + ".png";
                // The stripped name plus ".png" is used directly as a file path. Picasso loads it
                // in the background, and the cancelRequest above stops a stale load from landing
                // here.
                File f = new File(fullfilename);
                Picasso.get().load(f).resize(50, 50).into(holder.p2imgView);
            }
        }

        // These five views are hidden on every row, whatever the data holds.
        holder.onlineView.setVisibility(View.INVISIBLE);
        holder.p1complabel.setVisibility(View.INVISIBLE);
        holder.formatLabel.setVisibility(View.INVISIBLE);
        holder.formatView.setVisibility(View.INVISIBLE);
        holder.hidecompView.setVisibility(View.INVISIBLE);

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the match id of the row at the given position, which must lie in 0..size-1.
     */
    String getMatchid(int id) {
        return mData.get(id).getMatchid();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dateLabel;
        TextView p1scoreLabel,p2scoreLabel;
        TextView p1nameLabel,p2nameLabel;
        TextView p1complabel, p2complabel;
        TextView firstLabel;
        TextView formatLabel;
        ImageView compView,hidecompView;
        ImageView p1imgView,p2imgView;
        ImageView onlineView;
        LinearLayout formatView;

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
            hidecompView = itemView.findViewById(R.id.p1comp_view);
            p1complabel = itemView.findViewById(R.id.p1cpulevel_label);
            p2complabel = itemView.findViewById(R.id.p2cpulevel_label);
            onlineView = itemView.findViewById(R.id.onlineImage);
            formatView = itemView.findViewById(R.id.formatView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This is the same shared debounce as in the other adapters. A tap less than 1000 ms
            // after the last accepted one returns early and leaves mLastClickTime unchanged.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    /**
     * Builds a new bitmap rotated by angle degrees through a Matrix, with filtering turned on, and
     * leaves img untouched. For a 90-degree turn, a 100x50 source gives a 50x100 result.
     */
    public static Bitmap rotateImage(Bitmap img, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedImage = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        return rotatedImage;
    }



    /**
     * Picks the source by name. "russ" is a bundled drawable, "blankimage" is the tinted
     * placeholder, and a name starting with "flag" is a drawable whose name has every hyphen
     * removed, so "flag-xx" looks up "flagxx". Any other name is read as a png file path. The
     * IOException from ExifInterface reaches the caller, which shows the placeholder instead.
     */
    public void updatePlayerPhoto(ImageView imgView, String photosource, int photorotate) throws IOException {

        if (photosource.equals("russ")) {
            Context context = imgView.getContext();
            int id = context.getResources().getIdentifier(photosource, "drawable", context.getPackageName());
            imgView.setImageResource(id);
        } else if (photosource.equals("blankimage")) {
            // Color filter for unset photo
            Context context = imgView.getContext();
            int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            imgView.setImageResource(id);
            imgView.setColorFilter(Color.argb(76, 255, 255, 255));

        } else if (photosource.startsWith("flag")) {
            photosource = photosource.replace("-","");
            Context context = imgView.getContext();
            int id = context.getResources().getIdentifier(photosource, "drawable", context.getPackageName());

            imgView.setImageResource(id);
        } else {
            // is not default assets photo
            final String fullfilename = photosource + ".png";
            BitmapFactory.decodeFile(fullfilename);
            int rotate = 0;
            // This constructor is where an unreadable file makes the method throw, before any
            // Picasso load is queued.
            ExifInterface exif = new ExifInterface(fullfilename);
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Code 1 gives 90 degrees, 2 gives 180 and 3 gives 270. Any other value, including 0,
            // leaves rotate at 0.
            if (photorotate == 1) {
                rotate = 90;
            } else if (photorotate == 2) {
                rotate = 180;
            } else if (photorotate == 3) {
                rotate = 270;
            }

            File f = new File(fullfilename);
            // Picasso scales the file to 150x150, rotates it by rotate degrees, and sets it on
            // imgView once the background load finishes.
            Picasso.get().load(f).resize(150, 150).rotate(rotate).into(imgView);
        }
    }



    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // A second call replaces the earlier listener, and passing null makes onClick forward
        // nothing.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // convenience method for getting data at click position
    Matches getItem(int id) {
        // Returns the Matches object held in the list at that position, which must lie in
        // 0..size-1.
        return mData.get(id);
    }

}
