package com.calmevio.conference;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * An ArrayAdapter whose rows use the theme's regular font. The row layout must be a TextView.
 */
public class ThemedArrayAdapter<T> extends ArrayAdapter<T> {

    public ThemedArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(Theme.current().regularFont);
        return view;
    }
}
