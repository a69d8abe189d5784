/*
 * Tests the health tracker list: each check taps the image on the card at positions 1 or 2 and
 * reads which activity the tap started. Card 2 opens the water tracker's calculator until the
 * water-tracker details preference says the details were saved, and opens the water tracker home
 * after that.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import com.common.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The health tracker list opens the step tracker, and the water tracker's settings until they are saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // all three cards on screen
public class HealthTrackerListActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports only the activity
     * started by its own tap.
     */
    private String opened(HealthTrackerListActivity list, int card) {
        RecyclerView cards = list.findViewById(R.id.health_tips_recyclerView);
        cards.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.image).performClick();
        return shadowOf(list).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cardsOpenTheirTrackers() {
        HealthTrackerListActivity list = Robolectric.setupActivity(HealthTrackerListActivity.class);
        assertEquals(StepTrackerActivity.class.getName(), opened(list, 1));
        assertEquals(ActWaterTrackerCalculate.class.getName(), opened(list, 2));
        // Card 2 is tapped twice, and setting this preference between the taps is the only change,
        // which is what moves its destination from the calculator to the home screen.
        App.sharePrefrences.setPref(App.Sh_WaterTrackerDetails, App.Sh_DetailsSaved);
        assertEquals(ActWaterTrackerHome.class.getName(), opened(list, 2));
    }
}
