/*
 * Carries a result code, a message and a list of Address entries. Each Address is a point with
 * numeric coordinates and a position string, names in _ch and _uy forms, host names in the same
 * two forms, and a memo. The class declares its own resultCode and resultMessage instead of
 * extending BaseResult, so it is not a BaseResult, and code that takes a BaseResult will not
 * accept it. All fields sit behind plain getters and setters.
 */
package com.renrenex.das.modal;

import java.util.List;

public class AddressPool {

    private int resultCode;
    private String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Declared after the code and message accessors but part of the same envelope; null until set.
     */
    private List<Address> resultData;

    public List<Address> getResultData() {
        return resultData;
    }

    public void setResultData(List<Address> resultData) {
        this.resultData = resultData;
    }

    /**
     * Static nested, so Address instances can be built without an enclosing AddressPool.
     */
    public static class Address {
        private int id;
        private int area_id;
        /**
         * Primitive doubles, so an entry with no coordinates set reads 0.0 for both. That is a
         * real point, so these fields alone cannot tell a missing value from a zero one.
         */
        private double address_gps_lng;
        private double address_gps_lat;
        /**
         * Kept as an independent String beside lng and lat; nothing here keeps it in step with the
         * two numbers.
         */
        private String address_gps_pos;
        private String address_name_ch;
        private String address_name_uy;
        private String address_host_name_ch;
        private String address_host_name_uy;
        private String memo;

        public double getAddress_gps_lat() {
            return address_gps_lat;
        }

        public void setAddress_gps_lat(double address_gps_lat) {
            this.address_gps_lat = address_gps_lat;
        }

        public double getAddress_gps_lng() {
            return address_gps_lng;
        }

        public void setAddress_gps_lng(double address_gps_lng) {
            this.address_gps_lng = address_gps_lng;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }



        public String getAddress_gps_pos() {
            return address_gps_pos;
        }

        public void setAddress_gps_pos(String address_gps_pos) {
            this.address_gps_pos = address_gps_pos;
        }

        public String getAddress_name_ch() {
            return address_name_ch;
        }

        public void setAddress_name_ch(String address_name_ch) {
            this.address_name_ch = address_name_ch;
        }

        public String getAddress_name_uy() {
            return address_name_uy;
        }

        public void setAddress_name_uy(String address_name_uy) {
            this.address_name_uy = address_name_uy;
        }

        public String getAddress_host_name_ch() {
            return address_host_name_ch;
        }

        public void setAddress_host_name_ch(String address_host_name_ch) {
            this.address_host_name_ch = address_host_name_ch;
        }

        public String getAddress_host_name_uy() {
            return address_host_name_uy;
        }

        public void setAddress_host_name_uy(String address_host_name_uy) {
            this.address_host_name_uy = address_host_name_uy;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
