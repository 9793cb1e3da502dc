/*
 * Checks Share.RestartApp on a full-screen image activity: it starts MainActivity and finishes the
 * screen it was called from.
 */
package com.fenbera.photo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fenbera.photo.AppTestBase;
import com.fenbera.photo.activity.FullScreenImageActivity;
import com.fenbera.photo.shattering.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareTest extends AppTestBase {

    @Test
    public void aRestartedProcessStartsAgainFromTheLauncher() {
        Activity screen = Robolectric.buildActivity(FullScreenImageActivity.class).setup().get();
        // Share.screenWidth is static and outlives a test, so it is set to 0 here rather than left
        // from an earlier one.
        Share.screenWidth = 0;
        Share.RestartApp(screen);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
