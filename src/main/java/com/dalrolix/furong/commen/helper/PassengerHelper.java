/*
 * Holds the signed-in passenger's id, nickname, picture link, phone, credit and saved home and
 * company places in plain fields with getters and setters.
 */
package com.dalrolix.furong.commen.helper;

import com.dalrolix.furong.commen.model.PoiInfoVo;

/**
 * The logged-in passenger's profile, held by AccountCache. Strings start as "" since the id goes
 * into nano fields and form bodies, which reject null.
 */
public class PassengerHelper {

    /**
     * id, nikeName and profileUrl start as "" and their setters map null to "", so their getters
     * never return null.
     */
    private String id = "";
    private String nikeName = "";
    private String profileUrl = "";
    private String telephone = "";
    /**
     * credit starts at 0 and home and company at null until their setters run; telephone, unlike
     * the three strings above, is stored exactly as given, null included.
     */
    private double credit;
    private PoiInfoVo home;
    private PoiInfoVo company;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName == null ? "" : nikeName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl == null ? "" : profileUrl;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setHome(PoiInfoVo home) {
        this.home = home;
    }

    public void setCompany(PoiInfoVo company) {
        this.company = company;
    }
}
