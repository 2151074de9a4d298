/*
 * Immutable record of one leg between two players: the leg's name, who threw first, the winner,
 * and for each player an average and a score list as strings plus a dart count as an int.
 */
package com.elnonia.russbraypro;

public class Scores {
    private final int threwfirst,  p1darts, p2darts;
    private final String winner, name, legname, p1scores, p1ave, p2scores, p2ave;
    /**
     * Argument order differs from field order: legname, threwfirst, winner, then player one's
     * average, darts and scores, then player two's, then name.
     */
    public Scores( final String legname, final int threwfirst, final String winner, final String p1ave, final int p1darts, final String p1scores, final String p2ave, final int p2darts, final String p2scores, final String name) {

        this.legname=legname;
        this.threwfirst = threwfirst;
        this.winner=winner;

        this.p1ave=p1ave;
        this.p1darts = p1darts;
        this.p1scores=p1scores;

        this.p2ave=p2ave;
        this.p2darts = p2darts;
        this.p2scores=p2scores;
        this.name=name;

    }
    public String getLegname(){return legname;}

    public int getThrewfirst(){return threwfirst;}

    public String getWinner(){return winner;}

    public String getP1ave(){return p1ave;}

    public int getP1darts(){return p1darts;}

    public String getP1scores(){return p1scores;}

    public String getP2ave(){return p2ave;}

    public int getP2darts(){return p2darts;}

    public String getP2scores(){return p2scores;}

}
