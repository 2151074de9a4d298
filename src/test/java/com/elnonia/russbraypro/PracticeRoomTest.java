/*
 * Drives each practice game through its real screens under Robolectric. A test opens a game's
 * settings screen and starts a session from its menu. It enters darts by clicking the game's
 * buttons or keypad, then checks the labels, the dialog messages and the stored session. The setup
 * lets the home screen build the databases, inserts one human player and points the primary and
 * practice player statics at that row. startSession, visit, tap and sessionShows carry a test from
 * start to stats, sharing the settings field so the finished session can be found in that screen's
 * list.
 */
package com.elnonia.russbraypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The practice room: each game started from its screen, played to its end with entered darts, and
 * the session in the game's list and its stats.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeRoomTest {

    /**
     * The application context, the same one the activities and the database helper singleton are
     * given.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity home;
    /**
     * Shared between startSession and sessionShows: the session is started from this screen, and
     * the same screen is resumed afterwards to read the session's row.
     */
    private ActivityController<PracticeRoomSettingsActivity> settings;

    @Before
    public void aPracticePlayer() {
        // Gives every data source the shadow player sees a 100 ms clip with no preparation delay,
        // so sounds the screens play can prepare and finish.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The home screen builds the databases, as on a first start.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The helper is the same singleton the screens use, so the row inserted here is the one
        // they list.
        SQLiteDatabase db = DataBaseMainHelper.getInstance(context).getWritableDatabase();
        ContentValues p = new ContentValues();
        p.put("FIRST", "Anna");
        p.put("SURNAME", "Test");
        p.put("AUDIO", "annamarie");
        p.put("PHOTO", "blankimage");
        p.put("COMPUTER", 0);
        p.put("COMPLEVEL", 1);
        p.put("SYSTEM", 0);
        // insert returns the new row id, and its decimal string is the id the statics below carry.
        String anna = Long.toString(db.insert("PLAYERS", null, p));
        // Anna is the primary player, and so the practice player, as the first start leaves them.
        MainActivity.playoneid = anna;
        MainActivity.playonename = "Anna Test";
        // The practice room reads this second pair, as aGameNeedsAPracticePlayer shows by clearing
        // it.
        MainActivity.playoneidcomp = anna;
        MainActivity.playonenamecomp = "Anna Test";
    }

    @Test
    public void scoring99AddsUpThirtyThreeVisits() {
        // Without moving the clock first, the button's double-tap guard could swallow this click.
        later();
        home.findViewById(R.id.compx01_button).performClick();
        // next(home) runs the looper and takes the intent the click started, so the room is built
        // exactly as the app would open it.
        PracticeRoomSelectActivity room = Robolectric.buildActivity(PracticeRoomSelectActivity.class, next(home)).setup().get();
        // Row 1 of the room's list is SCORING 99, as the title check below confirms.
        clickRow(room, R.id.rvPracticeselect, 1);
        settings = Robolectric.buildActivity(PracticeRoomSettingsActivity.class, next(room)).setup();
        assertEquals("SCORING 99", settings.get().getSupportActionBar().getTitle());
        PracticeRoomGameActivity game = startSession();

        // A 179 is refused with a dialog and counts for nothing, so the 33 visits below still fill
        // the game.
        visit(game, "179");
        assertEquals("You can't throw a score over 180. Please re-enter the score.", message());
        // 100 plus 32 visits of 60 is 100 + 1920 = 2020 over 33 visits, the 99 darts the game
        // allows.
        visit(game, "100");
        for (int i = 0; i < 32; i++) {
            visit(game, "60");
        }
        assertEquals("The game has ended.", message());
        assertEquals("2020", text(game, R.id.p1score_label));
        assertEquals("SCORING 99 (0 DARTS REMAINING)", text(game, R.id.firstto_label));
        // 61.2 is 2020 / 33 = 61.21…, shown to one decimal place.
        sessionShows(game, "complete", "2020", "61.2 (100)");

        // The Performance tab charts the session's average.
        PerformanceActivity performance = Robolectric.buildActivity(PerformanceActivity.class).setup().get();
        ((Spinner) performance.findViewById(R.id.spinner)).setSelection(7);
        // The spinner's selection listener runs through the main looper, so the chart is filled
        // only after this idle.
        idle();
        LineChart chart = performance.findViewById(R.id.linechart);
        // The session is the only one stored, so it is the first point of the first data set.
        assertEquals(61.2f, ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().get(0).getY(), 0.001f);
    }

    @Test
    public void bobs27EndsWhenTheScoreFallsBelowZero() {
        PracticeRoomGameActivity game = startSession("BOB'S 27");
        assertEquals("THROW THREE DARTS AT DOUBLE 1", text(game, R.id.info_label));
        // Three hits on double 1 add 3 × 2 = 6 to the starting 27, giving 33, and the target moves
        // to double 2.
        tap(game, R.id.bob_3hit_button, 1);
        assertEquals("33", text(game, R.id.p1score_label));
        assertEquals("THROW THREE DARTS AT DOUBLE 2", text(game, R.id.info_label));
        // Four missed rounds take off double 2 to double 5: 33 − 4 − 6 − 8 − 10 = 5.
        tap(game, R.id.bob_miss_button, 4);
        assertEquals("5", text(game, R.id.p1score_label));
        // The miss at double 6 takes 12, leaving −7; a score below zero ends the game with the
        // switch off.
        tap(game, R.id.bob_miss_button, 1);
        assertEquals("-7", text(game, R.id.p1score_label));
        assertTrue(message().startsWith("The game has ended because your score is below zero."));
        // Six rounds of three darts make 18, and 3 / 18 = 16.7% shows as 16, so the percentage is
        // cut and not rounded.
        sessionShows(game, "6 rounds completed", "-7", "3/18 (16%)");
    }

    @Test
    public void bobs27WithItsSwitchOnGoesOnBelowZeroToTheBull() {
        // The settings screen is built straight from its own intent, and its switch is turned on
        // before startSession reads it.
        settings = Robolectric.buildActivity(PracticeRoomSettingsActivity.class,
                PracticeRoomSettingsActivity.newIntent1(context, "BOB'S 27")).setup();
        ((Switch) settings.get().findViewById(R.id.minus_switch)).setChecked(true);
        PracticeRoomGameActivity game = startSession();
        tap(game, R.id.bob_3hit_button, 1);
        // One round of three hits then five of misses gives the same −7 as the test above, but
        // with the switch on the game goes on to double 7.
        tap(game, R.id.bob_miss_button, 5);
        assertEquals("-7", text(game, R.id.p1score_label));
        assertEquals("THROW THREE DARTS AT DOUBLE 7", text(game, R.id.info_label));
        // Doubles 7 to 20 are 14 rounds taking 2 × (7 + … + 20) = 378, giving −385; the 15th
        // round, the bull, takes 50 more, giving −435.
        tap(game, R.id.bob_miss_button, 15);
        // Only the bull's round ends it.
        assertEquals("The game has ended.", message());
        // 21 rounds make 63 darts, and 3 / 63 = 4.8% shows as 4.
        sessionShows(game, "complete", "-435", "3/63 (4%)");
    }

    @Test
    public void aroundTheClockSinglesGoesFromOneToTwenty() {
        PracticeRoomGameActivity game = startSession("AROUND THE CLOCK SINGLES");
        // A miss leaves the target on 1.
        tap(game, R.id.clock_miss_button, 1);
        assertEquals("HIT SINGLE 1", text(game, R.id.info_label));
        // Two hits move it to 3, and the third dart closes round 1.
        tap(game, R.id.clock_hit_button, 2);
        assertEquals("HIT SINGLE 3", text(game, R.id.info_label));
        assertEquals("AROUND THE CLOCK SINGLES (ROUND 2)", text(game, R.id.firstto_label));
        // 18 more hits make 20 in all over 21 darts, finishing the 20 targets; the stored score is
        // the dart count.
        tap(game, R.id.clock_hit_button, 18);
        assertEquals("You have hit all targets, the game has ended.", message());
        assertEquals("HIT: 20/21", text(game, R.id.p1hit_label));
        sessionShows(game, "complete", "21", "20/21 (95%)");
    }

    @Test
    public void aroundTheClockDoublesGoesFromDoubleOneToDoubleTwenty() {
        PracticeRoomGameActivity game = startSession("AROUND THE CLOCK DOUBLES");
        // One hit on double 1 moves the target to double 2; the two misses after it keep the
        // target where it is.
        tap(game, R.id.clock_hit_button, 1);
        assertEquals("HIT DOUBLE 2", text(game, R.id.info_label));
        tap(game, R.id.clock_miss_button, 2);
        // 1 + 19 = 20 hits over 22 darts, and 20 / 22 = 90.9% shows as 90.
        tap(game, R.id.clock_hit_button, 19);
        assertEquals("You have hit all targets, the game has ended.", message());
        assertEquals("HIT: 20/22", text(game, R.id.p1hit_label));
        sessionShows(game, "complete", "22", "20/22 (90%)");
    }

    @Test
    public void fourteenTreblesGoesFromTrebleSevenToTrebleTwenty() {
        PracticeRoomGameActivity game = startSession("14 TREBLES");
        assertEquals("HIT TREBLE 7", text(game, R.id.info_label));
        // The targets run from treble 7 to treble 20, 14 in all, so 13 hits leave treble 20 as the
        // last target.
        tap(game, R.id.clock_hit_button, 13);
        assertEquals("HIT TREBLE 20", text(game, R.id.info_label));
        // The miss and final hit make 14 hits in 15 darts, and 14 / 15 = 93.3% shows as 93.
        tap(game, R.id.clock_miss_button, 1);
        tap(game, R.id.clock_hit_button, 1);
        assertEquals("You have hit all targets, the game has ended.", message());
        assertEquals("HIT: 14/15", text(game, R.id.p1hit_label));
        sessionShows(game, "complete", "15", "14/15 (93%)");
    }

    @Test
    public void thirtyThreeBullsCountsOnlyTheBullAsAHit() {
        PracticeRoomGameActivity game = startSession("33 BULLS");
        // Each pass throws one visit of bull, 25 and miss, so 11 passes make the game's 33 darts.
        for (int i = 0; i < 11; i++) {
            tap(game, R.id.bull_bull_button, 1);
            tap(game, R.id.bull_twentyfive_button, 1);
            tap(game, R.id.bull_miss_button, 1);
        }
        assertEquals("The game has ended.", message());
        // 11 × (50 + 25) = 825, though only the 11 bulls count as hits.
        assertEquals("825", text(game, R.id.p1score_label));
        assertEquals("HIT: 11/33", text(game, R.id.p1hit_label));
        assertEquals("33 BULLS (0 DARTS REMAINING)", text(game, R.id.firstto_label));
        // 75.0 is 825 over the 11 visits.
        sessionShows(game, "complete", "825", "75.0 (11)");
    }

    @Test
    public void fourteenTreblesAgainstTheComputerShowsBothPlayersToTheStats() {
        settings = Robolectric.buildActivity(PracticeRoomSettingsActivity.class,
                PracticeRoomSettingsActivity.newIntent1(context, "14 TREBLES")).setup();
        ((Switch) settings.get().findViewById(R.id.computer_switch)).setChecked(true);
        // No computer player is picked yet: the screen says so and writes no session.
        later();
        // The menu click is refused while the computer switch is on and no computer player is
        // chosen.
        shadowOf(settings.get()).clickMenuItem(R.id.start_practice);
        assertEquals("Please select the computer player.", message());
        // No screen was started, and the PRACTICE table is still empty, so a refused start stores
        // nothing.
        assertNull(next(settings.get()));
        assertEquals(0, DatabaseUtils.queryNumEntries(DataBaseMainHelper.getInstance(context).getWritableDatabase(), "PRACTICE"));

        // The PLAY COMPUTER row's list; its first row is COMPUTER LEVEL 1.
        later();
        settings.get().findViewById(R.id.computer_button).performClick();
        // The selection screen opens from the computer button's intent, and its row 0 is the
        // level-1 computer.
        clickRow(Robolectric.buildActivity(TwoPlayerSelectPlayerActivity.class, next(settings.get())).setup().get(), R.id.rvPlayers, 0);
        // Pausing and resuming makes the settings screen read back the chosen computer into its
        // button label.
        settings.pause().resume();
        assertEquals("Computer: COMPUTER LEVEL 1", text(settings.get(), R.id.computer_button));
        PracticeRoomGameActivity game = startSession();
        assertEquals("COMPUTER LEVEL 1", text(game, R.id.p2name_label));
        for (int i = 0; i < 14; i++) {
            // One dart per pass, with ten seconds of looper time for the computer's turn to run;
            // 14 darts give the computer turns after darts 3, 6, 9 and 12, so 12 darts.
            tap(game, R.id.clock_hit_button, 1);
            // After each third dart of the player's, the computer throws its own three.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        }
        // Only the dart count is fixed; the computer's hits are not checked here.
        assertTrue(text(game, R.id.p2hit_label).endsWith("/12"));
        assertTrue(message().startsWith("You have hit all targets, game shot to Anna."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's positive button posted, which throws the computer's remaining
        // darts.
        idle();
        // The computer's remaining targets are thrown to its last.
        assertTrue(text(game, R.id.p2hit_label).startsWith("HIT: 14/"));

        // The primary player's row: 14 hits in 14 darts.
        PracticeRoomStatsActivity stats = sessionShows(game, "complete", "14", "14/14 (100%)");
        // sessionShows has already measured and laid out this list, so the view holder for row 0
        // exists.
        View row = ((RecyclerView) settings.get().findViewById(R.id.rvPracticesettings)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.p2name_label).getVisibility());
        assertEquals("COMPUTER LEVEL 1", text(row, R.id.p2name_label));
        assertEquals("1", text(row, R.id.p2cpulevel_label));
        assertEquals(View.VISIBLE, stats.findViewById(R.id.cview).getVisibility());
        assertTrue(text(stats, R.id.p2title_title).startsWith("14/"));
    }

    @Test
    public void thirtyThreeBullsUndoneAfterTheComputersVisitTakesBackItsThreeDarts() {
        settings = Robolectric.buildActivity(PracticeRoomSettingsActivity.class,
                PracticeRoomSettingsActivity.newIntent1(context, "33 BULLS")).setup();
        ((Switch) settings.get().findViewById(R.id.computer_switch)).setChecked(true);
        later();
        settings.get().findViewById(R.id.computer_button).performClick();
        clickRow(Robolectric.buildActivity(TwoPlayerSelectPlayerActivity.class, next(settings.get())).setup().get(), R.id.rvPlayers, 0);
        PracticeRoomGameActivity game = startSession();
        // Three bulls complete the player's visit and hand the turn to the computer.
        tap(game, R.id.bull_bull_button, 3);
        // Ten seconds of looper time let the computer's delayed visit play out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // Six progress rows, three for the player's darts and three for the computer's.
        assertEquals(6, DatabaseUtils.queryNumEntries(DataBaseMainHelper.getInstance(context).getWritableDatabase(), "PRACTICEPROGRESS"));

        // The player's third dart goes, and with it the computer's visit that followed it.
        tap(game, R.id.bull_undo_button, 1);
        // Six rows fall to two: the undone dart and the computer's three are all removed.
        assertEquals(2, DatabaseUtils.queryNumEntries(DataBaseMainHelper.getInstance(context).getWritableDatabase(), "PRACTICEPROGRESS"));
        // Two bulls of 50 remain.
        assertEquals("100", text(game, R.id.p1score_label));
    }

    @Test
    public void aGameNeedsAPracticePlayer() {
        // As More's reset leaves it.
        MainActivity.playoneidcomp = "";
        MainActivity.playonenamecomp = "select player";
        // Built with no intent, the room still lists the games; only the cleared practice player
        // blocks the start.
        PracticeRoomSelectActivity room = Robolectric.buildActivity(PracticeRoomSelectActivity.class).setup().get();
        clickRow(room, R.id.rvPracticeselect, 1);
        assertEquals("Please select a player.", message());
        // A refused row starts no screen.
        assertNull(next(room));
    }

    /** Starts a session of a game as PracticeRoomSelectActivity opens the game's screen. */
    private PracticeRoomGameActivity startSession(String title) {
        settings = Robolectric.buildActivity(PracticeRoomSettingsActivity.class,
                PracticeRoomSettingsActivity.newIntent1(context, title)).setup();
        return startSession();
    }

    /**
     * Expects settings to be set, by startSession(String) or by the test itself, and its switches
     * to be set before this call.
     */
    private PracticeRoomGameActivity startSession() {
        // Moves the clock past the tap guard, because consecutive tests or earlier clicks may have
        // just used it.
        later();
        shadowOf(settings.get()).clickMenuItem(R.id.start_practice);
        PracticeRoomGameActivity game = Robolectric.buildActivity(PracticeRoomGameActivity.class, next(settings.get())).setup().get();
        // Runs whatever the game screen posts as it opens, such as its first prompt, before the
        // test reads the labels.
        idle();
        return game;
    }

    /** Keys a three-dart score and OK. */
    private static void visit(Activity game, String score) {
        // Keypad ids in digit order, so a character minus '0' indexes its key; a character outside
        // 0–9 would fall outside the array.
        int[] keys = {R.id.zero3_button, R.id.one3_button, R.id.two3_button, R.id.three3_button, R.id.four3_button,
                R.id.five3_button, R.id.six3_button, R.id.seven3_button, R.id.eight3_button, R.id.nine3_button};
        for (char digit : score.toCharArray()) {
            game.findViewById(keys[digit - '0']).performClick();
        }
        // The digit keys are pressed with no time between them, so the clock moves on only before
        // OK.
        later();
        game.findViewById(R.id.ok_button).performClick();
        // Runs what OK posts, such as the end-of-game dialog, before the caller checks it.
        idle();
    }

    private static void tap(Activity game, int button, int times) {
        for (int i = 0; i < times; i++) {
            // Each click is idled on its own, so delayed work from one dart runs before the next.
            game.findViewById(button).performClick();
            idle();
        }
    }

    /**
     * Leaves the ended game by its up arrow; the game's screen then lists the session first, and
     * the row opens its stats.
     */
    private PracticeRoomStatsActivity sessionShows(PracticeRoomGameActivity game, String state, String score, String stats) {
        // The up arrow must finish the game screen, so the settings screen can reload its list on
        // resume.
        shadowOf(game).clickMenuItem(android.R.id.home);
        assertTrue(game.isFinishing());
        // Pausing and resuming the settings screen refreshes its list from the database.
        settings.pause().resume();
        RecyclerView list = settings.get().findViewById(R.id.rvPracticesettings);
        // A RecyclerView makes no view holders until it is measured and laid out; 1000 × 4000
        // pixels leaves room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Exactly one row is expected, so the list must hold only this test's session.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(state, text(row, R.id.firstto_label));
        assertEquals(score, text(row, R.id.p1score_label1));
        // The row's click is guarded like the buttons, so the clock moves on first.
        later();
        row.performClick();
        PracticeRoomStatsActivity shown = Robolectric.buildActivity(PracticeRoomStatsActivity.class, next(settings.get())).setup().get();
        assertEquals(stats, text(shown, R.id.p1title_title));
        return shown;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of the latest dialog shown, so it must be called before any newer dialog
     * appears.
     */
    private static String message() {
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    private static void clickRow(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        // Measure and lay out the list so the row's view holder exists before it is clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        later();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static Intent next(Activity activity) {
        // Starts queued by a click are posted to the main looper, so the queue is run before the
        // intent is read; returns null when nothing was started.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on, past the screens' guard against double taps. */
    private static void later() {
        // Two seconds of looper time also run any delayed work posted up to then.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
}
