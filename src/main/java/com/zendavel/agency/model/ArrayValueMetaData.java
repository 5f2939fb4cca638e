/*
 * Pairs a display label with the string values behind it, forming one option in the static filter
 * lists.
 */
package com.zendavel.agency.model;

public class ArrayValueMetaData extends BaseModel
{
    private static final long serialVersionUID = 8542203663150711431L;
    
    public ArrayValueMetaData(String[] value, String label)
    {
        this.value = value;
        this.label = label;
    }
    
    public String[] value;
    public String label;
}
