/*
 * Plays multi-player matches end to end on Robolectric. The route runs from the home screen's
 * button through the settings screen, where players are added and reordered, and the game keypad,
 * to the Matches tab and the stats and per-leg scores screens. Each screen is built from the
 * intent the previous one started, read through next. later clears the double-tap guard before
 * taps, and idle runs posted work after them. startTheApp seeds three players in the app's
 * database and makes Anna primary. openSettings, addPlayer, startMatch and matchesTab reach
 * screens as a user would, while rows, names, collect, message and dialogSaying read what is
 * shown.
 */
package com.elnonia.russbraypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A multi-player match from the home screen to its statistics and scores. */
@RunWith(RobolectricTestRunner.class)
public class ThreePlayerGameTest {

    /**
     * Kept so a test can pause and resume the home screen to make it refresh.
     */
    private ActivityController<MainActivity> started;
    private MainActivity home;
    /**
     * The app's own writable database, shared with every screen.
     */
    private SQLiteDatabase db;

    @Before
    public void startTheApp() {
        // Gives every media source a 100 ms duration and no preparation delay, so sounds the
        // screens play can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Reset before home is built, so it starts with no primary player.
        MainActivity.playonename = "SELECT PLAYER";
        MainActivity.playoneid = "";
        started = Robolectric.buildActivity(MainActivity.class).setup();
        home = started.get();
        // The same singleton helper the screens use, so rows inserted here are the rows they
        // query.
        db = DataBaseMainHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Three players, saved as addPlayerActivity saves them; Anna is the primary player.
        MainActivity.playoneid = GameScreensTest.player(db, "Anna");
        // Bert and Cleo are saved but are not primary, which is why the chart at the end follows
        // only Anna.
        GameScreensTest.player(db, "Bert");
        GameScreensTest.player(db, "Cleo");
    }

