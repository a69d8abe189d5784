/*
 * Shows a prescription's notes and its attached files as a two-column grid, and caches the non-PDF
 * files on the device. File URLs and notes arrive as intent extras and are held in one list that
 * both the grid adapter and a background task read. After the grid is filled, the task downloads
 * each non-PDF URL in turn into the app's gallery directory while a progress indicator is shown.
 * Tapping a PDF opens its URL in an external viewer. Tapping any other cell opens an image viewer
 * with only the image URLs and the tapped one's index.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.App;
import com.common.ProgressBarHandler;
import com.common.RetrofitInterface;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

import ui.util.GridSpacingItemDecoration;

public class ActPrescription extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActPrescription";

    private RecyclerView rvPrescription;
    ProgressBarHandler mProgressBarHandler;
    private TextView txttile, txtPhoto, txtNotes, tvNoteData;
    private ImageView img_back;
    private LinearLayout llNotes;

    private PrescriptionsAdapter mediaPrescriptionsAdapter;
    /**
     * File URLs from the "photosList" extra. It stays an empty list when that extra is absent. The
     * same list object is later handed to the adapter and read by UpdateTask, so all three see the
     * same entries.
     */
    private ArrayList<String> prescriptionList = new ArrayList<>();
    /**
     * Becomes null when the extras lack "strPrescriptionNotes", which the null check before
     * showing the notes block covers.
     */
    private String strPrescriptionNotes = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_prescription);

        initViews();
        App.appTrackScreen(this, App.GAI_ViewPrescription);
    }

    private void initViews() {
        mProgressBarHandler = new ProgressBarHandler(this);
        // Without extras both the notes and the list keep their defaults, so the screen shows an
        // empty grid and hides the notes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            strPrescriptionNotes = getIntent().getExtras().getString("strPrescriptionNotes");
            ArrayList<String> photosList = getIntent().getExtras().getStringArrayList("photosList");
            if (photosList != null) {
                prescriptionList = photosList;
            }
        }

        img_back = findViewById(R.id.img_back);
        txttile = findViewById(R.id.txt_title);
        txtPhoto = findViewById(R.id.txtPhoto);
        txtNotes = findViewById(R.id.txtNotes);
        tvNoteData = findViewById(R.id.tvNoteData);
        llNotes = findViewById(R.id.llNotes);
        rvPrescription = findViewById(R.id.rvPrescription);

        App.fonts.setDamaTextBold(getApplicationContext(), txttile);
        App.fonts.setDamaTextBold(getApplicationContext(), txtPhoto);
        App.fonts.setDamaTextBold(getApplicationContext(), txtNotes);
        App.fonts.setDamaTextRegular(getApplicationContext(), tvNoteData);

        img_back.setOnClickListener(this);

        // Hiding the notes row entirely when the text is null or empty avoids an empty titled
        // section.
        if (strPrescriptionNotes != null && strPrescriptionNotes.length()>0) {
            llNotes.setVisibility(View.VISIBLE);
            tvNoteData.setText(strPrescriptionNotes);
        } else {
            llNotes.setVisibility(View.GONE);
        }

        // Two columns, with orientation 1 being vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, 1, false);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 20, false, 0);
        rvPrescription.addItemDecoration(itemDecoration);
        rvPrescription.setNestedScrollingEnabled(true);
        rvPrescription.setLayoutManager(gridLayoutManager);
        mediaPrescriptionsAdapter = new PrescriptionsAdapter(this);
        rvPrescription.setAdapter(mediaPrescriptionsAdapter);

        Log.d(TAG, "initViews: photosList.size: " + prescriptionList.size());
        // The adapter stores this list by reference and redraws all cells.
        mediaPrescriptionsAdapter.setPrescriptionList(prescriptionList);

        // Started only after the adapter has its list, so the grid shows remote thumbnails while
        // the local copies are still being written.
        new UpdateTask().execute();
    }

    @Override
    public void onClick(View view) {
        if (view == img_back) {
            onBackPressed();
        } else if (view == rvPrescription){
            startActivity(new Intent(ActPrescription.this, ActDetailImage.class));
        }
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker, so the progress indicator spans the whole batch of downloads.
     */
    public class UpdateTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Downloads run one after another, each blocking until its file is written or fails.
            for (int i = 0; i < prescriptionList.size(); i++) {
                String url = prescriptionList.get(i);
                // The extension is everything from the last '.' in the whole URL, e.g.
                // ".../scan.PDF" gives ".PDF", which matches ignoring case and is skipped. Every
                // other extension is downloaded, not only image types.
                String extension = url.substring(url.lastIndexOf("."));
                if (extension != null && !extension.equalsIgnoreCase(".pdf")) {
                    mediaRetrofit(prescriptionList.get(i));
                }
            }
            // The result is unused; onPostExecute only hides the progress indicator.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgress();
        }
    }

    /**
     * Downloads the file into the gallery directory unless it is already there.
     */
    private String mediaRetrofit(String url) {
        // Stays null when the file already exists, the body is null, or an IOException occurs.
        String mediaPath = null;

        try {
            String baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            File galleryDir = App.getGalleryDir();
            Log.d(TAG, "mediaRetrofit: dir: " + galleryDir);
            // Files are matched by name alone, so a later visit skips names already saved, and two
            // URLs with the same last segment share one local file.
            String fileAbsolutePath = galleryDir.getAbsolutePath() + "/" + fileName;
            File file = new File(fileAbsolutePath);
            Log.d(TAG, "mediaRetrofit: exists: " + file.exists());

            if (!file.exists()) {

                // No converter is added because the call returns a raw ResponseBody, which
                // Retrofit handles with its built-in converter.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .build();

                RetrofitInterface apiInterface = retrofit.create(RetrofitInterface.class);
                Call<ResponseBody> call = apiInterface.downloadMedia(fileName);
                // execute() is synchronous, which is allowed here because this runs on the task's
                // worker thread. body() is null for a non-2xx response, so nothing is written
                // then.
                ResponseBody responseBody = call.execute().body();

                if (responseBody != null) {
                    mediaPath = mediaDownload(responseBody, fileName);
                    Log.d(TAG, "mediaRetrofit: mediaPath: " + mediaPath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mediaPath;
    }

    /**
     * Copies the body to a file of the given name in 4 KB chunks through an 8 KB buffered stream,
     * then registers the file with the media scanner and returns its absolute path.
     */
    private String mediaDownload(ResponseBody mlbody, String fileName) throws IOException {
        int count;
        byte data[] = new byte[4096];
        long fileSize = mlbody.contentLength();

        InputStream input = new BufferedInputStream(mlbody.byteStream(), 8192);
        File galleryDir = App.getGalleryDir();
        // Creates the directory here because mediaRetrofit only checked for the file, not its
        // parent.
        if (!galleryDir.exists()) {
            galleryDir.mkdirs();
        }
        File output_file = new File(galleryDir, fileName);
        OutputStream output = null;
        boolean complete = false;
        try {
            output = new FileOutputStream(output_file);

            // read returns -1 at end of stream, so any body length, including zero, ends the loop.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            // Set only after the output closed without error, so a failed close still counts as
            // incomplete.
            complete = true;
            input.close();
        } finally {
            // On any failure the partial file is deleted, so mediaRetrofit's exists check will not
            // later treat a truncated file as already downloaded.
            if (!complete) {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                }
                output_file.delete();
            }
            // The response body is closed on both paths, releasing its connection.
            mlbody.close();
        }

        // Reached only after a complete copy. Exceptions from the copy skip it and reach
        // mediaRetrofit's catch.
        App.scanMedia(this, output_file.getAbsolutePath());
        return output_file.getAbsolutePath();
    }

    /**
     * Adapter showing the prescription files as a grid.
     */
    public class PrescriptionsAdapter extends RecyclerView.Adapter<PrescriptionsAdapter.PrescriptionViewHolder> {

        private final String TAG = PrescriptionsAdapter.class.getSimpleName();
        private Context context;
        /**
         * Replaced by setPrescriptionList with the activity's own list.
         */
        private ArrayList<String> prescriptionList = new ArrayList<>();

        public PrescriptionsAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list instead of a copy, then asks the grid to rebind every cell.
         */
        public void setPrescriptionList(ArrayList<String> prescriptionList) {
            this.prescriptionList = prescriptionList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PrescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_prescription, parent, false);
            PrescriptionViewHolder prescriptionViewHolder = new PrescriptionViewHolder(view);
            return prescriptionViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull PrescriptionViewHolder prescriptionViewHolder, int i) {
            Log.d(TAG, "onBindViewHolder: " + prescriptionList.get(i));

            // A failure on one entry, such as a URL without a '.', is caught here, so only that
            // cell is affected. Extensions outside the listed set show only the placeholder.
            try {
                String url = prescriptionList.get(i);
                String extension = url.substring(url.lastIndexOf("."));
                if (extension != null && extension.equalsIgnoreCase(".pdf")) {
                    Picasso.get().load(R.drawable.ic_pdf).placeholder(R.drawable.placeholder).into(prescriptionViewHolder.image);
                } else if (extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".jpg")
                        ||extension.equalsIgnoreCase(".jpeg")|| extension.equalsIgnoreCase(".bmp")
                        || extension.equalsIgnoreCase(".gif")) {
                    Picasso.get().load(url).placeholder(R.drawable.placeholder).into(prescriptionViewHolder.image);
                } else {
                    Picasso.get().load(R.drawable.placeholder).into(prescriptionViewHolder.image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            Log.d(TAG, "getItemCount: " + prescriptionList.size());
            return prescriptionList == null ? 0 : prescriptionList.size();
        }

        /**
         * The whole row is the click target, so the holder registers itself on itemView.
         */
        class PrescriptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView image;

            public PrescriptionViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (view == itemView) {

                    // getAdapterPosition gives the row's current index in the list at click time.
                    String url = prescriptionList.get(getAdapterPosition());
                    String extension = url.substring(url.lastIndexOf("."));
                    if (extension != null && extension.equalsIgnoreCase(".pdf")) {
                        if (url != null && url.length() > 0) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    } else {
                        // Collects only the image-type URLs, so the viewer never receives PDFs or
                        // unknown types. For [a.pdf, b.jpg, c.png], tapping c.png gives [b.jpg,
                        // c.png].
                        ArrayList<String> imagelist = new ArrayList<>();
                        int pos = 0;
                        for (int i = 0; i < prescriptionList.size(); i++) {
                            String imgurl = prescriptionList.get(i);
                            String imgextension = imgurl.substring(imgurl.lastIndexOf("."));
                            if (imgextension != null && !imgextension.equalsIgnoreCase(".pdf")) {
                                if (imgextension.equalsIgnoreCase(".png") || imgextension.equalsIgnoreCase(".jpg")
                                        ||imgextension.equalsIgnoreCase(".jpeg")|| imgextension.equalsIgnoreCase(".bmp")
                                        || imgextension.equalsIgnoreCase(".gif")) {
                                    imagelist.add(imgurl);
                                }
                            }
                        }

                        String imgdetails = prescriptionList.get(getAdapterPosition());
                        // Finds the tapped URL's index in the filtered list, e.g. 1 for c.png
                        // above. Without a break the last equal URL wins for duplicates, and a
                        // tapped entry of an unlisted type leaves pos at 0.
                        for (int j = 0; j < imagelist.size(); j++) {
                            if (imgdetails.equalsIgnoreCase(imagelist.get(j))) {
                                pos = j;
                            }
                        }
                        Intent jmk = new Intent(ActPrescription.this, ActDetailImage.class);
                        // The viewer receives the filtered list under "photosList" and the start
                        // index under "position".
                        jmk.putStringArrayListExtra("photosList", imagelist);
                        jmk.putExtra("position", pos);
                        startActivity(jmk);
                    }
                }
            }
        }
    }

    private void showProgress() {
        // The null check guards calls made before initViews has created the handler.
        if (mProgressBarHandler != null) {
            mProgressBarHandler.show();
        }
    }

    private void hideProgress() {
        if (mProgressBarHandler != null) {
            mProgressBarHandler.hide();
        }
    }
}
