/*
 * Walks the menu screens by clicking their views and reading which activity each one starts. The
 * launcher shows its layout, moves on to the welcome menu and finishes. The menu opens the game
 * and the how-to-play screen and exits by killing its own process, and the how-to-play back button
 * closes that screen.
 */
package com.bramedor.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;

import com.bramedor.a9ja.MainActivity;
import com.bramedor.a9ja.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Taking the next started intent removes it, and a click that starts nothing fails here with a
     * null pointer.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsItsLayoutAndLandsOnWelcomeMenu() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // One child under the content frame shows a layout was set.
        assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        assertEquals(WelcomeActivity.class.getName(), nextStarted(main));
        // The launcher finishes itself, so back from the menu does not return to it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void welcomeMenuOpensGameAndHowToPlayAndExits() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.game_play).performClick();
        assertEquals(BlackjackActivity.class.getName(), nextStarted(welcome));
        welcome.findViewById(R.id.game_tip).performClick();
        assertEquals(IntroActivity.class.getName(), nextStarted(welcome));
        welcome.findViewById(R.id.exit).performClick();
        // ShadowProcess records the kill instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void howToPlayBackClosesIt() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.cv_intro_back).performClick();
        // Finishing the activity is the only effect checked for back.
        assertTrue(intro.isFinishing());
    }
}
