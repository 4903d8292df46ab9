/*
 * Fills six one-digit boxes from an incoming SMS that carries a six-digit code. The boxes live in
 * static fields set by setOtpFields, so a receiver instance created by the system still sees boxes
 * registered through another instance. Until they are set, messages are ignored.
 */
package com.zalrelin.play11.broadCastReciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTP_Receiver extends BroadcastReceiver {

    private static EditText otpField1, otpField2, otpField3, otpField4, otpField5, otpField6;

    public void setOtpFields(EditText otp1, EditText otp2, EditText otp3, EditText otp4,
                             EditText otp5, EditText otp6) {
        OTP_Receiver.otpField1 = otp1;
        OTP_Receiver.otpField2 = otp2;
        OTP_Receiver.otpField3 = otp3;
        OTP_Receiver.otpField4 = otp4;
        OTP_Receiver.otpField5 = otp5;
        OTP_Receiver.otpField6 = otp6;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The code is the first 6 digits standing alone in the text; each box takes one digit.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            // The word boundaries keep longer digit runs from matching. "Code 482913 is valid"
            // yields 482913, while "1234567" yields nothing.
            Matcher code = Pattern.compile("\\b\\d{6}\\b").matcher(message.getMessageBody());
            if (code.find() && otpField1 != null) {
                String otp = code.group();
                otpField1.setText(otp.substring(0, 1));
                otpField2.setText(otp.substring(1, 2));
                otpField3.setText(otp.substring(2, 3));
                otpField4.setText(otp.substring(3, 4));
                otpField5.setText(otp.substring(4, 5));
                otpField6.setText(otp.substring(5, 6));
                // Stops at the first message part that holds a code, so later parts cannot
                // overwrite the boxes.
                return;
            }
        }
    }
}
