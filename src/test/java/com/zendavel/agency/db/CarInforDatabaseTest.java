/*
 * Tests that CarInforDatabase reads the car catalogue. Brands are level 1, series under a brand
 * are level 2, and models under a series are level 3. The tests read a model's attributes by its
 * name, and equipment names by id up to a limit.
 */
package com.zendavel.agency.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortevia.carbase.model.CarType;
import com.zendavel.agency.model.CarAttriesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The queries on the bundled catalogue, assets/databases/local.db. */
@RunWith(RobolectricTestRunner.class)
public class CarInforDatabaseTest {
    /**
     * The database is opened on the Robolectric application context.
     */
    private final CarInforDatabase db = new CarInforDatabase(RuntimeEnvironment.getApplication());

    private static List<String> names(List<CarType> rows) {
        List<String> names = new ArrayList<String>();
        for (CarType row : rows) names.add(row.name);
        return names;
    }

    @Test
    public void brandsThenSeriesThenModelsWithTheirAttributes() {
        List<CarType> brands = db.getCarTypes(1);
        assertEquals(List.of("奥迪", "宝马", "大众"), names(brands));
        // The first brand's id fetches its level 2 children, which are its two series.
        assertEquals(List.of("奥迪A4L", "奥迪Q5"), names(db.getChildCarTypes(brands.get(0).id, 2)));
        // Type id 11 at level 3 has two models, and the first one's name is the key for
        // getCarAttris.
        List<CarType> models = db.getChildCarTypes(11, 3);
        assertEquals(2, models.size());

        CarAttriesModel attris = db.getCarAttris(models.get(0).name);
        assertEquals("28.50", attris.getEvalPrice());
        assertEquals("国五", attris.getEmmissionStandard());
        assertArrayEquals(new String[]{"电动天窗", "倒车雷达", "GPS导航"}, attris.getEquipments());
    }

    @Test
    public void seriesWithoutAttributesAreNotListedByType() {
        // Level 2 rows have no attributes: listing by type returns none, and looking up a series
        // name returns null.
        assertEquals(0, db.getCarTypes(2).size());
        assertNull(db.getCarAttris("奥迪A4L"));
    }

    @Test
    public void equipmentsStopAtTheLimitAndLeaveUnknownIdsNull() {
        // With a limit of 2, only ids 5 and 99 are read. 5 gives 定速巡航, 99 has no row and stays
        // null, and 1 is never reached.
        assertArrayEquals(new String[]{"定速巡航", null}, db.getEquipments(new int[]{5, 99, 1}, 2));
    }
}