    @Test
    public void x01MatchOfThreeReorderedPlayersEndsWithTheCheckoutAndItsStatsAndScores() {
        ActivityController<ThreePlayerSettingsActivity> settings = openSettings();
        ThreePlayerSettingsActivity screen = settings.get();

        // Too few players: the match does not start.
        addPlayer(settings);
        // Two players are on the list, one short of the minimum.
        addPlayer(settings);
        later();
        shadowOf(screen).clickMenuItem(R.id.start_match);
        assertEquals("Please add at least three players to start a multi player match.", message(ShadowDialog.getLatestDialog()));
        // A null from next means no screen was started.
        assertEquals(null, next(screen));
        // The refused start must not have written a match row.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "THREEMATCHES"));

        // Bert is dragged above Anna: he throws first. The order holds when Cleo is added.
        assertEquals("Anna Test|Bert Test", names(screen));
        // Moves row 1, Bert, onto row 0.
        drag(screen.findViewById(R.id.rvPlayers), 1, 0);
        addPlayer(settings);
        // Cleo is appended after the reordered pair.
        assertEquals("Bert Test|Anna Test|Cleo Test", names(screen));

        // X01 from 301, one leg, three-dart totals with pro scoring.
        screen.findViewById(R.id.x01_button).performClick();
        screen.findViewById(R.id.starting301_button).performClick();
        screen.findViewById(R.id.legs_button).performClick();
        ((NumberPicker) screen.findViewById(R.id.winning_picker)).setValue(1);
        ((Switch) screen.findViewById(R.id.proscore_switch)).setChecked(true);
        ((Switch) screen.findViewById(R.id.threedart_switch)).setChecked(true);
        ((Switch) screen.findViewById(R.id.switchentry_switch)).setChecked(false);
        // Throwing order is Bert, Anna, Cleo, each from 301.
        ActivityController<ThreePlayerGameActivity> playing = startMatch(screen);
        ThreePlayerGameActivity game = playing.get();

        // First round: Bert needs 201, Anna 241 and Cleo 256.
        visit(game, 100); visit(game, 60); visit(game, 45);
        // Second round: Bert needs 61, Anna 160 and Cleo 156.
        visit(game, 140); visit(game, 81); visit(game, 100);
        // Bert needs 41 and Anna 60; Cleo is up next.
        visit(game, 20); visit(game, 100);
        // Cleo needs 156 and throws 160: a bust, all three darts thrown.
        visit(game, 160);
        AlertDialog bust = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("How many darts did you throw in busting this turn?", message(bust));
        // Neutral is the three-dart answer, giving Cleo 3 visits of 3, which is 9 darts.
        click(bust, DialogInterface.BUTTON_NEUTRAL);
        // Bert checks out 41 with two darts.
        visit(game, 41);
        AlertDialog darts = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("How many darts did you throw this turn?", message(darts));
        // Negative records two darts, so Bert's total is 3 + 3 + 3 + 2 = 11 darts.
        click(darts, DialogInterface.BUTTON_NEGATIVE);
        click(dialogSaying("Game, shot and the match to Bert Test"), DialogInterface.BUTTON_POSITIVE);
        // Back to the settings screen: the game closes the match as it goes.
        playing.pause().stop();

        // The row counts legs won in throwing order, Bert first.
        MatchesActivity matches = matchesTab("(301) FIRST TO 1 LEGS Bert:1 Anna:0 Cleo:0");
        StartTest.clickRow(matches, R.id.rvMatches, 0);
        ThreePlayerStatsActivity stats = Robolectric.buildActivity(ThreePlayerStatsActivity.class, next(matches)).setup().get();
        List<String> shown = rows(stats, R.id.rvStats);
        // Averages are points per dart times three. Anna scored 241 in 9 darts, giving 80.3. Bert
        // scored 301 in 11, giving 82.1. Cleo scored 145 in 9, giving 48.3.
        assertEquals(Arrays.asList("SCORE Anna Test 0", "Cleo Test 0", "Bert Test 1",
                "AVERAGE Anna Test 80.3", "Cleo Test 48.3", "Bert Test 82.1"), shown.subList(0, 6));
        // Anna never checked out, so her highest out is 0.
        assertTrue(shown.toString(), shown.contains("HIGHEST OUT Anna Test 0") && shown.contains("Bert Test 41"));
        assertTrue(shown.toString(), shown.contains("Bert Test 1/1 (100%)"));

        later();
        shadowOf(stats).clickMenuItem(R.id.show_scores);
        ThreePlayerScoresActivity scores = Robolectric.buildActivity(ThreePlayerScoresActivity.class, next(stats)).setup().get();
        // The bust shows as 0 in Cleo's list, yet its three darts still count toward her 9.
        assertEquals(Arrays.asList("LEG 1 Bert Test WIN (11) 82.1 100, 140, 20, 41", "Anna Test (9) 80.3 60, 81, 100",
                "Cleo Test (9) 48.3 45, 100, 0"), rows(scores, R.id.rvStats));

        // The home screen charts Anna's average, though Bert's total was the match's highest.
        started.pause().resume();
        // The chart is expected to hold one value: the primary player's average, not the match's
        // best.
        assertEquals(Arrays.asList(80.3f), PlayersAndHistoryTest.chart(home));
    }

    @Test
    public void cricketMatchIsPlayedToItsEndWithTheNumbersOfTheFreeVersion() {
        ActivityController<ThreePlayerSettingsActivity> settings = openSettings();
        addPlayer(settings);
        addPlayer(settings);
        addPlayer(settings);
        // Only the three players the picker gave are on the list.
        settings.get().findViewById(R.id.cricket_button).performClick();
        settings.get().findViewById(R.id.legs_button).performClick();
        ((NumberPicker) settings.get().findViewById(R.id.winning_picker)).setValue(1);
        ActivityController<ThreePlayerGameActivity> playing = startMatch(settings.get());
        ThreePlayerGameActivity game = playing.get();

        // Unpaid: 20, 19 and 18 stay locked.
        assertFalse(game.findViewById(R.id.crickettwenty_button).isEnabled());
        assertFalse(game.findViewById(R.id.cricketnineteen_button).isEnabled());
        assertFalse(game.findViewById(R.id.cricketeighteen_button).isEnabled());

        // Anna closes 15 (and scores 15), 16, 17 and the bull; Bert and Cleo miss.
        int[] numbers = {R.id.cricketfifteen_button, R.id.cricketsixteen_button, R.id.cricketseventeen_button};
        // Round 0 takes four hits on 15, three to close it and a fourth to score 15. The 16 and 17
        // take three hits each.
        for (int round = 0; round < numbers.length; round++) {
            for (int hit = 0; hit < (round == 0 ? 4 : 3); hit++) {
                game.findViewById(numbers[round]).performClick();
            }
            // Three presses of next pass the turn Anna to Bert, Bert to Cleo and Cleo back to
            // Anna. later comes before each press so none is dropped.
            for (int player = 0; player < 3; player++) {
                later();
                game.findViewById(R.id.cricketnext_button).performClick();
            }
        }
        // Anna closes the bull last, and that ends the match in her favour.
        for (int hit = 0; hit < 3; hit++) {
            game.findViewById(R.id.crickettwentyfive_button).performClick();
        }
        // Runs posted work so the win dialog exists before it is looked up.
        idle();
        click(dialogSaying("Game, shot and the match to Anna Test"), DialogInterface.BUTTON_POSITIVE);
        playing.pause().stop();

        matchesTab("(CRICKET) FIRST TO 1 LEGS Anna:1 Bert:0 Cleo:0");
    }

