/*
 * Robolectric tests cover the water tracker home screen, where drinks are logged, and the history
 * screen, where they are grouped by day. Before each test a saved profile with weight "60 - 65
 * KGs" is written; the screen turns that into a 2100 ml goal. Each test taps drink buttons,
 * advances the main looper, and reads totals, progress, list rows and toasts. Two helpers read a
 * TextView's text under any root and let delayed UI updates run.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.api.Model.WaterTrackerChildModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.squareup.picasso.PicassoProvider;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Water intake: logging drinks against the daily goal, and the history by day. */
@RunWith(RobolectricTestRunner.class)
public class ActWaterTrackerHomeTest {

    @Before
    public void savedProfile() {
        // Registers Picasso's provider so Picasso has a context when the screens load drink
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Marks the profile as saved, the state the settings screen leaves behind.
        App.sharePrefrences.setPref(App.Sh_WaterTrackerDetails, App.Sh_DetailsSaved);
        App.sharePrefrences.setPref(App.Sh_Weight, "60 - 65 KGs"); // goal 2100 ml
    }

    /**
     * Works for any root, including list rows and group views that are not attached to the window.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void settle() {
        // Three seconds of looper time covers the delayed updates that follow a tap; read earlier,
        // the totals could still show old values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void loggedDrinksShowAgainstGoalAndSwipeDeleteRemovesOne() {
        ActWaterTrackerHome home = Robolectric.setupActivity(ActWaterTrackerHome.class);
        View screen = home.getWindow().getDecorView();
        // The 2100 ml goal is shown in litres.
        assertEquals("2.1 litres", text(screen, R.id.tv_goalIntakeWater));
        home.findViewById(R.id.ll_glass).performClick();
        home.findViewById(R.id.ll_bottleLarge).performClick();
        settle();
        // A glass of 250 ml plus a large bottle of 750 ml gives 1000 ml; 1000 / 2100 is 47.6,
        // shown as "47", so the fraction is dropped rather than rounded.
        assertEquals("1000ml", text(screen, R.id.tv_intakeWater));
        assertEquals("47", text(screen, R.id.tv_progress));
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Position 0 holds the newest entry, the 750 ml bottle.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("750 ml", text(newest, R.id.glass_quantity));

        newest.findViewById(R.id.delete_layout).performClick();
        settle();
        // Deleting the 750 ml entry leaves the 250 ml glass as the only row.
        assertEquals("250ml", text(screen, R.id.tv_intakeWater));
        assertEquals(1, list.getAdapter().getItemCount());

        // From 250 ml, the third 750 ml tap brings the total to 2500 ml, past the 2100 ml goal,
        // and the latest toast is the target message.
        for (int i = 0; i < 3; i++) home.findViewById(R.id.ll_bottleLarge).performClick();
        assertEquals("You have reached daily drink target.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyGroupsDaysWithTotalsAndDeletesAnEntry() {
        // The entry is dated yesterday at 21:15 and is written through DatabaseHelper once the
        // activity exists to give it a context.
        WaterTrackerChildModel old = new WaterTrackerChildModel();
        old.drink_list_time = "21:15";
        old.drink_list_date = App.getYesterdayDateString();
        old.drink_list_img = App.Sh_Glass750_Img_New;
        old.drink_list_quantityml = App.Sh_Glass750_New;
        ActWaterTrackerHome home = Robolectric.setupActivity(ActWaterTrackerHome.class);
        new DatabaseHelper(home).insertDrinkList(old); // logged yesterday
        home.findViewById(R.id.ll_glass).performClick();
        // Today's glass (250 ml) and small bottle (550 ml) add up to 800 ml, shown as "0.8 litre"
        // below.
        home.findViewById(R.id.ll_bottleSmall).performClick();
        home.findViewById(R.id.rl_viewHistroy).performClick();
        assertEquals(ActWaterTrackerHistory.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ActWaterTrackerHistory history = Robolectric.setupActivity(ActWaterTrackerHistory.class);
        ExpandableListView days = history.findViewById(R.id.floatingExpandableListView);
        ExpandableListAdapter shown = days.getExpandableListAdapter();
        // One group for today and one for yesterday's 750 ml entry.
        assertEquals(2, shown.getGroupCount());
        assertEquals("Today", text(shown.getGroupView(0, true, null, days), R.id.glass_date));
        assertEquals("0.8 litre", text(shown.getGroupView(0, true, null, days), R.id.glass_total_ml));
        assertEquals("Yesterday", text(shown.getGroupView(1, false, null, days), R.id.glass_date));
        // Child 0 of today's group is the newest entry, the 550 ml small bottle.
        View last = shown.getChildView(0, 0, false, null, days);
        assertEquals("550 ml", text(last, R.id.glass_quantity));

        last.findViewById(R.id.delete_layout).performClick();
        // The adapter is fetched again after the delete; 800 - 550 leaves "0.25 litre".
        assertEquals("0.25 litre", text(days.getExpandableListAdapter().getGroupView(0, true, null, days), R.id.glass_total_ml));
    }
}
