/*
 * Shows a game-by-game score breakdown for one match between the two players chosen in
 * MainActivity, and lets the user share a screenshot of it. onCreate reads the match id from the
 * launching intent and opens the shared database helper. It then binds a RecyclerView to the rows
 * list and fills the header with updatePlayers and the list with updateArray. updateArray groups
 * totalscore rows by game and turns each game into a Scores row. That row holds either plain
 * totals or three-dart averages, depending on MainActivity.starting. The menu's share item writes
 * the window to a PNG and offers it to other apps through a FileProvider and a chooser.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class TwoPlayerScoresActivity extends AppCompatActivity implements MyRecyclerViewScoresAdapter.ItemClickListener {

    /**
     * Bound to rows in onCreate. updateArray fills that same list before the first layout pass, so
     * no change notification is needed.
     */
    private MyRecyclerViewScoresAdapter adapter;
    SQLiteDatabase db;

    /**
     * Holds one entry per distinct game in the match. updateArray fills it once, then reverses it,
     * and the adapter reads this same list.
     */
    ArrayList<Scores> rows = new ArrayList<>();
    /**
     * Scratch holder for the row updateArray is building. Afterwards it still holds the last
     * game's row.
     */
    Scores row;

    private Toolbar toolbar;

    /**
     * The match id from the launching intent. updateArray joins it straight into its SQL text, so
     * it must be a value SQLite can read as a literal, such as a number.
     */
    String matchid;

    /**
     * Time of the last accepted share tap, on the elapsedRealtime clock. Taps within 1000 ms of it
     * are ignored.
     */
    private long mLastClickTime = 0;

    /**
     * Extra key for the match id. TwoPlayerSelectPlayerActivity uses the same key string for its
     * own extra.
     */
    private static final String matchidtemp = "com.elnonia.is_true";
    /**
     * Builds the launch intent so the id lands under the key that onCreate reads back.
     */
    public static Intent newIntent(Context context, String matchid){
        Intent i = new Intent(context,TwoPlayerScoresActivity.class);
        i.putExtra(matchidtemp,matchid);
        return i;
    }

    DataBaseMainHelper myDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_player_scores);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Scores");
        toolbar.setTitleTextColor(Color.LTGRAY);

        matchid = getIntent().getStringExtra(matchidtemp);

        Log.w("match:",matchid);



        // Shared helper instance. The one database handle is reused by both loaders below.
        myDbHelper = DataBaseMainHelper.getInstance(getApplicationContext());
        db = myDbHelper.getWritableDatabase();

        RecyclerView recyclerScores = findViewById(R.id.rvScores);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerScores.setLayoutManager(mLayoutManager);

        adapter = new MyRecyclerViewScoresAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerScores.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerScores.getContext(),
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider));
        recyclerScores.addItemDecoration(dividerItemDecoration);

        // Fills the header first, then the list. Both read MainActivity's static player ids, so
        // those must already hold the current pair.
        updatePlayers();

        updateArray();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.w("r","close db");

    }




    @Override
    protected void onResume() {
        super.onResume();
        
    }

    /**
     * Fills the header. The target text comes from MainActivity.firsttostring, and each player's
     * name and picture come from the players table, looked up by row id. Players one and two use
     * separate queries, and only the second handles flag drawables. If a lookup finds no row, that
     * side of the header keeps its layout defaults.
     */
    private void updatePlayers(){

        TextView firsttotext = (TextView) findViewById(R.id.firstto_label);
        firsttotext.setText(MainActivity.firsttostring);

        String mySQL;

        mySQL = "select first, surname, audio, photo from players where _rowid_ = ?";


        Cursor cursor = db.rawQuery(mySQL, new String[]{String.valueOf(MainActivity.p1nameid)});
        if(cursor.moveToFirst()){
            do{

                String first = cursor.getString(0);
                String surname = cursor.getString(1);
                String photo = cursor.getString(3);

                // The photo column may end in .png. The suffix is stripped so the name can match a
                // drawable, and it is added back when the value is used as a file path below.
                photo = photo.replace(".png","");

                String Name = first + " " + surname;

                TextView name = (TextView) findViewById(R.id.p1name_label);
                name.setText(Name);

                ImageView imageview = (ImageView) findViewById(R.id.p1_image);

                // There are three kinds of photo value: the bundled image named russ, the
                // blankimage marker, or anything else, which is treated as a file path without its
                // extension.
                if (photo.equals("russ")) {

                    Context context = imageview.getContext();
                    int id = context.getResources().getIdentifier(photo, "drawable", context.getPackageName());
                    imageview.setImageResource(id);

                } else if (photo.equals("blankimage")){

                    Context context = imageview.getContext();
                    imageview.setImageResource(context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName()));
                    // Tints the generic account icon white at alpha 0x4C, which is 76 of 255,
                    // about 30 percent opacity.
                    imageview.setColorFilter(Color.argb(0x4C,0xFF,0xFF,0xFF));



                } else {

                    // For example, a stored pic.png becomes pic above and pic.png again here.
                    // decodeFile returns null if the file can't be read, which leaves the view
                    // empty.
                    Bitmap myBitmap = BitmapFactory.decodeFile(photo+".png");
                    imageview.setImageBitmap(myBitmap);

                }



            }while(cursor.moveToNext());
        }

        cursor.close();

        // Reads two more columns than the first query, but the loop uses only the same ones.
        mySQL = "select first, surname, audio, photo, computer, complevel from players where _rowid_ = ?";

        cursor = db.rawQuery(mySQL, new String[]{String.valueOf(MainActivity.p2nameid)});
        if(cursor.moveToFirst()){
            do{

                String first = cursor.getString(0);
                String surname = cursor.getString(1);


                String photo = cursor.getString(3);

                photo = photo.replace(".png","");

                String Name = "";

                Name = first + " " + surname;

                Log.w("name", "" + Name);

                TextView name = (TextView) findViewById(R.id.p2name_label);
                name.setText(Name);

                ImageView imageview = (ImageView) findViewById(R.id.p2_image);
                // Hyphens are removed because Android resource names can't contain them. For
                // example, a stored flag-x is looked up as the drawable flagx.
                String altphoto = photo.replace("-","");

                if (photo.equals("russ")) {

                    Context context = imageview.getContext();
                    int id = context.getResources().getIdentifier(photo, "drawable", context.getPackageName());
                    imageview.setImageResource(id);

                } else if (photo.equals("blankimage")){

                    Context context = imageview.getContext();
                    imageview.setImageResource(context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName()));
                    imageview.setColorFilter(Color.argb(0x4C,0xFF,0xFF,0xFF));


                } else if (altphoto.startsWith("flag")) {
                    Context context = imageview.getContext();
                    int id = context.getResources().getIdentifier(altphoto, "drawable", context.getPackageName());
                    imageview.setImageResource(id);
                } else {

                    Bitmap myBitmap = BitmapFactory.decodeFile(photo+".png");
                    imageview.setImageBitmap(myBitmap);

                }



            }while(cursor.moveToNext());
        }

        cursor.close();


    }

    /**
     * Builds one Scores row per distinct game in this match. For each game, a second query reads
     * that game's totalscore rows and splits them by player id. Each player's scores are joined
     * into a comma-separated string and summed, and the largest darts value is kept. Rows whose
     * player id matches neither current player are skipped.
     */
    private void updateArray(){

        String selectQuery = "SELECT DISTINCT game FROM totalscore WHERE matchid = " + matchid;

        Cursor c1 = db.rawQuery(selectQuery, null);

        if (c1.moveToFirst()) {
            do {

                String gamename = c1.getString(0);

                Log.w("",gamename);



                // The game name is bound as a parameter, while the match id is joined into the
                // text as in the outer query.
                String mySQL = "SELECT score, playerid, darts, threwfirst FROM totalscore WHERE game = ? AND matchid = " + matchid;

                Log.w("",mySQL);

                Cursor c2 = db.rawQuery(mySQL, new String[]{gamename});

                float p1darts = 0;
                float p2darts = 0;

                float p1score = 0;
                float p2score = 0;

                String winner = "";

                String p1scoresbygame = "";
                String p2scoresbygame = "";

                // Every row read overwrites this, so the row ends up with the threwfirst value of
                // the game's last row.
                int threwfirst = 0;

                if(c2.moveToFirst()){

                    do{

                        Log.w("read row:", matchid);

                        // Columns are read as text and parsed, so a non-numeric value throws
                        // NumberFormatException and stops the whole load.
                        int score = Integer.parseInt(c2.getString(0));
                        Log.d(this.getClass().getName(), String.format("score = %d", score));
                        String playerid = c2.getString(1);
                        int darts = Integer.parseInt(c2.getString(2));
                        threwfirst = Integer.parseInt(c2.getString(3));

                        if (playerid.equals(MainActivity.p1nameid)) {

                            // For example, scores 60, 45 and 100 give the string "60, 45, 100".
                            if (p1scoresbygame.equals("")) {
                                p1scoresbygame = Integer.toString(score);
                            } else {
                                p1scoresbygame = p1scoresbygame + ", " + Integer.toString(score);
                            }

                            // Keeps the maximum darts value rather than a sum. The average below
                            // divides the summed score by this value.
                            if (darts>p1darts) {
                                p1darts=darts;
                            }
                            p1score=p1score+score;

                        } else if (playerid.equals(MainActivity.p2nameid)) {

                            if (p2scoresbygame.equals("")) {
                                p2scoresbygame = Integer.toString(score);
                            } else {
                                p2scoresbygame = p2scoresbygame + ", " + Integer.toString(score);
                            }

                            if (darts>p2darts) {
                                p2darts=darts;
                            }
                            p2score=p2score+score;
                        }


                    }while(c2.moveToNext());}
                c2.close();

                float p1tempdarts = 0;
                float p2tempdarts = 0;

                // A starting value of -1 means the game is decided on totals. The higher sum wins,
                // and a tie leaves no winner.
                if (MainActivity.starting == -1) {


                    if (p1score > p2score) {
                        winner = "P1";
                    } else if (p2score > p1score) {
                        winner = "P2";
                    } else {
                        winner = "";
                    }

                } else {

                    // Otherwise each side gets a three-dart average: score per dart times 3. For
                    // example, 501 scored in 15 darts gives 3 × 33.4 = 100.2. A player wins only
                    // when their total equals the starting value exactly, so 501 of 501 gives P1.
                    if (p1darts > 0) {
                        p1tempdarts = 3 * (p1score/p1darts);

                        if (p1score==MainActivity.starting) {
                            winner = "P1";
                        } else {
                            winner = "";
                        }

                    } else {
                        p1tempdarts = 0;
                        winner = "";
                    }

                    if (p2darts > 0) {
                        p2tempdarts = 3 * (p2score/p2darts);

                        // This is checked after player one. If both totals equal the starting
                        // value, the result is P2; if only player one's does, the earlier P1
                        // stands.
                        if (p2score==MainActivity.starting) {
                            winner = "P2";
                        }

                    } else {
                        p2tempdarts = 0;
                    }

                }

                String p1score2 = "";
                String p2score2 = "";

                // Totals are shown as whole numbers and averages with one decimal. Darts are cast
                // back to int for display.
                if (MainActivity.starting == -1) {

                    p1score2 = String.format("%.0f", p1score);
                    p2score2 = String.format("%.0f", p2score);

                    row = new Scores(gamename,threwfirst,winner, p1score2, (int) p1darts,p1scoresbygame,p2score2, (int) p2darts,p2scoresbygame,gamename);

                } else {

                    p1score2 = String.format("%.1f", p1tempdarts);
                    p2score2 = String.format("%.1f", p2tempdarts);

                    row = new Scores(gamename,threwfirst,winner, p1score2, (int) p1darts,p1scoresbygame,p2score2, (int) p2darts,p2scoresbygame,gamename);

                }


                // A game with an empty name is dropped here, even though its row was still built.
                if (!gamename.equals("")) {
                    rows.add(row);
                }

            } while (c1.moveToNext());
        }

        c1.close();

        // Reverses the order in which the outer query returned the games, so the list shows them
        // back to front.
        Collections.reverse(rows);

    }

    /**
     * Captures the whole window through the view drawing cache and writes it as screenshot.png in
     * the app's external pictures folder, replacing any earlier one. It then offers the file to
     * other apps through a chooser. Any failure is only logged, so the user sees nothing happen.
     */
    protected void shareWindow(){

        View v1 = getWindow().getDecorView();

        try{
            Context context = v1.getContext();
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot.png");

            // The cache must be on while the copy is made. createBitmap copies it, so the cache
            // can be turned off right after.
            v1.setDrawingCacheEnabled(true);

            //Create a bitmap from the Cache
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());

            v1.setDrawingCacheEnabled(false);

            FileOutputStream fOut = new FileOutputStream(file);
            //Compress the image
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

            //flush it
            fOut.flush();
            fOut.close();

            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);

            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(this, "com.elnonia.russbraypro.provider", file);

            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // Lets the receiving app read the content URI without needing its own storage access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent shareIntent = Intent.createChooser(intent, "Share image using");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shareIntent);

        }catch(Throwable e){
            Log.d("EXCEPTION",""+e);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.twoscores1_menu, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.share_stats){

            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            shareWindow();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like Back and returns to whichever screen opened this one.
        onBackPressed();
        return true;
    }

    /**
     * Row taps are received but do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }
}
