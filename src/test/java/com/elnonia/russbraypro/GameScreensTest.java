/*
 * Seeds the app's SQLite tables with a fresh match or practice session and opens each of the three
 * game screens with the intent its caller builds. Each test then checks that the screen stays open
 * and shows the player's name and the starting score. The static helpers twoPlayerMatch,
 * threePlayerMatch, practice and player write the rows, and row and put fill a ContentValues by
 * giving one int to many columns. opens builds the screen, runs the main looper and searches the
 * text that text collects from the visible views. The @Before method must run first, because
 * building MainActivity is what creates the databases that db opens.
 */
package com.elnonia.russbraypro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The three game screens open on a new match whose rows exist, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void startTheApp() {
        // MainActivity keeps the selected player in static fields, and building a new activity
        // does not reset them, so each test starts from the unselected state.
        MainActivity.playonename = "SELECT PLAYER";
        MainActivity.playoneid = "";
        // The home screen builds the databases, as on a real first start.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Opened only after the home screen has been built, so the tables the helpers insert into
        // exist.
        db = DataBaseMainHelper.getInstance(context).getWritableDatabase();
    }

    @Test
    public void twoPlayerGameOpensOnANewX01Match() {
        // player returns the new PLAYERS rowid as text, so Anna's id is whatever the first insert
        // produced.
        twoPlayerMatch(db, "1700000000001", player(db, "Anna"), player(db, "Bert"));
        // contains matches substrings, so "501" passes if any visible label includes it, such as
        // the remaining score.
        opens(TwoPlayerGameActivity.class, TwoPlayerGameActivity.newIntent(context, "1700000000001", ""), "Anna", "501");
    }

    /** A new offline 501 match of two players, first to one leg. */
    static void twoPlayerMatch(SQLiteDatabase db, String matchid, String anna, String bert) {
        // The first MATCHESPROGRESS row of a match, as OnlineLoginActivity.StartGame writes it, offline.
        ContentValues m = row(0, "ACTIVEPLAYER", "THREWFIRSTLEG", "THREWFIRSTSET", "PRIMARYRECORD", "TIEBREAK",
                "DOUBLEIN", "TIEBREAKINPROGRESS", "SINGLEDARTON", "TRACKFINISHES", "THREWFIRST", "PLAYCOMP", "CPUSHOT");
        // Columns are set in groups by value; a later put for the same key overwrites an earlier
        // one.
        put(m, -1, "SCOREONE", "SCORETWO", "SCORETHREE");
        // The P1 and P2 prefixes give both players the same column set, and each starts with 501
        // remaining, equal to STARTING.
        for (String p : new String[] {"P1", "P2"}) {
            put(m, 0, p + "SETS", p + "LEGS", p + "DARTSLEG", p + "TOTALDARTS", p + "TOTALSCORE", p + "TOTALDARTS9",
                    p + "TOTALSCORE9", p + "SIXTIES", p + "HUNDREDS", p + "HUNDREDFORTIES", p + "HUNDREDEIGHTIES",
                    p + "HIGHESTSCORE", p + "HIGHESTOUT", p + "DOUBLESHIT", p + "TOTALDOUBLES", p + "BESTLEG", p + "LEGSAGAINST");
            put(m, -1, p + "LASTSCORE", p + "LASTSCORE1", p + "LASTSCORE2", p + "LASTSCORE3", p + "LASTSCORE4");
            put(m, 501, p + "REMAINING");
        }
        put(m, 501, "STARTING");
        // WINNING of 1 with FORMAT LEGS makes the match first to one leg.
        put(m, 1, "WINNING", "INPROGRESS", "THREEVISIBLE", "NUMBER1");
        m.put("MATCHID", matchid);
        m.put("P1PLAYERID", anna);
        m.put("P2PLAYERID", bert);
        m.put("FORMAT", "LEGS");
        m.put("DATE", "2026-01-01");
        db.insert("MATCHESPROGRESS", null, m);
    }

    @Test
    public void threePlayerGameOpensOnANewX01Match() {
        threePlayerMatch(db, "1700000000002", player(db, "Anna"), player(db, "Bert"), player(db, "Cleo"));
        opens(ThreePlayerGameActivity.class, ThreePlayerGameActivity.newIntent(context, "1700000000002"), "Anna", "501");
    }

    /** A new 501 match of three players, first to one leg. */
    static void threePlayerMatch(SQLiteDatabase db, String matchid, String... ids) {
        // One match row for the match as a whole, and below it one progress row per player, keyed
        // by the same MATCHID.
        ContentValues t = row(0, "SINGLEDARTON", "TRACKFINISHES");
        put(t, 1, "WINNING", "INPROGRESS", "NUMBER1");
        put(t, 3, "PLAYERS");
        put(t, 501, "STARTING");
        t.put("MATCHID", matchid);
        t.put("DATE", "2026-01-01");
        t.put("FORMAT", "LEGS");
        db.insert("THREEMATCHES", null, t);
        // One leg-start row per player in throwing order, as resetLegs writes them.
        for (int i = 0; i < ids.length; i++) {
            ContentValues p = row(0, "SETS", "LEGS", "DARTSLEG", "TOTALDARTS", "TOTALSCORE", "TOTALDARTS9", "TOTALSCORE9",
                    "SIXTIES", "HUNDREDS", "HUNDREDFORTIES", "HUNDREDEIGHTIES", "HIGHESTSCORE", "HIGHESTOUT", "DOUBLESHIT",
                    "TOTALDOUBLES", "BESTLEG", "LEGSAGAINST", "ACTIVEPLAYER");
            put(p, -1, "SCOREONE", "SCORETWO", "SCORETHREE", "LASTSCORE");
            put(p, 1, "PRIMARYRECORD", "THREEVISIBLE");
            // Gives throwing order from the argument order: with ids for Anna, Bert and Cleo, the
            // rows get 1, 2 and 3, so Anna throws first.
            put(p, i + 1, "THREWFIRSTLEG", "THREWFIRSTSET");
            put(p, 501, "REMAINING");
            p.put("MATCHID", matchid);
            p.put("PLAYERID", ids[i]);
            p.put("LASTSCORESTRING", "");
            db.insert("THREEMATCHESPROGRESS", null, p);
        }
    }

    @Test
    public void practiceRoomOpensOnANewScoring99Session() {
        practice(db, "1700000000003", "SCORING99", player(db, "Anna"));
        // The screen is expected to show the session's 99 along with the player's name.
        opens(PracticeRoomGameActivity.class, PracticeRoomGameActivity.newIntent1(context, "1700000000003"), "Anna", "99");
    }

    /** A new practice session; SCORING99 takes no PRACTICEINDEX rows: only the clock games and BOB'S 27 read targets from them. */
    static void practice(SQLiteDatabase db, String matchid, String format, String anna) {
        // All counters and scores start at zero; only INPROGRESS is 1.
        ContentValues p = row(0, "PLAYCOMP", "MINUS", "P1HITS", "P2HITS", "P1TOTAL", "P2TOTAL", "P1SCORE", "P2SCORE", "ROUNDS");
        put(p, 1, "INPROGRESS");
        p.put("MATCHID", matchid);
        p.put("FORMAT", format);
        p.put("P1PLAYERID", anna);
        p.put("DATE", "2026-01-01");
        db.insert("PRACTICE", null, p);
    }

    /** A human player as addPlayerActivity saves one: the player and its virtual twin. Returns the player id. */
    static String player(SQLiteDatabase db, String first) {
        // The first row is the human player: COMPUTER 0 and COMPLEVEL 1.
        ContentValues p = row(0, "HANDICAP", "COMPUTER", "SYSTEM", "NUMBER1");
        put(p, 1, "COMPLEVEL");
        p.put("FIRST", first);
        p.put("SURNAME", "Test");
        p.put("AUDIO", "annamarie");
        p.put("PHOTO", "blankimage");
        p.put("AUDIONAME", "ANNA MARIE");
        long id = db.insert("PLAYERS", null, p);
        // Reuses the same ContentValues for the second row, changing only COMPUTER, COMPLEVEL and
        // SYSTEM, so both rows share the name, audio and photo.
        put(p, 2, "COMPUTER");
        put(p, 99, "COMPLEVEL");
        put(p, 1, "SYSTEM");
        db.insert("PLAYERS", null, p);
        // The id of the first, human row is returned; a failed insert gives -1, which would come
        // back as "-1".
        return Long.toString(id);
    }

    private static ContentValues row(int value, String... columns) {
        return put(new ContentValues(), value, columns);
    }

    /**
     * Returns the same row so calls can chain; with no columns the row is left unchanged.
     */
    private static ContentValues put(ContentValues row, int value, String... columns) {
        for (String column : columns) {
            row.put(column, value);
        }
        return row;
    }

    private static <T extends Activity> void opens(Class<T> screen, Intent intent, String... shown) {
        // setup takes the screen through create, start and resume, so onCreate reads the seeded
        // rows before the checks run.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs main-thread tasks posted with delays of up to five seconds, so labels set by
        // delayed work are in place before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A screen that closes itself during startup fails the test here.
        assertFalse(activity.isFinishing());
        String text = text(activity.getWindow().getDecorView());
        for (String s : shown) {
            // The message carries all collected text, so a failure shows what the screen did
            // display.
            assertTrue(s + " not in: " + text, text.contains(s));
        }
    }

    /** The text of the visible TextViews, one per line. */
    private static String text(View view) {
        // A view that is not VISIBLE drops its whole subtree, because its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            // Also catches TextView subclasses such as Button, so button captions count as shown
            // text.
            all.append(((TextView) view).getText()).append('\n');
        }
        // Depth-first, with a parent's own text before its children's, in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
