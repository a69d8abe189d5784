/*
 * Robolectric tests cover AddNewFriend, the screen that fills or clears one medical friend row of
 * ActAddNewMedicine. The first test follows the add path. The first friend row starts AddNewFriend
 * for a result with request code 103. A short number keeps the screen open, and a ten-digit one
 * returns RESULT_OK with no "Fid" extra. Feeding that result back fills the medicine's first row.
 * The second test opens the screen with edit extras and checks that remove returns code 104 with
 * the slot position.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A medicine's medical friend, picked from ActAddNewMedicine's friend rows. */
@RunWith(RobolectricTestRunner.class)
public class AddNewFriendTest {

    @Test
    public void savedFriendFillsTheMedicinesFirstRow() {
        ActAddNewMedicine medicine = Robolectric.buildActivity(ActAddNewMedicine.class).setup().get();
        medicine.findViewById(R.id.ll_addfriend1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(medicine).getNextStartedActivityForResult();
        // 103 is the request code the first friend row uses.
        assertEquals(103, opened.requestCode);

        AddNewFriend friend = Robolectric.buildActivity(AddNewFriend.class, opened.intent).setup().get();
        // A new friend has nothing to remove, so the delete area is hidden.
        assertEquals(View.GONE, friend.findViewById(R.id.deletearea).getVisibility());
        TestSupport.type(friend, R.id.editname, "Ravi");
        TestSupport.type(friend, R.id.editnumber, "98201");
        friend.findViewById(R.id.txt_save).performClick();
        // The five-digit number is refused and the screen stays open.
        assertFalse(friend.isFinishing());
        TestSupport.type(friend, R.id.editnumber, "9820144444");
        friend.findViewById(R.id.txt_save).performClick();
        Intent result = shadowOf(friend).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(friend).getResultCode());
        assertNull(result.getStringExtra("Fid"));

        // receiveResult hands the result to the medicine screen's onActivityResult, as the system
        // would.
        shadowOf(medicine).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertEquals("Ravi", ((TextView) medicine.findViewById(R.id.addfriend)).getText().toString());
        assertEquals("9820144444", ((TextView) medicine.findViewById(R.id.addfriendnum)).getText().toString());
    }

    @Test
    public void aFilledSlotOpensForEditAndRemoveReturns104() {
        // "from" set to "edit" together with the stored id, name and number opens the screen for
        // an existing friend in slot 2.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddNewFriend.class).putExtra("mid", "12").putExtra("from", "edit")
                .putExtra("fid", "7").putExtra("name", "Ravi").putExtra("number", "9820144444").putExtra("pos", 2);
        AddNewFriend friend = Robolectric.buildActivity(AddNewFriend.class, in).setup().get();
        assertEquals("Ravi", ((EditText) friend.findViewById(R.id.editname)).getText().toString());
        friend.findViewById(R.id.deletearea).performClick();
        assertEquals(104, shadowOf(friend).getResultCode());
        // The default of 5 differs from the slot, so the check fails if "pos" is missing from the
        // result.
        assertEquals(2, shadowOf(friend).getResultIntent().getIntExtra("pos", 5));
    }
}
