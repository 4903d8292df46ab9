/* Stand-in backend (see StubServer): the sports, states and match lists of the home screen. */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

class MatchEndpoints {

    static void register(final StubServer server) {
        server.register("/api/first_download.php", form ->
                StubServer.ok("sports", server.table("sports")).put("state", server.table("states")));

        server.register("/api/get_match_list_v1.php", form -> {
            JSONArray list = new JSONArray(), rows = server.filter("matches", "sports_type", form.get("sports_type"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject match = new JSONObject(rows.getJSONObject(i).toString());
                if (match.getString("match_status").equals(form.get("match_type"))) {
                    match.put("team1_logo", server.url(match.getString("team1_logo")));
                    match.put("team2_logo", server.url(match.getString("team2_logo")));
                    list.put(match);
                }
            }
            JSONArray banners = new JSONArray(), bannerRows = server.table("banners");
            for (int i = 0; i < bannerRows.length(); i++) {
                JSONObject banner = new JSONObject(bannerRows.getJSONObject(i).toString());
                banners.put(banner.put("banner_url", server.url(banner.getString("banner_url"))));
            }
            return StubServer.ok("list", list).put("banners", banners)
                    .put("app_update", server.table("app_update").getJSONObject(0));
        });
    }
}
