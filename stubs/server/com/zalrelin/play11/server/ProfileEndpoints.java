/*
 * Stand-in backend (see StubServer): the profile and its verification: profile details, profile edits and
 * photo, cities of a state, the e-mail / mobile / Paytm OTP checks and the PAN and bank details sent for review.
 */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class ProfileEndpoints {

    /** The fields of a "verifications" row: the states ("", PENDING, SUCCESS, FAILED) and the details sent. */
    static final String[] VERIFICATION_FIELDS = {"is_verify_email", "is_verify_mobile", "is_verify_paytm", "paytm_phone",
            "is_verify_bank", "bank_name", "account_no", "ifcs_code", "is_verify_pan", "pan_name", "pan_number",
            "pan_dob", "pan_state", "pan_image"};

    static void register(final StubServer server) {
        server.register("/api/get_user_verification_details.php",
                form -> StubServer.ok("verification_details", verificationDetails(server, form.get("user_id"))));

        // the profile page: counts from the user's joins, wallet total, level, friends and verification states
        server.register("/api/profile_details.php", form -> {
            String userId = form.get("user_id");
            JSONObject user = server.find("users", "user_id", userId);
            if (user == null) {
                return StubServer.fail("Invalid user");
            }
            JSONObject settings = server.settings(), profile = server.table("profile_settings").getJSONObject(0);
            JSONObject wallet = server.find("wallets", "user_id", userId);
            JSONArray joins = server.filter("joins", "user_id", userId);
            Set<String> matches = new HashSet<>(), series = new HashSet<>();
            int wins = 0;
            for (int i = 0; i < joins.length(); i++) {
                JSONObject join = joins.getJSONObject(i), match = server.find("matches", "match_id", join.optString("match_id"));
                matches.add(join.optString("match_id"));
                series.add(match == null ? "" : match.optString("series"));
                wins += join.optDouble("winning_amount", 0) > 0 ? 1 : 0;
            }
            JSONObject verification = verificationDetails(server, userId);
            JSONObject details = new JSONObject().put("share_msg", settings.getString("referral_share_msg"))
                    .put("wins_count", String.valueOf(wins)).put("contest_count", String.valueOf(joins.length()))
                    .put("series_count", String.valueOf(series.size())).put("match_count", String.valueOf(matches.size()))
                    .put("offer_details", profile.getString("offer_details")).put("level", user.optString("level", "1"))
                    .put("max_level", profile.getString("max_level")).put("dob", user.optString("dob"))
                    .put("is_edit_team_name", user.optString("is_edit_team_name"))
                    .put("withdraw_request_status", server.table("wallet_settings").getJSONObject(0).getString("withdraw_request_status"))
                    .put("withdraw_request", "SUCCESS".equals(verification.getString("is_verify_bank"))
                            || "SUCCESS".equals(verification.getString("is_verify_paytm")));
            for (String key : new String[]{"cash_winning", "cash_bonus", "referral_bonus", "add_cash"}) {
                details.put(key, String.valueOf(wallet == null ? 0.0 : wallet.optDouble(key, 0.0)));
            }
            JSONArray friends = server.filter("users", "referred_by", userId), invites = new JSONArray();
            for (int i = 0; i < friends.length(); i++) {
                invites.put(new JSONObject().put("team_name", friends.getJSONObject(i).getString("team_name"))
                        .put("photo_url", server.url(friends.getJSONObject(i).getString("photo_url"))));
            }
            return StubServer.ok("profile_details", new JSONArray().put(details))
                    .put("android_app_link", server.url(settings.getString("app_link")))
                    .put("ios_app_link", settings.getString("ios_app_link")).put("ios_app_id", settings.getString("ios_app_id"))
                    .put("referral_amount", profile.getString("referral_amount"))
                    .put("invite_details", invites).put("verification_details", verification);
        });

        server.register("/api/update_profile.php", form -> {
            JSONObject user = server.find("users", "user_id", form.get("user_id"));
            if (user == null) {
                return StubServer.fail("Invalid user");
            }
            for (String key : new String[]{"name", "phone", "gender", "dob", "email", "address", "city", "pincode"}) {
                user.put(key, form.get(key));
            }
            JSONObject state = server.find("states", "id", form.get("state"));
            user.put("state_id", form.get("state")).put("state", state == null ? "" : state.getString("state"));
            return StubServer.ok("msg", "Profile updated successfully");
        });

        // multipart: user_id, api_key and the picture "image"; it is kept and served at the address answered
        server.register("/api/upload_profile_picture.php", form -> {
            JSONObject user = server.find("users", "user_id", form.get("user_id"));
            if (user == null || form.get("image") == null) {
                return new JSONObject().put("status", "500").put("message", "Invalid user or picture");
            }
            String path = "/images/users/" + user.getString("user_id") + "-" + System.nanoTime() + ".jpg";
            server.file(path, "image/jpeg", form.get("image").getBytes(StandardCharsets.ISO_8859_1));
            user.put("photo_url", path);
            return StubServer.ok("message", "Profile picture updated").put("image_name", server.url(path));
        });

        server.register("/api/get_city.php", form -> StubServer.ok("city", server.filter("cities", "state_id", form.get("state_id"))));


        // multipart, type PAN (pan_name, pan_number, pan_dob, pan_state) or BANK (bank_name, account_no,
        // re_account_no, ifcs_code, account_type), with the card or proof "image": kept for review (PENDING)
        server.register("/api/update_bank_details.php", form -> {
            String userId = form.get("user_id"), type = form.get("type");
            if (server.find("users", "user_id", userId) == null || form.get("image") == null) {
                return StubServer.fail("Invalid user or image");
            }
            String image = "/images/" + String.valueOf(type).toLowerCase() + "/" + userId + "-" + System.nanoTime() + ".jpg";
            server.file(image, "image/jpeg", form.get("image").getBytes(StandardCharsets.ISO_8859_1));
            JSONObject row = verification(server, userId);
            if ("PAN".equals(type)) {
                for (String key : new String[]{"pan_name", "pan_number", "pan_dob", "pan_state"}) {
                    row.put(key, form.get(key));
                }
                row.put("pan_image", server.url(image)).put("is_verify_pan", "PENDING");
                return StubServer.ok("msg", "PAN details submitted for verification");
            }
            for (String key : new String[]{"bank_name", "account_no", "ifcs_code", "account_type"}) {
                row.put(key, form.get(key));
            }
            row.put("bank_image", server.url(image)).put("is_verify_bank", "PENDING");
            return StubServer.ok("msg", "Bank details submitted for verification");
        });
    }

    /** The user's "verifications" row, made empty when there is none yet. */
    static JSONObject verification(StubServer server, String userId) throws Exception {
        JSONObject row = server.find("verifications", "user_id", userId);
        if (row == null) {
            row = new JSONObject().put("user_id", userId);
            server.table("verifications").put(row);
        }
        return row;
    }

    static JSONObject verificationDetails(StubServer server, String userId) throws Exception {
        JSONObject row = server.find("verifications", "user_id", userId), details = new JSONObject();
        for (String field : VERIFICATION_FIELDS) {
            details.put(field, row == null ? "" : row.optString(field));
        }
        return details;
    }

    // an e-mail or mobile number (by its form) or a Paytm number (verification_type PAYTM) checked by OTP
    // (verify_otp.php, by AccountEndpoints): the forgot-password screen sends its e-mail or mobile as PHONE, and
    // a social sign-in of an account not active yet its e-mail; the account is active then, signed in as by login
    static JSONObject verifyContact(StubServer server, Map<String, String> form) throws Exception {
        JSONObject user = server.find("users", "user_id", form.get("user_id"));
        String type = form.get("verification_type"), to = form.get("phone");
        if (user == null) {
            return StubServer.fail("Invalid verification");
        }
        JSONObject row = verification(server, user.getString("user_id"));
        if (type.equals("PAYTM")) {
            row.put("is_verify_paytm", "SUCCESS").put("paytm_phone", to);
        } else if (to.contains("@")) {
            user.put("email", to);
            row.put("is_verify_email", "SUCCESS");
        } else {
            user.put("phone", to);
            row.put("is_verify_mobile", "SUCCESS");
        }
        user.put("active", "1");
        return AccountEndpoints.signIn(server, user, "Verified successfully");
    }
}
