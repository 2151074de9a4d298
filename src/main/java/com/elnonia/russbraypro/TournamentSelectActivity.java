/*
 * Lists the saved tournament formats that have no season and lets the user pick one, delete one by
 * swiping, or open the screen that adds a new one. onResume rebuilds rows from the formats table
 * on each visit, and the adapter reads that same list. A tap stores the chosen format id in
 * MainActivity.tournamentformatid and closes the screen, so the choice reaches the caller through
 * that static field rather than a result Intent. Deletes use the db handle opened in onCreate.
 */
package com.elnonia.russbraypro;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import java.util.Comparator;

public class TournamentSelectActivity extends AppCompatActivity implements MyRecyclerViewSelectTournamentAdapter.ItemClickListener {

    private MyRecyclerViewSelectTournamentAdapter adapter;
    RecyclerView recyclerView;
    SQLiteDatabase db;
    DataBaseTournamentHelper myDbHelper;

    /**
     * Reused for each loaded format; the placeholder arguments passed with it are not read by this
     * class.
     */
    Players row;

    private Toolbar toolbar;
    ArrayList<Players> rows = new ArrayList<>();

    /**
     * Time of the last accepted tap from elapsedRealtime, used to ignore taps within one second of
     * it.
     */
    private long mLastClickTime = 0;

    /**
     * Drag directions are 0 and all four swipe directions are on, so rows can be swiped but never
     * reordered.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

            // callback for swipe to dismiss, removing item from data and adapter
            final int position = viewHolder.getAdapterPosition();
            // Deleting is offered only while more than one format is listed, so the last format
            // cannot be swiped away; with one row the swipe just snaps back.
            if (rows.size()>1){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TournamentSelectActivity.this, R.style.AlertStyle);

                // Setting Dialog Title
                alertDialogBuilder.setTitle("RUSS BRAY DARTS SCORER PRO");

                // Setting Dialog Message
                alertDialogBuilder.setIcon(R.drawable.bullseye);
                alertDialogBuilder.setMessage("Are you sure you want to delete this tournament format? If you go ahead all existing tournaments will not be affected.");

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(TournamentSelectActivity.this,"Format deleted ",Toast.LENGTH_SHORT).show();
                        // The id is read from the adapter before rows.remove, because after
                        // removal the same position points at the next format.
                        String rowid = adapter.getTournamentformatid(position);
                        // Only the formats row is removed here.
                        db.delete("formats ", "_rowid_ = ?", new String[] { rowid });
                        rows.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });

                // No does nothing; the swiped view was already put back by the refresh that runs
                // after the dialog is shown.
                alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            // Runs whether or not a dialog opened, redrawing the swiped row so it slides back; the
            // row only disappears if Yes later removes it from rows.
            adapter.notifyDataSetChanged();

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_tournament);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Choose Tournament Format");
        toolbar.setTitleTextColor(Color.LTGRAY);

        recyclerView = (RecyclerView) findViewById(R.id.rvTournaments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewSelectTournamentAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);

        //attaching the touch helper to recycler view
        itemTouchHelper.attachToRecyclerView(recyclerView);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.getBaseContext(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter is already attached, but rows stay empty until onResume loads them.
        db = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();

        rows.clear();

        String query = "select name, trophy, rowid from formats where seasonid IS NULL";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String trophy = cursor.getString(1);
                String rowid = cursor.getString(2);
                row = new Players(name, "temp", 0, "temp",trophy, rowid);
                rows.add(row);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // Reversing before the sort only matters for formats with equal names, because
        // Collections.sort is stable and keeps their reversed load order.
        Collections.reverse(rows);
        adapter.notifyDataSetChanged();

        Collections.sort(rows, new Comparator<Players>() {
            @Override
            public int compare(Players p1, Players p2) {
                return p1.getFirst().compareTo(p2.getFirst());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps within 1000 ms of the last accepted tap return at once, so a double tap cannot
        // store an id twice or close two screens.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }else{
            mLastClickTime = SystemClock.elapsedRealtime();
            // The chosen id is handed back through this static field on MainActivity; nothing is
            // returned through an Intent.
            MainActivity.tournamentformatid = adapter.getTournamentformatid(position);
            this.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add_tournament) {
            // New formats are created in TournamentSettingsActivity in ADD mode; onResume reloads
            // the list when the user comes back.
            Intent i = TournamentSettingsActivity.newIntent(this, "ADD");
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tournaments_menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
