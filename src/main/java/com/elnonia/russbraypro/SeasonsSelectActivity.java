/*
 * Lets the user pick a season from seasonslist and writes the choice into seasondefault. Every
 * onResume rebuilds rows, the list handed to the adapter, from the tournament database. Tapping a
 * row stores that season's rowid, name and image, then leaves the screen. onCreate must run first,
 * because it opens db and wires the adapter and click listener that onResume and onItemClick use.
 */
package com.elnonia.russbraypro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SeasonsSelectActivity extends AppCompatActivity implements MyRecyclerViewSelectSeasonAdapter.ItemClickListener {
    /**
     * onResume clears and refills this same list, which was handed to the adapter in onCreate.
     */
    ArrayList<Players> rows = new ArrayList<>();
    Players row;

    SQLiteDatabase db;
    DataBaseTournamentHelper myDbHelper;
    RecyclerView recyclerView;

    private MyRecyclerViewSelectSeasonAdapter adapter;
    private Toolbar toolbar;

    /**
     * Time of the last accepted tap, used to ignore taps less than one second apart.
     */
    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_season);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select Season");
        toolbar.setTitleTextColor(Color.LTGRAY);

        recyclerView = findViewById(R.id.rvSeasons);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewSelectSeasonAdapter(this, rows);
        adapter.setClickListener(this);
        // set up the RecyclerView
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        itemDecor.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));

        recyclerView.addItemDecoration(itemDecor);

        myDbHelper = DataBaseTournamentHelper.getInstance(getApplicationContext());
        db = myDbHelper.getWritableDatabase();

        // The list is still empty here, because rows are loaded in onResume, which runs after
        // onCreate.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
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

        // Cleared first so that coming back to the screen does not append the seasons a second
        // time.
        rows.clear();

        Cursor cursor;
        String query1;

        // Removing the underscore makes the fourth column desc.
        query1 = "select name, image, rowid, _desc from seasonslist".replace("_", "");

        cursor = db.rawQuery(query1, null);
        if (cursor.moveToFirst()) {
            do {
                String first = cursor.getString(0);
                String surname = cursor.getString(1);
                String record = cursor.getString(2);
                String desc = cursor.getString(3);

                // The remap is case-sensitive and runs before lowercasing, so only the exact value
                // dartboard-new becomes bullseye. A null image would throw here.
                if (surname.equals("dartboard-new"))
                    surname = "bullseye";

                surname = surname.toLowerCase();

                row = new Players(first, desc, 0, "temp", surname, record);

                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {

        // Taps within 1000 ms of the last accepted one are dropped, so a double tap cannot write
        // or leave twice.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Players row = rows.get(position);

        String query1;

        query1 = "Update seasondefault set seasonid = ?, name = ?, image = ?";

        // The update has no WHERE clause, so every row of seasondefault takes the selected
        // season's values.
        db.execSQL(query1, new Object[]{row.getRecord(), row.getFirst(), row.getPhoto()});

        // Returns to the previous screen once the choice is stored.
        onBackPressed();
    }

}
