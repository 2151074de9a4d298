/*
 * Single-player version of Scores: one leg's name, who threw first, the winner, one player's
 * average, scores and dart count, plus a name read through getName.
 */
package com.elnonia.russbraypro;

public class ScoresData {
    private final int threwfirst, p1darts;
    /**
     * Unlike the other fields, winner is public and non-final, so it can be changed after
     * construction.
     */
    public String winner;
    private final String legname, p1scores, p1ave, name;
    public ScoresData( final String legname, final int threwfirst, final String winner, final String p1ave, final int p1darts, final String p1scores, final String name) {

        this.legname=legname;
        this.threwfirst = threwfirst;
        this.winner=winner;

        this.p1ave=p1ave;
        this.p1darts = p1darts;
        this.p1scores=p1scores;
        this.name=name;

    }
    public String getName(){return name;}

    public String getLegname(){return legname;}

    public int getThrewfirst(){return threwfirst;}

    public String getWinner(){return winner;}

    public String getP1ave(){return p1ave;}

    public int getP1darts(){return p1darts;}

    public String getP1scores(){return p1scores;}




}
