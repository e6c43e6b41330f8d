/*
 * Checks that the plugin is created at start-up, that activity resume and pause reach Adjust, and
 * which page events turn into tracked Adjust events. Adjust's static methods are mocked per test,
 * so every call is recorded instead of running.
 */
package com.bramedor.app.analytics;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.bramedor.a9ja.A9jaApplication;
import com.bramedor.app.game.WelcomeActivity;
import com.bramedor.app.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final A9jaApplication app = (A9jaApplication) RuntimeEnvironment.getApplication();
    /**
     * Static mocks belong to the thread that made them, and a second one for the same class cannot
     * be opened until this one is closed.
     */
    private MockedStatic<Adjust> adjust;

    @Before
    public void setUp() {
        adjust = mockStatic(Adjust.class);
    }

    @After
    public void tearDown() {
        // Closing restores the real Adjust methods, so the next test's setUp can mock them again.
        adjust.close();
    }

    /**
     * Calls the page interface directly, as the page would, on the plugin the Application created.
     */
    private void onEvent(String json) {
        ((AdjustWebPlugin) app.webPlugin).onEvent(json);
    }

    @Test
    public void startUpCreatesPluginAndHooksAdjustToEveryActivity() {
        assertEquals(AdjustWebPlugin.class, app.webPlugin.getClass());
        // A plain activity is built through resume and then paused, and both steps must reach
        // Adjust.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause();
        adjust.verify(Adjust::onResume);
        adjust.verify(Adjust::onPause);
    }

    @Test
    public void signupAndDepositTrackTheirTokensDepositWithRevenueInStoredCurrency() {
        // The currency is stored first because onEvent reads it when the event is tracked, not
        // earlier.
        AppUtils.saveString(app, "currency", "NGN");
        onEvent("{\"eventKey\":\"signup\",\"eventValue\":{}}");
        onEvent("{\"eventKey\":\"newUser_deposit\",\"eventValue\":{\"value\":\"2500.5\"}}");
        ArgumentCaptor<AdjustEvent> events = ArgumentCaptor.forClass(AdjustEvent.class);
        // times(2) also fixes the order of the captured events: signup first, deposit second.
        adjust.verify(() -> Adjust.trackEvent(events.capture()), times(2));
        assertEquals(AnalyticsTokens.signupEventToken, events.getAllValues().get(0).eventToken);
        AdjustEvent deposit = events.getAllValues().get(1);
        assertEquals(AnalyticsTokens.depositEventToken, deposit.eventToken);
        // The string "2500.5" is parsed to the double 2500.5, so an exact match with zero
        // tolerance holds.
        assertEquals(2500.5, deposit.revenue, 0);
        assertEquals("NGN", deposit.currency);
    }

    @Test
    public void otherKeyNoEventValueOrBadJsonTrackNothing() {
        // The three inputs fail at different steps: an unmapped key gives no token, a missing
        // eventValue returns early, and bad JSON parses to an empty map with no eventKey.
        onEvent("{\"eventKey\":\"login\",\"eventValue\":{}}");
        onEvent("{\"eventKey\":\"signup\"}");
        onEvent("{bad");
        adjust.verifyNoInteractions();
    }
}
