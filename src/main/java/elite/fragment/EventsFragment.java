/*
 * Lists events read from the local database in a RecyclerView and opens EventDetailActivity for a
 * tapped row. Views are wired in onActivityCreated. onResume reloads the list and builds a fresh
 * adapter every time the fragment becomes visible, then reapplies any saved scroll state.
 * onSaveInstanceState and onViewStateRestored carry the layout manager's state through a Bundle
 * and the mListState field, so the position survives both recreation and a plain return to this
 * screen. The inner adapter binds each event's first photo, its date range and its title.
 */
package elite.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.api.Model.NewsModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.ralmebex.EventDetailActivity;
import com.ralmebex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventsFragment extends Fragment {
    View v;
    RecyclerViewAdapter adapter;
    App app;
    TextView nodatafound;
    RecyclerView list_recyclerview;
    String TAG = "EventsFragment";
    DatabaseHelper dbHelper;

    /**
     * Bundle key under which the list's scroll state is stored and read back.
     */
    private final String LIST_STATE_KEY = "recycler_state";
    Parcelable mListState;
    LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.list_fragment, container, false);
        // Created here so the helper already exists when onResume first queries it.
        dbHelper = new DatabaseHelper(getActivity());
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (App) getActivity().getApplicationContext();
        list_recyclerview = (RecyclerView) v.findViewById(R.id.list_recyclerview);
        nodatafound = (TextView) v.findViewById(R.id.nodatafound);
        list_recyclerview.setHasFixedSize(true);
        list_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        list_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // This second manager replaces the one set two lines up. It is the one whose state is
        // saved and restored, so mLayoutManager must stay the RecyclerView's manager.
        mLayoutManager = new LinearLayoutManager(getActivity());
        list_recyclerview.setLayoutManager(mLayoutManager);
        App.appTrackScreen(getActivity(), App.GAI_EventListing);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null or empty result shows the "no data" text and detaches any adapter.
        ArrayList<NewsModel> temp = dbHelper.getAllEventList();

        if (temp != null && temp.size() > 0) {
            nodatafound.setVisibility(View.GONE);
            SetAdapter(temp);
        } else {
            nodatafound.setVisibility(View.VISIBLE);
            list_recyclerview.setAdapter(null);
        }

        // The state is applied after the adapter is set, so the restored scroll position refers to
        // the freshly loaded rows.
        if (mListState != null) {
            mLayoutManager.onRestoreInstanceState(mListState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept in the field as well as in the Bundle, so a later onResume without recreation can
        // reapply it.
        mListState = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, mListState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
    }

    private void SetAdapter(ArrayList<NewsModel> temp) {
        adapter = new RecyclerViewAdapter(getActivity(), temp);
        list_recyclerview.setAdapter(adapter);
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {
        private Context context;
        private ArrayList<NewsModel> items;

        RecyclerViewAdapter(Context context, ArrayList<NewsModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_fragment, parent, false);
            return new ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, final int position) {
            // Only the first photo of each event is used, so every event is expected to carry at
            // least one photo. Picasso shows the placeholder until the image arrives.
            Picasso.get().load(App.BASE_URL_EVENTS + items.get(position).photo.get(0).img).fit().centerInside().placeholder(R.drawable.placeholder).into(holder.image_news);
            // Equal start and end strings, compared without case, mark a one-day event, so only
            // the start date is shown. The else branch makes the end date visible again because a
            // recycled holder may have hidden it.
            if (items.get(position).start_date.equalsIgnoreCase(items.get(position).end_date)) {
                holder.tv_start_date.setText(App.getddMMMyy(items.get(position).start_date));
                holder.tv_end_date.setVisibility(View.GONE);
            } else {
                holder.tv_end_date.setVisibility(View.VISIBLE);
                holder.tv_start_date.setText(App.getddMMMyy(items.get(position).start_date));
                holder.tv_end_date.setText(" - " + App.getddMMMyy(items.get(position).end_date));
            }
            holder.descrption_news.setText(items.get(position).title);
            App.showLog(TAG, "EventId" + items.get(position).id);

            // The last row gets 10dp of bottom padding only, and every other row gets 8dp on all
            // sides. Both branches set padding so a recycled holder does not keep the last row's
            // value. With 5 items, position 4 is the last.
            if (items.size() == (position + 1)) {
                holder.header_department.setPadding(0, 0, 0, App.dpToPx(10, getActivity()));
            } else {
                int padding = App.dpToPx(8, getActivity());
                holder.header_department.setPadding(padding, padding, padding, padding);
            }

            holder.header_department.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity().getApplicationContext(), EventDetailActivity.class);
                    // position is captured when the row is bound, so the id sent is that of the
                    // event at that index in items.
                    intent.putExtra("EventId", items.get(position).id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            ImageView image_news;
            TextView descrption_news, tv_start_date, tv_end_date;
            RelativeLayout header_department;

            public ListItemViewHolder(View itemView) {
                super(itemView);
                image_news = itemView.findViewById(R.id.image_news);
                descrption_news = itemView.findViewById(R.id.descrption_news);
                tv_start_date = itemView.findViewById(R.id.tv_start_date);
                tv_end_date = itemView.findViewById(R.id.tv_end_date);
                header_department = itemView.findViewById(R.id.rl_mainhealth_tips);
                // Uses the outer fragment's app and activity, so holders can only be created after
                // onActivityCreated has set app and while the fragment is attached.
                app.fonts.setTextRegular(getActivity().getApplicationContext(), descrption_news);
                app.fonts.setTextRegular(getActivity().getApplicationContext(), tv_start_date);
                app.fonts.setTextRegular(getActivity().getApplicationContext(), tv_end_date);
            }
        }
    }
}
