/*
 * Pairs two devices for an online darts match through Firebase Realtime Database and opens the
 * head-to-head scorer on a shared match id. After sign-in, the auth listener builds the user's
 * waiting-room name, clears stale entries, registers the name and attaches listeners for requests
 * and messages. A joiner sends its details as an "updatep1" message, and the host replies with its
 * own details and settings as "updatep2". Each side then finds or adds the opponent in the local
 * players table, and StartGame inserts a MATCHESPROGRESS row. onStop and onDestroy remove the
 * presence entries and listeners.
 */
package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class OnlineLoginActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Keys currently under the users node, minus this user's own name. The host list shows them
     * through adpt, so changes made through the adapter also change this list.
     */
    ArrayList<String> list_loginUsers = new ArrayList<>();
    /**
     * Names that have pushed a request to this user. This list backs reqUsersAdpt, and
     * updateLoginUsers prunes any name that has left the room.
     */
    ArrayList<String> list_requestedUsers = new ArrayList<String>();
    /**
     * myRef and myRef1 both point at the database root. mRequestRef and mSendRef keep the nodes
     * the request and send listeners were attached to, so removeRequestListeners can detach them.
     */
    DatabaseReference myRef, myRef1, mRequestRef, mSendRef;
    FirebaseDatabase database;
    ValueEventListener mSendEventListner, mUsersListener, mRequestListener;
    ListView lv_loginUsers;
    ListView lv_requstedUsers;
    ArrayAdapter adpt, reqUsersAdpt;
    TextView tvSendRequest, tvAcceptRequest;
    /**
     * Waiting-room key for this user, built from the first word of the player's name, the first
     * four UID characters and the computer level. It is null until sign-in, and TidyUp checks for
     * that.
     */
    String UserName;
    private FirebaseAuth mAuth;
    /**
     * The p-prefixed strings describe the local player read from the players table in onCreate.
     * matchid starts as the current time in milliseconds and is replaced by the id carried in the
     * pairing messages.
     */
    String LoginUserID, LoginUID, type = "", matchid = "", pfirst = "", psurname = "", paudio = "", pname = "", pplayerid = "", opponentid;
    /**
     * Match settings. The host copies them from MainActivity, and the joiner parses them from the
     * host's "updatep2" message.
     */
    int winning = 0, starting = 0;
    /**
     * Row ids in the local players table and Firebase UIDs for both sides. On both devices P1 is
     * the host and P2 the joiner.
     */
    String format = "", p1playerid = "", p2playerid = "", p1loginid = "", p2loginid = "";
    TextView tvUserID;
    SQLiteDatabase db;
    String pcomplevel;
    DataBaseMainHelper myDbHelper;
    DataBaseHelper myDbHelper1;
    SQLiteDatabase db1;
    /**
     * dev switches every node path to the usersdev branch; it is set false in onCreate.
     * datareceived makes the joiner act only on the first "updatep2" message.
     */
    boolean dev, datareceived;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Both list click handlers share this value, so a tap on either list within 1000 ms of the
     * last accepted tap is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Name tapped in the requested list, kept after the click handler returns.
     */
    String requestFromUser = "";
    /**
     * Audio file names from the audio table with ".mp3" removed. checkForPlayer falls back to
     * "player" when an opponent's audio is not in this list.
     */
    ArrayList<String> namesarray = new ArrayList<>();
    /**
     * On the joiner this holds "YES" or "NO" from the host's message. On the host it stays empty,
     * so StartGame uses MainActivity.proscore instead.
     */
    String proscorestring = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_login);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Online Waiting Room");
        toolbar.setTitleTextColor(0xFFCCCCCC);

        // This must be set before the listeners below and the auth callback choose their node
        // paths.
        dev = false;

        // Clears the one-shot guard that StartGame checks, so a new match can start each time this
        // screen is created.
        MainActivity.startGame = false;

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        myRef1 = database.getReference();
        tvSendRequest = (TextView) findViewById(R.id.tvSendRequest);
        tvAcceptRequest = (TextView) findViewById(R.id.tvAcceptRequest);
        tvSendRequest.setText("Please wait...");
        tvAcceptRequest.setText("Searching for users...");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mAuth = FirebaseAuth.getInstance();

        lv_loginUsers = (ListView) findViewById(R.id.lv_loginUsers);
        adpt = new ArrayAdapter(this, android.R.layout.simple_list_item_1, list_loginUsers);
        lv_loginUsers.setAdapter(adpt);

        lv_requstedUsers = (ListView) findViewById(R.id.lv_requestedUsers);
        reqUsersAdpt = new ArrayAdapter(this, android.R.layout.simple_list_item_1, list_requestedUsers);
        lv_requstedUsers.setAdapter(reqUsersAdpt);

        tvUserID = (TextView) findViewById(R.id.tvLoginUser);

        // Initial match id. The joiner sends it in its "updatep1" message and the host adopts it,
        // so both devices end up using the joiner's value.
        matchid = Long.toString(System.currentTimeMillis());
        // db holds the players and MATCHESPROGRESS tables; db1 supplies the audio table read at
        // the end of onCreate.
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        myDbHelper1 = DataBaseHelper.getInstance(getApplicationContext());
        db1 = myDbHelper1.getInstance(getApplicationContext()).getWritableDatabase();

        //Get players name, audio and playerid
        String sqlquery = "select first, surname, photo, audio, complevel, _rowid_ from players where _rowid_ = " + MainActivity.playoneid;
        Log.d("dbsring", sqlquery);

        // The query puts MainActivity.playoneid in as the row id. If no row matches, the p fields
        // keep their empty defaults and pcomplevel stays null, which then shows in the user name
        // as "(null)".
        Cursor c = db.rawQuery(sqlquery, null);
        if (c.moveToFirst()) {
            do {
                pfirst = c.getString(0);
                psurname = c.getString(1);
                paudio = c.getString(3);
                pplayerid = c.getString(5);
                // pname joins first name and surname with a space and is sent as "name" in the
                // pairing messages.
                pname = pfirst + " " + psurname;
                Log.d("pplayerid:", pplayerid);
                pcomplevel = c.getString(4);
                Integer.parseInt(c.getString(4));
            } while (c.moveToNext());
        }
        c.close();

        // Sign-in drives the rest of setup. With a signed-in user, the waiting-room name is built
        // and registered; with none, the screen closes through JoinOnlineGame. The listener is
        // added in onStart and removed in onStop and onDestroy.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    LoginUID = user.getUid();
                    Log.d("Auth", "onAuthStateChanged:signed_in:" + LoginUID);
                    // The UID needs at least four characters, or substring throws.
                    String guestid = LoginUID.substring(0, 4);
                    int sindex = MainActivity.playonename.indexOf(" ");
                    String fname = "";
                    if (sindex != -1) {
                        fname = MainActivity.playonename.substring(0, sindex);
                    } else {
                        fname = MainActivity.playonename;
                    }
                    // Example: playonename "Ann Smith", a UID starting "abcd" and complevel "3"
                    // give "Ann_abcdG(3)".
                    LoginUserID = fname + "_" + guestid + "G(" + pcomplevel + ")";
                    UserName = LoginUserID;
                    // fname is cut at the first space, so it never holds one; any space replaced
                    // here can only come from pcomplevel.
                    UserName = UserName.replace(" ", "_");
                    LoginUserID = UserName;
                    tvUserID.setText(UserName);
                    // Removes entries for this name left from an earlier session, under any level
                    // from 0 to 20, before registering again.
                    TidyUp();
                    if (!dev) {
                        // Writing the UID as a plain string creates the key other devices see
                        // through their users listener, and it also resets this user's request
                        // node.
                        myRef.child("usersxc2024q").child(UserName).child("request").setValue(LoginUID);
                    } else {
                        myRef.child("usersdev").child(UserName).child("request").setValue(LoginUID);
                    }
                    // Empties the requested list so requests from a previous sign-in do not
                    // linger.
                    reqUsersAdpt.clear();
                    AcceptIncommingRequests();
                } else {
                    Log.d("Auth", "onAuthStateChanged:signed_out");
                    JoinOnlineGame();
                }
            }
        };

        if (!dev) {
            // Every change under the users node rebuilds both lists. onDestroy detaches this
            // listener through mUsersListener.
            myRef.getRoot().child("usersxc2024q").addValueEventListener(mUsersListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    updateLoginUsers(dataSnapshot);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else {
            myRef.getRoot().child("usersdev").addValueEventListener(mUsersListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    updateLoginUsers(dataSnapshot);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

        // Tapping a name in the host list asks whether to send that user a request ("To").
        lv_loginUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Rows use simple_list_item_1, whose view is a TextView, so this cast reads the
                // name shown.
                String item = ((TextView) view).getText().toString();
                confirmRequest(item, "To");
            }
        });

        // Tapping a requester asks whether to join that user's match ("From"). The name is kept in
        // requestFromUser.
        lv_requstedUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                requestFromUser = ((TextView) view).getText().toString();
                confirmRequest(requestFromUser, "From");
            }
        });


        //get audio used in local matches
        namesarray.clear();
        // namesarray is filled after the listeners are attached. Only checkForPlayer reads it,
        // when a pairing message arrives.
        sqlquery = "select file from audio";
        Cursor ca = db1.rawQuery(sqlquery, null);
        if (ca.moveToFirst()) {
            do {
                String name = ca.getString(0).replace(".mp3", "");
                namesarray.add(name);
            } while (ca.moveToNext());
        }
        ca.close();

    }

    /**
     * Removes this user's entries from the users node and the addusersx message node. In the
     * non-dev branch it also deletes the same base name with each level suffix from 0 to 20: for
     * "Ann_abcdG(3)" the base "Ann_abcdG" yields "Ann_abcdG(0)" through "Ann_abcdG(20)". It is
     * called by the auth callback before registering, and by onStop and onDestroy.
     */
    void TidyUp() {
        // Signed out, the user never joined the waiting room.
        if (UserName == null) return;
        if (!dev) {
            for (int i = 0; i < 21; i++) {
                String check = UserName.split("\\(")[0] + "(" + i + ")";
                myRef.child("usersxc2024q").child(check).removeValue();
            }
            // The exact name is also removed, covering levels the loop does not reach, such as one
            // above 20 or "(null)".
            myRef.child("usersxc2024q").child(UserName).removeValue();
        } else {
            myRef.child("usersdev").child(UserName).removeValue();
        }
        // Deletes any pairing messages queued for this name, so old "updatep1" or "updatep2"
        // messages are not delivered again on the next visit.
        myRef1.child("addusersx").child(UserName).removeValue();
        ;
    }


    /**
     * Creates the local match row and opens the scorer, once per visit. MainActivity.startGame is
     * set true on the first call and cleared only in onCreate, so later calls do nothing. Both
     * devices reach this method: the host after sending "updatep2", the joiner after receiving it.
     */
    void StartGame() {

        if (MainActivity.startGame == false) {
            Log.e("rmatchid:", matchid);
            MainActivity.startGame = true;

            int startingscores = starting;
            Date d = new Date();
            // The yyyy-MM-dd date is stored in the match row and is also the day key in the server
            // match log.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String date = formatter.format(d);

            //creatematch
            if (p1loginid.equals(p2loginid)) {
                // Equal online ids would make both sides the same account. No match row is
                // created, and OK goes back.
                final AlertDialog.Builder builder = new AlertDialog.Builder(OnlineLoginActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setIcon(R.drawable.bullseye);
                builder.setMessage("Something has gone wrong (error 003). Please try playing another match, and if problems persist email support@scorer.example");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                final AlertDialog alert1 = builder.create();
                alert1.show();

            } else {

                // Fresh match state: both players start at the starting score, counters are 0, the
                // score and last-score slots are -1, and the row is flagged as in progress and
                // online.
                ContentValues values = new ContentValues();

                values.put("MATCHID", matchid);
                values.put("ACTIVEPLAYER", 0);
                values.put("SCOREONE", -1);
                values.put("SCORETWO", -1);
                values.put("SCORETHREE", -1);
                values.put("THREWFIRSTLEG", 0);
                values.put("THREWFIRSTSET", 0);
                values.put("P1PLAYERID", p1playerid);
                values.put("P2PLAYERID", p2playerid);
                values.put("P1REMAINING", startingscores);
                values.put("P1SETS", 0);
                values.put("P1LEGS", 0);
                values.put("P1DARTSLEG", 0);
                values.put("P1TOTALDARTS", 0);
                values.put("P1TOTALSCORE", 0);
                values.put("P1TOTALDARTS9", 0);
                values.put("P1TOTALSCORE9", 0);
                values.put("P1LASTSCORE", -1);
                values.put("P1LASTSCORE1", -1);
                values.put("P1LASTSCORE2", -1);
                values.put("P1LASTSCORE3", -1);
                values.put("P1LASTSCORE4", -1);
                values.put("P1SIXTIES", 0);
                values.put("P1HUNDREDS", 0);
                values.put("P1HUNDREDFORTIES", 0);
                values.put("P1HUNDREDEIGHTIES", 0);
                values.put("P1HIGHESTSCORE", 0);
                values.put("P1HIGHESTOUT", 0);
                values.put("P1DOUBLESHIT", 0);
                values.put("P1TOTALDOUBLES", 0);
                values.put("P1BESTLEG", 0);
                values.put("P1LEGSAGAINST", 0);
                values.put("P2REMAINING", startingscores);
                values.put("P2SETS", 0);
                values.put("P2LEGS", 0);
                values.put("P2DARTSLEG", 0);
                values.put("P2TOTALDARTS", 0);
                values.put("P2TOTALSCORE", 0);
                values.put("P2TOTALDARTS9", 0);
                values.put("P2TOTALSCORE9", 0);
                values.put("P2LASTSCORE", -1);
                values.put("P2LASTSCORE1", -1);
                values.put("P2LASTSCORE2", -1);
                values.put("P2LASTSCORE3", -1);
                values.put("P2LASTSCORE4", -1);
                values.put("P2SIXTIES", 0);
                values.put("P2HUNDREDS", 0);
                values.put("P2HUNDREDFORTIES", 0);
                values.put("P2HUNDREDEIGHTIES", 0);
                values.put("P2HIGHESTSCORE", 0);
                values.put("P2HIGHESTOUT", 0);
                values.put("P2DOUBLESHIT", 0);
                values.put("P2TOTALDOUBLES", 0);
                values.put("P2BESTLEG", 0);
                values.put("P2LEGSAGAINST", 0);
                values.put("PRIMARYRECORD", 0);
                values.put("WINNING", winning);
                values.put("FORMAT", format);
                values.put("TIEBREAK", false);
                values.put("DOUBLEIN", false);
                values.put("STARTING", startingscores);
                values.put("TIEBREAKINPROGRESS", 0);
                values.put("SINGLEDARTON", false);
                values.put("TRACKFINISHES", false);
                values.put("THREWFIRST", 0);
                values.put("DATE", date);
                values.put("INPROGRESS", 1);
                values.put("PLAYCOMP", 0);
                values.put("CPUSHOT", 0);
                values.put("THREEVISIBLE", true);
                Log.d("proscore:", proscorestring);
                // The joiner holds the host's "YES" or "NO", so both devices follow the host's
                // setting. On the host proscorestring is still empty, so the else branch reads
                // MainActivity.proscore directly.
                if (proscorestring.equals("YES")) {
                    Log.d("proscore:", "hello");
                    values.put("NUMBER1", true);
                } else if (proscorestring.equals("NO")) {
                    Log.d("proscore:", "goodbye");
                    values.put("NUMBER1", false);
                } else {
                    Log.d("proscore:", "wtf");
                    values.put("NUMBER1", MainActivity.proscore);
                }

                values.put("ONLINE", true);
                // On both devices, p1 holds the host's UID and p2 the joiner's.
                values.put("P1ONLINEID", p1loginid);
                values.put("P2ONLINEID", p2loginid);

                // The scorer is given only matchid, which matches the MATCHID written in this row.
                db.insert("MATCHESPROGRESS", null, values);

                //log match on server

                if (p1loginid.equals(LoginUID)) {
                    // Only the host, whose UID is p1, logs the match, so each match appears once
                    // on the server.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("matchid", "" + matchid);
                    map.put("p1playerid", UserName);
                    map.put("p2playerid", opponentid);
                    map.put("platform", "Android");

                    ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
                    try {
                        // If the package is not found, only the build entry is left out; the rest
                        // of the map is still written.
                        PackageInfo packageInfo = contextWrapper.getPackageManager().getPackageInfo(getPackageName(), 0);
                        String version = "v" + packageInfo.versionName;
                        String versionCode = "" + packageInfo.versionCode;
                        map.put("build", version + "(" + versionCode + ")");
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("russbraypro", "EXCEPTION CAUGHT WHILE EXECUTING DATABASE TRANSACTION");
                        e.printStackTrace();
                    }
                    Calendar newCalendar = Calendar.getInstance(Locale.getDefault());
                    // The fields are not zero-padded, so 9:05:03 is written as "9:5:3".
                    map.put("time", newCalendar.get(Calendar.HOUR_OF_DAY) + ":" + newCalendar.get(Calendar.MINUTE) + ":" + newCalendar.get(Calendar.SECOND));
                    // push() gives each logged match its own key, filed under the date and then
                    // the starting score, such as "501".
                    myRef1.child("matchlist").child(date).child("" + starting).push().setValue(map);
                }

                // Starting the scorer normally stops this activity, and onStop's TidyUp then takes
                // this user out of the waiting room.
                Intent intent = TwoPlayerHeadToHeadActivity.newIntent(OnlineLoginActivity.this, matchid, "");
                startActivity(intent);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // quitonline is set outside this screen. When it is set on return, this screen closes too;
        // it is cleared first so it acts only once.
        if (MainActivity.quitonline == true) {
            MainActivity.quitonline = false;
            onBackPressed();
        }
    }

    /**
     * Keeps the part before '@' and drops the dots, so "a.b@host" becomes "ab". With no '@',
     * indexOf gives -1 and substring throws.
     */
    private String convertEmailToString(String email) {
        String formatedString = email.substring(0, email.indexOf('@')).replace(".", "");
        return formatedString;
    }

    /**
     * Asks the user to confirm a match with OtherPlayer. On Yes, if the name is still listed, this
     * user's name is pushed under the other user's request node. For "From", an "updatep1" message
     * with this player's details, UID and matchid is also pushed to the other user's message node,
     * where that host's send listener answers it.
     */
    void confirmRequest(final String OtherPlayer, String reqType) {
        //Launch dialogue with options


        final AlertDialog.Builder builder = new AlertDialog.Builder(OnlineLoginActivity.this, R.style.AlertStyle);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        ;
        Log.d("confirm request:", reqType);
        builder.setIcon(R.drawable.bullseye);
        builder.setMessage("Start Online match with " + OtherPlayer);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list may have changed since the tap. A name that has left the room gets the
                // notice below instead.
                if (list_loginUsers.contains(OtherPlayer)) {
                    if (!dev) {
                        // push() adds a child, so the other device's request listener receives a
                        // map and lists this name.
                        myRef.child("usersxc2024q").child(OtherPlayer).child("request").push().setValue(LoginUserID);
                    } else {
                        myRef.child("usersdev").child(OtherPlayer).child("request").push().setValue(LoginUserID);
                    }

                    if (reqType.equals("To")) {
                        Toast.makeText(getApplicationContext(), "Match request sent to " + OtherPlayer, Toast.LENGTH_SHORT).show();
                    } else if (reqType.equals("From")) {

                        // opponentid carries this user's waiting-room name so the host knows where
                        // to send its reply.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", pname);
                        map.put("first", pfirst);
                        map.put("surname", psurname);
                        map.put("audio", paudio);
                        map.put("type", "updatep1");
                        map.put("opponentid", UserName);
                        map.put("opponentgameid", LoginUID);

                        // The host reuses this matchid, so both devices share it.
                        map.put("matchid", matchid);
                        myRef1.child("addusersx").child(OtherPlayer).push().setValue(map);

                    }
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(OnlineLoginActivity.this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                    ;
                    Log.d("confirm request:", "user no longer");
                    builder.setIcon(R.drawable.bullseye);
                    builder.setMessage("Player is no longer in the waiting room.");
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("dismiss", " dialog:");
                // Only a declined incoming request calls declineGame; the dialog closes in both
                // branches.
                if (reqType.equals("From")) {
                    Log.d("decline game, ", " oh dear");
                    declineGame();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    void declineGame() {

    }

    /** Detaches the request and send listeners that AcceptIncommingRequests attached, if any. */
    private void removeRequestListeners() {
        if (mRequestRef != null && mRequestListener != null) {
            mRequestRef.removeEventListener(mRequestListener);
        }
        if (mSendRef != null && mSendEventListner != null) {
            mSendRef.removeEventListener(mSendEventListner);
        }
    }

    /**
     * Attaches two listeners for this UserName: one on its request node, which turns pushed names
     * into rows of the requested list, and one on its message node, which runs the pairing
     * exchange. Any earlier pair is removed first so repeated auth callbacks do not stack
     * listeners. UserName must be set before this is called, as the auth callback does.
     */
    void AcceptIncommingRequests() {
        removeRequestListeners();
        if (!dev) {
            mRequestRef = myRef.child("usersxc2024q").child(UserName).child("request");
            mRequestRef.addValueEventListener(mRequestListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    try {
                        Log.d("user request", "received");

                        // When the node holds only the UID string, this cast throws and the catch
                        // ignores it. After a push, the node is a map from push keys to requester
                        // names.
                        HashMap<String, String> _map = (HashMap) snapshot.getValue();
                        if (_map != null) {
                            Set<String> keys = _map.keySet();
                            for (String key : keys) {
                                String anotheruser = _map.get(key);
                                // Prevents duplicate rows when the same user asks more than once.
                                if (!list_requestedUsers.contains(anotheruser)) {
                                    reqUsersAdpt.add(anotheruser);
                                }
                                reqUsersAdpt.notifyDataSetChanged();
                                Toast.makeText(getApplicationContext(), anotheruser + " wants to play a match with you.", Toast.LENGTH_SHORT).show();
                                // Writing the plain UID back replaces the pushed children, so each
                                // request is announced once. That write fires this listener again
                                // with a string value.
                                myRef.child("usersxc2024q").child(UserName).child("request").setValue(LoginUID);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        } else {
            mRequestRef = myRef.child("usersdev").child(UserName).child("request");
            // Works the same way as the branch above, but without the toast.
            mRequestRef.addValueEventListener(mRequestListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    try {
                        Log.d("user request", "received");

                        HashMap<String, String> _map = (HashMap) snapshot.getValue();
                        if (_map != null) {
                            Set<String> keys = _map.keySet();
                            for (String key : keys) {
                                String anotheruser = _map.get(key);
                                if (!list_requestedUsers.contains(anotheruser)) {
                                    reqUsersAdpt.add(anotheruser);
                                }
                                reqUsersAdpt.notifyDataSetChanged();
                                myRef.child("usersdev").child(UserName).child("request").setValue(LoginUID);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

        // Handles messages pushed to addusersx under this name: "updatep1" arrives on the host
        // from a joiner, and "updatep2" arrives on the joiner from the host. If any message
        // throws, for example on a missing field or a non-numeric starting value, the catch skips
        // the rest of that snapshot. Every change delivers all queued messages again; datareceived
        // and the guard in StartGame keep the match from starting twice.
        mSendEventListner = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    Log.d("Data ", "received");
                    for (DataSnapshot childsnapshot : snapshot.getChildren()) {
                        String useridkey = childsnapshot.child(childsnapshot.getKey()).getKey();
                        type = snapshot.child(useridkey).child("type").getValue(String.class);
                        String playerid = snapshot.child(useridkey).child("playerid").getValue(String.class);
                        opponentid = snapshot.child(useridkey).child("opponentid").getValue(String.class);
                        String type = snapshot.child(useridkey).child("type").getValue(String.class);
                        Log.d("Other playerid:", opponentid);
                        // Host details received: store them and start the match
                        if (type.equals("updatep2") && datareceived == false) {
                            datareceived = true;
                            Log.d("Send P2 data from:", UserName + " to host:" + opponentid);
                            String pfirst = snapshot.child(useridkey).child("first").getValue(String.class);
                            String psurname = snapshot.child(useridkey).child("surname").getValue(String.class);
                            String paudio = snapshot.child(useridkey).child("audio").getValue(String.class);
                            String pwinning = snapshot.child(useridkey).child("winning").getValue(String.class);
                            String pstarting = snapshot.child(useridkey).child("starting").getValue(String.class);
                            p1loginid = snapshot.child(useridkey).child("opponentgameid").getValue(String.class);
                            p2loginid = LoginUID;
                            // starting and winning arrive as strings, so "501" becomes 501.
                            starting = Integer.parseInt(pstarting);
                            winning = Integer.parseInt(pwinning);
                            format = snapshot.child(useridkey).child("format").getValue(String.class);
                            matchid = snapshot.child(useridkey).child("matchid").getValue(String.class);
                            proscorestring = snapshot.child(useridkey).child("proscore").getValue(String.class);
                            // When the opponent has this player's first name, " (ONLINE)" is added
                            // so checkForPlayer stores them as a separate player, for example "Ann
                            // (ONLINE)" next to "Ann".
                            if (pfirst.equals(OnlineLoginActivity.this.pfirst)) {
                                pfirst = pfirst + " (ONLINE)";
                            }
                            // The surname is passed as a single space, so online opponents are
                            // matched by first name plus that space.
                            checkForPlayer("P1", pfirst, " ", paudio);
                            StartGame();
                        } else if (type.equals("updatep1")) {
                            //Process other players details and winning thresholds.
                            //set on hosting game
                            Log.d("process p1 data for", UserName);
                            // The host's own MainActivity settings become the match settings, and
                            // the reply below copies them to the joiner.
                            winning = MainActivity.winning;
                            starting = MainActivity.startingnumber;
                            format = MainActivity.scoringmode;
                            p2loginid = snapshot.child(useridkey).child("opponentgameid").getValue(String.class);
                            p1loginid = LoginUID;
                            // The host adopts the joiner's matchid, so both MATCHESPROGRESS rows
                            // share it.
                            matchid = snapshot.child(useridkey).child("matchid").getValue(String.class);
                            String pfirst = snapshot.child(useridkey).child("first").getValue(String.class);
                            String psurname = snapshot.child(useridkey).child("surname").getValue(String.class);
                            String paudio = snapshot.child(useridkey).child("audio").getValue(String.class);
                            if (pfirst.equals(OnlineLoginActivity.this.pfirst)) {
                                pfirst = pfirst + " (ONLINE)";
                            }
                            checkForPlayer("P2", pfirst, " ", paudio);
                            //Share P1 data and match settings with the joiner
                            Log.d("Send P1 data from:", UserName + " to joiner:" + opponentid);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", pname);
                            map.put("first", OnlineLoginActivity.this.pfirst);
                            map.put("surname", OnlineLoginActivity.this.psurname);
                            map.put("audio", OnlineLoginActivity.this.paudio);
                            map.put("type", "updatep2");
                            map.put("opponentid", UserName);
                            map.put("opponentgameid", LoginUID);
                            map.put("starting", "" + MainActivity.startingnumber);
                            map.put("winning", "" + MainActivity.winning);
                            map.put("format", "" + MainActivity.scoringmode);
                            map.put("matchid", "" + matchid);
                            if (MainActivity.proscore) {
                                map.put("proscore", "YES");
                            } else {
                                map.put("proscore", "NO");
                            }

                            // The reply goes to opponentid, the waiting-room name the joiner put
                            // in its message.
                            myRef1.child("addusersx").child(opponentid).push().setValue(map);

                            StartGame();
                        } else if (type.equals("declinep1")) {

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };

        Log.d("Setup listener for:", UserName);
        // TidyUp deletes this node when the user leaves.
        mSendRef = myRef.child("addusersx").child(UserName);
        mSendRef.addValueEventListener(mSendEventListner);
    }

    /**
     * Finds or creates the local players row for the opponent, then fills p1playerid and
     * p2playerid: the opponent takes the given slot and the local player (pplayerid) the other.
     * The lookup matches first name and surname among rows with computer = 0; if several rows
     * match, the last row id read wins.
     */
    protected void checkForPlayer(String player, String pfirst, String psurname, String paudio) {
        String sqlquery = "select _rowid_ from players where first = ? and surname = ? and computer = 0";
        boolean newplayer = false;
        Cursor cp = db.rawQuery(sqlquery, new String[]{pfirst, psurname});
        String playerid = "";
        if (cp.moveToFirst()) {
            newplayer = false;
            do {
                playerid = cp.getString(0);
            } while (cp.moveToNext());
        } else {
            newplayer = true;
        }
        cp.close();

        // A new opponent gets two rows: a human row with COMPUTER 0 and COMPLEVEL 1, and a row
        // with COMPUTER 2, COMPLEVEL 99 and SYSTEM 1. The same ContentValues object is reused, and
        // the second set of puts overwrites each key.
        if (newplayer == true) {
            try {
                // Audio names are compared without ".mp3", so "x.mp3" becomes "x" and is kept only
                // if the audio table has it; otherwise "player" is used.
                String realaudio = paudio.replace(".mp3", "");
                if (!namesarray.contains(realaudio)) {
                    realaudio = "player";
                }
                ContentValues values1 = new ContentValues();
                values1.put("FIRST", pfirst);
                values1.put("SURNAME", psurname);
                values1.put("HANDICAP", 0);
                values1.put("AUDIO", realaudio);
                values1.put("PHOTO", "blankimage");
                values1.put("AUDIONAME", "ONLINE");
                values1.put("COMPUTER", 0);
                values1.put("COMPLEVEL", 1);
                values1.put("SYSTEM", 0);
                db.insert("PLAYERS", null, values1);
                values1.put("FIRST", pfirst);
                values1.put("SURNAME", psurname);
                values1.put("HANDICAP", 0);
                values1.put("AUDIO", realaudio);
                values1.put("PHOTO", "blankimage");
                values1.put("AUDIONAME", "ONLINE");
                values1.put("COMPUTER", 2);
                values1.put("COMPLEVEL", 99);
                values1.put("SYSTEM", 1);
                db.insert("PLAYERS", null, values1);


                // Reads the human row again to get its new row id. An exception in this block,
                // such as a null audio value, is ignored and leaves playerid empty.
                sqlquery = "select _rowid_ from players where first = ? and surname = ? and computer = 0";
                cp = db.rawQuery(sqlquery, new String[]{pfirst, psurname});
                if (cp.moveToFirst()) {
                    do {
                        playerid = cp.getString(0);
                    } while (cp.moveToNext());
                }
                cp.close();
            } catch (Exception e) {

            }

        }

        // Example: the host calls this with "P2", so p2playerid becomes the joiner's row and
        // p1playerid the host's own player.
        if (player.equals("P1")) {
            p1playerid = playerid;
            p2playerid = pplayerid;
        } else if (player.equals("P2")) {
            p2playerid = playerid;
            p1playerid = pplayerid;
        }

    }

    /**
     * Rebuilds the host list from the keys under the users node, leaving out this user's own name
     * regardless of case. The HashSet drops duplicates but keeps no fixed order. Before sign-in
     * UserName is null and equalsIgnoreCase(null) returns false, so every key is listed.
     */
    public void updateLoginUsers(DataSnapshot dataSnapshot) {
        Set<String> set = new HashSet<>();
        Iterator i = dataSnapshot.getChildren().iterator();
        String userid;
        while (i.hasNext()) {
            DataSnapshot dats = ((DataSnapshot) i.next());
            userid = dats.getKey();
            if (!userid.equalsIgnoreCase(UserName)) {
                set.add(userid);
            }
        }
        adpt.clear();
        adpt.addAll(set);
        adpt.notifyDataSetChanged();
        for (int j = 0; j < list_requestedUsers.size(); j++) {
            String name = list_requestedUsers.get(j);
            Log.d("Name:", name);
            if (!list_loginUsers.contains(name)) {
                // Removing index j shifts the next name into j, so j-- makes the loop check it.
                // With [A, B] and only B still present, A is removed at 0 and B is then checked at
                // 0.
                list_requestedUsers.remove(j);
                j--;
                Log.d("remove:", name);
            }
        }
        reqUsersAdpt.notifyDataSetChanged();
        // The headings replace the loading text once the first snapshot arrives.
        tvSendRequest.setText("HOST MATCH WITH");
        tvAcceptRequest.setText("JOIN MATCH WITH");
    }


    @Override
    public void onStart() {
        super.onStart();
        // Adding the listener makes FirebaseAuth call it with the current state, which starts the
        // sign-in path set up in onCreate.
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen takes this user out of the waiting room; onStart registers the user
        // again through the auth callback.
        TidyUp();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TidyUp();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
        if (mUsersListener != null) {
            // Detaches the users listener from the same path it was added to in onCreate.
            database.getReference().child(dev ? "usersdev" : "usersxc2024q").removeEventListener(mUsersListener);
        }
        removeRequestListeners();
        // The send listener is set only together with mSendRef, so this follows its removal.
        if (mSendEventListner != null) {
            mSendEventListner = null;
            myRef = null;
        }
        if (myRef != null && mSendEventListner != null) {
            myRef.removeEventListener(mSendEventListner);
            mSendEventListner = null;
            myRef = null;
        }
    }

    /**
     * Called when no user is signed in; it closes the screen.
     */
    public void JoinOnlineGame() {
        onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like Back.
        onBackPressed();
        return true;
    }
}
