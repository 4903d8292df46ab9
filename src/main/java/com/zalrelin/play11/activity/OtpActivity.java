/*
 * Runs the six-box one-time-code screen that several sign-in, sign-up and password flows share,
 * choosing requests and outcomes from the "from" extra kept in source. onCreate reads the intent
 * extras and either asks the server to send a code through resendOtp or takes a verify id from the
 * extras. When all six boxes are filled, the sixth box's watcher submits, and onClick joins the
 * digits and sends them to one of three verify methods. The shared verifyId field ties the two
 * steps together: the verify request sends whatever id the latest send or resend response stored.
 * Successful responses fill UserSession2 and end the activity with a result.
 */
package com.zalrelin.play11.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zalrelin.play11.R;
import com.zalrelin.play11.broadCastReciver.OTP_Receiver;

import model.UserSession2;

import app.util.ApiRequest2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the resend link and the verify button, and as the response
 * listener for the registration request started in registerWithOtp.
 */
public class OtpActivity extends AppCompatActivity implements View.OnClickListener, ApiRequest2.ResponseListener {

    /**
     * resendText stays grey and disabled until the countdown in startCountdown ends; errorText is
     * looked up but never written here.
     */
    private TextView timerText, resendText, messageText, errorText;
    /**
     * Static so they can be passed to OTP_Receiver.setOtpFields in onCreate; every instance of
     * this screen overwrites them with its own views.
     */
    public static EditText firstDigit, secondDigit, thirdDigit, fourthDigit, fifthDigit, sixthDigit;
    /**
     * Taken from the "userId" extra when that key is present, otherwise from the session; only
     * verifyOtpAndSaveDetails sends it.
     */
    private String userId = "";
    /**
     * Kept because registerWithOtp reads the prebuilt form parameters from the "stringBuilder"
     * extra long after onCreate.
     */
    private Bundle extras;
    private String phone = "";
    private String source = "";
    /**
     * Sent as the resend "type" and as verification_type by verifyOtpAndSaveDetails;
     * verifyLoginOtp always sends "OTP" instead.
     */
    private String verificationType = "";
    private Button verifyButton;
    private ImageView editButton, backButton;
    /**
     * Reassigned by every watcher, which tints it grey or with buttonSecondColor before putting it
     * back on the verify button.
     */
    private Drawable buttonBackground;
    /**
     * Comes from the extras for the login and registration flows, or from a "verify_id" field in a
     * resend response; every verify and register request sends it with the code.
     */
    private String verifyId;

   /**
    * Does nothing when no view has focus, since the window token is taken from the focused view.
    */
   private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Asks only when the permission is not yet granted; the answer arrives asynchronously, so
     * onCreate goes on to wire OTP_Receiver whatever the user picks.
     */
    private void requestSmsPermission() {
        String permission = "android.permission.RECEIVE_SMS";
        int grant = ContextCompat.checkSelfPermission(this, permission);
        // The request code 1 passed below is the only value that would identify this request in a
        // permission result callback.
        if ( grant != PackageManager.PERMISSION_GRANTED) {
            String[] permission_list = new String[1];
            permission_list[0] = permission;
            ActivityCompat.requestPermissions(this, permission_list, 1);
        }
    }

