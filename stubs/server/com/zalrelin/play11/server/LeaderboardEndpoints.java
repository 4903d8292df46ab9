/* Stand-in backend (see StubServer): the endpoints of the leaderboards, their rankings and a contest's winning breakup. */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

class LeaderboardEndpoints {

    static void register(StubServer server) {
        server.register("/api/admin_reports/get_leatherboard_list.php",
                form -> StubServer.ok("result", server.filter("leaderboards", "type", form.get("type"))));
        server.register("/api/admin_reports/get_winner_breakup.php",
                form -> StubServer.ok("result", server.filter("leaderboard_prizes", "lboard_id", form.get("lboard_id"))));
        server.register("/api/admin_reports/leaderboard_use_by_user_v3.php", form -> {
            JSONObject board = server.find("leaderboards", "lbId", form.get("lb_id"));
            JSONArray ranks = server.filter("leaderboard_ranks", "lb_id", form.get("lb_id"));
            if (board == null || ranks.length() == 0) {
                return StubServer.fail("No rankings yet");
            }
            JSONArray result = new JSONArray();
            for (int i = 0; i < ranks.length(); i++) {
                JSONObject rank = new JSONObject(ranks.getJSONObject(i).toString());
                result.put(rank.put("player_photo", server.url(rank.getString("player_photo"))));
            }
            return StubServer.ok("result", result).put("info_url", server.url(board.getString("info_url")));
        });
        server.register("/api/get_winning_breakup.php",
                form -> StubServer.ok("winner_breakup", server.filter("winner_breakups", "contest_id", form.get("contest_id"))));
    }
}
