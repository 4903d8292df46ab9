package com.zalrelin.play11.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;
import com.zalrelin.play11.server.StubServer;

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

import model.UserSession2;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = Backend.start();
    }

    /** Creates and shows the screen that the intent (started by the app) opens. */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app starts a screen (after a request's answer), and gives its intent. */
    private static Intent started(Activity screen) {
        Backend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Hands the finished screen's result to the one that started it for a result. */
    private static void returnResult(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static final int[] OTP_BOXES = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5, R.id.edit6};

    /** Types the code digit by digit: the sixth submits it. */
    private static void enterOtp(Activity otp, String code) {
        for (int i = 0; i < 6; i++) {
            type(otp, OTP_BOXES[i], code.substring(i, i + 1));
        }
    }

    private static String wrong(String otp) {
        return (char) ('0' + (otp.charAt(0) - '0' + 1) % 10) + otp.substring(1);
    }

    private static Intent after(Activity screen, int clicked) {
        screen.findViewById(clicked).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Login with password from AfterSplash: login.php, the OTP, verify_otp.php, then home. */
    private LoginActivity signIn(AfterSplashActivity start, Intent toLogin, String username, String password) {
        LoginActivity login = open(toLogin, LoginActivity.class);
        TextView button = login.findViewById(R.id.login_btn_login);
        assertFalse(button.isEnabled());
        type(login, R.id.login_ed_username, username);
        type(login, R.id.login_ed_password, password);
        assertTrue(button.isEnabled());
        button.performClick();
        return login;
    }

    @Test
    public void signsInWithMobileAndPasswordThroughTheOtp() {
        AfterSplashActivity start = Robolectric.buildActivity(AfterSplashActivity.class).setup().get();
        Intent toLogin = after(start, R.id.login_with_mobile);
        LoginActivity login = signIn(start, toLogin, "9876500001", "arjun@123");
        Intent toOtp = started(login);
        OtpActivity otp = open(toOtp, OtpActivity.class);
        assertEquals("+91 9876500001", ((TextView) otp.findViewById(R.id.text_message)).getText().toString());
        enterOtp(otp, server.lastOtp());
        Backend.waitUntil(otp::isFinishing);
        assertEquals("Arjun Rao", UserSession2.getInstance().getName());
        assertFalse(UserSession2.getSessionKey().isEmpty());
        returnResult(login, toOtp, otp);
        returnResult(start, toLogin, login);
        open(shadowOf(start).getNextStartedActivity(), MainActivity.class);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        AfterSplashActivity start = Robolectric.buildActivity(AfterSplashActivity.class).setup().get();
        signIn(start, after(start, R.id.login), "arjun@example.com", "arjun@124");
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        assertEquals("Incorrect password", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        assertEquals("", UserSession2.getInstance().getUserId());
    }

    /** The OTP screen: Resend after 30 s, each digit moves on, a wrong code is refused, the SMS fills the boxes. */
    @Test
    public void otpScreenResendsAndTakesTheCodeFromTheSms() {
        AfterSplashActivity start = Robolectric.buildActivity(AfterSplashActivity.class).setup().get();
        LoginActivity login = signIn(start, after(start, R.id.login), "kabir@example.com", "kabir@123");
        OtpActivity otp = open(started(login), OtpActivity.class);
        TextView resend = otp.findViewById(R.id.resend_otp);
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertTrue(resend.isEnabled());
        String first = server.lastOtp();
        resend.performClick();
        Backend.waitUntil(() -> !first.equals(server.lastOtp()));
        type(otp, R.id.edit1, "1");
        assertTrue(otp.findViewById(R.id.edit2).isFocused());
        enterOtp(otp, wrong(server.lastOtp()));
        Backend.waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(otp.isFinishing());

        RuntimeEnvironment.getApplication().sendBroadcast(sms("Your Play11 OTP is " + server.lastOtp() + ". Do not share it."));
        Backend.waitUntil(otp::isFinishing);
        assertEquals(server.lastOtp(), ((TextView) otp.findViewById(R.id.edit1)).getText() + "" + ((TextView) otp.findViewById(R.id.edit2)).getText()
                + ((TextView) otp.findViewById(R.id.edit3)).getText() + ((TextView) otp.findViewById(R.id.edit4)).getText()
                + ((TextView) otp.findViewById(R.id.edit5)).getText() + ((TextView) otp.findViewById(R.id.edit6)).getText());
        assertEquals("3", UserSession2.getInstance().getUserId());
    }

    /** An SMS as the phone delivers it: one PDU, the text in UCS-2. */
    private static Intent sms(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x42, 0x20, 0x10, 0x21, 0x43, 0x65, 0, (byte) body.length}, 0, 16);
        pdu.write(body, 0, body.length);
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }
}
