/*
 * Draws one scoreboard row per MatchData entry for a three-player cricket game, sized so that
 * three rows fill the list. Each bind shows the name, sets and legs, a photo, a remaining count
 * and one mark per target number. It reads both the MatchData and static state on
 * ThreePlayerGameActivity: the match format, whether each target button is enabled, and whether
 * the match has ended. Marks come from the value of each target's score, a disabled button
 * replaces them with a closed mark, and an ended match clears them all. Row taps pass a one-second
 * debounce before reaching the ItemClickListener.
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

import java.util.List;

public class MyRecyclerViewThreeCricketGameAdapter  extends RecyclerView.Adapter<MyRecyclerViewThreeCricketGameAdapter.ViewHolder> {

    private List<MatchData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Kept on the adapter, so the one-second gap applies to all rows together.
     */
    private long mLastClickTime = 0;


    // data is passed into the constructor
    MyRecyclerViewThreeCricketGameAdapter(Context context, List<MatchData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewthreecricketgame_row, parent, false);

// Dynamic sizes
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        int dynamicheight = mData.size();
        // Each row gets a third of the RecyclerView's measured height; a list 900 px tall gives
        // rows of 300 px.
        dynamicheight = parent.getMeasuredHeight() / 3;
        layoutParams.height = dynamicheight;


        view.setLayoutParams(layoutParams);


        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MatchData matchData = mData.get(position);

        holder.nameLabel.setText(matchData.playername);
        // Joining with "" turns the numbers into text; passing an int alone to setText would be
        // read as a string resource id.
        holder.setsLabel.setText(""+matchData.sets);
        holder.legsLabel.setText(""+matchData.legs);
        // In the "LEGS" format the sets column is hidden. VISIBLE is set again in the other case
        // because a recycled row may still be GONE.
        if (ThreePlayerGameActivity.format.equals("LEGS")){
            holder.setsLabel.setVisibility(View.GONE);
        }else{holder.setsLabel.setVisibility(View.VISIBLE);}
        // The first row's remaining count is fully opaque, and the others are dimmed to 0.7.
        if (position == 0){
            holder.remainingLabel.setAlpha(1);

        }else{holder.remainingLabel.setAlpha(0.7f);}
        // Only when threwfirstleg equals 1 does the throw marker show at 0.7 alpha; any other
        // value fades it to 0.1.
        if (matchData.threwfirstleg != 1){
           holder.throwImageview.setAlpha(0.1f);
        }else{holder.throwImageview.setAlpha(0.7f);}
        String imagename = matchData.photo;
        // Cleared first because a recycled view may still carry the translucent filter from a
        // "blankimage" row.
        holder.imageview.clearColorFilter();
        // "russ" loads a bundled drawable. "blankimage" shows the default account icon tinted
        // white at alpha 76 of 255. Any other value is treated as a file path and decoded.
        if (imagename.equals("russ")) {
            Context ctxi = holder.imageview.getContext();
            int imageid = ctxi.getResources().getIdentifier(imagename, "drawable", ctxi.getPackageName());
            holder.imageview.setImageResource(imageid);
        }else if (imagename.equals("blankimage")){
            Context ctxi = holder.imageview.getContext();
            int imageid = ctxi.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", ctxi.getPackageName());
            holder.imageview.setImageResource(imageid);
            holder.imageview.setColorFilter(Color.argb(76, 255, 255, 255));
        }else{Bitmap myImage = BitmapFactory.decodeFile(imagename);
            holder.imageview.setImageBitmap(myImage);
        }

        // Adds up only the targets whose score is above zero; zero and negative scores add
        // nothing. Example: fifteen 30, twenty -20 and twenty-five 25 give 55.
        int remaining = 0;
        if(matchData.fifteenscore > 0){
            remaining = remaining +matchData.fifteenscore;
        }
        if(matchData.sixteenscore > 0){
            remaining = remaining +matchData.sixteenscore;
        }
        if(matchData.seventeenscore > 0){
            remaining = remaining +matchData.seventeenscore;
        }
        if(matchData.eighteenscore > 0){
            remaining = remaining +matchData.eighteenscore;
        }
        if(matchData.nineteenscore > 0){
            remaining = remaining +matchData.nineteenscore;
        }
        if(matchData.twentyscore > 0){
            remaining = remaining +matchData.twentyscore;
        }
        if(matchData.twentyfivescore > 0){
            remaining = remaining +matchData.twentyfivescore;
        }
        holder.remainingLabel.setText(""+remaining);

        // For each target, a disabled activity button wins and shows the closed mark whatever the
        // score is. Otherwise the score picks the mark: minus three times the number (-45 for
        // fifteen) clears it, minus twice (-30) shows a slash, minus once (-15) a cross, and zero
        // or more a circle. Any other negative value matches no branch and leaves whatever image
        // the recycled view already had.
        if (!ThreePlayerGameActivity.cricketFifteenButton.isEnabled()){
            holder.fifteenImageView.setImageResource(R.drawable.cricketclosed2);
        }else
        if (matchData.fifteenscore == -45 ){
            holder.fifteenImageView.setImageDrawable(null);
        }else if (matchData.fifteenscore == -30 ){
            holder.fifteenImageView.setImageResource(R.drawable.cricketslash2);
        }else if (matchData.fifteenscore == -15){
            holder.fifteenImageView.setImageResource(R.drawable.cricketcross2);
        }else if (matchData.fifteenscore >= 0){
            holder.fifteenImageView.setImageResource(R.drawable.cricketcircle2);
        }if (!ThreePlayerGameActivity.cricketSixteenButton.isEnabled()){
            holder.sixteenImageView.setImageResource(R.drawable.cricketclosed2);
        }else
        if (matchData.sixteenscore == -48){
            holder.sixteenImageView.setImageDrawable(null);
        }else if (matchData.sixteenscore == -32 ){
            holder.sixteenImageView.setImageResource(R.drawable.cricketslash2);
        }else if (matchData.sixteenscore == -16){
            holder.sixteenImageView.setImageResource(R.drawable.cricketcross2);
        }else if (matchData.sixteenscore >= 0){
            holder.sixteenImageView.setImageResource(R.drawable.cricketcircle2);
        }if (!ThreePlayerGameActivity.cricketSeventeenButton.isEnabled()){
            holder.seventeenImageView.setImageResource(R.drawable.cricketclosed2);
        }else
        if (matchData.seventeenscore == -51){
            holder.seventeenImageView.setImageDrawable(null);
        }else if (matchData.seventeenscore == -34 ){
            holder.seventeenImageView.setImageResource(R.drawable.cricketslash2);
        }else if (matchData.seventeenscore == -17){
            holder.seventeenImageView.setImageResource(R.drawable.cricketcross2);
        }else if (matchData.seventeenscore >= 0){
            holder.seventeenImageView.setImageResource(R.drawable.cricketcircle2);
        }if (!ThreePlayerGameActivity.cricketEighteenButton.isEnabled()){
            holder.eighteenImageView.setImageResource(R.drawable.cricketclosed2);
        }else
        if (matchData.eighteenscore == -54){
            holder.eighteenImageView.setImageDrawable(null);
        }else if (matchData.eighteenscore == -36 ){
            holder.eighteenImageView.setImageResource(R.drawable.cricketslash2);
        }else if (matchData.eighteenscore == -18){
            holder.eighteenImageView.setImageResource(R.drawable.cricketcross2);
        }else if (matchData.eighteenscore >= 0){
            holder.eighteenImageView.setImageResource(R.drawable.cricketcircle2);
        }if (!ThreePlayerGameActivity.cricketNineteenButton.isEnabled()){
            holder.nineteenImageView.setImageResource(R.drawable.cricketclosed2);
        }else
        if (matchData.nineteenscore == -57){
            holder.nineteenImageView.setImageDrawable(null);
        }else if (matchData.nineteenscore == -38 ){
            holder.nineteenImageView.setImageResource(R.drawable.cricketslash2);
        }else if (matchData.nineteenscore == -19){
            holder.nineteenImageView.setImageResource(R.drawable.cricketcross2);
        }else if (matchData.nineteenscore >= 0){
            holder.nineteenImageView.setImageResource(R.drawable.cricketcircle2);
        }if (!ThreePlayerGameActivity.cricketTwentyButton.isEnabled()){
            holder.twentyImageView.setImageResource(R.drawable.cricketclosed2);
        }else
        if (matchData.twentyscore == -60){
            holder.twentyImageView.setImageDrawable(null);
        }else if (matchData.twentyscore == -40 ){
            holder.twentyImageView.setImageResource(R.drawable.cricketslash2);
        }else if (matchData.twentyscore == -20){
            holder.twentyImageView.setImageResource(R.drawable.cricketcross2);
        }else if (matchData.twentyscore >= 0){
            holder.twentyImageView.setImageResource(R.drawable.cricketcircle2);
        }if (!ThreePlayerGameActivity.cricketTwentyFiveButton.isEnabled()){
            holder.twentyfiveImageView.setImageResource(R.drawable.cricketclosed2);
        }else
        if (matchData.twentyfivescore == -75){
            holder.twentyfiveImageView.setImageDrawable(null);
        }else if (matchData.twentyfivescore == -50 ){
            holder.twentyfiveImageView.setImageResource(R.drawable.cricketslash2);
        }else if (matchData.twentyfivescore == -25){
            holder.twentyfiveImageView.setImageResource(R.drawable.cricketcross2);
        }else if (matchData.twentyfivescore >= 0){
            holder.twentyfiveImageView.setImageResource(R.drawable.cricketcircle2);
        }
        // Runs last so that an ended match overrides everything above: the remaining count shows 0
        // and every mark is cleared, whatever the scores.
        if (ThreePlayerGameActivity.matchends){
            holder.remainingLabel.setText(""+0);
            holder.fifteenImageView.setImageDrawable(null);
            holder.sixteenImageView.setImageDrawable(null);
            holder.seventeenImageView.setImageDrawable(null);
            holder.eighteenImageView.setImageDrawable(null);
            holder.nineteenImageView.setImageDrawable(null);
            holder.twentyImageView.setImageDrawable(null);
            holder.twentyfiveImageView.setImageDrawable(null);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }




    /**
     * Looks up every child view once per row, so binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameLabel;
        TextView setsLabel;
        TextView legsLabel;
        ImageView imageview;
        ImageView throwImageview;
        TextView remainingLabel;
        ImageView fifteenImageView;
        ImageView sixteenImageView;
        ImageView seventeenImageView;
        ImageView eighteenImageView;
        ImageView nineteenImageView;
        ImageView twentyImageView;
        ImageView twentyfiveImageView;

        ViewHolder(View itemView) {
            super(itemView);

            nameLabel = itemView.findViewById(R.id.name_label);
            imageview = itemView.findViewById(R.id.photoimage_view);
            remainingLabel = itemView.findViewById(R.id.remaining_label);
            setsLabel = itemView.findViewById(R.id.sets_label);
            legsLabel = itemView.findViewById(R.id.legs_label);
            throwImageview = itemView.findViewById(R.id.throwimage_view);
            fifteenImageView = itemView.findViewById(R.id.fifteenimage_view);
            sixteenImageView = itemView.findViewById(R.id.sixteenimage_view);
            seventeenImageView = itemView.findViewById(R.id.seventeenimage_view);
            eighteenImageView = itemView.findViewById(R.id.eighteenimage_view);
            nineteenImageView = itemView.findViewById(R.id.nineteenimage_view);
            twentyImageView = itemView.findViewById(R.id.twentyimage_view);
            twentyfiveImageView = itemView.findViewById(R.id.twentyfiveimage_view);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // mis-clicking prevention, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
