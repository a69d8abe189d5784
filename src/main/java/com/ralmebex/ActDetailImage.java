/*
 * Shows a list of image URLs as a horizontally swiped gallery that settles on one page at a time.
 * initViews reads the URL list and start index from the launching intent. It then sets a
 * horizontal LinearLayoutManager with a PagerSnapHelper so each swipe lands on a single page,
 * attaches a page indicator and jumps to the start index. The inner MediaAdapter inflates one page
 * per URL and loads it with Glide into a PhotoView.
 */
package com.ralmebex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class ActDetailImage extends AppCompatActivity {
    private static final String TAG = ActDetailImage.class.getSimpleName();
    private RecyclerView rvMedia;
    /**
     * Index of the page to open on; stays 0 when there are no extras, and getInt also gives 0 when
     * the "position" key is absent.
     */
    private int startPosition = 0;
    /**
     * Starts as an empty list so the adapter has one when no extras arrive; getStringArrayList can
     * replace it with null if "photosList" is missing, which getItemCount treats as zero items.
     */
    private ArrayList<String> mediaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_image);
        initViews();

    }

    private void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mediaList = extras.getStringArrayList("photosList");
            startPosition = extras.getInt("position");
        }
        rvMedia = (RecyclerView) findViewById(R.id.rvMedia);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvMedia);

        MediaAdapter mediaAdapter = new MediaAdapter(ActDetailImage.this, mediaList);
        rvMedia.setLayoutManager(new LinearLayoutManager(ActDetailImage.this, LinearLayoutManager.HORIZONTAL, false));
        rvMedia.setAdapter(mediaAdapter);
        ScrollingPagerIndicator scrollingPagerIndicator = (ScrollingPagerIndicator) findViewById(R.id.indicator);
        scrollingPagerIndicator.attachToRecyclerView(rvMedia);
        // Runs after the adapter is set so the requested page exists; for example position 2 in a
        // five-URL list opens on the third image.
        rvMedia.scrollToPosition(startPosition);

    }

    public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
        private final String TAG = ActDetailImage.MediaAdapter.class.getSimpleName();
        private LayoutInflater layoutInflater;
        private Context context;
        private List<String> mediaList;

        public MediaAdapter(final Context context, List<String> mediaList) {
            layoutInflater = LayoutInflater.from(context);
            this.context = context;
            this.mediaList = mediaList;
        }

        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.view_media, parent, false);
            return new ActDetailImage.MediaAdapter.MediaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MediaViewHolder holder, int position) {
            try {
                // Skips binding when there is nothing to index, so the page keeps whatever it
                // showed before.
                if (mediaList == null || mediaList.size() < 1 || position < 0)
                    return;
                String imageUrl = mediaList.get(position);
                if (imageUrl == null) return;
                // The same placeholder covers both the loading and the failed state.
                Glide.with(context).load(imageUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.ivPost);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            if (mediaList == null) return 0;
            return mediaList.size();
        }

        class MediaViewHolder extends RecyclerView.ViewHolder {
            PhotoView ivPost;

            public MediaViewHolder(final View itemView) {
                super(itemView);
                ivPost = itemView.findViewById(R.id.ivPost);
            }
        }
    }
}
