package com.renrenex.das.entity;

/**
 * One cell of a picture grid: an id, a caption and an icon url.
 */
public class GridInfo {
    /**
     * An unset id is 0, which is not told apart from a real id 0.
     */
    private int id;
    private String name;
    private String icon;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
