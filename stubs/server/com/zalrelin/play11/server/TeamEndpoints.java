/* Stand-in backend (see StubServer): the endpoints of the team screens. */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

class TeamEndpoints {

    /** The teams a user made for a match. */
    static JSONArray teamsOf(StubServer server, String matchId, String userId) throws Exception {
        JSONArray mine = new JSONArray(), teams = server.filter("teams", "match_id", matchId);
        for (int i = 0; i < teams.length(); i++) {
            if (teams.getJSONObject(i).optString("user_id").equals(userId)) {
                mine.put(teams.getJSONObject(i));
            }
        }
        return mine;
    }

    static void register(StubServer server) {
        // The players of a match.
        server.register("/api/players.php", form -> {
            JSONArray players = new JSONArray(server.filter("players", "match_id", form.get("match_id")).toString());
            for (int i = 0; i < players.length(); i++) {
                JSONObject player = players.getJSONObject(i);
                player.put("photo", server.url(player.getString("photo")));
            }
            return new JSONObject().put("players", players);
        });
        // The user's teams of a match; is_exists tells whether a team already joined the contest league_id.
        server.register("/api/get_teams.php", form -> {
            JSONArray teams = new JSONArray(teamsOf(server, form.get("match_id"), form.get("user_id")).toString());
            JSONArray joins = server.filter("joins", "league_id", String.valueOf(form.get("league_id")));
            for (int i = 0; i < teams.length(); i++) {
                JSONObject team = teams.getJSONObject(i);
                boolean exists = false;
                for (int j = 0; j < joins.length(); j++) {
                    exists |= joins.getJSONObject(j).optString("team_id").equals(team.optString("id"));
                }
                team.put("is_exists", exists);
            }
            return new JSONObject().put("status", "200").put("teams", teams);
        });
    }
}
