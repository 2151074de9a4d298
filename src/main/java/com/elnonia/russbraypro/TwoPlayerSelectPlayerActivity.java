/*
 * Lists players so the user can pick one for a seat in a match, and stores the pick in
 * MainActivity's static fields. The launching intent carries a role string. onResume uses it to
 * load either human players, with the filter hidden, or computer players. In the computer case, a
 * segmented control switches between computer-only and human-plus-computer lists. Each load
 * replaces the shared cursor, rebuilds rows through updateArray and refreshes the adapter. A tap
 * records the chosen player for the role, also saves the player-one pick to shared preferences,
 * and then goes back.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TwoPlayerSelectPlayerActivity extends AppCompatActivity implements MyRecyclerViewAdapter.ItemClickListener {

    private MyRecyclerViewAdapter adapter;

    /**
     * The current query result. It is closed before each replacement and in onDestroy, and
     * updateArray reads from it.
     */
    Cursor cursor;

    /**
     * Backing list shared with the adapter. updateArray clears and refills it, so
     * notifyDataSetChanged must follow each call.
     */
    ArrayList<Playersnew> rows = new ArrayList<>();
    Playersnew row;

    private Toolbar toolbar;

    /**
     * Role from the launch intent. The code reacts to the values one, two, onecomp and twocomp.
     */
    String player;

    /**
     * Shared by the add-player menu item and row taps, so one debounce window covers both.
     */
    private long mLastClickTime = 0;

    SegmentedGroup segmented5;

    TextView progressview;
    RecyclerView recyclerView;

    /**
     * The same extra key string that TwoPlayerScoresActivity uses for its match id.
     */
    private static final String PLAYER = "com.elnonia.is_true";
    public static Intent newIntent1(Context context, String player){
        Intent i = new Intent(context,TwoPlayerSelectPlayerActivity.class);
        i.putExtra(PLAYER,player);
        return i;
    }

    DataBaseMainHelper myDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_players);

        Window window = getWindow();
        View decor = window.getDecorView();
        decor.setBackgroundResource(R.color.backgroundColor);

        player = getIntent().getStringExtra(PLAYER);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select Player");
        toolbar.setTitleTextColor(Color.LTGRAY);

        // The shared players layout includes a bottom navigation bar, which this picker hides.
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setSelectedItemId(R.id.navigation_players);
        navView.setVisibility(View.GONE);

        // A placeholder view shown instead of the list when a load returns no players.
        progressview = (TextView)findViewById(R.id.progressview2);
        recyclerView = (RecyclerView)findViewById(R.id.rvPlayers);
        myDbHelper = DataBaseMainHelper.getInstance(getApplicationContext());

        RecyclerView recyclerPlayers = findViewById(R.id.rvPlayers);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerPlayers.setLayoutManager(mLayoutManager);

        adapter = new MyRecyclerViewAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerPlayers.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerPlayers.getContext(),
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider));
        recyclerPlayers.addItemDecoration(dividerItemDecoration);

        segmented5 = (SegmentedGroup) findViewById(R.id.segmented2);
        segmented5.setTintColor(Color.GRAY,Color.BLACK);

        // Only these two buttons reload the list. Each swap closes the old cursor before querying,
        // then rebuilds the list and notifies the adapter.
        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){

                    case R.id.computerbutton:

                        if (cursor != null) cursor.close();
                        cursor = myDbHelper.getComputerPlayers();

                        updateArray();

                        adapter.notifyDataSetChanged();

                        break;
                    case R.id.humanbutton:
                        if (cursor != null) cursor.close();
                        cursor = myDbHelper.getHumanComputerPlayers();

                        updateArray();

                        adapter.notifyDataSetChanged();

                        break;
                }
            }
        });

    }

    /**
     * Copies every cursor row into a Playersnew, reading columns by position: 0 first name, 1
     * surname, 2 handicap, 3 audio, 4 photo, 5 record and 8 rotate. The cursor must be non-null.
     * Starting from moveToFirst lets the same cursor be reread on each call.
     */
    protected void updateArray(){

        rows.clear();


        if(cursor.moveToFirst()){
            do{

                String first = cursor.getString(0);
                String surname = cursor.getString(1);
                // Handicap is stored as text. A non-numeric value throws and stops the load.
                int handicap = Integer.parseInt(cursor.getString(2));
                String audio = cursor.getString(3);
                String photo = cursor.getString(4);
                String record = cursor.getString(5);

                // Strips the file extensions so only the base names are kept in each row.
                audio = audio.replace(".mp3","");
                photo = photo.replace(".png","");

                int rotate = 0;

                // A null rotate column keeps the default of 0.
                if (cursor.getString(8)!=null) {
                    rotate = Integer.parseInt(cursor.getString(8));
                }

                row = new Playersnew(first, surname, handicap, audio, photo, record, rotate);


                rows.add(row);

            }while(cursor.moveToNext());}

        // The two sorts run in sequence. Collections.sort is stable, so after the second sort by
        // first name, players with the same first name stay in ascending handicap order.
        Collections.sort(rows, new Comparator<Playersnew>(){
            public int compare(Playersnew obj1, Playersnew obj2) {
                return obj1.getHandicap() - obj2.getHandicap();
            }
        });

        Collections.sort(rows, new Comparator<Playersnew>(){
            public int compare(Playersnew obj1, Playersnew obj2) {
                return obj1.getFirst().compareTo(obj2.getFirst());
            }
        });

        // An empty result hides the list and shows the placeholder; any rows reverse that.
        if(rows.isEmpty()){
            progressview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            progressview.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Reloads every time the screen returns, including after adding a player from the menu, so new
     * rows appear.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (cursor != null) cursor.close();
        // Roles one, two and onecomp list human players only and hide the filter. Any other role
        // starts on computer players with the computer button checked.
        if (player.equals("one") || player.equals("two") || player.equals("onecomp")) {
            cursor = myDbHelper.getHumanPlayers();
        } else {
            cursor = myDbHelper.getComputerPlayers();
            segmented5.check(R.id.computerbutton);
        }

        if (player.equals("one") || player.equals("two") || player.equals("onecomp")) {
            segmented5.setVisibility(View.INVISIBLE);
        } else {
            segmented5.setVisibility(View.VISIBLE);
        }

        updateArray();

        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.add_player){

            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = null;

            String mode = "ADD";

            // Opens the add-player screen in ADD mode. The list refreshes in onResume on return.
            intent = addPlayerActivity.newIntent(this, mode);

            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.players_menu, menu);


        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the last cursor loaded by onResume or by the filter.
        cursor.close();
        Log.w("r","close db");

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Records the tapped player for the current role, under the same one-second debounce as the
     * menu.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Playersnew player1 = adapter.getItem(position);

        String playername = player1.getFirst() + " " + player1.getSurname();
        // The record column serves as the player id stored in MainActivity.
        String playerid = player1.getRecord();
        String playersound = player1.getAudio();
        String playerphoto = player1.getPhoto();

        Log.w("name:",playername);

        // Choosing player one also fills the computer-match player-one slot. Both sets are then
        // written to MyPreferences, and commit writes them synchronously before the screen closes.
        if (player.equals("one")) {

            MainActivity.playonename = playername;
            MainActivity.playoneid = playerid;
            MainActivity.playonesound = playersound;
            MainActivity.playoneimage = playerphoto;

            MainActivity.playonenamecomp = playername;
            MainActivity.playoneidcomp = playerid;
            MainActivity.playonesoundcomp = playersound;
            MainActivity.playoneimagecomp = playerphoto;

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            SharedPreferences sp = cw.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            SharedPreferences.Editor speditor = sp.edit();

            speditor.putString("dplayonename",MainActivity.playonename);
            speditor.putString("dplayoneid",MainActivity.playoneid);
            speditor.putString("dplayoneimage",MainActivity.playoneimage);
            speditor.putString("dplayonesound",MainActivity.playonesound);

            speditor.putString("dplayonenamecomp",MainActivity.playonenamecomp);
            speditor.putString("dplayoneidcomp",MainActivity.playoneidcomp);
            speditor.putString("dplayoneimagecomp",MainActivity.playoneimagecomp);
            speditor.putString("dplayonesoundcomp",MainActivity.playonesoundcomp);

            speditor.commit();



        } else if (player.equals("two")) {
            MainActivity.playtwoname = playername;
            MainActivity.playtwoid = playerid;
            MainActivity.playtwosound = playersound;
            MainActivity.playtwoimage = playerphoto;
        } else if (player.equals("onecomp")) {
            MainActivity.playonenamecomp = playername;
            MainActivity.playoneidcomp = playerid;
            MainActivity.playonesoundcomp = playersound;
            MainActivity.playoneimagecomp = playerphoto;
        } else if (player.equals("twocomp")) {

            // Computer-match opponents get a " (COMP)" suffix unless their name already starts
            // with COMPUTER LEVEL. For example, the name X becomes "X (COMP)".
            if (!playername.startsWith("COMPUTER LEVEL")) {
                MainActivity.playtwonamecomp = playername + " (COMP)";
            } else {
                MainActivity.playtwonamecomp = playername;
            }
            MainActivity.playtwoidcomp = playerid;
            MainActivity.playtwosoundcomp = playersound;
            MainActivity.playtwoimagecomp = playerphoto;
        }

        // Returns to the previous screen once the choice is stored. An unmatched role stores
        // nothing and still returns.
        onBackPressed();

    }
}
