/*
 * Bean for the Alipay merchant values a server reply carries: partner, seller and a private RSA
 * key. Plain setters and getters store and return each value as given, with no checks.
 */
package com.renrenex.das.entity;

/**
 * Alipay merchant keys sent by the server.
 */
public class AliPayInfo {
    private String partner;
    private String seller;
    private String rsa_private;

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPartner() {
        return partner;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSeller() {
        return seller;
    }

    public void setRsa_private(String rsa_private) {
        this.rsa_private = rsa_private;
    }

    public String getRsa_private() {
        return rsa_private;
    }
}
