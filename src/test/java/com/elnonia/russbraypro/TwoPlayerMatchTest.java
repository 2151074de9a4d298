/*
 * Drives a two-player darts match through the real screens under Robolectric: a new MainActivity
 * with two seeded players, the settings screen to pick them, the head-to-head screen to start,
 * then the game screen worked by keypad clicks and dialog answers. The helpers share the static
 * headToHead controller, which start sets and leave resumes, so leave only works after start.
 * Dialogs are found by the start of their message and answered by button, and list rows are read
 * as their visible texts joined together. The tests change MainActivity statics, which the @Before
 * method sets and the @After method puts back.
 */
package com.elnonia.russbraypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

/** A two-player match: settings, players, head to head, the keypad, the Matches tab and the statistics. */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerMatchTest {

    /**
     * Indexed by digit value, so the digit '7' gives '7' - '0' = 7 and the seven3_button; the
     * order must stay 0 to 9.
     */
    private static final int[] KEYS = {R.id.zero3_button, R.id.one3_button, R.id.two3_button, R.id.three3_button,
            R.id.four3_button, R.id.five3_button, R.id.six3_button, R.id.seven3_button, R.id.eight3_button, R.id.nine3_button};

    private ActivityController<MainActivity> home;
    /**
     * Static so the static leave can resume the head-to-head screen that the latest start built;
     * each start replaces it.
     */
    private static ActivityController<TwoPlayerHeadToHeadActivity> headToHead;

    @Before
    public void twoPlayersOnANewInstall() {
        // Every clip reports a 100 ms length and no preparation delay, so a chain of caller clips
        // ends within one idle() call.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // MainActivity keeps the chosen players in statics, so they are reset here to keep an
        // earlier test's picks from carrying over.
        MainActivity.playonename = "SELECT PLAYER";
        MainActivity.playoneid = "";
        MainActivity.playtwoname = "SELECT PLAYER";
        MainActivity.playtwoid = "";
        // setup() runs the home screen through create, start and resume before the players are
        // written to the app database.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Inserted in this order: settings() takes select-list row 0 as player one and row 1 as
        // player two, and checks that the second is Bert.
        for (String first : new String[] {"Anna", "Bert"}) {
            TournamentTest.player(DataBaseMainHelper.getInstance(home.get()).getWritableDatabase(), first);
        }
    }

    @After
    public void firstRunStatics() {
        // MainActivity's statics outlive a test: put back the first-run values these tests change.
        MainActivity.twopaid = false;
        MainActivity.closeHeadview = false;
        MainActivity.cricket = false;
        MainActivity.game01 = true;
        MainActivity.startingnumber = 201;
        MainActivity.scoringmode = "LEGS";
        MainActivity.winning = 1;
        MainActivity.proscore = true;
    }

    @Test
    public void x01MatchIsPlayedFromTheHomeScreenToItsStatistics() {
        StartTest.later();
        home.get().findViewById(R.id.twox01_button).performClick();
        ActivityController<TwoPlayerSettingsActivity> settings = settings(StartTest.next(home.get()));
        ((RadioGroup) settings.get().findViewById(R.id.starting_group)).check(R.id.starting501_button);
        ((NumberPicker) settings.get().findViewById(R.id.winning_picker)).setValue(2);
        ActivityController<TwoPlayerGameActivity> controller = start(settings);
        TwoPlayerGameActivity game = controller.get();
        // The picker value 2 with the LEGS scoring mode gives the label "FIRST TO 2 LEGS".
        assertEquals("FIRST TO 2 LEGS", label(game, R.id.firstto_label));

        // Leg 1, Anna throws first; Bert's 181 is refused and he enters his visit again.
        visits(game, 180, 100, 180);
        // Anna is on 141 (501 - 180 - 180) and Bert on 401; the refused 181 must leave Bert's 401
        // standing.
        visit(game, 181);
        answer("You can't throw a score over 180", DialogInterface.BUTTON_POSITIVE);
        assertEquals("401", label(game, R.id.p2score_label));
        // Bert reaches 301, then Anna checks out 141 to end leg 1 with nine darts.
        visits(game, 100, 141);
        answer("How many darts did you throw this turn?", DialogInterface.BUTTON_NEUTRAL); // three
        // Leg 2, Bert first.
        visits(game, 100, 60, 100, 60, 100, 60, 140, 60, 61);
        answer("How many darts did you throw this turn?", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("1", label(game, R.id.p1legs_label));
        assertEquals("1", label(game, R.id.p2legs_label));
        // Leg 3, Anna first, checks out 60 with her second dart.
        visits(game, 140, 45, 180, 45, 121, 26, 60);
        // Two darts in the last visit give Anna 3 + 3 + 3 + 2 = 11 darts for leg 3, the (11) in
        // the LEG 3 row.
        answer("How many darts did you throw this turn?", DialogInterface.BUTTON_NEGATIVE); // two
        answer("Game, shot and the match to Anna Test", DialogInterface.BUTTON_POSITIVE);
        leave(controller);

        ((BottomNavigationView) home.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_matches);
        MatchesActivity matches = StartTest.start(MatchesActivity.class, StartTest.next(home.get()));
        // The replaceAll drops the row's leading run of digits and hyphens, so the assertion holds
        // whatever that run is.
        assertEquals(" (501) | FIRST TO: 2 | L | Anna Test | 2 | Bert Test | 1 | ", row(matches, R.id.rvMatches, 0).replaceAll("^[-0-9]+", ""));
        StartTest.clickRow(matches, R.id.rvMatches, 0);
        TwoPlayerStatsActivity stats = StartTest.start(TwoPlayerStatsActivity.class, StartTest.next(matches));
        // Anna: 1242 in 32 darts, 1122 in her first 27; Bert: 817 in 30, 616 in his first 24.
        int[] ids = {R.id.p1score_label, R.id.p1avg_label, R.id.p1avg9_label, R.id.p1hundredeighties_label, R.id.p1highestout_label, R.id.p1bestleg_label, R.id.p1averageleg_label,
                R.id.p2score_label, R.id.p2avg_label, R.id.p2avg9_label, R.id.p2hundredeighties_label, R.id.p2highestout_label, R.id.p2bestleg_label, R.id.p2averageleg_label};
        // The second average is over the first nine darts of each leg: Anna 501 + 180 + 441 = 1122
        // in 27 darts, 1122 / 27 * 3 = 124.7; Bert 200 + 300 + 116 = 616 in 24, 77.0. Anna's
        // overall 1242 / 32 * 3 = 116.4, her won legs took 9 and 11 darts (best 9, average 10),
        // and she hit two 180s in leg 1 and one in leg 3.
        String[] shown = {"2", "116.4", "124.7", "3", "141", "9", "10", "1", "81.7", "77.0", "0", "61", "15", "15"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], label(stats, ids[i]));
        }

        StartTest.later();
        shadowOf(stats).clickMenuItem(R.id.show_scores);
        TwoPlayerScoresActivity scores = StartTest.start(TwoPlayerScoresActivity.class, StartTest.next(stats));
        // Rows run newest leg first, and a leg average is its score over its darts times three:
        // Anna 501 / 11 * 3 = 136.6, Bert 116 / 9 * 3 = 38.7.
        assertEquals("LEG 3 | WIN | 140, 180, 121, 60 | 136.6 | (11) | 45, 45, 26 | 38.7 | (9) | ", row(scores, R.id.rvScores, 0));
        assertEquals("LEG 2 | 60, 60, 60, 60 | 60.0 | (12) | WIN | 100, 100, 100, 140, 61 | 100.2 | (15) | ", row(scores, R.id.rvScores, 1));
        assertEquals("LEG 1 | WIN | 180, 180, 141 | 167.0 | (9) | 100, 100 | 100.0 | (6) | ", row(scores, R.id.rvScores, 2));

        StartTest.later();
        shadowOf(stats).clickMenuItem(R.id.share_stats);
        // Sharing the statistics launches a chooser intent rather than a screen of the app.
        assertEquals(Intent.ACTION_CHOOSER, StartTest.next(stats).getAction());
    }

    @Test
    public void cricketIsPlayedOutWithTheUnpaidNumbersAndWith20To18BehindTheGate() {
        // Enters the settings screen straight from an intent instead of through a home-screen
        // button.
        ActivityController<TwoPlayerSettingsActivity> settings = settings(TwoPlayerSettingsActivity.newIntent1(home.get(), "player"));
        ((RadioGroup) settings.get().findViewById(R.id.game_group)).check(R.id.cricket_button);
        // The first group stays usable without the paid flag; the second group is checked to be
        // disabled until MainActivity.twopaid is set.
        int[] unpaid = {R.id.cricketfifteen_button, R.id.cricketsixteen_button, R.id.cricketseventeen_button, R.id.crickettwentyfive_button};
        int[] paid = {R.id.crickettwenty_button, R.id.cricketnineteen_button, R.id.cricketeighteen_button};

        ActivityController<TwoPlayerGameActivity> game = start(settings);
        for (int locked : paid) {
            assertFalse(game.get().findViewById(locked).isEnabled());
        }
        // Closing the four usable numbers ends the match for Anna while the locked numbers stay
        // shut.
        closeAll(game.get(), unpaid);
        answer("Game, shot and the match to Anna Test", DialogInterface.BUTTON_POSITIVE);
        leave(game);

        // Only test code sets the paid flag.
        MainActivity.twopaid = true;
        // The same settings controller starts a second match; with the flag set, 20, 19 and 18 are
        // open, so closing the first four no longer wins, which the next three lines check.
        game = start(settings);
        closeAll(game.get(), unpaid);
        assertTrue(game.get().findViewById(R.id.crickettwenty_button).isEnabled());
        assertNull(dialog("Game, shot"));
        closeAll(game.get(), paid);
        answer("Game, shot and the match to Anna Test", DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void theRulesOfAVisitALegAndASet() {
        ActivityController<TwoPlayerSettingsActivity> settings = settings(TwoPlayerSettingsActivity.newIntent1(home.get(), "player"));
        ((RadioGroup) settings.get().findViewById(R.id.scoring_group)).check(R.id.sets2_button);
        ((NumberPicker) settings.get().findViewById(R.id.winning_picker)).setValue(2);
        ((Switch) settings.get().findViewById(R.id.proscore_switch)).setChecked(false);
        // Sets scoring with two legs to a set, from the default 201 start that @After restores.
        TwoPlayerGameActivity game = start(settings).get();

        // Undo takes back the last visit: Anna is on 201 and to throw again.
        visit(game, 180);
        StartTest.later();
        // Undo asks for confirmation before taking the visit back.
        game.findViewById(R.id.undo3_button).performClick();
        answer("This action can't be reversed", DialogInterface.BUTTON_POSITIVE);
        assertEquals("201", label(game, R.id.p1score_label));
        visits(game, 180, 100);
        // 201 - 180 leaves Anna on 21, and Bert's 100 puts him on 101.
        assertEquals("21", label(game, R.id.p1score_label));

        // A visit that leaves 1, or goes below 0, is bust: the score stands and the turn passes.
        visit(game, 20);
        // 21 - 20 would leave 1, so Anna's 20 is a bust; then Bert's 102 would take 101 to -1 and
        // is a bust as well.
        assertEquals("21", label(game, R.id.p1score_label));
        visit(game, 102);
        assertEquals("101", label(game, R.id.p2score_label));

        // Checking out wins the leg; two legs win the set and the legs start again.
        visit(game, 21);
        assertEquals("1", label(game, R.id.p1legs_label));
        // Bert opens leg 2 with 100 (101), Anna 180 (21), Bert 60 (41), and Anna's 21 wins her
        // second leg and so the set.
        visits(game, 100, 180, 60, 21);
        assertEquals("1", label(game, R.id.p1sets_label));
        assertEquals("0", label(game, R.id.p2sets_label));
        assertEquals("0", label(game, R.id.p1legs_label));
        assertEquals("0", label(game, R.id.p2legs_label));
        assertEquals("201", label(game, R.id.p1score_label));
    }

    @Test
    public void afterAVisitTheCallersClipsPlayOneAfterAnotherToTheEndOfTheChain() {
        // A one-element array so the listener lambda can count the players it creates.
        int[] clips = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clips[0]++);
        TwoPlayerGameActivity game = start(settings(TwoPlayerSettingsActivity.newIntent1(home.get(), "player"))).get();
        visit(game, 180);
        // Bert's 0, then Anna's name, "you require" and her 21.
        clips[0] = 0;
        visit(game, 0);
        // Counting is reset after Anna's 180, so only the four clips of Bert's visit of 0 are
        // counted.
        assertEquals(4, clips[0]);
        // After idle() the chain has played to its end, so the flag for a playing sound is down.
        assertFalse(game.soundplaying);
    }

    /** Opens the settings screen and picks Anna as player one and Bert as player two. */
    static ActivityController<TwoPlayerSettingsActivity> settings(Intent intent) {
        ActivityController<TwoPlayerSettingsActivity> settings = Robolectric.buildActivity(TwoPlayerSettingsActivity.class, intent).setup();
        int[] buttons = {R.id.playerone_button, R.id.playertwo_button};
        // Button i takes select-list row i: row 0 becomes player one and row 1 player two.
        for (int i = 0; i < buttons.length; i++) {
            StartTest.later();
            settings.get().findViewById(buttons[i]).performClick();
            TwoPlayerSelectPlayerActivity select = StartTest.start(TwoPlayerSelectPlayerActivity.class, StartTest.next(settings.get()));
            StartTest.clickRow(select, R.id.rvPlayers, i);
            // Cycles the settings screen through pause and resume before the next pick and before
            // the label check below.
            settings.pause().resume();
        }
        assertEquals("Player two: Bert Test", label(settings.get(), R.id.playertwo_button));
        return settings;
    }

    /** Starts the match from the settings screen through the head-to-head screen. */
    static ActivityController<TwoPlayerGameActivity> start(ActivityController<TwoPlayerSettingsActivity> settings) {
        StartTest.later();
        shadowOf(settings.get()).clickMenuItem(R.id.start_game);
        // Kept in the static field so leave can bring this screen back after the game closes.
        headToHead = Robolectric.buildActivity(TwoPlayerHeadToHeadActivity.class, StartTest.next(settings.get())).setup();
        assertEquals("Bert Test", label(headToHead.get(), R.id.p2name_label));
        StartTest.later();
        shadowOf(headToHead.get()).clickMenuItem(R.id.start_match);
        Intent game = StartTest.next(headToHead.get());
        // No launched intent means the smart scoring notice is showing; declining it lets the
        // match screen start.
        if (game == null) {
            answer("Smart Scoring is a new feature", DialogInterface.BUTTON_NEGATIVE);
            game = StartTest.next(headToHead.get());
        }
        ActivityController<TwoPlayerGameActivity> controller = Robolectric.buildActivity(TwoPlayerGameActivity.class, game).setup();
        // Runs the work the new game screen has posted to the main looper before the test clicks
        // anything.
        idle();
        return controller;
    }

    static void visits(Activity game, int... scores) {
        for (int score : scores) {
            visit(game, score);
        }
    }

    /** Types a visit on the three-dart keypad and presses OK. */
    static void visit(Activity game, int score) {
        // Presses one key per digit in order, so 141 presses 1, 4, 1.
        for (char digit : Integer.toString(score).toCharArray()) {
            game.findViewById(KEYS[digit - '0']).performClick();
        }
        StartTest.later();
        game.findViewById(R.id.ok_button).performClick();
        idle();
    }

    /** Player one closes each number with three darts; player two passes after each visit. */
    private static void closeAll(Activity game, int[] numbers) {
        for (int number : numbers) {
            // Three clicks on a number's button, the darts of one visit.
            for (int dart = 0; dart < 3; dart++) {
                game.findViewById(number).performClick();
            }
            idle();
            // A disabled next button here means the match has ended, so the remaining numbers are
            // skipped.
            if (!game.findViewById(R.id.cricketnext_button).isEnabled()) {
                return;
            }
            // The first click ends player one's visit and the second passes player two's, handing
            // the turn back to player one.
            for (int player = 0; player < 2; player++) {
                StartTest.later();
                game.findViewById(R.id.cricketnext_button).performClick();
                idle();
            }
        }
    }

    /** Back out of the game, as the user does when the match is over, to the head-to-head screen. */
    static void leave(ActivityController<TwoPlayerGameActivity> game) {
        // Presses back, then takes the game through pause, stop and destroy before resuming head
        // to head as the visible screen.
        game.get().onBackPressed();
        game.pause().stop().destroy();
        headToHead.pause().resume();
        idle();
    }

    static void idle() {
        // Advances the main looper by two seconds, so delayed posts such as the 100 ms clips run
        // within one call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The showing dialog whose message starts with the given text, or null. */
    static Dialog dialog(String message) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first so the latest matching dialog wins; the isShowing check skips
        // dismissed dialogs still in the list.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && text.getText().toString().startsWith(message)) {
                return dialog;
            }
        }
        return null;
    }

    /** Presses a button of the showing dialog whose message starts with the given text. */
    static void answer(String message, int which) {
        Dialog dialog = dialog(message);
        if (dialog == null) {
            // fail throws, so a missing dialog ends the test with this message.
            fail("No dialog says: " + message);
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text a list row shows, its views' texts joined with " | ". */
    static String row(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        // Measuring and laying out the list makes its view holders exist; 4000 px high is enough
        // for the rows read here.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return text(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(View view) {
        // Views that are not visible add nothing, so a leg's WIN shows only in the winner's part
        // of the row.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
