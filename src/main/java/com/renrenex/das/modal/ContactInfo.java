/*
 * Holds contact details for one area, keyed by id and area_id, as three matching pairs of phone
 * and content strings named recruitment, agent and shop. Each pair is set and read through
 * separate accessors. Nothing ties a phone to its content, so one can be set without the other.
 */
package com.renrenex.das.modal;

public class ContactInfo {
    private int id;
    /**
     * Primitive int, so an unset area reads 0.
     */
    private int area_id;
    /**
     * Phones are Strings, so leading zeros, plus signs and separators are kept exactly as entered.
     */
    private String recruitment_phone;
    private String agent_phone;
    private String shop_phone;
    private String recruitment_content;
    private String agent_content;
    private String shop_content;

    public void setId(int id) {
        this.id = id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setRecruitment_phone(String recruitment_phone) {
        this.recruitment_phone = recruitment_phone;
    }

    public void setAgent_phone(String agent_phone) {
        this.agent_phone = agent_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setRecruitment_content(String recruitment_content) {
        this.recruitment_content = recruitment_content;
    }

    public void setAgent_content(String agent_content) {
        this.agent_content = agent_content;
    }

    public void setShop_content(String shop_content) {
        this.shop_content = shop_content;
    }

    public int getId() {
        return id;
    }

    public int getArea_id() {
        return area_id;
    }

    public String getRecruitment_phone() {
        return recruitment_phone;
    }

    public String getAgent_phone() {
        return agent_phone;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getRecruitment_content() {
        return recruitment_content;
    }

    public String getAgent_content() {
        return agent_content;
    }

    public String getShop_content() {
        return shop_content;
    }
}
