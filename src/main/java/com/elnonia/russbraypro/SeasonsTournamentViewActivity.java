/*
 * Shows one season tournament, credits season prize money for finished tournaments, and builds the
 * opening knockout draw or league schedule when the user starts the event. onCreate reads the
 * tournament id from the intent, opens the two shared databases, starts a billing check and loads
 * the venue for the map. onResume first pays out finished, unpaid tournaments of the season, then
 * fills the labels and stores seasonid and inprogress for the menu and the draw. The Game On item
 * calls gameOnAction, which needs three MainActivity paid flags that unlockApp sets after a
 * verified purchase; generated rows go into matchesprogress before TournamentMatchesActivity
 * opens.
 */
package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Implements both the map-ready callback, so onMapReady receives the map requested at the end of
 * onCreate, and the purchase-update listener, which the billing client built in onCreate or
 * purchaseapp reports to through onPurchasesUpdated.
 */
public class SeasonsTournamentViewActivity extends AppCompatActivity implements OnMapReadyCallback,
        PurchasesUpdatedListener {


    /**
     * Opens the purchase preference file in mode 0, which is Context.MODE_PRIVATE; the literal is
     * the same text as PREF_FILE, so these helpers and that constant all refer to one file.
     */
    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences("MyPrefpur", 0);
    }

    /**
     * Returns a fresh editor on the same file as getPreferenceObject; nothing is stored until the
     * caller commits or applies it, as savePurchaseValueToPref does.
     */
    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref =
                getApplicationContext().getSharedPreferences("MyPrefpur", 0);
        return pref.edit();
    }

    /**
     * Reads the cached purchase flag, defaulting to false when nothing has been saved, so a first
     * run counts as unpaid until the billing query or a purchase stores true.
     */
    private boolean getPurchaseValueFromPref() {
        return getPreferenceObject().getBoolean(PURCHASE_KEY, false);
    }

    /**
     * commit writes synchronously, so the flag is on disk before the recreate or unlockApp that
     * follows it in the callers; the boolean that commit returns is ignored.
     */
    private void savePurchaseValueToPref(boolean value) {
        getPreferenceEditObject().putBoolean(PURCHASE_KEY, value).commit();
    }

    public static final String PREF_FILE = "MyPrefpur";

    /**
     * The preference key has the same text as PRODUCT_ID but a different role: here it names the
     * stored boolean, while PRODUCT_ID is the product sent to the billing library.
     */
    public static final String PURCHASE_KEY = "rb001";

    /**
     * PRODUCT_ID is the only product initiatePurchase offers for sale; PRODUCT_ID_UPGRADE is only
     * recognised in handlePurchases, and only when that purchase is in the PURCHASED state.
     */
    public static final String PRODUCT_ID = "rb001";
    public static final String PRODUCT_ID_UPGRADE = "rb002";
    /**
     * Replaced by a new client in purchaseapp when the connection is not ready, so every use reads
     * the field afresh; ended in onDestroy.
     */
    private BillingClient billingClient;


    /**
     * Label views bound once in onCreate and filled in onResume; the prize and rule labels only
     * get text when the tournament is not a league.
     */
    TextView nameLabel;
    TextView winLabel;
    TextView ruLabel;
    TextView semiLabel;
    TextView quarterLabel;
    TextView last16Label;
    TextView last32Label;
    TextView last64Label;
    TextView eligibleLabel;
    /**
     * Exactly one of these two containers is visible, chosen in onResume from the tournament's
     * league flag.
     */
    LinearLayout leagueStack;
    LinearLayout standardStack;
    TextView inLabel;
    TextView formatLabel;
    TextView drawLabel;
    TextView tiebreakLabel;

    /**
     * Tournament row id taken from the intent; it is spliced into the SQL text of the queries and
     * inserts here, so it must hold the id exactly as the tables store it.
     */
    String tournamentid;
    /**
     * Copied from the tournament row in onResume. A value of 0 shows the money list menu item, and
     * 2 makes gameOnAction show the ordering message instead of drawing. Java's default 0 applies
     * until onResume has read the row.
     */
    int inprogress;
    GoogleMap map;
    /**
     * Venue name read in onCreate and compared with the city names in onMapReady to choose where
     * the map is centred.
     */
    String location;
    DataBaseTournamentHelper myDbHelper;
    DataBaseMainHelper mainDbHelper;
    SQLiteDatabase tournamentDb;
    SQLiteDatabase mainDb;
    MapView mapView;
    ImageView trophyImage;
    String normalprice;
    /**
     * Set from the tournament row in the display part of onResume and read by gameOnAction and by
     * the payout query at the top of onResume. Within one onResume call the payout query runs
     * first, so it uses the value stored by the previous call.
     */
    String seasonid;
    String seasonname;
    String upgradeprice;
    boolean purchaseall;
    boolean promotion;

    /**
     * League fixtures built by gameOnAction. It is a field, and it is cleared only inside the
     * scheduler when a restart happens, so its contents stay on this activity instance between
     * calls.
     */
    List<MatchesTourn> matchesArray = new ArrayList<MatchesTourn>();

    private Toolbar toolbar;

    /**
     * Time of the last accepted menu tap on the elapsed-realtime clock; both menu items share it,
     * so a tap on either blocks both for one second.
     */
    private long mLastClickTime = 0;

    /**
     * Intent extra key under which newIntent stores the tournament id and onCreate reads it back.
     */
    private static final String tournamentidtemp1 = "com.elnonia.is_true";

    /**
     * Callers pass the tournament id as a string; onCreate reads it with getStringExtra under the
     * same key, so the id has to travel as a String extra.
     */
    public static Intent newIntent(Context packageContext, String value){
        Intent i = new Intent(packageContext, SeasonsTournamentViewActivity.class);
        i.putExtra(tournamentidtemp1, value);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season_tournament_summary);

        // The toolbar becomes the support action bar, so the up arrow enabled below is delivered
        // to onSupportNavigateUp.
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Tournament Summary");
        toolbar.setTitleTextColor(Color.LTGRAY);

        // Read before any query, since every SQL string in this class embeds this id.
        tournamentid = getIntent().getStringExtra(tournamentidtemp1);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        mapView = (MapView) findViewById(R.id.mapView);
        trophyImage = (ImageView) findViewById(R.id.trophy_image);
        eligibleLabel = (TextView) findViewById(R.id.eligible_label);
        nameLabel = (TextView) findViewById(R.id.name_label);
        winLabel = (TextView) findViewById(R.id.win_label);
        ruLabel = (TextView) findViewById(R.id.ru_label);
        semiLabel = (TextView) findViewById(R.id.semi_label);
        quarterLabel = (TextView) findViewById(R.id.quarter_label);
        last16Label = (TextView) findViewById(R.id.last16_label);
        last32Label = (TextView) findViewById(R.id.last32_label);
        last64Label = (TextView) findViewById(R.id.last64_label);
        leagueStack = (LinearLayout) findViewById(R.id.league_stack);
        standardStack = (LinearLayout) findViewById(R.id.standard_stack);
        inLabel = (TextView) findViewById(R.id.in_label);
        formatLabel = (TextView) findViewById(R.id.format_label);
        drawLabel = (TextView) findViewById(R.id.draw_label);
        tiebreakLabel = (TextView) findViewById(R.id.tiebreak_label);


        // Both helpers come from getInstance and are shared across the process. The writable
        // handles are kept for the whole activity: tournamentDb holds tournaments, seasonplayers
        // and moneylist, while mainDb holds matchesprogress and players.
        tournamentDb = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();
        mainDb = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        // The billing library needs enablePendingPurchases before build; setListener(this) routes
        // purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(SeasonsTournamentViewActivity.this).enablePendingPurchases().setListener(this).build();
        // startConnection is asynchronous: the listener below runs later, so the preference check
        // after this block sees only what an earlier run stored, not the answer to this query.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup queries purchases; on failure nothing is stored and the
                // cached flag from before stands.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // Asks the store which in-app purchases the account already owns, so an owned
                    // purchase can be granted again even when the local flag is false.
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.SkuType.INAPP)
                                    .build(),
                            new PurchasesResponseListener() {
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                                    // An empty list clears the cached flag, so the flag follows
                                    // the store whenever the account owns nothing.
                                    if (purchases.isEmpty()) {
                                        savePurchaseValueToPref(false);
                                    } else {
                                        for (Purchase purchase : purchases) {
                                            // For each entry that is PURCHASED and carries
                                            // PRODUCT_ID, the whole list is passed to
                                            // handlePurchases, not just that entry; a list with
                                            // two such entries is therefore handled twice.
                                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase
                                                    .getSkus()
                                                    .contains(PRODUCT_ID)) {
                                                handlePurchases(purchases);
                                            }
                                        }
                                    }
                                }
                            }
                    );
                }
            }

            // A lost connection is not retried here; purchaseapp builds a fresh client when the
            // user next tries to buy.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // Uses the flag saved by an earlier run or an earlier purchase; when true, unlockApp sets
        // the three MainActivity paid flags that gameOnAction checks before drawing.
        if (getPurchaseValueFromPref()) {
            unlockApp();
        }

        // If several rows match, the loop keeps the last location; if none match, location keeps
        // its previous value, null on a fresh instance.
        String TOURSQL = "select location from tournaments WHERE tournamentid =  " + tournamentid;
        Cursor tcursor = tournamentDb.rawQuery(TOURSQL, null );

        if (tcursor.moveToFirst()) {
            do {
                location = tcursor.getString(0);
            }
            while(tcursor.moveToNext());
        }
        tcursor.close();
        // The MapView needs the saved state forwarded before getMapAsync. The map callback reads
        // location, which is why the venue query above runs first.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the normal back path; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }


    /**
     * Shared listener for the acknowledgePurchase calls in handlePurchases. Only an OK response
     * stores the flag; recreate then reruns onCreate, which reads the now true flag and calls
     * unlockApp. Any other response leaves the flag as it was and shows nothing.
     */
    AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                //if purchase is acknowledged
                savePurchaseValueToPref(true);
                Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                recreate();
            }
        }
    };

    /**
     * Runs on every return to the activity: first the payout pass, then the display refresh. The
     * payout pass selects finished tournaments of the stored season whose money is still 0, and
     * writes a money value to each afterwards so a later resume skips it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.w("on resume:", "now!");

        // The getString indexes below rely on this column order: 0 id, 1 name, 2 players, 3 to 9
        // the prizes from winner down to last 64, 10 scoring, 11 league.
        String MONSQL = "select tournamentid, name, players, winnermon, finalmon, semmon, qfmon, l16mon, l32mon, l64mon, scoring, league from tournaments WHERE money = 0 AND inprogress = 0 AND seasonid = " + seasonid;
        Cursor mcursor = tournamentDb.rawQuery(MONSQL, null );
        // Each unpaid finished tournament is handled in turn; an empty result leaves moneylist and
        // the season totals untouched.
        if (mcursor.moveToFirst()) {
            do {
                Log.w("money to update:", "now!");
                location = mcursor.getString(0);
                String tourid = mcursor.getString(0);
                String tourname = mcursor.getString(1);
                int players = Integer.parseInt(mcursor.getString(2));
                Log.w("tournament:", tourname );
                int winnermon = Integer.parseInt(mcursor.getString(3));
                int finalmon = Integer.parseInt(mcursor.getString(4));
                int semmon = Integer.parseInt(mcursor.getString(5));
                int qfmon = Integer.parseInt(mcursor.getString(6));
                int l16mon = Integer.parseInt(mcursor.getString(7));
                int l32mon = Integer.parseInt(mcursor.getString(8));
                int l64mon = Integer.parseInt(mcursor.getString(9));
                // A 2000 winner prize on the event named TOUR EVENT #5 is paid as 20000; the
                // display part below applies the same rule, so the shown and paid amounts agree.
                if(winnermon == 2000 && tourname.equals("TOUR EVENT #5")){
                    winnermon = 20000;
                }
                String scoring = mcursor.getString(10);
                // The league column decides which of the two payout methods below runs.
                boolean league = convertToBoolean(mcursor.getString(11));
                Cursor puc;
                List<String> playerids = new ArrayList<>();
                // Every player registered for the season is collected; in the knockout branch each
                // one gets a moneylist row, even when the payout comes to zero.
                String PPSQL = "select playerid from seasonplayers WHERE seasonid = " + seasonid;
                puc = tournamentDb.rawQuery(PPSQL, null );

                if (puc.moveToFirst()) {
                    do {
                        playerids.add(puc.getString(0));
                    }
                    while(puc.moveToNext());
                }
                puc.close();

                // Knockout payout: the deepest round a player appears in decides the prize.
                if(!league) {
                    for (int x = 0; x < playerids.size(); x++) {  //RETURNS CURRENT LEVEL OF PLAYER

                        int money = 0;

                        String playid = playerids.get(x);


                        // MAX always returns exactly one row, holding null when the player has no
                        // match in this tournament, so the do loop below runs once per player.
                        String LevelSQL = "select MAX(tournamentlevel) FROM matchesprogress WHERE tournamentid = " + tourid + " AND (p1playerid = " + playid + " OR p2playerid = " + playid + ")";

                        Cursor cursor = mainDb.rawQuery(LevelSQL, null);

                        if (cursor.moveToFirst()) {

                            do {

                                int level;

                                // A null maximum means the player played no match here; it becomes
                                // level 0 before the shift.
                                if (cursor.getString(0) != null) {
                                    level = Integer.parseInt(cursor.getString(0));
                                } else {
                                    level = 0;
                                }

                                // smaller draws start at a later round, so shift the level to the 64 player scale
                                int count = level;

                                if (players == 32) {
                                    count = count + 1;
                                }

                                // Example: a 16-player draw starts at level 1, so a player whose
                                // deepest match is level 3 gets count 5 and the semi-final prize
                                // below. A 4-player draw has no branch here, so its levels are
                                // used unshifted.
                                if (players == 16) {
                                    count = count + 2;
                                }

                                if (players == 8) {
                                    count = count + 3;
                                }

                                // Count 6 means the player reached the final; the final row is
                                // found with the unshifted level, and its score decides between
                                // the winner and runner-up amounts.
                                if (count == 6) {


                                    String FinalSQL = "select p1legs, p2legs, p1sets, p2sets, p1playerid, p2playerid from matchesprogress where tournamentid = " + tourid + " AND tournamentlevel = " + level + " AND (p1playerid = " + playid + " OR p2playerid = " + playid + ")";
                                    // Selects the player's match at that level; if more than one
                                    // row matched, money would end up set by the last one.
                                    Cursor in = mainDb.rawQuery(FinalSQL, null);

                                    if (in.moveToFirst()) {
                                        do {
                                            // LEGS scoring compares legs, any other scoring
                                            // compares sets. The player is matched against either
                                            // side of the row; a level score falls to the else and
                                            // pays the runner-up amount.
                                            if (scoring.equals("LEGS")) {
                                                int p1legs = Integer.parseInt(in.getString(0));
                                                int p2legs = Integer.parseInt(in.getString(1));
                                                String playerone = in.getString(4);
                                                String playertwo = in.getString(5);
                                                // Example: p1 is this player and the final ends 7-5
                                                // in legs, so money becomes winnermon; 5-7 gives
                                                // finalmon.
                                                if (playerone.equals(playid)) {
                                                    if (p1legs > p2legs) {
                                                        money = winnermon;

                                                    } else {
                                                        money = finalmon;
                                                    }

                                                } else if (playertwo.equals(playid)) {
                                                    if (p2legs > p1legs) {
                                                        money = winnermon;

                                                    } else {
                                                        money = finalmon;
                                                    }

                                                }


                                            } else {
                                                int p1sets = Integer.parseInt(in.getString(2));
                                                int p2sets = Integer.parseInt(in.getString(3));
                                                String playerone = in.getString(4);
                                                String playertwo = in.getString(5);
                                                if (playerone.equals(playid)) {
                                                    if (p1sets > p2sets) {
                                                        money = winnermon;
                                                    } else {
                                                        money = finalmon;
                                                    }

                                                } else if (playertwo.equals(playid)) {
                                                    if (p2sets > p1sets) {
                                                        money = winnermon;
                                                    } else {
                                                        money = finalmon;
                                                    }

                                                }

                                            }

                                        } while (in.moveToNext());
                                    }
                                    in.close();

                                }


                                // Counts 1 to 5 pay fixed rounds, and a count of 0 or above 6
                                // leaves money at 0. None of these checks matches 6, so the amount
                                // chosen in the final block is kept.
                                if (count == 5) {
                                    money = semmon;
                                }
                                if (count == 4) {
                                    money = qfmon;
                                }
                                if (count == 3) {
                                    money = l16mon;
                                }
                                if (count == 2) {
                                    money = l32mon;
                                }
                                if (count == 1) {
                                    money = l64mon;
                                }

                                // One moneylist row per player per tournament, written even when
                                // money is 0.
                                ContentValues values = new ContentValues();
                                values.put("seasonid", seasonid);
                                values.put("tournamentid", tourid);
                                values.put("playerid", playid);
                                values.put("money", money);
                                tournamentDb.insert("moneylist", null, values);

                                Cursor mc;

                                // Adds the prize to the player's running season total by
                                // read-then-update; if the player has no seasonplayers row nothing
                                // is updated, though the moneylist row above is already written.
                                String POSQL = "select money from seasonplayers WHERE seasonid = " + seasonid + " AND playerid = " + playid;
                                mc = tournamentDb.rawQuery(POSQL, null);

                                if (mc.moveToFirst()) {

                                    do {
                                        // Example: a stored season total of 5000 plus a 2000 prize
                                        // writes 7000 back to the same seasonplayers row.
                                        int seasonmoney = Integer.parseInt(mc.getString(0));
                                        int totalmoney = seasonmoney + money;

                                        String UPDATETSQL = "Update seasonplayers set money = " + totalmoney + " where seasonid = " + seasonid + " AND playerid = " + playid;
                                        tournamentDb.execSQL(UPDATETSQL);
                                    }

                                    while (mc.moveToNext());
                                }
                                mc.close();

                            }

                            while (cursor.moveToNext());
                        }

                        cursor.close();

                    }


                    // Writing a money value takes the row out of the money = 0 filter above, so
                    // the next resume does not pay it again when the value is nonzero; the value
                    // written is the runner-up amount, not the total paid.
                    String UPDATEPSQL = "Update tournaments set money = " + finalmon + " where tournamentid = " + tourid;
                    tournamentDb.execSQL(UPDATEPSQL);

                }
                else {

                    // League payout: build a table from the tournament's matches, rank it, and pay
                    // fixed amounts by place.
                    List<String> playerarray = new ArrayList<>();

                    List<LeagueTable> tabled = new ArrayList<>();



                    // Participants come from every match of the tournament whose id the activity
                    // holds; each id is added once.
                    String MATCHSQL = "select p1playerid, p2playerid from matchesprogress where tournamentid =" + tournamentid;


                    Cursor mcurser = mainDb.rawQuery(MATCHSQL, null);

                    if (mcurser.moveToFirst()) {
                        do {
                            String playerone = mcurser.getString(0);
                            String playertwo = mcurser.getString(1);

                            Cursor playernamescursor;

                            // Name and computer level are looked up so the free week placeholder,
                            // named FREE WEEK with computer level 4, can be kept out of the table.
                            String ONESQL = "select first, surname, photo, computer from players where rowid = " + playerone;
                            playernamescursor = mainDb.rawQuery(ONESQL, null);
                            String name1 = "";
                            String name2 = "";
                            int complevel = 0;
                            int complevel2 = 0;
                            if (playernamescursor.moveToFirst()) {
                                do {
                                    String firstname = playernamescursor.getString(0);
                                    String secondname = playernamescursor.getString(1);
                                    complevel = Integer.parseInt(playernamescursor.getString(3));
                                    name1 = firstname + " " + secondname;
                                }
                                while (playernamescursor.moveToNext());
                            }
                            playernamescursor.close();

                            String TWOSQL = "select first, surname, photo, computer from players where rowid = " + playertwo;
                            playernamescursor = mainDb.rawQuery(TWOSQL, null);

                            if (playernamescursor.moveToFirst()) {
                                do {
                                    String firstname = playernamescursor.getString(0);
                                    String secondname = playernamescursor.getString(1);
                                    complevel2 = Integer.parseInt(playernamescursor.getString(3));
                                    name2 = firstname + " " + secondname;
                                }
                                while (playernamescursor.moveToNext());
                            }
                            playernamescursor.close();

                            // The same test is applied to the second player below; a real player
                            // is skipped only when already listed.
                            if(!(name1.equals("FREE WEEK") && complevel == 4)) {
                                if ((!playerarray.contains(playerone))) {

                                    playerarray.add(playerone);

                                }
                            }

                            if(!(name2.equals("FREE WEEK") && complevel2 == 4)) {
                                if ((!playerarray.contains(playertwo))) {

                                    playerarray.add(playertwo);

                                }
                            }
                        }

                        while (mcurser.moveToNext());

                    }

                    mcurser.close();


                    // One table row per participant, built from that player's matches on both
                    // sides.
                    for (int z = 0; z < playerarray.size(); z++) {

                        String image = "";
                        String record = "";
                        int comp = 0;

                        String playid = playerarray.get(z);

                        // Only photo, rowid and computer are read; rowid becomes record, the id
                        // carried into the table row.
                        String PLAYSQL = "select first, surname, handicap, audio, photo, rowid, computer, system from players where rowid = " + playid;

                        Cursor pc = mainDb.rawQuery(PLAYSQL, null);

                        if (pc.moveToFirst()) {
                            do {
                                image = pc.getString(4);
                                record = pc.getString(5);
                                comp = Integer.parseInt(pc.getString(6));
                            }

                            while (pc.moveToNext());
                        }

                        pc.close();

                        int games = 0;
                        int wins = 0;
                        int forz = 0;
                        int against = 0;

                        int draws = 0;

                        // Matches where this player was p1. Rows with inprogress 1 are left out; a
                        // row still at 0-0 adds nothing, because the legs branch counts a draw
                        // only when legs were played and the sets branch has no case for equal
                        // sets.
                        String GAMESQL = "select p1playerid, p1sets, p1legs, p2playerid, p2sets, p2legs, format, singledarton, doublein, trackfinishes from matchesprogress where p1playerid = " + playid + " and tournamentid = " + tournamentid + " and inprogress != 1";

                        Cursor c = mainDb.rawQuery(GAMESQL, null);

                        if (c.moveToFirst()) {
                            do {
                                int p1sets = Integer.parseInt(c.getString(1));
                                int p1legs = Integer.parseInt(c.getString(2));
                                int p2sets = Integer.parseInt(c.getString(4));
                                int p2legs = Integer.parseInt(c.getString(5));
                                String matchformat = c.getString(6);

                                // Example in legs: a 6-4 win adds a win, a game, 6 for and 4
                                // against; a 5-5 draw adds a draw and a game; 0-0 adds nothing.
                                if (matchformat.equals("LEGS")) {
                                    if (p1legs > p2legs) {
                                        wins = wins + 1;
                                        games = games + 1;

                                    } else if (p2legs > p1legs) {
                                        games = games + 1;
                                    } else if (p1legs == p2legs) {
                                        if (p1legs + p2legs > 0) {
                                            draws = draws + 1;
                                            games = games + 1;
                                        }
                                    }
                                    forz = forz + p1legs;
                                    against = against + p2legs;
                                } else {
                                    // In sets scoring an equal score counts neither as a game nor
                                    // as a draw, but its sets still go into for and against.
                                    if (p1sets > p2sets) {
                                        wins = wins + 1;
                                        games = games + 1;

                                    } else if (p2sets > p1sets) {

                                        games = games + 1;
                                    }
                                    forz = forz + p1sets;
                                    against = against + p2sets;


                                }

                            }
                            while (c.moveToNext());

                        }

                        c.close();

                        // Same tally seen from the p2 side, so wins and the for and against
                        // figures use p2's columns.
                        String GAMESQL2 = "select p1playerid, p1sets, p1legs, p2playerid, p2sets, p2legs, format, singledarton, doublein, trackfinishes from matchesprogress where p2playerid = " + playid + " and tournamentid = " + tournamentid + " and inprogress != 1";

                        Cursor c2 = mainDb.rawQuery(GAMESQL2, null);

                        if (c2.moveToFirst()) {
                            do {
                                int p1sets = Integer.parseInt(c2.getString(1));
                                int p1legs = Integer.parseInt(c2.getString(2));
                                int p2sets = Integer.parseInt(c2.getString(4));
                                int p2legs = Integer.parseInt(c2.getString(5));

                                String matchformat = c2.getString(6);

                                if (matchformat.equals("LEGS")) {
                                    if (p1legs > p2legs) {
                                        games = games + 1;
                                    } else if (p2legs > p1legs) {
                                        wins = wins + 1;
                                        games = games + 1;

                                    } else if (p1legs == p2legs) {
                                        if (p1legs + p2legs > 0) {
                                            draws = draws + 1;
                                            games = games + 1;
                                        }

                                    }

                                    forz = forz + p2legs;
                                    against = against + p1legs;
                                } else {
                                    if (p1sets > p2sets) {
                                        games = games + 1;

                                    } else if (p2sets > p1sets) {
                                        wins = wins + 1;
                                        games = games + 1;

                                    }
                                    forz = forz + p2sets;
                                    against = against + p1sets;


                                }

                            }
                            while (c2.moveToNext());

                        }

                        c2.close();


                        // record fills both the first and third arguments; the payout loop below
                        // uses getName as the player id. Lost is games minus wins minus draws and
                        // points are two per win plus one per draw: 3 wins, 1 draw and 2 losses in
                        // 6 games give 2 lost and 7 points.
                        tabled.add(new LeagueTable(record, image, record, games, wins, games - wins - draws, forz - against, (wins * 2) + draws, comp, 0, draws));
                    }

                    // Ranks by points, then net for-against, then games played, all descending;
                    // Collections.sort is stable, so full ties keep the order in which players
                    // were found.
                    Collections.sort(tabled , new Comparator<LeagueTable>() {
                        @Override
                        public int compare(LeagueTable o1, LeagueTable o2) {
                            // Example: two players on 8 points with net +5 and +2 are ordered +5
                            // first; if the nets also match, the one with more games played goes
                            // first.
                            int compare = o2.getPoints() - o1.getPoints() ;
                            if(compare != 0){
                                return compare;
                            }
                            else{
                                int compare2 = o2.getForagainst() - o1.getForagainst() ;

                                if(compare2 != 0){
                                    return compare2;
                                }
                                else{
                                    int compare3 = o2.getPlayed() - o1.getPlayed() ;

                                    return compare3;
                                }

                            }

                        }
                    });

                // Places 1 to 10 get fixed amounts from 150000 down to 20000; an 11th place or
                // lower gets 0 but still gets a moneylist row and a zero addition to the season
                // total.
                for(int z = 0; z < tabled.size(); z++){
                    LeagueTable lit = tabled.get(z);

                    int money = 0;

                    if(z == 0){
                        money = 150000;
                    }
                    else if(z == 1){
                        money = 120000;
                    }
                    else if(z == 2){
                        money = 100000;
                    }
                    else if(z == 3){
                        money = 85000;
                    }
                    else if(z == 4){
                        money = 70000;
                    }
                    else if(z == 5){
                        money = 60000;
                    }
                    else if(z == 6){
                        money = 50000;
                    }
                    else if(z == 7){
                        money = 40000;
                    }
                    else if(z == 8){
                        money = 30000;
                    }
                    else if(z == 9){
                        money = 20000;
                    }


                    // Same record as the knockout payout: one moneylist row per ranked player with
                    // the place amount.
                    ContentValues values = new ContentValues();
                    values.put("seasonid", seasonid);
                    values.put("tournamentid", tourid);
                    values.put("playerid", lit.getName());
                    values.put("money", money);
                    Log.w("money:" , "" + money);
                    tournamentDb.insert("moneylist", null, values);

                    Cursor mc;

                    // The season total is again updated by read-then-update, keyed by the id
                    // returned from getName.
                    String POSQL = "select money from seasonplayers WHERE seasonid = " + seasonid + " AND playerid = " + lit.getName();
                    mc = tournamentDb.rawQuery(POSQL, null);

                    if (mc.moveToFirst()) {

                        do {
                            int seasonmoney = Integer.parseInt(mc.getString(0));
                            int totalmoney = seasonmoney + money;

                            String UPDATETSQL = "Update seasonplayers set money = " + totalmoney + " where seasonid = " + seasonid + " AND playerid = " + lit.getName();
                            tournamentDb.execSQL(UPDATETSQL);
                        }

                        while (mc.moveToNext());
                    }
                    mc.close();

                }

                    // 150000 marks the league tournament as paid, taking it out of the money = 0
                    // filter on later resumes.
                    String UPDATEPSQL = "Update tournaments set money = " + 150000 + " where tournamentid = " + tourid;
                    tournamentDb.execSQL(UPDATEPSQL);
                }
            }
            while(mcursor.moveToNext());
        }

        mcursor.close();


            // Display refresh for the viewed tournament; the getString indexes below follow this
            // select list.
            String TOURSQL = "select name, trophy, date, inprogress, winner, starting, tournamentid, players, winnermon, finalmon, semmon, qfmon, l16mon, l32mon, l64mon, location, seasonid, league, doublein, scoring, tiebreak, randomdraw, finalwin, semwin, qfwin, l16win, l32win, l64win from tournaments WHERE tournamentid = " + tournamentid;
            Cursor tcursor = tournamentDb.rawQuery(TOURSQL, null );

            if (tcursor.moveToFirst()) {
                do {

                    String name = tcursor.getString(0);
                    String trophy = tcursor.getString(1);
                    // inprogress is kept in the field for onCreateOptionsMenu and gameOnAction.
                    inprogress = Integer.parseInt(tcursor.getString(3));
                    int players = Integer.parseInt(tcursor.getString(7));
                    int winnermon = Integer.parseInt(tcursor.getString(8));
                    int finalmon = Integer.parseInt(tcursor.getString(9));
                    int semmon = Integer.parseInt(tcursor.getString(10));
                    int qfmon = Integer.parseInt(tcursor.getString(11));
                    int l16mon = Integer.parseInt(tcursor.getString(12));
                    int l32mon = Integer.parseInt(tcursor.getString(13));
                    int l64mon = Integer.parseInt(tcursor.getString(14));
                    // seasonid is assigned here for gameOnAction and for the payout pass of the
                    // next onResume.
                    seasonid  = tcursor.getString(16);
                    boolean league = convertToBoolean(tcursor.getString(17));
                    boolean doublein = convertToBoolean((tcursor.getString(18)));
                    String format = tcursor.getString(19);
                    boolean tiebreak = convertToBoolean((tcursor.getString(20)));
                    boolean random = convertToBoolean((tcursor.getString(21)));
                    int winners = Integer.parseInt(tcursor.getString(22));
                    int semiwin = Integer.parseInt(tcursor.getString(23));
                    int qfwin = Integer.parseInt(tcursor.getString(24));
                    int l16win = Integer.parseInt(tcursor.getString(25));
                    int l32win = Integer.parseInt(tcursor.getString(26));
                    int l64win = Integer.parseInt(tcursor.getString(27));

                    // Same prize rule as the payout pass, so the winner label matches what gets
                    // paid.
                    if(winnermon == 2000 && name.equals("TOUR EVENT #5")){
                        winnermon = 20000;
                    }


                    // A 64-player field is shown as open to all tour players and a smaller one as
                    // the top N, e.g. 16 players gives TOP 16 PLAYERS.
                    if(players == 64){
                        eligibleLabel.setText("ELIGIBILITY: " + "ALL TOUR PLAYERS");
                    }
                    else{
                        eligibleLabel.setText("ELIGIBILITY: " + "TOP " + players + " PLAYERS");
                    }

                    nameLabel.setText(name);
                    // The stored trophy file name becomes a drawable name by dropping .png and
                    // hyphens, e.g. gold-cup.png becomes goldcup; getIdentifier returns 0 when no
                    // drawable has that name.
                    String trop = trophy.replace(".png", "");
                    trop = trop.replace("-", "");

                    Context context = trophyImage.getContext();

                    int id = context.getResources().getIdentifier(trop, "drawable", context.getPackageName());

                    trophyImage.setImageResource(id);

                    // A league hides the knockout prize and rule labels, so none of them is filled
                    // for it.
                    if(league){
                        leagueStack.setVisibility(View.VISIBLE);
                        standardStack.setVisibility(View.GONE);
                    }
                    else{
                        leagueStack.setVisibility(View.GONE);
                        standardStack.setVisibility(View.VISIBLE);
                        // Each amount is followed in brackets by that round's win column, the same
                        // target gameOnAction writes into first-round matches; the runner-up line
                        // has no bracket.
                        winLabel.setText("WINNER: " + "£" + winnermon  + " (" + winners + ")" );

                        ruLabel.setText("RUNNER UP: " + "£" + finalmon );


                        semiLabel.setText("SEMI FINAL: " + "£" + semmon + " (" + semiwin + ")" );

                        quarterLabel.setText("QUARTER FINAL: " + "£" + qfmon + " (" + qfwin + ")");


                        // A zero prize for an early round is shown as N/A in place of an amount;
                        // the same test is applied to the last 32 and last 64 rows.
                        if(l16mon == 0){
                            last16Label.setText("LAST 16: " + "N/A" );
                        }
                        else {
                        last16Label.setText("LAST 16: " + "£" + l16mon + " (" + l16win + ")");}
                        if(l32mon == 0){
                            last32Label.setText("LAST 32: " + "N/A" );
                        }
                        else {
                            last32Label.setText("LAST 32: " + "£" + l32mon + " (" + l32win + ")");
                        }
                        if(l64mon == 0){
                            last64Label.setText("LAST 64: " + "N/A" );
                        }
                        else {
                            last64Label.setText("LAST 64: " + "£" + l64mon + " (" + l64win + ")");
                        }

                        formatLabel.setText(format);
                        // doublein, tiebreak and randomdraw were turned into booleans above with
                        // convertToBoolean, so any of 1, yes, true or on shows the first wording.
                        if(doublein){
                            inLabel.setText("DOUBLE IN");

                        }
                        else{
                            inLabel.setText("STRAIGHT IN");

                        }
                        if(tiebreak){
                            tiebreakLabel.setText("TIE BREAK");

                        }
                        else{
                            tiebreakLabel.setText("NO TIE BREAK");

                        }

                        if(random){
                            drawLabel.setText("RANDOM DRAW");

                        }
                        else{
                            drawLabel.setText("SEEDED DRAW");
                        }



                    }

                    // Rebuilds the menu so the money_list item follows the inprogress value just
                    // read.
                    invalidateOptionsMenu();


                }

                while(tcursor.moveToNext());
            }

            tcursor.close();


    }

    /**
     * Runs on Game On. Without all three paid flags the purchase dialog appears. A tournament with
     * inprogress 2 only shows the ordering message. Otherwise, if matchesprogress has no match id
     * for the tournament, the first round or the full league schedule is written; in both
     * remaining cases TournamentMatchesActivity opens.
     */
    protected void gameOnAction() {
        if(MainActivity.threepaid && MainActivity.twopaid && MainActivity.comppaid){
            if (inprogress == 2) {
                // The dialog only informs: OK just closes it, and no draw is made while inprogress
                // is 2.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(SeasonsTournamentViewActivity.this, R.style.AlertStyle);
                builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                builder1.setIcon(R.drawable.bullseye);

                builder1.setMessage("A season is played in Tournament order. The previous Tournaments need to be completed before the draw for this one can take place.");
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
            else {

                        // Counting distinct match ids shows whether a draw already exists; any
                        // nonzero count skips generation, so a second tap never writes a second
                        // draw.
                        String COUNTSQL = "SELECT COUNT (DISTINCT MATCHID) FROM matchesprogress WHERE tournamentid = " + tournamentid;

                        Cursor mcurser2 = mainDb.rawQuery(COUNTSQL, null);

                        int rows = 0;

                        // COUNT always yields one row, so rows ends up as the count itself, 0 when
                        // the tournament has no matches yet.
                        if (mcurser2.moveToFirst()) {
                            do {
                                rows = Integer.parseInt(mcurser2.getString(0));
                            }
                            while (mcurser2.moveToNext());

                        }

                        mcurser2.close();

                        Log.w("count:", "" + rows);

                        if (rows == 0) {


                            List<Players> playersList = new ArrayList<>();
                            // Season standings, highest money first, define the seeds: the first
                            // row is seed 1, the next seed 2, and so on; rows with equal money
                            // come back in whatever order SQLite returns them.
                            String CPUSQLTHREE = "select playerid, computer from seasonplayers WHERE seasonid = " + seasonid + " ORDER BY money DESC";

                            Cursor mcursor3 = tournamentDb.rawQuery(CPUSQLTHREE, null);

                            int positionnumber = 1;

                            if (mcursor3.moveToFirst()) {
                                do {
                                    String track = "" + positionnumber;

                                    String sql = mcursor3.getString(0);

                                    int level = Integer.parseInt(mcursor3.getString(1));


                                    // This code later reads the second argument back with
                                    // getSurname as the seed, the last with getRecord as the
                                    // player id, and the computer level with getHandicap.
                                    playersList.add(new Players("TEST", track, level, "audio", "photo", sql));

                                    positionnumber = positionnumber + 1;

                                } while (mcursor3.moveToNext());
                            }
                            mcursor3.close();

                            List<Players> firstplayerArray = new ArrayList<>();

                            // Starting values for a fresh match, zeros and -1 markers; every
                            // inserted row gets the same defaults.
                            int cpulevel = 0;
                            int starting = 0;
                            int p1sets = 0;
                            int p1legs = 0;
                            int p1dartsleg = 0;
                            int p1totaldarts = 0;
                            int p1totalscore = 0;
                            int p1totaldarts9 = 0;
                            int p1totalscore9 = 0;
                            int p1lastscore = -1;
                            int p1lastscore1 = -1;
                            int p1lastscore2 = -1;
                            int p1lastscore3 = -1;
                            int p1lastscore4 = -1;
                            int p1sixties = 0;
                            int p1hundreds = 0;
                            int p1hundredforties = 0;
                            int p1hundredeighties = 0;
                            int p1highestscore = 0;
                            int p1doubleshit = 0;
                            int p1totaldoubles = 0;
                            int p1bestleg = 0;
                            int p1legsagainst = 0;
                            int p2sets = 0;
                            int p2legs = 0;
                            int p2dartsleg = 0;
                            int p2totaldarts = 0;
                            int p2totalscore = 0;
                            int p2totaldarts9 = 0;
                            int p2totalscore9 = 0;
                            int p2lastscore = -1;
                            int p2lastscore1 = -1;
                            int p2lastscore2 = -1;
                            int p2lastscore3 = -1;
                            int p2lastscore4 = -1;
                            int p2sixties = 0;
                            int p2hundreds = 0;
                            int p2hundredforties = 0;
                            int p2hundredeighties = 0;
                            int p2highestscore = 0;
                            int p2doubleshit = 0;
                            int p2totaldoubles = 0;
                            int p2bestleg = 0;
                            int p2legsagainst = 0;
                            int primaryrecord = 0;
                            int winning = 0;
                            int l64 = 0;
                            int l32 = 0;
                            int l16 = 0;
                            int quart = 0;
                            int semi = 0;
                            int last = 0;
                            int players = 0;

                            String format = "";
                            boolean tiebreak = false;

                            boolean singledarton = false;
                            boolean trackfinishes = false;
                            boolean nonhandi = false;
                            boolean doublein = false;
                            boolean random = false;
                            boolean proscore = false;
                            boolean league = false;
                            boolean draw = false;

                            // Settings every generated match inherits from the tournament row.
                            String CPUSQLTWO = "select cpulevel, league, name, tiebreak, doublein, randomdraw, starting, l64win, l32win, l16win, qfwin, semwin, finalwin, trophy, cpuplayers, seeds, knockoutdraw, players, singledarton, proscore, trackfinishes, scoring from tournaments where tournamentid = " + tournamentid;
                            Cursor mcursor2 = tournamentDb.rawQuery(CPUSQLTWO, null);

                            if (mcursor2.moveToFirst()) {
                                do {
                                    cpulevel = Integer.parseInt(mcursor2.getString(0));

                                    league = convertToBoolean(mcursor2.getString(1));
                                    tiebreak = convertToBoolean((mcursor2.getString(3)));
                                    doublein = convertToBoolean((mcursor2.getString(4)));
                                    random = convertToBoolean((mcursor2.getString(5)));
                                    starting = Integer.parseInt(mcursor2.getString(6));
                                    // A negative starting score selects the second insert layout
                                    // below, the one logged as cricket, instead of the layout with
                                    // remaining scores.
                                    if(starting < 0){
                                        nonhandi = true;
                                    }
                                    else{
                                        nonhandi = false;
                                    }
                                    l64 = Integer.parseInt(mcursor2.getString(7));
                                    l32 = Integer.parseInt(mcursor2.getString(8));
                                    l16 = Integer.parseInt(mcursor2.getString(9));
                                    quart = Integer.parseInt(mcursor2.getString(10));
                                    semi = Integer.parseInt(mcursor2.getString(11));
                                    last = Integer.parseInt(mcursor2.getString(12));
                                    // players is the field size and picks both the first-round
                                    // target and the pairing block below.
                                    players = Integer.parseInt(mcursor2.getString(17));

                                    singledarton = convertToBoolean(mcursor2.getString(18));
                                    proscore = convertToBoolean(mcursor2.getString(19));
                                    trackfinishes = convertToBoolean(mcursor2.getString(20));
                                    format = mcursor2.getString(21);

                                    // In a league the tiebreak column is reused as the draw flag,
                                    // and league schedules are never shuffled or played with a tie
                                    // break.
                                    if (league) {
                                        draw = tiebreak;
                                        random = false;
                                        tiebreak = false;
                                    }

                                }

                                while (mcursor2.moveToNext());
                            } else {
                                // With no tournament row, matches fall back to a 501 start in legs
                                // format; players stays 0, so no knockout pairing block matches.
                                starting = 501;
                                format = "LEGS";
                            }

                            mcursor2.close();

                            // league matches keep the quarter final target
                            winning = quart;

                            if (!league) {
                                // Half the field size gives the number of first-round matches and
                                // the round whose target they use: 16 players give 8 matches and
                                // the l16 target, 2 players give the final target; any other size
                                // gives 0.
                                long divide = players / 2;

                                if (divide == 1) {
                                    winning = last;
                                }
                                else if (divide == 2) {
                                    winning = semi;
                                }
                                else if (divide == 4) {
                                    winning = quart;
                                }
                                else if (divide == 8) {
                                    winning = l16;
                                }
                                else if (divide == 16) {
                                    winning = l32;
                                }
                                else if (divide == 32) {
                                    winning = l64;
                                }
                                else {
                                    winning = 0;
                                }

                            }

                            // Knockout order: each consecutive pair is a first-round match whose
                            // seeds add up to the field size plus one, laid out so seeds 1 and 2
                            // can only meet in the final and seeds 1 to 4 not before the
                            // semi-finals. The standings list must hold at least as many players
                            // as the field.
                            if (!league) {
                                if (players == 4) {

                                    // For 4 the pairs are 1 v 4 and 3 v 2.
                                    Players player1 = playersList.get(0);
                                    Players player2 = playersList.get(1);
                                    Players player3 = playersList.get(2);
                                    Players player4 = playersList.get(3);


                                    firstplayerArray.add(player1);
                                    firstplayerArray.add(player4);
                                    firstplayerArray.add(player3);
                                    firstplayerArray.add(player2);


                                }
                                // For 8 the pairs are 1 v 8, 5 v 4, 3 v 6 and 7 v 2: seeds 1 and 4
                                // share the top half, 2 and 3 the bottom.
                                if (players == 8) {
                                    Players player1 = playersList.get(0);
                                    Players player2 = playersList.get(1);
                                    Players player3 = playersList.get(2);
                                    Players player4 = playersList.get(3);
                                    Players player5 = playersList.get(4);
                                    Players player6 = playersList.get(5);
                                    Players player7 = playersList.get(6);
                                    Players player8 = playersList.get(7);


                                    firstplayerArray.add(player1);
                                    firstplayerArray.add(player8);
                                    firstplayerArray.add(player5);
                                    firstplayerArray.add(player4);
                                    firstplayerArray.add(player3);
                                    firstplayerArray.add(player6);
                                    firstplayerArray.add(player7);
                                    firstplayerArray.add(player2);
                                }

                                // Same pattern for 16: 1 v 16, 9 v 8, 5 v 12 and 13 v 4 fill the
                                // top half, and the bottom half mirrors it down to 15 v 2.
                                if (players == 16) {
                                    Players player1 = playersList.get(0);
                                    Players player2 = playersList.get(1);
                                    Players player3 = playersList.get(2);
                                    Players player4 = playersList.get(3);
                                    Players player5 = playersList.get(4);
                                    Players player6 = playersList.get(5);
                                    Players player7 = playersList.get(6);
                                    Players player8 = playersList.get(7);
                                    Players player9 = playersList.get(8);
                                    Players player10 = playersList.get(9);
                                    Players player11 = playersList.get(10);
                                    Players player12 = playersList.get(11);
                                    Players player13 = playersList.get(12);
                                    Players player14 = playersList.get(13);
                                    Players player15 = playersList.get(14);
                                    Players player16 = playersList.get(15);


                                    firstplayerArray.add(player1);
                                    firstplayerArray.add(player16);
                                    firstplayerArray.add(player9);
                                    firstplayerArray.add(player8);
                                    firstplayerArray.add(player5);
                                    firstplayerArray.add(player12);
                                    firstplayerArray.add(player13);
                                    firstplayerArray.add(player4);
                                    firstplayerArray.add(player3);
                                    firstplayerArray.add(player14);
                                    firstplayerArray.add(player11);
                                    firstplayerArray.add(player6);
                                    firstplayerArray.add(player7);
                                    firstplayerArray.add(player10);
                                    firstplayerArray.add(player15);
                                    firstplayerArray.add(player2);
                                }

                                // For 32 each pair adds up to 33, from 1 v 32 at the top to 31 v 2
                                // at the bottom.
                                if (players == 32) {
                                    Players player1 = playersList.get(0);
                                    Players player2 = playersList.get(1);
                                    Players player3 = playersList.get(2);
                                    Players player4 = playersList.get(3);
                                    Players player5 = playersList.get(4);
                                    Players player6 = playersList.get(5);
                                    Players player7 = playersList.get(6);
                                    Players player8 = playersList.get(7);
                                    Players player9 = playersList.get(8);
                                    Players player10 = playersList.get(9);
                                    Players player11 = playersList.get(10);
                                    Players player12 = playersList.get(11);
                                    Players player13 = playersList.get(12);
                                    Players player14 = playersList.get(13);
                                    Players player15 = playersList.get(14);
                                    Players player16 = playersList.get(15);
                                    Players player17 = playersList.get(16);
                                    Players player18 = playersList.get(17);
                                    Players player19 = playersList.get(18);
                                    Players player20 = playersList.get(19);
                                    Players player21 = playersList.get(20);
                                    Players player22 = playersList.get(21);
                                    Players player23 = playersList.get(22);
                                    Players player24 = playersList.get(23);
                                    Players player25 = playersList.get(24);
                                    Players player26 = playersList.get(25);
                                    Players player27 = playersList.get(26);
                                    Players player28 = playersList.get(27);
                                    Players player29 = playersList.get(28);
                                    Players player30 = playersList.get(29);
                                    Players player31 = playersList.get(30);
                                    Players player32 = playersList.get(31);

                                    firstplayerArray.add(player1);
                                    firstplayerArray.add(player32);
                                    firstplayerArray.add(player17);
                                    firstplayerArray.add(player16);
                                    firstplayerArray.add(player9);
                                    firstplayerArray.add(player24);
                                    firstplayerArray.add(player25);
                                    firstplayerArray.add(player8);
                                    firstplayerArray.add(player5);
                                    firstplayerArray.add(player28);
                                    firstplayerArray.add(player21);
                                    firstplayerArray.add(player12);
                                    firstplayerArray.add(player13);
                                    firstplayerArray.add(player20);
                                    firstplayerArray.add(player29);
                                    firstplayerArray.add(player4);
                                    firstplayerArray.add(player3);
                                    firstplayerArray.add(player30);
                                    firstplayerArray.add(player19);
                                    firstplayerArray.add(player14);
                                    firstplayerArray.add(player11);
                                    firstplayerArray.add(player22);
                                    firstplayerArray.add(player27);
                                    firstplayerArray.add(player6);
                                    firstplayerArray.add(player7);
                                    firstplayerArray.add(player26);
                                    firstplayerArray.add(player23);
                                    firstplayerArray.add(player10);
                                    firstplayerArray.add(player15);
                                    firstplayerArray.add(player18);
                                    firstplayerArray.add(player31);
                                    firstplayerArray.add(player2);

                                }



                                // For 64 each pair adds up to 65, from 1 v 64 at the top to 63 v 2
                                // at the bottom.
                                if (players == 64) {
                                    Players player1 = playersList.get(0);
                                    Players player2 = playersList.get(1);
                                    Players player3 = playersList.get(2);
                                    Players player4 = playersList.get(3);
                                    Players player5 = playersList.get(4);
                                    Players player6 = playersList.get(5);
                                    Players player7 = playersList.get(6);
                                    Players player8 = playersList.get(7);
                                    Players player9 = playersList.get(8);
                                    Players player10 = playersList.get(9);
                                    Players player11 = playersList.get(10);
                                    Players player12 = playersList.get(11);
                                    Players player13 = playersList.get(12);
                                    Players player14 = playersList.get(13);
                                    Players player15 = playersList.get(14);
                                    Players player16 = playersList.get(15);
                                    Players player17 = playersList.get(16);
                                    Players player18 = playersList.get(17);
                                    Players player19 = playersList.get(18);
                                    Players player20 = playersList.get(19);
                                    Players player21 = playersList.get(20);
                                    Players player22 = playersList.get(21);
                                    Players player23 = playersList.get(22);
                                    Players player24 = playersList.get(23);
                                    Players player25 = playersList.get(24);
                                    Players player26 = playersList.get(25);
                                    Players player27 = playersList.get(26);
                                    Players player28 = playersList.get(27);
                                    Players player29 = playersList.get(28);
                                    Players player30 = playersList.get(29);
                                    Players player31 = playersList.get(30);
                                    Players player32 = playersList.get(31);
                                    Players player33 = playersList.get(32);
                                    Players player34 = playersList.get(33);
                                    Players player35 = playersList.get(34);
                                    Players player36 = playersList.get(35);
                                    Players player37 = playersList.get(36);
                                    Players player38 = playersList.get(37);
                                    Players player39 = playersList.get(38);
                                    Players player40 = playersList.get(39);
                                    Players player41 = playersList.get(40);
                                    Players player42 = playersList.get(41);
                                    Players player43 = playersList.get(42);
                                    Players player44 = playersList.get(43);
                                    Players player45 = playersList.get(44);
                                    Players player46 = playersList.get(45);
                                    Players player47 = playersList.get(46);
                                    Players player48 = playersList.get(47);
                                    Players player49 = playersList.get(48);
                                    Players player50 = playersList.get(49);
                                    Players player51 = playersList.get(50);
                                    Players player52 = playersList.get(51);
                                    Players player53 = playersList.get(52);
                                    Players player54 = playersList.get(53);
                                    Players player55 = playersList.get(54);
                                    Players player56 = playersList.get(55);
                                    Players player57 = playersList.get(56);
                                    Players player58 = playersList.get(57);
                                    Players player59 = playersList.get(58);
                                    Players player60 = playersList.get(59);
                                    Players player61 = playersList.get(60);
                                    Players player62 = playersList.get(61);
                                    Players player63 = playersList.get(62);
                                    Players player64 = playersList.get(63);

                                    firstplayerArray.add(player1);
                                    firstplayerArray.add(player64);
                                    firstplayerArray.add(player33);
                                    firstplayerArray.add(player32);
                                    firstplayerArray.add(player17);
                                    firstplayerArray.add(player48);
                                    firstplayerArray.add(player49);
                                    firstplayerArray.add(player16);
                                    firstplayerArray.add(player9);
                                    firstplayerArray.add(player56);
                                    firstplayerArray.add(player41);
                                    firstplayerArray.add(player24);
                                    firstplayerArray.add(player25);
                                    firstplayerArray.add(player40);
                                    firstplayerArray.add(player57);
                                    firstplayerArray.add(player8);
                                    firstplayerArray.add(player5);
                                    firstplayerArray.add(player60);
                                    firstplayerArray.add(player37);
                                    firstplayerArray.add(player28);
                                    firstplayerArray.add(player21);
                                    firstplayerArray.add(player44);
                                    firstplayerArray.add(player53);
                                    firstplayerArray.add(player12);
                                    firstplayerArray.add(player13);
                                    firstplayerArray.add(player52);
                                    firstplayerArray.add(player45);
                                    firstplayerArray.add(player20);
                                    firstplayerArray.add(player29);
                                    firstplayerArray.add(player36);
                                    firstplayerArray.add(player61);
                                    firstplayerArray.add(player4);
                                    firstplayerArray.add(player3);
                                    firstplayerArray.add(player62);
                                    firstplayerArray.add(player35);
                                    firstplayerArray.add(player30);
                                    firstplayerArray.add(player19);
                                    firstplayerArray.add(player46);
                                    firstplayerArray.add(player51);
                                    firstplayerArray.add(player14);
                                    firstplayerArray.add(player11);
                                    firstplayerArray.add(player54);
                                    firstplayerArray.add(player43);
                                    firstplayerArray.add(player22);
                                    firstplayerArray.add(player27);
                                    firstplayerArray.add(player38);
                                    firstplayerArray.add(player59);
                                    firstplayerArray.add(player6);
                                    firstplayerArray.add(player7);
                                    firstplayerArray.add(player58);
                                    firstplayerArray.add(player39);
                                    firstplayerArray.add(player26);
                                    firstplayerArray.add(player23);
                                    firstplayerArray.add(player42);
                                    firstplayerArray.add(player55);
                                    firstplayerArray.add(player10);
                                    firstplayerArray.add(player15);
                                    firstplayerArray.add(player50);
                                    firstplayerArray.add(player47);
                                    firstplayerArray.add(player18);
                                    firstplayerArray.add(player31);
                                    firstplayerArray.add(player34);
                                    firstplayerArray.add(player63);
                                    firstplayerArray.add(player2);

                                }

                            } else {
                                // A league takes the first ten seeds in order, so it needs at
                                // least ten season players; any beyond ten are left out.
                                Players player1 = playersList.get(0);
                                Players player2 = playersList.get(1);
                                Players player3 = playersList.get(2);
                                Players player4 = playersList.get(3);
                                Players player5 = playersList.get(4);
                                Players player6 = playersList.get(5);
                                Players player7 = playersList.get(6);
                                Players player8 = playersList.get(7);
                                Players player9 = playersList.get(8);
                                Players player10 = playersList.get(9);

                                firstplayerArray.add(player1);
                                firstplayerArray.add(player2);
                                firstplayerArray.add(player3);
                                firstplayerArray.add(player4);
                                firstplayerArray.add(player5);
                                firstplayerArray.add(player6);
                                firstplayerArray.add(player7);
                                firstplayerArray.add(player8);
                                firstplayerArray.add(player9);
                                firstplayerArray.add(player10);
                            }

                            // Shuffling after seeding drops the seeded layout, so a random draw
                            // ignores the standings; leagues never shuffle, because random was
                            // cleared for them.
                            if(random){
                                Collections.shuffle(firstplayerArray, new Random());
                                System.out.println(Arrays.toString(firstplayerArray.toArray()));
                            }

                            // Date stored on every generated row, as yyyy-MM-dd in the device's
                            // default time zone.
                            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                            Date now = new Date();
                            String strDate = sdfDate.format(now);

                            // threevisible is true only without single dart entry and when
                            // double-in and finish tracking are not both on: doublein true with
                            // trackfinishes false gives true, all three false gives true, doublein
                            // and trackfinishes both true gives false.
                            boolean use3 = !singledarton && (!doublein || !trackfinishes);


                            if(!league) {
                                Log.w("non league code", "non");
                                // One ContentValues is reused for every row; within a branch each
                                // row writes the same keys, and nonhandi does not change during
                                // the loop, so no value carries over from the previous match.
                                ContentValues contentvalues = new ContentValues();

                                {

                                    // counter steps by two through the ordered list, pairing
                                    // entries counter and counter+1 and storing counter as the
                                    // match position: 0, 2, 4 and so on.
                                    for (int counter = 0; counter < firstplayerArray.size(); counter = counter + 2) {
                                        // flipPlayers finds rows by this id.
                                        String matchid = TournamentMatchesActivity.matchId(counter);


                                        if (nonhandi == false) {
                                            Log.w("non cricket", "non" + counter);


                                            Players player1 = firstplayerArray.get(counter);
                                            Players player2 = firstplayerArray.get(counter + 1);

                                            contentvalues.put("matchid", matchid);
                                            contentvalues.put("activeplayer", 2);
                                            contentvalues.put("scoreone", -1);
                                            contentvalues.put("scoretwo", -1);
                                            contentvalues.put("scorethree", -1);
                                            contentvalues.put("threwfirstleg", 2);
                                            contentvalues.put("threwfirstset", 2);
                                            contentvalues.put("p1playerid", player1.getRecord());
                                            contentvalues.put("p1remaining", starting);
                                            contentvalues.put("p1sets", p1sets);
                                            contentvalues.put("p1legs", p1legs);
                                            contentvalues.put("p1dartsleg", p1dartsleg);
                                            contentvalues.put("p1totaldarts", p1totaldarts);
                                            contentvalues.put("p1totalscore", p1totalscore);
                                            contentvalues.put("p1totaldarts9", p1totaldarts9);
                                            contentvalues.put("p1totalscore9", p1totalscore9);
                                            contentvalues.put("p1lastscore", p1lastscore);
                                            contentvalues.put("p1lastscore1", p1lastscore1);
                                            contentvalues.put("p1lastscore2", p1lastscore2);
                                            contentvalues.put("p1lastscore3", p1lastscore3);
                                            contentvalues.put("p1lastscore4", p1lastscore4);
                                            contentvalues.put("p1sixties", p1sixties);
                                            contentvalues.put("p1hundreds", p1hundreds);
                                            contentvalues.put("p1hundredforties", p1hundredforties);
                                            contentvalues.put("p1hundredeighties", p1hundredeighties);
                                            contentvalues.put("p1highestscore", p1highestscore);
                                            contentvalues.put("p1highestout", p1doubleshit);
                                            contentvalues.put("p1doubleshit", p1doubleshit);
                                            contentvalues.put("p1totaldoubles", p1totaldoubles);
                                            contentvalues.put("p1bestleg", p1bestleg);
                                            contentvalues.put("p1legsagainst", p1legsagainst);
                                            contentvalues.put("p2playerid", player2.getRecord());
                                            contentvalues.put("p2remaining", starting);
                                            contentvalues.put("p2sets", p2sets);
                                            contentvalues.put("p2legs", p2legs);
                                            contentvalues.put("p2dartsleg", p2dartsleg);
                                            contentvalues.put("p2totaldarts", p2totaldarts);
                                            contentvalues.put("p2totalscore", p2totalscore);
                                            contentvalues.put("p2totaldarts9", p2totaldarts9);
                                            contentvalues.put("p2totalscore9", p2totalscore9);
                                            contentvalues.put("p2lastscore", p2lastscore);
                                            contentvalues.put("p2lastscore1", p2lastscore1);
                                            contentvalues.put("p2lastscore2", p2lastscore2);
                                            contentvalues.put("p2lastscore3", p2lastscore3);
                                            contentvalues.put("p2lastscore4", p2lastscore4);
                                            contentvalues.put("p2sixties", p2sixties);
                                            contentvalues.put("p2hundreds", p2hundreds);
                                            contentvalues.put("p2hundredforties", p2hundredforties);
                                            contentvalues.put("p2hundredeighties", p2hundredeighties);
                                            contentvalues.put("p2highestscore", p2highestscore);
                                            contentvalues.put("p2highestout", p2doubleshit);
                                            contentvalues.put("p2doubleshit", p2doubleshit);
                                            contentvalues.put("p2totaldoubles", p2totaldoubles);
                                            contentvalues.put("p2bestleg", p2bestleg);
                                            contentvalues.put("p2legsagainst", p2legsagainst);
                                            contentvalues.put("primaryrecord", primaryrecord);
                                            // winning is the first-round target chosen from the
                                            // field size above.
                                            contentvalues.put("winning", winning);
                                            contentvalues.put("starting", starting);
                                            contentvalues.put("format", format);
                                            contentvalues.put("tiebreak", tiebreak);
                                            contentvalues.put("tiebreakinprogress", 0);
                                            contentvalues.put("singledarton", singledarton);
                                            contentvalues.put("trackfinishes", trackfinishes);
                                            contentvalues.put("threwfirst", 0);
                                            contentvalues.put("date", strDate);
                                            contentvalues.put("inprogress", 2);
                                            contentvalues.put("doublein", doublein);

                                            // playcomp is 0 only when both players have handicap
                                            // 0, the computer level read from seasonplayers.
                                            if (player1.getHandicap() == 0 && player2.getHandicap() == 0) {
                                                contentvalues.put("playcomp", 0);
                                            } else {
                                                contentvalues.put("playcomp", 1);
                                            }

                                            contentvalues.put("cpushot", 0);
                                            contentvalues.put("threevisible", use3);
                                            contentvalues.put("number1", proscore);
                                            contentvalues.put("tournamentid", tournamentid);
                                            // Every generated knockout match is level 1 whatever
                                            // the field size; the payout pass in onResume shifts
                                            // smaller fields back onto the 64-player scale.
                                            contentvalues.put("tournamentlevel", 1);
                                            // Seeds are the standings positions set above, so they
                                            // run from 1 to the number of season players.
                                            contentvalues.put("p1seed", Integer.parseInt(player1.getSurname()));
                                            contentvalues.put("p2seed", Integer.parseInt(player2.getSurname()));

                                            contentvalues.put("position", counter);

                                            contentvalues.put("p1starting", starting);
                                            contentvalues.put("p2starting", starting);

                                            // SQLite table names are not case-sensitive, so this
                                            // is the same table the queries call matchesprogress.
                                            mainDb.insert("MATCHESPROGRESS", null, contentvalues);
                                        } else {
                                            Log.w("cricket", "non" + counter);


                                            Players player1 = firstplayerArray.get(counter);
                                            Players player2 = firstplayerArray.get(counter + 1);

                                            contentvalues.put("matchid", matchid);
                                            contentvalues.put("activeplayer", 2);
                                            contentvalues.put("threwfirstleg", 2);
                                            contentvalues.put("threwfirstset", 2);
                                            contentvalues.put("p1playerid", player1.getRecord());
                                            contentvalues.put("p1sets", p1sets);
                                            contentvalues.put("p1legs", p1legs);
                                            contentvalues.put("p1dartsleg", -45);
                                            contentvalues.put("p1lastscore2", -48);
                                            contentvalues.put("p1totalscore", -51);
                                            contentvalues.put("p1totaldarts9", -54);
                                            contentvalues.put("p1totalscore9", -57);
                                            contentvalues.put("p1lastscore", -60);
                                            contentvalues.put("p1lastscore1", -75);
                                            contentvalues.put("p2playerid", player2.getRecord());
                                            contentvalues.put("p2sets", p2sets);
                                            contentvalues.put("p2legs", p2legs);
                                            contentvalues.put("p2dartsleg", -45);
                                            contentvalues.put("p2lastscore2", -48);
                                            contentvalues.put("p2totalscore", -51);
                                            contentvalues.put("p2totaldarts9", -54);
                                            contentvalues.put("p2totalscore9", -57);
                                            contentvalues.put("p2lastscore", -60);
                                            contentvalues.put("p2lastscore1", -75);
                                            contentvalues.put("primaryrecord", primaryrecord);
                                            contentvalues.put("winning", winning);
                                            // This layout stores -1 as the row's starting value
                                            // whatever the tournament row held.
                                            contentvalues.put("starting", -1);
                                            contentvalues.put("format", format);
                                            contentvalues.put("tiebreak", tiebreak);
                                            contentvalues.put("tiebreakinprogress", 0);
                                            contentvalues.put("threwfirst", 0);
                                            contentvalues.put("date", strDate);
                                            contentvalues.put("inprogress", 2);

                                            if (player1.getHandicap() == 0 && player2.getHandicap() == 0) {
                                                contentvalues.put("playcomp", 0);
                                            } else {
                                                contentvalues.put("playcomp", 1);
                                            }

                                            contentvalues.put("p1totaldarts", 0);
                                            contentvalues.put("p2totaldarts", 0);
                                            contentvalues.put("tournamentid", tournamentid);
                                            contentvalues.put("tournamentlevel", 1);
                                            contentvalues.put("p1seed", Integer.parseInt(player1.getSurname()));
                                            contentvalues.put("p2seed", Integer.parseInt(player2.getSurname()));
                                            contentvalues.put("position", counter);
                                            contentvalues.put("p15mr", 0);
                                            contentvalues.put("p16mr", 0);
                                            contentvalues.put("p17mr", 0);
                                            contentvalues.put("p18mr", 0);
                                            contentvalues.put("p19mr", 0);
                                            contentvalues.put("p13bull", 0);
                                            contentvalues.put("p14bull", 0);
                                            contentvalues.put("p15bull", 0);
                                            contentvalues.put("p16bull", 0);

                                            contentvalues.put("p25mr", 0);
                                            contentvalues.put("p26mr", 0);
                                            contentvalues.put("p27mr", 0);
                                            contentvalues.put("p28mr", 0);
                                            contentvalues.put("p29mr", 0);
                                            contentvalues.put("p23bull", 0);
                                            contentvalues.put("p24bull", 0);
                                            contentvalues.put("p25bull", 0);
                                            contentvalues.put("p26bull", 0);
                                            contentvalues.put("p1totaldarts", 0);
                                            contentvalues.put("p2totaldarts", 0);
                                            contentvalues.put("number1", 0);
                                            contentvalues.put("p2rounds", 0);
                                            contentvalues.put("p1rounds", 0);
                                            contentvalues.put("p1marks", 0);
                                            contentvalues.put("p2marks", 0);
                                            contentvalues.put("doublein", 0);
                                            contentvalues.put("P1BULLMARKS", 0);
                                            contentvalues.put("P2BULLMARKS", 0);

                                            mainDb.insert("MATCHESPROGRESS", null, contentvalues);
                                        }
                                    }

                                    // Runs once after all first-round rows exist; it scans every
                                    // match of the tournament and moves computer players to the p2
                                    // side.
                                    flipPlayers(tournamentid);

                                }


                            }

                            else {

                                // League insert: the schedule is built first in matchesArray, then
                                // written in one pass with the same two row layouts.
                                ContentValues contentvalues = new ContentValues();
                                Log.w("league code", "leaguw");

                                // an odd number of players gets a free week opponent
                                if (firstplayerArray.size() % 2 != 0) {
                                    Log.w("ADD FREE WEEK:", "free");
                                    // The free week opponent is the players row with computer 4;
                                    // if several exist, the last one returned is used.
                                    Cursor freecursor = mainDb.rawQuery("select rowid from players where computer = 4", null);
                                    String freeid = "";
                                    if (freecursor.moveToFirst()) {
                                        do {
                                            freeid = freecursor.getString(0);
                                        }
                                        while (freecursor.moveToNext());
                                    }
                                    freecursor.close();
                                    // It goes first so the fixed opening fixture below pairs it
                                    // with the last entry; its seed text WEEK is not numeric, so
                                    // it gets seed 0.
                                    firstplayerArray.add(0, new Players("FREE", "WEEK", 4, "computer", "flag", freeid));
                                }

                                // round robin: each week is filled with random pairings, a stuck week is dropped and
                                // retried, and after 1000 attempts the whole schedule starts again
                                for (int week = 0; week < firstplayerArray.size() - 1; week++) {
                                    // A league of n entries, n even after the free week, plays n-1
                                    // weeks of n/2 matches, so every pair meets once: 10 entries
                                    // give 9 weeks of 5, 45 matches in all.
                                    int matchesperweek = firstplayerArray.size() / 2;
                                    List<MatchesTourn> weekmatches = new ArrayList<>();
                                    int weeknumber = week + 1;
                                    // attempts counts picks across every retry of the current
                                    // week; it resets only at a new week or a full restart.
                                    int attempts = 0;

                                    while (weekmatches.size() < matchesperweek) {
                                        // Whenever no fixture exists, at the start or after a
                                        // restart, the first and last entries are paired in week 1
                                        // before any random pick; weekmatches gets its own copy so
                                        // that week counts it.
                                        if (matchesArray.size() == 0) {
                                            Players player1 = firstplayerArray.get(0);
                                            Players player2 = firstplayerArray.get(firstplayerArray.size() - 1);
                                            int seed1;
                                            // Seeds come from numeric seed text, except that 100
                                            // is treated like a non-number and becomes seed 0.
                                            if (player1.getSurname().matches("\\d+") && Integer.parseInt(player1.getSurname()) != 100) {
                                                seed1 = Integer.parseInt(player1.getSurname());
                                            } else {
                                                seed1 = 0;
                                            }
                                            int seed2;
                                            if (player2.getSurname().matches("\\d+") && Integer.parseInt(player2.getSurname()) != 100) {
                                                seed2 = Integer.parseInt(player2.getSurname());
                                            } else {
                                                seed2 = 0;
                                            }
                                            // Two separate MatchesTourn objects are built, one for
                                            // the whole schedule and one for this week's count;
                                            // the handicap arguments carry the computer levels
                                            // read back through getP1complevel and getP2complevel.
                                            matchesArray.add(new MatchesTourn(seed1, seed2, player1.getRecord(), player2.getRecord(),
                                                    player1.getHandicap(), player2.getHandicap(), 1, 0, seed1, seed2));
                                            weekmatches.add(new MatchesTourn(seed1, seed2, player1.getRecord(), player2.getRecord(),
                                                    player1.getHandicap(), player2.getHandicap(), 1, 0, seed1, seed2));
                                        }

                                        int picks = 0;
                                        // Each pick chooses a random first player and scans
                                        // candidates from the end of the list; the first partner
                                        // without a clash makes a match, after which that player
                                        // clashes with every later candidate, so one pick adds at
                                        // most one match.
                                        while (picks < firstplayerArray.size()) {
                                            attempts = attempts + 1;
                                            if (attempts <= 1000) {
                                                Players player1 = firstplayerArray.get(new Random().nextInt(firstplayerArray.size()));
                                                for (int y = 0; y < firstplayerArray.size(); y++) {
                                                    Players player2 = firstplayerArray.get(firstplayerArray.size() - 1 - y);
                                                    boolean clash = false;
                                                    if (player2.equals(player1)) {
                                                        clash = true;
                                                    } else {
                                                        for (int m = 0; m < matchesArray.size(); m++) {
                                                            MatchesTourn tourn = matchesArray.get(m);
                                                            // A pair clashes if either player already plays in
                                                            // this week, or if the two have met in any earlier
                                                            // week in either order.
                                                            if (((tourn.getP1nameid().equals(player1.getRecord())
                                                                    || tourn.getP2nameid().equals(player1.getRecord()))
                                                                    && tourn.getWeek() == weeknumber)
                                                                    || ((tourn.getP1nameid().equals(player2.getRecord())
                                                                    || tourn.getP2nameid().equals(player2.getRecord()))
                                                                    && tourn.getWeek() == weeknumber)
                                                                    || (tourn.getP1nameid().equals(player1.getRecord())
                                                                    && tourn.getP2nameid().equals(player2.getRecord()))
                                                                    || (tourn.getP1nameid().equals(player2.getRecord())
                                                                    && tourn.getP2nameid().equals(player1.getRecord()))) {
                                                                clash = true;
                                                            }
                                                        }
                                                    }
                                                    if (!clash) {
                                                        int seed1;
                                                        if (player1.getSurname().matches("\\d+") && Integer.parseInt(player1.getSurname()) != 100) {
                                                            seed1 = Integer.parseInt(player1.getSurname());
                                                        } else {
                                                            seed1 = 0;
                                                        }
                                                        int seed2;
                                                        if (player2.getSurname().matches("\\d+") && Integer.parseInt(player2.getSurname()) != 100) {
                                                            seed2 = Integer.parseInt(player2.getSurname());
                                                        } else {
                                                            seed2 = 0;
                                                        }
                                                        matchesArray.add(new MatchesTourn(seed1, seed2, player1.getRecord(), player2.getRecord(),
                                                                player1.getHandicap(), player2.getHandicap(), weeknumber, 0, seed1, seed2));
                                                        weekmatches.add(new MatchesTourn(seed1, seed2, player1.getRecord(), player2.getRecord(),
                                                                player1.getHandicap(), player2.getHandicap(), weeknumber, 0, seed1, seed2));
                                                    }
                                                }
                                                // Each round of picks tries as many random first
                                                // players as there are entries before the week is
                                                // checked.
                                                picks = picks + 1;
                                            } else {
                                                // After 1000 picks in one week the whole schedule is
                                                // thrown away and building starts again at week one;
                                                // week becomes 0 because the for loop is not
                                                // advanced here, and the while loop goes on filling
                                                // week one.
                                                weekmatches.clear();
                                                matchesArray.clear();
                                                week = 0;
                                                attempts = 0;
                                                weeknumber = 1;
                                                break;
                                            }
                                        }

                                        // A week that could not be filled is removed from the
                                        // schedule and retried with fresh random picks; the weeks
                                        // before it stay.
                                        if (weekmatches.size() < matchesperweek) {
                                            List<MatchesTourn> weekremove = new ArrayList<>();
                                            for (int m = 0; m < matchesArray.size(); m++) {
                                                MatchesTourn tourn = matchesArray.get(m);
                                                if (tourn.getWeek() == weeknumber) {
                                                    weekremove.add(tourn);
                                                }
                                            }
                                            for (int r = 0; r < weekremove.size(); r++) {
                                                MatchesTourn tourn = weekremove.get(r);
                                                for (int m = 0; m < matchesArray.size(); m++) {
                                                    if (tourn.equals(matchesArray.get(m))) {
                                                        matchesArray.remove(m);
                                                    }
                                                }
                                            }
                                            weekmatches.clear();
                                        }
                                    }
                                    // Clearing here starts the next week's count from zero; the
                                    // fixtures themselves stay in matchesArray.
                                    weekmatches.clear();
                                }

                                // Rows are written in schedule order, with position as the index
                                // in matchesArray and tournamentlevel holding the week number.
                                for (int position = 0; position < matchesArray.size(); position++) {
                                    String matchid = TournamentMatchesActivity.matchId(position);
                                    MatchesTourn tourn = matchesArray.get(position);
                                    // the computer player goes second
                                    boolean flip = ((tourn.getP1complevel() == 3 || tourn.getP1complevel() == 4
                                            || tourn.getP1complevel() == 1) && tourn.getP2complevel() == 0)
                                            || (tourn.getP1complevel() == 4 && tourn.getP2complevel() == 3)
                                            || tourn.getP1complevel() == 4;

                                    // Same two layouts as the knockout insert; the league rows
                                    // also carry the draw flag and always store tiebreak 0.
                                    if (nonhandi == false) {
                                        contentvalues.put("matchid", matchid);
                                        contentvalues.put("activeplayer", 2);
                                        contentvalues.put("scoreone", -1);
                                        contentvalues.put("scoretwo", -1);
                                        contentvalues.put("scorethree", -1);
                                        contentvalues.put("threwfirstleg", 2);
                                        contentvalues.put("threwfirstset", 2);
                                        // When flip holds, ids and seeds swap sides together: a p1
                                        // at level 4 always moves, and a p1 at 1 or 3 moves
                                        // against a level 0 player, so the free week entry always
                                        // ends up as p2.
                                        if (!flip) {
                                            contentvalues.put("p1playerid", tourn.getP1nameid());
                                            contentvalues.put("p2playerid", tourn.getP2nameid());
                                            contentvalues.put("p1seed", tourn.getP1seed());
                                            contentvalues.put("p2seed", tourn.getP2seed());
                                        } else {
                                            contentvalues.put("p1playerid", tourn.getP2nameid());
                                            contentvalues.put("p2playerid", tourn.getP1nameid());
                                            contentvalues.put("p1seed", tourn.getP2seed());
                                            contentvalues.put("p2seed", tourn.getP1seed());
                                        }
                                        contentvalues.put("p1remaining", starting);
                                        contentvalues.put("p1sets", p1sets);
                                        contentvalues.put("p1legs", p1legs);
                                        contentvalues.put("p1dartsleg", p1dartsleg);
                                        contentvalues.put("p1totaldarts", p1totaldarts);
                                        contentvalues.put("p1totalscore", p1totalscore);
                                        contentvalues.put("p1totaldarts9", p1totaldarts9);
                                        contentvalues.put("p1totalscore9", p1totalscore9);
                                        contentvalues.put("p1lastscore", p1lastscore);
                                        contentvalues.put("p1lastscore1", p1lastscore1);
                                        contentvalues.put("p1lastscore2", p1lastscore2);
                                        contentvalues.put("p1lastscore3", p1lastscore3);
                                        contentvalues.put("p1lastscore4", p1lastscore4);
                                        contentvalues.put("p1sixties", p1sixties);
                                        contentvalues.put("p1hundreds", p1hundreds);
                                        contentvalues.put("p1hundredforties", p1hundredforties);
                                        contentvalues.put("p1hundredeighties", p1hundredeighties);
                                        contentvalues.put("p1highestscore", p1highestscore);
                                        contentvalues.put("p1highestout", p1doubleshit);
                                        contentvalues.put("p1doubleshit", p1doubleshit);
                                        contentvalues.put("p1totaldoubles", p1totaldoubles);
                                        contentvalues.put("p1bestleg", p1bestleg);
                                        contentvalues.put("p1legsagainst", p1legsagainst);
                                        contentvalues.put("p2remaining", starting);
                                        contentvalues.put("p2sets", p2sets);
                                        contentvalues.put("p2legs", p2legs);
                                        contentvalues.put("p2dartsleg", p2dartsleg);
                                        contentvalues.put("p2totaldarts", p2totaldarts);
                                        contentvalues.put("p2totalscore", p2totalscore);
                                        contentvalues.put("p2totaldarts9", p2totaldarts9);
                                        contentvalues.put("p2totalscore9", p2totalscore9);
                                        contentvalues.put("p2lastscore", p2lastscore);
                                        contentvalues.put("p2lastscore1", p2lastscore1);
                                        contentvalues.put("p2lastscore2", p2lastscore2);
                                        contentvalues.put("p2lastscore3", p2lastscore3);
                                        contentvalues.put("p2lastscore4", p2lastscore4);
                                        contentvalues.put("p2sixties", p2sixties);
                                        contentvalues.put("p2hundreds", p2hundreds);
                                        contentvalues.put("p2hundredforties", p2hundredforties);
                                        contentvalues.put("p2hundredeighties", p2hundredeighties);
                                        contentvalues.put("p2highestscore", p2highestscore);
                                        contentvalues.put("p2highestout", p2doubleshit);
                                        contentvalues.put("p2doubleshit", p2doubleshit);
                                        contentvalues.put("p2totaldoubles", p2totaldoubles);
                                        contentvalues.put("p2bestleg", p2bestleg);
                                        contentvalues.put("p2legsagainst", p2legsagainst);
                                        contentvalues.put("primaryrecord", primaryrecord);
                                        contentvalues.put("winning", winning);
                                        contentvalues.put("starting", starting);
                                        contentvalues.put("format", format);
                                        contentvalues.put("tiebreak", 0);
                                        contentvalues.put("tiebreakinprogress", 0);
                                        contentvalues.put("singledarton", singledarton);
                                        contentvalues.put("trackfinishes", trackfinishes);
                                        contentvalues.put("threwfirst", 0);
                                        contentvalues.put("date", strDate);
                                        contentvalues.put("inprogress", 2);
                                        contentvalues.put("doublein", doublein);

                                        // playcomp uses the MatchesTourn computer levels, so any
                                        // fixture with the free week entry counts as involving the
                                        // computer.
                                        if (tourn.getP1complevel() == 0 && tourn.getP2complevel() == 0) {
                                            contentvalues.put("playcomp", 0);
                                        } else {
                                            contentvalues.put("playcomp", 1);
                                        }

                                        contentvalues.put("cpushot", 0);
                                        contentvalues.put("threevisible", use3);
                                        contentvalues.put("number1", proscore);
                                        contentvalues.put("tournamentid", tournamentid);
                                        // The week number is the match level, so all week 1
                                        // fixtures share level 1.
                                        contentvalues.put("tournamentlevel", tourn.getWeek());
                                        contentvalues.put("position", position);
                                        contentvalues.put("p1starting", starting);
                                        contentvalues.put("p2starting", starting);
                                        // draw holds the tiebreak column of a league tournament,
                                        // as set when the settings were read.
                                        contentvalues.put("draw", draw);
                                        mainDb.insert("MATCHESPROGRESS", null, contentvalues);
                                    } else {
                                        contentvalues.put("matchid", matchid);
                                        contentvalues.put("activeplayer", 2);
                                        contentvalues.put("threwfirstleg", 2);
                                        contentvalues.put("threwfirstset", 2);
                                        if (!flip) {
                                            contentvalues.put("p1playerid", tourn.getP1nameid());
                                            contentvalues.put("p2playerid", tourn.getP2nameid());
                                            contentvalues.put("p1seed", tourn.getP1seed());
                                            contentvalues.put("p2seed", tourn.getP2seed());
                                        } else {
                                            contentvalues.put("p1playerid", tourn.getP2nameid());
                                            contentvalues.put("p2playerid", tourn.getP1nameid());
                                            contentvalues.put("p1seed", tourn.getP2seed());
                                            contentvalues.put("p2seed", tourn.getP1seed());
                                        }
                                        contentvalues.put("p1sets", p1sets);
                                        contentvalues.put("p1legs", p1legs);
                                        contentvalues.put("p1dartsleg", -45);
                                        contentvalues.put("p1lastscore2", -48);
                                        contentvalues.put("p1totalscore", -51);
                                        contentvalues.put("p1totaldarts9", -54);
                                        contentvalues.put("p1totalscore9", -57);
                                        contentvalues.put("p1lastscore", -60);
                                        contentvalues.put("p1lastscore1", -75);
                                        contentvalues.put("p2sets", p2sets);
                                        contentvalues.put("p2legs", p2legs);
                                        contentvalues.put("p2dartsleg", -45);
                                        contentvalues.put("p2lastscore2", -48);
                                        contentvalues.put("p2totalscore", -51);
                                        contentvalues.put("p2totaldarts9", -54);
                                        contentvalues.put("p2totalscore9", -57);
                                        contentvalues.put("p2lastscore", -60);
                                        contentvalues.put("p2lastscore1", -75);
                                        contentvalues.put("primaryrecord", primaryrecord);
                                        contentvalues.put("winning", winning);
                                        contentvalues.put("starting", -1);
                                        contentvalues.put("format", format);
                                        contentvalues.put("tiebreak", 0);
                                        contentvalues.put("tiebreakinprogress", 0);
                                        contentvalues.put("threwfirst", 0);
                                        contentvalues.put("date", strDate);
                                        contentvalues.put("inprogress", 2);

                                        if (tourn.getP1complevel() == 0 && tourn.getP2complevel() == 0) {
                                            contentvalues.put("playcomp", 0);
                                        } else {
                                            contentvalues.put("playcomp", 1);
                                        }

                                        contentvalues.put("p1totaldarts", 0);
                                        contentvalues.put("p2totaldarts", 0);
                                        contentvalues.put("tournamentid", tournamentid);
                                        contentvalues.put("tournamentlevel", tourn.getWeek());
                                        contentvalues.put("position", position);
                                        contentvalues.put("p15mr", 0);
                                        contentvalues.put("p16mr", 0);
                                        contentvalues.put("p17mr", 0);
                                        contentvalues.put("p18mr", 0);
                                        contentvalues.put("p19mr", 0);
                                        contentvalues.put("p13bull", 0);
                                        contentvalues.put("p14bull", 0);
                                        contentvalues.put("p15bull", 0);
                                        contentvalues.put("p16bull", 0);

                                        contentvalues.put("p25mr", 0);
                                        contentvalues.put("p26mr", 0);
                                        contentvalues.put("p27mr", 0);
                                        contentvalues.put("p28mr", 0);
                                        contentvalues.put("p29mr", 0);
                                        contentvalues.put("p23bull", 0);
                                        contentvalues.put("p24bull", 0);
                                        contentvalues.put("p25bull", 0);
                                        contentvalues.put("p26bull", 0);
                                        contentvalues.put("p1totaldarts", 0);
                                        contentvalues.put("p2totaldarts", 0);
                                        contentvalues.put("number1", 0);
                                        contentvalues.put("p2rounds", 0);
                                        contentvalues.put("p1rounds", 0);
                                        contentvalues.put("p1marks", 0);
                                        contentvalues.put("p2marks", 0);
                                        contentvalues.put("doublein", 0);
                                        contentvalues.put("P1BULLMARKS", 0);
                                        contentvalues.put("P2BULLMARKS", 0);
                                        contentvalues.put("draw", draw);
                                        mainDb.insert("MATCHESPROGRESS", null, contentvalues);
                                    }
                                }

                            }

                            // The match list opens only after every row is inserted; the else
                            // below opens it directly when a draw already exists.
                            startActivity(TournamentMatchesActivity.newIntent(SeasonsTournamentViewActivity.this, tournamentid));


                        }
                        else {
                            startActivity(TournamentMatchesActivity.newIntent(SeasonsTournamentViewActivity.this, tournamentid));
                        }

                }

            }

        else {
            // Unpaid users are offered the purchase; nothing is drawn or opened.
            purchase();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Get the menu inflater
        MenuInflater menuInflater = getMenuInflater();

        // Inflate menu from XML resource
        menuInflater.inflate(R.menu.seasonstournamentsview_menu, menu);

        // money_list is shown only for a tournament whose inprogress is 0; before onResume reads
        // the row the field's default 0 applies, and onResume's invalidateOptionsMenu rebuilds the
        // menu with the stored value.
        if(inprogress == 0){
            menu.findItem(R.id.money_list).setVisible(true);
        }
        else{
            menu.findItem(R.id.money_list).setVisible(false);
        }

        // Return true
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When player clicks Game On!

        if (menuItem.getItemId() == R.id.game_on) {
// Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            // The tap time is recorded before gameOnAction runs, so a second tap less than 1000 ms
            // later is swallowed.
            mLastClickTime = SystemClock.elapsedRealtime();
            gameOnAction();


            return true;
        } else if(menuItem.getItemId() == R.id.money_list){

// Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
         // Opens the season money list for this tournament id; the item is only visible when
         // inprogress is 0.
         startActivity(SeasonsMoneyListActivity.newIntent(SeasonsTournamentViewActivity.this, tournamentid, ""));

            return true;
        }

        // Any other item, including the up arrow, goes to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Called once the map requested in onCreate is ready. location is read here, and onCreate sets
     * it before calling getMapAsync; each known city name selects fixed coordinates.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // unknown locations fall back to Newcastle
        double lattitude = 54.97328;
        double longitude = -1.61396;


        // Matching uses equals, so the stored venue must match the upper-case name exactly; London
        // in mixed case, for example, falls through to the default.
        if(location.equals("NEWCASTLE")){
            lattitude = 54.97328;
            longitude = -1.61396;
        }
        else{

            if(location.equals("BLACKPOOL")){
                lattitude = 53.825884;
                longitude = -3.055291;
            }
            else{


                if(location.equals("LONDON")){
                    lattitude = 51.509865;
                    longitude = -0.118092;
                }
                else{


                    if(location.equals("FRANKFURT")){
                        lattitude = 50.110924;
                        longitude = 8.682127;
                    }
                    else{

                        if(location.equals("MANCHESTER")){
                            lattitude = 53.483959;
                            longitude = -2.244644;
                        }
                        else{
                            if(location.equals("SHEFFIELD")){
                                lattitude = 53.383331;
                                longitude = -1.466667;
                            }
                            else{
                                if(location.equals("NOTTINGHAM")){
                                    lattitude = 52.950001;
                                    longitude = -1.15;
                                }
                                else{
                                    if(location.equals("PLYMOUTH")){
                                        lattitude = 50.376289;
                                        longitude = -4.143841;
                                    }
                                    else{
                                        if(location.equals("EDINBURGH")){
                                            lattitude = 55.948612;
                                            longitude = -3.200833;
                                        }
                                        else{
                                            if(location.equals("GLASGOW")){
                                                lattitude = 55.860916;
                                                longitude = -4.251433;
                                            }
                                            else{
                                                if(location.equals("DUBLIN")){
                                                    lattitude = 53.350140;
                                                    longitude = -6.266155;
                                                }
                                                else{
                                                    if(location.equals("PARIS")){
                                                        lattitude = 48.864716;
                                                        longitude = 2.349014;
                                                    }
                                                    else{
                                                        if(location.equals("MUNICH")){
                                                            lattitude = 48.147154;
                                                            longitude = 11.576124;
                                                        }
                                                        else{
                                                            if(location.equals("ROTTERDAM")){
                                                                lattitude = 51.905445;
                                                                longitude = 4.466637;
                                                            }
                                                            else{
                                                                if(location.equals("LEEDS")){
                                                                    lattitude = 53.781277;
                                                                    longitude = -1.548567;
                                                                }
                                                                else{
                                                                    if(location.equals("LIVERPOOL")){
                                                                        lattitude = 53.420002;
                                                                        longitude = -2.983333;
                                                                    }
                                                                    else{
                                                                        if(location.equals("BRISTOL")){
                                                                            lattitude = 51.464514;
                                                                            longitude = -2.587910;
                                                                        }
                                                                        else{
                                                                            if(location.equals("CARDIFF")){
                                                                                lattitude = 51.491583;
                                                                                longitude = -3.179090;
                                                                            }
                                                                            else{
                                                                                if(location.equals("BELFAST")){
                                                                                    lattitude = 54.607868;
                                                                                    longitude = -5.926437;
                                                                                }
                                                                                else{
                                                                                    if(location.equals("BIRMINGHAM")){
                                                                                        lattitude = 52.489471;
                                                                                        longitude = -1.898575;
                                                                                    }
                                                                                    else{
                                                                                        if(location.equals("BRADFORD")){
                                                                                            lattitude = 53.799999;
                                                                                            longitude = -1.75;
                                                                                        }
                                                                                        else{
                                                                                            if(location.equals("BRIGHTON")){
                                                                                                lattitude = 50.827778;
                                                                                                longitude = -0.152778;
                                                                                            }
                                                                                            else{
                                                                                                if(location.equals("CHESTER")){
                                                                                                    lattitude = 53.199999;
                                                                                                    longitude = -2.89;
                                                                                                }
                                                                                                else{
                                                                                                    if(location.equals("COVENTRY")){
                                                                                                        lattitude = 52.418054;
                                                                                                        longitude = -1.510556;
                                                                                                    }
                                                                                                    else{
                                                                                                        if(location.equals("DERBY")){
                                                                                                            lattitude = 52.926668;
                                                                                                            longitude = -1.466667;
                                                                                                        }
                                                                                                        else{
                                                                                                            if(location.equals("DURHAM")){
                                                                                                                lattitude = 54.766100;
                                                                                                                longitude = -1.573300;
                                                                                                            }
                                                                                                            else{
                                                                                                                if(location.equals("EXETER")){
                                                                                                                    lattitude = 50.726667;
                                                                                                                    longitude = -3.533333;
                                                                                                                }
                                                                                                                else{
                                                                                                                    if(location.equals("HULL")){
                                                                                                                        lattitude = 53.757372;
                                                                                                                        longitude = -0.338653;
                                                                                                                    }
                                                                                                                    else{
                                                                                                                        if(location.equals("LEICESTER")){
                                                                                                                            lattitude = 52.643331;
                                                                                                                            longitude = -1.133333;
                                                                                                                        }
                                                                                                                        else{
                                                                                                                            if(location.equals("NEWPORT")){
                                                                                                                                lattitude = 52.768555;
                                                                                                                                longitude = -2.375587;
                                                                                                                            }
                                                                                                                            else{
                                                                                                                                if(location.equals("OXFORD")){
                                                                                                                                    lattitude = 51.762022;
                                                                                                                                    longitude = -1.257677;
                                                                                                                                }
                                                                                                                                else{
                                                                                                                                    if(location.equals("PRESTON")){
                                                                                                                                        lattitude = 53.775762;
                                                                                                                                        longitude = -2.692337;
                                                                                                                                    }
                                                                                                                                    else{
                                                                                                                                        if(location.equals("SUNDERLAND")){
                                                                                                                                            lattitude = 54.916101;
                                                                                                                                            longitude = -1.381130;
                                                                                                                                        }
                                                                                                                                        else{
                                                                                                                                            if(location.equals("YORK")){
                                                                                                                                                lattitude = 53.958332;
                                                                                                                                                longitude = -1.080278;
                                                                                                                                            }
                                                                                                                                            else{
                                                                                                                                                if(location.equals("SINGAPORE")){
                                                                                                                                                    lattitude = 1.282302;
                                                                                                                                                    longitude = 103.858528;
                                                                                                                                                }
                                                                                                                                                else{
                                                                                                                                                    if(location.equals("AMSTERDAM")){
                                                                                                                                                        lattitude = 52.3676;
                                                                                                                                                        longitude = 4.9041;
                                                                                                                                                    }
                                                                                                                                                    else{
                                                                                                                                                        if(location.equals("NEW YORK")){
                                                                                                                                                            lattitude = 40.730610;
                                                                                                                                                            longitude = -73.935242;
                                                                                                                                                        }
                                                                                                                                                        else{
                                                                                                                                                            if(location.equals("SHANGHAI")){
                                                                                                                                                                lattitude = 31.2304;
                                                                                                                                                                longitude  = 121.4737;
                                                                                                                                                            }
                                                                                                                                                            else{
                                                                                                                                                                if(location.equals("SYDNEY")){

                                                                                                                                                                    lattitude = -33.870453;
                                                                                                                                                                    longitude = 151.208755;
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }

                                                                        }

                                                                    }

                                                                }

                                                            }

                                                        }

                                                    }

                                                }

                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }

                }
            }
        }



        LatLng darts = new LatLng(lattitude, longitude);
        // Zoom level 15 centres closely on the chosen point, and moveCamera jumps there without
        // animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(darts, 15));



        // The MapView receives onResume here, after the camera is set, rather than from the
        // activity's own onResume.
        mapView.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends whichever client the field holds, the one built in onCreate or its replacement from
        // purchaseapp.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Case-insensitive: 1, yes, true and on give true; anything else, including 0 and null, gives
     * false, since equalsIgnoreCase returns false for null.
     */
    private boolean convertToBoolean(String value) {
        boolean returnValue = false;
        if ("1".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) ||
                "true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value)) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Offers the purchase: Buy starts purchaseapp and Later just closes the dialog.
     */
    protected void purchase() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(SeasonsTournamentViewActivity.this, R.style.AlertStyle);
        builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder1.setIcon(R.drawable.bullseye);
        builder1.setMessage("This is a full version feature. Purchase the full version and get full unrestricted access to all content including 2 Player, Online, Multi Player, Practice Room, Tournament and Career modes. You will also receive future updates for free.");
        builder1.setPositiveButton(
                "Buy",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        purchaseapp();
                    }
                });
        builder1.setNegativeButton(
                "Later",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }



    /**
     * Sets the three static paid flags on MainActivity that gameOnAction requires, then saves them
     * under their own keys in a second preference file, MyPreferences, apart from the purchase
     * cache. The menu is rebuilt and the edits are committed synchronously.
     */
    protected void unlockApp(){

        MainActivity.threepaid = true;
        MainActivity.twopaid = true;
        MainActivity.comppaid = true;
        Context context = new ContextWrapper(getApplicationContext());
        SharedPreferences MySharedPreferences = context.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor dEdit = MySharedPreferences.edit();
        dEdit.putBoolean("dtwopaid", MainActivity.twopaid);
        dEdit.putBoolean("dthreepaid", MainActivity.threepaid);
        dEdit.putBoolean("dcomppaid", MainActivity.comppaid);
        invalidateOptionsMenu();
        dEdit.commit();
    }

    /**
     * Moves the computer to the p2 side in first-round knockout matches: when p1 has computer
     * level 3 or 1 and p2 level 0, ids and seeds swap in one update keyed by matchid. Any other
     * pairing stays as drawn.
     */
    protected void flipPlayers(String tournymentid){
        String MATCHESSQL = "select matchid, p1playerid, p1seed, p2playerid, p2seed from matchesprogress where tournamentid = " + tournymentid;
        Cursor mcursor2;
        mcursor2 = mainDb.rawQuery(MATCHESSQL, null);

        if (mcursor2.moveToFirst()) {
            do {
                String matchid = mcursor2.getString(0);
                String pone = mcursor2.getString(1);
                int lone = Integer.parseInt(mcursor2.getString(2));
                String ptwo = mcursor2.getString(3);
                int ltwo = Integer.parseInt(mcursor2.getString(4));
                // Stays 0 when the player row is missing, so an unknown player counts as level 0.
                int p1computer = 0;

                String level2SQL = "select computer from players WHERE rowid = '" + pone + "'";
                Cursor c2 = mainDb.rawQuery(level2SQL, null);

                if (c2.moveToFirst()) {
                    do {
                        p1computer = Integer.parseInt(c2.getString(0));
                    }

                    while (c2.moveToNext());
                }

                c2.close();

                int p2computer = 0;

                level2SQL = "select computer from players WHERE rowid = '" + ptwo + "'";
                Cursor c3 = mainDb.rawQuery(level2SQL, null);

                if (c3.moveToFirst()) {
                    do {
                        p2computer = Integer.parseInt(c3.getString(0));
                    }

                    while (c3.moveToNext());

                }
                c3.close();

                if((p1computer == 3 && p2computer == 0) || (p1computer == 1 && p2computer == 0)){
                    // Example: p1 id 12 at level 3 with seed 4 against p2 id 30 at level 0 with
                    // seed 5 becomes p1 30 with seed 5 and p2 12 with seed 4.
                    String inserter = "Update matchesprogress set p2playerid = " + "'" + pone + "'" + ", p2seed = " + "'" + lone + "'"  + ", " + "p1playerid = " +  "'" + ptwo + "'" + ", p1seed = " +  "'" + ltwo + "'"  + " where matchid = '" + matchid + "'";
                    Log.w("STRING:", inserter);
                    mainDb.execSQL(inserter);
                }
            }
            while(mcursor2.moveToNext());

        }

        // The cursor is closed only after all updates; each update changes a row already read, not
        // the result set's count.
        mcursor2.close();



    }



    /**
     * Starts a purchase on the existing client when connected; otherwise builds a new client with
     * the same settings and starts the purchase once setup succeeds, or shows the debug message. A
     * disconnect during setup is ignored.
     */
    public void purchaseapp(){


        if (billingClient.isReady()) {
            initiatePurchase();
        }
        //else reconnect service
        else{
            billingClient = BillingClient.newBuilder(SeasonsTournamentViewActivity.this).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        initiatePurchase();
                    } else {
                        Toast.makeText(getApplicationContext(),"Error "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }

    }


    /**
     * Looks up PRODUCT_ID as an in-app item and launches the store's purchase flow for the first
     * details returned; the flow's result arrives in onPurchasesUpdated. An empty list shows
     * Purchase Item not Found, and a failed query shows its debug message.
     */
    private void initiatePurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // Process the result.

                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            if (skuDetailsList!=null && skuDetailsList.size() > 0) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                billingClient.launchBillingFlow(SeasonsTournamentViewActivity.this, flowParams);
                            }
                            else {
                                Toast.makeText(getApplicationContext(),"Purchase Item not Found", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext()," Error "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }



    /**
     * OK with a list hands every purchase to handlePurchases and a user cancel shows its own
     * message; any other code, and also OK with a null list, shows the debug message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getApplicationContext(),"Purchase Canceled", Toast.LENGTH_SHORT).show();
        }
        else {
            // Handle any other error msgs
            Toast.makeText(getApplicationContext(),"Error "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A purchase enters the grant path when its skus include PRODUCT_ID, whatever its state, or
     * include PRODUCT_ID_UPGRADE in the PURCHASED state. A valid signature then leads to
     * acknowledgement when needed, whose listener saves the flag and recreates the activity, or
     * straight to saving and unlockApp when already acknowledged. An invalid signature ends the
     * loop, so later entries are not looked at.
     */
    void handlePurchases(List<Purchase>  purchases) {
        for(Purchase purchase:purchases) {
            //if item is purchased
            if (purchase.getSkus().contains(PRODUCT_ID)
                    || (purchase.getSkus().contains(PRODUCT_ID_UPGRADE) && purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED)) {
                // Checks the signature on the raw purchase JSON; the result gates both
                // acknowledgement and granting.
                if (verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    // if item is purchased and not Acknowledged
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        // Acknowledgement is asynchronous; the grant happens in ackPurchase once
                        // the store answers OK.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                    }
                    //else item is purchased and also acknowledged
                    else {
                        // Grant entitlement to the user on item purchase
                        if (!getPurchaseValueFromPref()) {
                            // The preceding flag check keeps an install that is already unlocked
                            // from saving and unlocking again each time purchases are queried.
                            savePurchaseValueToPref(true);
                            unlockApp();
                        }

                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),"Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (purchase.getSkus().contains(PRODUCT_ID)
                    && purchase.getPurchaseState()==Purchase.PurchaseState.PENDING) {
                // Reached only for entries the first condition did not take.
                Toast.makeText(getApplicationContext(),"Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            }


            else if (purchase.getSkus().contains(PRODUCT_ID)
                    && purchase.getPurchaseState()==Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // An unspecified state clears the cached flag, so the next onCreate does not
                // unlock from it; flags already set on MainActivity are left as they are.
                savePurchaseValueToPref(false);
                Toast.makeText(getApplicationContext(),"Purchase Status Unknown", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Delegates to Security.verifyPurchase with the stored key text; an IOException thrown by it
     * counts as an invalid signature.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }






}
