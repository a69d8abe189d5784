/*
 * Robolectric tests follow the launch path from ActSplash to KDAH_MainActivity, using a local
 * BackendServer that each test starts with TestSupport.serve and stops in finally. The first test
 * waits for the tips and news pagers to get adapters, reads each page's title, prints the home
 * screen's labels, and checks one known tip and one known news item. The second test lowers the
 * installed versionName and expects a dialog that cannot be cancelled. The third test stops the
 * server first and expects the retry toast with the progress indicator hidden.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import backend.BackendServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the launcher ActSplash, past the splash, to the home screen filled from the backend stand-in.
 * Also the README's start command, which prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesHomeWithTipsAndNewsFromTheBackend() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
            // Two seconds of looper time covers the splash delay before the home screen starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(KDAH_MainActivity.class.getName(), next.getComponent().getClassName());

            TestSupport.onTop(KDAH_MainActivity.class);
            final KDAH_MainActivity home = Robolectric.buildActivity(KDAH_MainActivity.class, next).setup().get();
            // The adapters are set only once the backend responses arrive, so the test polls until
            // both exist.
            TestSupport.await(() -> home.viewpger.getAdapter() != null && home.news_viewpger.getAdapter() != null);
            List<String> tips = pages(home, home.viewpger.getAdapter(), R.id.name);
            List<String> news = pages(home, home.news_viewpger.getAdapter(), R.id.descrption);
            // The printed lines are the home screen summary that the start command shows.
            System.out.println("Home screen: " + home.txttile.getText());
            for (TextView tile : new TextView[]{home.txt_finddoctor, home.txt_online_consultation, home.txt_make_apporment, home.txt_department}) {
                System.out.println("  tile: " + tile.getText());
            }
            System.out.println("  " + home.txt_heath_tips.getText() + ": " + tips);
            System.out.println("  " + home.txt_newupdate.getText() + ": " + news);
            assertTrue(tips.contains("Drink enough water"));
            assertTrue(news.contains("New cath lab opens"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anOlderInstalledVersionIsHeldByTheForcedUpdateDialog() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            // The installed version becomes 4.9.0, which this test expects the home screen to
            // treat as older than the one the backend offers.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ralmebex").versionName = "4.9.0";
            Robolectric.buildActivity(KDAH_MainActivity.class).setup();
            TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // Not cancelable, so back or an outside tap cannot dismiss the update prompt.
            assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        } finally {
            server.stop();
        }
    }

    @Test
    public void homeWithoutTheServerLetsGoOfTheScreen() throws Exception {
        // Starting and then stopping the server leaves nothing listening, so the home screen's
        // requests fail.
        TestSupport.serve().stop();
        final KDAH_MainActivity home = Robolectric.buildActivity(KDAH_MainActivity.class).setup().get();
        TestSupport.await(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress indicator is hidden rather than left over the screen.
        assertFalse(home.mProgressBarHandler.isShow());
    }

    /**
     * Builds each page with instantiateItem into a throwaway FrameLayout and reads its title view,
     * without attaching pages to the pager.
     */
    private static List<String> pages(KDAH_MainActivity home, PagerAdapter adapter, int titleId) {
        List<String> titles = new ArrayList<>();
        FrameLayout parent = new FrameLayout(home);
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) ((View) adapter.instantiateItem(parent, i)).findViewById(titleId)).getText().toString());
        }
        return titles;
    }
}
