/*
 * Lists every saved season from the tournament database, in reverse of the order the query
 * returns, and lets the user open, create or delete a season. onCreate sets up the list, the swipe
 * handling and both database handles. onResume reloads the rows from the seasons table each time
 * the screen appears. Tapping a row opens that season's tournaments, the menu item opens season
 * creation, and a swipe asks for confirmation before removing the season and its related rows from
 * both databases.
 */
package com.elnonia.russbraypro;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class SeasonsActivity extends AppCompatActivity implements MyRecyclerViewSeasonsAdapter.ItemClickListener {
    private MyRecyclerViewSeasonsAdapter adapter;
    RecyclerView recyclerView;
    private Toolbar toolbar;
    Tournaments row;
    TextView progressview;
    /**
     * Shared with the adapter; onResume clears and refills it, and a confirmed swipe removes one
     * entry.
     */
    ArrayList<Tournaments> rows = new ArrayList<Tournaments>();
    DataBaseTournamentHelper myDbHelper;
    /**
     * db is the tournament database (seasons, seasonplayers, moneylist, tournaments); db1 is the
     * main database, which holds matchesprogress.
     */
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
        getSupportActionBar().setTitle("Career Mode");
        toolbar.setTitleTextColor(0xFFCCCCCC);


        // set up the RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.rvSeasons);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyRecyclerViewSeasonsAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
        Drawable mDivider = ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray);
        dividerItemDecoration.setDrawable(mDivider);
        recyclerView.addItemDecoration(dividerItemDecoration);

        progressview=(TextView)findViewById(R.id.progressview);
        progressview.setMovementMethod(new ScrollingMovementMethod());

        // Both handles are opened once here and reused by onResume and the delete handler;
        // onResume runs its query on db, so db must be set first.
        db = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();

        db1 = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        adapter.notifyDataSetChanged();


    }

    /**
     * Drag directions are 0, so rows can't be reordered; a swipe in any of the four directions
     * starts the delete flow.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN) {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Not Support
            return false;
        }

        @Override
        public void onSwiped(final RecyclerView.ViewHolder viewHolder, int swipeDir) {

            // Captured at swipe time and used later when Yes is pressed, so the season id is read
            // from this same position then.
            final int position = viewHolder.getAdapterPosition();

            // On an empty list no dialog appears; the notify call below still runs.
            if (rows.size() > 0) {
                AlertDialog.Builder dlgBox= new AlertDialog.Builder(SeasonsActivity.this, R.style.AlertStyle);
                dlgBox.setTitle("RUSS BRAY DARTS SCORER PRO");
                dlgBox.setIcon(R.drawable.bullseye);
                dlgBox.setMessage("Are you sure you want to delete this season including all tournaments and matches?");
                dlgBox.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(SeasonsActivity.this, "Season deleted ", Toast.LENGTH_SHORT).show();

                                // This seasonid is the key for every deletion that follows, in
                                // both databases.
                                final String first = adapter.getSeasonid(position);
                                db.delete("seasons ", "seasonid = ?", new String[] { first });
                                db.delete("seasonplayers ", "seasonid = ?", new String[] { first });

                                // This local list shadows the field rows, which is why the field
                                // is reached as SeasonsActivity.this.rows further down.
                                ArrayList<String> rows = new ArrayList<String>();
                                String query = "SELECT DISTINCT tournamentid FROM moneylist WHERE seasonid = ?";
                                // Tournament ids are collected from moneylist before its rows are
                                // deleted; after that delete the query would find none, and those
                                // tournaments and their match progress would stay.
                                Cursor cursor = db.rawQuery(query, new String[] { first });
                                if (cursor.moveToFirst()) {
                                    do {
                                        rows.add(cursor.getString(0));
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();

                                db.delete("moneylist ", "seasonid = ?", new String[] { first });

                                // Each collected id removes its tournament row from db and its
                                // match progress from db1, e.g. two collected ids give two deletes
                                // in each database.
                                for (int j = 0; j < rows.size(); j++) {
                                    String first2 = rows.get(j);
                                    db.delete("tournaments ", "tournamentid = ?", new String[]{first2});
                                    db1.delete("matchesprogress ", "tournamentid = ?", new String[]{first2});
                                }

                                // Only the in-memory row is removed here; the list is rebuilt from
                                // the database on the next resume.
                                SeasonsActivity.this.rows.remove(position);
                                adapter.notifyDataSetChanged();

                            }
                        });
                dlgBox.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                AlertDialog dlg = dlgBox.create();
                dlg.show();
            }

            // Runs as soon as the dialog is shown, before any answer. Rebinding puts the
            // swiped-away row back on screen, so it stays visible if the user picks No.
            adapter.notifyDataSetChanged();

        }
    };
    @Override
    public boolean onSupportNavigateUp(){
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

        // Columns are read by index in the order of this select list, from 0 for format to 6 for
        // moneywin.
        Cursor cursor = db.rawQuery("select format, image, date, inprogress, winner, seasonid, moneywin, players from seasons", null);

        if (cursor.moveToFirst()) {
            do {
                String format = cursor.getString(0);
                String image = cursor.getString(1);
                String date = cursor.getString(2);
                // inprogress and moneywin are read as text and parsed; a null or non-numeric value
                // throws NumberFormatException and stops the load.
                int inprogress = Integer.parseInt(cursor.getString(3));
                String winner = cursor.getString(4);
                String tourid = cursor.getString(5);
                int moneywin = Integer.parseInt(cursor.getString(6));

                // The image name is lowercased before it is stored in the row, e.g. "Logo" becomes
                // "logo".
                String image2=image.toLowerCase();
                // The seasonid is passed as the seventh argument; the trailing zeros and empty
                // strings fill the remaining constructor slots.
                row = new Tournaments(format, date, image2, inprogress, winner, 0, tourid,0, moneywin,"", 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                // Add your data to rows and then bind to the adapter
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Reversed so the last row the query returned is shown first.
        Collections.reverse(rows);
        adapter.notifyDataSetChanged();

        // With no seasons, the progressview text replaces the list.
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

        final String first = adapter.getSeasonid(position);

        // Same one-second debounce as on the other screens; the season id is looked up before it.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Log.w("seasonid:", ""+first);

        // Opens the tournaments of the tapped season, keyed by its seasonid.
        startActivity(SeasonsTournamentsActivity.newIntent(this, first));

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add_player item from players_menu starts season creation, passing "seasons" to
        // TournamentCreateActivity.
        if (item.getItemId() == R.id.add_player) {
            startActivity(TournamentCreateActivity.newIntent1(SeasonsActivity.this, "seasons"));
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
    //This creates the option menu actions at the top of the screen
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.players_menu, menu);
        return true;
    }
}
