/*
 * Adds to BaseResult one nested CommentPageInfo for a single order. It holds order_id, hadim_ismi,
 * hadim_id, hadim_tel, bargan_wakit, an attached ShopInfo, and three separate String lists named
 * shopComment, employeeComment and packageComment. Each list is stored as given and stays null
 * until its setter runs, so readers must handle null and an empty list as different cases.
 */
package com.renrenex.das.modal;

import java.util.List;

public class CommentPageResult extends BaseResult {
    private CommentPageInfo resultData;

    public void setResultData(CommentPageInfo resultData) {
        this.resultData = resultData;
    }

    public CommentPageInfo getResultData() {
        return resultData;
    }

    /**
     * Static nested, so it can be filled on its own before being set as resultData.
     */
    public static class CommentPageInfo {
        private String order_id;
        private String hadim_ismi;
        private String hadim_id;
        private String hadim_tel;
        private String bargan_wakit;
        /**
         * The three comment lists are independent; setting one leaves the others unchanged.
         */
        private List<String> shopComment;
        private List<String> employeeComment;
        private List<String> packageComment;

        public void setPackageComment(List<String> packageComment) {
            this.packageComment = packageComment;
        }

        public List<String> getPackageComment() {
            return packageComment;
        }

        public void setShopComment(List<String> shopComment) {
            this.shopComment = shopComment;
        }

        public void setEmployeeComment(List<String> employeeComment) {
            this.employeeComment = employeeComment;
        }

        public List<String> getShopComment() {
            return shopComment;
        }

        public List<String> getEmployeeComment() {
            return employeeComment;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setHadim_ismi(String hadim_ismi) {
            this.hadim_ismi = hadim_ismi;
        }

        public void setHadim_id(String hadim_id) {
            this.hadim_id = hadim_id;
        }

        public void setHadim_tel(String hadim_tel) {
            this.hadim_tel = hadim_tel;
        }

        /**
         * Declared among the methods but part of the same object; like the String fields, it has
         * both a setter and a getter.
         */
        private ShopInfo shop;

        public void setShop(ShopInfo shop) {
            this.shop = shop;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getHadim_ismi() {
            return hadim_ismi;
        }

        public String getHadim_id() {
            return hadim_id;
        }

        public String getHadim_tel() {
            return hadim_tel;
        }

        public void setBargan_wakit(String bargan_wakit) {
            this.bargan_wakit = bargan_wakit;
        }

        public String getBargan_wakit() {
            return bargan_wakit;
        }

        public ShopInfo getShop() {
            return shop;
        }
    }
}
