/*
 * Supplies a spinner with one row per payment-type entry, showing the entry's title. Each row
 * comes from the spinner_rows_country layout, and an entry's list position doubles as its id.
 */
package com.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.api.Model.PaymentTypeModel;
import com.ralmebex.R;

import java.util.List;

public class PaymentTypeAdapter extends BaseAdapter implements SpinnerAdapter {

     private final List<PaymentTypeModel> data;
     LayoutInflater inflater;
     private Context context;

    public PaymentTypeAdapter(Context context, List<PaymentTypeModel> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.e("size",""+data.size());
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
        // Ids are just positions, so an entry's id changes if the list is reordered or filtered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is not reused; every call inflates a new row and fills its
        // spc_name text with the entry's title.
        View myView = inflater.inflate(R.layout.spinner_rows_country, viewGroup, false);
        TextView sp_name = (TextView) myView.findViewById(R.id.spc_name);
        sp_name.setText(data.get(i).title);
        return myView;
    }
}
