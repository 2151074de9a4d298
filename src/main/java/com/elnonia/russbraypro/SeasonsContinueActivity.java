/*
 * Lets the user pick a season to carry on with. It uses the same list layout as the season screen,
 * but loads only seasons whose inprogress column is 0 and has no swipe deletion. onResume reloads
 * the rows each time the screen is shown. Choosing a row, after an OK-only dialog, stores the
 * season id in MainActivity's static continue fields and goes back, leaving the previous screen to
 * act on them.
 */
package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class SeasonsContinueActivity extends AppCompatActivity implements MyRecyclerViewSeasonsAdapter.ItemClickListener {
    private MyRecyclerViewSeasonsAdapter adapter;
    RecyclerView recyclerView;
    private Toolbar toolbar;
    Tournaments row;
    TextView progressview;
    ArrayList<Tournaments> rows = new ArrayList<Tournaments>();
    DataBaseTournamentHelper myDbHelper;
    SQLiteDatabase db;
    DataBaseMainHelper myDbHelper1;
    SQLiteDatabase db1;
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasons);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select Season");
        toolbar.setTitleTextColor(0xFFCCCCCC);


        // set up the RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.rvSeasons);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyRecyclerViewSeasonsAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
        Drawable mDivider = ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray);
        dividerItemDecoration.setDrawable(mDivider);
        recyclerView.addItemDecoration(dividerItemDecoration);

        progressview=(TextView)findViewById(R.id.progressview);
        progressview.setMovementMethod(new ScrollingMovementMethod());

        // The tournament database must be open before onResume runs its query.
        db = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();

        db1 = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        adapter.notifyDataSetChanged();

    }
    @Override
    public boolean onSupportNavigateUp(){
        // The up arrow acts as back.
        onBackPressed();
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        rows.clear();

        // Only seasons with inprogress equal to 0 are listed; columns are read by index 0 to 6 in
        // this select order.
        Cursor cursor = db.rawQuery("select format, image, date, inprogress, winner, seasonid, moneywin, players from seasons where inprogress = 0", null);

        if (cursor.moveToFirst()) {
            do {
                String format = cursor.getString(0);
                String image = cursor.getString(1);
                String date = cursor.getString(2);
                // These text columns are parsed to int; a null or non-numeric value throws
                // NumberFormatException.
                int inprogress = Integer.parseInt(cursor.getString(3));
                String winner = cursor.getString(4);
                String tourid = cursor.getString(5);
                int moneywin = Integer.parseInt(cursor.getString(6));

                String image2=image.toLowerCase();
                // The seasonid is passed as the seventh argument; the other slots get zeros and
                // empty strings.
                row = new Tournaments(format, date, image2, inprogress, winner, 0, tourid,0, moneywin,"", 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                // Add your data to rows and then bind to the adapter
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Reverses the cursor order so its last row is listed first.
        Collections.reverse(rows);
        adapter.notifyDataSetChanged();

        // An empty result shows the progressview text instead of the list.
        if(rows.isEmpty()){
            progressview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            progressview.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(View view, final int position) {

        // Looked up before the debounce check so that the dialog's OK handler can use it as a
        // final local.
        final String first = adapter.getSeasonid(position);

        // Taps within 1000 ms of the last accepted one are ignored, e.g. a second tap 400 ms later
        // opens no second dialog.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        AlertDialog.Builder dlgBox= new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBox.setTitle("RUSS BRAY DARTS SCORER PRO");
        // Non-cancelable, so back presses and outside touches don't dismiss it; the only way out
        // is OK, which always records the season.
        dlgBox.setCancelable(false);
        dlgBox.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Log.w("seasonid:", ""+first);
                        // Both statics are set together and before leaving, so the screen returned
                        // to finds the flag and the id already in place.
                        MainActivity.continueTourBOOL=true;
                        MainActivity.continueTourid= first;

                        // Closes this screen the same way back does, returning to whichever screen
                        // opened it.
                        onBackPressed();


                    }
                });

        dlgBox.setMessage("Configure Tour settings and press the bullseye to continue this Tour.");
        dlgBox.setIcon(R.drawable.bullseye);
        AlertDialog dlg = dlgBox.create();
        dlg.show();



    }

}
