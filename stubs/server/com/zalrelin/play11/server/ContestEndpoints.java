/* Stand-in backend (see StubServer): the endpoints of the contest screens: contest lists, joins, private contests. */
package com.zalrelin.play11.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class ContestEndpoints {

    private static final String[] BALANCES = {"referral_bonus", "add_cash", "cash_bonus", "cash_winning"};

    /** The four balances of a user, put into an answer as the app reads them. */
    static JSONObject withBalances(JSONObject answer, JSONObject wallet) throws Exception {
        for (String key : BALANCES) {
            answer.put(key, wallet.getDouble(key));
        }
        return answer;
    }

    /**
     * Takes an entry fee from the wallet: each bonus up to its percentage of the fee, then the deposit, then the
     * winnings. False, and nothing taken, when that is not enough.
     */
    static boolean pay(JSONObject wallet, double fee, double cashBonusPercent, double referralBonusPercent) throws Exception {
        double cashBonus = Math.min(wallet.getDouble("cash_bonus"), fee * cashBonusPercent / 100);
        double referralBonus = Math.min(wallet.getDouble("referral_bonus"), fee * referralBonusPercent / 100);
        double rest = fee - cashBonus - referralBonus;
        double fromDeposit = Math.min(wallet.getDouble("add_cash"), rest);
        if (fromDeposit + wallet.getDouble("cash_winning") < rest - 0.001) {
            return false;
        }
        wallet.put("cash_bonus", wallet.getDouble("cash_bonus") - cashBonus)
                .put("referral_bonus", wallet.getDouble("referral_bonus") - referralBonus)
                .put("add_cash", wallet.getDouble("add_cash") - fromDeposit)
                .put("cash_winning", wallet.getDouble("cash_winning") - (rest - fromDeposit));
        return true;
    }

    /**
     * Whether a contest or team is of the innings type and slab a form asks for. A row without them is of the full
     * match and slab 0; an innings type other than 2ND_INNINGS or LIVE_FANTASY is asked as the full match (the
     * basketball team editor leaves the sport's name in the app's innings type).
     */
    static boolean ofInnings(JSONObject row, Map<String, String> form) {
        String type = form.get("innings_type");
        return row.optString("innings_type", "FULL_MATCH").equals("2ND_INNINGS".equals(type) || "LIVE_FANTASY".equals(type) ? type : "FULL_MATCH")
                && row.optString("slab_id", "0").equals(form.get("slab_id"));
    }

    /** The user's join rows of a contest. */
    static List<JSONObject> joinsOf(StubServer server, String leagueId, String userId) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        JSONArray joins = server.filter("joins", "league_id", leagueId);
        for (int i = 0; i < joins.length(); i++) {
            if (joins.getJSONObject(i).optString("user_id").equals(userId)) {
                mine.add(joins.getJSONObject(i));
            }
        }
        return mine;
    }

    /** Adds one join row per team (ids comma-separated). */
    static void join(StubServer server, JSONObject contest, String teamIds, String userId) throws Exception {
        JSONArray joins = server.table("joins");
        for (String teamId : teamIds.split(",")) {
            JSONObject team = server.find("teams", "id", teamId);
            joins.put(new JSONObject().put("id", joins.length() + 1).put("user_id", userId)
                    .put("league_id", contest.optString("id")).put("match_id", contest.getString("match_id"))
                    .put("team_id", teamId).put("team_name", team == null ? "" : team.optString("team_name"))
                    .put("joined_dt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                    .put("rank", "-").put("points", "0").put("user_winning_amount", 0));
        }
    }

    /** A contest row as league_v1.php lists it for that user. */
    static JSONObject leagueRow(StubServer server, JSONObject contest, String userId) throws Exception {
        JSONObject row = new JSONObject(contest.toString());
        List<JSONObject> mine = joinsOf(server, row.optString("id"), userId);
        int taken = server.filter("joins", "league_id", row.optString("id")).length();
        return row.put("is_joined", !mine.isEmpty()).put("joined_id", mine.isEmpty() ? 0 : mine.get(0).getInt("id"))
                .put("spot_left", row.getInt("contest_size") - taken)
                .put("image", row.getString("image").startsWith("/") ? server.url(row.getString("image")) : row.getString("image"));
    }

    static void register(StubServer server) {
        // The contests of a match of that innings type and slab (a contest without them, such as a private one, is
        // of the full match and slab 0), grouped by type (the app groups consecutive rows), with the user's wallet,
        // joins and team count. A private contest is listed to its maker and to those who joined it.
        server.register("/api/league_v1.php", form -> {
            String matchId = form.get("match_id"), userId = form.get("user_id");
            List<JSONObject> rows = new ArrayList<>();
            JSONArray contests = server.filter("contests", "match_id", matchId);
            boolean ownsPrivate = false;
            for (int i = 0; i < contests.length(); i++) {
                JSONObject contest = contests.getJSONObject(i);
                boolean mine = userId != null && userId.equals(contest.optString("created_by"));
                ownsPrivate |= mine;
                if (!ofInnings(contest, form)) {
                    continue;
                }
                if (!"PRIVATE".equals(contest.optString("type")) || mine || !joinsOf(server, contest.optString("id"), userId).isEmpty()) {
                    rows.add(contest);
                }
            }
            rows.sort((a, b) -> a.optString("type").compareTo(b.optString("type")));
            JSONArray league = new JSONArray();
            int joined = 0;
            for (JSONObject contest : rows) {
                JSONObject row = leagueRow(server, contest, userId);
                joined += row.getBoolean("is_joined") ? 1 : 0;
                league.put(row);
            }
            return withBalances(new JSONObject(), WalletEndpoints.wallet(server, userId))
                    .put("private_contest", !ownsPrivate)
                    .put("contest_joined", joined)
                    .put("team_count", TeamEndpoints.teamsOf(server, matchId, userId, form).length())
                    .put("league", league);
        });

        // The slabs of a match's live fantasy contests (id and name).
        server.register("/api/get_league_slabs.php", form ->
                StubServer.ok("slabs", server.filter("league_slabs", "match_id", form.get("match_id"))));

        // Joins a contest with one team or several (team_id comma-separated), paying the entry fee (amount) per team, up to
        // the contest's max_teams teams of the user.
        server.register("/api/contest_joined_v1.php", form -> {
            JSONObject contest = server.find("contests", "id", form.get("league_id"));
            String[] teams = form.get("team_id").split(",");
            if (contest == null || form.get("team_id").isEmpty()) {
                return StubServer.fail("Contest or team not found.");
            }
            if (contest.getInt("contest_size") - server.filter("joins", "league_id", contest.optString("id")).length() < teams.length) {
                return StubServer.fail("Contest is full.");
            }
            int maxTeams = contest.optInt("max_teams", 1);
            if (joinsOf(server, contest.optString("id"), form.get("user_id")).size() + teams.length > maxTeams) {
                return StubServer.fail("Max teams for this contest: " + maxTeams + ".");
            }
            JSONObject wallet = WalletEndpoints.wallet(server, form.get("user_id"));
            if (!pay(wallet, Double.parseDouble(form.get("amount")) * teams.length,
                    contest.optDouble("max_cash_bonus_used", 0), contest.optDouble("max_referral_bonus_used", 0))) {
                return StubServer.fail("Insufficient balance.");
            }
            join(server, contest, form.get("team_id"), form.get("user_id"));
            return withBalances(StubServer.ok("msg", "Contest joined successfully."), wallet);
        });

        // The fee of a private contest: the winning amount and the site's commission shared by its teams.
        server.register("/api/get_pvt_contest_entry_fees.php", form -> {
            JSONObject fees = server.table("private_contest_fees").getJSONObject(0);
            int size = Integer.parseInt(form.get("contest_size")), amount = Integer.parseInt(form.get("winning_amount"));
            if (size < 2) {
                return StubServer.fail("Min 2 contest size required.");
            }
            long fee = (long) Math.ceil(amount * (100 + fees.getDouble("commission_percent")) / 100 / size);
            return StubServer.ok("entry_fees", String.valueOf(fee))
                    .put("usable_cash_bonus", fees.getString("usable_cash_bonus"))
                    .put("usable_referral_bonus", fees.getString("usable_referral_bonus"));
        });

        // Creates a private contest with its winner breakup and an invite code, and joins its maker's team.
        server.register("/api/create_private_contest.php", form -> {
            JSONObject fees = server.table("private_contest_fees").getJSONObject(0);
            JSONObject wallet = WalletEndpoints.wallet(server, form.get("user_id"));
            if (!pay(wallet, Double.parseDouble(form.get("entry_fees")),
                    fees.getDouble("usable_cash_bonus"), fees.getDouble("usable_referral_bonus"))) {
                return StubServer.fail("Insufficient balance.");
            }
            JSONArray contests = server.table("contests"), breakup = new JSONArray(form.get("winner_breakup"));
            int id = 0;
            for (int i = 0; i < contests.length(); i++) {
                id = Math.max(id, contests.getJSONObject(i).getInt("id"));
            }
            id++;
            boolean multiple = "1".equals(form.get("join_multiple"));
            JSONObject contest = new JSONObject().put("id", id).put("match_id", form.get("match_id")).put("type", "PRIVATE")
                    .put("type_name", "Private Contest").put("league_name", form.get("contest_name"))
                    .put("slug", "Play with your friends").put("image", "/images/contest_private.png")
                    .put("contest_size", Integer.parseInt(form.get("contest_size")))
                    .put("entry_fees", Integer.parseInt(form.get("entry_fees")))
                    .put("winning_amount", Integer.parseInt(form.get("winning_amount")))
                    .put("winning_amount_str", form.get("winning_amount"))
                    .put("winners", form.get("winners_count")).put("winner", form.get("winners_count"))
                    .put("top_prize", breakup.getJSONObject(0).get("user_amount").toString())
                    .put("max_teams", multiple ? "6" : "1").put("multi_joined", multiple ? 1 : 0)
                    .put("auto_adjust", 0).put("cancel_contest", 0)
                    .put("max_cash_bonus_used", fees.getDouble("usable_cash_bonus"))
                    .put("max_referral_bonus_used", fees.getDouble("usable_referral_bonus"))
                    .put("invite_code", UUID.randomUUID().toString().substring(0, 6).toUpperCase(Locale.US))
                    .put("created_by", form.get("user_id"));
            contests.put(contest);
            for (int i = 0; i < breakup.length(); i++) {
                JSONObject slab = breakup.getJSONObject(i);
                server.table("winner_breakups").put(new JSONObject().put("contest_id", String.valueOf(id)).put("id", i + 1)
                        .put("ranks", slab.getInt("min") == slab.getInt("max") ? "" + slab.getInt("min") : slab.getInt("min") + "-" + slab.getInt("max"))
                        .put("percent", slab.get("user_percent").toString()).put("amount", slab.get("user_amount").toString()));
            }
            join(server, contest, form.get("team_id"), form.get("user_id"));
            return withBalances(StubServer.ok("msg", "Private contest created."), wallet).put("invite_code", contest.getString("invite_code"));
        });

        // A private contest by its invite code: the contest as league_v1.php lists it, its match, the user's wallet
        // and full-match team count of that match (a private contest is of the full match).
        server.register("/api/get_contest_by_invite_code.php", form -> {
            JSONObject contest = server.find("contests", "invite_code", form.get("invite_code"));
            if (contest == null || form.get("invite_code").isEmpty()) {
                return StubServer.fail("Invalid contest code.");
            }
            String matchId = contest.getString("match_id");
            return withBalances(StubServer.ok("league", leagueRow(server, contest, form.get("user_id"))), WalletEndpoints.wallet(server, form.get("user_id")))
                    .put("match", MatchEndpoints.matchRow(server, server.find("matches", "match_id", matchId)))
                    .put("team_count", TeamEndpoints.teamsOf(server, matchId, form.get("user_id"), Map.of("slab_id", "0")).length());
        });

        // The contests the user joined in a match, one row per contest with its last team, and the match. Their type
        // is the one shown on the row: PRIVATE or the contest's type name.
        server.register("/api/get_contest_joined_history_v1.php", form -> {
            String userId = form.get("user_id");
            JSONObject match = server.find("matches", "match_id", form.get("match_id"));
            JSONArray joined = new JSONArray(), contests = server.filter("contests", "match_id", form.get("match_id"));
            double winnings = 0;
            for (int i = 0; i < contests.length(); i++) {
                JSONObject row = leagueRow(server, contests.getJSONObject(i), userId);
                List<JSONObject> mine = joinsOf(server, row.optString("id"), userId);
                if (mine.isEmpty()) {
                    continue;
                }
                JSONObject last = mine.get(mine.size() - 1);
                winnings += last.optDouble("user_winning_amount", 0);
                joined.put(row.put("joined_id", last.getInt("id")).put("joined_dt", last.getString("joined_dt"))
                        .put("league_id", row.getInt("id")).put("team_id", last.getString("team_id"))
                        .put("team_name", last.getString("team_name")).put("rank", last.getString("rank"))
                        .put("points", last.getString("points")).put("name", row.getString("league_name"))
                        .put("type", "PRIVATE".equals(row.getString("type")) ? "PRIVATE" : row.getString("type_name"))
                        .put("user_winning_amount", last.optDouble("user_winning_amount", 0))
                        .put("league_joined_count", String.valueOf(mine.size()))
                        .put("status", row.optString("status")));
            }
            JSONObject details = MatchEndpoints.matchRow(server, match);
            details.put("series_name", details.getString("series"));
            JSONObject settings = server.settings();
            return StubServer.ok("contest_joined", joined).put("match_details", details)
                    .put("ttl_winning", String.valueOf((long) winnings))
                    .put("android_app_link", server.url(settings.getString("app_link")))
                    .put("ios_app_link", settings.getString("ios_app_link")).put("ios_app_id", settings.getString("ios_app_id"));
        });
    }
}
