/*
 * Walks the account flows screen by screen against a StubServer that startServerAndGrantSms starts
 * fresh for each test. The flows are: sign-in by mobile or e-mail through the OTP, refused
 * passwords and codes, registration with a referral code, forgotten and changed passwords, Google
 * and Facebook sign-in, sign-out, and push messages. Each step clicks or types on a real activity,
 * then either waits through Backend for the answer or passes the started intent to open(). Results
 * travel back to the calling screen through returnResult. State is read from UserSession2 and from
 * the server's tables, and the @After method clears the Google and Facebook accounts so one test's
 * sign-in cannot reach the next.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelin.play11.Backend;
import androidx.appcompat.widget.Toolbar;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.zalrelin.play11.Notification.MyFirebaseInstanceIDService;
import com.zalrelin.play11.Notification.MyFirebaseMessagingService;
import com.zalrelin.play11.R;
import com.zalrelin.play11.modificationActivity.ForgotPasswordActivity;
import com.zalrelin.play11.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import model.UserSession2;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Tests read lastOtp from it, and look up or add rows in its tables.
     */
    private StubServer server;

    @Before
    public void startServerAndGrantSms() {
        server = Backend.start();
        // Granted up front so the OTP screen may receive the SMS broadcast in the OTP test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_SMS");
    }

    /** Creates and shows the screen that the intent (started by the app) opens. */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails at once if the app started a different screen than expected, before anything is
        // built from the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app starts a screen (after a request's answer), and gives its intent. */
    private static Intent started(Activity screen) {
        // peek leaves the intent queued while waiting; get then removes it, so the next call sees
        // only later starts.
        Backend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Hands the finished screen's result to the one that started it for a result. */
    private static void returnResult(Activity caller, Intent started, Activity finished) {
        // The finished screen must have called finish. Its result code and data then reach the
        // caller's onActivityResult, with the same started intent as the request.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static AfterSplashActivity start() {
        return Robolectric.buildActivity(AfterSplashActivity.class).setup().get();
    }

    /**
     * One box per digit, in the order enterOtp fills them.
     */
    private static final int[] OTP_BOXES = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5, R.id.edit6};

    /** Types the code digit by digit: the sixth submits it. */
    private static void enterOtp(Activity otp, String code) {
        // The code needs at least six characters, or substring throws. Typing a digit moves focus
        // to the next box, and filling the sixth submits the code.
        for (int i = 0; i < 6; i++) {
            type(otp, OTP_BOXES[i], code.substring(i, i + 1));
        }
    }

    private static String wrong(String otp) {
        // Only the first digit changes, by adding one modulo ten, so the result is still six
        // digits and always differs: "483920" becomes "583920" and "912345" becomes "012345".
        return (char) ('0' + (otp.charAt(0) - '0' + 1) % 10) + otp.substring(1);
    }

    private static Intent after(Activity screen, int clicked) {
        // Returns and removes the intent the click started, or null if it started nothing.
        screen.findViewById(clicked).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Types the username and password on the login screen (Login enabled only then) and taps Login. */
    private static LoginActivity signIn(Intent toLogin, String username, String password) {
        LoginActivity login = open(toLogin, LoginActivity.class);
        TextView button = login.findViewById(R.id.login_btn_login);
        // Login stays disabled until both fields hold text, which these two checks confirm.
        assertFalse(button.isEnabled());
        type(login, R.id.login_ed_username, username);
        type(login, R.id.login_ed_password, password);
        assertTrue(button.isEnabled());
        // Returns without waiting; callers wait for the answer through started() or a dialog.
        button.performClick();
        return login;
    }

    @Test
    public void signsInWithMobileAndPasswordThroughTheOtp() {
        AfterSplashActivity start = start();
        // The mobile button opens the same LoginActivity, and the phone number is typed as the
        // username.
        Intent toLogin = after(start, R.id.login_with_mobile);
        LoginActivity login = signIn(toLogin, "9876500001", "arjun@123");
        // The server checks the password and the app then opens the OTP screen instead of signing
        // in directly.
        Intent toOtp = started(login);
        OtpActivity otp = open(toOtp, OtpActivity.class);
        // The OTP screen shows the number it sent to, with the country prefix.
        assertEquals("+91 9876500001", text(otp, R.id.text_message));
        // lastOtp is the code the server made for this sign-in, so the right code is typed.
        enterOtp(otp, server.lastOtp());
        Backend.waitUntil(otp::isFinishing);
        assertEquals("Arjun Rao", UserSession2.getInstance().getName());
        // A session key exists only once the OTP has been accepted.
        assertFalse(UserSession2.getSessionKey().isEmpty());
        // Results travel back innermost first, OTP to login and then login to the first screen,
        // which then starts MainActivity.
        returnResult(login, toOtp, otp);
        returnResult(start, toLogin, login);
        open(shadowOf(start).getNextStartedActivity(), MainActivity.class);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        signIn(after(start(), R.id.login), "arjun@example.com", "arjun@124");
        // The dialog can exist before its message view is set, so the wait checks for both.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        assertEquals("Incorrect password", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText() + "");
        // A refused password leaves the user id empty.
        assertEquals("", UserSession2.getInstance().getUserId());
    }

    /** The OTP screen: Resend after 30 s, each digit moves on, a wrong code is refused, the SMS fills the boxes. */
    @Test
    public void otpScreenResendsAndTakesTheCodeFromTheSms() {
        LoginActivity login = signIn(after(start(), R.id.login), "kabir@example.com", "kabir@123");
        OtpActivity otp = open(started(login), OtpActivity.class);
        TextView resend = otp.findViewById(R.id.resend_otp);
        assertFalse(resend.isEnabled());
        // idleFor moves the main looper's clock 32 seconds, past the 30-second timer, so Resend is
        // enabled without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertTrue(resend.isEnabled());
        String first = server.lastOtp();
        resend.performClick();
        // A new code on the server shows the resend was handled.
        Backend.waitUntil(() -> !first.equals(server.lastOtp()));
        Backend.settle(); // the resend's answer (its toast) comes before the wrong code's
        type(otp, R.id.edit1, "1");
        // One digit in the first box moves focus to the second.
        assertTrue(otp.findViewById(R.id.edit2).isFocused());
        // The server refuses the altered code with a toast, and the screen stays open for another
        // try.
        enterOtp(otp, wrong(server.lastOtp()));
        Backend.waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(otp.isFinishing());

        // The app reads the code from the message text, fills the six boxes itself, and the last
        // box submits it.
        RuntimeEnvironment.getApplication().sendBroadcast(sms("Your Play11 OTP is " + server.lastOtp() + ". Do not share it."));
        Backend.waitUntil(otp::isFinishing);
        assertEquals(server.lastOtp(), text(otp, R.id.edit1) + text(otp, R.id.edit2) + text(otp, R.id.edit3) + text(otp, R.id.edit4)
                + text(otp, R.id.edit5) + text(otp, R.id.edit6));
        // The signed-in id is the one the server holds for that e-mail.
        assertEquals("3", UserSession2.getInstance().getUserId());
    }

    @Test
    public void registersWithTheOtpAndOpensHome() throws Exception {
        AfterSplashActivity start = start();
        Intent toRegister = after(start, R.id.enter_code);
        RegisterActivity register = open(toRegister, RegisterActivity.class);
        // Opened through enter_code, the screen puts focus on the referral code field.
        assertTrue(register.findViewById(R.id.register_ed_code).isFocused());
        type(register, R.id.register_ed_mobile, "9876500011");
        type(register, R.id.register_ed_email, "ravi@example.com");
        type(register, R.id.register_ed_password, "ravi@123");
        // A referral code that belongs to an existing user.
        type(register, R.id.register_ed_code, "MEERA200");
        register.findViewById(R.id.register_btn_register).performClick();
        Intent toOtp = started(register);
        OtpActivity otp = open(toOtp, OtpActivity.class);
        enterOtp(otp, server.lastOtp());
        Backend.waitUntil(otp::isFinishing);
        JSONObject user = server.find("users", "user_id", UserSession2.getInstance().getUserId());
        // The new row's referred_by holds "2", the id of the user who owns that code.
        assertEquals("ravi@example.com 2", user.getString("email") + " " + user.getString("referred_by"));
        returnResult(register, toOtp, otp);
        // Read after the OTP result has reached the register screen.
        assertEquals("ravi@example.com 9876500011", UserSession2.getInstance().getEmail() + " " + UserSession2.getInstance().getPhone());
        returnResult(start, toRegister, register);
        open(shadowOf(start).getNextStartedActivity(), MainActivity.class);
    }

    @Test
    public void anEmailOrMobileAlreadyRegisteredIsRefused() {
        // Built directly, without the splash, because only the register screen's refusal matters.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = open(after(login, R.id.ll_regiter_now), RegisterActivity.class);
        // The phone belongs to an existing user while the e-mail is new, so the refusal comes from
        // the mobile check.
        type(register, R.id.register_ed_mobile, "9876500002");
        type(register, R.id.register_ed_email, "someone@example.com");
        type(register, R.id.register_ed_password, "secret");
        register.findViewById(R.id.register_btn_register).performClick();
        Backend.waitUntil(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts no screen.
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }

    /** Forgot password: forgot_password.php, the OTP the server sent (a wrong one is refused by it), a new password. */
    @Test
    public void resetsAForgottenPasswordAndSignsInWithTheNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The username typed on login is passed to the forgot screen, whose message ends with it.
        type(login, R.id.login_ed_username, "meera@example.com");
        ForgotPasswordActivity forgot = open(after(login, R.id.login_tv_forgetpassword), ForgotPasswordActivity.class);
        assertTrue(text(forgot, R.id.msgText).endsWith("meera@example.com"));
        type(forgot, R.id.forgot_ed_mobile, "meera@example.com");
        forgot.findViewById(R.id.forgot_btn_submit).performClick();
        OtpActivity otp = open(started(forgot), OtpActivity.class);
        // The OTP screen can open before the send finishes; waiting for the toast makes lastOtp
        // this request's code.
        Backend.waitUntil(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
        enterOtp(otp, wrong(server.lastOtp()));
        Backend.waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(otp.isFinishing());
        enterOtp(otp, server.lastOtp());
        // In this flow the right code opens ChangePasswordActivity instead of finishing the
        // sign-in.
        ChangePasswordActivity change = open(started(otp), ChangePasswordActivity.class);
        // The current-password field is hidden here, because the OTP has already confirmed the
        // account.
        assertFalse(change.findViewById(R.id.change_ed_old_password).isShown());
        type(change, R.id.change_ed_new_password, "meera@456");
        type(change, R.id.change_ed_confirm_password, "meera@456");
        change.findViewById(R.id.change_btn_submit).performClick();
        // After the change the app returns to login with nobody signed in.
        LoginActivity again = open(started(change), LoginActivity.class);
        assertEquals("", UserSession2.getInstance().getUserId());
        type(again, R.id.login_ed_username, "9876500002");
        type(again, R.id.login_ed_password, "meera@456");
        again.findViewById(R.id.login_btn_login).performClick();
        // Reaching the OTP screen with the new password shows the server stored it.
        open(started(again), OtpActivity.class);
    }

    /** Change password from the drawer: a mismatch and a wrong current password are refused. */
    @Test
    public void changesThePasswordFromTheDrawer() throws Exception {
        // The user is signed in by id alone, without going through login.
        UserSession2.getInstance().setUserId("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.cust_right_drawer)).getMenu().performIdentifierAction(R.id.change_password, 0);
        ChangePasswordActivity change = open(shadowOf(main).getNextStartedActivity(), ChangePasswordActivity.class);
        type(change, R.id.change_ed_old_password, "isha@000");
        type(change, R.id.change_ed_new_password, "isha@456");
        type(change, R.id.change_ed_confirm_password, "isha@457");
        change.findViewById(R.id.change_btn_submit).performClick();
        // This toast is there at once, before any wait, unlike the server's answers below.
        assertEquals("New password and confirm password do not match", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_ed_confirm_password, "isha@456");
        change.findViewById(R.id.change_btn_submit).performClick();
        // The server refuses the wrong current password.
        Backend.waitUntil(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.change_ed_old_password, "isha@123");
        change.findViewById(R.id.change_btn_submit).performClick();
        Backend.waitUntil(change::isFinishing);
        // The server's row now holds the new password.
        assertEquals("isha@456", server.find("users", "user_id", "4").getString("password"));
    }

    /** After a Google account without an e-mail is refused, a password with & and + still signs in by the OTP. */
    @Test
    public void aPasswordWithFormCharactersSignsInAfterARefusedGoogleAccount() throws Exception {
        // Copies user 1's row through its JSON text, so the copy shares no objects with the
        // original. It gets id 90, its own e-mail and phone, and a password containing & and +,
        // which have special meaning in a form body.
        server.table("users").put(new JSONObject(server.find("users", "user_id", "1").toString()).put("user_id", "90")
                .put("email", "dev@example.com").put("phone", "9876500090").put("password", "dev&1+2"));
        // An account with an empty e-mail.
        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g90", "", "Dev", null));
        LoginActivity login = open(after(start(), R.id.login), LoginActivity.class);
        // The Google button's intent is answered with RESULT_OK directly, as if the account picker
        // had returned.
        shadowOf(login).receiveResult(after(login, R.id.login_btn_google), Activity.RESULT_OK, new Intent());
        // The empty e-mail is refused with the username error, and nobody is signed in.
        assertEquals(login.getString(R.string.error_username), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_ed_username, "dev@example.com");
        // The login below matches only if these characters reach the server unchanged.
        type(login, R.id.login_ed_password, "dev&1+2");
        login.findViewById(R.id.login_btn_login).performClick();
        OtpActivity otp = open(started(login), OtpActivity.class);
        enterOtp(otp, server.lastOtp());
        Backend.waitUntil(otp::isFinishing);
        assertEquals("90", UserSession2.getInstance().getUserId());
    }

    /** Google and Facebook through the stand-ins: nobody signed in, then the accounts the test sets. */
    @Test
    public void signsInWithGoogleOrFacebook() throws Exception {
        AfterSplashActivity start = start();
        // A cancelled Google result gives the toast with code 0, and Facebook with no current
        // token starts nothing.
        shadowOf(start).receiveResult(after(start, R.id.login_btn_google), Activity.RESULT_CANCELED, null);
        start.findViewById(R.id.button_facebook).performClick();
        // Runs the work the Facebook click posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Google Sign in Error 0", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(start).getNextStartedActivity());

        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g7", "asha@example.com", "Asha Verma", Uri.parse("http://p/a.png")));
        shadowOf(start).receiveResult(after(start, R.id.login_btn_google), Activity.RESULT_OK, new Intent());
        // An active account goes straight to MainActivity, without the OTP.
        MainActivity main = open(started(start), MainActivity.class);
        assertEquals("Asha Verma", UserSession2.getInstance().getName());
        // the profile's Invite Friends shares the referral code that the sign-in gave
        ProfileVerificationTest.openProfile(main);
        // The invite text is filled only when the profile's data answers, so it is polled.
        Backend.waitUntil(() -> text(main, R.id.invite_friends).startsWith("Invite Friends & Get Rs"));
        // The link ends with the referral code the server stored for the account created by this
        // sign-in.
        assertEquals("https://203.0.113.10/?referral_code=" + server.find("users", "email", "asha@example.com").getString("referral_code"),
                ProfileVerificationTest.inviteLink(main));

        // an account not yet active (302): the OTP first
        AccessToken.setCurrentAccessToken(new AccessToken("f4", "Isha Sen", "isha@example.com"));
        // Facebook is tried from the login screen this time.
        LoginActivity login = open(after(start, R.id.login), LoginActivity.class);
        login.findViewById(R.id.button_facebook).performClick();
        OtpActivity otp = open(started(login), OtpActivity.class);
        enterOtp(otp, server.lastOtp());
        Backend.waitUntil(otp::isFinishing);
        // The Facebook account matches user 4 on the server.
        assertEquals("4", UserSession2.getInstance().getUserId());
        Backend.settle(); // the home and profile pages' requests answer here, not in the next test
    }

    /** Google on the first screen, an account not active yet (302): the OTP screen's code signs in and activates it. */
    @Test
    public void aSocialAccountNotActiveYetIsSignedInAfterTheOtp() throws Exception {
        // Copies user 4's row as user 40 with active set to "0", which is what makes the server
        // ask for the OTP.
        server.table("users").put(new JSONObject(server.find("users", "user_id", "4").toString()).put("user_id", "40")
                .put("email", "neha@example.com").put("phone", "9876500040").put("name", "Neha Das").put("active", "0"));
        AfterSplashActivity start = start();
        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g40", "neha@example.com", "Neha Das", Uri.parse("http://p/n.png")));
        shadowOf(start).receiveResult(after(start, R.id.login_btn_google), Activity.RESULT_OK, new Intent());
        Intent toOtp = started(start);
        OtpActivity otp = open(toOtp, OtpActivity.class);
        // Waits for the send to finish so lastOtp is this account's code.
        Backend.waitUntil(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
        enterOtp(otp, server.lastOtp());
        Backend.waitUntil(otp::isFinishing);
        assertEquals("40 Neha Das", UserSession2.getInstance().getUserId() + " " + UserSession2.getInstance().getName());
        // The app keeps the session key the server stored for the account.
        assertEquals(server.find("users", "user_id", "40").getString("session_key"), UserSession2.getSessionKey());
        // After the OTP, the server marks the account active and its e-mail verified.
        assertEquals("1 SUCCESS", server.find("users", "user_id", "40").getString("active") + " "
                + server.find("verifications", "user_id", "40").getString("is_verify_email"));
        returnResult(start, toOtp, otp);
        open(shadowOf(start).getNextStartedActivity(), MainActivity.class);
    }

    @After
    public void signOutOfGoogleAndFacebook() {
        // Runs after every test, so the next test starts with nobody signed in to either service.
        GoogleSignInApi.setSignedInAccount(null);
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void signsOutFromTheDrawer() {
        UserSession2.getInstance().setUserId("1");
        // A session key is set so that clearing it can be checked.
        UserSession2.setSessionKey("key1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.cust_right_drawer)).getMenu().performIdentifierAction(R.id.logout, 0);
        open(shadowOf(main).getNextStartedActivity(), LoginActivity.class);
        // Both values are joined into one string, so a leftover of either fails the check.
        assertEquals("", UserSession2.getInstance().getUserId() + UserSession2.getSessionKey());
        // A fresh splash now treats the user as new.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AfterSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A push message: counted, the bell's badge shows it, a notification; one titled "inactive" signs out. */
    @Test
    public void pushMessagesAreCountedAndShownAndInactiveSignsOut() {
        UserSession2.getInstance().setUserId("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A data message with a title, a text and an empty image field.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("data",
                "{\"title\":\"Match starts\",\"message\":\"Join a contest\",\"image\":\"\"}"), null));
        // Runs the work the service posted to the main thread, such as the badge update.
        shadowOf(Looper.getMainLooper()).idle();
        // The count is kept in shared preferences under notificationCount.
        assertEquals(1, main.getSharedPreferences("NOTIFICATION_COUNT", 0).getInt("notificationCount", 0));
        Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Match starts", shown.extras.getString(Notification.EXTRA_TITLE));
        LayerDrawable bell = (LayerDrawable) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notifications).getIcon();
        // The badge layer is drawn onto a small canvas, whose shadow records the text drawn; the
        // first text event is the count.
        Canvas canvas = new Canvas(Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888));
        bell.findDrawableByLayerId(R.id.ic_badge).draw(canvas);
        assertEquals("1", shadowOf(canvas).getDrawnTextEvent(0).text);
        // a data message lacking a key, without a notification part, is counted
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("data", "{\"title\":\"Match starts\"}"), null));
        assertEquals(2, main.getSharedPreferences("NOTIFICATION_COUNT", 0).getInt("notificationCount", 0));

        // The token refresh is called while user 1 is still signed in.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // A notification titled "inactive" clears the user id and starts LoginActivity.
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), new RemoteMessage.Notification("inactive", "Account blocked")));
        assertEquals("", UserSession2.getInstance().getUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePageOpensRegisterAndLogin() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // after() removes each started intent, so the second call sees only the login click's
        // screen.
        assertEquals(RegisterActivity.class.getName(), after(home, R.id.home_page_btn_register).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), after(home, R.id.home_page_btn_login).getComponent().getClassName());
    }

    /** An SMS as the phone delivers it: one PDU, the text in UCS-2. */
    private static Intent sms(String text) {
        // Big-endian UTF-16 gives two bytes per character, which matches UCS-2 for the characters
        // used here.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // A fixed header of 16 bytes, whose last byte is the body's length. It is cast to a byte,
        // so texts must stay under 128 characters: the OTP text of 43 characters gives 86 bytes.
        pdu.write(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x42, 0x20, 0x10, 0x21, 0x43, 0x65, 0, (byte) body.length}, 0, 16);
        pdu.write(body, 0, body.length);
        // The "pdus" extra holds one entry, and "format" tells the platform's parser the kind of
        // PDU.
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }
}
