/*
 * Shows a list of Playersnew objects as RecyclerView rows, each with a name label and a photo.
 * onBindViewHolder picks the label text and hands the photo value to updatePlayerPhoto, which
 * loads a drawable or a file. For file photos it applies a stored rotation through rotateImage.
 * Row taps go from each ViewHolder to a single listener registered with setClickListener, which
 * receives the adapter position. The position-based accessors let that listener turn the position
 * back into a player or one of its fields.
 */
package com.elnonia.russbraypro;

import android.content.Context;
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

import java.io.IOException;
import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so the row count and contents follow the caller's list. The
     * RecyclerView still needs a notify call before it redraws after that list changes.
     */
    private List<Playersnew> mData;
    private LayoutInflater mInflater;
    /**
     * Null until setClickListener is called, and row taps are ignored while it is null.
     */
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    MyRecyclerViewAdapter(Context context, List<Playersnew> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can add the row itself while the inflater
        // still applies the parent's layout params.
        View view = mInflater.inflate(R.layout.recyclerview_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Playersnew playersnew = mData.get(position);


        // Computer players are recognised by exact, case-sensitive matches: first name "COMPUTER"
        // and surname "LEVEL 1" through "LEVEL 20", each shown with an approximate average. For
        // example, COMPUTER / LEVEL 3 shows "LEVEL 3 (APPROX 27 AVG)". COMPUTER / LEVEL 21 reaches
        // the last branch and shows "COMPUTER LEVEL 21".
        if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 1")) {
            holder.myTextView.setText("LEVEL 1 (APPROX 16 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 2")) {
            holder.myTextView.setText("LEVEL 2 (APPROX 21 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 3")) {
            holder.myTextView.setText("LEVEL 3 (APPROX 27 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 4")) {
            holder.myTextView.setText("LEVEL 4 (APPROX 33 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 5")) {
            holder.myTextView.setText("LEVEL 5 (APPROX 37 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 6")) {
            holder.myTextView.setText("LEVEL 6 (APPROX 42 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 7")) {
            holder.myTextView.setText("LEVEL 7 (APPROX 47 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 8")) {
            holder.myTextView.setText("LEVEL 8 (APPROX 51 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 9")) {
            holder.myTextView.setText("LEVEL 9 (APPROX 56 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 10")) {
            holder.myTextView.setText("LEVEL 10 (APPROX 60 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 11")) {
            holder.myTextView.setText("LEVEL 11 (APPROX 65 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 12")) {
            holder.myTextView.setText("LEVEL 12 (APPROX 70 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 13")) {
            holder.myTextView.setText("LEVEL 13 (APPROX 75 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 14")) {
            holder.myTextView.setText("LEVEL 14 (APPROX 80 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 15")) {
            holder.myTextView.setText("LEVEL 15 (APPROX 86 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 16")) {
            holder.myTextView.setText("LEVEL 16 (APPROX 92 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 17")) {
            holder.myTextView.setText("LEVEL 17 (APPROX 98 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 18")) {
            holder.myTextView.setText("LEVEL 18 (APPROX 104 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 19")) {
            holder.myTextView.setText("LEVEL 19 (APPROX 110 AVG)");
        } else if (playersnew.getFirst().equals("COMPUTER") && playersnew.getSurname().equals("LEVEL 20")) {
            holder.myTextView.setText("LEVEL 20 (APPROX 117 AVG)");
        } else {
            // Every other player shows the first name and surname joined by one space.
            holder.myTextView.setText(playersnew.getFirst() + " " + playersnew.getSurname());
        }


        String playerphoto = playersnew.getPhoto();
        int playerphotorotate = playersnew.getRotate();
        //load saved photo
        try {
            // An IOException from reading the photo file leaves the row without a photo rather
            // than stopping binding.
            updatePlayerPhoto(holder.myImageView, playerphoto, playerphotorotate);
        } catch (IOException e) {
            Log.w("photo: ", e);
            // Clearing the drawable stops a recycled row from still showing the previous player's
            // photo.
            holder.myImageView.setImageDrawable(null);
        }
    }
    /**
     * The photo value picks the source. "russ" and the tour pros' "flag…" names load the drawable
     * of that name, "blankimage" loads a generic account icon, and anything else is a file path
     * that gets ".png" appended.
     */
    public void updatePlayerPhoto(ImageView imageView, String photo, int rotate) throws IOException {
        // The filter is reset first because row views are recycled. A row that last showed the
        // tinted blank icon would otherwise keep that tint over a real photo.
        imageView.clearColorFilter();

        if (photo.equals("russ") || photo.startsWith("flag")) {

            Context context = imageView.getContext();
            // The drawable is looked up by resource name at run time, so the photo value must
            // match a drawable name exactly.
            int id = context.getResources().getIdentifier(photo, "drawable", context.getPackageName());
            imageView.setImageResource(id);

        } else if (photo.equals("blankimage")) {

            Context context = imageView.getContext();
            int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            imageView.setImageResource(id);
            // Tints the icon white at alpha 76 of 255, roughly 30 percent opacity.
            imageView.setColorFilter(Color.argb(76, 255, 255, 255));

        }else {
            // Any other value is treated as a path without its extension. For example, a photo
            // value of abc reads the file abc.png.
            String stringpath = photo + ".png";

            Bitmap imageBitmap = BitmapFactory.decodeFile(stringpath);

            // rotate the image
            ExifInterface exifInterface = new ExifInterface(stringpath);
            exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
            Log.w("rotate: ", "" + rotate);
            // Rotation codes map 1 to 90, 2 to 180 and 3 to 270 degrees clockwise. Any other value
            // leaves the bitmap as decoded.
            if (rotate == 1) {
                imageBitmap = rotateImage(imageBitmap, 90);
            }
            if (rotate == 2) {
                imageBitmap = rotateImage(imageBitmap, 180);
            }
            if (rotate == 3) {
                imageBitmap = rotateImage(imageBitmap, 270);
            }



            imageView.setImageBitmap(imageBitmap);
        }
    }
    /**
     * Returns a new bitmap drawn through a rotation matrix. createBitmap sizes the result to the
     * rotated bounds, so a 400x300 source turned by 90 comes back as 300x400. The filter flag
     * smooths the resampling.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }



    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * These position-based accessors index straight into the list. An id outside 0 to
     * getItemCount() - 1 throws IndexOutOfBoundsException.
     */
    Playersnew getItem(int id) {

        return mData.get(id);
    }

    String getSounds(int id) {

        return mData.get(id).getAudio();
    }

    String getName(int id) {

        return mData.get(id).getFirst();
    }
    String getRecord(int id) {

        return mData.get(id).getRecord();
    }




    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;
        ImageView myImageView;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.rvPlayername);
            myImageView = itemView.findViewById(R.id.rvPlayerPhoto);

            //Assign clicklistener to the viewHolder
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
            // updating. That value is passed on unchanged, so a listener must check it before
            // calling getItem.
            if (mClickListener != null) mClickListener.onItemClick(view,
                    getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
