/*
 * Runs an online waiting room where two signed-in devices agree on a darts match through Firebase
 * Realtime Database, then both start the same match locally. Each user is published under
 * users/<name>, and a listener on users fills the host list. Picking a name sends the host's
 * profile and settings as an updatep2 message to addusers/<opponent>. The joiner answers with
 * updatep1, and its confirmation sends startp1, so both sides call StartGame and insert a
 * MATCHESPROGRESS row under the host's matchid. Per-user listeners are attached through the auth
 * callback after onStart and removed, with this user's nodes, in onStop.
 */
package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class OnlineLoginBackupActivity extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout mainView;
    LinearLayout onlineView;
    private FirebaseAnalytics mFirebaseAnalytics;
    SQLiteDatabase db;
    ListView lv_loginUsers,lv_requstedUsers;

    /**
     * Backing lists of the two adapters; ArrayAdapter edits these same lists, so code that removes
     * from them directly must call notifyDataSetChanged afterwards.
     */
    ArrayList<String> list_loginUsers = new ArrayList<String>();
    ArrayList<String> list_requestedUsers = new ArrayList<String>();
    ArrayAdapter adpt,reqUsersAdpt;
    DataBaseMainHelper myDbHelper; //Handles the loading of database
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference myRef = database.getReference();
    /**
     * UserName and LoginUserID end up holding the same public name built in the auth callback,
     * while LoginUID is the full Firebase UID; UserName stays null until a signed-in state is
     * seen, which TidyUp checks.
     */
    String UserName,LoginUID,LoginUserID;
    TextView tvUserID,tvSendRequest,tvAcceptRequest;
    String type = "";
    /**
     * Starts as this device's clock time in milliseconds; a joiner replaces it with the host's
     * value from updatep2, so both devices store the match under one id.
     */
    String matchid = "";
    /**
     * Names the other user's node: set when hosting through "To", and overwritten by the
     * opponentid field of every message read from addusers.
     */
    String opponentid;
    /**
     * Local player's profile, loaded in onCreate from the players row for MainActivity.playoneid
     * and sent to the opponent in updatep2 and updatep1 messages.
     */
    String pfirst = "";
    String psurname = "";
    String paudio = "";
    String pname = "";
    String pplayerid = "";
    /**
     * Set by the first updatep2 message so later passes of the listener, which re-read every
     * stored message, do not reply again.
     */
    boolean datareceived = false;
    /**
     * Makes StartGame act once per activity instance, even though a stored startp1 message is
     * re-read on every change of the addusers node.
     */
    boolean startGame;
    /**
     * Match settings and both sides' player and login ids, filled from incoming messages and
     * checkForPlayer before StartGame copies them into MATCHESPROGRESS.
     */
    int winning =0;
    int starting = 0;
    String format = "";
    String p1playerid = "";
    String p2playerid = "";
    String p1loginid = "";
    String p2loginid = "";
    /**
     * Shared by the cancel button and the dialog's Yes button, so a tap on either within one
     * second of the last accepted tap is ignored.
     */
    private long mLastClickTime = 0;
    Button cancelButton;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Kept so removeRequestListeners can detach the two per-user listeners before new ones are
     * attached and in onStop.
     */
    private DatabaseReference requestRef, addUsersRef;
    private ValueEventListener requestListener, addUsersListener, usersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_login);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Online Waiting Room");
        toolbar.setTitleTextColor(Color.LTGRAY);

        onlineView = (LinearLayout) findViewById(R.id.onlineView);
        mainView = (LinearLayout) findViewById(R.id.mainView);

        // The waiting panel stays hidden until a request is sent or the opponent's updatep1
        // arrives.
        onlineView.setVisibility(View.GONE);
        tvSendRequest = (TextView) findViewById(R.id.tvSendRequest);
        tvAcceptRequest = (TextView) findViewById(R.id.tvAcceptRequest);
        tvSendRequest.setText("Please wait...");
        tvAcceptRequest.setText("Searching for users...");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mAuth = FirebaseAuth.getInstance();
        lv_loginUsers = (ListView)findViewById(R.id.lv_loginUsers);
        adpt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,list_loginUsers);
        lv_loginUsers.setAdapter(adpt);

        lv_requstedUsers = (ListView)findViewById(R.id.lv_requestedUsers);
        reqUsersAdpt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,list_requestedUsers);
        lv_requstedUsers.setAdapter(reqUsersAdpt);

        tvUserID = (TextView)findViewById(R.id.tvLoginUser);
        cancelButton = (Button) findViewById(R.id.cancelonline_button);


        // Runs when the listener is added in onStart and on later sign-in changes; a signed-out
        // state leaves the screen through JoinOnlineGame.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    LoginUID = user.getUid();
                    Log.d("Auth", "onAuthStateChanged:signed_in:" + LoginUID);
                    // substring(0,4) needs a UID of at least four characters. Example: player name
                    // "Ann Marie Lee" with a UID starting "Xy7Q" gives the name "Ann_Xy7Q".
                    String userid = LoginUID.substring(0,4);
                    int space = MainActivity.playonename.indexOf(" ");
                    String firstname = MainActivity.playonename;
                    if(space!= -1) {
                        firstname = MainActivity.playonename.substring(0, space);
                    }
                    LoginUserID = firstname+"_"+userid;
                    UserName = LoginUserID;
                    UserName = UserName.replace(" ","_");
                    LoginUserID = UserName;
                    tvUserID.setText(UserName);


                    // Publishing this node adds the user to every other device's host list and
                    // resets any names pushed under request to the plain UID string.
                    myRef.child("users").child(UserName).child("request").setValue(LoginUID);
                    reqUsersAdpt.clear();

                    AcceptIncommingRequests();

                } else {
                    // User is signed out
                    Log.d("Auth", "onAuthStateChanged:signed_out");
                    JoinOnlineGame();
                }
            }
        };

        // Listener on the whole users node; every change rebuilds the host list, and it stays
        // attached across stop and start until onDestroy.
        usersListener = myRef.getRoot().child("users").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

            updateLoginUsers(dataSnapshot);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Tapping a name in the host list offers to host a match with that user; each row is the
        // simple_list_item_1 TextView, so its text is the user's name.
        lv_loginUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView lxt = (TextView) view;
                String OppName = lxt.getText().toString();
                confirmRequest(OppName,"To");

            }
        });

        // Tapping a name in the requests list answers that user's request and, on Yes, starts the
        // match.
        lv_requstedUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView lxt = (TextView) view;
                String OppName = lxt.getText().toString();
                confirmRequest(OppName,"From");

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // declineGame tells the opponent, if one is known, with a declinep1 message before
                // the local node and list entries are cleared.
                OnlineLoginBackupActivity.this.declineGame();

                myRef.child("addusers").child(UserName).removeValue();
                onlineView.setVisibility(View.GONE);
                list_requestedUsers.remove(UserName);
                reqUsersAdpt.notifyDataSetChanged();

            }});

        matchid = Long.toString(System.currentTimeMillis());


        myDbHelper = DataBaseMainHelper.getInstance(getApplicationContext());
        db = myDbHelper.getWritableDatabase();
        //Query to select the player
        String cardSQL = String.format("select first, surname, photo, audio, complevel, _rowid_ from players where _rowid_ = %s", MainActivity.playoneid);

        Log.d("dbsring",cardSQL);

        // With several matching rows the loop keeps the last row's values; with none the profile
        // fields stay empty strings.
        Cursor cursor = db.rawQuery(cardSQL, null);
        boolean hasData = cursor.moveToFirst();
        if(hasData) {
            do{
                pfirst = cursor.getString(0);
                psurname = cursor.getString(1);
                paudio = cursor.getString(3);
                pplayerid = cursor.getString(5);
                pname = pfirst + " " + psurname;
                Log.d("pplayerid:",pplayerid);

                Integer.parseInt(cursor.getString(4));


            }while(cursor.moveToNext());
        }


        cursor.close();


    }

    /**
     * Shows a Yes/No dialog for OpponentName; reqType "To" means this device hosts, "From" means
     * it accepts a request from a host.
     */
    void confirmRequest(String OpponentName,final String reqType) {



        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineLoginBackupActivity.this, R.style.AlertStyle);

        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        Log.d("confirm request:",reqType);
        builder.setIcon(R.drawable.bullseye);
        builder.setMessage("Start Online match with "+OpponentName);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Pushing this user's name under the opponent's request node makes it appear in
                // their requests list; both paths do this, so the host also appears for the
                // joiner.
                myRef.child("users").child(OpponentName).child("request").push().setValue(LoginUserID);
                if(reqType.equals("To")){
                    Log.d("Send P1 data from:", UserName+" to joiner:"+OpponentName);
                    opponentid = OpponentName;
                    // The updatep2 message carries this user's profile plus starting score,
                    // winning target, format and matchid, which the joiner adopts as its own
                    // settings.
                    HashMap newReq = new HashMap();
                    newReq.put("name", pname);
                    newReq.put("first", pfirst);
                    newReq.put("surname", psurname);
                    newReq.put("audio", paudio);
                    newReq.put("type","updatep2");
                    newReq.put("opponentid",UserName);
                    newReq.put("opponentgameid",LoginUID);
                    newReq.put("starting", ""+MainActivity.startingnumber);
                    newReq.put("winning", ""+MainActivity.winning);
                    newReq.put("format", ""+MainActivity.scoringmode);
                    newReq.put("matchid", ""+matchid);

                    myRef.child("addusers").child(OpponentName).push().setValue(newReq);
                    onlineView.setVisibility(View.VISIBLE);
                    mainView.setVisibility(View.INVISIBLE);



                }else if(reqType.equals("From")){

                    Log.d("Start game, "," as should have all data");

                    Log.d("Send P1 start from:", UserName+" to joiner:"+OpponentName);
                    // Joiner path: by now updatep2 has filled the settings and player ids, so the
                    // host is told to start and this device starts at once.
                    HashMap newReq = new HashMap();

                    newReq.put("type","startp1");
                    newReq.put("opponentid",UserName);
                    newReq.put("opponentgameid",LoginUID);
                    newReq.put("matchid", ""+matchid);

                    myRef.child("addusers").child(OpponentName).push().setValue(newReq);

                    StartGame();


                }
            }
        });

        // Declining an incoming request tells the host through declineGame; declining one's own
        // outgoing offer only closes the dialog.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Log.d("dismiss", " dialog:");
                //  Action for 'NO' Button
                if(reqType.equals("From")){
                    Log.d("decline game, "," oh dear");
                   declineGame();
                    // Confirm cancellation
                    dialog.dismiss();
                }
                else dialog.dismiss();

            }
        });

        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Deleting both nodes removes this user from other hosts' lists and discards pending messages;
     * nothing happens before sign-in has set UserName.
     */
    void TidyUp(){
        //Removes this user's entries from the online lists
        if (UserName == null) return;
        myRef.child("users").child(UserName).removeValue();
        myRef.child("addusers").child(UserName).removeValue();
    }

    /**
     * Detaches whichever listeners exist and clears both fields, so a second call does nothing.
     */
    private void removeRequestListeners(){
        if (requestRef != null && requestListener != null) requestRef.removeEventListener(requestListener);
        if (addUsersRef != null && addUsersListener != null) addUsersRef.removeEventListener(addUsersListener);
        requestListener = null;
        addUsersListener = null;
    }


    /**
     * Sends declinep1 only when opponentid is known, then clears this user's message node, drops
     * both names from the requests list and shows the main panel again.
     */
    void declineGame(){
        Log.d("Send P1 decline from:", UserName+" to joiner:"+opponentid);
        HashMap newReq = new HashMap();

        newReq.put("type","declinep1");
        newReq.put("opponentid",UserName);
        newReq.put("opponentgameid",LoginUID);
        newReq.put("matchid", ""+matchid);

        if (opponentid != null) myRef.child("addusers").child(opponentid).push().setValue(newReq);
        myRef.child("addusers").child(UserName).removeValue();
        list_requestedUsers.remove(UserName);
        list_requestedUsers.remove(opponentid);
        reqUsersAdpt.notifyDataSetChanged();
        mainView.setVisibility(View.VISIBLE);


    }

    /**
     * Inserts one MATCHESPROGRESS row from the agreed settings and opens the two-player game with
     * matchid; the startGame flag limits this to one run per activity instance.
     */
    void StartGame(){

        if(!startGame){
            startGame = true;
            Log.d("Start game:",""+matchid);
            Log.d("starting:",""+starting);
            Log.d("winning:",""+winning);
            Log.d("scoring:",""+format);
            Log.d("p1id:",""+p1playerid);
            Log.d("p2id:",""+p2playerid);
            Log.d("p1logonid:",""+p1loginid);
            Log.d("p2logonid:",""+p2loginid);

            // Both players begin on the starting score; for example, starting 501 sets
            // P1REMAINING, P2REMAINING and STARTING to 501.
            int pscoreone = starting;

            // Create a new map of values, where column names are the keys
            Date date = new Date() ;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateca = dateFormat.format(date);
            ContentValues values1 = new ContentValues();
            values1.put("MATCHID", matchid);
            values1.put("ACTIVEPLAYER", 0);
            // -1 marks score slots and last-visit scores that have no value yet, while the running
            // counters start at zero.
            values1.put("SCOREONE", -1);
            values1.put("SCORETWO", -1);
            values1.put("SCORETHREE", -1);
            values1.put("THREWFIRSTLEG", 0);
            values1.put("THREWFIRSTSET", 0);
            values1.put("P1PLAYERID", p1playerid);
            values1.put("P2PLAYERID", p2playerid);
            values1.put("P1REMAINING", pscoreone);
            values1.put("P1SETS", 0);
            values1.put("P1LEGS", 0);
            values1.put("P1DARTSLEG", 0);
            values1.put("P1TOTALDARTS", 0);
            values1.put("P1TOTALSCORE", 0);
            values1.put("P1TOTALDARTS9", 0);
            values1.put("P1TOTALSCORE9", 0);
            values1.put("P1LASTSCORE", -1);
            values1.put("P1LASTSCORE1",-1);
            values1.put("P1LASTSCORE2", -1);
            values1.put("P1LASTSCORE3",-1);
            values1.put("P1LASTSCORE4", -1);
            values1.put("P1SIXTIES", 0);
            values1.put("P1HUNDREDS", 0);
            values1.put("P1HUNDREDFORTIES",0);
            values1.put("P1HUNDREDEIGHTIES", 0);
            values1.put("P1HIGHESTSCORE", 0);
            values1.put("P1HIGHESTOUT", 0);
            values1.put("P1DOUBLESHIT", 0);
            values1.put("P1TOTALDOUBLES", 0);
            values1.put("P1BESTLEG", 0);
            values1.put("P1LEGSAGAINST", 0);

            values1.put("P2REMAINING", pscoreone);
            values1.put("P2SETS", 0);
            values1.put("P2LEGS", 0);
            values1.put("P2DARTSLEG", 0);
            values1.put("P2TOTALDARTS", 0);
            values1.put("P2TOTALSCORE", 0);
            values1.put("P2TOTALDARTS9", 0);
            values1.put("P2TOTALSCORE9", 0);
            values1.put("P2LASTSCORE", -1);
            values1.put("P2LASTSCORE1", -1);
            values1.put("P2LASTSCORE2", -1);
            values1.put("P2LASTSCORE3", -1);
            values1.put("P2LASTSCORE4", -1);
            values1.put("P2SIXTIES", 0);
            values1.put("P2HUNDREDS", 0);
            values1.put("P2HUNDREDFORTIES",0);
            values1.put("P2HUNDREDEIGHTIES", 0);
            values1.put("P2HIGHESTSCORE", 0);
            values1.put("P2HIGHESTOUT", 0);
            values1.put("P2DOUBLESHIT", 0);
            values1.put("P2TOTALDOUBLES", 0);
            values1.put("P2BESTLEG", 0);
            values1.put("P2LEGSAGAINST", 0);

            values1.put("PRIMARYRECORD", 0);
            values1.put("WINNING", winning);
            values1.put("FORMAT", format);
            values1.put("TIEBREAK", false);
            values1.put("DOUBLEIN", false);
            values1.put("STARTING", pscoreone);
            values1.put("TIEBREAKINPROGRESS", 0);
            values1.put("SINGLEDARTON",false);
            values1.put("TRACKFINISHES",false);
            values1.put("THREWFIRST", 0);
            values1.put("DATE",dateca);
            values1.put("INPROGRESS",1);
            values1.put("PLAYCOMP",0);
            values1.put("CPUSHOT",0);
            values1.put("THREEVISIBLE",true);
            values1.put("NUMBER1",false);
            values1.put("ONLINE",true);
            // Login UIDs of the host (P1) and joiner (P2), set from the updatep2 and updatep1
            // messages.
            values1.put("P1ONLINEID",p1loginid);
            values1.put("P2ONLINEID",p2loginid);

            // Insert the new row
            db.insert("MATCHESPROGRESS", null, values1);
            //If this user hosted the match
            if(p1loginid.equals(LoginUID)) {
                // Only the host, whose UID is p1loginid, adds a matchlist entry under today's
                // yyyy-MM-dd date and the starting score, so each match is listed once.
                HashMap newReq = new HashMap();
                newReq.put("matchid", "" + matchid);
                newReq.put("p1playerid", UserName);
                newReq.put("p2playerid", opponentid);
                newReq.put("platform", "Android");
                myRef.child("matchlist").child(dateca).child("" + starting).push().setValue(newReq);

            }
            startActivity(TwoPlayerGameActivity.newIntent(this,matchid,""));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Leave the waiting room when the online game has been quit

        if(MainActivity.quitonline){
         // The flag is reset before going back so a later visit to this screen does not exit at
         // once.
         MainActivity.quitonline= false;
            onBackPressed();
        }
    }

    private String convertEmailToString(String email) { return email.substring(0, email.indexOf('@')).replace(".", ""); }

    void AcceptIncommingRequests(){

        // Earlier listeners are removed first so repeated sign-in callbacks do not stack duplicate
        // listeners.
        removeRequestListeners();
        requestRef = myRef.child("users").child(UserName).child("request");
        requestListener = requestRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    Log.d("user request", "received");
                    // The request node is the plain UID string unless others have pushed names
                    // under it, making it a map from push key to name; for a string the cast
                    // throws and the catch ends the pass without changes.
                    HashMap<String, String> value = (HashMap<String, String>) dataSnapshot.getValue();
                    if (value != null) {
                        for (String key : value.keySet()) {
                            String singlevalue = value.get(key);
                            // add does not check for duplicates, so a user whose name was pushed
                            // twice appears twice.
                            reqUsersAdpt.add(singlevalue);
                            reqUsersAdpt.notifyDataSetChanged();
                            // Resetting the node to the UID string removes the pushed names, so
                            // each name is added once; the write fires this listener again with a
                            // string value.
                            myRef.child("users").child(UserName).child("request").setValue(LoginUID);
                        }
                    }
                }catch(Exception e ){
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        Log.d("Setup listener for:", UserName);

        // Messages arrive as pushed children of addusers/<UserName>, and each change re-delivers
        // every stored child, so each handler below may run again for old messages.
        addUsersRef = myRef.child("addusers").child(UserName);
        addUsersListener = addUsersRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    Log.d("Data ", "received");

                    for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                        // child(k).getKey() returns k, so key is the push key and
                        // dataSnapshot.child(key) is postSnapshot itself.
                        String key = postSnapshot.child(postSnapshot.getKey()).getKey();

                        type = dataSnapshot.child(key).child("type").getValue(String.class);
                        String playerid = dataSnapshot.child(key).child("playerid").getValue(String.class);
                        opponentid = dataSnapshot.child(key).child("opponentid").getValue(String.class);
                        // A message without a type leaves dtype null; the equals call then throws,
                        // and the catch abandons the remaining messages in this pass.
                        String dtype = dataSnapshot.child(key).child("type").getValue(String.class);
                        Log.d("Other playerid:",opponentid);


                        // Joiner side: the host's settings and identity become this device's; host
                        // values "501" and "3" parse to starting 501 and winning 3, and a missing
                        // value makes parseInt throw into the catch.
                        if(dtype.equals("updatep2") && !datareceived) {
                            datareceived = true;
                            Log.d("Send P2 data from:", UserName + " to host:" + opponentid);
                            String opponentfirst = dataSnapshot.child(key).child("first").getValue(String.class);
                            String opponentsurname = dataSnapshot.child(key).child("surname").getValue(String.class);
                            String opponentaudio = dataSnapshot.child(key).child("audio").getValue(String.class);
                            String opponentwinning = dataSnapshot.child(key).child("winning").getValue(String.class);
                            String opponentstarting = dataSnapshot.child(key).child("starting").getValue(String.class);
                            p1loginid = dataSnapshot.child(key).child("opponentgameid").getValue(String.class);
                            p2loginid = LoginUID;
                            starting = Integer.parseInt(opponentstarting);
                            winning =  Integer.parseInt(opponentwinning);
                            format = dataSnapshot.child(key).child("format").getValue(String.class);
                            matchid = dataSnapshot.child(key).child("matchid").getValue(String.class);
                            String opponentname = opponentfirst + " " + opponentsurname;
                            // When both players share a full name, the opponent's surname gets "
                            // (ONLINE)", e.g. "Smith" becomes "Smith (ONLINE)", so checkForPlayer
                            // finds or creates a separate row.
                            if (pname.equals(opponentname))
                                (opponentsurname) += " (ONLINE)";

                            // The host is P1 here, so the host's local row id becomes p1playerid
                            // and this user's own row becomes p2playerid.
                            checkForPlayer("P1",opponentfirst,opponentsurname,opponentaudio);

                            HashMap newReq = new HashMap();
                            newReq.put("name", pname);
                            newReq.put("first", pfirst);
                            newReq.put("surname", psurname);
                            newReq.put("audio", paudio);
                            newReq.put("type","updatep1");
                            newReq.put("opponentid",UserName);
                            newReq.put("opponentgameid",LoginUID);
                            newReq.put("matchid", matchid);
                            // The updatep1 reply gives the host this user's profile and UID and
                            // echoes the adopted matchid.
                            myRef.child("addusers").child(opponentid).push().setValue(newReq);


                        }
                        else if(dtype.equals("updatep1")){
                            Log.d("process p1 data for", UserName);
                            winning = MainActivity.winning;
                            starting = MainActivity.startingnumber;
                            format = MainActivity.scoringmode;
                            p2loginid = dataSnapshot.child(key).child("opponentgameid").getValue(String.class);
                            p1loginid = LoginUID;

                            String opponentfirst = dataSnapshot.child(key).child("first").getValue(String.class);
                            String opponentsurname = dataSnapshot.child(key).child("surname").getValue(String.class);
                            String opponentaudio = dataSnapshot.child(key).child("audio").getValue(String.class);
                            String opponentname = opponentfirst + " " + opponentsurname;
                            if (pname.equals(opponentname))
                                (opponentsurname) += " (ONLINE)";

                            checkForPlayer("P2",opponentfirst,opponentsurname,opponentaudio);

                            onlineView.setVisibility(View.VISIBLE);
                            mainView.setVisibility(View.GONE);


                        }
                        else if(dtype.equals("startp1")){
                            Log.d("start p1 data for", UserName);
                             onlineView.setVisibility(View.GONE);
                            mainView.setVisibility(View.VISIBLE);
                            StartGame();
                        }
                        else if(dtype.equals("declinep1")){
                            Log.d("start p1 data for", UserName);
                            onlineView.setVisibility(View.GONE);
                            mainView.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(),"User cancelled or declined game request",
                                    Toast.LENGTH_SHORT).show();
                            // Removing the node fires this listener once more with no children, so
                            // no message is processed again.
                            myRef.child("addusers").child(UserName).removeValue();
                            list_requestedUsers.remove(UserName);
                            list_requestedUsers.remove(opponentid);
                            reqUsersAdpt.notifyDataSetChanged();



                        }

                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Finds the opponent's human row by exact first name and surname, creating it when absent,
     * then sets both player ids, with othernumber naming the opponent's seat.
     */
    protected void checkForPlayer(String othernumber, String opponentfirst, String opponentsurname, String opponentaudio) {
        String curString = "select _rowid_ from players where first = ? and surname = ? and computer = 0";
        // String.valueOf turns a null name into the text "null", which is then matched literally.
        String[] curArgs = new String[]{String.valueOf(opponentfirst), String.valueOf(opponentsurname)};
        Cursor cursorx = db.rawQuery(curString, curArgs);
        boolean hasData = cursorx.moveToFirst();
        boolean inDb = false;
        String opponentid = "";

        if (hasData) {
            do {
                // With several matching rows the last one read is kept.
                opponentid = cursorx.getString(0);
                inDb = true;

            } while (cursorx.moveToNext());
        }

        cursorx.close();


        try {

            if (!inDb) {

                // A missing opponent is inserted twice with the same name: a human row (COMPUTER
                // 0, SYSTEM 0) and a COMPUTER 2, COMPLEVEL 99, SYSTEM 1 row; only the human row is
                // read back.
                ContentValues values = new ContentValues();
                values.put("FIRST", opponentfirst);
                values.put("SURNAME", opponentsurname);
                values.put("HANDICAP", 0);
                values.put("AUDIO", opponentaudio);
                values.put("PHOTO", "blankimage");
                values.put("AUDIONAME", "ONLINE");
                values.put("COMPUTER", 0);
                values.put("COMPLEVEL", 1);
                values.put("SYSTEM", 0);

                db.insert("PLAYERS", null, values);

                ContentValues values1 = new ContentValues();
                values1.put("FIRST", opponentfirst);
                values1.put("SURNAME", opponentsurname);
                values1.put("HANDICAP", 0);
                values1.put("AUDIO", opponentaudio);
                values1.put("PHOTO", "blankimage");
                values1.put("AUDIONAME", "ONLINE");
                values1.put("COMPUTER", 2);
                values1.put("COMPLEVEL", 99);
                values1.put("SYSTEM", 1);

                db.insert("PLAYERS", null, values1);

                // Same query as before, now expected to find the row just inserted; if an insert
                // throws, the empty catch leaves opponentid as "" and that value is still assigned
                // below.
                String curString5 = "select _rowid_ from players where first = ? and surname = ? and computer = 0";
                Cursor cursory5 = db.rawQuery(curString5, curArgs);
                boolean hasData5 = cursory5.moveToFirst();
                if (hasData5) {
                    do {
                        opponentid = cursory5.getString(0);


                    } while (cursory5.moveToNext());
                }

                cursory5.close();
            }
        }catch(Exception e){

        }
        // "P1" means the opponent hosts, so this user is P2; "P2" is the reverse; any other value
        // leaves both ids unchanged.
        if(othernumber.equals("P1")){

        p1playerid = opponentid;
        p2playerid = pplayerid;
        }
        else if(othernumber.equals("P2")){
            p2playerid = opponentid;
            p1playerid = pplayerid;
        }

    }


// Fills the list of other logged-in users
    public void updateLoginUsers(DataSnapshot dataSnapshot) {
        // A set drops duplicate keys, and HashSet gives no fixed order, so the list order can
        // change between updates.
        Set<String> set = new HashSet<String>();

        for (DataSnapshot child: dataSnapshot.getChildren()) {
            String key = child.getKey();
            // Before sign-in UserName is null, equalsIgnoreCase(null) is false, and every key is
            // listed, this user's own included.
            if(!key.equalsIgnoreCase(UserName))
                set.add(key);
        }
        adpt.clear();
        adpt.addAll(set);
        adpt.notifyDataSetChanged();
        // The headings replace the "Please wait..." texts once the first snapshot arrives, even
        // when it has no users.
        tvSendRequest.setText("HOST MATCH WITH");
        tvAcceptRequest.setText("JOIN MATCH WITH");

    }
    @Override
    public void onStart() {
        super.onStart();
        // Adding the listener fires the auth callback for the current user, which republishes this
        // user and reattaches the request listeners that onStop removed.
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
        // Listeners are detached before TidyUp deletes the nodes, so the deletions do not reach
        // this device's own handlers; a match still waiting (online panel visible) is declined so
        // the opponent is told.
        removeRequestListeners();
        TidyUp();

        if(onlineView.getVisibility() == View.VISIBLE){
            declineGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The users listener from onCreate is removed only here, since onStop leaves it attached.
        myRef.getRoot().child("users").removeEventListener(usersListener);
    }

/**
 * Creates an email and password account; only a failure is reported, with a toast.
 */
public void RegisterUser(String email0,String password){
    mAuth.createUserWithEmailAndPassword(email0, password)
            .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    Log.d("Auth Complete", "createUserWithEmail:onComplete:" + task.isSuccessful());

                    // If creating the user fails, display a message to the user.
                    if (!task.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "Auth failed",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
}
/**
 * Called when the auth callback sees no signed-in user; leaves through normal back handling.
 */
public void JoinOnlineGame(){
    onBackPressed();
}
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }




}
