/*
 * Serializable city or province record with an id, display name, English name and tag; a province
 * keeps its cities in the nested list.
 */
package com.nortevia.carbase.model;

import java.io.Serializable;
import java.util.List;

/**
 * A city, or a province holding its cities.
 */
public class CityModel implements Serializable {
    public String id;
    public String name;
    public String englishName;
    public String tag;
    public List<CityModel> cities;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * The copy carries id, name and englishName only; tag and cities stay null in it.
     */
    public CityModel copy() {
        CityModel model = new CityModel();
        model.id = id;
        model.name = name;
        model.englishName = englishName;
        return model;
    }
}
