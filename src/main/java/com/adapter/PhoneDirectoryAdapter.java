/*
 * Feeds a RecyclerView from one list of phone entries, where each entry's type string decides its
 * row. An entry typed "Header" gets a header row showing the part of its name after '@'. An entry
 * typed "Child" gets a row showing its name in its own colour, followed by its number.
 * getItemViewType picks the layout and onBindViewHolder casts the holder, and both read the same
 * field.
 */
package com.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.api.Model.Header;
import com.api.Model.PhoneModel;
import com.ralmebex.R;

import java.util.List;

/**
 * Directory list mixing section headers and phone entries. The view type and the binding both go
 * by each item's type field, so the two agree.
 */
public class PhoneDirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * The two codes getItemViewType can return, matched again in onCreateViewHolder to pick the
     * layout and holder class.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    List<PhoneModel> listItems;
    Header[] header;

    public PhoneDirectoryAdapter(Header[] header, List<PhoneModel> listItems) {
        this.header = header;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_phone_directory, parent, false);
            return new VHHeader(v);
        } else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_phone_directory, parent, false);
            return new VHItem(v);
        }
        // getItemViewType only returns the two constants above, so this line is reached only if
        // that method and this switch fall out of step.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The view type was chosen from the item's type, so the holder cast below matches it.
        PhoneModel currentItem = getItem(position);

        // type must be non-null here because equals is called on it, while isPositionHeader uses
        // the null-tolerant "Header".equals form.
        if (currentItem.type.equals("Header")) {
        VHHeader vhHeader = (VHHeader) holder;

            String name = currentItem.name;
            // Header names must contain '@'. For "A@Doctors" the split gives ["A", "Doctors"] and
            // the row shows "Doctors". A name with no '@' gives a one-element array, and index 1
            // then throws.
            String[] split = name.split("@");
            vhHeader.txtTitle.setText(split[1]);
        } else if (currentItem.type.equals("Child")) {

            VHItem vhItem = (VHItem) holder;
            vhItem.txtName.setText(currentItem.name);
            // namecolor must be a string Color.parseColor accepts, such as "#FF0000". Any other
            // value makes it throw IllegalArgumentException.
            vhItem.txtName.setTextColor(Color.parseColor(currentItem.namecolor));
            vhItem.txtNumber.setText(currentItem.phone);

        }

    }

    private PhoneModel getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The count includes header entries, because headers and children share the one list.
        return listItems.size();
    }

    private boolean isPositionHeader(int position) {
        // An item is a header when its type says so, whatever its position.
        return "Header".equals(getItem(position).type);
    }

    /**
     * The header title is looked up by the call_name id, the same id the item row uses for its
     * name, so each layout must define it.
     */
    class VHHeader extends RecyclerView.ViewHolder {

        TextView txtTitle;

        public VHHeader(View itemView) {
            super(itemView);
            this.txtTitle = (TextView) itemView.findViewById(R.id.call_name);
        }
    }

    class VHItem extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtNumber;

        public VHItem(View itemView) {
            super(itemView);
            this.txtName = (TextView) itemView.findViewById(R.id.call_name);
            this.txtNumber = (TextView) itemView.findViewById(R.id.call_number);
        }
    }
}
