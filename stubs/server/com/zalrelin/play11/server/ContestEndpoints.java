/* Stand-in backend (see StubServer): the endpoints of the contest screens. */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ContestEndpoints {

    static void register(StubServer server) {
        // Joins a free contest with the given teams (comma list), as the join dialog posts it. A fuller join (entry
        // fees out of the wallet) registered later under the same path replaces this one.
        server.register("/api/contest_joined_v1.php", form -> {
            if (Double.parseDouble(form.get("amount")) > 0) {
                return StubServer.fail("Paid contests are not joined here");
            }
            JSONArray joins = server.table("joins");
            for (String teamId : form.get("team_id").split(",")) {
                joins.put(new JSONObject().put("id", joins.length() + 1).put("league_id", form.get("league_id"))
                        .put("user_id", form.get("user_id")).put("team_id", teamId));
            }
            JSONObject user = server.find("users", "user_id", form.get("user_id"));
            JSONObject answer = StubServer.ok("msg", "Contest joined");
            for (String key : new String[]{"referral_bonus", "add_cash", "cash_bonus", "cash_winning"}) {
                answer.put(key, user == null ? 0 : user.optDouble(key, 0));
            }
            return answer;
        });
        // The contests of a match, grouped by type (the app groups consecutive rows), with the user's wallet,
        // joins and team count.
        server.register("/api/league_v1.php", form -> {
            String matchId = form.get("match_id"), userId = form.get("user_id");
            JSONObject user = server.find("users", "user_id", userId);
            JSONArray joins = server.filter("joins", "user_id", userId);
            List<JSONObject> rows = new ArrayList<>();
            JSONArray contests = server.filter("contests", "match_id", matchId);
            for (int i = 0; i < contests.length(); i++) {
                rows.add(contests.getJSONObject(i));
            }
            rows.sort((a, b) -> a.optString("type").compareTo(b.optString("type")));
            JSONArray league = new JSONArray();
            int joined = 0;
            boolean ownsPrivate = false;
            for (JSONObject contest : rows) {
                JSONObject row = new JSONObject(contest.toString());
                int joinedId = 0, taken = server.filter("joins", "league_id", row.optString("id")).length();
                for (int j = 0; j < joins.length(); j++) {
                    if (joins.getJSONObject(j).optString("league_id").equals(row.optString("id"))) {
                        joinedId = joins.getJSONObject(j).getInt("id");
                    }
                }
                if (joinedId != 0) {
                    joined++;
                }
                ownsPrivate |= userId != null && userId.equals(row.optString("created_by"));
                row.put("is_joined", joinedId != 0).put("joined_id", joinedId)
                        .put("spot_left", row.getInt("contest_size") - taken)
                        .put("image", row.getString("image").startsWith("/") ? server.url(row.getString("image")) : row.getString("image"));
                league.put(row);
            }
            return new JSONObject()
                    .put("referral_bonus", user == null ? 0 : user.optDouble("referral_bonus", 0))
                    .put("add_cash", user == null ? 0 : user.optDouble("add_cash", 0))
                    .put("cash_bonus", user == null ? 0 : user.optDouble("cash_bonus", 0))
                    .put("cash_winning", user == null ? 0 : user.optDouble("cash_winning", 0))
                    .put("private_contest", !ownsPrivate)
                    .put("contest_joined", joined)
                    .put("team_count", TeamEndpoints.teamsOf(server, matchId, userId).length())
                    .put("league", league);
        });
    }
}
