/* Stand-in backend (see StubServer): the profile reads: the user's verification details. */
package com.zalrelin.play11.server;

import org.json.JSONObject;

class ProfileEndpoints {

    /** The fields of a "verifications" row: the states ("", PENDING, SUCCESS, FAILED) and the details sent. */
    static final String[] VERIFICATION_FIELDS = {"is_verify_email", "is_verify_mobile", "is_verify_paytm", "paytm_phone",
            "is_verify_bank", "bank_name", "account_no", "ifcs_code", "is_verify_pan", "pan_name", "pan_number",
            "pan_dob", "pan_state", "pan_image"};

    static void register(final StubServer server) {
        server.register("/api/get_user_verification_details.php", form -> {
            JSONObject row = server.find("verifications", "user_id", form.get("user_id"));
            JSONObject details = new JSONObject();
            for (String field : VERIFICATION_FIELDS) {
                details.put(field, row == null ? "" : row.optString(field));
            }
            return StubServer.ok("verification_details", details);
        });
    }
}
