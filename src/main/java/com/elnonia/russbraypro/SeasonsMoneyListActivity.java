/*
 * Shows a ranked money list for either a season or a single tournament. newIntent packs the two
 * ids into the intent, and onCreate reads them back and picks the standings table by whether the
 * season id is empty. Rows are read in descending order, and equal amounts share a position. A
 * second pass looks each ranked player up by rowid in the main database and appends entries with
 * names to playersarray, the list handed to the adapter. All loading happens once in onCreate,
 * while onResume and onDestroy only call through to the superclass.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SeasonsMoneyListActivity extends AppCompatActivity {

    /**
     * Both ids arrive as intent extras. seasonsid must not be null, because onCreate calls
     * length() on it to choose the query.
     */
    String seasonsid;
    String tournamentid;
    private MyRecyclerViewMoneyListAdapter adapter;

    /**
     * Handed to the adapter in onCreate and filled later in the same method.
     */
    ArrayList<Players> playersarray = new ArrayList<>();
    DataBaseTournamentHelper myDbHelper;
    SQLiteDatabase db;
    DataBaseMainHelper myDbHelper1;
    SQLiteDatabase db1;
    private Toolbar toolbar;


    private static final String tournamentidtemp = "com.elnonia.is_true";
    private static final String seasonsidtemp = "com.tigapptrue";

    /**
     * Builds the launch intent. Passing an empty tournament id with a season id shows season
     * totals, and an empty season id with a tournament id shows that tournament's list.
     */
    public static Intent newIntent(Context packageContext, String tournamentUUID, String seasonsUUID) {
        Intent intent = new Intent(packageContext, SeasonsMoneyListActivity.class);
        intent.putExtra(tournamentidtemp, tournamentUUID);
        intent.putExtra(seasonsidtemp, seasonsUUID);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasons_money_list);

        tournamentid = getIntent().getStringExtra(tournamentidtemp);
        seasonsid = getIntent().getStringExtra(seasonsidtemp);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Money List");
        toolbar.setTitleTextColor(Color.LTGRAY);

        Log.w("tournament id:", tournamentid);

        // set up the RecyclerView
        RecyclerView recyclerView = findViewById(R.id.rvMoneylist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewMoneyListAdapter(this, playersarray);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        itemDecor.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));

        recyclerView.addItemDecoration(itemDecor);

        // Player names come from the main database, and standings come from the tournament
        // database opened next.
        myDbHelper1 = DataBaseMainHelper.getInstance(getApplicationContext());
        db1 = myDbHelper1.getWritableDatabase();

        myDbHelper = DataBaseTournamentHelper.getInstance(getApplicationContext());
        db = myDbHelper.getWritableDatabase();



        // Season money list when a season id is given, otherwise the tournament's
        ArrayList<Players> players1 = new ArrayList<Players>();
        Cursor cursor1;
        String query1;
        // A non-empty season id reads season totals from seasonplayers, and an empty one reads the
        // tournament's rows from moneylist.
        if (seasonsid.length() > 0)
            query1 = "select playerid, money from seasonplayers WHERE seasonid = "+seasonsid+" ORDER BY money DESC";
        else
            query1 = "select playerid, money from moneylist WHERE tournamentid = "+tournamentid+" ORDER BY money DESC";

        cursor1 = db.rawQuery(query1, null);

        long pos = 1L;

        // Last distinct amount seen. The first row always gets position 1: either its money is
        // below this ceiling, or pos still holds its starting value of 1.
        int temp = 10000000;
        if (cursor1.moveToFirst()) {
            do {
                String position;
                String record = cursor1.getString(0);
                String score_str = cursor1.getString(1);
                // The money column must hold integer text, or parseInt throws.
                int money = Integer.parseInt(score_str);

                // Players with equal money share the same position
                if (money < temp) {
                    // Positions follow competition ranking over the descending rows. For 500, 300,
                    // 300, 100, the list sizes at each new amount are 0, 1 and 3, which gives
                    // positions 1, 2, 2, 4.
                    pos = (long)players1.size()+1;
                    position = ""+pos;
                    Log.w("money:", ""+money);
                    temp = money;
                } else {
                    position = ""+pos;
                }

                // The first pass keeps money, position and playerid in these constructor
                // positions, and the name fields are filled in the second pass.
                players1.add(new Players("TEST", "TEST", money, "AUDIO", position, record));
            } while (cursor1.moveToNext());
        }
        cursor1.close();

        for (int k=0;k<players1.size();k++) {
            Players row1 = players1.get(k);
            String query2;

            // Looks the player up by rowid in the main database. An entry with no matching player
            // adds nothing, so it drops out of the list while the other positions stay as
            // numbered.
            query2 = "select first, surname, computer from players where _rowid_ = '" + row1.getRecord()+"'";

            Cursor cursor2;
            cursor2 = db1.rawQuery(query2, null);
            if (cursor2.moveToFirst()) {

                do {
                    String first = cursor2.getString(0);
                    String surname = cursor2.getString(1);
                    String computer = cursor2.getString(2);

                    // Money and position carry over from the first pass in the same constructor
                    // positions, and the computer column takes the last one.
                    Players row2 = new Players(first, surname, row1.getHandicap(), "AUDIO", row1.getPhoto(), computer);

                    playersarray.add(row2);
                } while (cursor2.moveToNext());
            }
            cursor2.close();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
