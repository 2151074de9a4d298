/*
 * Plays career mode through the real screens from the home screen's tour button. A test creates a
 * season of one of four types through the create and select screens, then opens its events, an
 * event's view and its draw. The paid gate is checked while unpaid: the store's response ends in a
 * toast, and nothing is drawn. With the static paid flags set, events are played and paid into the
 * money list, a whole season is ended and continued, and the results are read back from both
 * databases. The activity controllers are paused and resumed in the app's order, so each screen
 * reloads from the database on resume.
 */
package com.elnonia.russbraypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestPurchases;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Career mode from the home screen: seasons made, the paid gate, an event played and paid, a season ended. */
@RunWith(RobolectricTestRunner.class)
public class SeasonsTest {

    /**
     * Event names per season type, in the order the season types are listed on the select screen;
     * each row is the order the season's events must appear in.
     */
    private static final String[][] EVENTS = {
            {"TOUR EVENT 1", "TOUR EVENT 2", "WORLD OPEN", "TOUR EVENT 3", "BRITISH MASTERS", "TOUR EVENT 4", "UK CHAMPIONSHIP",
                    "TOUR EVENT 5", "SHOOTOUT", "UK GRAND PRIX", "EUROPEAN OPEN", "WORLD MATCHPLAY", "PLAYERS LEAGUE", "TOUR FINALS",
                    "WORLD CHAMPIONSHIP"},
            {"WORLD OPEN", "BRITISH MASTERS", "UK CHAMPIONSHIP", "UK GRAND PRIX", "EUROPEAN OPEN", "WORLD MATCHPLAY", "PLAYERS LEAGUE",
                    "WORLD CHAMPIONSHIP"},
            {"SPRINT EVENT 1", "SPRINT EVENT 2", "SPRINT EVENT 3", "SPRINT EVENT 4", "SPRINT EVENT 5"},
            {"GERMAN OPEN", "WELSH OPEN", "DUTCH MASTERS", "UK OPEN", "SCOTTISH MASTERS", "PARIS CUP", "SERIES FINALS"}};
    /**
     * The Sprint Cup's row both on the select screen and in EVENTS.
     */
    private static final int SPRINT_CUP = 2;

    private ActivityController<MainActivity> home;
    private SQLiteDatabase db;
    private SQLiteDatabase tournamentDb;
    /**
     * The intent the events screen starts on opening, kept by events() for tests that open the
     * money list from it.
     */
    private Intent moneyList;

