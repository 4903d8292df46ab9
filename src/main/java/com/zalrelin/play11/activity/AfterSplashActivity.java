/*
 * Shows the sign-in choice screen and turns a Google or Facebook sign-in into a login call to the
 * app's server. Email and mobile login and registration open other activities with request code 1,
 * and the Google picker uses 9001. Facebook results are passed on through the CallbackManager.
 * Social logins send their details through loginWithSocial, and the server's JSON answer comes
 * back in onResponse. That answer either fills UserSession2 and leaves for MainActivity, or opens
 * OtpActivity with request code 2. Invite and deep-link flags read in onCreate are held in fields
 * and forwarded when a login result returns.
 */
package com.zalrelin.play11.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.zalrelin.play11.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;

import app.util.ApiRequest2;
import app.util.AppUtils2;

import model.UserSession2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the two social image buttons and as the response listener for
 * the ApiRequest2 login call.
 */
public class AfterSplashActivity extends Activity implements View.OnClickListener, ApiRequest2.ResponseListener {

    Button loginButton, loginWithMobileButton;
    TextView registerView;
    private CallbackManager callbackManager;
    private LoginButton facebookLoginButton;
    private GoogleApiClient googleApiClient;
    private ProfileTracker profileTracker;
    /**
     * Read once in onCreate and sent as the fcm_id parameter of every social login.
     */
    private String fcmToken;
    /**
     * An empty string means no invite code, so nothing is forwarded to MainActivity.
     */
    private String inviteCode = "";
    /**
     * Copied from the launching intent and passed on to MainActivity only after a request-code-1
     * result.
     */
    boolean isAddCash = false, isReferNow = false;
    LinearLayout enterCodeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_splash);
        loginButton = (Button) findViewById(R.id.login);
        loginWithMobileButton = (Button) findViewById(R.id.login_with_mobile);
        registerView = (TextView) findViewById(R.id.register);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Log the SHA hash of each signing certificate
        try {
            PackageInfo info;
            info = getPackageManager().getPackageInfo(
                    "com.zalrelin.play11",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // The digest of each certificate is Base64-encoded and only logged; a lookup or
                // algorithm failure is logged too and does not stop onCreate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                AppUtils2.logDebug("KeyHash:",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            AppUtils2.logDebug("KeyHash:", e + "");
        }
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        registerView.setPaintFlags(registerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        initFacebookLogin();
        initGoogleSignIn();
        // Each extra is removed from the launching intent once copied into its field, so the
        // fields hold the only copy used later.
        if (getIntent().hasExtra("invite_code")) {
            inviteCode = getIntent().getStringExtra("invite_code");
            getIntent().removeExtra("invite_code");
        }
        if (getIntent().hasExtra("isAddCash")) {
            isAddCash = getIntent().getBooleanExtra("isAddCash", false);
            getIntent().removeExtra("isAddCash");
        }
        if (getIntent().hasExtra("isReferNow")) {
            isReferNow = getIntent().getBooleanExtra("isReferNow", false);
            getIntent().removeExtra("isReferNow");
        }
        enterCodeLayout = (LinearLayout) findViewById(R.id.enter_code);
        // Captured after the removals above; goToMain later checks this intent for a startMain
        // extra to decide whether to return a result or start MainActivity.
        startIntent = getIntent();
        // Both login buttons open the same LoginActivity and differ only in the value label; the
        // result returns as request code 1 in onActivityResult.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterSplashActivity.this, LoginActivity.class);
                intent.putExtra("startMain", false);
                intent.putExtra("value", "Login with Email");
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        loginWithMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterSplashActivity.this, LoginActivity.class);
                intent.putExtra("startMain", false);
                intent.putExtra("value", "Login with Mobile Number");
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // Opens registration with enter_code_flag set, sharing request code 1 with the plain
        // register link.
        enterCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterSplashActivity.this, RegisterActivity.class);
                intent.putExtra("enter_code_flag", true);
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterSplashActivity.this, RegisterActivity.class);
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * The visible image button only triggers the hidden SDK LoginButton, which does the real login
     * and asks for public_profile and email read permissions; the profile tracker does nothing on
     * change and is stopped in signOutFacebook.
     */
    private void initFacebookLogin() {
        facebookLoginButton = findViewById(R.id.login_page_btn_facebook);
        ImageView button = findViewById(R.id.button_facebook);
        button.setOnClickListener(this);
        callbackManager = CallbackManager.Factory.create();
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile,
                             Profile currentProfile) {
            }
        };
        profileTracker.startTracking();
        facebookLoginButton.setReadPermissions("public_profile",
                "email");
    }

    /**
     * Any earlier client is disconnected before a new one replaces it. The options request the
     * account email, which loginWithSocial needs.
     */
    private void initGoogleSignIn() {
        ImageView button = findViewById(R.id.login_btn_google);
        button.setOnClickListener(this);
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Simulates a silent tap on the SDK button and then registers facebookCallback; the outcome
     * reaches the callback later through callbackManager in onActivityResult.
     */
    private void loginWithFacebook() {
        facebookLoginButton.setSoundEffectsEnabled(false);
        facebookLoginButton.performClick();
        facebookLoginButton.setPressed(true);
        facebookLoginButton.invalidate();
        facebookLoginButton.registerCallback(callbackManager, facebookCallback);
    }

    /**
     * The empty check reads the email field, not the parameter, so callers assign the field before
     * calling. An empty field only shows the username error toast and sends nothing.
     */
    private void loginWithSocial(String name, String email, String loginBy, String photoUrl) {
        if (this.email.length() < 1) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_username), Toast.LENGTH_SHORT).show();
        } else {
            // Name, email and photo URL are URL-encoded, but loginBy and fcmToken are not; for
            // example, the name "A B" is sent as "&name=A%20B". The password is always sent empty.
            String params = "";
            params += "&name=" + Uri.encode(name);
            params += "&username=" + Uri.encode(email);
            params += "&password=";
            params += "&login_by=" + loginBy;
            params += "&fcm_id=" + fcmToken;
            params += "&app_version=1.15";
            params += "&photo_url=" + Uri.encode(photoUrl);
            // Request code 0 is what onResponse checks before it handles the reply.
            new ApiRequest2(AfterSplashActivity.this, "https://203.0.113.10/api/login.php", 0, params, true, this).execute();
        }
    }

    private void signOutFacebook() {
        // profileTracker is stopped here and only started again by onCreate.
        if (profileTracker != null) profileTracker.stopTracking();
        LoginManager.getInstance().logOut();
    }

    /**
     * Holds the email of the latest social sign-in; loginWithSocial checks it and the 302 branch
     * of onResponse sends it as the phone extra.
     */
    private String email = "";
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {

            // Asks the Graph API for the signed-in user's id, name and email, and builds the large
            // profile picture URL from the id.
            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(
                                JSONObject object,
                                GraphResponse response) {
                            AppUtils2.logDebug("response: ", response + "");
                            String name = "", email = "", imageUrl = "";
                            try {
                                email = "" + object.getString("email");
                                name = "" + object.getString("name");
                                imageUrl = "https://graph.facebook.com/" + object.getString("id").toString() + "/picture?type=large";
                                AfterSplashActivity.this.email = email;
                                loginWithSocial(name, email, "FACEBOOK", imageUrl);
                            } catch (Exception e) {
                                if (email != null) {
                                    AfterSplashActivity.this.email = email;
                                    loginWithSocial(name, email, "FACEBOOK", imageUrl);
                                } else {
                                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            parameters.putString("fields",
                    "id,name,email");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException exception) {
            Toast.makeText(getApplicationContext(), "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_facebook:
                loginWithFacebook();
                break;
            case R.id.login_btn_google:
                startGoogleSignIn();
                break;
        }
    }

    private void startGoogleSignIn() {
        // Opens the Google account picker; its result is handled by the 9001 branch of
        // onActivityResult.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 9001);
    }

    @Override
    public void onResponse(JSONObject object, int requestCode) {
        if (requestCode == 0 && object != null) {
            try {
                String status = object.getString("status");
                String message = object.getString("msg");

                if (status.equalsIgnoreCase("200")) {
                    // Every key is read with a throwing getter. If one is missing, the catch only
                    // prints the stack trace, values stored before it stay in UserSession2, and
                    // goToMain is not reached.
                    JSONObject details = object.getJSONObject("details");
                    String id = details.getString("id");
                    UserSession2.getInstance().setUserId(id);
                    String name = details.getString("name");
                    UserSession2.getInstance().setName(name);
                    String team_name = details.getString("team_name");
                    UserSession2.getInstance().setTeamName(team_name);
                    String isEditTeamName = details.getString("is_edit_team_name");
                    UserSession2.getInstance().setIsEditTeamName(isEditTeamName);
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
                    String state = details.getString("state");
                    String stateId = details.getString("state_id");
                    UserSession2.getInstance().setStateId("" + stateId);
                    UserSession2.getInstance().setState(state);
                    String country = details.getString("country");
                    UserSession2.getInstance().setCountry(country);
                    String photo = details.getString("photo");
                    UserSession2.getInstance().setPhoto(photo);
                    String pincode = details.getString("pincode");
                    UserSession2.getInstance().setPincode(pincode);
                    String referalCode = details.getString("r_id");
                    UserSession2.getInstance().setReferralId(referalCode);
                    String sessionKey = details.getString("session_key");
                    UserSession2.setSessionKey(sessionKey);



                    // Balances are read as doubles and stored as text, so an add_cash of 50 is
                    // saved as "50.0".
                    double AddCash = details.getDouble("add_cash");
                    UserSession2.getInstance().setAddCash(AddCash + "");

                    double ReferralBonus = details.getDouble("referral_bonus");
                    UserSession2.getInstance().setReferralBonus(ReferralBonus + "");

                    double CashBonus = details.getDouble("cash_bonus");
                    UserSession2.getInstance().setCashBonus(CashBonus + "");

                    double CashWinning = details.getDouble("cash_winning");
                    UserSession2.getInstance().setCashWinning(CashWinning + "");

                    goToMain();
                } else if (status.equalsIgnoreCase("302")) {
                    // OtpActivity receives the social email as its phone extra with type PHONE; a
                    // RESULT_OK on request code 2 then calls goToMain.
                    String userId = object.getString("user_id");
                    String username = email;
                    Intent intent = new Intent(this, OtpActivity.class);
                    intent.putExtra("phone", username);
                    intent.putExtra("userId", userId);
                    intent.putExtra("type", "PHONE");
                    intent.putExtra("from", getClass().getSimpleName());
                    startActivityForResult(intent, 2);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    Intent startIntent;

    void goToMain() {
        // With a startMain extra, the caller only gets RESULT_OK and no new screen. Otherwise
        // MainActivity is started with the task cleared, and this activity finishes in both cases.
        if (startIntent.hasExtra("startMain")) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        signOutGoogle();
        signOutFacebook();
    }

    public void signOutGoogle() {
        // Does nothing unless the client is connected; the sign-out result is ignored.
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status aBoolean) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The invite code and flags saved in onCreate are forwarded only when they are set.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (inviteCode.length() > 0) {
                intent.putExtra("invite_code", inviteCode);
            }
            if (isAddCash) {
                intent.putExtra("isAddCash", true);
            }
            if (isReferNow) {
                intent.putExtra("isReferNow", true);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            goToMain();
        } else if (requestCode == 9001) {

            // The result is used without a null check on data.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess()) {
                String email = "", name = "", imageUrl = "";
                try {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    email = acct.getEmail();
                    name = acct.getDisplayName();
                    acct.getId();
                    // An account without a photo makes this throw. Email is already read by then,
                    // so the catch still logs in with an empty imageUrl.
                    imageUrl = acct.getPhotoUrl().toString();
                    AfterSplashActivity.this.email = email;
                    loginWithSocial(name, email, "GOOGLE", imageUrl);
                } catch (Exception e) {
                    if (email != null) {
                        AfterSplashActivity.this.email = email;
                        loginWithSocial(name, email, "GOOGLE", imageUrl);
                    } else {
                        Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // resultCode is shown as a number; a cancelled picker normally gives 0.
                Toast.makeText(getApplicationContext(), "Google Sign in Error " + resultCode, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The Facebook SDK login result reaches facebookCallback only through this call.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }
}
