/*
 * Keeps one list of rows that is handed to the adapter once in onCreate and refilled from the
 * tournaments table on every onResume, so the screen reflects changes made on other screens when
 * it comes back into view. The database handle is opened in onCreate and reused by each reload. A
 * tapped row's tournament id goes to the fixtures screen, and the Add item opens the creation
 * screen in "tournament" mode, with repeated taps within a second ignored.
 */
package com.elnonia.russbraypro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Tournaments screen, opened from the home screen's tournament button. It lists the tournaments
 * that belong to no season, newest first; a row opens its fixtures and Add opens the creation
 * screen.
 */
public class TournamentsActivity extends AppCompatActivity implements MyRecyclerViewTournamentsAdapter.ItemClickListener {

    private Toolbar toolbar;
    private MyRecyclerViewTournamentsAdapter adapter;
    /**
     * The adapter is given this same list in onCreate; onResume refills it in place and then
     * notifies the adapter.
     */
    private final ArrayList<Tournaments> rows = new ArrayList<>();
    SQLiteDatabase db;

    /**
     * Time of the last accepted Add tap, in elapsedRealtime milliseconds.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournaments);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Tournaments");
        toolbar.setTitleTextColor(Color.LTGRAY);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvTournaments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewTournamentsAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.getBaseContext(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // onCreate runs before onResume, so db is set before the first query uses it.
        db = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();
    }

    /**
     * Reloads the list, so a new tournament or a new winner shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without clearing, each return to the screen would append a second copy of every row.
        rows.clear();
        // Rows with a seasonid belong to a season and are left out; rowid DESC puts the newest
        // first.
        Cursor cursor = db.rawQuery("select name, trophy, date, inprogress, winner, starting, tournamentid, players, location from tournaments where seasonid IS NULL ORDER BY rowid DESC", null);
        if (cursor.moveToFirst()) {
            do {
                // The query lists trophy before date, so index 2 fills the date argument and index
                // 1 the trophy argument; moneywin is not queried and is passed as 0.
                rows.add(new Tournaments(cursor.getString(0), cursor.getString(2), cursor.getString(1),
                        Integer.parseInt(cursor.getString(3)), cursor.getString(4), Integer.parseInt(cursor.getString(5)),
                        cursor.getString(6), Integer.parseInt(cursor.getString(7)), 0, cursor.getString(8),
                        0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Notifying once after the loop redraws the list with the whole new set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's rows, so this reads the id of the tapped tournament.
        startActivity(TournamentMatchesActivity.newIntent(this, adapter.getTournamentid(position)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tournaments_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_tournament) {
            // With taps at 5000 and 5600 ms, the second is 600 ms later and is ignored without
            // moving mLastClickTime; a tap at 6100 ms is accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            startActivity(TournamentCreateActivity.newIntent1(this, "tournament"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar's up arrow acts like Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
