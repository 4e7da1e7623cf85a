/*
 * Player record filled from the all-matches response through setters and read through getters. All
 * fields are strings, none is checked or converted, and most fields pair a setter with a getter.
 */
package com.solnevel.Cricket;

/**
 * Plain holder for one player of the all-matches response. Every field is text.
 */
public class PlayerSearchModel {
    /**
     * Every field starts null, and its getter returns null until the matching setter runs.
     */
    private String playerId, playerUserId, playerName, teamName, playerAge, speciality, playerAddress;
    private String playerCity, playerPhnum, playerDesc, specialityType, playerPhoto;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * playerUserId can only be set here; the class has no getter for it.
     */
    public void setPlayerUserId(String playerUserId) {
        this.playerUserId = playerUserId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getPlayerAge() {
        return playerAge;
    }

    public void setPlayerAge(String playerAge) {
        this.playerAge = playerAge;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getPlayerAddress() {
        return playerAddress;
    }

    public void setPlayerAddress(String playerAddress) {
        this.playerAddress = playerAddress;
    }

    public String getPlayerCity() {
        return playerCity;
    }

    public void setPlayerCity(String playerCity) {
        this.playerCity = playerCity;
    }

    public String getPlayerPhnum() {
        return playerPhnum;
    }

    public void setPlayerPhnum(String playerPhnum) {
        this.playerPhnum = playerPhnum;
    }

    public String getPlayerDesc() {
        return playerDesc;
    }

    public void setPlayerDesc(String playerDesc) {
        this.playerDesc = playerDesc;
    }

    public String getSpecialityType() {
        return specialityType;
    }

    public void setSpecialityType(String specialityType) {
        this.specialityType = specialityType;
    }

    public String getPlayerPhoto() {
        return playerPhoto;
    }

    public void setPlayerPhoto(String playerPhoto) {
        this.playerPhoto = playerPhoto;
    }
}