    @Test
    public void threeMissedDartsPassTheTurnAndCountAsTheThrowersDarts() {
        ActivityController<ThreePlayerSettingsActivity> settings = openSettings();
        addPlayer(settings);
        addPlayer(settings);
        addPlayer(settings);
        settings.get().findViewById(R.id.x01_button).performClick();
        settings.get().findViewById(R.id.starting301_button).performClick();
        ((Switch) settings.get().findViewById(R.id.threedart_switch)).setChecked(false);
        ThreePlayerGameActivity game = startMatch(settings.get()).get();
        for (int dart = 0; dart < 3; dart++) {
            game.findViewById(R.id.zero_button).performClick();
            // Runs posted work after every dart, so the turn change after the third has happened
            // before the list is read.
            idle();
        }
        // Bert is up with no dart against him; the three misses are Anna's.
        assertEquals(Arrays.asList("Bert Test (0) AVG: 0.0 0 301", "Cleo Test (0) AVG: 0.0 0 301", "Anna Test 0 (3) AVG: 0.0 0 301"),
                rows(game, R.id.rvThreeScores));
    }

    // --- the screens, as a user reaches them

    private ActivityController<ThreePlayerSettingsActivity> openSettings() {
        // Moves past the tap guard, since home may have just been tapped or resumed.
        later();
        home.findViewById(R.id.threex01_button).performClick();
        Intent opened = next(home);
        assertEquals(ThreePlayerSettingsActivity.class.getName(), opened.getComponent().getClassName());
        // The controller is returned so addPlayer can pause and resume this same screen.
        return Robolectric.buildActivity(ThreePlayerSettingsActivity.class, opened).setup();
    }

    private static ActivityController<ThreePlayerGameActivity> startMatch(ThreePlayerSettingsActivity settings) {
        later();
        shadowOf(settings).clickMenuItem(R.id.start_match);
        Intent opened = next(settings);
        assertEquals(ThreePlayerGameActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ThreePlayerGameActivity> game = Robolectric.buildActivity(ThreePlayerGameActivity.class, opened).setup();
        // Runs work the game posts after setup before the test taps it.
        idle();
        return game;
    }

    /** The Matches tab, its multi-player segment: the one match there, as its row ends. */
    private MatchesActivity matchesTab(String row) {
        later();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_matches);
        MatchesActivity matches = Robolectric.buildActivity(MatchesActivity.class, next(home)).setup().get();
        // Switches the list to multi-player matches.
        matches.findViewById(R.id.three_button).performClick();
        List<String> shown = rows(matches, R.id.rvMatches);
        // Exactly one row is expected, so the refused start must have left no match behind.
        assertEquals(shown.toString(), 1, shown.size());
        // Compared with endsWith because the row begins with text the test does not pin down.
        assertTrue(shown.get(0), shown.get(0).endsWith(row));
        return matches;
    }

