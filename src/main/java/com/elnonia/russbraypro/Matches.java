/*
 * Immutable record of one finished match as shown in a list row: two player slots (photo, display
 * name, first name, surname, audio, score, level, rotate value) plus the match's settings and
 * identifiers. Every field is final and set once by the single constructor, so a caller builds a
 * new instance instead of editing one, and the getters only read back what was passed in. Numeric
 * settings are plain ints with no range checks here.
 */
package com.elnonia.russbraypro;

public class Matches {

    private final String p1photo;
    private final String p1name;
    /**
     * In the activity's three-player rows this slot holds the number of players and p1name holds
     * the combined names string, while the player-two slots are left empty or 0.
     */
    private final int p1score;
    private final String p1audio;
    private final String p1first;
    private final String p1surname;
    private final String p2photo;
    private final String p2name;
    private final int p2score;
    private final String p2audio;
    private final String p2first;
    private final String p2surname;
    /**
     * The activity stores "L" for legs or "S" for sets in two-player rows, and the raw format
     * column value in three-player rows.
     */
    private final String format;
    private final String date;
    private final String matchid;
    private final int starting;
    private final int winning;
    private final int doublein;
    private final int cpumode;
    /**
     * Kept apart from p1score; the two-player rows built in the activity pass the same value to
     * both, so they agree there.
     */
    private final int score;
    private final int tiebreak;
    private final int p1complevelnew; private final int p2complevelnew;
    private final int online;

    public int getRounds() {
        return rounds;
    }

    /**
     * Every construction call shown in the activity passes 0 for this value.
     */
    private final int rounds;
    private final int p1rotate; private final int p2rotate;

    /**
     * Arguments map to fields purely by position; with 27 parameters, many of them neighbouring
     * ints or Strings, a swapped argument still compiles, so keep the declared order when adding a
     * call.
     */
    public Matches(String p1photo, String p1name, int p1score, String p1audio, String p1first, String p1surname, String p2photo, String p2name, int p2score, String p2audio,
                   String p2first, String p2surname, String format, String date, String matchid, int starting, int winning, int doublein, int cpumode
            , int score, int tiebreak, int p1complevelnew, int p2complevelnew, int online, int rounds, int p1rotate, int p2rotate) {

        this.p1complevelnew = p1complevelnew; this.p2complevelnew = p2complevelnew;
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
        this.online = online;
        this.rounds = rounds;
        this.p1rotate = p1rotate; this.p2rotate = p2rotate;
    }

    public int getOnline() {
        return online;
    }

    public int getP1complevelnew() {
        return p1complevelnew;
    }
    public int getP2complevelnew() {
        return p2complevelnew;
    }

    public String getP1photo() {
        return p1photo;
    }

    public String getP1name() {
        return p1name;
    }

    public int getP1score() {
        return p1score;
    }

    public String getP1audio() { return p1audio; }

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

    public String getP2audio() { return p2audio; }

    public String getP2first() {
        return p2first;
    }

    public String getP2surname() {
        return p2surname;
    }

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

    public int getScore() {
        return score;
    }

    public int getTiebreak() {
        return tiebreak;
    }

    public int getP1rotate() {return p1rotate; }

    public int getP2rotate() {return p2rotate; }
}
