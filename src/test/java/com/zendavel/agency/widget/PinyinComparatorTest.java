/*
 * Checks the pinyin comparators used for the city, brand and car type lists: both
 * CityPinyinComparator classes on English names, BrandModelComparator on brand names and
 * CarTypeComparator on car type names. Each test sorts a list in which one name is a prefix of
 * another and expects the shorter name first. It also checks that equal names compare as 0.
 */
package com.zendavel.agency.widget;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.nortevia.carbase.model.CarType;
import com.nortevia.carbase.model.CityModel;
import com.zendavel.agency.Adapter.BrandModelComparator;
import com.zendavel.agency.model.BrandModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The pinyin orderings of the city, brand and car type lists. */
public class PinyinComparatorTest {

    /**
     * Only the English name is set, so the city orderings below depend on that field alone.
     */
    private static CityModel city(String englishName) {
        CityModel city = new CityModel();
        city.setEnglishName(englishName);
        return city;
    }

    @Test
    public void citiesSortAShorterNameBeforeTheLongerOneAndEqualNamesCompareEqual() {
        List<Comparator<CityModel>> comparators = Arrays.<Comparator<CityModel>>asList(
                new com.nortevia.carbase.widget.CityPinyinComparator(),
                new com.zendavel.agency.widget.sectionsortlistview.CityPinyinComparator());
        // The same list and checks run on the base library's comparator and on the app's
        // comparator.
        for (Comparator<CityModel> comparator : comparators) {
            // A fresh list is built on each pass, because Collections.sort reorders it in place.
            List<CityModel> cities = new ArrayList<CityModel>(Arrays.asList(
                    city("xianyang"), city("Xian"), city("beijing")));
            Collections.sort(cities, comparator);
            assertEquals("beijing", cities.get(0).englishName);
            // "Xian" is a prefix of "xianyang" once case is ignored, so it sorts before the longer
            // name.
            assertEquals("Xian", cities.get(1).englishName);
            // Names that differ only in case must compare as 0.
            assertEquals(0, comparator.compare(city("xian"), city("Xian")));
        }
    }

    @Test
    public void brandsSortAShorterNameBeforeTheLongerOneAndEqualNamesCompareEqual() {
        // The brand models are built through Gson from JSON that holds only the brand field.
        BrandModel changanShangyong = new Gson().fromJson("{\"brand\":\"长安商用\"}", BrandModel.class);
        BrandModel changan = new Gson().fromJson("{\"brand\":\"长安\"}", BrandModel.class);
        List<BrandModel> brands = new ArrayList<BrandModel>(Arrays.asList(changanShangyong, changan));
        Collections.sort(brands, new BrandModelComparator());
        // 长安 is a prefix of 长安商用, so it must come first.
        assertEquals(Arrays.asList(changan, changanShangyong), brands);
        assertEquals(0, new BrandModelComparator().compare(changan, changan));
    }

    @Test
    public void carTypesSortABrandBeforeItsSeriesAndEqualNamesCompareEqual() {
        CarType series = new CarType();
        series.name = "奥迪A4L";
        CarType brand = new CarType();
        brand.name = "奥迪";
        List<CarType> types = new ArrayList<CarType>(Arrays.asList(series, brand));
        Collections.sort(types, new CarTypeComparator());
        // The brand name 奥迪 is a prefix of the series name 奥迪A4L, so the brand sorts ahead of it.
        assertEquals(Arrays.asList(brand, series), types);
        assertEquals(0, new CarTypeComparator().compare(brand, brand));
    }
}
