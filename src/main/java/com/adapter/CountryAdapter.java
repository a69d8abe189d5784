/*
 * Feeds a spinner from a list of country models, one row each, drawing every row as a padded 15sp
 * TextView that holds the country's name.
 */
package com.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.api.Model.CountryModel;

import java.util.ArrayList;

/**
 * Spinner adapter of countries showing each name. The items are the CountryModel objects, so
 * getSelectedItem() of the spinner is the chosen CountryModel. Rows are plain TextViews.
 */
public class CountryAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    /**
     * The list is kept by reference, not copied, so the count and the rows follow the caller's
     * list.
     */
    private final ArrayList<CountryModel> data;

    public CountryAdapter(Context context, ArrayList<CountryModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with a country when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView row = view instanceof TextView ? (TextView) view : new TextView(context);
        // This is 10dp in pixels, truncated by the int cast: a density of 2.0 gives 20 px and 1.5
        // gives 15.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setText(data.get(i).name);
        return row;
    }
}
