/*
 * Supplies a spinner with one row per PaymentReasonModel, showing each reason's title in the
 * spinner_rows_country layout.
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

import com.api.Model.PaymentReasonModel;
import com.ralmebex.R;

import java.util.List;

public class PaymentReasonAdapter extends BaseAdapter implements SpinnerAdapter{
    private final List<PaymentReasonModel> data;
    LayoutInflater inflater;
    private Context context;
    public PaymentReasonAdapter(Context applicationContext, List<PaymentReasonModel> issuecatlist) {
        this.context=applicationContext;
        this.data=issuecatlist;
        inflater = (LayoutInflater.from(applicationContext));
        // The list is kept by reference, and its size is logged at error level when the adapter is
        // built.
        Log.e("size",""+data.size());
    }

    public int getCount(){
        return data.size();
    }

    public Object getItem(int i){
        return data.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored. BaseAdapter's
        // default getDropDownView calls this method, so drop-down rows look the same.
        View view1 = inflater.inflate(R.layout.spinner_rows_country, viewGroup, false);
        TextView names = (TextView) view1.findViewById(R.id.spc_name);
        names.setText(data.get(i).title);
        return view1;
    }

    public long getItemId(int i){
        // The position doubles as the id.
        return i;
    }
}
