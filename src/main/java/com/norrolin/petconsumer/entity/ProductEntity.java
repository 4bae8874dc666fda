/*
 * Serializable product with string id, shopkeeper id, name, price, allowance and description, plus
 * an ArrayList of ImgEntity. The field is typed ArrayList rather than List, and ArrayList is
 * itself Serializable. That lets the whole product, images included, be serialized, as long as
 * ImgEntity stays Serializable too.
 */
package com.norrolin.petconsumer.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductEntity implements Serializable {
    private String id;
    private String shopkeeperId;
    private String name;
    private String price;
    private String allowance;
    private String description;
    private ArrayList<ImgEntity> imgs;

    public String getId() {
        return id;
    }

    public String getShopkeeperId() {
        return shopkeeperId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getAllowance() {
        return allowance;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<ImgEntity> getImgs() {
        return imgs;
    }
}
