package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.api.Model.SpecialistModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Doctor suggestions of the make-appointment screen. Each row shows the doctor's name in a
 * TextView with the id textViewResourceId; picking a row puts the name into the field, and the
 * item is the SpecialistModel. The filter keeps the doctors whose name has, for every typed word,
 * a word starting with it (ignoring case); a typed "Dr"/"Dr." is skipped, as in the doctor search.
 * An empty text keeps them all.
 */
public class CustomerAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final int textViewResourceId;
    private final ArrayList<SpecialistModel> items;
    private ArrayList<SpecialistModel> suggestions;

    /**
     * resource is the caller's screen layout (make_appoinment), not a row, so rows are built here.
     */
    public CustomerAdapter(Context context, int resource, int textViewResourceId, ArrayList<SpecialistModel> items) {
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
        lbl_name.setText(suggestions.get(position).name);
        return lbl_name;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((SpecialistModel) resultValue).name;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<SpecialistModel> found = new ArrayList<>();
                for (SpecialistModel doctor : items) {
                    if (matches(doctor.name, constraint)) {
                        found.add(doctor);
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
                suggestions = (ArrayList<SpecialistModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean matches(String name, CharSequence constraint) {
        if (constraint == null) {
            return true;
        }
        String[] nameWords = name == null ? new String[0] : name.toLowerCase(Locale.US).split("[\\s.]+");
        for (String typed : constraint.toString().toLowerCase(Locale.US).split("[\\s.]+")) {
            if (typed.length() == 0 || typed.equals("dr")) {
                continue;
            }
            boolean found = false;
            for (String word : nameWords) {
                if (word.startsWith(typed)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
