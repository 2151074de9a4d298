package com.elnonia.russbraypro;

/**
 * Immutable row for the season and tournament lists. The seasons lists put the season id in the
 * tournamentid slot. Only the first ten arguments are kept: every caller passes zeros and "" for
 * the other twenty, and nothing reads them.
 */
public class Tournaments {

    private final String name, date, trophy, winner, tournamentid, location;
    private final int inprogress, starting, players, moneywin;

    public Tournaments(String name, String date, String trophy, int inprogress, String winner, int starting, String tournamentid, int players, int moneywin, String location,
                       int extra11, int extra12, int extra13, int extra14, String extra15,
                       int extra16, int extra17, int extra18, int extra19, int extra20,
                       int extra21, int extra22, int extra23, int extra24, int extra25,
                       int extra26, int extra27, int extra28, int extra29, int extra30) {
        this.name = name;
        this.date = date;
        this.trophy = trophy;
        this.inprogress = inprogress;
        this.winner = winner;
        this.starting = starting;
        this.tournamentid = tournamentid;
        this.players = players;
        this.moneywin = moneywin;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    // Trophy file name, e.g. "trophy-1.png"; the adapters turn it into a drawable name.
    public String getTrophy() {
        return trophy;
    }

    // 1 in progress, 2 not started, anything else finished.
    public int getInprogress() {
        return inprogress;
    }

    // Winner's players rowid.
    public String getWinner() {
        return winner;
    }

    // Starting score; -1 means cricket.
    public int getStarting() {
        return starting;
    }

    // Tournament id, or the season id in the seasons lists.
    public String getTournamentid() {
        return tournamentid;
    }

    public int getPlayers() {
        return players;
    }

    public int getMoneywin() {
        return moneywin;
    }

    public String getLocation() {
        return location;
    }
}
