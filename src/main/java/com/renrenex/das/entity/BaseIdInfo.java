package com.renrenex.das.entity;

/**
 * Base of the old API records, which carry their id under the capitalised key ID.
 */
public class BaseIdInfo {
    /**
     * Capitalised to match the ID key of the old replies.
     */
    private String ID;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }
}
