/* Stand-in backend (see StubServer): the endpoints of the information screens. */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

class InfoEndpoints {

    static void register(StubServer server) {
        server.register("/api/get_support_details.php", form -> {
            JSONObject settings = server.settings();
            return StubServer.ok("msg", new JSONObject()
                    .put("support_text", settings.getString("support_text"))
                    .put("support_email", settings.getString("support_email"))
                    .put("support_phone", settings.getString("support_phone"))
                    .put("hint_text", settings.getString("hint_text")));
        });

        server.register("/api/get_offers.php", form -> {
            JSONArray rows = server.table("offers"), offers = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                offers.put(new JSONObject().put("title", row.getString("title"))
                        .put("description", row.getString("description"))
                        .put("url", server.url(row.getString("image"))));
            }
            return StubServer.ok("offers_list", offers).put("msg", offers.length() + " offers");
        });

        // this endpoint names its message "message", where the others say "msg"
        server.register("/api/get_all_notification.php", form -> {
            JSONArray rows = server.table("notifications"), notifications = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject notification = new JSONObject(rows.getJSONObject(i).toString());
                String image = notification.getString("image");
                notification.put("image", image.isEmpty() ? "" : server.url(image));
                notification.put("type_icon", server.url(notification.getString("type_icon")));
                notifications.put(notification);
            }
            if (notifications.length() == 0) {
                return new JSONObject().put("status", "500").put("message", "No notification found");
            }
            return new JSONObject().put("status", "200").put("message", "Notifications found")
                    .put("notification", notifications);
        });

        server.register("/api/membership.php", form -> {
            String userId = form.get("user_id");
            if (server.find("users", "user_id", userId) == null) {
                return StubServer.fail("Invalid user");
            }
            JSONArray rows = server.table("memberships"), memberships = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject membership = new JSONObject(rows.getJSONObject(i).toString());
                membership.put("banner_url", server.url(membership.getString("banner_url")));
                memberships.put(membership);
            }
            boolean purchased = server.filter("membership_purchases", "user_id", userId).length() > 0;
            return StubServer.ok("membership", memberships)
                    .put("default_content", server.settings().getString("membership_default_content"))
                    .put("is_purchase", purchased ? "1" : "0");
        });

        server.register("/api/user_referral.php", form -> {
            JSONObject user = server.find("users", "user_id", form.get("user_id"));
            if (user == null) {
                return StubServer.fail("Invalid user");
            }
            JSONObject settings = server.settings();
            return StubServer.ok("msg", "Referral details")
                    .put("page_msg", settings.getString("referral_page_msg"))
                    .put("msg_how_it_works", settings.getString("referral_how_it_works"))
                    .put("share_msg", settings.getString("referral_share_msg"))
                    .put("referral_code", user.getString("referral_code"))
                    .put("banner_link", settings.getString("banner_link"))
                    .put("app_link", server.url(settings.getString("app_link")))
                    .put("ios_app_link", settings.getString("ios_app_link"))
                    .put("ios_app_id", settings.getString("ios_app_id"))
                    .put("referral_count", String.valueOf(server.filter("users", "referred_by", user.getString("user_id")).length()));
        });

        server.register("/api/get_referral_history.php", form -> {
            JSONObject user = server.find("users", "user_id", form.get("user_id"));
            if (user == null) {
                return StubServer.fail("Invalid user");
            }
            JSONArray friends = server.filter("users", "referred_by", user.getString("user_id")), invites = new JSONArray();
            int earned = 0;
            for (int i = 0; i < friends.length(); i++) {
                JSONObject friend = friends.getJSONObject(i);
                earned += Integer.parseInt(friend.getString("referral_earning"));
                invites.put(new JSONObject().put("team_name", friend.getString("team_name"))
                        .put("photo_url", server.url(friend.getString("photo_url"))));
            }
            return StubServer.ok("invite_details", invites)
                    .put("total_earn", String.valueOf(earned))
                    .put("referral_count", String.valueOf(friends.length()));
        });
    }
}
