/*
 * Holds the typed result of a reply about one saved address. The state code comes from BaseJson.
 * The address arrives as separate parts in the nested Result: name, phone, sub-address, and city,
 * area and street names.
 */
package com.renrenex.das.entity;

/**
 * Response wrapper whose result is one saved address split into its parts.
 */
public class EditAddressJson extends BaseJson {
    private Result result;

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Fields are capitalised like the other old-API records. Each part is stored and returned
     * unchanged and stays null until set. A caller joining city, area, street and sub-address into
     * one line must allow for missing parts.
     */
    public static class Result {
        private String Name;
        private String Phone;
        private String SubAddress;
        private String CityName;
        private String AreaName;
        private String StreetName;

        public void setName(String name) {
            Name = name;
        }

        public String getName() {
            return Name;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getPhone() {
            return Phone;
        }

        public void setSubAddress(String subAddress) {
            SubAddress = subAddress;
        }

        public String getSubAddress() {
            return SubAddress;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setStreetName(String streetName) {
            StreetName = streetName;
        }

        public String getStreetName() {
            return StreetName;
        }
    }
}
