/*
 * Stand-in backend (see StubServer): sign-in and account: password and social login, OTPs, registration,
 * forgotten and changed passwords. Users are the store's "users"; each OTP sent waits in "otps" under a
 * verify_id until it is used.
 */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

class AccountEndpoints {

    static void register(final StubServer server) {
        // password login (login_by OTP): an OTP to the user; GOOGLE/FACEBOOK: signed in, a new e-mail registered
        server.register("/api/login.php", form -> {
            String username = form.get("username");
            JSONObject user = user(server, username);
            if ("OTP".equals(form.get("login_by"))) {
                if (user == null) {
                    return StubServer.fail("This email or mobile number is not registered");
                }
                if (!user.getString("password").equals(form.get("password"))) {
                    return StubServer.fail("Incorrect password");
                }
            } else if (user == null) {
                user = newUser(server, form.get("name"), username, "", "", form.get("photo_url"));
            }
            if (!"1".equals(user.getString("active"))) {
                return sendOtp(server, username, user.getString("user_id"))
                        .put("status", "302").put("user_id", user.getString("user_id"));
            }
            if ("OTP".equals(form.get("login_by"))) {
                return sendOtp(server, username, user.getString("user_id"));
            }
            return signIn(server, user, "Login successful");
        });

        // the OTP sent under verify_id: a contact check (EMAIL, PHONE, PAYTM: of the contact it was sent to) or a login
        server.register("/api/verify_otp.php", form -> {
            JSONObject sent = server.find("otps", "verify_id", form.get("verify_id"));
            if (sent == null || !sent.getString("otp").equals(form.get("otp"))) {
                return StubServer.fail("Invalid OTP");
            }
            remove(server.table("otps"), sent);
            if (Arrays.asList("EMAIL", "PHONE", "PAYTM").contains(form.get("verification_type"))) {
                return sent.getString("to").equals(form.get("phone")) ? ProfileEndpoints.verifyContact(server, form)
                        : StubServer.fail("Invalid OTP");
            }
            JSONObject user = server.find("users", "user_id", sent.getString("user_id"));
            if (user == null) {
                return StubServer.fail("Invalid user");
            }
            user.put("active", "1");
            return signIn(server, user, "OTP verified");
        });

        server.register("/api/validate_user.php", form -> {
            if (server.find("users", "email", form.get("email")) != null) {
                return StubServer.fail("This email id is already registered");
            }
            if (server.find("users", "phone", form.get("phone")) != null) {
                return StubServer.fail("This mobile number is already registered");
            }
            return sendOtp(server, form.get("phone"), "");
        });

        server.register("/api/register_v1.php", form -> {
            JSONObject sent = server.find("otps", "verify_id", form.get("verify_id"));
            if (sent == null || !sent.getString("otp").equals(form.get("otp"))) {
                return StubServer.fail("Invalid OTP");
            }
            if (user(server, form.get("email")) != null || user(server, form.get("phone")) != null) {
                return StubServer.fail("This email id or mobile number is already registered");
            }
            remove(server.table("otps"), sent);
            JSONObject user = newUser(server, "", form.get("email"), form.get("phone"), form.get("password"), "");
            JSONObject referrer = server.find("users", "referral_code", form.get("referral_code"));
            user.put("referred_by", referrer == null ? "" : referrer.getString("user_id"))
                    .put("session_key", UUID.randomUUID().toString());
            return StubServer.ok("user_id", user.getString("user_id"))
                    .put("session_key", user.getString("session_key")).put("msg", "Registration successful");
        });

        // a new OTP to the phone or e-mail, for the user whose contact it is (if any)
        server.register("/api/resend_otp_v1.php", form -> {
            JSONObject user = user(server, form.get("phone"));
            return sendOtp(server, form.get("phone"), user == null ? "" : user.getString("user_id")).put("msg", "OTP sent");
        });

        // a user who forgot the password may set a new one without the old one (change_password.php)
        server.register("/api/forgot_password.php", form -> {
            JSONObject user = user(server, form.get("username"));
            if (user == null) {
                return StubServer.fail("This email or mobile number is not registered");
            }
            user.put("reset", "1");
            if (!"1".equals(user.getString("active"))) {
                return StubServer.ok("msg", "Your account is not active").put("status", "302")
                        .put("user_id", user.getString("user_id"));
            }
            return StubServer.ok("details", new JSONObject().put("id", user.getString("user_id")))
                    .put("msg", "Verify your mobile number");
        });

        server.register("/api/change_password.php", form -> {
            JSONObject user = server.find("users", "user_id", form.get("user_id"));
            if (user == null) {
                return StubServer.fail("Invalid user");
            }
            String old = form.get("old_password");
            if (old == null ? !"1".equals(user.optString("reset")) : !old.equals(user.getString("password"))) {
                return StubServer.fail("Old password is incorrect");
            }
            user.put("password", form.get("new_password")).put("reset", "");
            return StubServer.ok("msg", "Password changed successfully");
        });
    }

