/*
 * Shows one row per MatchData entry for a darts match, with the player's name, photo, remaining
 * score, last score, darts thrown in the leg, sets and legs. onCreateViewHolder fits each row to
 * the parent's height and fills the shared finishes table, which onBindViewHolder then reads by
 * remaining score. Several static flags (MainActivity.averages, MainActivity.finishes and
 * ThreePlayerGameActivity.format) decide which labels are shown and what they say. Row clicks pass
 * through a one-second debounce that all rows share before reaching the optional
 * ItemClickListener.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reads from the list it is given and never copies it, so changes to that list appear
 * only after the owner tells the adapter to refresh.
 */
public class MyRecyclerViewThreeGameAdapter extends RecyclerView.Adapter<MyRecyclerViewThreeGameAdapter.ViewHolder> {

    /**
     * Row model, read by position in onBindViewHolder and sized in getItemCount.
     */
    private List<MatchData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    /**
     * Time of the last accepted click on any row, from SystemClock.elapsedRealtime. It starts at
     * 0, so the first click is normally accepted.
     */
    private long mLastClickTime = 0;

    /**
     * Checkout hints indexed by remaining score, from 0 to 170. It is rebuilt every time a holder
     * is created, so it exists before any bind reads it.
     */
    ArrayList<String> finishes;


    MyRecyclerViewThreeGameAdapter(Context context, List<MatchData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;


    }

