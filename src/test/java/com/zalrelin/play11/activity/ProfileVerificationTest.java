/*
 * Tests the profile page, profile editing and the three-step account verification against a stub
 * server started fresh for each test. A shadow of ImageDecoder lets pictures chosen from files be
 * decoded. The helpers put a user into the UserSession2 singleton and open screens the way the app
 * does: through the bottom navigation, the drawer menu and captured intents. They also type into
 * fields, tap rows of the side slider list, answer the picture-source dialog and the cropper, and
 * list card pictures left behind. The tests wait for the asynchronous work, then compare server
 * rows, session values, field errors, toasts, snackbars and view visibility.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;
import com.zalrelin.play11.server.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import app.cricket.ProfileFragment;
import app.util.AppConstants;
import crop.CropActivity;
import model.UserSession2;

/**
 * The decoder shadow is registered for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileVerificationTest.FileImageDecoder.class)
public class ProfileVerificationTest {

    /** Robolectric's legacy ImageDecoder lacks Android 15's file descriptor entry that ImageView.setImageURI takes. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Decoding from a file descriptor is redirected to the shadow's stream-based creation. The
         * descriptor is read through a FileInputStream with a buffer of 8192 bytes.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], source);
        }
    }

    /**
     * Set anew in startServer before each test, so assertions read that test's tables.
     */
    private StubServer server;

    @Before
    public void startServer() {
        server = Backend.start();
        // Storage permissions are granted up front, so picking and saving pictures runs without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The session fields are set directly instead of logging in. Every user gets the same date of
     * birth in slash form.
     */
    private static void signIn(String userId, String name, String email, String phone) {
        UserSession2 session = UserSession2.getInstance();
        session.setUserId(userId);
        session.setName(name);
        session.setEmail(email);
        session.setPhone(phone);
        session.setDob("5/6/1995");
    }

    /**
     * Child 3 of the bottom navigation is the profile tab. executePendingTransactions commits the
     * fragment switch, so findFragmentById returns the ProfileFragment at once.
     */
    static ProfileFragment openProfile(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_view)).getChildAt(3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Every tap is followed by a pass of Backend.waitUntil, so the work queued by the tap gets its
     * turn before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Backend.waitUntil(() -> true);
    }

    /** Taps the row of the right-hand SliderFragment list that shows that name. */
    private static void pickFromSlider(Activity activity, String name) {
        ListView list = activity.findViewById(R.id.list_slider);
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final variables. If several rows match, the last one wins.
        View[] row = new View[1];
        Backend.waitUntil(() -> {
            // Only rows already laid out as children of the ListView are searched, so the poll
            // goes on until the wanted row has been drawn.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    /** Chooses "From Gallery" in the dialog, picks a picture and, when the screen crops it, runs the cropper. */
    private static byte[] pickPicture(Activity activity, boolean cropped) throws Exception {
        // The 8×6 PNG written to a temporary file is what the screen receives. Its bytes are
        // returned so a test can compare them with what the server serves back.
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The pick is answered with the file's URI, as a gallery would answer it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        if (cropped) {
            crop(activity);
        }
        return Files.readAllBytes(file.toPath());
    }

    private static void crop(Activity activity) {
        // The cropper must be the next activity started for a result. Once set up it has its
        // result ready, and that result is passed straight back to the screen.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The card pictures left in shared storage (files, media store) or the app's cache: an upload deletes its own. */
    private static List<String> cardPicturesLeft(Activity activity) {
        List<String> left = new ArrayList<>();
        // Anything inserted through the content resolver counts as left behind, along with files
        // named pan or bank followed by digits and ".jpg".
        for (ShadowContentResolver.InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            left.add(insert.getUri().toString());
        }
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), activity.getCacheDir()}) {
            String[] names = dir.list((parent, name) -> name.matches("(pan|bank)\\d+\\.jpg"));
            // dir.list gives null when the directory cannot be listed, and that is counted as no
            // files.
            left.addAll(Arrays.asList(names == null ? new String[0] : names));
        }
        return left;
    }

    /** Opens the Bank page, types the details under that name and taps the card for the picture's source. */
    private static VerifyActivity fillBankDetails(String name) {
        // Page 2 of the pager is Bank. Its fields exist only once the pager has created that page,
        // hence the wait.
        VerifyActivity verify = openVerify();
        ((ViewPager) verify.findViewById(R.id.viewPager)).setCurrentItem(2);
        Backend.waitUntil(() -> verify.findViewById(R.id.bank_ed_name) != null);
        type(verify, R.id.bank_ed_name, name);
        // The same number is typed twice so that the re-entry check passes.
        type(verify, R.id.bank_ed_account_no, "123456789012");
        type(verify, R.id.bank_ed_re_account_no, "123456789012");
        type(verify, R.id.bank_ed_ed_ifcs_code, "SBIN0001234");
        // Tapping the card opens the picture-source dialog, which the caller answers.
        click(verify, R.id.bank_verify_img_bank_card);
        return verify;
    }

    /** Taps OK in the date picker: the dialog answers on the main looper. */
    private static void acceptDate() {
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> true);
    }

    private static DatePicker datePicker() {
        // The latest dialog must be the DatePickerDialog opened by the last tap, or the cast
        // fails.
        return ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
    }

    /**
     * Only the year is compared. For example, if the current year is Y and yearsAgo is 18, the
     * date must fall in Y−18.
     */
    private static void assertDateWithin(long millis, int yearsAgo) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, date.get(Calendar.YEAR));
    }

    /** Opens the verification screen as the drawer's "Verify Account" does, once the home screen has the states. */
    private static VerifyActivity openVerify() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer is used only once the home screen has loaded more than one state, because the
        // verification screen's state choices come from AppConstants.states.
        Backend.waitUntil(() -> AppConstants.states.size() > 1);
        ((NavigationView) main.findViewById(R.id.cust_right_drawer)).getMenu().performIdentifierAction(R.id.kyc, 0);
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Three tabs mean the verification screen has built all its steps.
        Backend.waitUntil(() -> ((TabLayout) verify.findViewById(R.id.tabs)).getTabCount() == 3);
        return verify;
    }

    @Test
    public void profileShowsTheUsersDetailsOpensItsRowsAndUploadsANewPhoto() throws Exception {
        signIn("2", "Meera Shah", "meera@example.com", "9876500002");
        UserSession2.getInstance().setReferralCode("MEERA200");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openProfile(main);
        // This text appears only after the profile page has been filled, so it serves as the
        // signal that loading is done.
        Backend.waitUntil(() -> text(main, R.id.invite_friends).equals("Invite Friends & Get Rs 50"));
        assertEquals("Meera Shah", text(main, R.id.name));
        // The contest count must equal the number of rows the server holds in "joins" for user 2.
        assertEquals(String.valueOf(server.filter("joins", "user_id", "2").length()), text(main, R.id.contest));
        assertEquals(View.VISIBLE, main.findViewById(R.id.email_check).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pan_check).getVisibility());

        // rows and screens pair up by index: each profile row must start its matching activity.
        int[] rows = {R.id.walletLayout, R.id.panLayout, R.id.refer_earn_history, R.id.change_password, R.id.transaction};
        Class<?>[] screens = {WalletActivity.class, VerifyActivity.class, ReferEarnActivity.class,
                ChangePasswordActivity.class, TransactionHistoryActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        click(main, R.id.profile_pic);
        byte[] picture = pickPicture(main, false);
        // The wait ends when the session's photo points to the uploaded image. It must then equal
        // the server URL of the stored photo_url.
        Backend.waitUntil(() -> UserSession2.getInstance().getPhoto().contains("/images/users/2-"));
        assertEquals(server.url(server.find("users", "user_id", "2").getString("photo_url")), UserSession2.getInstance().getPhoto());
        // Downloading the served image and comparing its length checks that the picked bytes
        // arrived whole.
        try (InputStream served = new URL(UserSession2.getInstance().getPhoto()).openStream()) {
            assertEquals(picture.length, served.readAllBytes().length);
        }

        // back from My Contests: the page again, its invite link carrying the code once
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_view)).getChildAt(1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Popping the back stack rebuilds the profile page, which has to fill its invite text
        // again.
        main.getSupportFragmentManager().popBackStackImmediate();
        Backend.waitUntil(() -> text(main, R.id.invite_friends).equals("Invite Friends & Get Rs 50"));
        assertEquals("https://203.0.113.10/?referral_code=MEERA200", inviteLink(main));
    }

    /** Taps the profile's Invite Friends and gives the link that the shared text ends with. */
    static String inviteLink(MainActivity main) {
        click(main, R.id.invite_friends);
        // The started intent wraps the share intent in EXTRA_INTENT. The shared text ends with a
        // URI whose "link" query parameter is the invite link.
        String shared = shadowOf(main).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        return Uri.parse(shared.substring(shared.lastIndexOf(' ') + 1)).getQueryParameter("link");
    }

    @Test
    public void editProfileSavesTheDetailsWithStateAndCityFromTheSliderAndLocksVerifiedContacts() throws Exception {
        signIn("2", "Meera Shah", "meera@example.com", "9876500002");
        // The controller is kept so the main activity can be paused and resumed at the end.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        openProfile(main);
        click(main, R.id.full_profile);
        IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, start.intent).setup().get();
        assertEquals("Meera Shah", text(edit, R.id.view_profile_ed_name));
        // The email field stops being focusable once the verified state has loaded. The mobile
        // field must be locked the same way.
        Backend.waitUntil(() -> !edit.findViewById(R.id.view_profile_ed_email).isFocusable());
        assertFalse(edit.findViewById(R.id.view_profile_ed_mobile).isFocusable());

        click(edit, R.id.view_profile_ed_state);
        pickFromSlider(edit, "Maharashtra");
        // Cities load for the chosen state, and the city slider is opened only after both cities
        // are present.
        Backend.waitUntil(() -> AppConstants.cities.size() == 2);
        click(edit, R.id.view_profile_ed_city);
        pickFromSlider(edit, "Pune");
        click(edit, R.id.view_profile_rb_female);
        click(edit, R.id.view_profile_ed_dob);
        // Month 0 is January, so the picker's 1990, 0, 1 is stored as "1/1/1990".
        datePicker().updateDate(1990, 0, 1);
        acceptDate();
        type(edit, R.id.view_profile_ed_name, "Meera Iyer");
        type(edit, R.id.view_profile_ed_address, "4 & 5 Hill Road");
        type(edit, R.id.view_profile_ed_pincode, "411001");
        click(edit, R.id.view_profile_btn_update_submit);

        JSONObject user = server.find("users", "user_id", "2");
        Backend.waitUntil(() -> "Meera Iyer".equals(UserSession2.getInstance().getName()));
        // The state's name and its state_id 2 are both stored, as the slider choice gives them.
        assertEquals("Meera Iyer|FEMALE|1/1/1990|2|Maharashtra", user.getString("name") + "|" + user.getString("gender")
                + "|" + user.getString("dob") + "|" + user.getString("state_id") + "|" + user.getString("state"));
        assertEquals("Maharashtra|Pune", UserSession2.getInstance().getState() + "|" + UserSession2.getInstance().getCity());
        assertEquals("meera@example.com|4 & 5 Hill Road|Pune|411001", user.getString("email") + "|" + user.getString("address")
                + "|" + user.getString("city") + "|" + user.getString("pincode"));
        // Even a cancelled result leaves the profile showing the new name.
        shadowOf(main).receiveResult(start.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Meera Iyer", text(main, R.id.name));
        // Pausing and resuming the main activity refreshes the drawer header with the new name as
        // well.
        mainController.pause().resume();
        assertEquals("Meera Iyer", text(main, R.id.nv_header_label));
    }

    @Test
    public void editProfileRefusesBadInputWithItsMessages() {
        // An empty name makes the first case refuse the name field.
        signIn("3", "", "kabir@example.com", "9876500003");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        String[][] cases = {{"", "9876500003", "kabir@example.com"}, {"Kabir", "98765", "kabir@example.com"},
                {"Kabir", "9876500003", "kabir@example"}};
        int[] fields = {R.id.view_profile_ed_name, R.id.view_profile_ed_mobile, R.id.view_profile_ed_email};
        int[] messages = {R.string.error_name, R.string.error_mobile, R.string.error_email_empty_email};
        // Each case breaks exactly one field, in order: empty name, short mobile number, email
        // without a domain ending. The error must appear on that field.
        for (int i = 0; i < cases.length; i++) {
            type(edit, R.id.view_profile_ed_name, cases[i][0]);
            type(edit, R.id.view_profile_ed_mobile, cases[i][1]);
            type(edit, R.id.view_profile_ed_email, cases[i][2]);
            click(edit, R.id.view_profile_btn_update_submit);
            assertEquals(edit.getString(messages[i]), ((EditText) edit.findViewById(fields[i])).getError().toString());
        }
    }

    @Test
    public void dateOfBirthPickersAllowOnlyAges18To118() {
        signIn("1", "Arjun Rao", "arjun@example.com", "9876500001");
        // A birth date not in slash form is not parsed, so the picker opens at its default year,
        // 1990.
        UserSession2.getInstance().setDob("1995-06-05"); // another form: the picker opens at its default
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        click(edit, R.id.view_profile_ed_dob);
        assertEquals(1990, datePicker().getYear());
        // The limits are checked by year alone: at most 18 years ago and at least 118 years ago.
        // The PAN date picker must keep the same range.
        assertDateWithin(datePicker().getMaxDate(), 18);
        assertDateWithin(datePicker().getMinDate(), 118);
        VerifyActivity verify = openVerify();
        click(verify, R.id.pan_verify_ed_dob);
        assertDateWithin(datePicker().getMaxDate(), 18);
        assertDateWithin(datePicker().getMinDate(), 118);
    }

    @Test
    public void verificationFromTheDrawerShowsTheUsersThreeSteps() {
        signIn("2", "Meera Shah", "meera@example.com", "9876500002");
        VerifyActivity verify = openVerify();
        TabLayout tabs = verify.findViewById(R.id.tabs);
        assertEquals("Mobile & E-mail|PAN|Bank", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        // User 2 has email and phone verified and no PAN status. So the email button is hidden,
        // its status text shown, and the PAN submit button still visible.
        assertEquals("SUCCESS|SUCCESS|", verify.verificationData.getEmailStatus() + "|"
                + verify.verificationData.getPhoneStatus() + "|" + verify.verificationData.getPanStatus());
        assertEquals(View.GONE, verify.findViewById(R.id.verify_btn_email_status).getVisibility());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.verify_tv_email_status).getVisibility());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.pan_verify_btn_submit).getVisibility());
    }

    @Test
    public void anEmptyEmailIsRefusedWithTheEmailMessage() {
        signIn("1", "Arjun Rao", "", "9876500001");
        VerifyActivity verify = openVerify();
        click(verify, R.id.verify_btn_email_status);
        // The refusal comes as a snackbar, not as a field error.
        assertEquals(verify.getString(R.string.error_email_empty_email), Teams.snackbar(verify));
    }

    @Test
    public void emailIsVerifiedThroughTheOtpScreenAndTheStepRefreshes() throws Exception {
        signIn("3", "Kabir Das", "kabir@example.com", "9876500003");
        VerifyActivity verify = openVerify();
        assertEquals(View.VISIBLE, verify.findViewById(R.id.verify_btn_email_status).getVisibility());
        click(verify, R.id.verify_btn_email_status);
        IntentForResult start = shadowOf(verify).getNextStartedActivityForResult();
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, start.intent).setup().get();
        // The OTP boxes are filled only after the "OTP sent" toast, when the server has issued a
        // code.
        Backend.waitUntil(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
        int[] boxes = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5, R.id.edit6};
        // Each box gets one digit of the server's last OTP. Filling the sixth box makes the
        // activity check the code and finish by itself.
        for (int i = 0; i < 6; i++) {
            type(otp, boxes[i], server.lastOtp().substring(i, i + 1));
        }
        Backend.waitUntil(otp::isFinishing);
        assertEquals(1001, shadowOf(otp).getResultCode());
        assertEquals("SUCCESS", server.find("verifications", "user_id", "3").getString("is_verify_email"));
        // Passing the OTP screen's result back makes the verification screen reload the step,
        // which hides the email button.
        shadowOf(verify).receiveResult(start.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        Backend.waitUntil(() -> verify.findViewById(R.id.verify_btn_email_status).getVisibility() == View.GONE);
        assertEquals("SUCCESS", verify.verificationData.getEmailStatus());
    }

    @Test
    public void panDetailsWithACroppedCardAreSentForReview() throws Exception {
        signIn("3", "Kabir Das", "kabir@example.com", "9876500003");
        VerifyActivity verify = openVerify();
        // The name is typed into pan_verify_ed_email, the field the PAN page reads the name from.
        type(verify, R.id.pan_verify_ed_email, "Kabir Das");
        type(verify, R.id.pan_verify_ed_pan_number, "ABCDE1234F");
        click(verify, R.id.pan_verify_ed_dob);
        // The date picker's default is accepted, and the server stores it as "1/11/1998".
        acceptDate();
        click(verify, R.id.view_profile_ed_state);
        pickFromSlider(verify, "Karnataka");
        click(verify, R.id.pan_verify_btn_browse);
        pickPicture(verify, true);
        click(verify, R.id.pan_verify_btn_submit);

        // The submit button disappearing is the sign that the upload finished.
        Backend.waitUntil(() -> verify.findViewById(R.id.pan_verify_btn_submit).getVisibility() == View.GONE);
        // After uploading, the screen must have deleted the cropped card picture it wrote.
        assertEquals(Collections.emptyList(), cardPicturesLeft(verify));
        JSONObject row = server.find("verifications", "user_id", "3");
        assertEquals("PENDING|Kabir Das|ABCDE1234F|1/11/1998|Karnataka", row.getString("is_verify_pan") + "|"
                + row.getString("pan_name") + "|" + row.getString("pan_number") + "|" + row.getString("pan_dob") + "|" + row.getString("pan_state"));
        assertEquals("PENDING", verify.verificationData.getPanStatus());
    }

    /** The proof taken with the camera. */
    @Test
    public void bankDetailsWithAProofAreSentForReview() throws Exception {
        signIn("3", "Kabir Das", "kabir@example.com", "9876500003");
        VerifyActivity verify = fillBankDetails("Kabir Das");
        // Item 0 of the source dialog is the camera. Its answer carries a bitmap in the "data"
        // extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(verify).receiveResult(shadowOf(verify).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
        crop(verify);
        click(verify, R.id.bank_verify_btn_submit);

        Backend.waitUntil(() -> verify.findViewById(R.id.bank_verify_btn_submit).getVisibility() == View.GONE);
        assertEquals(Collections.emptyList(), cardPicturesLeft(verify));
        JSONObject row = server.find("verifications", "user_id", "3");
        assertEquals("PENDING|Kabir Das|123456789012|SBIN0001234", row.getString("is_verify_bank") + "|"
                + row.getString("bank_name") + "|" + row.getString("account_no") + "|" + row.getString("ifcs_code"));
        assertEquals("PENDING", verify.verificationData.getBankStatus());
    }

    /** The Bank page left while its upload runs: the answer reaches the detached page without a crash. */
    @Test
    public void bankUploadAnsweredAfterThePageIsLeftDoesNotCrash() throws Exception {
        signIn("4", "Isha Sen", "isha@example.com", "9876500004");
        VerifyActivity verify = fillBankDetails("Isha Sen");
        pickPicture(verify, true);
        // The executor override makes the AsyncTask run on the calling thread, so the upload runs
        // during the click. Switching to page 0 before the main looper is idled delivers the
        // answer to the Bank page after it has been left.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        verify.findViewById(R.id.bank_verify_btn_submit).performClick();
        ((ViewPager) verify.findViewById(R.id.viewPager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PENDING", server.find("verifications", "user_id", "4").getString("is_verify_bank"));
        // The progress dialog must be closed even though the page that opened it is no longer
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void panAndBankRefuseMissingOrWrongFieldsWithTheirMessages() {
        signIn("1", "Arjun Rao", "arjun@example.com", "9876500001");
        VerifyActivity verify = openVerify();
        // Each PAN case breaks one more check in order: empty name, a two-digit year, a PAN with
        // four letters, and finally all fields valid but no state chosen.
        String[][] pan = {{"", "5/6/1995", "ABCDE1234F"}, {"Arjun", "5/6/95", "ABCDE1234F"}, {"Arjun", "5/6/1995", "ABCD1234F"},
                {"Arjun", "5/6/1995", "ABCDE1234F"}};
        int[] panMessages = {R.string.error_name, R.string.error_dob, R.string.error_pan_number, R.string.error_state};
        for (int i = 0; i < pan.length; i++) {
            type(verify, R.id.pan_verify_ed_email, pan[i][0]);
            type(verify, R.id.pan_verify_ed_dob, pan[i][1]);
            type(verify, R.id.pan_verify_ed_pan_number, pan[i][2]);
            click(verify, R.id.pan_verify_btn_submit);
            assertEquals(verify.getString(panMessages[i]), ShadowToast.getTextOfLatestToast());
        }
        Spinner states = verify.findViewById(R.id.stateSpinner);
        // Choosing a state through the spinner or through the slider both get past the state
        // check. The refusal then moves to the missing picture.
        states.setSelection(3);
        Backend.waitUntil(() -> states.getSelectedView() != null && "Tamil Nadu".equals(text(states.getSelectedView(), R.id.text)));
        click(verify, R.id.pan_verify_btn_submit);
        assertEquals("Upload Image", ShadowToast.getTextOfLatestToast());
        click(verify, R.id.view_profile_ed_state);
        pickFromSlider(verify, "Karnataka");
        click(verify, R.id.pan_verify_btn_submit);
        assertEquals("Upload Image", ShadowToast.getTextOfLatestToast());

        ((ViewPager) verify.findViewById(R.id.viewPager)).setCurrentItem(2);
        Backend.waitUntil(() -> verify.findViewById(R.id.bank_ed_name) != null);
        String[][] bank = {{"", "12345678", "12345678", "SBIN0001234"}, {"Arjun", "1234567", "1234567", "SBIN0001234"},
                {"Arjun", "12345678", "1234567", "SBIN0001234"}, {"Arjun", "12345678", "12345679", "SBIN0001234"},
                {"Arjun", "12345678", "12345678", "SBIN000123"}};
        // fields pairs each message with the field that shows it. Both the short re-entry and the
        // mismatch are reported on the re-entry field.
        int[] fields = {R.id.bank_ed_name, R.id.bank_ed_account_no, R.id.bank_ed_re_account_no, R.id.bank_ed_re_account_no,
                R.id.bank_ed_ed_ifcs_code};
        int[] bankMessages = {R.string.error_name, R.string.error_bank_number, R.string.error_bank_re_number,
                R.string.error_bank_account_match, R.string.error_bank_ifcs_code};
        for (int i = 0; i < bank.length; i++) {
            int[] ids = {R.id.bank_ed_name, R.id.bank_ed_account_no, R.id.bank_ed_re_account_no, R.id.bank_ed_ed_ifcs_code};
            for (int f = 0; f < ids.length; f++) {
                type(verify, ids[f], bank[i][f]);
                ((EditText) verify.findViewById(ids[f])).setError(null);
            }
            click(verify, R.id.bank_verify_btn_submit);
            assertEquals(verify.getString(bankMessages[i]), ((EditText) verify.findViewById(fields[i])).getError().toString());
        }
        // With a valid code every bank field passes, so only the missing picture is left to
        // refuse.
        type(verify, R.id.bank_ed_ed_ifcs_code, "SBIN0001234");
        click(verify, R.id.bank_verify_btn_submit);
        assertEquals("Upload Image", ShadowToast.getTextOfLatestToast());
    }
}