    /** The user whose e-mail or mobile number that is, or null. */
    private static JSONObject user(StubServer server, String username) throws Exception {
        JSONObject user = server.find("users", "email", username);
        return user != null ? user : server.find("users", "phone", username);
    }

    private static JSONObject newUser(StubServer server, String name, String email, String phone, String password,
                                      String photo) throws Exception {
        JSONArray users = server.table("users");
        String id = String.valueOf(users.getJSONObject(users.length() - 1).getInt("user_id") + 1);
        JSONObject user = new JSONObject().put("user_id", id).put("team_name", "").put("email", email)
                .put("phone", phone).put("photo_url", photo == null ? "" : photo).put("referral_code", "PLAY" + id)
                .put("referred_by", "").put("referral_earning", "0").put("password", password).put("name", name)
                .put("gender", "").put("dob", "").put("address", "").put("city", "").put("state_id", "")
                .put("country", "India").put("pincode", "").put("is_edit_team_name", "0").put("active", "1");
        users.put(user);
        return user;
    }

    /** An OTP to the phone or e-mail, waiting under a new verify_id. */
    private static JSONObject sendOtp(StubServer server, String to, String userId) throws Exception {
        String verifyId = UUID.randomUUID().toString();
        server.table("otps").put(new JSONObject().put("verify_id", verifyId).put("to", to).put("user_id", userId)
                .put("otp", server.issueOtp(to)));
        return StubServer.ok("verify_id", verifyId).put("msg", "OTP sent to " + to);
    }

    /** A new session for the user: the profile and balances that the app keeps. */
    static JSONObject signIn(StubServer server, JSONObject user, String message) throws Exception {
        user.put("session_key", UUID.randomUUID().toString());
        JSONObject wallet = server.find("wallets", "user_id", user.getString("user_id"));
        JSONObject state = server.find("states", "id", user.getString("state_id"));
        String photo = user.getString("photo_url");
        JSONObject details = new JSONObject().put("id", user.getString("user_id"))
                .put("state", state == null ? "" : state.getString("state"))
                .put("photo", photo.startsWith("/") ? server.url(photo) : photo)
                .put("r_id", user.getString("referral_code"));
        for (String key : new String[]{"name", "team_name", "is_edit_team_name", "phone", "email", "gender", "dob",
                "address", "city", "state_id", "country", "pincode", "session_key"}) {
            details.put(key, user.getString(key));
        }
        double total = 0;
        for (String key : new String[]{"add_cash", "referral_bonus", "cash_bonus", "cash_winning"}) {
            details.put(key, wallet == null ? 0.0 : wallet.optDouble(key, 0.0));
            total += details.getDouble(key);
        }
        return StubServer.ok("details", details).put("wallet_amount", total).put("msg", message);
    }

    private static void remove(JSONArray table, JSONObject row) {
        for (int i = 0; i < table.length(); i++) {
            if (table.opt(i) == row) {
                table.remove(i);
                return;
            }
        }
    }
}
