/*
 * Stand-in backend (see StubServer): the wallet: balances, promo codes, payment orders, adding cash,
 * withdraw requests and the transaction history.
 */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TreeMap;
import java.util.UUID;

class WalletEndpoints {

    /** The user's row of "wallets" (made when there is none yet), its four balances as numbers, zero when missing. */
    static JSONObject wallet(StubServer server, String userId) throws Exception {
        JSONObject wallet = server.find("wallets", "user_id", userId);
        if (wallet == null) {
            wallet = new JSONObject().put("user_id", userId);
            server.table("wallets").put(wallet);
        }
        for (String key : new String[]{"add_cash", "referral_bonus", "cash_bonus", "cash_winning"}) {
            wallet.put(key, wallet.optDouble(key, 0.0));
        }
        return wallet;
    }

    /** Adds a row to the user's transaction history. */
    static void record(StubServer server, String userId, String txnId, double amount, String status, String type,
                       String message) throws Exception {
        server.table("transactions").put(new JSONObject().put("user_id", userId).put("txn_id", txnId)
                .put("txn_dt", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("txn_amt", amount).put("txn_status", status).put("txn_type", type).put("txn_msg", message));
    }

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
            // In this stub the checksum is only a SHA-256 hex digest of the sorted form, made with
            // no merchant key, unlike Paytm's checksum, which is signed with the merchant's key.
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

        // a payment order ("orders", in INR) for the chosen gateway; Cashfree's checkout also takes its order token
        server.register("/api/create_payment_order_v1.php", form -> {
            double amount = Double.parseDouble(form.get("amount"));
            if (amount <= 0) {
                return StubServer.fail("Amount should be greater than 0");
            }
            String orderId = "ORDER" + (server.table("orders").length() + 1) + System.currentTimeMillis();
            String token = UUID.randomUUID().toString();
            server.table("orders").put(new JSONObject().put("order_id", orderId).put("user_id", form.get("user_id"))
                    .put("amount", amount).put("currency", "INR").put("gateway_name", form.get("gateway_name"))
                    .put("promocode", form.get("promocode")).put("status", "CREATED").put("order_token", token));
            return StubServer.ok("order_id", orderId).put("msg", "Order created")
                    .put("cashfree_response", new JSONObject().put("order_token", token));
        });

        // a completed payment: the deposit rises by the amount, once per order (or per transaction when no order)
        server.register("/api/add_cash_v1.php", form -> {
            String userId = form.get("user_id"), orderId = form.getOrDefault("order_id", "");
            String txnId = orderId.isEmpty() ? form.get("txn_id") : orderId;
            JSONObject order = server.find("orders", "order_id", orderId);
            if (!orderId.isEmpty() && (order == null || !order.getString("user_id").equals(userId)
                    || !order.getString("status").equals("CREATED"))) {
                return StubServer.fail("No open order " + orderId);
            }
            if (server.find("transactions", "txn_id", txnId) != null) {
                return StubServer.fail("Transaction " + txnId + " is already recorded");
            }
            if (!"SUCCESS".equals(form.get("status"))) {
                return StubServer.ok("msg", "Payment failed");
            }
            double amount = Double.parseDouble(form.get("amount"));
            JSONObject wallet = wallet(server, userId);
            wallet.put("add_cash", wallet.getDouble("add_cash") + amount);
            if (order != null) {
                order.put("status", "PAID");
            }
            record(server, userId, txnId, amount, "CREDIT", "DEPOSIT", "Cash added " + form.getOrDefault("from", ""));
            return StubServer.ok("msg", "Cash added successfully");
        });

        // a withdraw request: from the winnings, at least the minimum, to a verified bank account or Paytm number
        server.register("/api/withdraw_request.php", form -> {
            String userId = form.get("user_id"), type = form.get("withdraw_type");
            double amount = Double.parseDouble(form.get("amount"));
            JSONObject wallet = wallet(server, userId);
            JSONObject verification = server.find("verifications", "user_id", userId);
            double minimum = server.table("wallet_settings").getJSONObject(0).getDouble("min_amount");
            if (verification == null || !"SUCCESS".equals(verification.optString("is_verify_" + type.toLowerCase()))) {
                return StubServer.fail("Verify your " + type + " details first");
            }
            if (amount < minimum || amount > wallet.getDouble("cash_winning")) {
                return StubServer.fail("Amount should be at least " + minimum + " and at most your winnings");
            }
            wallet.put("cash_winning", wallet.getDouble("cash_winning") - amount);
            server.table("withdraw_requests").put(new JSONObject().put("txn_id", form.get("txn_id")).put("user_id", userId)
                    .put("withdraw_type", type).put("amount", amount).put("status", "PENDING"));
            record(server, userId, form.get("txn_id"), amount, "DEBIT", "WITHDRAW_REQUEST", "Withdraw request to " + type);
            return StubServer.ok("cash_winning", String.valueOf(wallet.getDouble("cash_winning")))
                    .put("msg", "Withdraw request sent");
        });
    }
}
