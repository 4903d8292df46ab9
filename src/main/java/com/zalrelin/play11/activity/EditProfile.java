/*
 * Edits the signed-in user's profile: onCreate fills the form from UserSession2, the user changes
 * fields, gender, birth date, state and city, and validateAndSubmit posts the form and writes the
 * values back into the session on success. State and city are picked from a SliderFragment in a
 * right-side drawer, or from the state spinner, and both paths write the shared stateId field that
 * is submitted. The state and city lists are the shared AppConstants.states and
 * AppConstants.cities, and loadCities refills the city list after each state pick. onCreate must
 * bind every view before applyProfileSelections runs and before loadVerificationDetails starts,
 * because the verification reply locks the email and mobile fields.
 */
package com.zalrelin.play11.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import app.adapter.StateSpinnerAdapter;
import app.fragment.SliderFragment;

import app.util.ApiRequest2;
import app.util.AppConstants;
import app.util.AppUtils2;

import com.zalrelin.play11.R;

import model.City;
import model.StateItem;
import model.UserSession2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity implements View.OnClickListener, SliderFragment.ItemClickListener, SliderFragment.SearchListener, ApiRequest2.ResponseListener {
    private LinearLayout changePasswordLayout;
    private RelativeLayout backLayout;
    private EditText nameInput;
    private EditText emailInput;
    private EditText mobileInput;
    private EditText dobInput;
    private Spinner stateSpinner;
    private EditText addressInput;
    private EditText pincodeInput;
    private EditText cityInput;
    private EditText stateInput;
    private Button submitButton;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    private DrawerLayout drawerLayout;
    String requestParams;
    final String TAG = "EditProfile";
    /**
     * Server id of the chosen state. It is parsed from the session in onCreate, then set by the
     * spinner or a state slider row, and sent as the state parameter. It stays 0 when the session
     * value is not a number.
     */
    private int stateId;
    private int cityId;
    private String searchText = "";
    /**
     * Null until a saved gender is applied or a gender layout is tapped; validateAndSubmit refuses
     * to submit while it is null or empty.
     */
    private String gender;
    private TextView femaleText, maleText;

    StateSpinnerAdapter stateAdapter;

    /**
     * onCreate replaces this with the shared AppConstants.states list, so the spinner adapter and
     * the state slider read the same entries.
     */
    ArrayList<StateItem> states = new ArrayList<>();

    /**
     * Fetch user verification details
     */
    private void loadVerificationDetails() {
        String uri = "https://203.0.113.10/api/get_user_verification_details.php";
        String params = "user_id=" + UserSession2.getInstance().getUserId();
        // Request code 1 is the value onResponse checks, and this activity is the listener. The
        // other requests in this class use their own anonymous listeners.
        ApiRequest2 verificationRequest = new ApiRequest2(this, uri, 1, params, true, this);
        verificationRequest.execute();
    }

    /**
     * Received the response
     */
    @Override
    public void onResponse(JSONObject jsonObject, int responseCode) {
        // Ignores any other request code and a null body.
        if (responseCode == 1 && jsonObject != null) {
            try {
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("200")) {
                    JSONObject details = jsonObject.getJSONObject("verification_details");
                    if (details != null) {
                        // Skips an empty or near-empty object such as "{}", which is two
                        // characters long.
                        if (details.toString().length() > 5) {
                            String is_verify_email = details.getString("is_verify_email");
                            String is_verify_mobile = details.getString("is_verify_mobile");
                            String is_verify_pan_card = details.getString("is_verify_pan");

                            // A field whose value is verified ("SUCCESS", any case) is made
                            // non-focusable so it can no longer be edited; unverified fields stay
                            // editable.
                            if (is_verify_email.equalsIgnoreCase("SUCCESS")) {
                                emailInput.setFocusable(false);
                            }
                            if (is_verify_mobile.equalsIgnoreCase("SUCCESS")) {
                                mobileInput.setFocusable(false);
                            }

                        }
                    }
                } else {
                    String message = jsonObject.getString("msg");
                    Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception exception) {
                // A missing key makes getString or getJSONObject throw; the exception lands here
                // and is only logged.
                AppUtils2.logDebug(TAG, ":::::exception" + exception.getMessage());
            }
        }
    }

    /**
     * Searching
     */
    @Override
    public void onSearch(String name, int id) {
    }

    /**
     * Fetch cities for selected state
     */
    private void loadCities(String state) {
        String param = "api_key=" + UserSession2.getSessionKey() + "&state_id=" + state;
        ApiRequest2 cityRequest = new ApiRequest2(this,
                "https://203.0.113.10/api/get_city.php",
                0, param, true, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try {
                    if (response != null) {
                        if (response.getString("status").equalsIgnoreCase("200")) {
                            // The shared city list is cleared only on a "200" status, so a failed
                            // request keeps the previous cities. The city slider opened in onClick
                            // reads this list.
                            AppConstants.cities.clear();
                            JSONArray cities = response.getJSONArray("city");
                            JSONObject city = null;
                            for (int i = 0; i < cities.length(); i++) {
                                city = cities.getJSONObject(i);
                                int cityId = city.getInt("id");
                                String cityName = city.getString("city");
                                String stateId = city.getString("state_id");
                                City city1 = new City(cityId, cityName, stateId);
                                AppConstants.cities.add(city1);
                            }

                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        cityRequest.execute();
    }

    /**
     * Showing the date in form of EditText field
     */
    private void showDatePicker(int year, int day, int month) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The parameters arrive in the order year, day, month with a 1-based month, so the
            // month is passed as month - 1 to the zero-based DatePickerDialog.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Adds 1 back to the zero-based month, so picking the 5th of July writes
                    // "5/7/<year>", the d/m/y form that the birth-date parser in onClick reads
                    // back.
                    dobInput.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                }
            }, year, month - 1, day);
            // The latest selectable birth date is today minus 18 years. The second add moves the
            // same calendar another 100 years back, so the earliest date is today minus 118 years.
            calendar.add(Calendar.YEAR, -18);
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            calendar.add(Calendar.YEAR, -100);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            datePickerDialog.show();
        } catch (Exception Ex) {
        }
    }

    /**
     * Apply User selections at intital state.
     */
    private void applyProfileSelections() {
        // An empty saved gender is stored as "" and leaves the gender field null. Neither layout
        // is highlighted, and submit asks for a gender.
        if (TextUtils.isEmpty(UserSession2.getInstance().getGender())) {
            UserSession2.getInstance().setGender("");
        } else {
            if (UserSession2.getInstance().getGender().equalsIgnoreCase("male")) {
                maleLayout.setBackgroundResource(R.drawable.gender_layout);
                gender = "Male";
                maleText.setTextColor(Color.parseColor("#000000"));
                femaleLayout.setBackgroundResource(R.drawable.unseleted_layout);
                femaleText.setTextColor(Color.parseColor("#B2B8C5"));
            } else if (UserSession2.getInstance().getGender().equalsIgnoreCase("female")) {
                femaleLayout.setBackgroundResource(R.drawable.gender_layout);
                gender = "female";
                femaleText.setTextColor(Color.parseColor("#000000"));
                maleText.setTextColor(Color.parseColor("#B2B8C5"));
                maleLayout.setBackgroundResource(R.drawable.unseleted_layout);
            } else {
                maleLayout.setBackgroundResource(R.drawable.unseleted_layout);
                femaleLayout.setBackgroundResource(R.drawable.unseleted_layout);
                femaleText.setTextColor(Color.parseColor("#B2B8C5"));
                maleText.setTextColor(Color.parseColor("#B2B8C5"));
            }
        }

        // Selects the spinner row whose StateItem id equals stateId. With no match, the spinner
        // keeps its current row.
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).getId() == stateId) {
                stateSpinner.setSelection(i);
            }
            stateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Submitting Edit-Profile
     */
    private void validateAndSubmit() {
        String name = nameInput.getText().toString().trim();
        String contact = mobileInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String dob = dobInput.getText().toString().trim();
        String address = addressInput.getText().toString().trim();
        String pinCode = pincodeInput.getText().toString().trim();

        EditText error = null;
        int strRes = -1;
        // Checks run in order and only the first failure is reported: name, mobile (at least 10
        // characters), email format, gender, then birth date. Address and pincode are not checked.
        if (name == null || name.length() < 1) {
            error = nameInput;
            strRes = R.string.error_name;
        } else if (contact == null || contact.length() < 10) {
            error = mobileInput;
            strRes = R.string.error_mobile;
        } else if (email == null || !AppUtils2.isValidEmail(email)) {
            error = emailInput;
            strRes = R.string.error_email_empty_email;
        } else if (gender == null || gender.length() < 1) {
            // Gender has no EditText to carry an error, so it shows a toast and returns before any
            // request is built.
            Toast.makeText(this, "Need to select any gender", Toast.LENGTH_SHORT).show();
            return;
        } else if (dob == null || dob.length() < 1) {
            error = dobInput;
            strRes = R.string.error_dob;
        }

        if (error != null) {
            // strRes is set in every branch that sets error, so it is never -1 here.
            error.setError(getString(strRes));
        } else {
            // Name, email, address, city and pincode are URI-encoded; phone, gender, dob and
            // stateId are appended as they are. For example, the name "Ana Ray" becomes
            // name=Ana%20Ray.
            requestParams = "user_id=" + UserSession2.getInstance().getUserId() +
                    "&name=" + Uri.encode(name) +
                    "&phone=" + contact +
                    "&gender=" + gender +
                    "&dob=" + dobInput.getText().toString() +
                    "&state=" + stateId +
                    "&email=" + Uri.encode(email) + "&address=" + Uri.encode(address) +
                    "&city=" + Uri.encode(cityInput.getText().toString()) + "&pincode=" + Uri.encode(pinCode);
            ApiRequest2 request = new ApiRequest2(this,
                    "https://203.0.113.10/api/update_profile.php",
                    0, requestParams, true, new ApiRequest2.ResponseListener() {
                @Override
                public void onResponse(JSONObject object, int statusCode) {
                    if (object != null) {
                        try {
                            String status = object.getString("status");
                            String message = object.getString("msg");
                            // Only a "200" status updates the session. Name, email, phone and
                            // pincode use the values captured at submit time, while dob, state,
                            // city and address are read from the fields when the reply arrives.
                            // The server message is shown either way.
                            if (status.equalsIgnoreCase("200")) {
                                UserSession2.getInstance().setName(name);
                                UserSession2.getInstance().setEmail(email);
                                UserSession2.getInstance().setPhone(contact);
                                UserSession2.getInstance().setDob(dobInput.getText().toString());
                                UserSession2.getInstance().setState(stateInput.getText().toString());
                                UserSession2.getInstance().setStateId(stateId + "");
                                UserSession2.getInstance().setCity(cityInput.getText().toString());
                                UserSession2.getInstance().setAddress(addressInput.getText().toString());
                                UserSession2.getInstance().setGender(gender);
                                UserSession2.getInstance().setPincode(pinCode);
                            }
                            Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                        } catch (Exception exception) {
                            // A missing status or msg key lands here, so no toast is shown.
                            exception.printStackTrace();
                        }
                    }
                }
            });
            request.execute();
        }
    }

    /**
     * List header clicks and listener States / City
     */
    @Override
    public void onItemClick(View view, List list, int position, int id) {

        // Binds one row of the slider list. The id is the view id passed to SliderFragment.show in
        // onClick, and it tells whether the list holds StateItem or City entries.
        TextView text = (TextView) view.findViewById(R.id.spinner_item);
        View.OnClickListener listener;
        switch (id) {
            case R.id.view_profile_ed_state:
                StateItem stateItem = (StateItem) list.get(position);
                text.setText(stateItem.getName());
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stateInput.setText(stateItem.getName());
                        stateId = stateItem.getId();
                        // Picking a state clears the city text and reloads AppConstants.cities for
                        // that state, so the next city slider shows the new state's cities.
                        cityInput.getText().clear();
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                        loadCities(stateItem.getId() + "");
                    }
                };
                break;
            case R.id.view_profile_ed_city:
                City city = (City) list.get(position);
                text.setText(city.getName());
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cityInput.setText(city.getName());
                        cityId = city.getId();
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                };
                break;
            default:
                // An unknown id leaves the row without a click listener.
                return;
        }
        text.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // Every click re-registers this activity as the item listener of the SliderFragment
        // instance before any slider is shown.
        SliderFragment sliderFragment = SliderFragment.getInstance();
        sliderFragment.setItemClickListener(this);
        int id = view.getId();

        switch (id) {
            case R.id.view_profile_btn_update_submit:
                validateAndSubmit();
                break;
            case R.id.view_profile_ed_dob:
                int day = 1;
                int month = 1;
                int year = 1990;
                // Parses a d/m/y text. For example, "5/7/1995" gives day 5, month 7 and year 1995.
                // Empty text, the literal "null" or any other form keeps the defaults below.
                if (!dobInput.getText().toString().equalsIgnoreCase("null") && dobInput.getText().toString().matches("\\d+/\\d+/\\d+")) {
                    String d = dobInput.getText().toString();
                    String dd = d.substring(0, d.indexOf("/"));
                    String mm = d.substring(d.indexOf("/") + 1, d.lastIndexOf("/"));
                    String yy = d.substring(d.lastIndexOf("/") + 1);
                    day = Integer.parseInt(dd);
                    month = Integer.parseInt(mm);
                    year = Integer.parseInt(yy);
                }
                // Without a readable date, the picker opens on 1/1/1990.
                showDatePicker(year, day, month);
                return;
            case R.id.view_profile_ed_city:
                // Shows whatever AppConstants.cities currently holds, which is the list last
                // filled by loadCities.
                SliderFragment.getInstance().show(AppConstants.cities, id, this);
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.view_profile_rb_male:
                maleLayout.setBackgroundResource(R.drawable.gender_layout);
                femaleLayout.setBackgroundResource(R.drawable.unseleted_layout);
                // Stores the value sent as the gender parameter and moves the highlight to the
                // male layout.
                gender = "MALE";
                femaleText.setTextColor(Color.parseColor("#B2B8C5"));
                maleText.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.view_profile_rb_female:
                gender = "FEMALE";
                femaleLayout.setBackgroundResource(R.drawable.gender_layout);
                maleLayout.setBackgroundResource(R.drawable.unseleted_layout);
                femaleText.setTextColor(Color.parseColor("#000000"));
                maleText.setTextColor(Color.parseColor("#B2B8C5"));
                break;
            case R.id.view_profile_ed_state:
                SliderFragment.getInstance().show(AppConstants.states, id, this);
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        changePasswordLayout = findViewById(R.id.changePassword);
        Toolbar toolbar = findViewById(R.id.toolbar);
        backLayout = findViewById(R.id.img_back);
        femaleText = findViewById(R.id.femaleText);
        maleText = findViewById(R.id.maleText);
        stateSpinner = findViewById(R.id.stateSpinner);

        // Uses the shared list itself, so changes to AppConstants.states show in the spinner after
        // notifyDataSetChanged.
        states = AppConstants.states;
        stateAdapter = new StateSpinnerAdapter(getApplicationContext(), states);
        stateSpinner.setPrompt("Select State");
        stateSpinner.setAdapter(stateAdapter);
        stateAdapter.notifyDataSetChanged();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfile.this, ChangePasswordActivity.class);
                intent.putExtra("from", "Edit");
                startActivity(intent);
            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Row 0 is treated as a prompt: it only shows a toast and leaves stateId
                // unchanged. Other rows read the id from the row's R.id.Id TextView, and
                // non-numeric text is caught and leaves stateId as it was.
                if (position == 0) {
                    Toast.makeText(getApplicationContext(), "Select State", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        TextView textView = (TextView) v.findViewById(R.id.Id);
                        stateId = Integer.valueOf(textView.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        nameInput = (EditText) findViewById(R.id.view_profile_ed_name);
        nameInput.setText(UserSession2.getInstance().getName());
        emailInput = (EditText) findViewById(R.id.view_profile_ed_email);
        emailInput.setText(UserSession2.getInstance().getEmail());
        mobileInput = (EditText) findViewById(R.id.view_profile_ed_mobile);
        mobileInput.setText(UserSession2.getInstance().getPhone());


        dobInput = (EditText) findViewById(R.id.view_profile_ed_dob);
        dobInput.setText(UserSession2.getInstance().getDob());
        // Tapping the birth-date field goes to onClick, which opens the date picker.
        dobInput.setOnClickListener(this);

        try {
            // A non-numeric session value is caught and leaves stateId at its default 0.
            stateId = Integer.valueOf(UserSession2.getInstance().getStateId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        addressInput = (EditText) findViewById(R.id.view_profile_ed_address);
        addressInput.setText(UserSession2.getInstance().getAddress());

        pincodeInput = (EditText) findViewById(R.id.view_profile_ed_pincode);
        pincodeInput.setText(UserSession2.getInstance().getPincode());

        cityInput = (EditText) findViewById(R.id.view_profile_ed_city);
        // The literal text "null" is treated as no city and cleared in both the session and the
        // field.
        if (UserSession2.getInstance().getCity().equalsIgnoreCase("null")) {
            UserSession2.getInstance().setCity("");
        }
        cityInput.setText(UserSession2.getInstance().getCity());

        cityInput.setOnClickListener(this);

        stateInput = (EditText) findViewById(R.id.view_profile_ed_state);
        // The literal "null" state also clears the stored state id in the session; the stateId
        // field was already parsed above.
        if (UserSession2.getInstance().getState().equalsIgnoreCase("null")) {
            UserSession2.getInstance().setState("");
            UserSession2.getInstance().setStateId("");
        }
        stateInput.setText(UserSession2.getInstance().getState());
        stateInput.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.view_profile_btn_update_submit);
        submitButton.setOnClickListener(this);

        maleLayout = (LinearLayout) findViewById(R.id.view_profile_rb_male);
        maleLayout.setOnClickListener(this);
        femaleLayout = (LinearLayout) findViewById(R.id.view_profile_rb_female);
        femaleLayout.setOnClickListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Hosts the slider in R.id.frame inside the drawer, and the slider calls back into
        // onItemClick.
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.frame, new SliderFragment());
        fragmentManager.commit();

        // Must run after the gender layouts, texts and stateAdapter are assigned, since it styles
        // them and selects a spinner row.
        applyProfileSelections();
        //load user verification details
        loadVerificationDetails();
    }
}
