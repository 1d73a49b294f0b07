/*
 * Drives the app under Robolectric through AppDriver: each test calls launch() and then taps and
 * checks what the current activity shows. JUnit makes a new test instance for every test method,
 * so each test gets its own driver. Within one test, a second launch() checks whether the consent
 * answer was remembered.
 */
package com.pw.app.ipcpro.jobs;

import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** App start: the privacy dialog on the first start; agreeing opens sign-in, declining closes. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void firstStartAsksForConsentAndAgreeingOpensSignIn() {
        driver.launch();
        assertTrue(driver.current() instanceof ActivityStartUp);
        assertTrue(driver.shows("Privacy Policy"));

        driver.tap("Agree");

        assertTrue(driver.waitForActivity(ActivityAccountLoginMaster.class));
        assertFalse(driver.shows("Privacy Policy"));
    }

    @Test
    public void decliningClosesTheAppAndAsksAgainOnTheNextStart() {
        driver.launch();
        driver.tap("Disagree");
        assertTrue(driver.current().isFinishing());

        // The second start in the same test must show the dialog again, so declining leaves no
        // stored consent.
        driver.launch();
        assertTrue(driver.shows("Privacy Policy"));
    }

    @Test
    public void consentIsAskedOnlyOnce() {
        driver.launch();
        driver.tap("Agree");

        // Agreeing must persist across launches within the test, so this start skips the dialog
        // and goes straight to sign-in.
        driver.launch();

        assertTrue(driver.waitForActivity(ActivityAccountLoginMaster.class));
    }
}
