/*
 * Lists the entries stored in the local database under the category name passed as the "subname"
 * extra, each row with a remote image and a title, and opens a detail screen for the tapped entry.
 * onCreate adds the layout into the base activity's frame, widens the drawer to the screen width,
 * then binds views and sets the title in initialization. It wires the toolbar icons in clickEvent,
 * shows the saved profile picture, and only then queries the database. A tapped row sends its
 * picture, details, url and title to ActAboutKDAHDetail, plus the category name when the screen
 * received one. The drawer handling matches the other screens.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.api.APIService;
import com.api.Model.AboutModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubAboutKDAH extends BaseActivity {

    DatabaseHelper dbHelper;
    ProgressBarHandler mProgressBarHandler;
    App app;
    LinearLayout bottom_bar;
    Toolbar health_tips;
    TextView txt_title, txt_emg, txt_setting, txt_heath_tracker, txt_myprofile;
    LinearLayoutManager mLayoutManager;
    ImageView slidemenu, img_back;
    private RecyclerView health_tips_recyclerView;

    ArrayList<AboutModel> temp;
    private RecyclerViewAdapter adapter;
    APIService service;

    String TAG= "SubAboutKDAH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be in the frame before initialization, because the toolbar and list are
        // looked up inside it.
        fm.addView(inflater.inflate(R.layout.subabout_kdah, null, false));
        dbHelper = new DatabaseHelper(this);

        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        initialization();
        clickEvent();

        // The saved picture name is appended to the profile image base URL. An empty name skips
        // the load and leaves imageview as it is.
        String str = App.sharePrefrences.getStringPref("pic");
        if (str.length() != 0) {
            Picasso.get()
                    .load(App.BASE_URL_PROFILE_IMAGE + str)
                    .placeholder(R.drawable.user_ph1)
                    .into(imageview);
        }

        // Without a "subname" extra no query runs and no adapter is set, so the list stays empty
        // with no message.
        if(getIntent().hasExtra("subname")) {

            temp = dbHelper.getSubAboutData(getIntent().getStringExtra("subname"));

            // A null or empty result shows a toast instead of an adapter, which is why the
            // adapter's item count can read its list without a null check.
            if (temp != null && temp.size() > 0) {
                SetAdapter(temp);
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
            }

            App.showLog(TAG, "valuein sub KDH: " + getIntent().getStringExtra("subname"));
        }

    }

    /*
      Setting data to the adapter
   */
    public void SetAdapter(ArrayList<AboutModel> list) {
        // The adapter is built with the application context and replaces any earlier adapter on
        // the list.
        adapter = new RecyclerViewAdapter(getApplicationContext(), list);
        health_tips_recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void initialization() {

        app = (App) getApplicationContext();
        health_tips = (Toolbar) findViewById(R.id.health_tips);
        txt_title = (TextView) health_tips.findViewById(R.id.txt_title);
        slidemenu = (ImageView) health_tips.findViewById(R.id.img_menu);
        img_back = (ImageView) health_tips.findViewById(R.id.img_back);
        setSupportActionBar(health_tips);

        health_tips_recyclerView = (RecyclerView) findViewById(R.id.health_tips_recyclerView);

        // The toolbar title comes from the "toolbartitle" extra when present, else the fixed
        // default text is shown.
        if (getIntent().hasExtra("toolbartitle")) {
            txt_title.setText(getIntent().getStringExtra("toolbartitle"));
        } else {
            txt_title.setText("About Hospital");
        }

        App.fonts.setTextViewBold(getApplicationContext(), txt_title);

        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(this);

        health_tips_recyclerView.setLayoutManager(mLayoutManager);
        health_tips_recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Must be called after initialization, since both icons it wires are assigned there.
     */
    public void clickEvent() {

        slidemenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu icon toggles the drawer: it closes it when open and opens it otherwise.
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(left_drawer);
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back arrow closes an open drawer first and only finishes the screen when the
                // drawer is already shut.
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the toolbar back arrow.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

    /*
      Custom adapter for recyclerview
   */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<SubAboutKDAH.RecyclerViewAdapter.ListItemViewHolder> {

        private Context context;
        private ArrayList<AboutModel> items;

        RecyclerViewAdapter(Context context, ArrayList<AboutModel> items) {

            this.context = context;
            this.items = items;
        }

        @Override
        public SubAboutKDAH.RecyclerViewAdapter.ListItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_about_kdah, parent, false);
            return new SubAboutKDAH.RecyclerViewAdapter.ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SubAboutKDAH.RecyclerViewAdapter.ListItemViewHolder holder, final int position) {

            // Each row's image URL is the sub-services base URL followed by the entry's pic value,
            // with a placeholder shown until it loads.
            Picasso.get()
                    .load(App.BASE_URL_SUB_SERVICES +  items.get(position).pic)
                    .placeholder(R.drawable.placeholder)
                    .into((holder.image));

            holder.name.setText(items.get(position).titl);

            // The last row gets only a 10dp bottom padding, while every other row gets 6dp on all
            // sides. With three items, position 2 is the last because 3 equals 2 + 1.
            if (items.size() == (position + 1)) {
                holder.rl_mainhealth_tips.setPadding(0, 0, 0, App.dpToPx(10, getApplicationContext()));
            } else {
                int padding = App.dpToPx(6, getApplicationContext());
                holder.rl_mainhealth_tips.setPadding(padding, padding, padding, padding);
            }

            holder.rl_health_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener reads items at the position captured when the row was bound.
                    App.showLog(TAG, "dtl in sub about: " + items.get(position).dtl);


                    Intent intent = new Intent(getApplicationContext(), ActAboutKDAHDetail.class);
                    intent.putExtra("aboutpic", items.get(position).pic);
                    intent.putExtra("dtl", items.get(position).dtl);
                    intent.putExtra("url", items.get(position).url);
                    intent.putExtra("toolbartitle", items.get(position).titl);

                    // The category name is forwarded under the "title" key only when this screen
                    // received it as "subname".
                    if(getIntent().hasExtra("subname")) {
                        intent.putExtra("title", getIntent().getStringExtra("subname"));
                    }


                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {

            return items.size();

        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            ImageView image;
            FrameLayout rl_health_tips;
            RelativeLayout rl_mainhealth_tips;

            public ListItemViewHolder(final View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(R.id.image);
                name = (TextView) itemView.findViewById(R.id.name);

                rl_health_tips = (FrameLayout) itemView.findViewById(R.id.rl_health_tips);
                rl_mainhealth_tips = (RelativeLayout) itemView.findViewById(R.id.rl_mainhealth_tips);

                // The title text uses the app's regular font, set once when the holder is created
                // rather than on each bind.
                App.fonts.setTextRegular(getApplicationContext(), name);

            }
        }
    }
}
