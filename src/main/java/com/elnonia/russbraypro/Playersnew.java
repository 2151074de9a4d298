/*
 * Immutable player record shaped like Players, with one extra int, rotate, set in the constructor
 * and read through getRotate. Every field is final and reachable only through its getter.
 */
package com.elnonia.russbraypro;

public class Playersnew {
    private final String first, surname, audio, photo, record;
    private final int handicap, rotate;
    public Playersnew(String first, String surname, int handicap, String audio, String photo, String record, int rotate){
        this.first=first;
        this.surname = surname;
        this.handicap= handicap;
        this.audio= audio;
        this.photo= photo;
        this.record=record;
        this.rotate=rotate;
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
    public int getRotate(){return rotate;}
    /**
     * Same uppercased join as Players.getFull with no separator, e.g. "ab" and "cd" give "ABCD".
     */
    public String getFull(){
        return first.toUpperCase()+surname.toUpperCase();
    }

}
