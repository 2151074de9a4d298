/*
 * Binds a list of Matches to practice-statistics rows. Each row shows one player's target, total,
 * percentage and a progress bar, plus a second player's set when cpumode is 1. Rows whose P1photo
 * is "SCORING99" or "33BULLS" show a raw total with a percentage against complevel/3. All other
 * rows treat the score as a fraction of complevel and build a target label from the numeric
 * P1name/P2name. Bar widths are scaled by MainActivity.highestpercentp1/p2 and
 * MainActivity.display, so those must be set before any row binds. Taps reach the listener given
 * to setClickListener through ViewHolder.onClick, with a one-second debounce.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyRecyclerViewPracticeStatsAdapter extends RecyclerView.Adapter<MyRecyclerViewPracticeStatsAdapter.ViewHolder> {
    /**
     * 1000 marks "not yet set". The first match seen replaces it, and later matches only raise it.
     */
    float highestpercentp1 = 1000,highestpercentp2 = 1000;

    private List<Matches> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Time of the last accepted click. It is held by the adapter, not by each holder, so one
     * debounce window covers every row.
     */
    private long mLastClickTime = 0;

    DataBaseMainHelper myDbHelper;
    SQLiteDatabase db;
    Context context;

    // data is passed into the constructor
    MyRecyclerViewPracticeStatsAdapter(Context context, List<Matches> data) {

        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

        db = DataBaseMainHelper.getInstance(context).getWritableDatabase();
    }



    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewpracticestats_row, parent, false);
        // Recomputes both maxima over the whole list each time a holder is created. For P1 scores
        // 5, 12 and 8, the first replaces the 1000 marker with 5, 12 is higher and replaces it,
        // and 8 is not, giving 12.
        for( int i = 0; i < mData.size(); i++ ) {
            Matches match = mData.get(i);
            if( highestpercentp1 == 1000 ) highestpercentp1 = match.getP1score();
            else if (match.getP1score() > highestpercentp1) {
                highestpercentp1 = match.getP1score();
            }
            if( highestpercentp2 == 1000 ) highestpercentp2 = match.getP2score();
            else if (match.getP2score() > highestpercentp2) {
                highestpercentp2 = match.getP2score();
            }
        }

        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
        Matches match = mData.get(position);
        // Holders are never reused for another position. Values set here, such as hiding compview
        // and changing bar widths, therefore cannot carry over to another match's row.
        holder.setIsRecyclable(false);

        // Hides the second player's panel. Nothing here shows it again; the row relies on its
        // holder not being recycled.
        if( match.getCpumode() == 0 ) holder.compview.setVisibility(View.GONE);

        if( match.getP1photo().equals("SCORING99") || match.getP1photo().equals("33BULLS") ) {

            int p1score = match.getP1score();
            int percentp1 = 0;
            // Percentage is score*100 divided by complevel/3, in integer arithmetic. For complevel
            // 30 and score 7: 30/3 = 10 and 700/10 = 70%. When complevel is 0 or less, the
            // percentage stays 0.
            if( match.getP1complevelnew() > 0 ) {
                if( match.getP1photo().equals("SCORING99")) {
                    percentp1 = p1score * 100 / (match.getP1complevelnew()/3);
                }
                else if( match.getP1photo().equals("33BULLS"))
                {
                    percentp1 = p1score * 100 / (match.getP1complevelnew()/3);
                }
            }

            // Bar width is the score's share of MainActivity.highestpercentp1 times the screen
            // width. For score 6, highest 12 and width 1080, this gives 540. It is halved to 270
            // when two players share the row.
            float width = (float) p1score/MainActivity.highestpercentp1 * MainActivity.display.getWidth();
            int width1 = (int) width;
            if( match.getCpumode() == 1)
            width1 = (int) (width / 2);

            String totalp1string = "" + match.getP1score();
            holder.totalp1Label.setText(totalp1string);
            String percentp1string = "" + percentp1 + "%";
            holder.percentp1Label.setText(percentp1string);
            // Edits the existing layout params in place rather than setting new ones.
            holder.progressp1Image.getLayoutParams().width = width1;
            String targetp1string = match.getP1name();
            holder.targetp1Label.setText(targetp1string);

            if( match.getCpumode() == 1) {

                int p2score = match.getP2score();
                int percentp2 = 0;
                if( match.getP2complevelnew() > 0 ) {
                    // The game type is always read from P1photo, even for player two.
                    if( match.getP1photo().equals("SCORING99")) {
                        percentp2 = p2score * 100 / (match.getP2complevelnew()/3);
                    }
                    else if( match.getP1photo().equals("33BULLS"))
                    {
                        percentp2 = p2score * 100 / (match.getP2complevelnew()/3);
                    }
                }

                width = (float) p2score/MainActivity.highestpercentp2 * MainActivity.display.getWidth();
                width1 = (int) width;
                if( match.getCpumode() == 1)
                width1 = (int) (width / 2);

                String totalp2string = "" + match.getP2score();
                holder.totalp2Label.setText(totalp2string);
                String percentp2string = "" + percentp2 + "%";
                holder.percentp2Label.setText(percentp2string);
                holder.progressp2Image.getLayoutParams().width = width1;
                String targetp2string = match.getP2name();
                holder.targetp2Label.setText(targetp2string);
            }

        }
        else {

            // Fraction games: the score is taken out of complevel, and the bar uses that ratio
            // rather than the raw score.
            float width, width1;
            float p1score = (float) match.getP1score();
            float p1complevel = (float) match.getP1complevelnew();
            int percentp1 = 0;
            // The cast applies to p1score alone, so the division is integer. For 9 of 12: 900/12
            // gives 75%.
            if( p1complevel > 0 ) percentp1 = (int) p1score*100/(int) p1complevel;
            // The ratio is compared against MainActivity.highestpercentp1. For 9/12 = 0.75 with a
            // highest of 0.75, the bar fills the screen width. When complevel is 0, float division
            // gives NaN or infinity instead of throwing.
            width = p1score/p1complevel/MainActivity.highestpercentp1 * MainActivity.display.getWidth();
            width1 = width;
            if( match.getCpumode() == 1)
            width1 = width / 2;

            // Shown as "score/complevel", e.g. "9/12".
            String totalp1string = "" + (int) p1score + "/" + (int) p1complevel;
            holder.totalp1Label.setText(totalp1string);
            String percentp1string = "" + percentp1 + "%";
            holder.percentp1Label.setText(percentp1string);
            holder.progressp1Image.getLayoutParams().width = (int)width1;

            // Prefix for the target label: D for BOBS27 or CLOCKDOUBLES, S for CLOCKSINGLES, T for
            // CLOCKTREBLES, and empty for any other type.
            String direction = "";
            if( match.getP1photo().equals("BOBS27") || match.getP1photo().equals("CLOCKDOUBLES") )
            direction = "D";
            else if ( match.getP1photo().equals("CLOCKSINGLES") )
            direction = "S";
            else if ( match.getP1photo().equals("CLOCKTREBLES") )
            direction = "T";

            String targetp1string = "";
            // P1name must hold a number, or parseInt throws NumberFormatException. 50 always shows
            // as "BULL". Doubles divide by 2 (40 gives "D20"), trebles by 3 (60 gives "T20"), and
            // singles show the number as is. Other game types leave the label empty.
            if( Integer.parseInt(match.getP1name()) == 50 ) targetp1string = "BULL";
            else if( match.getP1photo().equals("BOBS27") || match.getP1photo().equals("CLOCKDOUBLES") )
            targetp1string = "" + direction + (Integer.parseInt(match.getP1name()) / 2);
            else if ( match.getP1photo().equals("CLOCKSINGLES") )
            targetp1string = "" + direction + Integer.parseInt(match.getP1name());
            else if ( match.getP1photo().equals("CLOCKTREBLES") )
            targetp1string = "" + direction + (Integer.parseInt(match.getP1name()) / 3);

            holder.targetp1Label.setText(targetp1string);


            if( match.getCpumode() == 1) {

                float p2score = (float) match.getP2score();
                float p2complevel = (float) match.getP2complevelnew();
                int percentp2 = 0;
                if( p2complevel > 0 ) percentp2 = (int) p2score * 100 / (int) p2complevel;
                float ratio = p2score / p2complevel / MainActivity.highestpercentp2;
                // Logs the second player's bar ratio at warning level.
                Log.w("progess width p2:",""+ratio) ;
                width = ratio * MainActivity.display.getWidth();
                width1 = width;
                if( match.getCpumode() == 1)
                width1 = width / 2;

                String totalp2string = "" + (int) p2score + "/" + (int) p2complevel;
                holder.totalp2Label.setText(totalp2string);
                String percentp2string = "" + percentp2 + "%";
                holder.percentp2Label.setText(percentp2string);
                holder.progressp2Image.getLayoutParams().width = (int)width1;

                direction = "";
                if (match.getP1photo().equals("BOBS27") || match.getP1photo().equals("CLOCKDOUBLES"))
                    direction = "D";
                else if (match.getP1photo().equals("CLOCKSINGLES"))
                    direction = "S";
                else if (match.getP1photo().equals("CLOCKTREBLES"))
                    direction = "T";

                String targetp2string = "";
                // Same target mapping as player one, using P2name as the number but P1photo as the
                // game type.
                if (Integer.parseInt(match.getP2name()) == 50) targetp2string = "BULL";
                else if (match.getP1photo().equals("BOBS27") || match.getP1photo().equals("CLOCKDOUBLES"))
                    targetp2string = "" + direction + (Integer.parseInt(match.getP2name()) / 2);
                else if (match.getP1photo().equals("CLOCKSINGLES"))
                    targetp2string = "" + direction + Integer.parseInt(match.getP2name());
                else if (match.getP1photo().equals("CLOCKTREBLES"))
                    targetp2string = "" + direction + (Integer.parseInt(match.getP2name()) / 3);

                holder.targetp2Label.setText(targetp2string);
            }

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

        /**
         * Panel for the second player, hidden when cpumode is 0.
         */
        FrameLayout compview;
        TextView targetp1Label;
        TextView totalp1Label;
        TextView percentp1Label;
        ImageView progressp1Image;
        TextView targetp2Label;
        TextView totalp2Label;
        TextView percentp2Label;
        ImageView progressp2Image;

        ViewHolder(View itemView) {
            super(itemView);

            targetp1Label = itemView.findViewById(R.id.targetp1_label);
            totalp1Label = itemView.findViewById(R.id.totalp1_label);
            percentp1Label = itemView.findViewById(R.id.percentp1_label);
            progressp1Image = itemView.findViewById(R.id.progressp1_image);
            targetp2Label = itemView.findViewById(R.id.targetp2_label);
            totalp2Label = itemView.findViewById(R.id.totalp2_label);
            percentp2Label = itemView.findViewById(R.id.percentp2_label);
            progressp2Image = itemView.findViewById(R.id.progressp2_image);
            compview = itemView.findViewById(R.id.comp_view);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Ignores taps within 1000 ms of the last accepted one. With an accepted tap at 5000,
            // a tap at 5600 is dropped and one at 6100 is accepted. Only accepted taps move the
            // timestamp.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed; it is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getTournamentid(int id) {
        // Maps a tapped position to that match's id. An out-of-range position throws from
        // List.get.
        return mData.get(id).getMatchid();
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
     * Not a RecyclerView.Adapter callback, so it runs only when called directly. It writes a
     * warning log entry and does nothing else.
     */
    protected void onDestroy()
    {
        Log.w("r","close db");
    }
}
