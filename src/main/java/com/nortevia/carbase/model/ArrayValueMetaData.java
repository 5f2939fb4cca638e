/*
 * Serializable holder of a display label and its string values, such as a price bracket's lower
 * and upper bound.
 */
package com.nortevia.carbase.model;

import java.io.Serializable;

public class ArrayValueMetaData implements Serializable {

    private static final long serialVersionUID = 8542203663150711431L;
    public String label;
    public String[] value;

    public ArrayValueMetaData(String[] value, String label) {
        super();
        this.value = value;
        this.label = label;
    }
}