    // inflates the row layout from xml when needed


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent so that the RecyclerView can add the row
        // itself.
        View view = mInflater.inflate(R.layout.recyclerviewthreegame_row, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Caps the divisor at 4, so up to four rows share the parent's full height and longer
        // lists scroll. For example, a 1200 px parent gives 400 px rows for 3 players and 300 px
        // rows for 6.
        int listsize = mData.size();
        if (listsize > 4) {
            listsize = 4;
        }
        layoutParams.height = parent.getMeasuredHeight() / listsize;
        view.setLayoutParams(layoutParams);
        ViewHolder viewh = new ViewHolder(view);


        // The list position equals the remaining score: 171 entries, covering indices 0 through
        // 170.
        finishes = new ArrayList<>();


        // Traced example: remaining 40 reads index 40, "D20"; remaining 100 reads "T20. D20";
        // index 170 holds "T20. T20. BULL".
        finishes.add("Game");
        finishes.add("");
        finishes.add("D1");
        finishes.add("1. D1");
        finishes.add("D2");
        finishes.add("1. D2");
        finishes.add("D3");
        finishes.add("3. D2");
        finishes.add("D4");
        finishes.add("1. D4");
        finishes.add("D5");
        finishes.add("3 . D4");
        finishes.add("D6");
        finishes.add("5, D4");
        finishes.add("D7");
        finishes.add("7. D4");
        finishes.add("D8");
        finishes.add("1. D8");
        finishes.add("D9");
        finishes.add("3, D8");
        finishes.add("D10");
        finishes.add("5. D8");
        finishes.add("D11");
        finishes.add("7. D8");
        finishes.add("D12");
        finishes.add("9. D8");
        finishes.add("D13");
        finishes.add("11. D8");
        finishes.add("D14");
        finishes.add("13. D8");
        finishes.add("D15");
        finishes.add("15. D8");
        finishes.add("D16");
        finishes.add("1. D16");
        finishes.add("D17");
        finishes.add("3. D16");
        finishes.add("D18");
        finishes.add("5. D16");
        finishes.add("D19");
        finishes.add("7. D16");
        finishes.add("D20");
        finishes.add("9. D16");
        finishes.add("10. D16");
        finishes.add("11. D16");
        finishes.add("12. D16");
        finishes.add("13. D16");
        finishes.add("14. D16");
        finishes.add("15. D16");
        finishes.add("16. D16");
        finishes.add("17. D16");
        finishes.add("BULL");
        finishes.add("19. D16");
        finishes.add("20. D16");
        finishes.add("13. D20");
        finishes.add("14. D20");
        finishes.add("15. D20");
        finishes.add("16. D20");
        finishes.add("17. D20");
        finishes.add("18. D20");
        finishes.add("19. D20");
        finishes.add("20. D20");
        finishes.add("T15. D8");
        finishes.add("T10. D16");
        finishes.add("T13. D12");
        finishes.add("T16. D8");
        finishes.add("T19. D4");
        finishes.add("T10. D18");
        finishes.add("T17. D8");
        finishes.add("T20. D4");
        finishes.add("T15. D12");
        finishes.add("T10. D20");
        finishes.add("T13. D16");
        finishes.add("T16. D12");
        finishes.add("T19. D8");
        finishes.add("T14. D16");
        finishes.add("T17. D12");
        finishes.add("T20. D8");
        finishes.add("T19. D10");
        finishes.add("T18. D12");
        finishes.add("T13. D20");
        finishes.add("T20. D10");
        finishes.add("T19. D12");
        finishes.add("T14. D20");
        finishes.add("T17. D16");
        finishes.add("T20. D12");
        finishes.add("T15. D20");
        finishes.add("T18. D16");
        finishes.add("T17. D18");
        finishes.add("T16. D20");
        finishes.add("T19. D16");
        finishes.add("T20. D15");
        finishes.add("T17. D20");
        finishes.add("T20. D16");
        finishes.add("T19. D18");
        finishes.add("T18. D20");
        finishes.add("T19. D19");
        finishes.add("T20. D18");
        finishes.add("T19. D20");
        finishes.add("T20. D19");
        finishes.add("T19. 10. D16");
        finishes.add("T20. D20");
        finishes.add("T20. 1. D20");
        finishes.add("T20. 10. D16");
        finishes.add("T20. 3. D20");
        finishes.add("T18. 18. D16");
        finishes.add("T19. 16. D16");
        finishes.add("T20. 14. D16");
        finishes.add("T19. 18. D16");
        finishes.add("T20. 16. D16");
        finishes.add("T19. 20. D16");
        finishes.add("T20. 18. D16");
        finishes.add("T20. 19. D16");
        finishes.add("T20. 12. D20");
        finishes.add("T20. 13. D20");
        finishes.add("T20. 14. D20");
        finishes.add("T20. 15. D20");
        finishes.add("T20. 16. D20");
        finishes.add("T20. 17. D20");
        finishes.add("T20. 18. D20");
        finishes.add("T19. T10. D16");
        finishes.add("T20. 20. D20");
        finishes.add("T17. T10. D20");
        finishes.add("T18. T20. D4");
        finishes.add("T19. T16. D9");
        finishes.add("T20. T16. D8");
        finishes.add("25. T20. D20");
        finishes.add("T19. T19. D6");
        finishes.add("T20. T17. D8");
        finishes.add("T18. T14. D16");
        finishes.add("T19. T16. D12");
        finishes.add("T20. T20. D5");
        finishes.add("T20. T13. D16");
        finishes.add("T20. T16. D12");
        finishes.add("T20. T19. D8");
        finishes.add("T20. T14. D16");
        finishes.add("T20. T17. D12");
        finishes.add("T20. T20. D8");
        finishes.add("T19. T16. D16");
        finishes.add("T20. T18. D12");
        finishes.add("T19. T14. D20");
        finishes.add("T20. T16. D16");
        finishes.add("T20. T19. D12");
        finishes.add("T20. T14. D20");
        finishes.add("T20. T17. D16");
        finishes.add("T20. T20. D12");
        finishes.add("T20. T15. D20");
        finishes.add("T20. T18. D16");
        finishes.add("T20. T17. D18");
        finishes.add("T20. T16. D20");
        finishes.add("T20. T19. D16");
        finishes.add("T20. T18. D18");
        finishes.add("T20. T17. D20");
        finishes.add("T20. T20. D16");
        finishes.add("T20. T19. D18");
        finishes.add("T20. T18. D20");
        finishes.add("T20. T19. D19");
        finishes.add("T20. T20. D18");
        finishes.add("T20. T19. D20");
        finishes.add("T20. T20. D19");
        finishes.add("NO FINISH");
        finishes.add("T20. T20. D20");
        finishes.add("T20. T17. BULL");
        finishes.add("NO FINISH");
        finishes.add("NO FINISH");
        finishes.add("T20. T18. BULL");
        finishes.add("NO FINISH");
        finishes.add("NO FINISH");
        finishes.add("T20. T19. BULL");
        finishes.add("NO FINISH");
        finishes.add("NO FINISH");
        finishes.add("T20. T20. BULL");

        return viewh;
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every label is set on each bind, because the holder may still show another row's values
        // from before it was recycled.
        MatchData md = mData.get(position);
        holder.nameLabel.setText(md.playername);
        holder.remainingLabel.setText("" + md.remaining);
        holder.scoreLabel.setText(md.lastscorestring);
        holder.dartsLabel.setText("(" + md.dartsthrownleg + ")");
        holder.setsLabel.setText("" + md.sets);
        holder.legsLabel.setText("" + md.legs);

        // When averages are on, finishLabel shows the three-dart average. The finishes block below
        // may then overwrite it.
        if (MainActivity.averages) {
            holder.finishLabel.setVisibility(View.VISIBLE);

            if (md.totaldarts > 0) {
                // Points per dart times three. For example, 300 points in 9 darts gives "100.0".
                // String.format uses the default locale, so the decimal separator can differ
                // between locales.
                String average = String.format("%.1f", 3.00f * md.totalscore / md.totaldarts);
                holder.finishLabel.setText("AVG: " + average);
                holder.finishLabel.setTextColor(Color.GREEN);
            } else {
                holder.finishLabel.setText("AVG: " + "0.0");
                holder.finishLabel.setTextColor(Color.GREEN);
            }
        }

        // When both flags are on, a checkout hint replaces the average for scores of 170 or less.
        // Above 170 the average stays.
        if (MainActivity.finishes) {
            holder.finishLabel.setVisibility(View.VISIBLE);

            // md.remaining must be between 0 and 170 here, because finishes.get throws for any
            // index outside the list.
            if (md.remaining <= 170) {
                holder.finishLabel.setText("" + finishes.get(md.remaining));
                holder.finishLabel.setTextColor(Color.GREEN);
            } else if (!MainActivity.averages) {
                holder.finishLabel.setText("NO FINISH");
                holder.finishLabel.setTextColor(Color.GREEN);

            }

        }

        // With both features off, the label is hidden and blanked, so a recycled row shows no
        // leftover text.
        if (!MainActivity.finishes && !MainActivity.averages) {
            holder.finishLabel.setVisibility(View.GONE);
            holder.finishLabel.setText("   ");

        }

        // Sets are hidden in a legs-only format and shown again otherwise, because holders are
        // reused.
        if (ThreePlayerGameActivity.format.equals("LEGS")) {
            holder.setsLabel.setVisibility(View.GONE);
        } else {
            holder.setsLabel.setVisibility(View.VISIBLE);
        }


        // The first row's remaining score is fully opaque and the other rows are dimmed to 0.7.
        if (position == 0) {
            holder.remainingLabel.setAlpha(1f);
        } else {
            holder.remainingLabel.setAlpha(.7f);
        }


        // The throw marker is more visible (0.7) for a player whose threwfirstleg equals 1, and
        // faint (0.2) otherwise.
        if (md.threwfirstleg == 1) {
            holder.throwImageview.setAlpha(.7f);
        } else {
            holder.throwImageview.setAlpha(.2f);
        }

        // Clears the tint that a recycled holder may still carry from a "blankimage" row.
        holder.imageview.clearColorFilter();
        // "russ" is looked up as a drawable resource name in this app's package.
        if (md.photo.equals("russ")) {
            Context context = holder.imageview.getContext();
            int id = context.getResources().getIdentifier(md.photo, "drawable", context.getPackageName());
            holder.imageview.setImageResource(id);
        } else if (md.photo.equals("blankimage")) {
            Context context = holder.imageview.getContext();
            int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            holder.imageview.setImageResource(id);
            holder.imageview.setColorFilter(android.graphics.Color.argb(76, 255, 255, 255));
        } else {
            // Any other value is treated as a file path. BitmapFactory.decodeFile returns null
            // when the file can't be decoded, which leaves the image view empty.
            Bitmap bmp = BitmapFactory.decodeFile(md.photo);
            holder.imageview.setImageBitmap(bmp);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Row count follows the list size directly.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameLabel;
        TextView remainingLabel;
        TextView scoreLabel;
        TextView finishLabel;
        TextView dartsLabel;
        TextView setsLabel;
        TextView legsLabel;

        ImageView imageview;
        ImageView throwImageview;


        /**
         * Looks up every label once, so binding avoids repeated findViewById calls. The whole row
         * acts as the click target.
         */
        ViewHolder(View itemView) {
            super(itemView);
            nameLabel = itemView.findViewById(R.id.name_label);
            imageview = itemView.findViewById(R.id.photoimage_view);
            remainingLabel = itemView.findViewById(R.id.remaining_label);
            scoreLabel = itemView.findViewById(R.id.score_label);
            finishLabel = itemView.findViewById(R.id.finish_label);
            dartsLabel = itemView.findViewById(R.id.darts_label);
            setsLabel = itemView.findViewById(R.id.sets_label);
            legsLabel = itemView.findViewById(R.id.legs_label);
            throwImageview = itemView.findViewById(R.id.throwimage_view);
            // The holder itself handles clicks, which lets onClick reach the adapter's shared
            // debounce time and listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Drops any click within 1000 ms of the last accepted one on any row. For example,
            // after an accepted click at 5000 ms, a click at 5600 is ignored and one at 6100 is
            // accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // The time is recorded before the listener check, so a click with no listener set
            // still starts the one-second window.
            mLastClickTime = SystemClock.elapsedRealtime();

            // The position comes from getAdapterPosition at click time, not from when the row was
            // bound.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows for clicking events on the RecyclerView to pass to the parent activity
    public interface ItemClickListener {
        /**
         * Receives the clicked row view and its adapter position.
         */
        void onItemClick(View view, int position);
    }
}
