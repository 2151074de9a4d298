/*
 * Builds a league table for one tournament from the SQLite match data and shows it as a ranked
 * list. newIntent packs the tournament id and name into the launch Intent. onCreate reads them
 * back, sets up the toolbar and a RecyclerView bound to matchesarray1, and opens the database.
 * onResume does the real work on each visit: it collects the ids of players who appear in the
 * tournament's matches, totals each player's finished results from both seats, and refills
 * matchesarray1 in ranked order before one adapter refresh.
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
import java.util.Collections;
import java.util.Comparator;

public class TournamentLeagueTableActivity extends AppCompatActivity {

    /**
     * Opened in onCreate; every query in onResume runs through it.
     */
    SQLiteDatabase db1;
    DataBaseMainHelper myDbHelper1;

    String tournamentname;
    String tournamentid;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    ArrayList<LeagueTable> matchesarray1 = new ArrayList<>();

    /**
     * newIntent writes the extras under these keys and onCreate reads them back, so the two must
     * stay in step.
     */
    private static final String tournamentidtemp = "com.elnonia.is_true";
    private static final String tournamentnametemp = "com.tigapptrue";

    private Toolbar toolbar;
    private MyRecyclerViewTournamentLeagueTableAdapter adapter;
    /**
     * Distinct player ids found in the tournament's matches. It is not cleared in onResume; the
     * contains checks keep each id listed once.
     */
    ArrayList<String> playersarray = new ArrayList<>();

    /**
     * Callers should build the launch Intent here so both extras are set under the keys onCreate
     * expects; the id is later pasted straight into the SQL text of every query.
     */
    public static Intent newIntent(Context context, String tournamentid, String tournamentname){
        Intent i = new Intent(context, TournamentLeagueTableActivity.class);
        i.putExtra(tournamentidtemp,tournamentid);
        i.putExtra(tournamentnametemp,tournamentname);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tournament_league_table);

        Intent intent = getIntent();
        tournamentid = intent.getStringExtra(tournamentidtemp);
        tournamentname = intent.getStringExtra(tournamentnametemp);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(tournamentname);
        toolbar.setTitleTextColor(Color.LTGRAY);

        Log.w("tournament id:",tournamentid);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvLeagueTable);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewTournamentLeagueTableAdapter(this, matchesarray1);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.getBaseContext(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        db1 = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Cleared first so that coming back to the screen rebuilds the table instead of appending
        // a second copy of every row.
        matchesarray1.clear();

        // First pass: every match of this tournament, finished or not, supplies the two player ids
        // it involves.
        String query = "select p1playerid, p2playerid from matchesprogress where tournamentid =" + tournamentid;
        Cursor cursor = db1.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String p1playerid = cursor.getString(0);
                String p2playerid = cursor.getString(1);

                // Seat one's name and computer value are looked up only to filter a placeholder
                // entry below; if the rowid matches nothing, the name stays empty and computer
                // stays 0, so the id is kept.
                String query1 = "select first, surname, photo, computer from players where rowid = " + p1playerid;
                Cursor cursor1 = db1.rawQuery(query1, null);
                String playername = "";
                int computer1 = 0;

                if (cursor1.moveToFirst()) {
                    do {
                        String first = cursor1.getString(0);
                        String surname = cursor1.getString(1);
                        computer1 = Integer.parseInt(cursor1.getString(3));
                        playername = first + " " + surname;
                    } while (cursor1.moveToNext());
                }

                cursor1.close();

                String query2 = "select first, surname, photo, computer from players where rowid = " + p2playerid;
                Cursor cursor2 = db1.rawQuery(query2, null);
                String playername2 = "";
                int computer2 = 0;

                if (cursor2.moveToFirst()) {
                    do {
                        String first = cursor2.getString(0);
                        String surname = cursor2.getString(1);
                        computer2 = Integer.parseInt(cursor2.getString(3));
                        playername2 = first + " " + surname;
                    } while (cursor2.moveToNext());
                }

                cursor2.close();

                // An id is left out only when the name is exactly FREE WEEK and the computer value
                // is 4; failing either test keeps it.
                if (!playername.equals("FREE WEEK") || !(computer1 == 4)) {
                    if (playersarray.contains(p1playerid) !=true){
                        playersarray.add(p1playerid);
                    }
                }
                if (!playername2.equals("FREE WEEK") || !(computer2 == 4)) {
                    if (playersarray.contains(p2playerid) !=true){
                        playersarray.add(p2playerid);
                    }
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        // Second pass: one table row per collected id, in the order the ids were first met, before
        // the sort ranks them.
        for (int j = 0; j<playersarray.size(); j++) {

            String playerid = playersarray.get(j);
            // Only the name, photo, rowid and computer columns are used; first is reused to hold
            // the full display name.
            String query10 = "select first, surname, handicap, audio, photo, rowid, computer, system from players where rowid = " + playerid;
            Cursor cursor10 = db1.rawQuery(query10, null);
            String first = "";
            String surname = "";
            String photo = "";
            String rowid = "";
            int computer = 0;

            if (cursor10.moveToFirst()) {
                do {
                    first = cursor10.getString(0);
                    surname = cursor10.getString(1);
                    photo = cursor10.getString(4);
                    rowid = cursor10.getString(5);
                    computer = Integer.parseInt(cursor10.getString(6));
                    first = first + " " + surname;

                } while (cursor10.moveToNext());
            }

            cursor10.close();

            // Matches where this player sat in seat one and inprogress is not 1. A format of LEGS
            // decides by legs; any other format value is scored by sets.
            String query1 = "select p1playerid, p1sets, p1legs, p2playerid, p2sets, p2legs, format, singledarton, doublein, trackfinishes from matchesprogress where p1playerid = " + playerid + " and tournamentid = " + tournamentid + " and inprogress != 1";
            Cursor cursor1 = db1.rawQuery(query1, null);
            int played = 0;
            int win = 0;
            int draw = 0;
            int points = 0;
            int fw = 0;

            if (cursor1.moveToFirst()) {
                do {
                    String p1sets = cursor1.getString(1);
                    String p1legs = cursor1.getString(2);
                    String p2sets = cursor1.getString(4);
                    String p2legs = cursor1.getString(5);
                    int player1sets = Integer.parseInt(p1sets);
                    int player1legs = Integer.parseInt(p1legs);
                    int player2sets = Integer.parseInt(p2sets);
                    int player2legs = Integer.parseInt(p2legs);

                    if (cursor1.getString(6).equals("LEGS")) {
                        if (player1legs>player2legs){
                            played++;
                            win++;
                        }else if (player2legs>player1legs){
                            played++;
                        }else if (player1legs == player2legs){
                            // A level legs score counts as played and drawn only when the total is
                            // above zero, so a 0-0 row adds nothing.
                            if (player1legs+player2legs>0 ) {
                                draw++;
                                played++;
                            }
                        }
                        // fw is the running margin from this player's side: a 3-1 legs result adds
                        // 2, a 1-3 result subtracts 2.
                        fw = fw + (player1legs - player2legs);
                    }else{//SETS
                        // In sets matches a level score is neither played nor drawn, while the
                        // margin line below still runs and adds 0.
                        if (player1sets>player2sets){
                            played++;
                            win++;
                        }else if (player2sets>player1sets){
                            played++;
                        }
                        fw = fw + (player1sets - player2sets);
                    }

                } while (cursor1.moveToNext());
            }

            cursor1.close();

            //2nd player details
            String query2 = "select p1playerid, p1sets, p1legs, p2playerid, p2sets, p2legs, format, singledarton, doublein, trackfinishes from matchesprogress where p2playerid = " + playerid + " and tournamentid = " + tournamentid + " and inprogress != 1";
            // Same totals for matches where the player sat in seat two, with every comparison and
            // margin mirrored so seat two is the player: a 2-4 legs result here is a win and adds
            // 2 to fw.
            Cursor cursor2 = db1.rawQuery(query2, null);

            if (cursor2.moveToFirst()) {
                do {

                    String p1sets = cursor2.getString(1);
                    String p1legs = cursor2.getString(2);
                    String p2sets = cursor2.getString(4);
                    String p2legs = cursor2.getString(5);

                    int p1score = Integer.parseInt(p1sets);
                    int p2score = Integer.parseInt(p2sets);
                    int p1legscorefull = Integer.parseInt(p1legs);
                    int p2legscorefull = Integer.parseInt(p2legs);
                    if (cursor2.getString(6).equals("LEGS")){
                        if (p1legscorefull>p2legscorefull){
                            played++;
                        }else if (p2legscorefull>p1legscorefull){
                            played++;
                            win++;
                        }else if (p1legscorefull == p2legscorefull){
                            if (p1legscorefull+p2legscorefull>0 ) {
                                draw++;
                                played++;
                            }
                        }

                        fw = fw + (p2legscorefull - p1legscorefull);
                    }else{
                        if (p1score>p2score){
                            played++;
                        }else if (p2score>p1score){
                            played++;
                            win++;
                        }
                        fw = fw + (p2score - p1score);
                    }
                } while (cursor2.moveToNext());
            }

            cursor2.close();

            // Two points per win, one per draw, none per loss: 3 wins, 1 draw and 2 losses give 7
            // points.
            points = (win * 2) + draw;

            // The loss figure is derived as played minus wins minus draws, so 6 played, 3 won and
            // 1 drawn passes 2.
            LeagueTable item = new LeagueTable(first, photo, rowid, played, win, played - win - draw, fw, points, computer, 0, draw);
            matchesarray1.add(item);

            // Ranks by points descending, then fw descending, then matches played descending; two
            // players on 7 points with fw +4 and +2 are listed +4 first. The list is re-sorted
            // after each add, so it is in order when the loop ends.
            Collections.sort(matchesarray1, new Comparator<LeagueTable>() {
                @Override
                public int compare(LeagueTable p1, LeagueTable p2) {

                    int compFirst = p2.getPoints() - p1.getPoints() ;
                    if (compFirst != 0) {
                        return compFirst;
                    } else {
                        int compSecond = p2.getForagainst() - p1.getForagainst();
                        if (compSecond != 0){
                            return compSecond;
                        }else{
                            return p2.getPlayed()-p1.getPlayed();
                        }
                    }

                }

            });
        }
        // A single refresh after all rows are built, so the list redraws once per visit.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
}
