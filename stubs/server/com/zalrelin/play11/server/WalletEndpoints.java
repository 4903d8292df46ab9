/* Stand-in backend (see StubServer): the wallet reads: balances, promo codes, transaction history. */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeMap;

class WalletEndpoints {

    static void register(final StubServer server) {
        // balances of the user ("wallets", zero when none yet) and the withdraw settings ("wallet_settings")
        server.register("/api/get_wallet.php", form -> {
            JSONObject wallet = server.find("wallets", "user_id", form.get("user_id"));
            JSONObject settings = server.table("wallet_settings").getJSONObject(0);
            JSONObject verification = server.find("verifications", "user_id", form.get("user_id"));
            boolean bank = verification != null && "SUCCESS".equals(verification.optString("is_verify_bank"));
            boolean paytm = verification != null && "SUCCESS".equals(verification.optString("is_verify_paytm"));
            JSONObject answer = new JSONObject().put("status", "200");
            for (String key : new String[]{"add_cash", "referral_bonus", "cash_bonus", "cash_winning"}) {
                answer.put(key, wallet == null ? 0.0 : wallet.optDouble(key, 0.0));
            }
            for (String key : new String[]{"min_amount", "wallet_terms", "cash_bonus_msg", "referral_bonus_msg",
                    "withdraw_request_status", "paytm_msg", "bank_msg", "with_req_msg"}) {
                answer.put(key, settings.get(key));
            }
            answer.put("is_withdraw_request", bank || paytm);
            answer.put("withdraw_type", bank && paytm ? "BOTH" : bank ? "BANK" : paytm ? "PAYTM" : "");
            return answer;
        });

        // the Paytm checksum of an order (AppConstants.mTOKEN_URL): a digest of its sorted parameters
        server.register("/api/generate_checksum.php", form -> {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(new TreeMap<>(form).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hash = new StringBuilder();
            for (byte b : digest) {
                hash.append(String.format("%02x", b));
            }
            return new JSONObject().put("CHECKSUMHASH", hash.toString());
        });

        server.register("/api/get_promocodes.php", form -> StubServer.ok("promocodes", server.table("promocodes"))
                .put("terms", server.table("wallet_settings").getJSONObject(0).getString("promo_terms")));

        // the user's transactions ("transactions"), all or of one txn_type
        server.register("/api/get_transaction_history.php", form -> {
            JSONArray mine = server.filter("transactions", "user_id", form.get("user_id"));
            JSONArray trans = new JSONArray();
            for (int i = 0; i < mine.length(); i++) {
                String type = form.get("txn_type");
                if ("ALL".equals(type) || mine.getJSONObject(i).getString("txn_type").equals(type)) {
                    trans.put(mine.getJSONObject(i));
                }
            }
            return StubServer.ok("trans", trans);
        });
    }
}
