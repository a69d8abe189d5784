/*
 * Collects up to five report files (gallery images, camera photos or PDFs) in a two-column grid
 * and uploads them together in one multipart request. A fixed five-entry list of paths, shared by
 * reference with the inner adapter, backs the slots, and an empty string marks a free slot.
 * Tapping a free slot runs a permission check, then a bottom sheet, then an activity result, then
 * PickiT path resolution. PickiT's completion callback puts the file in the first free slot,
 * compressing images over 2048 KB first. The upload button sends only the filled slots, with the
 * UHID and appointment id from the launching intent.
 */
package com.ralmebex;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.api.APIService;
import com.api.Model.ReportUploadModel;
import com.bumptech.glide.Glide;
import com.common.App;
import com.common.ProgressBarHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own click listener for the back and upload buttons and as the PickiT callback
 * target, so resolved file paths come back into this class.
 */
public class ActUploadReport extends BaseActivity implements View.OnClickListener, PickiTCallbacks {
    private static final String TAG = ActUploadReport.class.getSimpleName();
    Button btnUploadReport;
    RecyclerView rvUploadReport;
    ReportsAdapter reportsAdapter;
    TextView tvFileSizeHint;
    TextView txttile;
    /**
     * Always holds five entries after initialization. Removal appends a new empty string, so the
     * count stays at five, and an entry is filled only by overwriting an empty one.
     */
    private List<String> selectedReportList = new ArrayList<>();
    ImageView img_back;
    Retrofit client;
    APIService service;
    /**
     * The three request codes let onActivityResult route gallery, camera and PDF results; they
     * must stay distinct from one another.
     */
    public static final int REQUEST_PDF = 101;
    public static final int REQUEST_PICK = 9162;
    int CAMERA_REQESTCODE = 104;
    Uri mImageCaptureUri;
    String strFileName = "";
    String appointmentId = "";
    String UHID = "";

    ProgressBarHandler mProgressBarHandler;
    private PickiT pickiT;

    /**
     * Sets the layout before initialization, because initialization looks up views by id and would
     * find none without it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_upload_report);
        initialization();

        App.appTrackScreen(ActUploadReport.this, App.GAI_UploadReports);
    }

    /**
     * Builds the PickiT helper, the views, the five-slot grid and the Retrofit service, and reads
     * the intent extras used later by the upload.
     */
    private void initialization() {
        mProgressBarHandler = new ProgressBarHandler(ActUploadReport.this);
        pickiT = new PickiT(ActUploadReport.this, this, ActUploadReport.this);
        img_back = (ImageView) findViewById(R.id.img_back);
        txttile = (TextView) findViewById(R.id.txt_title);
        btnUploadReport = (Button) findViewById(R.id.btnUploadReport);
        rvUploadReport = (RecyclerView) findViewById(R.id.rvUploadReport);
        tvFileSizeHint = (TextView) findViewById(R.id.tvFileSizeHint);

        App.fonts.setDamaTextBold(getApplicationContext(), txttile);
        App.fonts.setButtonBold(getApplicationContext(), btnUploadReport);
        App.fonts.setTextMedium(getApplicationContext(), tvFileSizeHint);

        // Five empty strings give five free slots. The grid shows one "add" cell per entry, so
        // this count is the maximum number of reports.
        selectedReportList.add("");
        selectedReportList.add("");
        selectedReportList.add("");
        selectedReportList.add("");
        selectedReportList.add("");

        // Two columns laid out vertically, so five slots render as three rows, with a single cell
        // in the last row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(ActUploadReport.this, 2, RecyclerView.VERTICAL, false);
        rvUploadReport.setNestedScrollingEnabled(true);
        rvUploadReport.setLayoutManager(mGridLayoutManager);

        // The adapter receives this same list object, so later set, remove and add calls here show
        // up after notifyDataSetChanged without passing the list again.
        reportsAdapter = new ReportsAdapter(ActUploadReport.this, selectedReportList);

        rvUploadReport.setAdapter(reportsAdapter);

        img_back.setOnClickListener(this);
        btnUploadReport.setOnClickListener(this);

        // If no extras are present, UHID and appointmentId keep their empty-string defaults and
        // are sent that way.
        if (getIntent() != null && getIntent().getExtras() != null) {
            UHID = getIntent().getExtras().getString("UHID");
            appointmentId = getIntent().getExtras().getString("appointmentId");
        }
        setRetrofit();
    }

