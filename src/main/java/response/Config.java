/*
 * Parses the checkout configuration JSON into amount, merchant profile and pay later providers in
 * one pass; fromJson is the only way to build one.
 */
package response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import payment.AmountInfo;
import payment.ProfileInfo;
import paymodel.PayLaterTag;

/**
 * The checkout's configuration: the order's amount, the merchant and the pay later providers.
 */
public class Config {

    private final AmountInfo amountInfo;
    private final ProfileInfo profileInfo;
    private final List<PayLaterTag> payLaterOptions;

    private Config(AmountInfo amountInfo, ProfileInfo profileInfo, List<PayLaterTag> payLaterOptions) {
        this.amountInfo = amountInfo;
        this.profileInfo = profileInfo;
        this.payLaterOptions = payLaterOptions;
    }

    /**
     * order_details, merchant and their order_amount, order_currency and name are required and
     * throw JSONException when missing, while customer_phone and logo_url fall back to an empty
     * string.
     */
    public static Config fromJson(JSONObject json) throws JSONException {
        JSONObject order = json.getJSONObject("order_details");
        AmountInfo amountInfo = new AmountInfo(order.getDouble("order_amount"),
                order.getString("order_currency"), order.optString("customer_phone"));
        JSONObject merchant = json.getJSONObject("merchant");
        ProfileInfo profileInfo = new ProfileInfo(merchant.getString("name"), merchant.optString("logo_url"));
        List<PayLaterTag> payLaterOptions = new ArrayList<>();
        // A missing pay_later array gives an empty list, but an entry lacking any of its three
        // fields fails the whole parse.
        JSONArray payLater = json.optJSONArray("pay_later");
        for (int i = 0; payLater != null && i < payLater.length(); i++) {
            JSONObject option = payLater.getJSONObject(i);
            payLaterOptions.add(new PayLaterTag(option.getString("provider_code"),
                    option.getString("name"), option.getString("payment_method")));
        }
        return new Config(amountInfo, profileInfo, payLaterOptions);
    }
}
