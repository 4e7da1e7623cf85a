/*
 * Plain holder for one request: the person's id, status, name, team name and mobile number, all
 * stored as strings and read or written through getters and setters that perform no checks.
 */
package com.solnevel.Cricket;

public class Request_Model {

    /**
     * The id is kept as a string, so it is compared and passed on as text.
     */
    String request_Person_id;
    /**
     * Status is free text; nothing here limits which values it may hold.
     */
    String request_Person_status;
    String request_Person_name;
    String request_Person_team_name;
    String request_Person_mobile_number;

    public String getRequest_Person_id() {
        return request_Person_id;
    }

    public void setRequest_Person_id(String request_Person_id) {
        this.request_Person_id = request_Person_id;
    }

    public String getRequest_Person_name() {
        return request_Person_name;
    }

    public void setRequest_Person_name(String request_Person_name) {
        this.request_Person_name = request_Person_name;
    }

    public String getRequest_Person_team_name() {
        return request_Person_team_name;
    }

    public void setRequest_Person_team_name(String request_Person_team_name) {
        this.request_Person_team_name = request_Person_team_name;
    }

    public String getRequest_Person_mobile_number() {
        return request_Person_mobile_number;
    }

    public void setRequest_Person_mobile_number(String request_Person_mobile_number) {
        this.request_Person_mobile_number = request_Person_mobile_number;
    }

    public String getRequest_Person_status() {
        return request_Person_status;
    }

    public void setRequest_Person_status(String request_Person_status) {
        this.request_Person_status = request_Person_status;
    }
}