    /** Add, then the first player the select screen lists; back on the settings screen. */
    private static void addPlayer(ActivityController<ThreePlayerSettingsActivity> settings) {
        later();
        shadowOf(settings.get()).clickMenuItem(R.id.add_player);
        Intent opened = next(settings.get());
        assertEquals(ThreePlayerSelectPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The settings screen is paused while the picker is up and resumed afterwards, as Android
        // does on return, so its resume work runs with the pick already made.
        settings.pause();
        ThreePlayerSelectPlayerActivity select = Robolectric.buildActivity(ThreePlayerSelectPlayerActivity.class, opened).setup().get();
        // Row 0 is a different player on each call, since names() later shows Anna, then Bert,
        // then Cleo added.
        StartTest.clickRow(select, R.id.rvPlayers, 0);
        assertTrue(select.isFinishing());
        settings.resume();
        idle();
    }

    /** Long-presses row from and drags it onto row to, as a finger would. */
    private static void drag(RecyclerView list, int from, int to) {
        // Runs pending layout so both rows are bound; an unbound row gives null below.
        idle();
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        // getTop and getBottom are relative to the list, so (x, y) is the row's centre in the
        // list's coordinates, where the events are sent.
        float x = row.getWidth() / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        // Past the middle of the row it takes the place of.
        float endY = to < from ? target.getTop() + 1 : target.getBottom() - 1;
        // All the events share one down time, which marks them as a single gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second is longer than the standard long-press timeout, so the drag starts
        // before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps; step 5 is halfway between start and end.
            float at = y + (endY - y) * step / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, endY, 0));
        // Lets the drop and any reorder animation finish before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types a three-dart total on the keypad and presses OK. */
    private static void visit(ThreePlayerGameActivity game, int score) {
        // keys[d] is the key for digit d, so the array must stay in order 0 to 9.
        int[] keys = {R.id.zero3_button, R.id.one3_button, R.id.two3_button, R.id.three3_button, R.id.four3_button,
                R.id.five3_button, R.id.six3_button, R.id.seven3_button, R.id.eight3_button, R.id.nine3_button};
        later();
        // For example, 160 presses 1, 6 and 0, then OK.
        for (char digit : Integer.toString(score).toCharArray()) {
            game.findViewById(keys[digit - '0']).performClick();
        }
        game.findViewById(R.id.ok_button).performClick();
        idle();
    }

    // --- helpers

    private static String names(Activity settings) {
        RecyclerView list = settings.findViewById(R.id.rvPlayers);
        // Runs pending updates before rows are read; an unbound row makes
        // findViewHolderForAdapterPosition return null and throw.
        idle();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rvPlayername);
            // The separator goes only between names, so two players give "Anna Test|Bert Test".
            names.append(i == 0 ? "" : "|").append(name.getText());
        }
        return names.toString();
    }

    /** The text each row of a list shows. */
    private static List<String> rows(Activity activity, int list) {
        RecyclerView rows = activity.findViewById(list);
        rows.measure(0, 0);
        // The 20000-pixel height lets every row of the stats list be laid out, because only child
        // views that exist are read below.
        rows.layout(0, 0, 1000, 20000);
        idle();
        List<String> shown = new ArrayList<>();
        // Reads the laid-out child views, not the adapter, so rows outside the layout are not
        // counted.
        for (int i = 0; i < rows.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(rows.getChildAt(i), text);
            // Collapses runs of whitespace, so "Bert Test\n1 " becomes "Bert Test 1".
            shown.add(text.toString().trim().replaceAll("\\s+", " "));
        }
        return shown;
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view adds nothing, and neither does anything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by a space, so neighbouring labels stay apart once whitespace
            // is collapsed.
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static AlertDialog dialogSaying(String start) {
        // getShownDialogs lists every dialog shown in the test, dismissed ones too, hence the
        // isShowing check. The first showing match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && message(dialog).startsWith(start)) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog saying " + start);
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is an alert dialog's message view; a dialog without one throws
        // here.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(AlertDialog dialog, int which) {
        // Runs posted work after the click, so the next dialog or screen the button leads to is in
        // place.
        dialog.getButton(which).performClick();
        idle();
    }

    private static Intent next(Activity activity) {
        idle();
        // Consumes the intent, so each started screen is returned once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on, past the screens' guard against double taps. */
    private static void later() {
        // Two seconds is taken as longer than the tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
