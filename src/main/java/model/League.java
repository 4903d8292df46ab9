/*
 * Holds one contest's data as a plain Serializable bean, so a contest can be passed whole along
 * with the match it belongs to. The constructor fixes the identity, prize, fee and size values,
 * which have getters only. Every other value starts at Java's default (0, 0.0, false or null) and
 * is filled by its setter after construction. Nothing is computed or checked: each getter returns
 * exactly what was stored.
 */
package model;

import java.io.Serializable;

/** A contest of a match, as league_v1.php and get_contest_joined_history_v1.php describe it. */
public class League implements Serializable {

    /**
     * Numeric contest id, while the match is referenced by a String id, so the two kinds of id are
     * not interchangeable.
     */
    private int id;
    /**
     * Plain id of the owning match, set by the constructor; it is kept apart from the match field,
     * which may stay null.
     */
    private String matchId;
    private String name;
    private String type;
    /**
     * Money values are kept as text, so a caller that calculates with them must parse them and
     * handle text that is not a number.
     */
    private String winningAmount;
    private String winner;
    private String entryFee;
    /**
     * Both counts are stored as given; nothing ties spotsLeft to contestSize or rejects negative
     * values.
     */
    private int spotsLeft;
    private int contestSize;
    /**
     * Set by the constructor, and the only constructor-set value that can change afterwards,
     * through setJoined.
     */
    private boolean joined;
    /**
     * Stays 0 until setJoinedId is called, so a stored 0 cannot be told apart from an id that was
     * never set.
     */
    private int joinedId;
    /**
     * Bonus limits are kept as doubles and are 0.0 until set; this class never applies them to any
     * amount.
     */
    private double maxCashBonusUsed;
    private double maxReferralBonusUsed;
    private boolean autoAdjust;
    private boolean multiJoin;
    private boolean confirmed;
    private String slug;
    private String image;
    /**
     * These values are all null until set; rank, points and counts are held as text, not numbers.
     */
    private String topPrize;
    private String winningAmountStr;
    private String maxTeams;
    private String winnerCount;
    private String typeName;
    private String teamName;
    private String points;
    private String rank;
    private String leagueJoinedCount;
    private String inviteCode;
    private String joinedDate;
    /**
     * The match must stay a Serializable type for League to serialize; Match implements
     * Serializable, so a serialized League carries its whole match.
     */
    private Match match;
    private String status;
    /**
     * Unlike the prize and fee fields this is a double, and it is 0.0 until set.
     */
    private double userWinningAmount;

    /**
     * Takes the ten values that define a contest; all other fields keep their defaults until their
     * setters run.
     */
    public League(int id, String matchId, String name, String type, String winningAmount, String winner, String entryFee, int spotsLeft, int contestSize, boolean joined) {
        this.id = id;
        this.matchId = matchId;
        this.name = name;
        this.type = type;
        this.winningAmount = winningAmount;
        this.winner = winner;
        this.entryFee = entryFee;
        this.spotsLeft = spotsLeft;
        this.contestSize = contestSize;
        this.joined = joined;
    }

    public int getId() {
        return id;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getWinningAmount() {
        return winningAmount;
    }

    public String getWinner() {
        return winner;
    }

    public String getEntryFee() {
        return entryFee;
    }

    public int getSpotsLeft() {
        return spotsLeft;
    }

    public int getContestSize() {
        return contestSize;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public int getJoinedId() {
        return joinedId;
    }

    public void setJoinedId(int joinedId) {
        this.joinedId = joinedId;
    }

    public double getMaxCashBonusUsed() {
        return maxCashBonusUsed;
    }

    public void setMaxCashBonusUsed(double maxCashBonusUsed) {
        this.maxCashBonusUsed = maxCashBonusUsed;
    }

    public double getMaxReferralBonusUsed() {
        return maxReferralBonusUsed;
    }

    public void setMaxReferralBonusUsed(double maxReferralBonusUsed) {
        this.maxReferralBonusUsed = maxReferralBonusUsed;
    }

    public boolean isAutoAdjust() {
        return autoAdjust;
    }

    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    public boolean isMultiJoin() {
        return multiJoin;
    }

    public void setMultiJoin(boolean multiJoin) {
        this.multiJoin = multiJoin;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTopPrize() {
        return topPrize;
    }

    public void setTopPrize(String topPrize) {
        this.topPrize = topPrize;
    }

    public String getWinningAmountStr() {
        return winningAmountStr;
    }

    public void setWinningAmountStr(String winningAmountStr) {
        this.winningAmountStr = winningAmountStr;
    }

    public String getMaxTeams() {
        return maxTeams;
    }

    public void setMaxTeams(String maxTeams) {
        this.maxTeams = maxTeams;
    }

    public String getWinnerCount() {
        return winnerCount;
    }

    public void setWinnerCount(String winnerCount) {
        this.winnerCount = winnerCount;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getLeagueJoinedCount() {
        return leagueJoinedCount;
    }

    public void setLeagueJoinedCount(String leagueJoinedCount) {
        this.leagueJoinedCount = leagueJoinedCount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getUserWinningAmount() {
        return userWinningAmount;
    }

    public void setUserWinningAmount(double userWinningAmount) {
        this.userWinningAmount = userWinningAmount;
    }
}
