package com.zalrevik.bet.entity;

import java.io.Serializable;

/**
 * One subscription offer of a VIP menu. Serializable, since the list travels to
 * ActivityAddPremium as an intent extra.
 */
public class SubscriptionItem implements Serializable {
    private String name;
    private String skuNumber;
    private String price;

    public SubscriptionItem(String name, String skuNumber, String price) {
        this.name = name;
        this.skuNumber = skuNumber;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getSkuNumber() {
        return skuNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
