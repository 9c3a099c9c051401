/*
 * Starts AboutActivity under Robolectric and checks that its version line reads exactly the
 * expected label, so changing the app's version needs this string changed too.
 */
package com.eldaza.text.about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.eldaza.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本: 1.6.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
    }
}
