/*
 * Adds to BaseIdInfo a name string for one menu category, stored as given.
 */
package com.renrenex.das.entity;

/**
 *
 * 餐馆菜谱 类型
 */
public class CategoryInfo extends BaseIdInfo{
    private String Name;

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }
}
