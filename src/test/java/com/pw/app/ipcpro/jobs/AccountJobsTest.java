/*
 * Drives the app's account screens end to end through AppDriver and checks the activity reached,
 * the last toast, and account state read from the SDK. Most tests begin with toSignIn, fill the
 * screens through small helpers, and take verification codes from PwNativeApi.lastVerifyCode after
 * the app or register has asked for one. Each test uses its own account address, so accounts made
 * or deleted by one test do not change another. The driver field is made fresh for each test and
 * put online in online() before it runs.
 */
package com.pw.app.ipcpro.jobs;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.account.ActivityChangeName;
import com.pw.app.ipcpro.component.account.forgetPassword.ActivityForgetPsw;
import com.pw.app.ipcpro.component.account.forgetPassword.ActivityResetPsw;
import com.pw.app.ipcpro.component.account.forgetPassword.ActivityVerify;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.mine.ActivityPersonalInfo;
import com.pw.app.ipcpro.widget.WithDelEditTextView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.PwNativeApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs: sign in (and again on the next start), sign-in services that are not there,
 * sign up, reset password (two ways), personal info, logout and account deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void online() {
        driver.internetOn();
        // Setting the system property acct.log to true sends Robolectric's log output to standard
        // out.
        if (Boolean.getBoolean("acct.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
    }

    @Test
    public void signInReachesTheDeviceListAndTheNextStartSignsInByItself() {
        driver.signIn("acct1@example.com", "secret12");

        // A second launch with the session from signIn must go straight to the device list without
        // the sign-in screen.
        driver.launch();

        assertTrue(driver.waitForActivity(ActivityMain.class));
    }

    @Test
    public void unknownAccountAndWrongPasswordAreToldApart() {
        // The account must exist so that the second login fails on its password rather than on the
        // account.
        register("acct2@example.com", "secret12");
        toSignIn();
        EditText password = driver.byId(R.id.password_edit);
        // The password field must be masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // An address that was never registered gives a different toast from a wrong password.
        login("nobody2@example.com", "secret12");
        assertTrue(driver.waitFor(() -> "Account not exist".equals(driver.toast()), 5000));

        login("acct2@example.com", "wrong123");
        assertTrue(driver.waitFor(() -> "Account password error".equals(driver.toast()), 5000));
        // A failed login leaves the user on the sign-in screen.
        assertTrue(driver.current() instanceof ActivityAccountLoginMaster);
    }

    @Test
    public void oneTapSignInTellsItIsNotReadyAndGoogleSignInIsNotOffered() {
        // The region defaults to China at the first sign-in attempt; one-tap is offered there.
        toSignIn();
        login("nobody3@example.com", "secret13");
        // Only waits for the attempt to finish; the toast's text does not matter here.
        driver.waitFor(() -> driver.toast() != null, 5000);
        // Launching again shows the sign-in screen with the region from the attempt above.
        toSignIn();
        assertNull(driver.byId(R.id.google_login_layout));
        // A phone on mobile data, so the tap goes to the carrier's service.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        driver.tap(R.id.phone_one_tap_login_layout);

        // The tap must lead to this text being shown while the sign-in screen stays open.
        assertTrue(driver.waitForText("y9"));
        assertTrue(driver.current() instanceof ActivityAccountLoginMaster);
    }

    @Test
    public void signUpThroughTheScreensSignsTheNewAccountIn() {
        String account = "new4@example.com";
        toSignIn();
        driver.tap("To register");
        driver.typeShown(R.id.account_edit, account);
        driver.tap("Next");
        driver.tap("Agree");
        // The code is read back after Next and Agree, because the app requests it during those
        // steps.
        enterCode(PwNativeApi.lastVerifyCode(account));
        setPassword("newpass4");
        driver.typeShown(R.id.nick_name_edit, "Four");

        driver.tapShown(R.id.next);

        assertTrue(driver.waitForActivity(ActivityMain.class));
        // The toast is checked only after the device list is reached.
        assertEquals("Register success", driver.toast());
    }

    @Test
    public void signUpWithAWrongCodeCreatesNoAccount() {
        String account = "new5@example.com";
        toSignIn();
        driver.tap("To register");
        driver.typeShown(R.id.account_edit, account);
        driver.tap("Next");
        driver.tap("Agree");
        String code = PwNativeApi.lastVerifyCode(account);
        // Any code other than the real one will do: if the real code is 000000 the test enters
        // 111111, otherwise it enters 000000.
        enterCode(code.equals("000000") ? "111111" : "000000");
        setPassword("newpass5");
        driver.typeShown(R.id.nick_name_edit, "Five");

        driver.tapShown(R.id.next);

        assertTrue(driver.waitFor(() -> "Verify code invalid".equals(driver.toast()), 5000));
        // The SDK must not know the account afterwards.
        assertFalse(PwSdk.PwModuleUser.isAccountExist(account));
    }

    @Test
    public void forgetPasswordOnTheSignInScreenSetsANewOne() {
        String account = "reset6@example.com";
        // The account starts with a known old password, so the test can check that the old one
        // stops working.
        register(account, "oldpass6");
        toSignIn();
        driver.tap("Forget password");
        driver.typeShown(R.id.account_edit, account);
        driver.tapShown(R.id.next);
        enterCode(PwNativeApi.lastVerifyCode(account));
        setPassword("newpass6");

        driver.tapShown(R.id.next);

        assertTrue(driver.waitFor(() -> "Reset password success".equals(driver.toast()), 5000));
        // After the reset the old password is refused and only the new one signs in.
        login(account, "oldpass6");
        assertTrue(driver.waitFor(() -> "Account password error".equals(driver.toast()), 5000));
        login(account, "newpass6");
        assertTrue(driver.waitForActivity(ActivityMain.class));
    }

    @Test
    public void forgetPasswordScreensSetANewOne() {
        // A phone number as the account exercises the second reset path.
        String account = "13900139007";
        register(account, "oldpass7");
        toSignIn();
        // Opens the reset screen directly, starting from whichever activity is current.
        driver.open(new Intent(driver.current(), ActivityForgetPsw.class));
        driver.typeShown(R.id.vFramedTextView, account);
        driver.tap("Reset");
        assertTrue(driver.waitForActivity(ActivityVerify.class));
        // Types the code sent for this account into that field, then taps the view that must lead
        // on to the reset screen.
        driver.typeShown(R.id.viewId2131364224, PwNativeApi.lastVerifyCode(account));
        driver.tap(R.id.viewId2131363039);
        assertTrue(driver.waitForActivity(ActivityResetPsw.class));
        driver.typeShown(R.id.vPsw, "newpass7");
        driver.typeShown(R.id.vConfirmPsw, "newpass7");

        driver.tap(R.id.vReset);

        // A successful reset returns the user to the sign-in screen.
        assertTrue(driver.waitForActivity(ActivityAccountLoginMaster.class));
        login(account, "newpass7");
        assertTrue(driver.waitForActivity(ActivityMain.class));
    }

    @Test
    public void personalInfoFromTheDrawerRenamesTheUser() {
        driver.signIn("name8@example.com", "secret18");
        openPersonalInfo();
        // The personal info page must show the signed-in account.
        assertTrue(driver.shows("name8@example.com"));

        driver.touch(R.id.barUserNicker);
        assertTrue(driver.waitForActivity(ActivityChangeName.class));
        // A name is cut at 16 characters as it is typed, key by key at the cursor.
        EditText name = ((WithDelEditTextView) driver.shownById(R.id.name)).getEditText();
        // Text is committed through an input connection, one character at a time as a keyboard
        // would, so the limit is applied while typing and not when the text is set.
        InputConnection keyboard = name.onCreateInputConnection(new EditorInfo());
        // Eighteen characters go in; the last two, A and B, must be dropped.
        for (char c : "Eight-1234567890AB".toCharArray()) {
            keyboard.commitText(String.valueOf(c), 1);
        }
        // The first sixteen characters remain and the cursor sits after the sixteenth.
        assertEquals("Eight-1234567890", name.getText().toString());
        assertEquals(16, name.getSelectionStart());
        // Replaces the over-long text with the name to save.
        driver.typeShown(R.id.name, "Eight");
        driver.tap(R.id.ok);
        // Saving the name must close the rename screen.
        assertTrue(driver.waitFor(() -> driver.current().isFinishing(), 5000));

        // Reopening personal info shows the name that was stored, not the one typed.
        driver.open(new Intent(driver.current(), ActivityPersonalInfo.class));
        assertTrue(driver.waitForText("Eight"));
    }

    @Test
    public void logoutFromTheDrawerLeavesTheNextStartOnSignIn() {
        driver.signIn("out9@example.com", "secret19");
        openDrawer();

        driver.tap(R.id.vLogOut_ll);

        assertTrue(driver.waitForActivity(ActivityAccountLoginMaster.class));
        driver.launch();
        // The condition is never true, so this only lets 1.5 seconds of work run; any automatic
        // sign-in would happen before the check below.
        driver.waitFor(() -> false, 1500);
        assertTrue(driver.current() instanceof ActivityAccountLoginMaster);
        assertTrue(driver.shows("Login"));
    }

    @Test
    public void deletingTheAccountFromPersonalInfoRemovesIt() {
        String account = "del10@example.com";
        driver.signIn(account, "secret10");
        openPersonalInfo();
        driver.touch(R.id.barUnregisterAccount);
        driver.tap(R.id.viewId2131364200);
        // Deleting the account asks for its password, entered here through the same password
        // fields.
        setPassword("secret10");

        driver.tapShown(R.id.next);

        assertTrue(driver.waitForActivity(ActivityAccountLoginMaster.class));
        assertEquals("Unregister success", driver.toast());
        assertFalse(PwSdk.PwModuleUser.isAccountExist(account));
    }

    /** An account made through the SDK with the code the stand-in "sent". */
    private static void register(String account, String password) {
        // A code must be requested first so that lastVerifyCode has one for this account; register
        // expects 0 back.
        PwSdk.PwModuleUser.getVerifyCode("US", account);
        assertEquals(0, PwSdk.PwModuleUser.accountRegister("US", account, password, PwNativeApi.lastVerifyCode(account)));
    }

    private void toSignIn() {
        driver.launch();
        // The privacy dialog appears only on some launches, so Agree is tapped only when it is
        // shown.
        if (driver.shows("Privacy Policy")) {
            driver.tap("Agree");
        }
        assertTrue(driver.waitForActivity(ActivityAccountLoginMaster.class));
    }

    /**
     * Fills both fields and taps Login without waiting; callers wait for the outcome they expect.
     */
    private void login(String account, String password) {
        driver.typeShown(R.id.account_edit, account);
        driver.typeShown(R.id.password_edit, password);
        driver.tap("Login");
    }

    private void enterCode(String code) {
        // The code screen can appear after a delay, so this waits up to 5 seconds before typing
        // the code and moving on.
        assertTrue(driver.waitFor(() -> driver.shownById(R.id.verifyCodeEdit) != null, 5000));
        driver.typeShown(R.id.verifyCodeEdit, code);
        driver.tapShown(R.id.next);
    }

    private void setPassword(String password) {
        // Waits for the confirm field to appear, then fills both fields; it does not submit, so
        // callers tap next themselves.
        assertTrue(driver.waitFor(() -> driver.shownById(R.id.password_again_edit) != null, 5000));
        driver.typeShown(R.id.password_edit, password);
        driver.typeShown(R.id.password_again_edit, password);
    }

    private void openDrawer() {
        driver.tap(R.id.vHeadPortrait);
        // Runs frames so the drawer is open before callers tap its rows.
        driver.frames(500);
    }

    private void openPersonalInfo() {
        openDrawer();
        driver.tap(R.id.vAccount_ll);
        assertTrue(driver.waitForActivity(ActivityPersonalInfo.class));
    }
}