    /**
     * Back calls onBackPressed. Upload filters the slot list and starts the request only when at
     * least one slot is filled.
     */
    @Override
    public void onClick(View v) {
        if (v == img_back) {
            onBackPressed();
        } else if (v == btnUploadReport) {
            // Copies only non-empty paths, so free slots never become multipart parts. For
            // example, ["a.jpg", "", "b.pdf", "", ""] yields ["a.jpg", "b.pdf"].
            List<String> tempList = new ArrayList<>();
            for (int i = 0; i < selectedReportList.size(); i++) {
                if (selectedReportList.get(i) != null && selectedReportList.get(i).length() > 0) {
                    tempList.add(selectedReportList.get(i));
                }
            }
            // With no attached file, a snackbar is shown and no network call is made.
            if (tempList.size() == 0) {
                App.showSnackBar(btnUploadReport, getString(R.string.please_attach_report));
                return;
            }
            uploadReports(UHID, appointmentId, tempList);
        }
    }

    /**
     * askPermissionCamera : Called when an empty report slot is clicked.
     * Requests camera and storage permissions, then lets the user pick a report.
     */
    private void askPermissionCamera() {
        // Asks for camera and both storage permissions in one Dexter request; the listener
        // receives a single combined report.
        Dexter.withActivity(ActUploadReport.this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The app folder is created and the picker sheet opens only when every requested
                // permission is granted. Any denial leaves the sheet closed.
                if (report.areAllPermissionsGranted()) {
                    App.createAppFolder();
                    openBottomSheetPhoto();
                } else {
                    report.areAllPermissionsGranted();
                }
            }

            // Continuing the token lets the system dialog appear again instead of stopping at the
            // rationale stage.
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * openBottomSheetPhoto : Called at askPermissionCamera.
     * It will display BottomSheet to choose a report from Gallery, Camera or PDF.
     */
    private void openBottomSheetPhoto() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bottom_sheet_get_report, null, false);
        TextView tvHeader = (TextView) view.findViewById(R.id.header);
        TextView tvGallery = (TextView) view.findViewById(R.id.tvGallery);
        TextView tvCamera = (TextView) view.findViewById(R.id.tvCamera);
        TextView tvPDF = (TextView) view.findViewById(R.id.tvPDF);
        tvHeader.setText("Choose from");
        tvGallery.setText("Gallery");
        tvCamera.setText("Camera");
        tvPDF.setText("PDF");

