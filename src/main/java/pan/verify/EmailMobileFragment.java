/*
 * Shows the email, phone and paytmPhoneEdit rows of the verification screen, prefilled from
 * UserSession2 and styled by the matching statuses in the UserProfile held by VerifyActivity. A
 * row whose status is empty or not SUCCESS (case-insensitive) shows its verify button and hides
 * its status text; a verified row does the reverse and becomes read-only. Tapping a verify button
 * validates the entry and opens OtpActivity for result with code 1001, passing the value, a type
 * of EMAIL, PHONE or PAYTM, and an origin tag.
 */
package pan.verify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.OtpActivity;
import com.zalrelin.play11.activity.VerifyActivity;

import app.util.AppUtils2;

import model.UserProfile;
import model.UserSession2;

public class EmailMobileFragment
        extends Fragment
        implements View.OnClickListener
{

    private EditText emailEdit, phoneEdit, paytmPhoneEdit;
    private TextView emailStatusText, phoneStatusText, paytmStatusText;
    private UserProfile verifyData;
    /**
     * Controls whether paytmPhoneEdit is tied to the session phone; its listener is set at the end
     * of onViewCreated.
     */
    CheckBox setDefaultCheckBox;

    private Button emailVerifyButton, phoneVerifyButton, paytmVerifyButton;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        return inflater.inflate(
                R.layout.fragment_email_and_mobile, container,
                false
        );
    }

    @Override
    public void onViewCreated(
            View view, Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        verifyData = ((VerifyActivity) getActivity()).verificationData;
        emailEdit = view.findViewById(R.id.verify_ed_email);
        // Email comes from the session and is never editable here; only its verify button reacts
        // to the user.
        emailEdit.setText("" + UserSession2.getInstance().getEmail());
        emailEdit.setFocusable(false);
        emailEdit.setEnabled(false);

        emailStatusText = view.findViewById(R.id.verify_tv_email_status);
        emailVerifyButton = view.findViewById(R.id.verify_btn_email_status);
        emailVerifyButton.setOnClickListener(this);

        phoneEdit = view.findViewById(R.id.verify_ed_phone);
        phoneEdit.setText("" + UserSession2.getInstance().getPhone());

        phoneStatusText = view.findViewById(R.id.verify_tv_mobile_status);
        phoneVerifyButton = view.findViewById(R.id.verify_btn_mobile_status);
        phoneVerifyButton.setOnClickListener(this);

        setDefaultCheckBox = view.findViewById(R.id.set_default);

        paytmPhoneEdit = view.findViewById(R.id.verify_ed_paytm_phone);
        paytmPhoneEdit.setText("" + UserSession2.getInstance().getPhone());

        paytmStatusText = view.findViewById(R.id.verify_tv_mobile_paytm_status);
        paytmVerifyButton = view.findViewById(R.id.verify_btn_mobile_paytm_status);
        paytmVerifyButton.setOnClickListener(this);

        // set visibility
        if (TextUtils.isEmpty(verifyData.getEmailStatus()) || !verifyData.getEmailStatus().equalsIgnoreCase(
                "SUCCESS"))
        {
            // Reached when the email status is empty or anything but SUCCESS: the verify button
            // gets the verify_button_xml background and the status text is hidden.
            emailVerifyButton.setVisibility(View.VISIBLE);
            emailVerifyButton.setBackground(
                    ContextCompat.getDrawable(
                            getActivity(),
                            R.drawable.verify_button_xml
                    )
            );
            emailStatusText.setVisibility(View.GONE);
            emailStatusText.setTextColor(getResources().getColor(R.color.red));
        } else {
            emailVerifyButton.setVisibility(View.GONE);
            emailVerifyButton.setBackground(
                    ContextCompat.getDrawable(
                            getActivity(),
                            R.drawable.copy_layout
                    )
            );
            emailStatusText.setVisibility(View.VISIBLE);
            emailStatusText.setTextColor(getResources().getColor(R.color.green));
        }

        if (TextUtils.isEmpty(verifyData.getPhoneStatus()) || !verifyData.getPhoneStatus().equalsIgnoreCase(
                "SUCCESS"))
        {
            // An unverified phone stays editable so the number can be changed before an OTP is
            // requested.
            phoneEdit.setFocusable(true);
            phoneEdit.setEnabled(true);
            // show verification button
            phoneStatusText.setVisibility(View.GONE);
            phoneVerifyButton.setVisibility(View.VISIBLE);
            phoneStatusText.setTextColor(getResources().getColor(R.color.red));
        } else {
            phoneEdit.setFocusable(false);
            phoneEdit.setEnabled(false);
            // hide verification button
            phoneVerifyButton.setVisibility(View.GONE);
            phoneStatusText.setVisibility(View.VISIBLE);
            phoneStatusText.setTextColor(getResources().getColor(R.color.green));
        }

        if (TextUtils.isEmpty(verifyData.getPaytmStatus()) || !verifyData.getPaytmStatus().equalsIgnoreCase(
                "SUCCESS"))
        {
            // Unverified: the checkbox stays usable and the field keeps the session phone set
            // above.
            setDefaultCheckBox.setEnabled(true);
            paytmVerifyButton.setVisibility(View.VISIBLE);
            paytmStatusText.setVisibility(View.GONE);
            paytmStatusText.setTextColor(getResources().getColor(R.color.red));
        } else {
            paytmPhoneEdit.setFocusable(false);
            paytmPhoneEdit.setEnabled(false);
            setDefaultCheckBox.setEnabled(false);
            // Verified with a number different from the session phone: the checkbox is hidden and
            // the field shows the stored number. With the same number, the checkbox stays visible
            // but disabled and the field keeps the session phone.
            if (!verifyData.getPaytmPhone().equalsIgnoreCase(UserSession2.getInstance().getPhone()))
            {
                setDefaultCheckBox.setVisibility(View.GONE);
                paytmPhoneEdit.setText(verifyData.getPaytmPhone());
            }
            paytmVerifyButton.setVisibility(View.GONE);
            paytmStatusText.setVisibility(View.VISIBLE);
            paytmStatusText.setTextColor(getResources().getColor(R.color.green));
        }

        // Checking copies the session phone into paytmPhoneEdit and disables it; unchecking
        // empties it and re-enables it so a different number can be typed.
        setDefaultCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView,
                            boolean isChecked
                    ) {
                        if (isChecked) {
                            paytmPhoneEdit.setText("" + UserSession2.getInstance().getPhone());
                            paytmPhoneEdit.setEnabled(false);
                        } else {
                            paytmPhoneEdit.setText("");
                            paytmPhoneEdit.setEnabled(true);
                        }
                    }
                }
        );
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        String phone;
        switch (v.getId()) {
            case R.id.verify_btn_email_status:
                // Email is checked with AppUtils2.isValidEmail; a failure shows a snackbar and
                // returns before any intent is started.
                String email = emailEdit.getText().toString();
                if (AppUtils2.isValidEmail(email)) {
                    intent = new Intent(getActivity(), OtpActivity.class);
                    // The value goes under the phone extra even for email; only the type extra
                    // distinguishes EMAIL from PHONE or PAYTM here.
                    intent.putExtra("phone", email);
                    intent.putExtra("type", "EMAIL");
                } else {
                    AppUtils2.showSnackbar(v, getResources().getString(R.string.error_email_empty_email));
                    return;
                }
                break;

            case R.id.verify_btn_mobile_status:
                phone = phoneEdit.getText().toString();
                // Only length is checked: 10 or more characters pass, so 9876543210 goes on while
                // 987654321 gets a snackbar; this code does not check for digits.
                if (phone.length() < 10) {
                    AppUtils2.showSnackbar(v, getResources().getString(R.string.error_mobile));
                    return;
                } else {
                    intent = new Intent(getActivity(), OtpActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("type", "PHONE");
                }
                break;
            case R.id.verify_btn_mobile_paytm_status:
                // Uses whatever paytmPhoneEdit holds, so after unchecking the checkbox, which
                // clears the field, the length check fails until a number is typed.
                phone = paytmPhoneEdit.getText().toString();
                if (phone.length() < 10) {
                    AppUtils2.showSnackbar(v, getResources().getString(R.string.error_mobile));
                    return;
                } else {
                    intent = new Intent(getActivity(), OtpActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("type", "PAYTM");
                }

                break;
            // Any other view returns here, so intent is always assigned before the shared code
            // below runs.
            default:
                return;
        }

        // Every branch that reaches here adds the same origin tag and request code 1001, then
        // slides the new screen in from the right.
        intent.putExtra("from", "EmailAndMobileFragment");
        startActivityForResult(intent, 1001);
        getActivity().overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
        );
    }

}
