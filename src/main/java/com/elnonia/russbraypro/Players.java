/*
 * Immutable player record holding first name, surname, handicap and three strings for audio, photo
 * and record, all set once in the constructor and read only through getters. The practice menu
 * also reuses it to hold a game title and its description.
 */
package com.elnonia.russbraypro;

public class Players {
    private final String first, surname, audio, photo, record;
    private final int handicap;
    public Players(String first, String surname, int handicap, String audio, String photo, String record){
        this.first=first;
        this.surname = surname;
        this.handicap= handicap;
        this.audio= audio;
        this.photo= photo;
        this.record=record;
    }
    public String getFirst(){
        return first;
    }
    public String getSurname(){
        return surname;
    }
    public int getHandicap(){
        return handicap;
    }
    public String getAudio(){return audio;}
    public String getPhoto(){return photo;}
    public String getRecord(){return record;}
    /**
     * Joins both names uppercased with no separator, e.g. "ab" and "cd" give "ABCD"; a null name
     * throws.
     */
    public String getFull(){
        return first.toUpperCase()+surname.toUpperCase();
    }

}
