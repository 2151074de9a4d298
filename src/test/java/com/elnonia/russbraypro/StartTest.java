/*
 * Robolectric tests of the home screen, its first-run prompt, the bottom navigation and More. They
 * never rely on a real task stack: each test reads the intent a screen recorded as started and
 * builds the next screen from it. A return to an earlier screen is acted out by rebuilding it or
 * by pausing and resuming its controller. The static helpers next, start, later and clickRow carry
 * this pattern, and clickRow is also called from ThreePlayerGameTest.
 */
package com.elnonia.russbraypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: the home screen, its first-run prompt, the bottom navigation and More. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, so a primary player chosen in one test is not seen by the next.
     */
    @Before
    public void resetPrimaryPlayer() {
        // MainActivity keeps the primary player in statics, which outlive one test.
        MainActivity.playonename = "SELECT PLAYER";
        MainActivity.playoneid = "";
    }

    /** Moves the clock on, past the screens' guard against double taps. */
    static void later() {
        // idleFor moves the paused main looper's clock forward and runs each task that falls due
        // in that span. Two seconds is taken as longer than the tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * Drains the looper first, because a click may start its activity from a posted task.
     * getNextStartedActivity also consumes the intent, so a second call gives the following one,
     * or null.
     */
    static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setup leaves the screen resumed, the state a user sees once it opens.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void clickRow(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        // A measure spec of 0 is UNSPECIFIED. The fixed 1000 by 4000 pixel layout makes the list
        // bind view holders; without a layout, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        // Runs the layout's posted work and moves past the tap guard before the click.
        later();
        // A position whose row was not bound within the 4000 pixels gives null here and throws.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void firstStartAsksForThePrimaryPlayerAndThenGreetsThem() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The first-run prompt is expected to be the latest dialog once setup has returned.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((android.app.AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The intent is kept so the chooser can be built later, once a player exists to choose.
        Intent choose = next(home.get());
        assertEquals(TwoPlayerSelectPlayerActivity.class.getName(), choose.getComponent().getClassName());

        // Players, add: a first name and a caller name picked from the list.
        playersActivity players = start(playersActivity.class, new Intent());
        // clickMenuItem calls the activity's options-item handler without opening a visible menu.
        shadowOf(players).clickMenuItem(R.id.add_player);
        // Built from the intent the players screen fired, so any extras in it reach the add
        // screen.
        addPlayerActivity add = Robolectric.buildActivity(addPlayerActivity.class, next(players)).setup().get();
        ((EditText) add.findViewById(R.id.first)).setText("Anna");
        later();
        add.findViewById(R.id.selectAudio).performClick();
        selectAudioActivity audio = start(selectAudioActivity.class, next(add));
        ((EditText) audio.findViewById(R.id.editTextSearch)).setText("ANNA MARIE");
        // Row 0 is expected to be the name typed into the search box, as the add screen later
        // shows exactly that name.
        clickRow(audio, R.id.rvPlayers, 0);
        // Picking a row closes the picker, which is the return to the add screen.
        assertTrue(audio.isFinishing());
        // Back on the add screen, which shows the chosen name on resume.
        ActivityController<addPlayerActivity> again = Robolectric.buildActivity(addPlayerActivity.class, add.getIntent()).setup();
        ((EditText) again.get().findViewById(R.id.first)).setText("Anna");
        // A new instance of the add screen still shows the caller name picked on the earlier one,
        // so that choice is kept outside the activity. The typed first name is not kept, which is
        // why it is entered again.
        assertEquals("ANNA MARIE", ((Button) again.get().findViewById(R.id.selectAudio)).getText().toString());
        // Saving closes the add screen.
        shadowOf(again.get()).clickMenuItem(R.id.save_player);
        assertTrue(again.get().isFinishing());

        // Choosing the new player makes them the primary player.
        TwoPlayerSelectPlayerActivity select = start(TwoPlayerSelectPlayerActivity.class, choose);
        // Row 0 is Anna, the one player this test added.
        clickRow(select, R.id.rvPlayers, 0);
        // Pausing and resuming acts out the return to the home screen, which must now greet Anna.
        home.pause().resume();
        String hello = ((TextView) home.get().findViewById(R.id.hello_label)).getText().toString();
        // The first words depend on the time of day, so all three greetings are accepted.
        assertTrue(hello, hello.matches("Good (Morning|Afternoon|Evening) Anna"));
    }

    @Test
    public void aDialogsButtonWordsStandOutFromWhatIsBehindThem() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Button ok = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // The button's tint for its current drawable state is taken as its fill. White is the
        // fallback when the tint list has no colour for that state.
        int fill = ok.getBackgroundTintList().getColorForState(ok.getDrawableState(), Color.WHITE);
        if (Color.alpha(fill) < 128) {
            fill = Color.WHITE; // a text button shows the dialog's white surface
        }
        float text = Color.luminance(ok.getCurrentTextColor());
        float behind = Color.luminance(fill);
        // This is the WCAG contrast ratio, which must exceed 3. For example, black text on white
        // gives (1 + 0.05) / (0 + 0.05) = 21.
        assertTrue((Math.max(text, behind) + 0.05f) / (Math.min(text, behind) + 0.05f) > 3);
    }

    @Test
    public void eachTabOfTheBottomNavigationOpensItsScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        // tabs and screens are parallel arrays: tab i must open screens[i], so both must keep the
        // same order.
        int[] tabs = {R.id.navigation_matches, R.id.navigation_players, R.id.navigation_performance, R.id.navigation_more};
        Class<?>[] screens = {MatchesActivity.class, playersActivity.class, PerformanceActivity.class, MoreActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            // setSelectedItemId fires the navigation listener as a tap would.
            nav.setSelectedItemId(tabs[i]);
            Intent opened = next(home);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Each opened screen must carry its own navigation bar whose home tab leads back to
            // the home screen.
            Activity screen = start(screens[i].asSubclass(Activity.class), opened);
            BottomNavigationView its = screen.findViewById(R.id.nav_view);
            its.setSelectedItemId(R.id.navigation_home);
            assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        }
    }

    @Test
    public void anEarlierHomeResumesAfterALaterHomeWasDestroyed() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) first.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_matches);
        MatchesActivity matches = start(MatchesActivity.class, next(first.get()));
        ((BottomNavigationView) matches.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        // A second home screen is built from the matches screen's intent and then destroyed. The
        // first must still fill its greeting after that destroy has run.
        Robolectric.buildActivity(MainActivity.class, next(matches)).setup().pause().stop().destroy();
        // This is the sequence Android runs when a stopped activity comes back to the front.
        first.pause().stop().restart().start().resume();
        String hello = ((TextView) first.get().findViewById(R.id.hello_label)).getText().toString();
        assertTrue(hello, hello.startsWith("Good "));
    }

    @Test
    public void moreOpensOptionsWhatsNewAndCredits() {
        MoreActivity more = start(MoreActivity.class, new Intent());
        // buttons and screens are parallel arrays, so button i must open screens[i].
        int[] buttons = {R.id.gamesettings_button, R.id.whatsnew_button, R.id.credits_button};
        Class<?>[] screens = {OptionsActivity.class, WhatsnewActivity.class, CreditsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // All the taps land on the same screen in quick succession, so the clock is moved past
            // the guard before each one.
            later();
            more.findViewById(buttons[i]).performClick();
            Intent opened = next(more);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            Activity screen = start(screens[i].asSubclass(Activity.class), opened);
            // Checks only that the opened screen has some title.
            assertTrue(screen.getTitle().length() > 0);
        }
    }
}
