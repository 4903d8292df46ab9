/*
 * Shows the outcome of a payment gateway response passed in the "RESPONSE" extra, after first
 * reporting that outcome to the server. onCreate splits the pipe-separated string and sends the
 * transaction id, user id, amount, message and a SUCCESS/FAILED status through ApiRequest2 with
 * request id 0. The activity is also the listener for that request. Only a server reply with
 * status "200" fills the image and texts, using the same saved fields; any other status toasts the
 * server's msg, and the continue button just closes the screen.
 */
package com.zalrelin.play11.avantgadresdkexamples;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelin.play11.R;

import base.BaseActivity2;

import app.util.ApiRequest2;

import model.UserSession2;

import org.json.JSONObject;

public class ResponseActivity extends BaseActivity2 implements ApiRequest2.ResponseListener {

    private ImageView statusImage;
    private TextView statusText, messageText;
    private Button continueButton;

    // Pipe-separated payment gateway response fields
    private String[] responseParts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // split takes a regex, so the pipe is escaped. The fields are then read by fixed position:
        // 3 is the amount, 8 the transaction id, 10 the gateway status and 12 the message.
        responseParts = getIntent().getStringExtra("RESPONSE").split("\\|");

        statusImage = findViewById(R.id.pg_response_img);
        statusText = findViewById(R.id.pg_response_tv_staus);

        messageText = findViewById(R.id.pg_response_tv_message);

        continueButton = findViewById(R.id.pg_response_btn_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The status is SUCCESS only when field 10 equals "Successful" ignoring case, so
        // "SUCCESSFUL" gives SUCCESS, while "Pending" gives FAILED.
        String parameters = "txn_id=" + "" + responseParts[8] +
                "&user_id=" + UserSession2.getInstance().getUserId() +
                "&amount=" + "" + responseParts[3] +
                "&message=" + "" + responseParts[12] +
                "&status=" + (responseParts[10].equalsIgnoreCase("Successful") ? "SUCCESS" : "FAILED");
        new ApiRequest2(this, "https://203.0.113.10/api/add_cash_v1.php", 0, parameters, true, this).execute();
    }


    @Override
    public void onResponse(JSONObject response, int requestId) {
        if (requestId == 0 && response != null) {
            try {
                if (response.getString("status").equalsIgnoreCase("200")) {

                    // The server's 200 only means the report was accepted. Which screen is shown
                    // still depends on the gateway's own status field.
                    if (responseParts[10].equalsIgnoreCase("Successful")) {
                        statusImage.setBackgroundResource(R.drawable.success);
                        statusText.setText("Payment Success");
                        messageText.setText("Your payment of Rs. " + responseParts[3] + " is successfully added to your add cash wallet.");
                    } else {
                        statusImage.setBackgroundResource(R.drawable.info);
                        statusText.setText("Payment Failed");
                        messageText.setText("" + responseParts[12]);
                    }

                } else {
                    String msg = response.getString("msg");
                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
            }
        }
    }
}
