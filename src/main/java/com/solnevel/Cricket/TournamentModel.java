/*
 * Holds one tournament as plain mutable text fields, each with a getter and setter that store and
 * return the value unchanged with no checks, so every field is null until its setter runs. Prizes,
 * fees, overs, dates and coordinates are all kept as strings, and any parsing is left to callers.
 * TournamentListAdapter reads the name, start date, ball type, city, entrance fee, first prize,
 * phone, status and banner when it draws a row.
 */
package com.solnevel.Cricket;

public class TournamentModel {

    /**
     * Field declarations are spread over several lines, and tourBanner is declared further down
     * beside its accessors; in Java, field order has no effect on behaviour.
     */
    private String tourProfpic , tourProfname , tourName , tourStartDate , tourEndDate , tourBalltype , tourFirstPrize;

    private String tourEntranceFees , tourAddress , tourCity , tourPhone , tourDesc, id, tourStatus , tourReason,tourUserId;

    private String tourSecondPrize,tourThirdPrice;

    /**
     * Award winners, overs, rules and ball speciality are free text, one string each.
     */
    private String latitude , longitude,balltype_speciality,rules_regulations,overs,best_allrounder,best_bowler,best_fielder,bestbatsman,manofmatch;
    public String getManofmatch() {
        return manofmatch;
    }

    public void setManofmatch(String manofmatch) {
        this.manofmatch = manofmatch;
    }

    public String getBestbatsman() {
        return bestbatsman;
    }

    public void setBestbatsman(String bestbatsman) {
        this.bestbatsman = bestbatsman;
    }

    public String getBest_bowler() {
        return best_bowler;
    }

    public void setBest_bowler(String best_bowler) {
        this.best_bowler = best_bowler;
    }

    public String getBest_fielder() {
        return best_fielder;
    }

    public void setBest_fielder(String best_fielder) {
        this.best_fielder = best_fielder;
    }

    public String getBest_allrounder() {
        return best_allrounder;
    }

    public void setBest_allrounder(String best_allrounder) {
        this.best_allrounder = best_allrounder;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getRules_regulations() {
        return rules_regulations;
    }

    public void setRules_regulations(String rules_regulations) {
        this.rules_regulations = rules_regulations;
    }

    public String getBalltype_speciality() {
        return balltype_speciality;
    }

    public void setBalltype_speciality(String balltype_speciality) {
        this.balltype_speciality = balltype_speciality;
    }
    /**
     * Coordinates are stored as text; a caller that needs numbers must parse them and handle a
     * null or malformed value.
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
    public String getTourUserId() {
        return tourUserId;
    }
    public void setTourUserId(String tourUserId) {
        this.tourUserId = tourUserId;
    }
    /**
     * TournamentListAdapter calls equalsIgnoreCase on this value and treats "2" as cancelled, so
     * it must be set to a non-null string before a row is shown.
     */
    public String getTourStatus() {
        return tourStatus;
    }
    public void setTourStatus(String tourStatus) {
        this.tourStatus = tourStatus;
    }
    public String getTourReason() {
        return tourReason;
    }

    public void setTourReason(String tourReason) {this.tourReason = tourReason;}
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getTourProfpic() {
        return tourProfpic;
    }
    public void setTourProfpic(String tourProfpic) {
        this.tourProfpic = tourProfpic;
    }
    public String getTourProfname() {
        return tourProfname;
    }
    public void setTourProfname(String tourProfname) {
        this.tourProfname = tourProfname;
    }
    /**
     * The adapter appends this to the photoLink string resource to form the banner image URL; if
     * it was never set, Java string concatenation inserts the text null.
     */
    public String getTourBanner() {
        return tourBanner;
    }
    public void setTourBanner(String tourBanner) {
        this.tourBanner = tourBanner;
    }
    private String tourBanner;
    public String getTourName() {
        return tourName;
    }
    public void setTourName(String tourName) {
        this.tourName = tourName;
    }
    public String getTourStartDate() {
        return tourStartDate;
    }
    public void setTourStartDate(String tourStartDate) {
        this.tourStartDate = tourStartDate;
    }
    public String getTourEndDate() {
        return tourEndDate;
    }
    public void setTourEndDate(String tourEndDate) {
        this.tourEndDate = tourEndDate;
    }
    public String getTourBalltype() {
        return tourBalltype;
    }
    public void setTourBalltype(String tourBalltype) {
        this.tourBalltype = tourBalltype;
    }
    /**
     * Shown in the list with a single leading space added by the adapter.
     */
    public String getTourFirstPrize() {
        return tourFirstPrize;
    }
    public void setTourFirstPrize(String tourFirstPrize) {
        this.tourFirstPrize = tourFirstPrize;
    }
    /**
     * Shown after the R.string.rs text and one space; a fee of 500 gives that text, a space, then
     * 500.
     */
    public String getTourEntranceFees() {
        return tourEntranceFees;
    }
    public void setTourEntranceFees(String tourEntranceFees) {
        this.tourEntranceFees = tourEntranceFees;
    }
    public String getTourAddress() {
        return tourAddress;
    }
    public void setTourAddress(String tourAddress) {
        this.tourAddress = tourAddress;
    }
    public String getTourCity() {
        return tourCity;
    }
    public void setTourCity(String tourCity) {
        this.tourCity = tourCity;
    }
    public String getTourPhone() {
        return tourPhone;
    }
    public void setTourPhone(String tourPhone) {
        this.tourPhone = tourPhone;
    }
    public String getTourDesc() {
        return tourDesc;
    }
    public void setTourDesc(String tourDesc) {
        this.tourDesc = tourDesc;
    }
    /**
     * Second and third prizes, like the first, are plain text with no numeric form.
     */
    public String getTourSecondPrize() {return tourSecondPrize;}
    public void setTourSecondPrize(String tourSecondPrize) {this.tourSecondPrize = tourSecondPrize;}
    public String getTourThirdPrice() {return tourThirdPrice;}
    public void setTourThirdPrice(String tourThirdPrice) {this.tourThirdPrice = tourThirdPrice;}

}
