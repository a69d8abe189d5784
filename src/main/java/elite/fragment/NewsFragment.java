/*
 * Lists news items read from the local database in a RecyclerView and opens NewsDetailActivity for
 * a tapped row. Views are wired in onActivityCreated. Every onResume reloads the database, builds
 * a new adapter and then reapplies the saved scroll state. The layout manager's state travels
 * through the mListState field and a Bundle via onSaveInstanceState and onViewStateRestored. Each
 * row shows one image, built from a base URL and the item's photo value, plus the title.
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

import com.api.Model.NewsUpdate;
import com.common.App;
import com.common.DatabaseHelper;
import com.ralmebex.NewsDetailActivity;
import com.ralmebex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsFragment extends Fragment {
    View v;
    EventRecyclerViewAdapter adapter;
    App app;
    TextView nodatafound;
    RecyclerView news_recyclerview;
    DatabaseHelper dbHelper;

    private final String LIST_STATE_KEY = "recycler_state";
    Parcelable mListState;
    LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper is created here so it exists before onResume first queries it.
        v = inflater.inflate(R.layout.news_fragment, container, false);
        dbHelper = new DatabaseHelper(getActivity());
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (App) getActivity().getApplicationContext();
        nodatafound = (TextView) v.findViewById(R.id.nodatafound);
        news_recyclerview = (RecyclerView) v.findViewById(R.id.news_recyclerview);
        news_recyclerview.setHasFixedSize(true);
        news_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        news_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // This manager replaces the one set two lines up. It is the one whose state is saved and
        // restored, so it must stay attached to the RecyclerView.
        mLayoutManager = new LinearLayoutManager(getActivity());
        news_recyclerview.setLayoutManager(mLayoutManager);
        App.appTrackScreen(getActivity(), App.GAI_NewsListing);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<NewsUpdate> temp = dbHelper.getAllNewsList();
        // A null or empty result shows the "no data" text and detaches any adapter.
        if (temp != null && temp.size() > 0) {
            nodatafound.setVisibility(View.GONE);
            SetAdapter(temp);
        } else {
            nodatafound.setVisibility(View.VISIBLE);
            news_recyclerview.setAdapter(null);
        }

        // Restored after the adapter is set, so the scroll position applies to the rows just
        // loaded.
        if (mListState != null) {
            mLayoutManager.onRestoreInstanceState(mListState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept in the field as well as the Bundle, so returning to this screen without recreation
        // can still reapply it.
        mListState = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, mListState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
    }

    private void SetAdapter(ArrayList<NewsUpdate> temp) {
        adapter = new EventRecyclerViewAdapter(getActivity(), temp);
        news_recyclerview.setAdapter(adapter);
    }

    public class EventRecyclerViewAdapter extends RecyclerView.Adapter<EventRecyclerViewAdapter.ListItemViewHolder> {
        private Context context;
        private ArrayList<NewsUpdate> items;

        EventRecyclerViewAdapter(Context context, ArrayList<NewsUpdate> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_fragment, parent, false);
            return new ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, final int position) {

            // The image URL is App.BASE_URL_News_Image followed by the item's photo string.
            // Picasso fits it inside the view and shows the placeholder until it loads.
            Picasso.get().load(App.BASE_URL_News_Image + items.get(position).photo).fit().centerInside().placeholder(R.drawable.placeholder).into(holder.image_news);
            holder.descrption_news.setText(items.get(position).title);

            // The last row gets only 10dp of bottom padding, and other rows get 8dp on every side.
            // Both branches set padding because holders are recycled. With 3 items, position 2 is
            // the last.
            if (items.size() == (position + 1)) {
                holder.header_department.setPadding(0, 0, 0, App.dpToPx(10, getActivity()));
            } else {
                int padding = App.dpToPx(8, getActivity());
                holder.header_department.setPadding(padding, padding, padding, padding);
            }

            holder.header_department.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // context is the activity passed when SetAdapter built this adapter, and
                    // position is fixed at bind time, so the id is that of the item bound to this
                    // row.
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("NewsId", items.get(position).id);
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
            TextView descrption_news;
            RelativeLayout header_department;

            public ListItemViewHolder(View itemView) {
                super(itemView);
                image_news = itemView.findViewById(R.id.image_news);
                descrption_news = itemView.findViewById(R.id.descrption_news);
                header_department = itemView.findViewById(R.id.rl_mainhealth_tips);
                // Relies on the outer fragment's app and activity, so holders can only be built
                // after onActivityCreated has run and while the fragment is attached.
                app.fonts.setTextRegular(getActivity().getApplicationContext(), descrption_news);
            }
        }
    }
}
