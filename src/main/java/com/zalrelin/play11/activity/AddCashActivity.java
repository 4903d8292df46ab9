/*
 * Lets the user choose or type a deposit amount, optionally apply a promo code, pick the Paytm or
 * Cashfree gateway, and pay. On create it reads an optional "amount" extra, fills the preset
 * amount grid, and requests the promo list (request code 2). That response feeds both the offers
 * list and the banner pager. Proceed calls createPaymentOrder, whose reply starts either the Paytm
 * token request and SDK checkout or the Cashfree drop checkout. Both success paths call
 * recordAddCash (request code 0), and a "200" reply to that finishes the activity with RESULT_OK.
 * The watchers, tile clicks and promo clicks share amount, promocode and the selection flags, so
 * each clears stale state left by the others.
 */
package com.zalrelin.play11.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity2;

import app.adapter.BannerSlideAdapter;
import app.adapter.ItemRecyclerAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;
import com.zalrelin.play11.R;
import com.google.android.material.snackbar.Snackbar;

import model.AmountItem;
import model.PromoCode;
import model.UserSession2;

import app.util.ApiRequest2;
import app.util.AppConstants;
import app.util.AppUtils2;
import app.util.KeyboardMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCashActivity extends BaseActivity2 implements View.OnClickListener,
        h9.e_2, ApiRequest2.ResponseListener,
        ItemRecyclerAdapter.RecyclerItemBinder,
        CFCheckoutResponseCallback {
    /**
     * Log tag used only by the request-map debug line in startPaytmCheckout.
     */
    private final String TAG = "MyWalletActivity";
    private Button continueButton, proceedButton;
    private EditText walletEdit;
    private RadioButton paytmRadio, cashfreeRadio;
    private TextView depositText, promoTermsText, promoMsgText;
    /**
     * 0 sends Proceed to Paytm; any other value sends it to Cashfree. Only the radio clicks in
     * onClick change it.
     */
    private int gatewayIndex = 0;
    private ItemRecyclerAdapter amountAdapter, offersAdapter;
    public EditText promoEdit;
    private ViewPager viewPager;
    /**
     * amount mirrors walletEdit as an int, and falls to 0 when the text does not parse.
     * previousPage and currentPage let the banner pager detect a drag past either end.
     */
    private int amount = 0, previousPage, currentPage;
    /**
     * promocode stays empty until a card is applied, and any edit to the amount empties it again.
     * termsText stays null until the promo reply arrives. payAmount is the exact string sent at
     * order creation and is reused by the Paytm steps.
     */
    private String source = "", promocode = "", termsText,payAmount;
    private ImageView closeButton;
    private final int requestCode = 102;
    /**
     * One list backs both offersAdapter and the banner pager adapter, so any change to it must
     * notify both.
     */
    private List<PromoCode> promoCodes = new ArrayList<>();
    private List<AmountItem> amountItems = new ArrayList<>();
    private RecyclerView amountRecycler, offersRecycler;

    /**
     * Wrapped background that is re-tinted grey or active as the amount text empties or fills.
     */
    private Drawable proceedBackground;

    /**
     * Shown in this order as the grid tiles; each value is also the text put into walletEdit when
     * its tile is tapped.
     */
    private String presetAmounts[] = {"1000", "500", "200", "100"};

    /**
     * Set when a grid tile wrote the amount, so the second text watcher knows there is a tile
     * highlight to drop if the user then types.
     */
    private boolean amountFromList = false;

    /**
     * Kept current by KeyboardMonitor; a tile click forces it false before its setText so that
     * programmatic change is not taken for typing.
     */
    private boolean keyboardOpen = false;

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_add_cash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);

        try {
            // The extra is read as a double, rounded up and clamped to at least 1: "149.2" gives
            // 150, and "0" gives 1. Missing extras throw NullPointerException, and text such as
            // "abc" throws NumberFormatException; both leave amount 0, which is later replaced by
            // 100.
            amount = (int) Math.max(1L, (long) Math.ceil(Double.parseDouble(String.valueOf(getIntent().getExtras().get("amount")))));
            source = getIntent().getExtras().getString("from");
        } catch (NullPointerException | NumberFormatException e) {
            amount = 0;
            source = "";
        }

        // Every preset starts unselected; the grid adapter (view type 0) draws these items.
        for (int i = 0; i < presetAmounts.length; i++) {
            AmountItem amountItem = new AmountItem(presetAmounts[i], false);
            amountItems.add(amountItem);
        }

        promoEdit = findViewById(R.id.enterPromod);
        depositText = findViewById(R.id.tvDeposit);
        depositText.setText("\u20b9 " + UserSession2.getInstance().getAddCash());

        closeButton = findViewById(R.id.close);
        proceedButton = findViewById(R.id.proceed);

        promoEdit = findViewById(R.id.enterPromod);
        amountRecycler = findViewById(R.id.choose_amount_rv);
        promoMsgText = findViewById(R.id.promocode_msg);
        offersRecycler = findViewById(R.id.cust_list_query);
        promoTermsText = findViewById(R.id.promocode_terms);

        promoTermsText.setText(Html.fromHtml("<u>Promocode T&amp;C</u>"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        offersRecycler.setLayoutManager(linearLayoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        amountRecycler.setLayoutManager(gridLayoutManager);

        String params = "user_id=" + UserSession2.getInstance().getUserId();

        // Request code 2 routes the reply into the promo branch of onResponse, which fills
        // promoCodes and termsText.
        ApiRequest2 apiRequest = new ApiRequest2(this, "https://203.0.113.10/api/get_promocodes.php", 2, params, true, this);
        apiRequest.execute();

        // View type 1 reaches the default branch of bindItem (promo cards), while amountAdapter
        // below uses type 0 (amount tiles).
        offersAdapter = new ItemRecyclerAdapter(promoCodes, this, R.layout.add_cash_offers, this, 1);
        offersRecycler.setAdapter(offersAdapter);
        ViewCompat.setNestedScrollingEnabled(offersRecycler, false);

        amountAdapter = new ItemRecyclerAdapter(amountItems, this, R.layout.choose_amount, this, 0);
        amountRecycler.setAdapter(amountAdapter);

        walletEdit = findViewById(R.id.wallet_ed_balance);

        // Proceed starts grey and disabled until the first watcher sees non-empty text.
        proceedBackground = proceedButton.getBackground();
        proceedBackground = DrawableCompat.wrap(proceedBackground);
        int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);

        // Clearing the text runs the watchers, which disable Proceed, set amount to 0 and drop any
        // applied promo. This loop then removes every tile highlight.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                walletEdit.setText("");
                if (amountItems != null && amountItems.size() > 0) {
                    for (int i = 0; i < amountItems.size(); i++) {
                        AmountItem hasStateName = amountItems.get(i);
                        hasStateName.setSelected(false);
                    }
                }
                amountAdapter.notifyDataSetChanged();
            }
        });


        DrawableCompat.setTint(proceedBackground, color);

        proceedButton.setEnabled(false);
        proceedButton.setBackground(proceedBackground);

        setupViewPager();

        // Toggles Proceed's enabled state and tint by whether the amount text is empty: grey and
        // disabled when empty, the active colour when not.
        walletEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (walletEdit.getText().length() > 0) {
                    proceedBackground = proceedButton.getBackground();
                    proceedBackground =
                            DrawableCompat.wrap(proceedBackground);
                    int color = ResourcesCompat.getColor(getResources(),
                            R.color.new_login_with, null);
                    DrawableCompat.setTint(proceedBackground, color);
                    proceedButton.setEnabled(true);
                    proceedButton.setBackground(proceedBackground);
                } else {
                    proceedBackground = proceedButton.getBackground();
                    proceedBackground =
                            DrawableCompat.wrap(proceedBackground);
                    int color = ResourcesCompat.getColor(getResources(),
                            R.color.grey, null);
                    DrawableCompat.setTint(proceedBackground, color);
                    proceedButton.setEnabled(false);
                    proceedButton.setBackground(proceedBackground);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The second watcher is not registered yet, so this setText only runs the first one. That
        // enables Proceed, and amount keeps the value computed above.
        if (amount <= 0) amount = 100;
        walletEdit.setText("" + amount);

        continueButton = findViewById(R.id.wallet_btn_add_cash);
        continueButton.setOnClickListener(this);

        // Paytm is the default gateway, so Proceed works before any radio button is touched.
        gatewayIndex = 0;
        proceedButton.setEnabled(true);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check is strictly greater than 10: an amount of 10 shows the snackbar, while
                // 11 creates an order with the string "11".
                if (amount > 10) {

                    if (gatewayIndex == 0) {
                        createPaymentOrder("PAYTM", ""+amount);
                    } else {
                        createPaymentOrder("CASHFREE", ""+amount);
                    }
                } else {
                    Snackbar
                            .make(findViewById(R.id.activity_my_wallet),
                                    "Amount should be greater than Rs.10", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Only records keyboard visibility, which the second watcher uses to tell typing apart
        // from tile taps.
        KeyboardMonitor.observe(this, new KeyboardMonitor.KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isOpen) {
                keyboardOpen = isOpen;
            }
        });

        walletEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // typing by hand drops the amount picked from the list
                if (keyboardOpen && amountFromList) {
                    // Stops at the first highlighted tile, since tile clicks keep at most one
                    // selected.
                    int removeSelection = -1;
                    for (int i3 = 0; i3 < amountItems.size(); i3++) {
                        AmountItem hasStateName = amountItems.get(i3);
                        if (hasStateName.isSelected() == true) {
                            hasStateName.setSelected(false);
                            removeSelection = i3;
                            break;
                        }
                    }

                    amountAdapter.notifyItemChanged(removeSelection);
                    amountFromList = false;
                }

                // An applied code was checked against the previous amount's minimum, so any change
                // to the amount removes it.
                if(promocode.length()>0){
                    clearPromocode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // "250" gives 250. Empty text, non-digits, or a value too large for an int
                    // such as "99999999999" throw and give 0.
                    amount = Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    amount = 0;
                    continueButton.setEnabled(false);
                }
                // The continue button's label follows the amount, and it ends enabled only when
                // the text is non-empty.
                continueButton.setVisibility(View.GONE);
                continueButton.setText("Continue to Add Cash " + AppUtils2.formatAmount("" + amount));
                continueButton.setEnabled(true);
                if (editable.length() == 0) {
                    continueButton.setEnabled(false);
                }
            }
        });

        promoTermsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms arrive with the promo list; until then a tap does nothing.
                if (termsText == null) return;
                final Dialog termsDialog = new Dialog(AddCashActivity.this);
                termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                termsDialog.setContentView(R.layout.dialog_msg_display);
                TextView title = (TextView) termsDialog.findViewById(R.id.title);
                title.setText(promoTermsText.getText().toString());
                TextView termsDescription = (TextView) termsDialog.findViewById(R.id.dialog_tv_message);
                // API 24 and later need the flag overload of Html.fromHtml; older versions use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    termsDescription.setText("" + Html.fromHtml(termsText, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    termsDescription.setText("" + Html.fromHtml(termsText));
                }

                termsDialog.show();
            }
        });

        paytmRadio = findViewById(R.id.radioPaytm);
        paytmRadio.setOnClickListener(this);

        cashfreeRadio = findViewById(R.id.radioCashfree);
        cashfreeRadio.setOnClickListener(this);

        try {
            // Registers this activity as the Cashfree checkout callback, so onPaymentVerify and
            // onPaymentFailure receive results. A CFException is only printed.
            d1.a_2.a().setCheckoutCallback(this);
        } catch (CFException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two radio buttons have cases. The continue button also routes clicks here and
        // matches none, so its clicks do nothing.
        switch (view.getId()) {

            case R.id.radioPaytm:
                proceedButton.setEnabled(true);
                gatewayIndex = 0;
                break;

            case R.id.radioCashfree:
                proceedButton.setEnabled(true);
                gatewayIndex = 1;
                break;
        }
    }

    @Override
    public void j() {
        // Shows a fixed toast; no retry is made.
        Toast.makeText(this, "Network error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void K(String inMessageText) {
        Toast.makeText(this, inMessageText, Toast.LENGTH_LONG).show();
    }

    @Override
    public void d() {
        Toast.makeText(this, "Back Pressed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        try {
            if (requestCode == 0 && response != null) {
                // A "200" status (case-insensitive) returns RESULT_OK with the status attached to
                // the launch intent, and closes the screen.
                if (response.getString("status").equalsIgnoreCase("200")) {
                    setResult(RESULT_OK, getIntent().putExtra("status", response.getString("status")));
                    finish();
                    return;
                }
            } else if (requestCode == 2) {
                if (response.getString("status").equalsIgnoreCase("200")) {
                    termsText = response.getString("terms");
                    // Each entry needs code, message, end_dt and min_amount. A missing key throws
                    // partway through, keeps the entries already added, and skips both notify
                    // calls.
                    JSONArray promocodeArray = response.getJSONArray("promocodes");
                    for (int i = 0; i < promocodeArray.length(); i++) {
                        PromoCode promoCode = new PromoCode();
                        JSONObject value = promocodeArray.getJSONObject(i);

                        promoCode.setCode(value.getString("code"));
                        promoCode.setSelected(false);
                        promoCode.setMessage(value.getString("message"));
                        promoCode.setEndDate(value.getString("end_dt"));
                        promoCode.setMinAmount(value.getString("min_amount"));

                        promoCodes.add(promoCode);
                    }
                    // Both views read promoCodes, so both are told the data changed.
                    offersAdapter.notifyDataSetChanged();
                    viewPager.getAdapter().notifyDataSetChanged();
                } else {
                    // A non-200 promo reply shows the server's msg and leaves the lists empty.
                    String errror_msg = response.getString("msg");
                    Toast.makeText(getApplicationContext(), "" + errror_msg, Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                if (response.getString("status").equals("200")) {
                    // the result is not used
                }
            }
            Toast.makeText(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Error: Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the banner pager to promoCodes and adds a listener that wraps around at either end.
     */
    private void setupViewPager() {

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        BannerSlideAdapter bannerSlideAdapter = new BannerSlideAdapter(this, getApplicationContext(), promoCodes);
        viewPager.setAdapter(bannerSlideAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // idle: wrap around when the first or last page is dragged past
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPage == previousPage) {
                        int finalCount = promoCodes.size() - 1;
                        if (currentPage == finalCount) {
                            viewPager.setCurrentItem(0);
                        } else if (currentPage == 0) {
                            viewPager.setCurrentItem(finalCount);
                        }
                    } else {
                        previousPage = currentPage;
                    }
                    Log.d("ScrollState", "currentPosition: " + currentPage);
                }
            }
        });
    }


    @Override
    public void bindItem(View itemView, List objectList, int position, int viewType) {
        final Object objectData = objectList.get(position);
        switch (viewType) {
            case 0:
                final AmountItem amountItem = (AmountItem) objectData;
                TextView amount = (TextView) itemView.findViewById(R.id.title);
                LinearLayout linearLayout = itemView.findViewById(R.id.contentPanel);
                // The highlight border reflects the item's selected flag, so after a flag change
                // only a notify is needed to redraw.
                linearLayout.setBackgroundDrawable(amountItem.isSelected() ? getResources().
                        getDrawable(R.drawable.card_background_boundry_highlight) :
                        getResources().getDrawable(R.drawable.card_background_round_boundry));
                amount.setTextColor(Color.parseColor("#FFFFFF"));
                // Order matters. keyboardOpen is cleared before setText, so the second watcher
                // does not treat this change as typing. That setText still clears any applied
                // promo. amountFromList is set so later typing removes this highlight.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        promoMsgText.setVisibility(View.GONE);
                        keyboardOpen = false;
                        AppUtils2.hideKeyboard(AddCashActivity.this, walletEdit);
                        amountFromList = true;
                        walletEdit.setText(amountItem.getAmount());

                        int removeSelection = -1;
                        // Clears whichever tile was selected and selects the tapped one. Tapping
                        // the current tile clears and reselects it, so it stays highlighted.
                        for (int i = 0; i < amountItems.size(); i++) {
                            AmountItem hasStateName = amountItems.get(i);
                            if (hasStateName.isSelected() == true) {
                                hasStateName.setSelected(false);
                                removeSelection = i;
                            }
                            if (i == position) {
                                hasStateName.setSelected(true);
                            }
                        }
                        // The old tile is redrawn only when one was found; the tapped tile is
                        // always redrawn.
                        if (removeSelection != -1) {
                            amountAdapter.notifyItemChanged(removeSelection);
                        }

                        amountAdapter.notifyItemChanged(position);
                    }
                });
                amount.setText("\u20B9  " + amountItem.getAmount());

                break;
            default:
                final PromoCode promodes = (PromoCode) objectData;

                TextView testview1 = (TextView) itemView.findViewById(R.id.title);
                TextView textView2 = (TextView) itemView.findViewById(R.id.offer);
                TextView textView3 = (TextView) itemView.findViewById(R.id.valid_till);
                LinearLayout linearLayout2 = itemView.findViewById(R.id.contentPanel);
                linearLayout2.setBackgroundDrawable(promodes.isSelected() ? getResources().
                        getDrawable(R.drawable.card_background_boundry_highlight) :
                        getResources().getDrawable(R.drawable.card_background_round_boundry));

                linearLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping an applied card removes it. Otherwise the current amount is
                        // checked against min_amount: with a minimum of "200", an amount of 150
                        // shows the red message and leaves promocode unchanged, while 200 applies
                        // the code.
                        if(promodes.isSelected()){
                            clearPromocode();
                        }else{
                            promoMsgText.setVisibility(View.VISIBLE);
                            if (AddCashActivity.this.amount >=Integer.parseInt(promodes.getMinAmount())) {
                                promocode = promodes.getCode();
                                promoMsgText.setText("Promocode applied successfully");
                                promoMsgText.setTextColor(getResources().getColor(R.color.green));
                                selectPromocode(position);
                            } else {
                                promoMsgText.setText("Amount should be greater than or equals to" + ' ' + "\u20B9" + ' ' + promodes.getMinAmount());
                                promoMsgText.setTextColor(getResources().getColor(R.color.brightred));
                            }
                        }
                    }
                });

                testview1.setText(promodes.getMessage());
                textView2.setText(promodes.getCode());
                // Keeps only the text before the first space of end_dt, so a value "X Y" shows
                // "X".
                textView3.setText("Offer valid till" + " : " + promodes.getEndDate().substring(0, promodes.getEndDate().indexOf(" ")));

                break;
        }
    }

    /**
     * Empties promocode, so later orders and records send an empty code. Then unselects the first
     * selected card and hides the message.
     */
    private void clearPromocode(){
        promocode = "";
        int removeSelection = -1;
        for (int i = 0; i < promoCodes.size(); i++) {
            PromoCode hasStateName = promoCodes.get(i);
            if (hasStateName.isSelected()) {
                hasStateName.setSelected(false);
                removeSelection = i;
                break;
            }
        }
        // Redraws only the card that was unselected.
        offersAdapter.notifyItemChanged(removeSelection);
        promoMsgText.setVisibility(View.GONE);
    }

    /**
     * Single selection: any selected card is cleared and the given position is selected, then both
     * rows are redrawn.
     */
    private void selectPromocode(int position){
        int removeSelection = -1;
        for (int i = 0; i < promoCodes.size(); i++) {
            PromoCode hasStateName = promoCodes.get(i);
            if (hasStateName.isSelected()) {
                hasStateName.setSelected(false);
                removeSelection = i;
            }
            if (i == position) {
                hasStateName.setSelected(true);
            }
        }
        if (removeSelection != -1) {
            offersAdapter.notifyItemChanged(removeSelection);
        }

        offersAdapter.notifyItemChanged(position);

    }


    /**
     * The callback URL is stored in a shared static so startPaytmCheckout sends the same value.
     * The order fields are posted with Volley to AppConstants.mTOKEN_URL, and the reply's
     * CHECKSUMHASH is passed on. payAmount must already hold the amount set by createPaymentOrder.
     */
    void startPaytmCheckoutFlow(String orderId) {
        AppConstants.mCALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId;
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(
                new StringRequest(
                        Request.Method.POST, AppConstants.mTOKEN_URL,
                        new Response.Listener<String>() {
                            @Override public void onResponse(String response) {
                                AppUtils2.logDebug(">>>>>>>>", response);
                                // A reply that is not JSON or lacks CHECKSUMHASH ends the flow
                                // with the generic toast.
                                try {
                                    JSONObject obj = new JSONObject(response);

                                    startPaytmCheckout(
                                            obj.getString("CHECKSUMHASH"),
                                            orderId,
                                            payAmount
                                    );
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Error: Try Again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            // Network or HTTP errors are logged and end the flow with the same
                            // toast.
                            @Override public void onErrorResponse(VolleyError error) {
                                AppUtils2.logDebug(">>>>>>>>", error.toString());
                                Toast.makeText(getApplicationContext(), "Error: Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    @Override protected Map<String, String> getParams() throws AuthFailureError {
                        // These keys and values match the map built in startPaytmCheckout, which
                        // adds only CHECKSUMHASH.
                        Map<String, String> params = new HashMap<>();
                        params.put("INDUSTRY_TYPE_ID", "Retail109");
                        params.put("MID", "YOUR_PAYTM_MID");
                        params.put("ORDER_ID", orderId);
                        params.put(
                                "CUST_ID", "CUS" + UserSession2.getInstance().getUserId()
                        );
                        params.put("CHANNEL_ID", "WAP");
                        params.put("TXN_AMOUNT", payAmount);
                        params.put("WEBSITE", "APPPROD");
                        params.put("CALLBACK_URL", AppConstants.mCALLBACK_URL);

                        return params;
                    }
                }
        );
    }

    /**
     * Rebuilds the token request's fields, adds the checksum, and wraps them in an h9.d_2. That
     * order object is passed to the object from com.paytm.pgsdk.a_2.c() through g, and h is then
     * called with this activity as its last argument. The payAmount parameter hides the field, but
     * the only caller passes the field itself.
     */
    private void startPaytmCheckout(String checkSum, String orderId, String payAmount) {
        com.paytm.pgsdk.a_2 mPaytmPG = com.paytm.pgsdk.a_2.c();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("INDUSTRY_TYPE_ID", "Retail109");
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("CUST_ID", "CUS" + UserSession2.getInstance().getUserId());
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("TXN_AMOUNT", payAmount);
        paramMap.put("WEBSITE", "APPPROD");
        paramMap.put("CALLBACK_URL", AppConstants.mCALLBACK_URL);
        paramMap.put("CHECKSUMHASH", checkSum);

        h9.d_2 mPaytmOrder = new h9.d_2(paramMap);
        mPaytmPG.g(mPaytmOrder,null);

        AppUtils2.logDebug(TAG,":::Request "+ paramMap.toString());
        mPaytmPG.h(this, true, true, this);
    }

    private void recordAddCash(String order_id, String txn_id, String amount, String fromservice) {
        // Every record is sent with status SUCCESS, an empty message, and whatever promocode is
        // applied at the moment. Both callers pass an empty txn_id.
        String params = "txn_id=" + txn_id +
                "&order_id=" + order_id +
                "&user_id=" + UserSession2.getInstance().getUserId() +
                "&amount=" + amount +
                "&message=" +
                "&from=" + fromservice +
                "&status=" + "SUCCESS" +
                "&promocode=" + promocode;

        // Request code 0 makes onResponse finish the activity when the reply status is "200".
        ApiRequest2 apiRequest = new ApiRequest2(this, "https://203.0.113.10/api/add_cash_v1.php", 0, params, true, this);
        apiRequest.execute();
    }

    @Override
    public void y(Bundle bundle) {
        // Only a TXN_SUCCESS status (any case) is recorded, using the bundle's ORDERID and
        // TXNAMOUNT with source PAYTM_WALLET. Other statuses do nothing here.
        if (bundle.getString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
            Toast.makeText(this, ""+bundle.getString("RESPMSG"), Toast.LENGTH_LONG).show();

            String amount = bundle.getString("TXNAMOUNT");

            recordAddCash(
                bundle.getString("ORDERID"),
                "",
                amount,
                "PAYTM_WALLET"
            );
        }
    }

    @Override
    public void onPaymentVerify(String orderId) {
        // Cashfree success path: the amount recorded is the edit text as it is when this runs, not
        // payAmount.
        Log.e("onPaymentVerify", "verifyPayment triggered");
        recordAddCash(
                orderId,
                "",
                walletEdit.getText().toString(),
                "CASHFREE"
        );
    }

    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderId) {

        // Only logs the error; nothing is recorded and the user sees no message.
        Log.e("onPaymentFailure ",cfErrorResponse.getMessage());
    }

    @Override
    public void p(int code, String message, String detail) {
        // Shows only the message; code and detail are ignored.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void q(String message, Bundle bundle) {
        Toast.makeText(this, message+bundle.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a production session from the server's order id and token, allows card, UPI, net
     * banking and wallet payments, and applies a fixed theme. It then starts the drop checkout on
     * the same object that took the callback in onCreate. Any exception during building or launch
     * gives the generic toast.
     */
    public void startCashfreeCheckout(String orderId,String orderToken) {
        try {

            CFSession cfSession = new CFSession.CFSessionBuilder()
                    .setEnvironment(CFSession.Environment.PRODUCTION)
                    .setOrderToken(orderToken)
                    .setOrderId(orderId)
                    .build();
            CFPaymentComponent component = new CFPaymentComponent.CFPaymentComponentBuilder()
                    .add(CFPaymentComponent.CFPaymentModes.CARD)
                    .add(CFPaymentComponent.CFPaymentModes.UPI)
                    .add(CFPaymentComponent.CFPaymentModes.NB)
                    .add(CFPaymentComponent.CFPaymentModes.WALLET)
                    .build();

            CFTheme theme = new CFTheme.CFThemeBuilder()
                    .setNavigationBarBackgroundColor("#2B0143")
                    .setNavigationBarTextColor("#ffffff")
                    .setButtonBackgroundColor("#2B0143")
                    .setButtonTextColor("#ffffff")
                    .setPrimaryTextColor("#000000")
                    .setSecondaryTextColor("#000000")
                    .build();
            CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                    .setSession(cfSession)
                    .setCFUIPaymentModes(component)
                    .setCFNativeCheckoutUITheme(theme)
                    .build();
            d1.a_2.a().doPayment(this, cfDropCheckoutPayment);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Error: Try Again", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void u(String notification) {
        Toast.makeText(this, notification, Toast.LENGTH_LONG).show();
    }



    /**
     * Stores the gateway in source and the amount in payAmount before the request, because the
     * Paytm steps read payAmount later. The order is created with request code 1 through its own
     * listener, so onResponse never sees this reply. The amount parameter hides the int field.
     */
    private void createPaymentOrder(String gateway,String amount) {
        source = gateway;
        payAmount = amount;

        String user_id = UserSession2.getInstance().getUserId();
        String user_phone = UserSession2.getInstance().getPhone();
        String email = UserSession2.getInstance().getEmail();
        String gateway_name = gateway;
        String promocod = promocode;

        String params = "user_id=" + user_id +
                "&amount=" + amount +
                "&userPhone=" + user_phone +
                "&userEmailId=" + email +
                "&gateway_name=" + gateway_name +
                "&promocode="+ promocod;
        new ApiRequest2 (AddCashActivity.this, "https://203.0.113.10/api/create_payment_order_v1.php", 1, params, true, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try {
                    String status = response.getString("status");
                    String msg = response.getString("msg");
                    if (status.equalsIgnoreCase("200")) {
                        String order_id = response.getString("order_id");

                        // Any gateway name other than PAYTM takes the Cashfree branch, which needs
                        // cashfree_response.order_token in the reply.
                        if(gateway.equalsIgnoreCase("PAYTM")) {
                            startPaytmCheckoutFlow(order_id);
                        }else{
                            JSONObject cashfreeObj = response.getJSONObject("cashfree_response");
                            String order_token = cashfreeObj.getString("order_token");
                            startCashfreeCheckout(order_id,order_token);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }).execute();
    }


}
