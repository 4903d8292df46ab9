/* Stand-in backend (see StubServer): the endpoints of the team screens and of the players' points. */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class TeamEndpoints {

    /** The teams a user made for a match of the innings type and slab a form asks for (ContestEndpoints.ofInnings), or of any if it is null. */
    static JSONArray teamsOf(StubServer server, String matchId, String userId, Map<String, String> form) throws Exception {
        JSONArray mine = new JSONArray(), teams = server.filter("teams", "match_id", matchId);
        for (int i = 0; i < teams.length(); i++) {
            JSONObject team = teams.getJSONObject(i);
            if (team.optString("user_id").equals(userId) && (form == null || ContestEndpoints.ofInnings(team, form))) {
                mine.put(team);
            }
        }
        return mine;
    }

    /** The name of a player of a match, by id. */
    private static String playerName(StubServer server, String matchId, String playerId) throws Exception {
        JSONArray players = server.filter("players", "match_id", matchId);
        for (int i = 0; i < players.length(); i++) {
            if (players.getJSONObject(i).getString("p_id").equals(playerId)) {
                return players.getJSONObject(i).getString("name");
            }
        }
        return "";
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
        // The user's teams of a match of that innings type and slab; is_exists tells whether a team already joined the contest league_id.
        server.register("/api/get_teams.php", form -> {
            JSONArray teams = new JSONArray(teamsOf(server, form.get("match_id"), form.get("user_id"), form).toString());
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
        // Saves a team: a new one (isUpdate 0) or the user's team team_id with its new players and captains.
        server.register("/api/create_team.php", form -> {
            String matchId = form.get("match_id");
            JSONObject team = "1".equals(form.get("isUpdate")) ? server.find("teams", "id", form.get("team_id")) : null;
            if (team == null) {
                JSONArray teams = server.table("teams");
                team = new JSONObject().put("id", teams.length() + 1).put("match_id", matchId)
                        .put("user_id", form.get("user_id")).put("team_name", form.get("team_name")).put("status", "1")
                        .put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                teams.put(team);
            } else if (!team.getString("user_id").equals(form.get("user_id"))) {
                return StubServer.fail("Not your team");
            }
            LinkedHashSet<String> sides = new LinkedHashSet<>();
            JSONArray players = server.filter("players", "match_id", matchId);
            for (int i = 0; i < players.length(); i++) {
                sides.add(players.getJSONObject(i).getString("team_short_name"));
            }
            List<String> side = new ArrayList<>(sides);
            team.put("player_id", form.get("player_id")).put("credit", Double.parseDouble(form.get("credit")))
                    .put("cap_id", form.get("caption_id")).put("captain", playerName(server, matchId, form.get("caption_id")))
                    .put("vice_cap_id", form.get("vice_caption_id"))
                    .put("vice_captain", playerName(server, matchId, form.get("vice_caption_id")))
                    .put("innings_type", form.get("innings_type")).put("slab_id", form.get("slab_id"))
                    .put("team1_short_name", side.isEmpty() ? "" : side.get(0))
                    .put("team2_short_name", side.size() < 2 ? "" : side.get(1));
            for (String role : new String[]{"wk", "bat", "ar", "bowl", "center"}) {
                team.put(role, form.get(role).replaceAll(",$", ""));
            }
            return StubServer.ok("msg", "1".equals(form.get("isUpdate")) ? "Team updated" : "Team created")
                    .put("team_id", team.getInt("id"));
        });
        // The teams that joined a contest, page_id rows on, 20 a page, with their users and their points.
        server.register("/api/get_join_teams_v1.php", form -> {
            JSONArray joins = server.filter("joins", "league_id", form.get("league_id")), teams = new JSONArray();
            for (int i = Integer.parseInt(form.get("page_id")); i < joins.length() && teams.length() < 20; i++) {
                JSONObject join = joins.getJSONObject(i);
                JSONObject team = new JSONObject(server.find("teams", "id", join.getString("team_id")).toString());
                JSONObject user = server.find("users", "user_id", join.getString("user_id"));
                teams.put(team.put("team_id", team.getInt("id")).put("id", join.getString("id"))
                        .put("user_team_name", user == null ? "" : user.getString("team_name"))
                        .put("photo", user == null ? "" : server.url(user.getString("photo_url")))
                        .put("captain_id", team.getString("cap_id")).put("vice_captain_id", team.getString("vice_cap_id"))
                        .put("rank", join.optString("rank", "0")).put("points", join.optString("points", "0"))
                        .put("winning_amount", join.optString("winning_amount", "0")));
            }
            return StubServer.ok("teams", teams);
        });
        // Puts another team of the user in the place of a join.
        server.register("/api/switch_team.php", form -> {
            JSONObject join = server.find("joins", "id", form.get("joined_id"));
            if (join == null) {
                return StubServer.fail("Contest not joined");
            }
            join.put("team_id", form.get("team_id"));
            return StubServer.ok("msg", "Team switched");
        });
        // A PDF of the teams that joined a contest, served at the returned address.
        server.register("/api/download_teams_pdf.php", form -> {
            String name = "teams_" + form.get("league_id") + ".pdf";
            JSONArray joins = server.filter("joins", "league_id", form.get("league_id"));
            List<String> lines = new ArrayList<>();
            lines.add("Contest " + form.get("league_id") + ": joined teams");
            for (int i = 0; i < joins.length(); i++) {
                JSONObject join = joins.getJSONObject(i);
                JSONObject team = server.find("teams", "id", join.getString("team_id"));
                JSONObject user = server.find("users", "user_id", join.getString("user_id"));
                lines.add((user == null ? "" : user.getString("team_name")) + " (" + team.getString("team_name") + "): "
                        + team.getString("captain") + " (C), " + team.getString("vice_captain") + " (VC)");
            }
            server.file("/pdf/" + name, "application/pdf", pdf(lines));
            return StubServer.ok("pdf_path", server.url("/pdf/" + name)).put("pdf_path_name", name);
        });
        // A player's past matches.
        server.register("/api/getPlayerStats.php", form -> {
            JSONArray stats = new JSONArray(server.filter("player_stats", "player_id", form.get("player_id")).toString());
            for (int i = 0; i < stats.length(); i++) {
                stats.getJSONObject(i).put("photo", server.url(stats.getJSONObject(i).getString("photo")));
            }
            return new JSONObject().put("stats", stats);
        });
        // The points of a match's players; is_selected marks the players of the user's teams, top_player the best.
        server.register("/api/get_player_points.php", form -> {
            JSONArray players = server.filter("players", "match_id", form.get("match_id")), points = new JSONArray();
            JSONArray teams = teamsOf(server, form.get("match_id"), form.get("user_id"), null);
            double best = 0;
            for (int i = 0; i < players.length(); i++) {
                best = Math.max(best, Double.parseDouble(players.getJSONObject(i).getString("points")));
            }
            for (int i = 0; i < players.length(); i++) {
                JSONObject player = players.getJSONObject(i);
                boolean selected = false;
                for (int j = 0; j < teams.length(); j++) {
                    selected |= ("," + teams.getJSONObject(j).getString("player_id") + ",").contains("," + player.getString("p_id") + ",");
                }
                points.put(new JSONObject().put("player_id", player.getString("p_id")).put("name", player.getString("name"))
                        .put("points", player.getString("points")).put("selected_by", player.getString("select_percent"))
                        .put("photo_url", server.url(player.getString("photo"))).put("is_selected", selected ? 1 : 0)
                        .put("top_player", Double.parseDouble(player.getString("points")) == best ? 1 : 0)
                        .put("country", player.getString("country")).put("role", player.getString("playing_role")));
            }
            return StubServer.ok("player_points", points);
        });
        // A player's points of a match, event by event, and their total.
        server.register("/api/get_player_fantasy_points", form -> {
            JSONArray events = server.filter("point_events", "match_id", form.get("match_id")), mine = new JSONArray();
            double total = 0;
            for (int i = 0; i < events.length(); i++) {
                if (events.getJSONObject(i).getString("player_id").equals(form.get("player_id"))) {
                    mine.put(events.getJSONObject(i));
                    total += Double.parseDouble(events.getJSONObject(i).getString("fantasy_points"));
                }
            }
            return StubServer.ok("player_points", mine).put("total_points", new DecimalFormat("0.##").format(total));
        });
    }

    /** A one-page PDF showing the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
