package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import org.vosk.android.RecognitionListener;

/**
 * This activity runs a two-player match and also receives speech recognition callbacks. The p1 and
 * p2 fields mirror each other, and most are written to matchesprogress columns of matching names.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    SQLiteDatabase db;
    String matchid;
    int subtotal;
    int activeplayer;
    int inprogress;
    int position;
    int scoreone;
    int scoretwo;
    int scorethree;

    boolean primaryrecord;
    boolean cricket;
    int winningscore;
    int startingnumber;
    boolean setscoring;
    String modestring;
    boolean tiebreak;
    boolean tiebreakinprogress;
    boolean singledarton;
    boolean trackfinishes;
    int threwfirst;
    int threwfirstleg;
    int threwfirstset;
    String dateString;
    boolean cpuMode;
    boolean doublein;
    boolean turnonscores;

    int p1remaining;
    int p1darts;
    int p1sets;
    int p1legs;
    int p1marks;
    int p1bullmarks;
    int p1totalscore;
    int p1totaldarts;
    int p1totalscore9;
    int p1totaldarts9;
    int p1lastscore;
    int p1lastscore1;
    int p1lastscore2;
    int p1lastscore3;
    int p1lastscore4;
    int p1doubleshit;
    int p1totaldoubles;
    int p1bestleg;
    int p1legsagainst;
    int p1hundredforties;
    int p1hundredeighties;
    int p1hundreds;
    int p1sixties;
    int p1highestscore;
    int p1highestout;
    String p1nameid;
    String p1logonid;
    int p1seed;
    int p1rounds;

    int p1TwentyValue;
    int p1TwentyFiveValue;
    int p1NineteenValue;
    int p1EighteenValue;
    int p1SeventeenValue;
    int p1SixteenValue;
    int p1FifteenValue;

    int p13bull;
    int p14bull;
    int p15bull;
    int p16bull;
    int p15mr;
    int p16mr;
    int p17mr;
    int p18mr;
    int p19mr;

    int p2remaining;
    int p2darts;
    int p2sets;
    int p2legs;
    int p2marks;
    int p2bullmarks;
    int p2totalscore;
    int p2totaldarts;
    int p2totalscore9;
    int p2totaldarts9;
    int p2lastscore;
    int p2lastscore1;
    int p2lastscore2;
    int p2lastscore3;
    int p2lastscore4;
    int p2doubleshit;
    int p2totaldoubles;
    int p2bestleg;
    int p2legsagainst;
    int p2hundredforties;
    int p2hundredeighties;
    int p2hundreds;
    int p2sixties;
    int p2highestscore;
    int p2highestout;
    String p2nameid;
    String p2logonid;
    int p2seed;
    int p2rounds;

    int p2TwentyValue;
    int p2TwentyFiveValue;
    int p2NineteenValue;
    int p2EighteenValue;
    int p2SeventeenValue;
    int p2SixteenValue;
    int p2FifteenValue;

    int p23bull;
    int p24bull;
    int p25bull;
    int p26bull;
    int p25mr;
    int p26mr;
    int p27mr;
    int p28mr;
    int p29mr;

    int CPUShotNumber;
    int CPULevel;

    int winningPlayer;
    int soundTag;

    boolean proscore;
    boolean online;
    boolean threevisible;

    String tournamentid;
    int tournamentlevel;

    /**
     * Writes one TOTALSCORE row for the active player's subtotal and dart count, keyed by matchid.
     * Nothing is written when turnonscores is false.
     */
    protected void updateDatabaseScores() {

        Log.w("record:","update database scores");

        if (turnonscores) {
            final ContentValues values = new ContentValues();
            values.put("matchid", matchid);

            // activeplayer 0 means player one, and any other value is treated as player two.
            if (activeplayer == 0) {
                values.put("playerid", p1nameid);
                values.put("score", subtotal);
                values.put("darts", p1darts);
            } else {
                values.put("playerid", p2nameid);
                values.put("score", subtotal);
                values.put("darts", p2darts);

            }
            // Number of the set being played, 0 without set scoring
            int cs = setscoring ? (p1sets + p2sets + 1): 0;
            values.put("sets", cs);
            // This is the legs both players have won plus one. With p1legs 2 and p2legs 1 it is
            // leg 4.
            final int currentLegInSet = p1legs + p2legs + 1;
            values.put("legs", currentLegInSet);
            // This gives labels like "SET 2, LEG 4" with set scoring, or "LEG 4" without it.
            values.put("game", setscoring ? ("SET "+cs+", LEG "+currentLegInSet) : ("LEG "+currentLegInSet));
            values.put("threwfirst", threwfirstleg);
            db.insert("TOTALSCORE",null, values);



        }

    }

    /**
     * Saves the whole match state as a new matchesprogress row, using a different column set in
     * cricket mode.
     */
    protected void updateDatabase() {
        final ContentValues values = new ContentValues();

        // The two branches are exclusive on cricket, so only one of them fills the shared
        // ContentValues.
        if (!cricket) {
            values.put("matchid", matchid);

            values.put("activeplayer", activeplayer);
            values.put("scoreone", scoreone);
            values.put("scoretwo", scoretwo);
            values.put("scorethree", scorethree);
            values.put("threwfirstleg", threwfirstleg);
            values.put("threwfirstset", threwfirstset);
            values.put("p1playerid", p1nameid);
            values.put("p1remaining", p1remaining);
            values.put("p1sets", p1sets);
            values.put("p1legs", p1legs);
             values.put("p1dartsleg", p1darts);
              values.put("p1totaldarts", p1totaldarts);
              values.put("p1totalscore", p1totalscore);
              values.put("p1totaldarts9", p1totaldarts9);
              values.put("p1totalscore9", p1totalscore9);
            values.put("p1lastscore", p1lastscore);
            values.put("p1lastscore1", p1lastscore1);
            values.put("p1lastscore2", p1lastscore2);
            values.put("p1lastscore3", p1lastscore3);
            values.put("p1lastscore4", p1lastscore4);
            values.put("p1sixties", p1sixties);
            values.put("p1hundreds", p1hundreds);
            values.put("p1hundredforties", p1hundredforties);
            values.put("p1hundredeighties", p1hundredeighties);
            values.put("p1highestscore", p1highestscore);
            values.put("p1highestout", p1highestout);
            values.put("p1doubleshit", p1doubleshit);
            values.put("p1totaldoubles", p1totaldoubles);
            values.put("p1bestleg", p1bestleg);
            values.put("p1legsagainst", p1legsagainst);
            values.put("p2playerid", p2nameid);
            values.put("p2remaining", p2remaining);
            values.put("p2sets", p2sets);
            values.put("p2legs", p2legs);
            values.put("p2dartsleg", p2darts);
              values.put("p2totaldarts", p2totaldarts);
              values.put("p2totalscore", p2totalscore);
              values.put("p2totaldarts9", p2totaldarts9);
              values.put("p2totalscore9", p2totalscore9);
            values.put("p2lastscore", p2lastscore);
            values.put("p2lastscore1", p2lastscore1);
            values.put("p2lastscore2", p2lastscore2);
            values.put("p2lastscore3", p2lastscore3);
            values.put("p2lastscore4", p2lastscore4);
            values.put("p2sixties", p2sixties);
            values.put("p2hundreds", p2hundreds);
            values.put("p2hundredforties", p2hundredforties);
            values.put("p2hundredeighties", p2hundredeighties);
            values.put("p2highestscore", p2highestscore);
            values.put("p2highestout", p2highestout);
            values.put("p2doubleshit", p2doubleshit);
            values.put("p2totaldoubles", p2totaldoubles);
            values.put("p2bestleg", p2bestleg);
            values.put("p2legsagainst", p2legsagainst);
            values.put("primaryrecord",primaryrecord);
            values.put("winning", winningscore);
            values.put("starting", startingnumber);
            values.put("format", modestring);
            values.put("tiebreak", tiebreak);
            values.put("tiebreakinprogress", tiebreakinprogress);
            values.put("singledarton", singledarton);
            values.put("trackfinishes", trackfinishes);
            values.put("threwfirst", threwfirst);
            values.put("date", dateString);
            values.put("inprogress", inprogress);
            values.put("doublein", doublein);
            // playcomp is stored as 0 or 1 instead of as the boolean cpuMode.
            if (!cpuMode) {
                values.put("playcomp", 0);
            } else {
                values.put("playcomp", 1);
            }
            values.put("cpushot", CPUShotNumber);
            values.put("threevisible", threevisible);
            values.put("number1", proscore);

            // Tournament and online fields
            values.put("tournamentid", tournamentid);
            values.put("tournamentlevel", tournamentlevel);
            values.put("p1seed", p1seed);
            values.put("p2seed", p2seed);
            values.put("position", position);
            // Only player two carries a computer level, and player one is always stored as level
            // 0.
            values.put("p1complevel", 0);
            values.put("p2complevel", CPULevel);
            values.put("online", online);
            values.put("p1onlineid", p1logonid);
            values.put("p2onlineid", p2logonid);

             // Each call inserts a fresh row rather than updating one, so a single matchid can
             // gather many matchesprogress rows.
             db.insert("matchesprogress", null, values);
        }

        // Cricket mode: per-number values are stored in reused columns
        if (cricket) {
            values.put("matchid", matchid);

            values.put("activeplayer", activeplayer);
            values.put("threwfirstleg", threwfirstleg);
            values.put("threwfirstset", threwfirstset);
            values.put("p1playerid", p1nameid);
            values.put("p1sets", p1sets);
            values.put("p1legs", p1legs);
             // The cricket row reuses non-cricket columns for per-number values: 15 goes in
             // dartsleg, 16 in lastscore2, 17 in totalscore, 18 in totaldarts9, 19 in totalscore9,
             // 20 in lastscore and 25 in lastscore1. Code reading a cricket row must use the same
             // mapping, and player two below follows it exactly.
             values.put("p1dartsleg", p1FifteenValue);
               values.put("p1lastscore2", p1SixteenValue);
              values.put("p1totalscore", p1SeventeenValue);
              values.put("p1totaldarts9", p1EighteenValue);
              values.put("p1totalscore9", p1NineteenValue);
              values.put("p1lastscore", p1TwentyValue);
              values.put("p1lastscore1", p1TwentyFiveValue);
            values.put("p2playerid", p2nameid);
            values.put("p2sets", p2sets);
            values.put("p2legs", p2legs);
             values.put("p2dartsleg", p2FifteenValue);
               values.put("p2lastscore2", p2SixteenValue);
              values.put("p2totalscore", p2SeventeenValue);
              values.put("p2totaldarts9", p2EighteenValue);
              values.put("p2totalscore9", p2NineteenValue);
              values.put("p2lastscore", p2TwentyValue);
              values.put("p2lastscore1", p2TwentyFiveValue);
            values.put("primaryrecord",primaryrecord);
            values.put("winning", winningscore);
            values.put("starting", startingnumber);
            values.put("format", modestring);
            values.put("tiebreak", tiebreak);
            values.put("tiebreakinprogress", tiebreakinprogress);
            values.put("threwfirst", threwfirst);
            values.put("date", dateString);
            values.put("inprogress", inprogress);
            values.put("doublein", doublein);
            if (!cpuMode) {
                values.put("playcomp", 0);
            } else {
                values.put("playcomp", 1);
            }
            values.put("p1totaldarts", p1totaldarts);
            values.put("p2totaldarts", p2totaldarts);
            // In cricket rows number1 holds subtotal, while non-cricket rows put the proscore flag
            // in the same column.
            values.put("number1", subtotal);
            values.put("P1ROUNDS", p1rounds);
            values.put("P15MR", p15mr);
            values.put("P16MR", p16mr);
            values.put("P17MR", p17mr);
            values.put("P18MR", p18mr);
            values.put("P19MR", p19mr);
            values.put("P13BULL", p13bull);
            values.put("P14BULL", p14bull);
            values.put("P15BULL", p15bull);
            values.put("P16BULL", p16bull);
            values.put("P2ROUNDS", p2rounds);
            values.put("P25MR", p25mr);
            values.put("P26MR", p26mr);
            values.put("P27MR", p27mr);
            values.put("P28MR", p28mr);
            values.put("P29MR", p29mr);
            values.put("P23BULL", p23bull);
            values.put("P24BULL", p24bull);
            values.put("P25BULL", p25bull);
            values.put("P26BULL", p26bull);
            values.put("P1MARKS", p1marks);
            values.put("P2MARKS", p2marks);
            values.put("P1BULLMARKS", p1bullmarks);
            values.put("P2BULLMARKS", p2bullmarks);

            // Tournament fields
            values.put("tournamentid", tournamentid);
            values.put("tournamentlevel", tournamentlevel);
            values.put("p1seed", p1seed);
            values.put("p2seed", p2seed);
            values.put("position", position);
            values.put("p1complevel", 0);
            values.put("p2complevel", CPULevel);

             db.insert("matchesprogress", null, values);
        }


    }
    /**
     * Records the player who was throwing when the leg ended as its winner, then plays the
     * leg-finish sound. Any nonzero activeplayer maps to winner 1.
     */
    protected void audioFinish() {

        if (activeplayer == 0) {
            winningPlayer = 0;
        } else {
            winningPlayer = 1;
        }

        soundTag = 3000;

        playMp3("gameshotleg");

    }



}
