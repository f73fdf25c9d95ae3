/*
 * Holds one saved address: id, name, an int sex code, phone, area, street text and guid, plus a
 * position string and a position name. Every field is a String or an int, so implementing
 * Serializable lets instances pass through Java serialization with no extra code. All access goes
 * through plain getters and setters.
 */
package com.renrenex.das.modal;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    private String address_id;
    private String address_name;
    /**
     * Primitive int, so an address that never had this set reads 0 rather than null.
     */
    private int address_sex;
    private String address_tel;
    private String address_area;
    private String address_address;
    private String address_guid;

    /**
     * Position is a single String with a separate display name, not numeric coordinates as in
     * AddressPool.Address.
     */
    private String address_position;
    private String position_name;


    public void setAddress_position(String address_position) {
        this.address_position = address_position;
    }

    public String getAddress_position() {
        return address_position;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setAddress_sex(int address_sex) {
        this.address_sex = address_sex;
    }

    public void setAddress_tel(String address_tel) {
        this.address_tel = address_tel;
    }

    public void setAddress_area(String address_area) {
        this.address_area = address_area;
    }

    public void setAddress_address(String address_address) {
        this.address_address = address_address;
    }

    public void setAddress_guid(String address_guid) {
        this.address_guid = address_guid;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public int getAddress_sex() {
        return address_sex;
    }

    public String getAddress_tel() {
        return address_tel;
    }

    public String getAddress_area() {
        return address_area;
    }

    public String getAddress_address() {
        return address_address;
    }

    public String getAddress_guid() {
        return address_guid;
    }
}
