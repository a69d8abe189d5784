/*
 * Fills a list or spinner with one row per specialist entry, showing the entry's nm field in a
 * newly inflated spinner_rows layout. An entry's position doubles as its id.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.api.Model.SpecialistListModel;
import com.ralmebex.R;

import java.util.ArrayList;

public class SpecialistAdapter extends BaseAdapter {
     private final ArrayList<SpecialistListModel> data;
     LayoutInflater inflater;
     private Context context;

    public SpecialistAdapter(Context context, ArrayList<SpecialistListModel> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The convertView argument is not reused, so each call costs one inflation. The spc_name
        // view must exist in spinner_rows or the cast result is null.
        View myView = inflater.inflate(R.layout.spinner_rows, viewGroup, false);
        TextView sp_name = (TextView) myView.findViewById(R.id.spc_name);
        sp_name.setText(data.get(i).nm);
        return myView;
    }
}
