package com.renrenex.das.entity;

/**
 * Base of the records keyed in lower case that carry a name.
 */
public class BaseInfo {
    /**
     * Lower-case key, unlike the capitalised Name of CityInfo.
     */
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
