/*
 * Tests ActUploadReport for appointment 5001 of UHID KD100234, passed as extras. The first test
 * clicks the first slot, grants camera and storage through Dexter, picks PDF in the dialog,
 * returns a generated file and uploads it; the server row then has one report, the screen ends
 * with RESULT_OK and opens ActThankYou, which finishes itself within eight seconds. The camera
 * test writes a large noise JPEG to the URI the camera intent named and waits until the slot shows
 * its close icon. The last test checks three refusals: nothing attached, a file over 2 MB, and an
 * upload the server no longer allows.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.common.App;
import java.io.File;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Uploading reports for the doctor (J29), opened by "Upload Now" on a pending appointment. */
@RunWith(RobolectricTestRunner.class)
public class ActUploadReportTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
        // FileProvider keeps the folders of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ActUploadReport open() {
        Intent intent = new Intent(App.getInstance(), ActUploadReport.class).putExtra("appointmentId", "5001").putExtra("UHID", "KD100234");
        return Robolectric.buildActivity(ActUploadReport.class, intent).setup().get();
    }

    /**
     * Writes a PDF header and then setLength pads the file to exactly size bytes without writing
     * them one by one; the returned intent looks like a picker result, with the file URI as its
     * data.
     */
    private static Intent pdf(String name, long size) throws Exception {
        File file = new File(App.getInstance().getExternalFilesDir(null), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write("%PDF-1.4\n".getBytes());
            out.setLength(size);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void pickedPdfIsUploadedAndThanked() throws Exception {
        ActUploadReport upload = open();
        // Idling lets the slot list lay out so its first child exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) upload.findViewById(R.id.rvUploadReport)).getChildAt(0).performClick();
        TestSupport.grantThroughDexter(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPDF).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals("application/pdf", pick.getType());
        // receiveResult delivers the generated file as the result of the picker intent the screen
        // started.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, pdf("ecg.pdf", 4000));

        upload.btnUploadReport.performClick();
        TestSupport.await(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals(1, TestSupport.row(server, "consultations", 0).getAsJsonArray("reports").size());
        Intent thanks = shadowOf(upload).getNextStartedActivity();
        assertEquals(ActThankYou.class.getName(), thanks.getComponent().getClassName());

        ActThankYou thankYou = Robolectric.buildActivity(ActThankYou.class, thanks).setup().get();
        // Advances the main looper's clock by eight seconds so ActThankYou's delayed finish runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(thankYou.isFinishing());
    }

    @Test
    public void cameraPhotoOverTwoMegabytesIsCompressedAndAttached() throws Exception {
        ActUploadReport upload = open();
        RecyclerView slots = upload.findViewById(R.id.rvUploadReport);
        shadowOf(Looper.getMainLooper()).idle();
        slots.getChildAt(0).performClick();
        TestSupport.grantThroughDexter(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        Intent camera = shadowOf(upload).getNextStartedActivity();
        // the camera writes a shot of random pixels, over 2 MB as JPEG, where it is told
        BufferedImage noise = new BufferedImage(2400, 2400, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 2400; x++) for (int y = 0; y < 2400; y++) noise.setRGB(x, y, random.nextInt());
        // EXTRA_OUTPUT is the URI the screen told the camera to write to; writing there plays the
        // camera's part.
        try (OutputStream shot = upload.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(noise, "jpg", shot);
        }
        // The camera result carries no data, so the screen has to read the file at the output URI
        // it chose.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Measuring and laying out by hand makes the recycler bind its rows since nothing is drawn
        // here; the wait ends when slot 0 shows its close icon.
        TestSupport.await(() -> {
            slots.measure(0, 0);
            slots.layout(0, 0, 480, 800);
            return slots.getChildAt(0).findViewById(R.id.ivClose).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void nothingAttachedTooLargeOrNoLongerAllowedIsRefused() throws Exception {
        ActUploadReport upload = open();
        // a pick whose provider is gone: the copy fails and attaches nothing
        upload.onActivityResult(ActUploadReport.REQUEST_PDF, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone.example/ecg.pdf")));
        // Twenty rounds of a 25 ms sleep plus idle, about half a second, give the failing
        // background copy time to post its result before the click.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        upload.btnUploadReport.performClick();
        TestSupport.await(() -> upload.getString(R.string.please_attach_report).equals(TestSupport.snackbar(upload)));

        // 2049 * 1024 = 2,098,176 bytes, one KiB over 2 MiB (2,097,152), the smallest whole-KiB
        // size above the limit.
        upload.onActivityResult(ActUploadReport.REQUEST_PDF, Activity.RESULT_OK, pdf("big.pdf", 2049 * 1024));
        TestSupport.await(() -> upload.getString(R.string.max_file_size_2mb).equals(TestSupport.snackbar(upload)));

        // The server now rejects uploads for this row, so the valid 4000-byte file attached next
        // is still refused.
        TestSupport.row(server, "consultations", 0).addProperty("allow_upload_reports", 0);
        upload.onActivityResult(ActUploadReport.REQUEST_PDF, Activity.RESULT_OK, pdf("ecg.pdf", 4000));
        upload.btnUploadReport.performClick();
        TestSupport.await(() -> "Reports can no longer be uploaded".equals(TestSupport.snackbar(upload)));
    }
}
