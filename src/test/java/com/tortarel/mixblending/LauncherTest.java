/*
 * Checks that the launcher's start button opens the home activity and its settings button opens
 * the policy activity, whose first text starts with its heading.
 */
package com.tortarel.mixblending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarel.mixblending.activity.LauncherActivity;
import com.tortarel.mixblending.activity.MainActivity;
import com.tortarel.mixblending.activity.PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void startOpensHomeAndSettingsShowsThePolicy() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        launcher.findViewById(R.id.start).performClick();
        // Started activities are only recorded, and getNextStartedActivity removes the oldest, so
        // this one must be read before the second click.
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher.findViewById(R.id.setting).performClick();
        Intent policy = shadowOf(launcher).getNextStartedActivity();
        // The recorded intent is replayed into a policy activity built here, since the click
        // itself ran nothing.
        PolicyActivity policyActivity = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        // Expects the content view's first child to be a container whose first child is the text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policyActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith("Privacy policy"));
    }
}
