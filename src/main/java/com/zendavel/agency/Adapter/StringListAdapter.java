/*
 * Lists strings as rows of the simple_dropdown_item layout; ArrayAdapter fills each row's text
 * from its string.
 */
package com.zendavel.agency.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zendavel.agency.R;

import java.util.List;

/**
 * One text row per string.
 */
public class StringListAdapter extends ArrayAdapter<String> {

    public StringListAdapter(Context context, List<String> list) {
        super(context, R.layout.simple_dropdown_item, list);
    }
}
