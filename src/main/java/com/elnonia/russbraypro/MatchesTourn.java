/*
 * Holds one fixed set of values for a two-player tournament pairing: a seed, a name id, a computer
 * level and a starting value for each player, plus a week and a position. All ten fields are final
 * and set only by the constructor, and each getter returns one of them unchanged.
 */
package com.elnonia.russbraypro;

public class MatchesTourn {


    private final int p1seed, p2seed, p1complevel, p2complevel, week, position, p1starting, p2starting;


    private final String p1nameid, p2nameid;



    /**
     * Arguments map to fields by order, not by name: score1 and score2 become the two seeds, and
     * p1computer and p2computer become the two computer levels.
     */
    public MatchesTourn(int score1,int score2, String nameid1, String nameid2, int p1computer, int p2computer, int weekp, int positionp, int p1startingp, int p2startingp) {

        p1seed = score1;
        p2seed = score2;
        p1nameid = nameid1;
        p2nameid = nameid2;
        p1complevel = p1computer;
        p2complevel = p2computer;
        week = weekp;
        position = positionp;
        p1starting = p1startingp;
        p2starting = p2startingp;

    }


    public int getP1seed() {
        return p1seed;
    }

    public int getP2seed() {
        return p2seed;
    }

    public String getP1nameid() {
        return p1nameid;
    }

    public String getP2nameid() {
        return p2nameid;
    }

    public int getP1complevel() {
        return p1complevel;
    }

    public int getP2complevel() {
        return p2complevel;
    }

    public int getWeek() {
        return week;
    }

    public int getPosition() { return position; }

    public int getP1starting() {
        return p1starting;
    }

    public int getP2starting() {
        return p2starting;
    }
}
