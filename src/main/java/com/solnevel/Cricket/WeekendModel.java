/*
 * Holds one weekend match entry as plain mutable strings, each with a getter and setter that store
 * and return the value unchanged. Every field is null until set, and nothing is validated. Date,
 * time, overs, winning price and coordinates are kept as text, leaving any parsing or formatting
 * to whoever reads them.
 */
package com.solnevel.Cricket;

public class WeekendModel {
    /**
     * Ids, status, reason, team, profile, date, ball type and location fields share one
     * declaration; the accessors below pair with them one to one.
     */
    private String wkendId, wkendUserId, wkendReason, wkendStatus, wkendTeamName, wkendProfpic, wkendProfName, wkendDate, wkendBalltype, wkendAddress, wkendCity, wkendDesc;
    private  String wkendWinningprice,wkendPhnum , wkendTime,latitude,longitude,overs,ball_speciality;

    /**
     * Overs and ball speciality are free text; an overs value of "20" is kept as that string, not
     * as a number.
     */
    public String getBall_speciality() {
        return ball_speciality;
    }

    public void setBall_speciality(String ball_speciality) {
        this.ball_speciality = ball_speciality;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    /**
     * Latitude and longitude are text, so a caller placing this entry on a map must parse both and
     * handle null or malformed values.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getWkendId() {
        return wkendId;
    }
    public void setWkendId(String wkendId) {
        this.wkendId = wkendId;
    }
    public String getWkendUserId() {
        return wkendUserId;
    }
    public void setWkendUserId(String wkendUserId) {
        this.wkendUserId = wkendUserId;
    }
    public String getWkendReason() {
        return wkendReason;
    }
    public void setWkendReason(String wkendReason) {
        this.wkendReason = wkendReason;
    }
    /**
     * Status is an opaque string; this class attaches no meaning to its values and does not tie it
     * to the reason field.
     */
    public String getWkendStatus() {
        return wkendStatus;
    }
    public void setWkendStatus(String wkendStatus) {
        this.wkendStatus = wkendStatus;
    }
    public String getWkendTeamName() {
        return wkendTeamName;
    }
    public void setWkendTeamName(String wkendTeamName) {
        this.wkendTeamName = wkendTeamName;
    }
    public String getWkendProfpic() {
        return wkendProfpic;
    }
    public void setWkendProfpic(String wkendProfpic) {
        this.wkendProfpic = wkendProfpic;
    }
    public String getWkendProfName() {
        return wkendProfName;
    }
    public void setWkendProfName(String wkendProfName) {
        this.wkendProfName = wkendProfName;
    }
    public String getWkendDate() {
        return wkendDate;
    }
    public void setWkendDate(String wkendDate) {
        this.wkendDate = wkendDate;
    }
    public String getWkendBalltype() {
        return wkendBalltype;
    }
    public void setWkendBalltype(String wkendBalltype) {
        this.wkendBalltype = wkendBalltype;
    }
    public String getWkendAddress() {
        return wkendAddress;
    }
    public void setWkendAddress(String wkendAddress) {
        this.wkendAddress = wkendAddress;
    }
    public String getWkendCity() {
        return wkendCity;
    }
    public void setWkendCity(String wkendCity) {
        this.wkendCity = wkendCity;
    }
    public String getWkendDesc() {
        return wkendDesc;
    }
    public void setWkendDesc(String wkendDesc) {
        this.wkendDesc = wkendDesc;
    }
    /**
     * Winning price, phone number and time use the same store-as-given pattern in one-line form.
     */
    public String getWkendWinningprice() {return wkendWinningprice;}
    public void setWkendWinningprice(String wkendWinningprice) {this.wkendWinningprice = wkendWinningprice;}
    public String getWkendPhnum() {return wkendPhnum;}
    public void setWkendPhnum(String wkendPhnum) {this.wkendPhnum = wkendPhnum;}
    public String getWkendTime() {return wkendTime;}
    public void setWkendTime(String wkendTime) {this.wkendTime = wkendTime;}
}
