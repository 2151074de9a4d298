package com.elnonia.russbraypro;

import static com.elnonia.russbraypro.TwoPlayerMatchTest.answer;
import static com.elnonia.russbraypro.TwoPlayerMatchTest.dialog;
import static com.elnonia.russbraypro.TwoPlayerMatchTest.idle;
import static com.elnonia.russbraypro.TwoPlayerMatchTest.label;
import static com.elnonia.russbraypro.TwoPlayerMatchTest.row;
import static com.elnonia.russbraypro.TwoPlayerMatchTest.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.RadioGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A match against the computer: the practice player, the computer opponent and the match settings,
 * the computer's visits on its own timers, the Matches tab and the statistics; then the rules of
 * the computer's visits.
 */
@RunWith(RobolectricTestRunner.class)
public class ComputerMatchTest {

    private ActivityController<MainActivity> home;
    private ActivityController<TwoPlayerHeadToHeadActivity> headToHead;
    private SQLiteDatabase db;
    private String anna;

    @Before
    public void aPlayerAndNoPracticePlayerYet() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity.playonenamecomp = "SELECT PLAYER";
        MainActivity.playoneidcomp = "";
        MainActivity.playtwonamecomp = "SELECT CPU PLAYER";
        MainActivity.playtwoidcomp = "";
        home = Robolectric.buildActivity(MainActivity.class).setup();
        db = DataBaseMainHelper.getInstance(home.get()).getWritableDatabase();
        anna = TournamentTest.player(db, "Anna");
        // Anna is the primary player, whose matches the Matches tab lists.
        MainActivity.playoneid = anna;
        MainActivity.playonename = "Anna Test";
    }

    @After
    public void firstRunStatics() {
        // MainActivity's statics outlive a test: put back the first-run values these tests change.
        MainActivity.playoneid = "";
        MainActivity.playonename = "SELECT PLAYER";
        MainActivity.playoneidcomp = "";
        MainActivity.playonenamecomp = "SELECT PLAYER";
        MainActivity.playtwoidcomp = "";
        MainActivity.playtwonamecomp = "SELECT CPU PLAYER";
        MainActivity.closeHeadview = false;
        MainActivity.startingnumbercomp = 201;
        MainActivity.comppaid = false;
        MainActivity.playerone = true;
        MainActivity.realtime = false;
    }

    @Test
    public void matchesAgainstTheComputerArePlayedFromTheHomeScreenToTheirStatistics() {
        StartTest.later();
        home.get().findViewById(R.id.compx01_button).performClick();
        ActivityController<PracticeRoomSelectActivity> room = Robolectric.buildActivity(PracticeRoomSelectActivity.class, StartTest.next(home.get())).setup();
        StartTest.clickRow(room.get(), R.id.rvPracticeselect, 0);
        answer("Please select a player.", DialogInterface.BUTTON_POSITIVE);
        assertNull(StartTest.next(room.get()));
        StartTest.later();
        room.get().findViewById(R.id.playerone_button).performClick();
        StartTest.clickRow(StartTest.start(TwoPlayerSelectPlayerActivity.class, StartTest.next(room.get())), R.id.rvPlayers, 0);
        room.pause().resume();
        StartTest.clickRow(room.get(), R.id.rvPracticeselect, 0);
        ActivityController<TwoPlayerSettingsActivity> settings = Robolectric.buildActivity(TwoPlayerSettingsActivity.class, StartTest.next(room.get())).setup();
        assertEquals("Play Computer", settings.get().getSupportActionBar().getTitle());
        assertEquals("Player: Anna Test", label(settings.get(), R.id.playerone_button));
        ((RadioGroup) settings.get().findViewById(R.id.starting_group)).check(R.id.starting301_button);

        // COMPUTER LEVEL 1: each of Anna's visits is answered by the computer's, which adds up.
        opponent(settings, 0);
        assertEquals("Computer: COMPUTER LEVEL 1", label(settings.get(), R.id.playertwo_button));
        ActivityController<TwoPlayerGameActivity> game = start(settings);
        visit(game.get(), 180);
        computer();
        assertEquals(301, number(game.get(), R.id.p2s1_label) + number(game.get(), R.id.p2score_label));
        visit(game.get(), 100);
        computer();
        assertEquals(301, number(game.get(), R.id.p2s1_label) + number(game.get(), R.id.p2s2_label) + number(game.get(), R.id.p2score_label));
        visit(game.get(), 21);
        answer("How many darts did you throw this turn?", DialogInterface.BUTTON_NEUTRAL); // three
        answer("Game, shot and the match to Anna Test", DialogInterface.BUTTON_POSITIVE);
        leave(game);

        // COMPUTER LEVEL 20 wins while Anna scores nothing.
        opponent(settings, 19);
        game = start(settings);
        for (int visits = 0; visits < 30 && dialog("Game, shot") == null; visits++) {
            visit(game.get(), 0);
            computer();
        }
        answer("Game, shot and the match to COMPUTER LEVEL 20", DialogInterface.BUTTON_POSITIVE);
        leave(game);
        // The computer won its leg against Anna's throw; the head-to-head shows it under the computer.
        assertEquals("0", label(headToHead.get(), R.id.p1against_label));
        assertEquals("1", label(headToHead.get(), R.id.p2against_label));

        ((BottomNavigationView) home.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_matches);
        MatchesActivity matches = StartTest.start(MatchesActivity.class, StartTest.next(home.get()));
        assertEquals(" (301) | FIRST TO: 1 | L | Anna Test | 0 | COMPUTER LEVEL 20 | 1 | ", row(matches, R.id.rvMatches, 0).replaceAll("^[-0-9]+", ""));
        assertEquals(" (301) | FIRST TO: 1 | L | Anna Test | 1 | COMPUTER LEVEL 1 | 0 | ", row(matches, R.id.rvMatches, 1).replaceAll("^[-0-9]+", ""));
        StartTest.clickRow(matches, R.id.rvMatches, 0);
        TwoPlayerStatsActivity stats = StartTest.start(TwoPlayerStatsActivity.class, StartTest.next(matches));
        assertEquals("0", label(stats, R.id.p1score_label));
        assertEquals("1", label(stats, R.id.p2score_label));
        StartTest.later();
        shadowOf(stats).clickMenuItem(R.id.show_scores);
        TwoPlayerScoresActivity scores = StartTest.start(TwoPlayerScoresActivity.class, StartTest.next(stats));
        // "LEG 1 | 0, 0, ... | 0.0 | (n) | WIN | the computer's visits | average | (darts) | "
        String[] leg = row(scores, R.id.rvScores, 0).split(" \\| ");
        assertEquals("WIN", leg[4]);
        int total = 0;
        for (String visit : leg[5].split(", ")) {
            total += Integer.parseInt(visit);
        }
        assertEquals(301, total);
    }

    @Test
    public void theComputerTakesNoBustScoreAndChecksOutOnlyOnADouble() {
        MainActivity.playoneidcomp = anna;
        MainActivity.playonenamecomp = "Anna Test";
        ActivityController<TwoPlayerSettingsActivity> settings = Robolectric.buildActivity(TwoPlayerSettingsActivity.class,
                TwoPlayerSettingsActivity.newIntent1(home.get(), "computer")).setup();
        ((RadioGroup) settings.get().findViewById(R.id.starting_group)).check(R.id.starting301_button);

        // On 3, the throw it keeps for its next dart, 2, would leave 1: it throws a new one, 1.
        opponent(settings, 0);
        ActivityController<TwoPlayerGameActivity> game = start(settings);
        List<Integer> darts = computerOnThree(game, 2);
        assertEquals(1, (int) darts.get(0));
        // At level 1 its darts often leave 1: each such visit busts and scores nothing.
        for (int visits = 0; visits < 5 && dialog("Game, shot") == null; visits++) {
            round(game.get(), 0);
        }
        leave(game);

        // On 3 it does not check out with a single 3: it leaves 2 and checks out on double 1.
        opponent(settings, 19);
        game = start(settings);
        darts = computerOnThree(game);
        for (int visits = 0; visits < 30 && dialog("Game, shot and the match to COMPUTER LEVEL 20") == null; visits++) {
            darts = round(game.get(), 0);
        }
        assertNotNull(dialog("Game, shot and the match to COMPUTER LEVEL 20"));
        assertEquals(2, (int) darts.get(darts.size() - 1));
    }

    @Test
    public void unpaidCricketAgainstTheComputerKeeps20To18Locked() {
        MainActivity.playoneidcomp = anna;
        MainActivity.playonenamecomp = "Anna Test";
        ActivityController<TwoPlayerSettingsActivity> settings = Robolectric.buildActivity(TwoPlayerSettingsActivity.class,
                TwoPlayerSettingsActivity.newIntent1(home.get(), "computer")).setup();
        ((RadioGroup) settings.get().findViewById(R.id.game_group)).check(R.id.cricket_button);
        opponent(settings, 19);
        int[] paid = {R.id.crickettwenty_button, R.id.cricketnineteen_button, R.id.cricketeighteen_button};

        // The computer closes the rest and wins while Anna passes.
        ActivityController<TwoPlayerGameActivity> game = start(settings);
        for (int locked : paid) {
            assertFalse(game.get().findViewById(locked).isEnabled());
        }
        for (int visits = 0; visits < 30 && dialog("Game, shot") == null; visits++) {
            StartTest.later();
            game.get().findViewById(R.id.cricketnext_button).performClick();
            computer();
        }
        answer("Game, shot and the match to COMPUTER LEVEL 20", DialogInterface.BUTTON_POSITIVE);
        leave(game);

        // Only test code sets the paid flag.
        MainActivity.comppaid = true;
        game = start(settings);
        for (int open : paid) {
            assertTrue(game.get().findViewById(open).isEnabled());
        }
    }

    @Test
    public void inRealTimeTheComputerThatWinsTheBullThrowsFirstOnTheMainThread() throws InterruptedException {
        MainActivity.realtime = true;
        MainActivity.playerone = false;
        MainActivity.playoneidcomp = anna;
        MainActivity.playonenamecomp = "Anna Test";
        ActivityController<TwoPlayerSettingsActivity> settings = Robolectric.buildActivity(TwoPlayerSettingsActivity.class,
                TwoPlayerSettingsActivity.newIntent1(home.get(), "computer")).setup();
        ((RadioGroup) settings.get().findViewById(R.id.starting_group)).check(R.id.starting301_button);
        opponent(settings, 19);
        ActivityController<TwoPlayerGameActivity> game = start(settings);

        // Anna misses the bull until the computer hits it; it then throws first.
        for (int round = 0; round < 30 && !label(game.get(), R.id.p2score_label).equals("301"); round++) {
            StartTest.later();
            game.get().findViewById(R.id.outside_bull_button).performClick();
            computer();
        }
        // Its wait is on the device's clock; when it is over, its visit waits for the main thread,
        // which throws it.
        Thread.sleep(3500);
        assertFalse("its visit is not handed to the main thread", shadowOf(Looper.getMainLooper()).isIdle());
        computer();
        assertEquals(301, number(game.get(), R.id.p2s1_label) + number(game.get(), R.id.p2score_label));
        // Anna scores nothing while it plays the leg out, each visit after its wait.
        for (int visits = 0; visits < 30 && dialog("Game, shot") == null; visits++) {
            visit(game.get(), 0);
            computer();
            Thread.sleep(3500);
            computer();
        }
        answer("Game, shot and the match to COMPUTER LEVEL 20", DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Brings the computer to 3 with the throws it keeps for this match (it replays them once
     * player one has scored), then lets it throw its next visit, and returns that visit's darts.
     */
    private List<Integer> computerOnThree(ActivityController<TwoPlayerGameActivity> game, int... next) {
        String matchid = game.getIntent().getStringExtra("com.elnonia.is_true");
        List<Integer> kept = new ArrayList<>(List.of(60, 60, 60, 60, 57, 1));
        for (int dart : next) {
            kept.add(dart);
        }
        for (int dart : kept) {
            ContentValues values = new ContentValues();
            values.put("MATCHID", matchid);
            values.put("SCORE", dart);
            db.insert("CPUSCORES", null, values);
        }
        visit(game.get(), 100);
        computer();
        assertEquals("121", label(game.get(), R.id.p2score_label));
        visit(game.get(), 0);
        computer();
        assertEquals("3", label(game.get(), R.id.p2score_label));
        return round(game.get(), 0);
    }

    /**
     * Player one's visit and then the computer's, which is checked by the rules; returns the
     * computer's new darts (the throws it stores): a dart leaving 1 or going below 0 busts the visit, which
     * then scores nothing; a dart leaving 0 checks out only on a double or the bull.
     */
    private List<Integer> round(Activity game, int score) {
        String matchid = game.getIntent().getStringExtra("com.elnonia.is_true");
        int before = number(game, R.id.p2score_label);
        int stored = throwsOf(matchid).size();
        visit(game, score);
        computer();
        List<Integer> all = throwsOf(matchid);
        List<Integer> darts = all.subList(stored, all.size());
        int left = before;
        for (int dart : darts) {
            left -= dart;
            if (left == 0) {
                assertTrue("checked out with " + dart, dart == 50 || (dart % 2 == 0 && dart <= 40));
            }
            if (left <= 1) {
                break;
            }
        }
        assertEquals(left == 1 || left < 0 ? before : left, number(game, R.id.p2score_label));
        assertNotEquals(1, number(game, R.id.p2score_label));
        return darts;
    }

    private List<Integer> throwsOf(String matchid) {
        List<Integer> darts = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT SCORE FROM CPUSCORES WHERE MATCHID = ? ORDER BY rowid", new String[]{matchid});
        while (c.moveToNext()) {
            darts.add(c.getInt(0));
        }
        c.close();
        return darts;
    }

    /** Picks the opponent from the computer players, COMPUTER LEVEL 1 to 20 in order. */
    private static void opponent(ActivityController<TwoPlayerSettingsActivity> settings, int position) {
        StartTest.later();
        settings.get().findViewById(R.id.playertwo_button).performClick();
        StartTest.clickRow(StartTest.start(TwoPlayerSelectPlayerActivity.class, StartTest.next(settings.get())), R.id.rvPlayers, position);
        settings.pause().resume();
    }

    /** Starts the match from the settings screen through the head-to-head screen. */
    private ActivityController<TwoPlayerGameActivity> start(ActivityController<TwoPlayerSettingsActivity> settings) {
        StartTest.later();
        shadowOf(settings.get()).clickMenuItem(R.id.start_game);
        headToHead = Robolectric.buildActivity(TwoPlayerHeadToHeadActivity.class, StartTest.next(settings.get())).setup();
        assertEquals(label(settings.get(), R.id.playertwo_button), "Computer: " + label(headToHead.get(), R.id.p2name_label));
        StartTest.later();
        shadowOf(headToHead.get()).clickMenuItem(R.id.start_match);
        Intent game = StartTest.next(headToHead.get());
        if (game == null) {
            answer("Smart Scoring is a new feature", DialogInterface.BUTTON_NEGATIVE);
            game = StartTest.next(headToHead.get());
        }
        ActivityController<TwoPlayerGameActivity> controller = Robolectric.buildActivity(TwoPlayerGameActivity.class, game).setup();
        idle();
        return controller;
    }

    /** Back out of the game, as the user does when the match is over, to the head-to-head screen. */
    private void leave(ActivityController<TwoPlayerGameActivity> game) {
        game.get().onBackPressed();
        game.pause().stop().destroy();
        headToHead.pause().resume();
        idle();
    }

    /** Lets the computer's visit, thrown on its timers, play out. */
    private static void computer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
    }

    private static int number(Activity activity, int id) {
        return Integer.parseInt(label(activity, id).trim());
    }
}
