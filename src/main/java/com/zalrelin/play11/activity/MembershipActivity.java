/*
 * Shows the details of one membership that the list screen passes in as a serialized extra, and
 * handles the reply to a purchase-style request. The banner, name, descriptions, entry count,
 * entry amount and period text are copied from that object into views in onCreate. The "set" extra
 * decides whether the buy button shows. The options menu opens an HTML info dialog built from the
 * membership's defaultContent. A reply under request code 0 either closes the screen with
 * RESULT_OK or shows the server message.
 */
package com.zalrelin.play11.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelin.play11.R;

import base.BaseActivity2;

import app.util.ApiRequest2;
import app.util.AppUtils2;

import model.Membership;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipActivity extends BaseActivity2 implements ApiRequest2.ResponseListener{

    private TextView nameView,descView,discountView,matchesView,fullDescView,entryAmountView,periodView;
    private Button buyButton;
    /**
     * Starts as an empty object so the field is never null, but onCreate replaces it with the
     * object from the "membership" extra.
     */
    private Membership membership = new Membership();
    /**
     * Replaced with a freshly generated id on every tap of the buy button; earlier ids are not
     * kept.
     */
    private String orderId = "";

    @Override
    public void onResponse(JSONObject response, int REQUEST_CODE) {
        // Only replies tagged with request code 0 are handled here; other codes are ignored
        // silently.
        if (REQUEST_CODE == 0 ) {
            try {
                // getString turns a numeric status into text, so both 200 and "200" match; a
                // missing key throws and lands in the catch, with no toast.
                if (response.getString("status").equalsIgnoreCase("200")) {
                    String message = response.getString("msg");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // The launching intent is handed back with RESULT_OK before finish(), so a
                    // caller waiting for a result sees success.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }else {
                    String message = response.getString("msg");
                    Toast.makeText(getApplicationContext(),""+message,Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership;
    }

    public void showInfoDialog(String content) {
        final Dialog dialog = new Dialog(MembershipActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Applied to the activity's window, not the dialog's, so it changes keyboard behaviour for
        // the screen behind the dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent background lets the member_info layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.member_info);
        TextView message = dialog.findViewById(R.id.mesg);
        // API 24 and newer need the mode flag; older versions only have the one-argument form.
        // Prepending "" turns the Spanned into a plain String, so only the text of the markup is
        // shown, without styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            message.setText(""+Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT));
        else
            message.setText(""+Html.fromHtml(content));
        TextView ok = dialog.findViewById(R.id.txtClose);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getIntent().getExtras();
        // Both extras are written by the list screen's row click: "membership" is the tapped
        // Membership, and "set" is its isPurchase value.
        membership = (Membership)mBundle.getSerializable("membership");
        String which = mBundle.getString("set");
        nameView = findViewById(R.id.c_name);
        descView = findViewById(R.id.c_desc);
        buyButton = findViewById(R.id.buyNow);
        entryAmountView = findViewById(R.id.entry_amt);
        matchesView = findViewById(R.id.matches);
        discountView = findViewById(R.id.m_discount_amt);
        fullDescView = findViewById(R.id.full_desc);
        ImageView image = findViewById(R.id.imageView);
        periodView = findViewById(R.id.membership_period);
        // fit() scales the image to the ImageView's measured size; the same banner placeholder
        // shows while loading and on error.
        Picasso.get()
                .load(membership.bannerUrl)
                .error(R.drawable.placeholder_banner)
                .fit().placeholder(R.drawable.placeholder_banner).into(image);
        nameView.setText(membership.name);
        descView.setText(membership.description);
        // These Membership fields are Strings, so setText shows them as text rather than treating
        // them as resource ids.
        matchesView.setText(membership.entryCount);
        fullDescView.setText(membership.fullDescription);
        entryAmountView.setText(membership.entryAmount);
        periodView.setText(membership.entryCountText);
        // The button shows only when "set" equals "0", ignoring case; any other value removes it
        // from the layout.
        buyButton.setVisibility(which.equalsIgnoreCase("0")?View.VISIBLE:View.GONE);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderId = AppUtils2.generateOrderId();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_membership, menu);
        MenuItem item = menu.findItem(R.id.info);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.info){
            // Every membership from one list response carries the same default_content, so the
            // dialog text is the same whichever membership is open.
            showInfoDialog(membership.defaultContent);
        }
        return super.onOptionsItemSelected(item);
    }
}
