/*
 * Holds the same immutable two-player X01 match record as X01Matches, plus one extra int per
 * player, p1rotate and p2rotate. The constructor takes the same 64 arguments in the same order,
 * with the two rotate values appended last, and stores each one in a final field. The getters
 * return the values untouched. Nothing is computed, validated or shared, so an instance is fully
 * defined by its constructor call and never changes afterwards.
 */
package com.elnonia.russbraypro;

/**
 * The class does not extend X01Matches, so an instance cannot be passed where an X01Matches is
 * expected, and moving data between the two means copying through their constructors. equals and
 * hashCode are inherited from Object, so equality is identity only.
 */
public class X01MatchesNew {

    /**
     * All fields are final and set once. String fields keep the passed reference as is, null
     * included.
     */
    private final String p1photo;
    private final String p1name;
    private final int p1score;
    private final String p1audio;
    private final String p1first;
    private final String p1surname;
    private final String p2photo;
    private final String p2name;
    private final int p2score;
    private final String p2audio;
    private final String format;
    private final String date;
    private final String matchid;
    private final int starting;
    private final int winning;
    private final int doublein;
    private final int cpumode;
    private final int score;
    private final int tiebreak;
    private final int p1totaldarts;
    private final int p1totalscore;
    private final int p1totaldarts9;
    private final int p1totalscore9;
    private final int p1doubleshit;
    private final int p1totaldoubles;
    private final int p1highestout;
    private final int p1highestscore;
    private final int p1bestleg;
    private final int p1sixties;
    private final int p1hundreds;
    private final int p1hundredforties;
    private final int p1hundredeighties;
    private final int p1legsagainst;
    private final int p2totaldarts;
    private final int p2totalscore;
    private final int p2totaldarts9;
    private final int p2totalscore9;
    private final int p2sixties;
    private final int p2hundreds;
    private final int p2hundredforties;
    private final int p2hundredeighties;
    private final int p2legsagainst;
    private final int p2doubleshit;
    private final int p2totaldoubles;
    private final int p2highestout;
    private final int p2highestscore;
    private final int p2bestleg;
    private final String p2first;
    private final String p2surname;
    private final int inprogress;
    private final int p1averagewinningleg;
    private final int p2averagewinningleg;
    private final int p1hundredcheckouts;
    private final int p2hundredcheckouts;
    private final int p1seed;
    private final int p2seed;
    private final String p1nameid;
    private final String p2nameid;
    private final int p1computer;
    private final int p2computer;
    private final int p1complevel;
    private final int p2complevel;
    private final int p1complevelnew;
    private final int p2complevelnew;
    /**
     * The rotate values have no counterpart in X01Matches, so copying a record into that class
     * drops them.
     */
    private final int p1rotate;
    private final int p2rotate;

    /**
     * The constructor has 66 positional parameters, mostly int, so a shifted or swapped argument
     * compiles without complaint. For example, passing 10 then 3 where p1doubleshit = 3 and
     * p1totaldoubles = 10 were meant gives getP1doubleshit() == 10. The rotate ints are the 65th
     * and 66th arguments. The p1 statistics are ordered differently from the field declarations,
     * so go by the parameter list.
     */
    public X01MatchesNew(final String p1photo, final String p1name, final int p1score, final String p1audio, final String p1first, final String p1surname, final String p2photo, final String p2name, final int p2score, final String p2audio, final String p2first, final String p2surname, final String format, final String date, final String matchid, final int starting, final int winning, final int doublein, final int cpumode, final int score, final int tiebreak, final int p1totaldarts, final int p1totalscore, final int p1totaldarts9, final int p1totalscore9, final int p1sixties, final int p1hundreds, final int p1hundredforties, final int p1hundredeighties, final int p1highestscore, final int p1highestout, final int p1doubleshit, final int p1totaldoubles, final int p1bestleg, final int p1legsagainst, final int p2totaldarts, final int p2totalscore, final int p2totaldarts9, final int p2totalscore9, final int p2sixties, final int p2hundreds, final int p2hundredforties, final int p2hundredeighties, final int p2highestscore, final int p2highestout, final int p2doubleshit, final int p2totaldoubles, final int p2bestleg, final int p2legsagainst, final int inprogress, final int p1averagewinningleg, final int p2averagewinningleg, final int p1hundredcheckouts, final int p2hundredcheckouts, final int p1seed, final int p2seed, final String p1nameid, final String p2nameid, final int p1computer, final int p2computer, final int p1complevel, final int p2complevel, final int p1complevelnew, final int p2complevelnew, final int p1rotate, final int p2rotate) {
        this.p1complevelnew = p1complevelnew;
        this.p2complevelnew = p2complevelnew;
        this.p1complevel = p1complevel;
        this.p2complevel = p2complevel;
        this.p1computer = p1computer;
        this.p2computer = p2computer;
        this.p1averagewinningleg = p1averagewinningleg;
        this.p1hundredcheckouts = p1hundredcheckouts;
        this.p2averagewinningleg = p2averagewinningleg;
        this.p2hundredcheckouts = p2hundredcheckouts;
        this.inprogress = inprogress;
        this.p1seed = p1seed;
        this.p2seed = p2seed;
        this.p1nameid = p1nameid;
        this.p2nameid = p2nameid;
        this.p1totaldarts = p1totaldarts;
        this.p1totalscore = p1totalscore;
        this.p1totaldarts9 = p1totaldarts9;
        this.p1totalscore9 = p1totalscore9;
        this.p1sixties = p1sixties;
        this.p1hundreds = p1hundreds;
        this.p1hundredforties = p1hundredforties;
        this.p1hundredeighties = p1hundredeighties;
        this.p1highestscore = p1highestscore;
        this.p1highestout = p1highestout;
        this.p1doubleshit = p1doubleshit;
        this.p1totaldoubles = p1totaldoubles;
        this.p1bestleg = p1bestleg;
        this.p1legsagainst = p1legsagainst;
        this.p2totaldarts = p2totaldarts;
        this.p2totalscore = p2totalscore;
        this.p2totaldarts9 = p2totaldarts9;
        this.p2totalscore9 = p2totalscore9;
        this.p2sixties = p2sixties;
        this.p2hundreds = p2hundreds;
        this.p2hundredforties = p2hundredforties;
        this.p2hundredeighties = p2hundredeighties;
        this.p2highestscore = p2highestscore;
        this.p2highestout = p2highestout;
        this.p2doubleshit = p2doubleshit;
        this.p2totaldoubles = p2totaldoubles;
        this.p2bestleg = p2bestleg;
        this.p2legsagainst = p2legsagainst;
        this.p1photo = p1photo;
        this.p1name = p1name;
        this.p1score = p1score;
        this.p1audio = p1audio;
        this.p1first = p1first;
        this.p1surname = p1surname;
        this.p2photo = p2photo;
        this.p2name = p2name;
        this.p2score = p2score;
        this.p2audio = p2audio;
        this.p2first = p2first;
        this.p2surname = p2surname;
        this.format = format;
        this.date = date;
        this.matchid = matchid;
        this.starting = starting;
        this.winning = winning;
        this.doublein = doublein;
        this.cpumode = cpumode;
        this.score = score;
        this.tiebreak = tiebreak;
        // Both rotate values are stored without any range check, so any int, negative included, is
        // kept as given.
        this.p1rotate = p1rotate;
        this.p2rotate = p2rotate;
    }

