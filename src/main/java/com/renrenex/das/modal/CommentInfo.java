/*
 * Holds one comment tied to an order, a delivery and a shop: ids, a user guid, two star values,
 * the text, and created and updated stamps. Everything is kept as a String except the int id. A
 * nested User carries the commenter's id, name and guid, and isChecked is an int flag beside it.
 * Getters and setters are plain, with no parsing or checks.
 */
package com.renrenex.das.modal;

public class CommentInfo {
    private int id;
    private String order_id;
    private String delivery_id;
    private String shop_id;
    private String user_guid;
    /**
     * Stars are Strings, so any numeric use, such as averaging, must parse them first and handle
     * text that is not a number.
     */
    private String delivery_star;
    private String shop_star;
    private String content;
    /**
     * Timestamps are plain Strings and no format is enforced here, so comparing or sorting them
     * needs parsing by the caller.
     */
    private String created_at;
    private String updated_at;

    /**
     * The User holds a user_guid of its own beside the outer user_guid field; nothing here keeps
     * the two equal.
     */
    private User user;
    /**
     * Primitive int, so an unset flag reads 0.
     */
    private int isChecked;

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setDelivery_star(String delivery_star) {
        this.delivery_star = delivery_star;
    }

    public void setShop_star(String shop_star) {
        this.shop_star = shop_star;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getId() {
        return id;
    }

    public String getUser_guid() {
        return user_guid;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getDelivery_star() {
        return delivery_star;
    }

    public String getShop_star() {
        return shop_star;
    }

    public String getContent() {
        return content;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }


    /**
     * Static nested, so a User can be built on its own and then set on a CommentInfo.
     */
    public static class User {
        private String user_id;
        private String user_name;
        private String user_guid;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_guid(String user_guid) {
            this.user_guid = user_guid;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_guid() {
            return user_guid;
        }
    }


}
