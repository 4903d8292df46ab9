package com.zalrelin.play11.broadCastReciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.widget.EditText;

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

        Telephony.Sms.Intents.getMessagesFromIntent(intent);

    }
}