    /**
     * complevelnew and complevel are independent per-player ints. Neither getter consults the
     * other field.
     */
    public int getP1complevelnew() {
        return p1complevelnew;
    }

    public int getP2complevelnew() {
        return p2complevelnew;
    }

    public int getP1complevel() {
        return p1complevel;
    }

    public int getP2complevel() {
        return p2complevel;
    }

    /**
     * The name id is not derived from the name, first or surname fields; each is stored
     * separately.
     */
    public String getP1nameid() {
        return p1nameid;
    }

    public String getP2nameid() {
        return p2nameid;
    }

    /**
     * Seed is returned as stored; nothing here sorts or compares players by it.
     */
    public int getP1seed() {
        return p1seed;
    }

    public int getP2seed() {
        return p2seed;
    }

    public int getP2computer() {
        return p2computer;
    }

    public int getP1computer() {
        return p1computer;
    }

    /**
     * This value is fixed at construction, so a changed state needs a new instance.
     */
    public int getInprogress() {
        return inprogress;
    }

    public String getP1photo() {
        return p1photo;
    }

    /**
     * Returns p1name as given. It is not built from p1first and p1surname, so mismatched inputs
     * stay mismatched.
     */
    public String getP1name() {
        return p1name;
    }

    public int getP1score() {
        return p1score;
    }

    public String getP1audio() {
        return p1audio;
    }

    public String getP1first() {
        return p1first;
    }

    public String getP1surname() {
        return p1surname;
    }

    public String getP2photo() {
        return p2photo;
    }

    public String getP2name() {
        return p2name;
    }

    /**
     * This per-player score is distinct from the match-wide score returned by getScore.
     */
    public int getP2score() {
        return p2score;
    }

    public String getP2audio() {
        return p2audio;
    }

    public String getP2first() {
        return p2first;
    }

    public String getP2surname() {
        return p2surname;
    }

    /**
     * Format, date and matchid are stored as opaque Strings, with no parsing or checks.
     */
    public String getFormat() {
        return format;
    }

    public String getDate() {
        return date;
    }

    public String getMatchid() {
        return matchid;
    }

    public int getStarting() {
        return starting;
    }

    public int getWinning() {
        return winning;
    }

    public int getDoublein() {
        return doublein;
    }

    public int getCpumode() {
        return cpumode;
    }

    /**
     * Returns the match-wide score field, not p1score or p2score.
     */
    public int getScore() {
        return score;
    }

    public int getTiebreak() {
        return tiebreak;
    }

    /**
     * The darts and score totals are raw values. Nothing here divides them, so a zero dart count
     * reaches callers that derive an average, unchanged.
     */
    public int getP1totaldarts() {
        return p1totaldarts;
    }

    public int getP1totalscore() {
        return p1totalscore;
    }

    public int getP1totaldarts9() {
        return p1totaldarts9;
    }

    public int getP1totalscore9() {
        return p1totalscore9;
    }

    /**
     * Hits and total doubles are stored separately, and hits are not checked against the total.
     */
    public int getP1doubleshit() {
        return p1doubleshit;
    }

    public int getP1totaldoubles() {
        return p1totaldoubles;
    }

    public int getP1highestout() {
        return p1highestout;
    }

    public int getP1highestscore() {
        return p1highestscore;
    }

    public int getP1bestleg() {
        return p1bestleg;
    }

    /**
     * Returns p1rotate exactly as passed, with no default applied.
     */
    public int getP1rotate() {
        return p1rotate;
    }

    /**
     * Returns p2rotate exactly as passed, with no default applied.
     */
    public int getP2rotate() {
        return p2rotate;
    }
}