    /**
     * type is passed through only in the non-registration branch; the registration branch sends
     * email and phone read straight from the intent instead.
     */
    private void resendOtp(final String type) {
        // resend_otp
        ApiRequest2 mApiRequest2;
        String url = "";
        // During registration a new code is requested by validating the user again, which also
        // returns a fresh verify_id.
        if(source.equalsIgnoreCase("COMPLETEREGISTRATION")){
            url = "https://203.0.113.10/api/validate_user.php";
            // Values are joined into a raw query string, so an absent extra is inserted as the
            // text "null".
            String params2 = "email=" + getIntent().getStringExtra("email") + "&phone=" + getIntent().getStringExtra("phone");
            mApiRequest2 = new ApiRequest2(OtpActivity.this,  url,
                    0, params2, true, new ApiRequest2.ResponseListener() {
                @Override
                public void onResponse(JSONObject obj, int status) {
                    try {
                        String st = obj.getString("status");
                        // The status is compared as text, so a numeric 200 and the string "200"
                        // both match, because JSONObject.getString coerces numbers.
                        if (st.equalsIgnoreCase("200")) {
                            verifyId = obj.getString("verify_id");
                        } else {
                            // A failed resend clears the id here, so a later register call sends
                            // an empty verify_id rather than the stale one.
                            verifyId = "";
                        }
                        String mess = obj.getString("msg");
                        // The message is shown for success and failure alike. Any exception, such
                        // as a missing "msg", is caught below and dropped without a toast.
                        Toast.makeText(getApplicationContext(), "" + mess, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            // Outside registration, the resend endpoint is given the phone and the verification
            // type from the "type" extra.
            url = "https://203.0.113.10/api/resend_otp_v1.php";
            String params2 = "phone=" + phone + "&type=" + type;
            mApiRequest2 = new ApiRequest2(OtpActivity.this,  url,
                    0, params2, true, new ApiRequest2.ResponseListener() {
                @Override
                public void onResponse(JSONObject obj, int status) {
                    //resend_otp.php
                    try {
                        String st = obj.getString("status");
                        // Unlike the registration branch, a non-200 reply leaves the previous
                        // verifyId in place.
                        if (st.equalsIgnoreCase("200")) {
                            verifyId = obj.getString("verify_id");
                        }
                        String mess = obj.getString("msg");
                        Toast.makeText(getApplicationContext(), "" + mess, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Only one of the two requests above is built, and this single execute sends it.
        mApiRequest2.execute();
    }

    /**
     * Handles every source other than COMPLETEREGISTRATION and LoginActivity, then branches again
     * on source once the server accepts the code.
     */
    private void verifyOtpAndSaveDetails(String otpStr) {
        // Also sends userId and verificationType, which the login and registration requests leave
        // out.
        String params1 = "phone=" + phone + "&user_id=" + userId + "&verification_type="+ verificationType
                + "&verify_id=" + verifyId + "&otp=" + otpStr;
        ApiRequest2 mApiRequest2 = new ApiRequest2(OtpActivity.this,  "https://203.0.113.10/api/verify_otp.php",
                0, params1, true, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject obj, int status) {
                try {
                    String st = obj.getString("status");
                    // Both keys are read before the toast, so a reply without "msg" throws into
                    // the catch and shows nothing.
                    String mess = obj.getString("msg");
                    Toast.makeText(getApplicationContext(), "" + mess, Toast.LENGTH_SHORT).show();
                    if (st.equalsIgnoreCase("200")) {
                        // For this flow only id, email, phone and session key are stored. The
                        // caller gets result code 1001 with the intent that started this screen,
                        // not RESULT_OK.
                        if (source.equalsIgnoreCase("EmailAndMobileFragment")) {
                            JSONObject obj1 = obj.getJSONObject("details");

                            String user_id = obj1.getString("id");
                            UserSession2.getInstance().setUserId(user_id);

                            String email = obj1.getString("email");
                            UserSession2.getInstance().setEmail(email);

                            String session_id = obj1.getString("session_key");
                            // setSessionKey is called on the class here, while the other setters
                            // are called on the instance.
                            UserSession2.setSessionKey(session_id);


                            String mobile = obj1.getString("phone");
                            UserSession2.getInstance().setPhone(mobile);
                            Intent intent = getIntent();
                            // Returns the launching intent itself, so the caller reads back its
                            // own extras along with the code.
                            setResult(1001, intent);
                            finish();
                        } else if(source.startsWith("forgot")){
                            Intent intent = new Intent(OtpActivity.this, ChangePasswordActivity.class);
                            intent.putExtra("from", "forgot");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // Default success path: copies the full profile into UserSession2 in
                            // order. getString throws on the first missing key, which skips every
                            // later setter, the setResult call and finish.
                            JSONObject obj1 = obj.getJSONObject("details");
                            String user_id = obj1.getString("id");
                            UserSession2.getInstance().setUserId(user_id);

                            String user_name = obj1.getString("name");
                            UserSession2.getInstance().setName(user_name);

                            String team_name = obj1.getString("team_name");
                            UserSession2.getInstance().setTeamName(team_name);

                            String mobile = obj1.getString("phone");
                            UserSession2.getInstance().setPhone(mobile);

                            String email = obj1.getString("email");
                            UserSession2.getInstance().setEmail(email);

                            String gender = obj1.getString("gender");
                            UserSession2.getInstance().setGender(gender);

                            String dob = obj1.getString("dob");
                            UserSession2.getInstance().setDob(dob);

                            String address = obj1.getString("address");
                            UserSession2.getInstance().setAddress(address);

                            String city = obj1.getString("city");
                            UserSession2.getInstance().setCity(city);

                            String state = obj1.getString("state");
                            UserSession2.getInstance().setState(state);

                            String state_id = obj1.getString("state_id");
                            UserSession2.getInstance().setStateId("" + state_id);

                            String country = obj1.getString("country");
                            UserSession2.getInstance().setCountry(country);

                            String img = obj1.getString("photo");
                            UserSession2.getInstance().setPhoto(img);

                            String pincode = obj1.getString("pincode");
                            UserSession2.getInstance().setPincode(pincode);

                            String r_id = obj1.getString("r_id");
                            UserSession2.getInstance().setReferralId(r_id);

                            // Wallet amounts are read as doubles and stored as text, so a JSON 100
                            // is saved as "100.0" and "12.5" as "12.5".
                            double add_cash=  obj1.getDouble("add_cash");
                            UserSession2.getInstance().setAddCash(""+add_cash);

                            double cashBonus=  obj1.getDouble("cash_bonus");
                            UserSession2.getInstance().setCashBonus(""+cashBonus);

                            double cashWinning=  obj1.getDouble("cash_winning");
                            UserSession2.getInstance().setCashWinning(""+cashWinning);


                            String sessionKey = obj1.getString("session_key");
                            UserSession2.setSessionKey(sessionKey);

                            // The caller gets RESULT_OK with an empty intent, unlike the 1001 path
                            // above, which returns the launching intent.
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mApiRequest2.execute();
    }

    /**
     * Used when source is LoginActivity; it copies the same profile fields as the default path of
     * verifyOtpAndSaveDetails.
     */
    private void verifyLoginOtp(String otpStr){
        // verification_type is always "OTP" here, and neither user_id nor the "type" extra is
        // sent.
        String params1 = "phone=" + phone + "&verify_id=" + verifyId + "&verification_type="+ "OTP" + "&otp=" + otpStr;
        ApiRequest2 mApiRequest2 = new ApiRequest2(OtpActivity.this,  "https://203.0.113.10/api/verify_otp.php",
                0, params1, true, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject obj, int status) {
                // when login is successfull
                try {
                    // Hides the keyboard on every reply, before the status is read, so it happens
                    // even when the code is rejected.
                    hideKeyboard();
                    String st = obj.getString("status");
                    String mess = obj.getString("msg");
                    Toast.makeText(getApplicationContext(), "" + mess, Toast.LENGTH_SHORT).show();
                    // On any other status only the toast appears, and the boxes keep their digits.
                    if (st.equalsIgnoreCase("200")) {
                        JSONObject obj1 = obj.getJSONObject("details");

                        String user_id = obj1.getString("id");
                        UserSession2.getInstance().setUserId(user_id);

                        String user_name = obj1.getString("name");
                        UserSession2.getInstance().setName(user_name);

                        String team_name = obj1.getString("team_name");
                        UserSession2.getInstance().setTeamName(team_name);

                        String mobile = obj1.getString("phone");
                        UserSession2.getInstance().setPhone(mobile);

                        String email = obj1.getString("email");
                        UserSession2.getInstance().setEmail(email);

                        String gender = obj1.getString("gender");
                        UserSession2.getInstance().setGender(gender);

                        String dob = obj1.getString("dob");
                        UserSession2.getInstance().setDob(dob);

                        String address = obj1.getString("address");
                        UserSession2.getInstance().setAddress(address);

                        String city = obj1.getString("city");
                        UserSession2.getInstance().setCity(city);

                        String state = obj1.getString("state");
                        UserSession2.getInstance().setState(state);

                        // state_id has its own catch, so a reply without it still finishes login,
                        // while any other missing field stops the copy at that point.
                        try {
                            String state_id = obj1.getString("state_id");
                            UserSession2.getInstance().setStateId("" + state_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String country = obj1.getString("country");
                        UserSession2.getInstance().setCountry(country);

                        String img = obj1.getString("photo");
                        UserSession2.getInstance().setPhoto(img);

                        String pincode = obj1.getString("pincode");
                        UserSession2.getInstance().setPincode(pincode);

                        String r_id = obj1.getString("r_id");
                        UserSession2.getInstance().setReferralId(r_id);

                        double add_cash=  obj1.getDouble("add_cash");
                        UserSession2.getInstance().setAddCash(""+add_cash);

                        double cashBonus=  obj1.getDouble("cash_bonus");
                        UserSession2.getInstance().setCashBonus(""+cashBonus);

                        double cashWinning=  obj1.getDouble("cash_winning");
                        UserSession2.getInstance().setCashWinning(""+cashWinning);

                        // The key is stored both through the class call and through the instance
                        // call.
                        String sessionkey = obj1.getString("session_key");
                        UserSession2.setSessionKey(sessionkey);
                        UserSession2.getInstance().setSessionKey(sessionkey);


                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mApiRequest2.execute();

    }

    /**
     * Receives only the reply to registerWithOtp, because that is the one request created with
     * OtpActivity.this as its listener. It reads user_id and session_key at the top level of the
     * reply, not from a "details" object.
     */
    @Override
    public void onResponse(JSONObject obj, int status) {
        // Registration response
        try {
            String st = obj.getString("status");
            String mess = obj.getString("msg");
            // The message is shown for success and failure alike; a missing "status" or "msg"
            // throws before this line and shows nothing.
            Toast.makeText(getApplicationContext(), "" + mess, Toast.LENGTH_SHORT).show();
            if (st.equalsIgnoreCase("200")) {

                String user_id = obj.getString("user_id");
                UserSession2.getInstance().setUserId(user_id);

                String session_key = obj.getString("session_key");
                UserSession2.getInstance();
                UserSession2.setSessionKey(session_key);
                // Adds the server message to the launching intent and returns it with RESULT_OK,
                // so the caller can show or use it after this screen closes.
                Intent intent = getIntent();
                intent.putExtra("message", mess);
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Completes sign-up by sending the form parameters the caller prepared, with verifyId and the
     * typed code appended.
     */
    void registerWithOtp(String otp){
        String url = "https://203.0.113.10/api/register_v1.php";
        int type=1;
        // The "stringBuilder" extra must already be an encoded query string; a missing extra turns
        // into the text "null" at the start of the request.
        String regParams = extras.getString("stringBuilder");
        // For example, a prepared "name=a&phone=b" becomes
        // "name=a&phone=b&verify_id=<id>&otp=123456" when the boxes hold 1 to 6.
        String params2 = regParams + "&verify_id="+verifyId+ "&otp=" + otp;
        ApiRequest2 mApiRequest2 = new ApiRequest2(OtpActivity.this, url, type,
                params2, true, OtpActivity.this);
        mApiRequest2.execute();
    }

    /**
     * duration is in seconds. The timer runs one second longer than asked, because CountDownTimer
     * ticks right away with a remaining time just under the total, and the division below rounds
     * down.
     */
    public void startCountdown(int duration, final TextView timer){
        // For 30 seconds the timer is set to 31000 ms; the first tick reports about 30990 ms,
        // which shows as 30 seconds, "00:30".
        int durationInMilliSeconds = duration*1000;
        new CountDownTimer(durationInMilliSeconds+1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Remaining seconds are split into minutes and seconds; for example, 65000 ms
                // gives 65 s, shown as "01:05".
                long seconds = millisUntilFinished/1000;
                int minutes = (int) seconds / 60;
                int remainingSeconds = (int) (seconds % 60);

                // convert into time format
                String formattedTime = String.format("%02d", minutes) + ":" + String.format("%02d", remainingSeconds);
                timer.setText(formattedTime);
            }

            // Clears the time and re-enables the resend link; a resend does not restart the
            // countdown, so the link stays enabled afterwards.
            public void onFinish() {
                timer.setText("");
                resendText.setTextColor(getResources().getColor(R.color.textcolor));
                resendText.setEnabled(true);
            }
        }.start();
    }

    /**
     * The verify case also runs automatically from the sixth box's watcher once all boxes are
     * filled, so it may be called more than once for the same code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_otp:
                resendOtp(verificationType);
                break;

            case R.id.verify_otp:
                // Joins the boxes in order, with no length check here; an empty box just makes the
                // code shorter.
                String otpStr = firstDigit.getText().toString() + secondDigit.getText().toString() + thirdDigit.getText().toString()
                        + fourthDigit.getText().toString() + fifthDigit.getText().toString() + sixthDigit.getText().toString();

                // Checks source for null before comparing, unlike onCreate; a null source falls
                // through to verifyOtpAndSaveDetails.
                if (source != null && source.equalsIgnoreCase("COMPLETEREGISTRATION")) {
                    registerWithOtp(otpStr);
                } else if(source != null && source.equalsIgnoreCase("LoginActivity")) {
                    verifyLoginOtp(otpStr);
                } else {
                    verifyOtpAndSaveDetails(otpStr);
                }
                break;
        }
    }

    /**
     * Sets up the views, starts the 30-second resend countdown, reads the extras that pick the
     * flow and either requests a code or takes the verify id from them, then attaches the digit
     * box watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        backButton = findViewById(R.id.img_back);

        editButton = findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        firstDigit = (EditText) findViewById(R.id.edit1);
        secondDigit = (EditText) findViewById(R.id.edit2);
        thirdDigit = (EditText) findViewById(R.id.edit3);
        fourthDigit = (EditText) findViewById(R.id.edit4);
        fifthDigit = (EditText) findViewById(R.id.edit5);
        sixthDigit = (EditText) findViewById(R.id.edit6);
        verifyButton = (Button) findViewById(R.id.verify_otp);


        resendText = (TextView) findViewById(R.id.resend_otp);
        timerText = (TextView) findViewById(R.id.sec);
        // The countdown starts before resendText is disabled further down; both steps finish in
        // this method, long before the timer's first finish.
        startCountdown(30, timerText);

        backButton = findViewById(R.id.img_back);
        errorText = (TextView) findViewById(R.id.textError);
        messageText = (TextView) findViewById(R.id.text_message);

        // Both steps run on every launch: the permission prompt, and handing the six boxes to a
        // new OTP_Receiver through setOtpFields.
        requestSmsPermission();
        new OTP_Receiver().setOtpFields(firstDigit, secondDigit, thirdDigit, fourthDigit, fifthDigit, sixthDigit);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The verify button starts with the grey tint the watchers use while any box is empty, but
        // it is not disabled here.
        buttonBackground = verifyButton.getBackground();
        buttonBackground = DrawableCompat.wrap(buttonBackground);
        int gray = ResourcesCompat.getColor(getResources(), R.color.grey, null);
        DrawableCompat.setTint(buttonBackground, gray);

        editButton = findViewById(R.id.edit);

        // The activity handles this click in onClick, where the resend_otp case calls resendOtp
        // with verificationType.
        resendText.setOnClickListener(this);  // setOnClickListener pass listener of onClick Method
        resendText.setTextColor(getResources().getColor(R.color.textgrey));
        resendText.setEnabled(false);
        verifyButton.setOnClickListener(this);
        // The whole block is skipped when the activity starts without extras, which leaves phone,
        // source and verificationType empty and verifyId unset.
        extras = getIntent().getExtras();
        if (extras != null) {
            phone = extras.getString("phone");
            source = extras.getString("from");
            verificationType = extras.getString("type");
            // A 10-character number is shown with "+91 " in front; any other length is shown
            // unchanged.
            if(phone!=null && phone.length()==10){
                messageText.setText("+91 "+phone);
            } else {
                messageText.setText(phone);
            }

            // EmailAndMobileFragment and any unrecognised source ask the server for a code at
            // once. LoginActivity and COMPLETEREGISTRATION already hold a verify id, which arrives
            // under two different extra keys.
            if (source.equalsIgnoreCase("EmailAndMobileFragment")) {
                resendOtp(verificationType);
            } else {
                if(source.equalsIgnoreCase("LoginActivity")){
                    verifyId = extras.getString("verify_id");
                } else if(source.equalsIgnoreCase("COMPLETEREGISTRATION")){
                    verifyId = extras.getString("verifyId");
                } else {
                    resendOtp(verificationType);
                }
            }
            // containsKey is used instead of a null check, so an extra that is present but null
            // still replaces the session user id.
            if(extras.containsKey("userId"))
                userId = extras.getString("userId");
            else
                userId = UserSession2.getInstance().getUserId();
        }
        // The send action on the keyboard only reports an empty box with a toast; submitting
        // happens through the text watchers. Returning true for the send action keeps the default
        // editor behaviour from running.
        sixthDigit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if ((firstDigit.getText().toString().equalsIgnoreCase(""))
                            || (secondDigit.getText().toString().equalsIgnoreCase(""))
                            || thirdDigit.getText().toString().equalsIgnoreCase("")
                            || fourthDigit.getText().toString().equalsIgnoreCase("")
                            || fifthDigit.getText().toString().equalsIgnoreCase("")
                            || sixthDigit.getText().toString().equalsIgnoreCase(""))
                        Toast.makeText(getApplicationContext(), "Please Enter Valid Otp!", Toast.LENGTH_SHORT).show();
                    handled = true;
                }
                return handled;
            }
        });

        // The last box moves focus back to the fifth box when cleared. It also submits as soon as
        // all six boxes hold text.
        sixthDigit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // There is no forward move here because this is the last box.
                if (sixthDigit.getText().toString().length() == 0) {
                    fifthDigit.requestFocus();
                }


                // The same six-box check appears in every watcher, so the button state is correct
                // whichever box changed last.
                if ((firstDigit.getText().length() > 0) && (secondDigit.getText().length() > 0)
                        && (thirdDigit.getText().length() > 0)
                        && (fourthDigit.getText().length() > 0) && (fifthDigit.getText().length() > 0)
                        && (sixthDigit.getText().length() > 0)) {
                    buttonBackground = verifyButton.getBackground();
                    int colorSecond = ResourcesCompat.getColor(getResources(), R.color.buttonSecondColor, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, colorSecond);
                    verifyButton.setEnabled(true);
                    verifyButton.setBackground(buttonBackground);
                    // Each change to this box while all six are filled calls onClick again, which
                    // sends a new verify or register request.
                    onClick(verifyButton);
                } else {
                    buttonBackground = verifyButton.getBackground();
                    int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, color);
                    verifyButton.setEnabled(false);
                    verifyButton.setBackground(buttonBackground);

                }

            }

        });

        // The first box only moves focus forward, since there is no box before it; like the middle
        // boxes it recolours and enables or disables the button but never submits.
        firstDigit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                // Moves on when the box holds exactly one character; a longer pasted value stays
                // here and does not move focus.
                if (firstDigit.getText().toString().length() == 1) {

                    secondDigit.requestFocus();

                }

                if ((firstDigit.getText().length() > 0) && (secondDigit.getText().length() > 0)
                        && (thirdDigit.getText().length() > 0)
                        && (fourthDigit.getText().length() > 0) && (fifthDigit.getText().length() > 0)
                        && (sixthDigit.getText().length() > 0)) {
                    buttonBackground = verifyButton.getBackground();
                    int colorSecond = ResourcesCompat.getColor(getResources(), R.color.buttonSecondColor, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, colorSecond);
                    verifyButton.setEnabled(true);
                } else {
                    buttonBackground = verifyButton.getBackground();
                    int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, color);
                    verifyButton.setEnabled(false);
                }
                verifyButton.setBackground(buttonBackground);
            }
        });

        // Middle boxes move focus forward when they hold one character and back when cleared, so
        // deleting digits walks focus toward the first box.
        secondDigit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Only lengths 1 and 0 move focus; any other length leaves focus where it is.
                if (secondDigit.getText().toString().length() == 1) {
                    thirdDigit.requestFocus();
                } else if (secondDigit.getText().toString().length() == 0) {
                    firstDigit.requestFocus();
                }

                if ((firstDigit.getText().length() > 0) && (secondDigit.getText().length() > 0)
                        && (thirdDigit.getText().length() > 0)
                        && (fourthDigit.getText().length() > 0) && (fifthDigit.getText().length() > 0)
                        && (sixthDigit.getText().length() > 0)) {
                    buttonBackground = verifyButton.getBackground();
                    int colorSecond = ResourcesCompat.getColor(getResources(), R.color.buttonSecondColor, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, colorSecond);
                    verifyButton.setEnabled(true);
                } else {
                    buttonBackground = verifyButton.getBackground();
                    int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, color);
                    verifyButton.setEnabled(false);
                }
                verifyButton.setBackground(buttonBackground);

            }

        });


        // Same forward and back pattern as the second box, moving between the second and fourth
        // boxes.
        thirdDigit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                if (thirdDigit.getText().toString().length() == 1) {
                    fourthDigit.requestFocus();
                } else if (thirdDigit.getText().toString().length() == 0) {
                    secondDigit.requestFocus();
                }

                if ((firstDigit.getText().length() > 0) && (secondDigit.getText().length() > 0)
                        && (thirdDigit.getText().length() > 0)
                        && (fourthDigit.getText().length() > 0) && (fifthDigit.getText().length() > 0)
                        && (sixthDigit.getText().length() > 0)) {
                    buttonBackground = verifyButton.getBackground();
                    int colorSecond = ResourcesCompat.getColor(getResources(), R.color.buttonSecondColor, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, colorSecond);
                    verifyButton.setEnabled(true);
                } else {
                    buttonBackground = verifyButton.getBackground();
                    int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, color);
                    verifyButton.setEnabled(false);
                }
                verifyButton.setBackground(buttonBackground);
            }

        });

        // Moves focus to the fifth box when filled and back to the third when cleared, then
        // refreshes the button.
        fourthDigit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                if (fourthDigit.getText().toString().length() == 1) {
                    fifthDigit.requestFocus();
                } else if (fourthDigit.getText().toString().length() == 0) {
                    thirdDigit.requestFocus();
                }

                if ((firstDigit.getText().length() > 0) && (secondDigit.getText().length() > 0)
                        && (thirdDigit.getText().length() > 0)
                        && (fourthDigit.getText().length() > 0) && (fifthDigit.getText().length() > 0)
                        && (sixthDigit.getText().length() > 0)) {
                    buttonBackground = verifyButton.getBackground();
                    int colorSecond = ResourcesCompat.getColor(getResources(), R.color.buttonSecondColor, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, colorSecond);
                    verifyButton.setEnabled(true);
                } else {
                    buttonBackground = verifyButton.getBackground();
                    int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, color);
                    verifyButton.setEnabled(false);
                }
                verifyButton.setBackground(buttonBackground);
            }

        });


        // Filling this box moves focus to the sixth box, whose own watcher does the automatic
        // submit; clearing it goes back to the fourth.
        fifthDigit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                if (fifthDigit.getText().toString().length() == 1) {
                    sixthDigit.requestFocus();
                } else if (fifthDigit.getText().toString().length() == 0) {
                    fourthDigit.requestFocus();
                }

                if ((firstDigit.getText().length() > 0) && (secondDigit.getText().length() > 0)
                        && (thirdDigit.getText().length() > 0)
                        && (fourthDigit.getText().length() > 0) && (fifthDigit.getText().length() > 0)
                        && (sixthDigit.getText().length() > 0)) {
                    buttonBackground = verifyButton.getBackground();
                    int colorSecond = ResourcesCompat.getColor(getResources(), R.color.buttonSecondColor, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, colorSecond);
                    verifyButton.setEnabled(true);
                } else {
                    buttonBackground = verifyButton.getBackground();
                    int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    DrawableCompat.setTint(buttonBackground, color);
                    verifyButton.setEnabled(false);
                }
                verifyButton.setBackground(buttonBackground);
            }

        });
    }



}
