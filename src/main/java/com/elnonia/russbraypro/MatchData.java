/*
 * Mutable carrier for one player's state and running stats within a match. It is built in a single
 * constructor call that stores every argument as given, with no checks or derived values. Fields
 * are public and read or written directly by other code. Final fields stay as constructed; the
 * rest can be updated in place while play goes on, so code holding the same instance sees each
 * change.
 */
package com.elnonia.russbraypro;

// Class for passing collect match stats

public class MatchData {
    /**
     * matchid and audio are final, so they cannot be reassigned; changing either needs a new
     * MatchData.
     */
    public final String matchid;
    public String playerid;
    public String playername;
    public final String audio;
    public String photo;
    public int remaining;
    public int sets;
    public int legs;
    public int threwfirstset;
    public int threwfirstleg;
    public int dartsthrownleg;
    public int totaldarts;
    public int totalscore;
    public int totaldarts9;
    public int totalscore9;
    public int lastscore;
    /**
     * Unlike lastscore, lastscore1 to lastscore4 are final and keep their constructed values.
     */
    public final int lastscore1;
    public final int lastscore2;
    public final int lastscore3;
    public final int lastscore4;
    public int sixties;
    public int hundreds;
    public int hundredforties;
    public int hundredeighties;
    public int highestscore;
    public int highestout;
    public int doubleshit;
    public int totaldoubles;
    public int bestleg;
    public int legsagainst;
    public int activeplayer;
    /**
     * playerone, scoreone, scoretwo and scorethree are final, while activeplayer beside them can
     * change.
     */
    public final int playerone;
    public final int scoreone;
    public final int scoretwo;
    public final int scorethree;
    public int primaryrecord;
    /**
     * threevisible, the fifteen-to-twentyfive score fields, score, subtotal and averageleg are all
     * final. A change to any of them needs a new MatchData.
     */
    public final int threevisible;
    public final int fifteenscore;
    public final int sixteenscore;
    public final int seventeenscore;
    public final int eighteenscore;
    public final int nineteenscore;
    public final int twentyscore;
    public final int twentyfivescore;
    public String lastscorestring;
    public final int score;
    public final int subtotal;
    public final int averageleg;
    public String hundredoutsstring;

    /**
     * Parameter order mostly follows the field order, except that lastscorestring is passed
     * between primaryrecord and threevisible. Arguments are positional, and long runs of adjacent
     * ints and Strings mean swapped values compile without error, so callers must match this exact
     * order.
     */
    public MatchData(String matchid, String playerid, String playername, String audio, String photo, int remaining, int sets, int legs, int threwfirstset, int threwfirstleg, int dartsthrownleg, int totaldarts, int totalscore, int totaldarts9, int totalscore9, int lastscore, int lastscore1, int lastscore2, int lastscore3, int lastscore4, int sixties, int hundreds, int hundredforties, int hundredeighties, int highestscore, int highestout, int doubleshit, int totaldoubles, int bestleg, int legsagainst, int activeplayer, int playerone, int scoreone, int scoretwo, int scorethree, int primaryrecord, String lastscorestring, int threevisible, int fifteenscore, int sixteenscore, int seventeenscore, int eighteenscore, int nineteenscore, int twentyscore, int twentyfivescore, int score, int subtotal, int averageleg, String hundredoutsstring) {
        this.matchid = matchid;
        this.playerid = playerid;
        this.playername = playername;
        this.audio = audio;
        this.photo = photo;
        this.remaining = remaining;
        this.sets = sets;
        this.legs = legs;
        this.threwfirstset = threwfirstset;
        this.threwfirstleg = threwfirstleg;
        this.dartsthrownleg = dartsthrownleg;
        this.totaldarts = totaldarts;
        this.totalscore = totalscore;
        this.totaldarts9 = totaldarts9;
        this.totalscore9 = totalscore9;
        this.lastscore = lastscore;
        this.lastscore1 = lastscore1;
        this.lastscore2 = lastscore2;
        this.lastscore3 = lastscore3;
        this.lastscore4 = lastscore4;
        this.sixties = sixties;
        this.hundreds = hundreds;
        this.hundredforties = hundredforties;
        this.hundredeighties = hundredeighties;
        this.highestscore = highestscore;
        this.highestout = highestout;
        this.doubleshit = doubleshit;
        this.totaldoubles = totaldoubles;
        this.bestleg = bestleg;
        this.legsagainst = legsagainst;
        this.activeplayer = activeplayer;
        this.playerone = playerone;
        this.scoreone = scoreone;
        this.scoretwo = scoretwo;
        this.scorethree = scorethree;
        this.primaryrecord = primaryrecord;
        this.threevisible = threevisible;
        this.fifteenscore = fifteenscore;
        this.sixteenscore = sixteenscore;
        this.seventeenscore = seventeenscore;
        this.eighteenscore = eighteenscore;
        this.nineteenscore = nineteenscore;
        this.twentyscore = twentyscore;
        this.twentyfivescore = twentyfivescore;
        this.lastscorestring = lastscorestring;
        this.score = score;
        this.subtotal = subtotal;
        this.averageleg = averageleg;
        this.hundredoutsstring = hundredoutsstring;
    }
}
