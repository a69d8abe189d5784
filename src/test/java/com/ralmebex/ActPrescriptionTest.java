/*
 * Opens ActPrescription with two file URLs on the server and a note, then checks the note text,
 * that the image is downloaded into App.getGalleryDir, and what each grid cell opens. Tapping the
 * image cell starts ActDetailImage with a list holding only the image at position 0, so the PDF is
 * not passed on; tapping the PDF cell starts a view intent on its URL.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.common.App;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The prescription of a completed appointment (J28), opened by its View Prescription button. */
@RunWith(RobolectricTestRunner.class)
public class ActPrescriptionTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void gridShowsNotesAndFilesImagesAreSavedAndOpenFullScreenPdfInAViewer() throws Exception {
        // Order matters below: cell 0 is the PDF and cell 1 the image.
        ArrayList<String> files = new ArrayList<>(Arrays.asList(server.url() + "receipt_ORD5001.pdf", server.url() + "doc_1.png"));
        Intent intent = new Intent(App.getInstance(), ActPrescription.class)
                .putStringArrayListExtra("photosList", files).putExtra("strPrescriptionNotes", "Twice a day");
        ActPrescription prescription = Robolectric.buildActivity(ActPrescription.class, intent).setup().get();
        assertEquals("Twice a day", ((TextView) prescription.findViewById(R.id.tvNoteData)).getText().toString());
        // The download runs in the background; a length above zero shows the file has bytes on
        // disk.
        TestSupport.await(() -> new File(App.getGalleryDir(), "doc_1.png").length() > 0);

        RecyclerView grid = prescription.findViewById(R.id.rvPrescription);
        // Idling runs the grid's pending layout so both children exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent image = shadowOf(prescription).getNextStartedActivity();
        assertEquals(ActDetailImage.class.getName(), image.getComponent().getClassName());
        assertEquals(Arrays.asList(server.url() + "doc_1.png"), image.getStringArrayListExtra("photosList"));
        // Position 0 is the image's index in the image-only list, not its grid index 1.
        assertEquals(0, image.getIntExtra("position", -1));
        grid.getChildAt(0).performClick();
        assertEquals(server.url() + "receipt_ORD5001.pdf", shadowOf(prescription).getNextStartedActivity().getDataString());
    }
}
