/*
 * Holds p1nameid, p1seed and p1computer, set once in the constructor and returned unchanged by the
 * getters.
 */
package com.elnonia.russbraypro;

public class X01MatchesSmall {

    private final int p1computer;
    private final int p1seed;
    private final String p1nameid;

    /**
     * Parameter order differs from field order. Seed and computer are both int, so swapping them
     * compiles.
     */
    public X01MatchesSmall(final String p1nameid, final int p1seed, final int p1computer) {
        this.p1computer = p1computer;
        this.p1seed = p1seed;
        this.p1nameid = p1nameid;
    }

    public int getP1seed() {
        return p1seed;
    }

    public String getP1nameid() {
        return p1nameid;
    }

    public int getP1computer() {
        return p1computer;
    }
}
