/*
 * Immutable pair of a player id and a display name; the constructor takes the id first.
 */
package com.elnonia.russbraypro;

public class PlayerScores {
    private final String name, nameid;
    public PlayerScores(String nameid, String name){
        this.nameid=nameid;
        this.name = name;

    }
    public String getNameid(){return nameid;}
    public String getName(){
        return name;
    }


}
