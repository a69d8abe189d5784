package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.api.Model.Services;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Department suggestions of the make-appointment screen. Each row shows the department's title in
 * a TextView with the id textViewResourceId; picking a row puts the title into the field, and the
 * item is the Services. The filter keeps the departments whose title contains the typed text,
 * ignoring case; an empty text keeps them all.
 */
public class DepartmentAutoAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final int textViewResourceId;
    private final ArrayList<Services> items;
    private ArrayList<Services> suggestions;

    /**
     * resource is the caller's screen layout (make_appoinment), not a row, so rows are built here.
     */
    public DepartmentAutoAdapter(Context context, int resource, int textViewResourceId, ArrayList<Services> items) {
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        this.suggestions = items;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView lbl_name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        lbl_name.setId(textViewResourceId);
        lbl_name.setPadding(padding, padding, padding, padding);
        lbl_name.setText(suggestions.get(position).title);
        return lbl_name;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Services) resultValue).title;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.US);
                ArrayList<Services> found = new ArrayList<>();
                for (Services department : items) {
                    if (department.title != null && department.title.toLowerCase(Locale.US).contains(typed)) {
                        found.add(department);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                suggestions = (ArrayList<Services>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
