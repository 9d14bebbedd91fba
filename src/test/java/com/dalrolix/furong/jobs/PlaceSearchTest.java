/*
 * Exercises the place search screen as the main screen uses it. openSearch taps a field, checks
 * the flag the request carries (1 for pickup, 2 for destination) and builds POISearchActivity from
 * that request. typeAndPick or a shortcut then chooses a place, and deliver hands the search
 * result back to the main screen. The request and search fields carry state from openSearch to the
 * other helpers, so each round must start with openSearch. Checks cover the main screen's text,
 * camera and nearby-car hint, and the destination history kept between searches.
 */
package com.dalrolix.furong.jobs;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.helper.TaxiMapHelper;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.ui.activity.POISearchActivity;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pickup by search, and the destination by search with history and the home shortcut. */
public class PlaceSearchTest extends JobsBase {

    /**
     * The intent the main screen started for a result. deliver replies against it, so the main
     * screen matches the result to its own request.
     */
    private Intent request;
    private POISearchActivity search;

    /** Taps a field of the main screen and opens the search screen it asked for. */
    private void openSearch(TaxingMainActivity act, int field, int flag) {
        clickView(act.findViewById(field));
        request = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(flag, request.getIntExtra("flag", 0));
        search = Robolectric.buildActivity(POISearchActivity.class, request).setup().get();
        AppStart.pump(200);
    }

    private ListView list() {
        return (ListView) search.findViewById(R.id.suggestList);
    }

    /** The names the list shows, footer left out. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Footer views come after the items in the adapter, so the bound drops them. For example,
        // one history row plus the clear-history footer gives a count of 2 with one footer, so
        // only position 0 is read.
        for (int i = 0; i < list().getAdapter().getCount() - list().getFooterViewsCount(); i++) {
            names.add(((PoiInfoVo) list().getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private void typeAndPick(String keyword, String name) throws InterruptedException {
        ((TextView) search.findViewById(R.id.suggest_input)).setText(keyword);
        // Gives the suggestion query time to answer before the rows are read.
        AppStart.pump(300);
        assertTrue(rows().toString(), rows().contains(name));
        // rows() follows list positions, so the name's index there is the row to tap.
        tapRow(list(), rows().indexOf(name));
    }

    /** Hands the search screen's result back to the main screen, as Android does when it closes. */
    private void deliver(TaxingMainActivity act) {
        ShadowActivity s = shadowOf(search);
        // Choosing a place must finish the search screen; an open screen would mean no result was
        // set.
        assertTrue(search.isFinishing());
        shadowOf(act).receiveResult(request, s.getResultCode(), s.getResultIntent());
        AppStart.pump(200);
    }

    @Test
    public void pickupBySearch() throws Exception {
        TaxingMainActivity act = startApp();
        openSearch(act, R.id.detail_from, 1);
        typeAndPick("游艇", "清水湾游艇码头");
        deliver(act);
        AppStart.pass(1000); // the map re-centres on the pick without geocoding it away
        assertEquals("清水湾游艇码头", text(act, R.id.detail_from));
        // The camera must sit on the pick's latitude to within a millionth of a degree.
        assertEquals(18.3842, TaxiMapHelper.getMap().getCameraPosition().target.latitude, 1e-6);
        AppStart.pump(500); // the nearby taxis of the pick: none within 5 km of the marina
        assertTrue(act.findViewById(R.id.taxi_location_cars).isShown());
        assertEquals("暂无周边车辆", text(act, R.id.taxi_location_cars));
    }

    @Test
    public void destinationBySearchIsRememberedUntilHistoryIsCleared() throws Exception {
        TaxingMainActivity act = startApp();
        openSearch(act, R.id.detail_to, 2);
        // A fresh start has no destination history, so the list is empty before any search.
        assertEquals(Collections.emptyList(), rows());
        typeAndPick("猴岛", "南湾猴岛");
        deliver(act);
        assertEquals("南湾猴岛", text(act, R.id.detail_to));
        assertTrue(act.findViewById(R.id.taxiPanel_layer).isShown());

        act.onBackPressed(); // leaves route mode
        AppStart.pump(200);
        assertFalse(act.findViewById(R.id.taxiPanel_layer).isShown());
        openSearch(act, R.id.detail_to, 2);
        // The earlier pick now appears as history, with exactly one footer, the clear-history row.
        assertEquals(Arrays.asList("南湾猴岛"), rows());
        assertEquals(1, list().getFooterViewsCount());
        ((TextView) search.findViewById(R.id.suggest_input)).setText(" "); // blank input: still the history, one footer
        AppStart.pump(200);
        assertEquals(1, list().getFooterViewsCount());
        // With one history row, position 1 is the footer, and tapping it empties the history.
        tapRow(list(), 1); // "清除历史记录"
        assertEquals(Collections.emptyList(), rows());
        search.finish();

        // Reopening shows the clearing was kept, not just removed from the open list.
        openSearch(act, R.id.detail_to, 2);
        assertEquals(Collections.emptyList(), rows());
    }

    @Test
    public void aDefaultNameIsSearchedInTheCityOfTheFix() throws Exception {
        startApp();
        // Only the one-character default name is given, with zero coordinates. The rows must
        // include the first place and leave out the second, which, per the test name, lies outside
        // the fix's city.
        search = Robolectric.buildActivity(POISearchActivity.class, new Intent().putExtra("flag", 2)
                .putExtra("defaultPoiInfo", new PoiInfoVo("湾", "", 0, 0))).setup().get();
        AppStart.pump(300);
        assertTrue(rows().toString(), rows().contains("南湾猴岛") && !rows().contains("亚龙湾"));
    }

    private static String home() {
        PoiInfoVo home = AccountCache.getInstance().getHome();
        // Null when no home is saved, which keeps the wait loop below pumping.
        return home == null ? null : home.getName();
    }

    @Test
    public void homeShortcutReturnsTheSavedHome() throws Exception {
        TaxingMainActivity act = startApp();
        String phone = newPhone();
        login(phone);
        // Pumps at most 25 rounds of 200 ms, 5 s in all, until the account carries the new phone,
        // and stops early once it does.
        for (int i = 0; i < 25 && !phone.equals(AccountCache.getInstance().getMobile()); i++) {
            AppStart.pump(200);
        }
        // Saves a home (flag=0) for this passenger directly on the backend, with the query signed
        // by sign.
        backendGet("/api/passenger/setaddress?flag=0&lat=18.5101&lng=110.0298&passengerid="
                + AccountCache.getInstance().getUserId() + "&name=" + URLEncoder.encode("陵水中学", "UTF-8")
                + "&address=" + URLEncoder.encode("椰林镇中山西路", "UTF-8")
                + sign("椰林镇中山西路", "0", "18.5101", "110.0298", "陵水中学", AccountCache.getInstance().getUserId()));
        login(phone); // the home comes with the login
        // Up to 5 s for the saved home's name to reach AccountCache after the second login.
        for (int i = 0; i < 25 && !"陵水中学".equals(home()); i++) {
            AppStart.pump(200);
        }
        openSearch(act, R.id.detail_to, 2);
        // The home shortcut fills the destination with the saved home without any typing.
        clickView(search.findViewById(R.id.taxi_suggest_usually_home));
        deliver(act);
        assertEquals("陵水中学", text(act, R.id.detail_to));
        assertTrue(act.findViewById(R.id.taxiPanel_layer).isShown());
    }
}
