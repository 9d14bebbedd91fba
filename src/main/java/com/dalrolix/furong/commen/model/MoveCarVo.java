/*
 * Holds one car's id, plate, position, speed, status, company and phone, plus the wire car object,
 * for placing and moving it on the map. Every member is a plain getter or setter with no checks.
 */
package com.dalrolix.furong.commen.model;

import com.dalrolix.tcp.protocol.nano.Pojo;

/**
 * A car drawn and moved on the map. car is the raw wire car, set only when it has a driver.
 */
public class MoveCarVo {

    /**
     * id is null until set, and nothing here guards it.
     */
    private String id;
    private String carno;
    /**
     * lat, lng and speed default to 0, so a car whose position was never set reads as the point
     * 0,0.
     */
    private double lat;
    private double lng;
    private double speed;
    private int status;
    private String company;
    private String telephone;
    private Pojo.Car car;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Pojo.Car getCar() {
        return car;
    }

    public void setCar(Pojo.Car car) {
        this.car = car;
    }
}
