/*
 * Inserts three places through the static HistoryPoiDBHelper calls and reads them back, then
 * inserts one of those names again with new fields and reads again, then clears the table. Nothing
 * here empties the table first, so the exact-list checks pass only if the table holds no other
 * rows when the test starts.
 */
package com.dalrolix.furong.rules;

import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.commen.sql.HistoryPoiDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The destination history (table history_poi): newest first, one row a name, cleared at once. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPoiTest {

    /**
     * Reduces the rows to their names, keeping the helper's order, so a single assertEquals checks
     * both which names are present and their order.
     */
    private static List<String> names(List<PoiInfoVo> list) {
        List<String> names = new ArrayList<>();
        for (PoiInfoVo p : list) {
            names.add(p.getName());
        }
        return names;
    }

    @Test
    public void newestFirstOneRowANameThenCleared() {
        HistoryPoiDBHelper.insert(new PoiInfoVo("陵水站", "站前路", 18.4932, 110.0203));
        HistoryPoiDBHelper.insert(new PoiInfoVo("清水湾", "清水湾大道", 18.3905, 109.8683));
        HistoryPoiDBHelper.insert(new PoiInfoVo("香水湾", "香水湾路", 18.5772, 110.0986));
        // The places were inserted in the order 陵水站, 清水湾, 香水湾, so reading them back newest first
        // gives the reverse order.
        assertEquals(Arrays.asList("香水湾", "清水湾", "陵水站"), names(HistoryPoiDBHelper.getPoiInfos()));

        // Picking a known place again moves it to the top and keeps the newest address and point.
        HistoryPoiDBHelper.insert(new PoiInfoVo("陵水站", "新站前路", 18.4933, 110.0204));
        ArrayList<PoiInfoVo> rows = HistoryPoiDBHelper.getPoiInfos();
        // There are still three rows, so the second insert of 陵水站 replaced its old row instead of
        // adding a fourth, and that row now comes before the two places inserted after it.
        assertEquals(Arrays.asList("陵水站", "香水湾", "清水湾"), names(rows));
        assertEquals("新站前路", rows.get(0).getAddress());
        // The 1e-9 tolerance is far below the 0.0001 change in each coordinate, so these checks
        // fail if the old point was kept.
        assertEquals(18.4933, rows.get(0).getLat(), 1e-9);
        assertEquals(110.0204, rows.get(0).getLng(), 1e-9);

        HistoryPoiDBHelper.deleteAll();
        assertTrue(HistoryPoiDBHelper.getPoiInfos().isEmpty());
    }
}
