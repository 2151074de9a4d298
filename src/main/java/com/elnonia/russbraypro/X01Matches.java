/*
 * Holds one two-player X01 match record as an immutable value. The constructor copies every
 * argument into a final field, and the getters return those values unchanged, with no validation,
 * defaulting or derived values. Data goes in once through the single constructor and comes out
 * through the accessors. No state is shared or mutable, and no call order is required beyond
 * construction. Player-one and player-two values sit in parallel p1/p2 pairs, next to match-wide
 * settings such as format, starting, winning and tiebreak.
 */
package com.elnonia.russbraypro;

/**
 * The class inherits equals and hashCode from Object, so two records built from identical
 * arguments are not equal and hash separately. Comparing matches by content means comparing fields
 * such as matchid.
 */
public class X01Matches {

    /**
     * Every field is final and assigned exactly once in the constructor. The String fields keep
     * whatever reference was passed, null included, because nothing checks them.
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
    /**
     * starting, winning, doublein, cpumode, score and tiebreak are match-wide ints stored exactly
     * as passed, and no allowed range is checked for any of them here.
     */
    private final int starting;
    private final int winning;
    private final int doublein;
    private final int cpumode;
    private final int score;
    private final int tiebreak;
    /**
     * The p1 statistics are declared in a different order from the constructor parameters. For
     * example, p1doubleshit and p1totaldoubles come before p1highestout and p1highestscore here,
     * but after them in the argument list, so field order is no guide to argument order.
     */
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
     * Assignments are by name, so their order below has no effect; only the positional parameter
     * order matters. Almost every parameter after the first fifteen is an int, so swapping two
     * neighbours still compiles and silently stores wrong values. For example, passing 120 then
     * 180 when 180 was meant for p1highestscore and 120 for p1highestout gives getP1highestout()
     * == 180. p2first and p2surname are the 11th and 12th of the 64 parameters, right after
     * p2audio, even though their fields are declared near the end.
     */
    public X01Matches(final String p1photo, final String p1name, final int p1score, final String p1audio, final String p1first, final String p1surname, final String p2photo, final String p2name, final int p2score, final String p2audio, final String p2first, final String p2surname, final String format, final String date, final String matchid, final int starting, final int winning, final int doublein, final int cpumode, final int score, final int tiebreak, final int p1totaldarts, final int p1totalscore, final int p1totaldarts9, final int p1totalscore9, final int p1sixties, final int p1hundreds, final int p1hundredforties, final int p1hundredeighties, final int p1highestscore, final int p1highestout, final int p1doubleshit, final int p1totaldoubles, final int p1bestleg, final int p1legsagainst, final int p2totaldarts, final int p2totalscore, final int p2totaldarts9, final int p2totalscore9, final int p2sixties, final int p2hundreds, final int p2hundredforties, final int p2hundredeighties, final int p2highestscore, final int p2highestout, final int p2doubleshit, final int p2totaldoubles, final int p2bestleg, final int p2legsagainst, final int inprogress, final int p1averagewinningleg, final int p2averagewinningleg, final int p1hundredcheckouts, final int p2hundredcheckouts, final int p1seed, final int p2seed, final String p1nameid, final String p2nameid, final int p1computer, final int p2computer, final int p1complevel, final int p2complevel, final int p1complevelnew, final int p2complevelnew) {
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
    }

    /**
     * complevel and complevelnew are two separate ints per player. Neither getter falls back to
     * the other, so each returns exactly its own constructor argument.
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
     * The name id is a field of its own, not derived from p1name, p1first or p1surname, and none
     * of those is derived from it.
     */
    public String getP1nameid() {
        return p1nameid;
    }

    public String getP2nameid() {
        return p2nameid;
    }

    /**
     * Seed is returned as stored; nothing in this class orders or compares players by it.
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
     * This value cannot change after construction, so reflecting any later state requires building
     * a new instance.
     */
    public int getInprogress() {
        return inprogress;
    }

    public String getP1photo() {
        return p1photo;
    }

    /**
     * Returns p1name exactly as given. It is not assembled from p1first and p1surname, so the
     * three can disagree if mismatched values are passed in.
     */
    public String getP1name() {
        return p1name;
    }

    /**
     * This per-player score is a separate field from the match-wide score that getScore returns.
     */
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

    public String getFormat() {
        return format;
    }

    /**
     * The date is kept as an opaque String, with no parsing or format check.
     */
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
     * Returns the match-wide score field, which is neither p1score nor p2score.
     */
    public int getScore() {
        return score;
    }

    public int getTiebreak() {
        return tiebreak;
    }

    /**
     * Both totals come back exactly as passed and nothing here divides them. A zero dart count
     * therefore reaches any caller that computes an average, unchanged.
     */
    public int getP1totaldarts() {
        return p1totaldarts;
    }

    public int getP1totalscore() {
        return p1totalscore;
    }

    /**
     * The 9-suffixed totals are fields separate from the overall totals. Nothing checks that they
     * are no larger than p1totaldarts and p1totalscore.
     */
    public int getP1totaldarts9() {
        return p1totaldarts9;
    }

    public int getP1totalscore9() {
        return p1totalscore9;
    }

    /**
     * Hits and total doubles are stored independently. No relation, such as hits not exceeding the
     * total, is enforced.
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
}
