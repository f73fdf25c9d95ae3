package com.renrenex.das.entity;

/**
 * City, area or street entry ({ID, Name}); also used locally as a plain named list row.
 */
public class CityInfo extends BaseIdInfo {
    /**
     * Capitalised like ID in BaseIdInfo, to match the Name key.
     */
    private String Name;

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }
}
