package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void skipOpensMainActivity() {
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.skip));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.settle();
        assertEquals("Cricket", main.getSupportActionBar().getTitle());
    }
}
