package com.nortevia.carbase.model;

import java.io.Serializable;

/**
 * A row of the car catalogue: a brand, a series (parent = brand id) or a model (parent = series
 * id). attris is JSON text; tag is the level's name.
 */
public class CarType implements Serializable {
    public int id;
    /**
     * Holds another row's id; which level that row is depends on this row's own level.
     */
    public int parent;
    public int type;
    public String name;
    public String attris;
    public String tag;

    public String getName() {
        return name;
    }
}
