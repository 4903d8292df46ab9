/*
 * Runs the login screen, which offers typed credentials, Google sign-in and Facebook sign-in, and
 * sends every attempt through ApiRequest2 with request id 0 so the JSON reply comes back to
 * onResponse. The field loginBy links the two halves: it is empty for the typed path and "GOOGLE"
 * or "FACEBOOK" for social paths, and onResponse branches on it. A 200 reply on the typed path, or
 * a 302 reply on any path, opens OtpActivity with request code 1. Other social replies fill
 * UserSession2 and lead to goToMain. Google results return with request code 9001, and any other
 * unclaimed result is forwarded to the Facebook CallbackManager.
 */
package com.zalrelin.play11.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.zalrelin.play11.R;
import com.zalrelin.play11.modificationActivity.ForgotPasswordActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;

import model.UserSession2;
import app.util.AppUtils2;
import app.util.ApiRequest2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * A single onClick dispatches every button by view id, and the ResponseListener callback receives
 * the server replies for the requests this class starts.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ApiRequest2.ResponseListener {
    FrameLayout googleButton;
    private ImageView facebookButton;
    private AccessTokenTracker facebookTracker;
    private ImageButton passwordToggle;
    /**
     * Starts false, so the first tap on the eye toggle reveals the password.
     */
    private boolean passwordVisible;
    private TextView forgotPasswordText;
    /**
     * Read once in onCreate and appended without URL encoding to every login request, typed or
     * social.
     */
    private String fcmToken;
    /**
     * loginBy is set just before each request and read when the reply arrives; username also keeps
     * the last Google email so the Google catch branch can retry with it.
     */
    String username = "", password = "", loginBy = "";
    private EditText passwordEdit, usernameEdit;
    private Button loginButton;
    private GoogleApiClient googleApiClient;
    private TextView registerText, headerText;
    /**
     * Holds the starting intent, read for the "value" extra (screen mode) and the "startMain"
     * extra (how goToMain exits).
     */
    Intent launchIntent;
    private TextView titleText;
    /**
     * Shared by onCreate and both text watchers; each update wraps the button's current
     * background, tints it, and sets it back.
     */
    Drawable buttonBackground;
    RelativeLayout backLayout;

    /**
     * Receives every activity result that onActivityResult does not claim as code 1 with RESULT_OK
     * or as code 9001.
     */
    private CallbackManager callbackManager;
    /**
     * The SDK's own login button, which performFacebookLogin clicks programmatically when the
     * custom facebookButton is tapped.
     */
    private LoginButton facebookLoginButton;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        // Logs the key hash of each signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.zalrelin.play11", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest is created for each signature, so each logged hash covers exactly
                // one certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                AppUtils2.logDebug("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // A failure here is only logged, and the rest of the screen setup still runs.
            AppUtils2.logDebug("KeyHash:", "" + e);
        }

        loginButton = findViewById(R.id.login_btn_login);
        headerText = findViewById(R.id.textchnage);
        backLayout = findViewById(R.id.img_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginButton.setOnClickListener(this);
        launchIntent = getIntent();

        registerText = findViewById(R.id.ll_regiter_now);
        registerText.setOnClickListener(this);

        usernameEdit = findViewById(R.id.login_ed_username);
        passwordEdit = findViewById(R.id.login_ed_password);

        forgotPasswordText = findViewById(R.id.login_tv_forgetpassword);
        forgotPasswordText.setOnClickListener(this);

        // The login button starts grey and disabled; the text watchers below are the only code
        // that enables it.
        buttonBackground = loginButton.getBackground();
        buttonBackground = DrawableCompat.wrap(buttonBackground);
        int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
        DrawableCompat.setTint(buttonBackground, color);
        loginButton.setEnabled(false);
        loginButton.setBackground(buttonBackground);

        googleButton = findViewById(R.id.login_btn_google);
        googleButton.setOnClickListener(this);

        facebookButton = findViewById(R.id.button_facebook);
        facebookButton.setOnClickListener(this);
        facebookLoginButton = findViewById(R.id.login_page_btn_facebook);
        callbackManager = CallbackManager.Factory.create();

        titleText = findViewById(R.id.title);

        // The "value" extra picks the mode. A case-insensitive match on "Login with Mobile Number"
        // gives a numeric field capped at 10 characters, and any other value gives an email field
        // capped at 30. Without the extra, the layout's own hint and input settings stay.
        if (launchIntent.hasExtra("value")) {

            headerText.setText(launchIntent.getStringExtra("value"));
            if (launchIntent.getStringExtra("value").equalsIgnoreCase("Login with Mobile Number")) {

                usernameEdit.setHint("Mobile Number");
                titleText.setText("Please enter your registered  \n         mobile and password");
                usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                usernameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {

                usernameEdit.setHint("Email id");
                titleText.setText("Please enter your registered  \n         email and password");
                usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                usernameEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            }
        }
        passwordToggle = findViewById(R.id.login_btn_password_status);
        passwordToggle.setOnClickListener(this);

        // The token is fetched once here; later token changes do not reach the request strings.
        fcmToken = FirebaseInstanceId.getInstance().getToken();

        // The Google client must exist before the Google button is tapped, because
        // startGoogleSignIn builds its intent from it.
        initGoogleSignIn();

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With this watcher, the button is enabled only when both fields are non-empty.
                if (passwordEdit.getText().length() > 0 && usernameEdit.getText().length() > 0) {
                    buttonBackground = loginButton.getBackground();
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    int color = ResourcesCompat.getColor(getResources(), R.color.new_login_with, null);
                    DrawableCompat.setTint(buttonBackground, color);
                    loginButton.setEnabled(true);
                } else {
                    buttonBackground = loginButton.getBackground();
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    DrawableCompat.setTint(buttonBackground, color);
                    loginButton.setEnabled(false);
                }
                loginButton.setBackground(buttonBackground);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher looks at the username length alone: 10 or more characters enables
                // the button even with an empty password, and 9 or fewer disables it even when a
                // password is typed. Whichever field changed last decides the button state.
                if (usernameEdit.getText().length() > 9) {
                    buttonBackground = loginButton.getBackground();
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    int color = ResourcesCompat.getColor(getResources(), R.color.new_login_with, null);
                    DrawableCompat.setTint(buttonBackground, color);
                    loginButton.setEnabled(true);
                } else {
                    buttonBackground = loginButton.getBackground();
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    DrawableCompat.setTint(buttonBackground, color);
                    loginButton.setEnabled(false);
                }
                loginButton.setBackground(buttonBackground);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Any earlier client is disconnected before being replaced, so repeated calls keep a single
     * client. requestEmail makes the returned account carry the address that loginSocial sends as
     * the username.
     */
    private void initGoogleSignIn() {
        findViewById(R.id.login_btn_google).setOnClickListener(this);

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
    }

    /**
     * After a successful Facebook login, asks the Graph "me" endpoint for the user's profile and
     * hands the name, email and a picture link built from the user id to loginSocial with mode
     * FACEBOOK.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(
                                JSONObject json,
                                GraphResponse response) {
                            String name = "";
                            String email_id = "";
                            String image = "";
                            AppUtils2.logDebug("response: ", response + "");
                            // The fields are read in order: email, then name, then id. If "email"
                            // is absent, getString throws at once, email_id stays "", and the
                            // catch still calls loginSocial, which then shows the username error
                            // instead of sending a request.
                            try {
                                email_id = "" + json.getString("email");
                                name = "" + json.getString("name");
                                image = "" + "https://graph.facebook.com/" + json.getString("id").toString() + "/picture?type=large";
                                loginSocial(name, email_id, "FACEBOOK", image);
                            } catch (Exception e) {
                                if (email_id != null) {
                                    loginSocial(name, email_id, "FACEBOOK", image);
                                } else {
                                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
            // The fields parameter limits the reply to id, name and email; executeAsync means
            // onCompleted runs later, after this method has returned.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            request.executeAsync();
        }

        // Cancelling leaves the screen unchanged, with no message.
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sound is turned off so the programmatic click is silent. The callback is registered after
     * the click, which still works because the Facebook result arrives later through
     * onActivityResult and callbackManager.
     */
    private void performFacebookLogin() {
        facebookLoginButton.setSoundEffectsEnabled(false);
        facebookLoginButton.performClick();
        facebookLoginButton.setPressed(true);
        facebookLoginButton.invalidate();
        facebookLoginButton.registerCallback(callbackManager, facebookCallback);
    }

    /**
     * Sets loginBy first, so onResponse treats the reply as a social login. An empty email shows
     * the username error on the typed field and sends nothing. Otherwise the password is sent
     * empty; name, email and photo are URL-encoded, while the mode and token are sent as they are.
     */
    private void loginSocial(String name, String email_id, String mode, String image) {
        loginBy = mode;
        String params = "";
        if (email_id.length() < 1) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_username),
                    Toast.LENGTH_SHORT).show();
            usernameEdit.setError(getString(R.string.error_username));
            usernameEdit.setTextColor(getResources().getColor(R.color.colorPrimary_light));
        } else {
            params = "name=" + Uri.encode(name) + "&username=" + Uri.encode(email_id) + "&password=&login_by=" + mode + "&fcm_id=" + fcmToken + "&app_version=1.15&photo_url=" + Uri.encode(image);
            // Request id 0 and this activity as listener make the reply arrive in onResponse's id
            // == 0 branch.
            new ApiRequest2(LoginActivity.this, "https://203.0.113.10/api/login.php",
                    0, params, true, LoginActivity.this).execute();
        }
    }

    /**
     * Stops the token tracker if one exists, then clears the Facebook login state held by
     * LoginManager.
     */
    private void signOutFacebook() {
        if (facebookTracker != null)
            facebookTracker.stopTracking();
        LoginManager.getInstance().logOut();
    }

    /**
     * Resets loginBy to "" so the reply is handled as a typed-credentials login. Both inputs are
     * trimmed. An empty username shows a toast and sends nothing. An empty password is still sent,
     * with login_by=OTP.
     */
    private void loginWithOtp() {
        loginBy = "";
        username = usernameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();

        String params = "";
        if (username.length() < 1) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_username),
                    Toast.LENGTH_SHORT).show();
        } else {
            params = "username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&login_by=OTP&fcm_id=" + fcmToken + "&app_version=1.15";
            new ApiRequest2(LoginActivity.this, "https://203.0.113.10/api/login.php",
                    0, params, true, LoginActivity.this).execute();
        }


    }

    /**
     * The dialog cannot be cancelled with back or an outside tap, so its OK button is the only way
     * to close it.
     */
    private void showErrorDialog(Activity mActivity, String message) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_layout);
        TextView msgText = dialog.findViewById(R.id.msg);
        msgText.setText(message);
        Button okButton = dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Request code 9001 must match the branch in onActivityResult that parses the Google result.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * Only replies with id 0 are handled, and a null reply is ignored. "status" and "msg" are both
     * required; if either is missing, the JSONException goes to the catch, is printed, and nothing
     * is shown to the user.
     */
    @Override
    public void onResponse(JSONObject response, int id) {
        if (id == 0) {
            if (response != null) {
                try {
                    String status = response.getString("status");
                    String msg = response.getString("msg");

                    // Example: a typed login (loginBy "") that gets status "200" goes to OTP with
                    // the reply's verify_id and an empty userId. Status "302" on any path goes to
                    // OTP with the returned user_id. The phone extra always comes from the typed
                    // username field.
                    if (loginBy.equalsIgnoreCase("") && status.equalsIgnoreCase("200")) {
                        String verifyId = response.getString("verify_id");
                        String username = usernameEdit.getText().toString();
                        Intent intent = new Intent(LoginActivity.this, OtpActivity.class);
                        intent.putExtra("phone", username);
                        intent.putExtra("userId", "");
                        intent.putExtra("verify_id", verifyId);
                        intent.putExtra("type", "PHONE");
                        intent.putExtra("from", getClass().getSimpleName());
                        startActivityForResult(intent, 1);

                    } else if (status.equalsIgnoreCase("302")) {

                        String userId = response.getString("user_id");
                        String username = usernameEdit.getText().toString();
                        Intent intent = new Intent(LoginActivity.this, OtpActivity.class);
                        intent.putExtra("phone", username);
                        intent.putExtra("userId", userId);
                        intent.putExtra("verify_id", response.getString("verify_id"));
                        intent.putExtra("type", "PHONE");
                        intent.putExtra("from", getClass().getSimpleName());
                        startActivityForResult(intent, 1);
                    } else {

                        // A social reply with any other status is read as a successful login.
                        // Every key below is required; if one is missing, the exception stops the
                        // copying, fields already written to UserSession2 stay written, and
                        // goToMain is not reached.
                        if (!loginBy.equalsIgnoreCase("")) {
                            JSONObject details = response.getJSONObject("details");

                            String id_user = details.getString("id");
                            UserSession2.getInstance().setUserId(id_user);
                            String name = details.getString("name");
                            UserSession2.getInstance().setName(name);
                            String teamName = details.getString("team_name");
                            UserSession2.getInstance().setTeamName(teamName);
                            String is_team_name = details.getString("is_edit_team_name");
                            UserSession2.getInstance().setIsEditTeamName(is_team_name);
                            String phone = details.getString("phone");
                            UserSession2.getInstance().setPhone(phone);
                            String email = details.getString("email");
                            UserSession2.getInstance().setEmail(email);
                            String gender = details.getString("gender");
                            UserSession2.getInstance().setGender(gender);
                            String dob = details.getString("dob");
                            UserSession2.getInstance().setDob(dob);
                            String address = details.getString("address");
                            UserSession2.getInstance().setAddress(address);
                            String city = details.getString("city");
                            UserSession2.getInstance().setCity(city);
                            String stateName = details.getString("state");
                            String stateCode = details.getString("state_id");
                            UserSession2.getInstance().setStateId("" + stateCode);
                            UserSession2.getInstance().setState(stateName);
                            String country = details.getString("country");
                            UserSession2.getInstance().setCountry(country);
                            String image = details.getString("photo");
                            UserSession2.getInstance().setPhoto(image);
                            String pincode = details.getString("pincode");
                            UserSession2.getInstance().setPincode(pincode);
                            String referral_id = details.getString("r_id");
                            UserSession2.getInstance().setReferralId(referral_id);

                            // Money fields are read as doubles and stored as text, so a value of
                            // 50 is stored as "50.0".
                            double add_cash = details.getDouble("add_cash");
                            UserSession2.getInstance().setAddCash("" + add_cash);
                            double refferalBonus = details.getDouble("referral_bonus");
                            UserSession2.getInstance().setReferralBonus("" + refferalBonus);
                            double cashBonus = details.getDouble("cash_bonus");
                            UserSession2.getInstance().setCashBonus("" + cashBonus);
                            double winningAmount = details.getDouble("cash_winning");
                            UserSession2.getInstance().setCashWinning("" + winningAmount);
                            String sessionKey = details.getString("session_key");
                            // The session key is written both through the static setter and on the
                            // shared instance.
                            UserSession2.setSessionKey(sessionKey);
                            UserSession2.getInstance().setSessionKey(sessionKey);
                            goToMain();
                            return;
                        } else {
                            // A typed login whose status is neither 200 nor 302 ends here, with
                            // the server's msg in a dialog.
                            showErrorDialog(LoginActivity.this, msg);
                            return;
                        }

                    }

                    // Only the two OTP branches reach this line, because the other branches return
                    // first.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * When the caller passed "startMain", this returns RESULT_OK and finishes, leaving navigation
     * to the caller. Otherwise it opens MainActivity with the task cleared, so back does not
     * return to the login screen.
     */
    void goToMain() {
        Intent intent;
        if (launchIntent.hasExtra("startMain")) {
            setResult(RESULT_OK);
            finish();
            return;
        } else {
            intent = new Intent(LoginActivity.this, MainActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Signs out only while the client reports connected; the sign-out result is received and
     * ignored.
     */
    public void signOutGoogle() {
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is used for OtpActivity, ForgotPasswordActivity and RegisterActivity, so
        // RESULT_OK from any of them logs the user in. Code 1 with another result skips the 9001
        // check and falls through to callbackManager.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            goToMain();
        } else if (requestCode == 9001) {
            // The photo URL is read but image stays "", so Google logins always send an empty
            // photo_url. The email is stored in username so the catch branch can retry with it.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                String name = "";
                String image = "";
                try {
                    GoogleSignInAccount signInAccount = result.getSignInAccount();
                    String email = signInAccount.getEmail();
                    name = signInAccount.getDisplayName();
                    signInAccount.getPhotoUrl();
                    Toast.makeText(getApplicationContext(), "Login with \n" + email, Toast.LENGTH_SHORT).show();
                    this.username = email;
                    loginSocial(name, email, "GOOGLE", image);
                } catch (Exception e) {
                    // username starts as "" and only becomes null if the provider returned a null
                    // email, so this branch usually retries loginSocial. An empty value then ends
                    // in the username error.
                    if (this.username != null) {
                        Toast.makeText(getApplicationContext(), "Login with \n" + this.username, Toast.LENGTH_SHORT).show();
                        loginSocial(name, this.username, "GOOGLE", image);
                    } else
                        Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Status status = result.getStatus();
                // 12501: sign-in cancelled by the user
                if (status.getStatusCode() == 12501)
                    return;
                else
                    Toast.makeText(getApplicationContext(), "Google Sign in Error " + resultCode, Toast.LENGTH_SHORT).show();
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // The intent is only filled by the forgot-password and register cases.
        Intent intent = null;

        switch (view.getId()) {
            case R.id.login_btn_password_status:
                if (passwordVisible) {
                    passwordToggle.setBackgroundResource(R.drawable.ic_custom_show);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;

                } else {
                    passwordToggle.setBackgroundResource(R.drawable.ic_custom_hide);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;

                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            case R.id.login_tv_forgetpassword:
                intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                // The current username text is passed as "mobile" whether the screen is in mobile
                // or email mode.
                intent.putExtra("mobile", usernameEdit.getText().toString());
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.login_btn_google:
                startGoogleSignIn();
                break;

            case R.id.login_btn_login:
                loginWithOtp();
                break;

            case R.id.button_facebook:
                performFacebookLogin();
                break;

            case R.id.ll_regiter_now:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }

    }

    /**
     * Runs each time the activity leaves the foreground, so both provider sessions end then. The
     * app's own login data in UserSession2 is not touched by these calls.
     */
    @Override
    protected void onStop() {
        super.onStop();
        signOutGoogle();
        signOutFacebook();
    }
}
