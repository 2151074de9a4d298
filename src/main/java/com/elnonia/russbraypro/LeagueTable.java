/*
 * Immutable standings row for one player: name, photo and id, plus played, won, lost and drawn
 * counts, points, a for-against figure, a seed and a computer level. Each value is fixed by the
 * constructor and read through a getter.
 */
package com.elnonia.russbraypro;

public class LeagueTable {
    private final String name;
    private final String photo;
    private final String playerid;
    private final int seed;
    private final int points;
    private final int played;
    private final int wins;
    private final int losses;
    private final int draws;
    private final int foragainst;
    private final int complevel;

    /**
     * Parameter order differs from field order: played, wins, losses, foragainst, points,
     * complevel, seed, then draws. All are positional ints, so swapping two compiles silently and
     * yields a wrong row.
     */
    public LeagueTable(String name, String photo, String playerid, int played, int wins, int losses, int foragainst, int points, int complevel, int seed, int draws) {
        this.name = name;
        this.photo = photo;
        this.playerid = playerid;
        this.seed = seed;
        this.points = points;
        this.played = played;
        this.wins = wins;
        this.losses = losses;
        this.draws = draws;
        this.foragainst = foragainst;
        this.complevel = complevel;
    }

    public int getSeed() {
        return seed;
    }

    public int getDraws() {
        return draws;
    }

    public String getName() {
        return name;
    }

    public String getPlayerid() {
        return playerid;
    }

    public int getPlayed() {
        return played;
    }

    public int getPoints() {
        return points;
    }

    public int getWins() {
        return wins;
    }

    public int getLosses() {
        return losses;
    }

    public int getForagainst() {
        return foragainst;
    }

    public int getComplevel() {
        return complevel;
    }
}