    @Before
    public void startTheApp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Both writable databases are the helper singletons the screens use, so rows written or
        // queried here are the app's own.
        db = DataBaseMainHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        tournamentDb = DataBaseTournamentHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Anna is the primary player.
        MainActivity.playoneid = TournamentTest.player(db, "Anna");
        MainActivity.playonename = "Anna Test";
    }

    /**
     * Runs after every test, including failed ones, so no paid state leaks into the next test.
     */
    @After
    public void backToUnpaid() {
        // Statics outlive a test.
        MainActivity.twopaid = false;
        MainActivity.threepaid = false;
        MainActivity.comppaid = false;
        TestPurchases.clear();
    }

    @Test
    public void aSeasonOfEachTypeListsItsEventsInOrderAndTheFirstShowsItsVenuePrizesAndMoneyList() {
        ActivityController<SeasonsActivity> seasons = seasons();
        // The progress view shows on the seasons screen when it opens.
        assertEquals(View.VISIBLE, seasons.get().findViewById(R.id.progressview).getVisibility());
        String[] types = {"PRO TOUR", "MAJOR EVENT TOUR", "SPRINT CUP", "EUROPEAN SERIES"};
        String[] winners = {"WINNER: £20000 (5)", "WINNER: £50000 (10)", "WINNER: £20000 (3)", "WINNER: £50000 (10)"};
        // The first events' venues: none given (shown at Newcastle), Dublin, none, Munich.
        double[][] venues = {{54.97328, -1.61396}, {53.350140, -6.266155}, {54.97328, -1.61396}, {48.147154, 11.576124}};
        for (int type = 0; type < types.length; type++) {
            newSeason(seasons, type);
            // The newest season first, in progress.
            assertEquals(types[type] + " | " + today() + " | in progress | ", TournamentTest.text(TournamentTest.row(seasons.get(), R.id.rvSeasons, 0)));

            ActivityController<SeasonsTournamentsActivity> events = events(seasons, 0);
            // The season's money list opens with the events: the primary player and 63 tour pros.
            SeasonsMoneyListActivity money = StartTest.start(SeasonsMoneyListActivity.class, moneyList);
            List<String> ranking = rows(money, R.id.rvMoneylist);
            // 64 entries, and since every balance is £0 they all share place 1.
            assertEquals(64, ranking.size());
            assertTrue(ranking.toString(), ranking.contains("1 | Anna Test | £0 | "));

            // The events in the season's order, the first one started.
            List<String> listed = new ArrayList<>();
            for (int i = 0; i < EVENTS[type].length; i++) {
                View row = TournamentTest.row(events.get(), R.id.rvSeasonTournament, i);
                listed.add(label(row, R.id.name_label));
                assertEquals(i == 0 ? "in progress" : "not started", label(row, R.id.progress_label));
            }
            assertEquals(Arrays.asList(EVENTS[type]), listed);
            // The loop reads only as many rows as EVENTS gives, so the adapter's count is checked
            // to rule out extra events.
            assertEquals(EVENTS[type].length, ((RecyclerView) events.get().findViewById(R.id.rvSeasonTournament)).getAdapter().getItemCount());

            SeasonsTournamentViewActivity first = view(events, 0).get();
            assertEquals(EVENTS[type][0], label(first, R.id.name_label));
            assertEquals("ELIGIBILITY: ALL TOUR PLAYERS", label(first, R.id.eligible_label));
            assertEquals(winners[type], label(first, R.id.win_label));
            assertVenue(first, venues[type][0], venues[type][1]);
        }
        // Seasons list newest first: after creating types 0 to 3, row 0 is the European Series and
        // row 1 the Sprint Cup.
        SeasonsTournamentViewActivity sprint = view(events(seasons, 1), 0).get();
        assertEquals(Arrays.asList("WINNER: £20000 (3)", "RUNNER UP: £10000", "SEMI FINAL: £7500 (3)", "QUARTER FINAL: £5000 (3)",
                "LAST 16: £2500 (3)", "LAST 32: £1000 (3)", "LAST 64: £500 (3)"),
                Arrays.asList(label(sprint, R.id.win_label), label(sprint, R.id.ru_label), label(sprint, R.id.semi_label),
                        label(sprint, R.id.quarter_label), label(sprint, R.id.last16_label), label(sprint, R.id.last32_label),
                        label(sprint, R.id.last64_label)));

        // Later events of the major tour: the UK Championship in Manchester, the World Matchplay for
        // the top 32.
        ActivityController<SeasonsTournamentsActivity> major = events(seasons, 2);
        // Its row 2 is UK CHAMPIONSHIP and row 5 WORLD MATCHPLAY, as in EVENTS[1].
        assertVenue(view(major, 2).get(), 53.483959, -2.244644);
        assertEquals("ELIGIBILITY: TOP 32 PLAYERS", label(view(major, 5).get(), R.id.eligible_label));
    }

    @Test
    public void unpaidThePlayButtonOffersThePurchaseAndBillingSetToPaidEndsInAnInvalidPurchase() throws Exception {
        ActivityController<SeasonsActivity> seasons = seasons();
        newSeason(seasons, SPRINT_CUP);
        ActivityController<SeasonsTournamentsActivity> events = events(seasons, 0);
        ActivityController<SeasonsTournamentViewActivity> view = view(events, 0);
        // Kept to check that no draw rows are written for this event.
        String tournamentid = view.get().tournamentid;

        // The play menu item opens the purchase offer dialog while unpaid.
        playButton(view);
        assertTrue(TournamentTest.message().startsWith("This is a full version feature."));
        TournamentTest.press(DialogInterface.BUTTON_POSITIVE);
        // The positive button starts the purchase flow; with no product set up, the store answers
        // with this toast.
        assertEquals("Purchase Item not Found", ShadowToast.getTextOfLatestToast());
        assertShut(view, tournamentid);

        // Test code sets the store to paid: Buy brings the purchase, whose signature the app's key
        // refuses.
        TestPurchases.buy(SeasonsTournamentViewActivity.PRODUCT_ID);
        playButton(view);
        assertTrue(TournamentTest.message().startsWith("This is a full version feature."));
        TournamentTest.press(DialogInterface.BUTTON_POSITIVE);
        // The purchase now arrives but fails the signature check, so the same shut state holds.
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertShut(view, tournamentid);
        // Opened again, the event finds the purchase and refuses it too.
        view(events, 0);
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.twopaid || MainActivity.threepaid || MainActivity.comppaid);
    }

    @Test
    public void behindTheGateAnEventIsDrawnPlayedAndPaidIntoTheMoneyListAndTheNextFollows() {
        // Test code alone sets the paid flags.
        MainActivity.twopaid = true;
        MainActivity.threepaid = true;
        MainActivity.comppaid = true;
        ActivityController<SeasonsActivity> seasons = seasons();
        newSeason(seasons, SPRINT_CUP);
        ActivityController<SeasonsTournamentsActivity> events = events(seasons, 0);
        ActivityController<SeasonsTournamentViewActivity> view = view(events, 0);
        // The money list menu item stays hidden until the event has been played.
        assertFalse(moneyListItem(view).isVisible());

        // The draw: 32 fixtures for the 64 players, each under its own match id, made within a
        // millisecond or two; the tour pros' fixtures are played at once.
        ActivityController<TournamentMatchesActivity> fixtures = draw(view);
        // Each fixture has its own match id, so distinct ids count fixtures.
        assertEquals(32, count("select count(distinct matchid) from matchesprogress where tournamentid = ?", view.get().tournamentid));
        assertEquals(32, ((RecyclerView) fixtures.get().findViewById(R.id.rvTournamentMatches)).getAdapter().getItemCount());
        // Anna plays each round by hand, first to three legs, until she has won the final.
        for (int round = 0; round < 6; round++) {
            // Each round leaves the primary player's fixture as the only one unplayed;
            // annasFixture finds it, and the returned text holds the match format.
            assertTrue(TournamentTest.play(fixtures, annasFixture(fixtures.get()), true, TournamentTest.NINE, TournamentTest.NINE,
                    TournamentTest.NINE).contains("FIRST TO 3 LEGS"));
        }
        // 32 + 16 + 8 + 4 + 2 + 1 = 63 fixtures once the final is made.
        assertEquals(63, ((RecyclerView) fixtures.get().findViewById(R.id.rvTournamentMatches)).getAdapter().getItemCount());
        assertEquals("Anna Test has won the SPRINT EVENT 1!", TournamentTest.message());

        // Back on the event: the prize money by the round each player reached, equal amounts
        // sharing a place.
        fixtures.pause();
        view.resume();
        assertTrue(moneyListItem(view).isVisible());
        StartTest.later();
        shadowOf(view.get()).clickMenuItem(R.id.money_list);
        List<String> paid = rows(StartTest.start(SeasonsMoneyListActivity.class, StartTest.next(view.get())), R.id.rvMoneylist);
        assertEquals("1 | Anna Test | £20000 | ", paid.get(0));
        List<String> expected = new ArrayList<>();
        // Each row is {players, shared place, prize}: for example 2 semi-finalists share place 3
        // at £7500, and the 4 quarter-finalists come next at place 5; the counts add up to 64.
        int[][] prizes = {{1, 1, 20000}, {1, 2, 10000}, {2, 3, 7500}, {4, 5, 5000}, {8, 9, 2500}, {16, 17, 1000}, {32, 33, 500}};
        for (int[] prize : prizes) {
            for (int i = 0; i < prize[0]; i++) {
                expected.add(prize[1] + " £" + prize[2]);
            }
        }
        List<String> places = new ArrayList<>();
        for (String row : paid) {
            // Rows read "place | name | money | "; split drops the trailing empty cell, so
            // cells[0] is the place and cells[2] the money.
            String[] cells = row.split(" \\| ");
            places.add(cells[0] + " " + cells[2]);
        }
        assertEquals(expected, places);

        // The season: Anna won the first event and leads the money list; the next event has begun
        // and seeds her first.
        view.pause();
        events.pause().resume();
        // A finished event's progress cell holds its winner's name.
        assertEquals("Anna Test", label(TournamentTest.row(events.get(), R.id.rvSeasonTournament, 0), R.id.progress_label));
        assertEquals("in progress", label(TournamentTest.row(events.get(), R.id.rvSeasonTournament, 1), R.id.progress_label));
        StartTest.later();
        shadowOf(events.get()).clickMenuItem(R.id.money_list);
        List<String> season = rows(StartTest.start(SeasonsMoneyListActivity.class, StartTest.next(events.get())), R.id.rvMoneylist);
        assertEquals("1 | Anna Test | £20000 | ", season.get(0));
        // The next event's draw seeds the season's leader as (1).
        ActivityController<TournamentMatchesActivity> next = draw(view(events, 1));
        assertEquals("(1) Anna Test", TournamentTest.fixture(next.get(), annasFixture(next.get())).get(0));
    }

    @Test
    public void theSeasonEndsWithItsLastEventWonByTheTopEarnerAndIsContinuedWithItsPlayers() {
        MainActivity.twopaid = true;
        MainActivity.threepaid = true;
        MainActivity.comppaid = true;
        ActivityController<SeasonsActivity> seasons = seasons();
        newSeason(seasons, SPRINT_CUP);
        ActivityController<SeasonsTournamentsActivity> events = events(seasons, 0);
        // Kept to query this season's rows after it has ended.
        String seasonid = events.get().seasonid;
        for (int event = 0; event < EVENTS[SPRINT_CUP].length; event++) {
            // Resuming the seasons screen reloads it, so each pass checks that the season is still
            // running before the event starts.
            seasons.pause().resume();
            assertEquals("in progress", label(TournamentTest.row(seasons.get(), R.id.rvSeasons, 0), R.id.progress_label));
            ActivityController<SeasonsTournamentViewActivity> view = view(events, event);
            ActivityController<TournamentMatchesActivity> fixtures = draw(view);
            // Anna loses her first match 3-0 (test code stands in for the game); the tour pros
            // play the rest of the event.
            MyRecyclerViewTournamentMatchesAdapter adapter = (MyRecyclerViewTournamentMatchesAdapter)
                    ((RecyclerView) fixtures.get().findViewById(R.id.rvTournamentMatches)).getAdapter();
            // Updates the player's match as if lost 3-0 and no longer running, using the adapter's
            // match id for that row.
            db.execSQL("update matchesprogress set p2legs = 3, inprogress = 0 where matchid = ?", new Object[]{adapter.getMatchid(annasFixture(fixtures.get()))});
            // Resuming the fixtures screen reloads the match and lets the remaining matches be
            // played out, which ends with the winner dialog.
            fixtures.pause().resume();
            assertTrue(TournamentTest.message().endsWith("has won the " + EVENTS[SPRINT_CUP][event] + "!"));
            fixtures.pause();
            // Resuming the view, then the events screen, moves the season on to its next event.
            view.resume().pause();
            events.pause().resume();
        }

        // Five first-round prizes for Anna; the season goes to the player with the most money.
        StartTest.later();
        shadowOf(events.get()).clickMenuItem(R.id.money_list);
        assertTrue(rows(StartTest.start(SeasonsMoneyListActivity.class, StartTest.next(events.get())), R.id.rvMoneylist).stream()
                .anyMatch(row -> row.endsWith("| Anna Test | £2500 | ")));
        Cursor season = tournamentDb.rawQuery("select winner, moneywin from seasons where seasonid = ?", new String[]{seasonid});
        season.moveToFirst();
        String winner = season.getString(0);
        int money = season.getInt(1);
        season.close();
        // The season's stored prize equals the largest balance among its players, and the stored
        // winner holds that balance.
        assertEquals(money, count("select max(money) from seasonplayers where seasonid = ?", seasonid));
        assertEquals(money, count("select money from seasonplayers where seasonid = ? and playerid = ?", seasonid, winner));
        seasons.pause().resume();
        String name = ((TextView) TournamentTest.row(seasons.get(), R.id.rvSeasons, 0).findViewById(R.id.progress_label)).getText().toString();
        Cursor player = db.rawQuery("select first, surname from players where _rowid_ = ?", new String[]{winner});
        player.moveToFirst();
        // The winner cell is first name, space, surname, then the money in brackets with no space
        // before it.
        assertEquals(player.getString(0) + " " + player.getString(1) + "(£" + money + ")", name);
        player.close();

        // Continued: a new season of the same players.
        StartTest.later();
        // The add item opens the create screen, here for continuing a season.
        shadowOf(seasons.get()).clickMenuItem(R.id.add_player);
        ActivityController<TournamentCreateActivity> create = Robolectric.buildActivity(TournamentCreateActivity.class, StartTest.next(seasons.get())).setup();
        StartTest.later();
        create.get().findViewById(R.id.continue_button).performClick();
        SeasonsContinueActivity earlier = StartTest.start(SeasonsContinueActivity.class, StartTest.next(create.get()));
        StartTest.clickRow(earlier, R.id.rvSeasons, 0);
        // Confirming the dialog picks the season and finishes the list screen.
        TournamentTest.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(earlier.isFinishing());
        create.pause().resume();
        assertEquals("Continue: SPRINT CUP " + today(), ((TextView) create.get().findViewById(R.id.continue_button)).getText().toString());
        StartTest.later();
        shadowOf(create.get()).clickMenuItem(R.id.create_tournament);
        seasons.pause().resume();
        assertEquals("SPRINT CUP | " + today() + " | in progress | ", TournamentTest.text(TournamentTest.row(seasons.get(), R.id.rvSeasons, 0)));
        String continued = events(seasons, 0).get().seasonid;
        // Each of the 64 players appears in both seasons with a £0 balance in the new one.
        assertEquals(64, count("select count(*) from seasonplayers a, seasonplayers b where a.seasonid = ? and b.seasonid = ? and a.playerid = b.playerid and b.money = 0", seasonid, continued));
        assertEquals(64, count("select count(*) from seasonplayers where seasonid = ?", continued));
    }

    private void assertShut(ActivityController<SeasonsTournamentViewActivity> view, String tournamentid) {
        // The shut state: no flag set, no purchase saved in preferences, no screen started and no
        // draw rows.
        assertFalse(MainActivity.twopaid || MainActivity.threepaid || MainActivity.comppaid);
        assertFalse(view.get().getSharedPreferences(SeasonsTournamentViewActivity.PREF_FILE, 0).getBoolean(SeasonsTournamentViewActivity.PURCHASE_KEY, false));
        assertNull(StartTest.next(view.get()));
        assertEquals(0, count("select count(*) from matchesprogress where tournamentid = ?", tournamentid));
    }

    private ActivityController<SeasonsActivity> seasons() {
        StartTest.later();
        // The tour button opens the seasons screen; later() moves the clock past its double-tap
        // guard.
        home.get().findViewById(R.id.tourx01_button).performClick();
        return Robolectric.buildActivity(SeasonsActivity.class, StartTest.next(home.get())).setup();
    }

    /** Creates a season of the type listed at the given row, its tour pros at level 1. */
    private static void newSeason(ActivityController<SeasonsActivity> seasons, int type) {
        StartTest.later();
        shadowOf(seasons.get()).clickMenuItem(R.id.add_player);
        ActivityController<TournamentCreateActivity> create = Robolectric.buildActivity(TournamentCreateActivity.class, StartTest.next(seasons.get())).setup();
        StartTest.later();
        // The season button opens the list of season types; clicking a row picks it and finishes
        // that list.
        create.get().findViewById(R.id.season_button).performClick();
        SeasonsSelectActivity select = StartTest.start(SeasonsSelectActivity.class, StartTest.next(create.get()));
        StartTest.clickRow(select, R.id.rvSeasons, type);
        assertTrue(select.isFinishing());
        // Resuming the create screen reads back the chosen type before the level picker is set.
        create.pause().resume();
        ((NumberPicker) create.get().findViewById(R.id.cpulevel_picker)).setValue(1);
        StartTest.later();
        shadowOf(create.get()).clickMenuItem(R.id.create_tournament);
        // Creating finishes the create screen, and the seasons screen reloads on resume.
        assertTrue(create.get().isFinishing());
        seasons.pause().resume();
    }

    /** Opens a season's events, and keeps the season's money list that opens with them. */
    private ActivityController<SeasonsTournamentsActivity> events(ActivityController<SeasonsActivity> seasons, int row) {
        clickRow(seasons.get(), R.id.rvSeasons, row);
        ActivityController<SeasonsTournamentsActivity> events = Robolectric.buildActivity(SeasonsTournamentsActivity.class, StartTest.next(seasons.get())).setup();
        // The money list intent is read straight after the events screen opens; read any later, it
        // may no longer be the next one started.
        moneyList = StartTest.next(events.get());
        return events;
    }

    private static ActivityController<SeasonsTournamentViewActivity> view(ActivityController<SeasonsTournamentsActivity> events, int row) {
        clickRow(events.get(), R.id.rvSeasonTournament, row);
        ActivityController<SeasonsTournamentViewActivity> view = Robolectric.buildActivity(SeasonsTournamentViewActivity.class, StartTest.next(events.get())).setup();
        // Runs what the view posts as it opens, such as the store query that yields the
        // invalid-purchase toast.
        TournamentTest.idle();
        return view;
    }

    private static void playButton(ActivityController<SeasonsTournamentViewActivity> view) {
        StartTest.later();
        shadowOf(view.get()).clickMenuItem(R.id.game_on);
        TournamentTest.idle();
    }

    /** Play: the draw is made and its fixtures open. */
    private static ActivityController<TournamentMatchesActivity> draw(ActivityController<SeasonsTournamentViewActivity> view) {
        playButton(view);
        Intent fixtures = StartTest.next(view.get());
        // Play must start the fixtures screen; any other screen here means the gate stopped it.
        assertEquals(TournamentMatchesActivity.class.getName(), fixtures.getComponent().getClassName());
        // The view is paused before the fixtures screen is built, so it reloads when resumed.
        view.pause();
        return Robolectric.buildActivity(TournamentMatchesActivity.class, fixtures).setup();
    }

    /** The one fixture left to play, Anna's, brought into view. */
    private static int annasFixture(TournamentMatchesActivity fixtures) {
        RecyclerView list = fixtures.findViewById(R.id.rvTournamentMatches);
        MyRecyclerViewTournamentMatchesAdapter adapter = (MyRecyclerViewTournamentMatchesAdapter) list.getAdapter();
        int left = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A progress of 0 marks a finished fixture; exactly one must be left, or the asserts
            // fail.
            if (adapter.getProgress(i) != 0) {
                assertEquals(-1, left);
                left = i;
            }
        }
        show(list, left);
        // The primary player is the first name shown in that fixture.
        assertTrue(TournamentTest.fixture(fixtures, left).get(0).endsWith("Anna Test"));
        return left;
    }

    /** Scrolls a list to put the row at its top, where the window shows it. */
    private static void show(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        TournamentTest.idle();
    }

    private static void clickRow(Activity activity, int list, int position) {
        // Scrolling first makes sure the row has a view holder before it is clicked.
        show(activity.findViewById(list), position);
        StartTest.clickRow(activity, list, position);
    }

    private static MenuItem moneyListItem(ActivityController<SeasonsTournamentViewActivity> view) {
        // Idling lets the menu be built before the item is looked up.
        TournamentTest.idle();
        return ((Toolbar) view.get().findViewById(R.id.tool_bar)).getMenu().findItem(R.id.money_list);
    }

    private static void assertVenue(SeasonsTournamentViewActivity view, double latitude, double longitude) {
        // A one-element array holds the callback's result, since the lambda can only capture an
        // effectively final variable.
        CameraPosition[] camera = new CameraPosition[1];
        ((MapView) view.findViewById(R.id.mapView)).getMapAsync(map -> camera[0] = map.getCameraPosition());
        // The map callback runs only when the looper is idled.
        TournamentTest.idle();
        assertEquals(latitude, camera[0].target.latitude, 1e-9);
        assertEquals(longitude, camera[0].target.longitude, 1e-9);
    }

    /** The text of each row of a list. */
    private static List<String> rows(Activity activity, int list) {
        List<String> rows = new ArrayList<>();
        RecyclerView view = activity.findViewById(list);
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            // Scrolling binds the row before it is read, since rows off screen have no view
            // holder.
            view.scrollToPosition(i);
            rows.add(TournamentTest.text(TournamentTest.row(activity, list, i)));
        }
        return rows;
    }

    private static String label(View view, int id) {
        // Trimmed, since the labels may carry padding spaces.
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    private static String label(Activity activity, int id) {
        return label(activity.getWindow().getDecorView(), id);
    }

    /** The first number a query on either database gives. */
    private int count(String query, String... args) {
        // Queries naming matchesprogress go to the main database; every other query goes to the
        // tournament database.
        Cursor c = (query.contains("matchesprogress") ? db : tournamentDb).rawQuery(query, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private static String today() {
        // The same date format the season rows show, so it matches seasons created during the
        // test.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
