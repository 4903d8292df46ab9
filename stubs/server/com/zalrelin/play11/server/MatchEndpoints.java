/* Stand-in backend (see StubServer): the sports, states and match lists of the home screen, my contests, scores. */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

class MatchEndpoints {

    /** A copy of a match row with its logos as addresses on this server. */
    static JSONObject matchRow(StubServer server, JSONObject row) throws Exception {
        JSONObject match = new JSONObject(row.toString());
        match.put("team1_logo", server.url(match.getString("team1_logo")));
        return match.put("team2_logo", server.url(match.getString("team2_logo")));
    }

    static void register(final StubServer server) {
        server.register("/api/first_download.php", form ->
                StubServer.ok("sports", server.table("sports")).put("state", server.table("states")));

        server.register("/api/get_match_list_v1.php", form -> {
            JSONArray list = new JSONArray(), rows = server.filter("matches", "sports_type", form.get("sports_type"));
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("match_status").equals(form.get("match_type"))) {
                    list.put(matchRow(server, rows.getJSONObject(i)));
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

        // The matches of a sport in one state (type UPCOMING, LIVE or FINISH) in whose contests the user has teams,
        // with the number of those contests and teams.
        server.register("/api/get_my_contest.php", form -> {
            JSONArray list = new JSONArray(), rows = server.filter("matches", "sports_type", form.get("sports_type"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject match = rows.getJSONObject(i);
                JSONArray joins = server.filter("joins", "match_id", match.optString("match_id"));
                Set<String> contests = new HashSet<>(), teams = new HashSet<>();
                for (int j = 0; j < joins.length(); j++) {
                    if (joins.getJSONObject(j).optString("user_id").equals(form.get("user_id"))) {
                        contests.add(joins.getJSONObject(j).optString("league_id"));
                        teams.add(joins.getJSONObject(j).optString("team_id"));
                    }
                }
                if (match.getString("match_status").equals(form.get("type")) && !contests.isEmpty()) {
                    list.put(matchRow(server, match).put("status", match.getString("match_status"))
                            .put("team1_score", match.optString("team1_score")).put("team2_score", match.optString("team2_score"))
                            .put("team_count", String.valueOf(teams.size())).put("joined_count", String.valueOf(contests.size())));
                }
            }
            return StubServer.ok("my_contest", list);
        });

        // The score of a started match.
        server.register("/api/get_match_score.php", form -> {
            JSONObject match = server.find("matches", "match_id", form.get("match_id"));
            if (match == null || !match.has("team1_score")) {
                return StubServer.fail("No score yet.");
            }
            return StubServer.ok("msg", new JSONObject().put("team_1_name", match.getString("team1"))
                    .put("team_2_name", match.getString("team2")).put("series_name", match.getString("series"))
                    .put("team_1_score", match.getString("team1_score")).put("team_2_score", match.getString("team2_score"))
                    .put("match_result", match.getString("match_result")));
        });
    }
}