        // The sheet is cancelable, fills the width and sits at the bottom. Each option dismisses
        // it before launching its own picker.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ActUploadReport.this, R.style.BottomSheetDialog);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // The gallery pick uses REQUEST_PICK, so onActivityResult hands the returned content Uri
        // to PickiT.
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        // The camera option goes through getImageFromCamera, which prepares the output file and
        // Uri before launching the camera.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                getImageFromCamera();
            }
        });
        // The PDF picker limits the type to application/pdf and asks only for openable documents;
        // its result arrives under REQUEST_PDF.
        tvPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/pdf");
                intent.setFlags(4194304);
                startActivityForResult(intent, REQUEST_PDF);
            }
        });
    }

    /**
     * Creates a timestamped jpg target, exposes it through FileProvider and launches the camera to
     * write to it. If no camera activity exists, the exception is only printed.
     */
    private void getImageFromCamera() {
        try {
            // Makes sure App.strDicFullPath exists before a file path is built for the capture.
            File f = new File(App.strDicFullPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The current time in milliseconds in the name gives each capture its own file name.
            File file = new File(App.APP_SD_CARD_PATH, "/.kdah/" + "tmp_meet_airport_profile" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            strFileName = String.valueOf(file);
            // mImageCaptureUri is kept in a field because onActivityResult resolves the camera
            // result from it rather than from the returned Intent.
            mImageCaptureUri = (FileProvider.getUriForFile(ActUploadReport.this, "com.ralmebex.fileprovider", file));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, CAMERA_REQESTCODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only RESULT_OK for the three request codes. Every accepted branch passes a content
     * Uri to PickiT, which later calls PickiTonCompleteListener with a file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult: requestCode: " + requestCode);
        Log.d(TAG, "onActivityResult: resultCode: " + resultCode);

        // data.getData() is read here, so this branch depends on the gallery returning an Intent
        // with a Uri.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            // image selection from gallery
            Log.d(TAG, "onActivityResult: data.getData(): " + data.getData());

            pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
        } else if (requestCode == CAMERA_REQESTCODE && resultCode == RESULT_OK) {
            // image capture from camera
            Log.d(TAG, "onActivityResult: mImageCaptureUri: " + mImageCaptureUri);
            // Uses the stored output Uri, since the camera wrote the photo to the file given in
            // EXTRA_OUTPUT.
            pickiT.getPath(mImageCaptureUri, Build.VERSION.SDK_INT);
        } else if (requestCode == REQUEST_PDF && resultCode == RESULT_OK) {
            // PDF PICKED
            Log.d(TAG, "onActivityResult: PDF: ");
            Log.d(TAG, "onActivityResult: " + data.getData());
            // PDFs take the same PickiT path as images; the extension check in the completion
            // callback decides how they are treated.
            pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
        }
    }

    @Override
    public void PickiTonStartListener() {
    }

    @Override
    public void PickiTonProgressUpdate(int progress) {
    }

    /**
     * Receives the resolved local path. The file is placed in a slot directly when it is at most
     * 2048 KB, a larger PDF is rejected with a snackbar, and a larger image is sent to
     * compressImage.
     */
    @Override
    public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason) {
        // A failed resolution or a null path ends the callback without changing any slot or
        // showing a message.
        if (!wasSuccessful || path == null) {
            return;
        }
        File file = new File(path);
        Log.d(TAG, "PickiTonCompleteListener: " + file.getAbsolutePath());
        // Integer division rounds down. For example, 2,098,175 bytes gives 2048 KB and passes the
        // limit, while 2,100,000 bytes gives 2050 KB and fails it.
        int sizeInKb = Integer.parseInt(String.valueOf(file.length() / 1024));
        Log.d(TAG, "PickiTonCompleteListener: sizeInKb: " + sizeInKb);
        String fileExtension = getFileExtension(file.getAbsolutePath());
        Log.d(TAG, "PickiTonCompleteListener: fileExtension: " + fileExtension);
        // The extension is matched case-insensitively, so ".PDF" and ".pdf" are both treated as
        // PDFs.
        if (fileExtension != null && fileExtension.equalsIgnoreCase(".pdf")) {
            if (sizeInKb <= 2048) {
                // Fills the first free slot and stops. If no slot is free, the list is left
                // unchanged and the refresh below redraws the same content.
                for (int i = 0; i < selectedReportList.size(); i++) {
                    if (selectedReportList.get(i) == null || selectedReportList.get(i).length() == 0) {
                        selectedReportList.set(i, file.getAbsolutePath());
                        break;
                    }
                }
                // A full refresh is needed because the adapter reads directly from the shared
                // list.
                reportsAdapter.notifyDataSetChanged();
            } else {
                App.showSnackBar(btnUploadReport, getString(R.string.max_file_size_2mb));
            }
        } else {
            // Anything that is not a PDF is treated as an image, whatever its extension.
            if (sizeInKb <= 2048) {
                for (int i = 0; i < selectedReportList.size(); i++) {
                    if (selectedReportList.get(i) == null || selectedReportList.get(i).length() == 0) {
                        selectedReportList.set(i, file.getAbsolutePath());
                        break;
                    }
                }
                reportsAdapter.notifyDataSetChanged();
            } else {
                // Oversized images are not rejected here; compressImage retries the size check on
                // the compressed output.
                compressImage(file);
            }
        }
    }

    /**
     * Returns the text from the last dot to the end of the path, dot included. "/x/report.PDF"
     * gives ".PDF" and a path with no dot gives "". A dot in a directory name with none in the
     * file name gives the text from that dot onward.
     */
    private static String getFileExtension(String path) {
        int dot = path.lastIndexOf(".");
        return dot < 0 ? "" : path.substring(dot);
    }

    /**
     * Compresses into the app's internal files directory, shows the progress bar while it runs,
     * and on success uses the same first-free-slot placement as PickiTonCompleteListener.
     */
    private void compressImage(File file) {
        Log.d(TAG, "compressImage: ");
        // setMaxSize is in KB, matching the 2048 KB limit checked here and in
        // PickiTonCompleteListener.
        Luban.compress(file, getFilesDir())
                .setMaxSize(2048)                // limit the final image size（unit：Kb）
                .putGear(Luban.CUSTOM_GEAR)      // use CUSTOM GEAR compression mode
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    // The progress bar is hidden first so it closes whether or not the result
                    // fits.
                    @Override
                    public void onSuccess(File file) {
                        hideProgress();
                        int sizeInKb = Integer.parseInt(String.valueOf(file.length() / 1024));
                        Log.d(TAG, "onSuccess: sizeInKb: " + sizeInKb);
                        // The result is checked again because compression may not reach the limit.
                        // If it is still above 2048 KB, a snackbar is shown and no slot is filled.
                        if (sizeInKb <= 2048) {
                            for (int i = 0; i < selectedReportList.size(); i++) {
                                if (selectedReportList.get(i) == null || selectedReportList.get(i).length() == 0) {
                                    selectedReportList.set(i, file.getAbsolutePath());
                                    break;
                                }
                            }
                            reportsAdapter.notifyDataSetChanged();
                        } else {
                            App.showSnackBar(btnUploadReport, getString(R.string.max_photo_size_2mb));
                        }
                    }

                    // A compression error only hides the progress bar; the slot stays empty and no
                    // message is shown.
                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }
                });
    }

    @Override
    public void PickiTonUriReturned() {
    }

    /**
     * Cleans up any temporary copy PickiT made while resolving a Uri, once the screen goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pickiT.deleteTemporaryFile(ActUploadReport.this);
    }

    /**
     * setRetrofit : Called at initialization.
     * This method will called to call web services.
     */
    @Override
    public void setRetrofit() {
        try {
            // Builds a Gson-converting client on App.BASE_URL. The service created from it is what
            // uploadReports calls.
            client = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            service = client.create(APIService.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * uploadReports : Called from onClick.
     * This method will called to call web service for uploading the reports.
     */
    private void uploadReports(String UHID, String appointmentId, List<String> listReports) {

        // Stops before showing progress or building parts when there is no connection, so the
        // progress bar never gets stuck on.
        if (!App.isInternetAvail(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        showProgress();

        // Each part's index j comes from the filtered list, so the names are always reports[0] up
        // to reports[n-1], whichever grid slots the files came from.
        List<MultipartBody.Part> requestImageFile = new ArrayList<>();
        for (int j = 0; j < listReports.size(); j++) {
            File file = new File(listReports.get(j));
            Log.d(TAG, "callUploadPost: file: " + file);
            // The FileProvider Uri is used only so the content resolver can report a MIME type for
            // the file.
            Uri uri = FileProvider.getUriForFile(ActUploadReport.this, "com.ralmebex.fileprovider", file);
            // The MIME type from the content resolver becomes the part's media type, for example
            // image/jpeg for a photo or application/pdf for a PDF.
            RequestBody surveyBody = RequestBody.create(MediaType.parse(getApplicationContext().getContentResolver().getType(uri)), file);
            requestImageFile.add(MultipartBody.Part.createFormData("reports[" + j + "]", file.getName(), surveyBody));
        }

        // Sends the fixed string "AddReports", the UHID and the appointment id as text parts next
        // to the file parts.
        Call<ReportUploadModel> call = service.UploadReports(App.createPartFromString("AddReports"), App.createPartFromString(UHID), App.createPartFromString(appointmentId), requestImageFile);
        // The call runs asynchronously. Every path through both callbacks hides the progress bar
        // that was shown before the call.
        call.enqueue(new Callback<ReportUploadModel>() {
            @Override
            public void onResponse(Call<ReportUploadModel> call, Response<ReportUploadModel> response) {
                hideProgress();
                Log.d(TAG, "onResponse: ");
                // A null body, such as from an error status, is only logged with any error body
                // text; the user sees no message in that case.
                ReportUploadModel reportUploadModel = response.body();
                if (reportUploadModel == null) {
                    App.showLog(TAG, "==Something wrong in service responce==");

                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            App.showLog(TAG + " error: ", "" + errorBody.string());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    return;
                }
                // The string in field m picks the outcome: "1" finishes with success, "2" shows a
                // connection-strength message, "0" shows the server's message, and any other value
                // does nothing.
                String str = reportUploadModel.m;
                Log.d(TAG, "onResponse: str: " + str);
                String message = reportUploadModel.messageResponseModel.message;
                if (str.equals("1")) { // 1 : Success
                    // RESULT_OK is set before finish so the screen that started this one receives
                    // a success result, while ActThankYou is shown to the user.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);

                    Intent mIntent = new Intent(ActUploadReport.this, ActThankYou.class);
                    startActivity(mIntent);
                    finish();
                } else if (str.equals("2")) {
                    App.showSnackBar(btnUploadReport, "You do not seem to have a strong Internet connection. Kindly move to a WiFi or stronger cellular signal");
                } else if (str.equals("0")) { // 0: Error
                    App.showSnackBar(btnUploadReport, message);
                }

            }

            @Override
            public void onFailure(Call<ReportUploadModel> call, Throwable t) {
                hideProgress();
                // With a message from the failure, it is shown to the user and reported to the
                // backend with UHID and appointment id; without one, a generic snackbar is shown
                // instead.
                if (t.getLocalizedMessage() != null) {
                    App.showSnackBar(btnUploadReport, t.getLocalizedMessage().toString());
                    App.submitErrorLogOnBackend("UHID: " + UHID + "\n\n" + "Appointment ID: " + appointmentId + "\n\n" + "Method: AddReports" + "\n\n" + t.getMessage());
                } else {
                    App.showSnackBar(btnUploadReport, "Oops! There seems to be a glitch! Please email us a screenshot at support@mail.example");
                }
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Renders each slot path as either an add cell or a thumbnail with a remove button, and sends
     * taps on filled slots to a PDF viewer or the image viewer.
     */
    public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ViewHolder> {
        private Context context;
        private List<String> reportList = new ArrayList<>();

        /**
         * Stores the list reference it is given, so it always shows the activity's current slot
         * contents.
         */
        public ReportsAdapter(Context context, List<String> reportListData) {
            this.context = context;
            this.reportList = reportListData;
        }

        @NonNull
        @Override
        public ReportsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_report, parent, false);

            return new ReportsAdapter.ViewHolder(view);
        }

        /**
         * A null or empty path shows only the add icon. A filled path hides that icon and shows
         * the thumbnail and the close button.
         */
        @Override
        public void onBindViewHolder(@NonNull final ReportsAdapter.ViewHolder holder, final int position) {

            Log.d(TAG, "onBindViewHolder: " + reportList.get(position));

            if (reportList.get(position) == null || reportList.get(position).length() == 0) {
                holder.ivClose.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.ivAdd.setVisibility(View.VISIBLE);
            } else {
                holder.ivAdd.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.ivClose.setVisibility(View.VISIBLE);

                String fileExtension = getFileExtension(reportList.get(position));
                Log.d(TAG, "onBindViewHolder: fileExtension: " + fileExtension);
                // PDFs show a fixed PDF drawable; images are loaded by Glide from their file path.
                // Both fall back to the placeholder on error.
                if (fileExtension != null && fileExtension.equalsIgnoreCase(".pdf")) {
                    Glide.with(context).load(R.drawable.ic_pdf).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image);
                } else {
                    Glide.with(context).load(reportList.get(position)).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image);
                }
            }
        }

        /**
         * Returns zero for a null list; otherwise the five slots give a count of five.
         */
        @Override
        public int getItemCount() {
            return reportList == null ? 0 : reportList.size();
        }

        /**
         * The close icon and the whole row share one listener, and onClick tells them apart by
         * comparing the clicked view.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView image, ivClose, ivAdd;

            public ViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.image);
                ivClose = (ImageView) view.findViewById(R.id.ivClose);
                ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
                ivClose.setOnClickListener(this);
                view.setOnClickListener(this);
            }

            /**
             * Close removes the slot's path. A tap on an empty cell starts the picking flow, and a
             * tap on a filled cell opens the file.
             */
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: view: " + view);
                if (view == ivClose) {
                    // Removing shifts later paths up by one, so filled slots stay packed toward
                    // the front. For example, removing index 1 of [a, b, c, "", ""] leaves [a, c,
                    // "", ""].
                    selectedReportList.remove(this.getAdapterPosition());
                    // Appending an empty string brings the list back to five entries, so a free
                    // cell reappears at the end.
                    selectedReportList.add("");
                    reportsAdapter.notifyDataSetChanged();
                } else if (view == itemView) {
                    String filePath = reportList.get(this.getAdapterPosition());
                    if (filePath == null || filePath.length() == 0) { // no file select
                        askPermissionCamera();
                    } else {
                        String fileExtension = getFileExtension(filePath);
                        // PDFs open in an external viewer through a FileProvider Uri, with read
                        // permission granted to the receiving app.
                        if (fileExtension != null && fileExtension.equalsIgnoreCase(".pdf")) {
                            if (filePath != null && filePath.length() > 0) {
                                File file = new File(filePath);
                                Uri uri = FileProvider.getUriForFile(ActUploadReport.this, "com.ralmebex.fileprovider", file);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(uri, "application/pdf");
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(intent);
                            }
                        } else {
                            // Builds the image list for the viewer from every filled slot that is
                            // not a PDF, in slot order.
                            ArrayList<String> imageList = new ArrayList<>();
                            for (int i = 0; i < reportList.size(); i++) {
                                String path = reportList.get(i);
                                if (path != null && path.length() > 0) {
                                    String fileExtension2 = getFileExtension(path);
                                    if (fileExtension2 != null && !fileExtension2.equalsIgnoreCase(".pdf")) {
                                        imageList.add(path);
                                    }
                                }
                            }
                            // Finds where the tapped image sits in the PDF-free list. For [a.pdf,
                            // b.jpg, c.jpg, "", ""], tapping c.jpg gives the list [b.jpg, c.jpg]
                            // and position 1.
                            String selectedImagePath = reportList.get(this.getAdapterPosition());
                            int selectedImagePosition = 0;
                            // The loop does not break, so if the same path appears twice, the last
                            // match gives the position.
                            for (int i = 0; i < imageList.size(); i++) {
                                if (selectedImagePath.equalsIgnoreCase(imageList.get(i))) {
                                    selectedImagePosition = i;
                                }
                            }
                            // ActDetailImage receives the image paths under "photosList" and the
                            // starting index under "position".
                            Intent intent = new Intent(ActUploadReport.this, ActDetailImage.class);
                            intent.putStringArrayListExtra("photosList", imageList);
                            intent.putExtra("position", selectedImagePosition);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * showProgress : Called while compressing and uploading.
     * <p>
     * This method will show progress bar.
     */
    private void showProgress() {
        // The null check covers calls made before initialization has created the handler.
        if (mProgressBarHandler != null) {
            mProgressBarHandler.show();
        }
    }

    /**
     * hideProgress : Called when compressing or uploading ends.
     * This method will hide progress bar.
     */
    private void hideProgress() {
        // The same null check lets hide be called safely from the compression and upload
        // callbacks.
        if (mProgressBarHandler != null) {
            mProgressBarHandler.hide();
        }
    }
}
