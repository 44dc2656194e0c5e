/*
 * Holds one item's code, name, unit and master id, each annotated with a_2 and with c naming a
 * capitalized key such as "ItemName", plus an unannotated quantity. ItemAdapter shows the name and
 * quantity.
 */
package com.norrivex.truckman.model;

import com.google.a.a.a_2;
import com.google.a.a.c;

import java.io.Serializable;

public class Item implements Serializable{
    @a_2 @c(a = "ItemCode") private String itemCode;
    @a_2 @c(a = "ItemName") private String itemName;
    @a_2 @c(a = "UnitName") private String unitName;
    @a_2 @c(a = "ItemMasterID") private String itemMasterId;
    /**
     * Stays 0.0 until setQuantity is called.
     */
    private double quantity;

    public String getItemName() {
        return itemName;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getItemMasterId() {
        return itemMasterId;
    }

    public void setItemMasterId(String itemMasterId) {
        this.itemMasterId = itemMasterId;
    }
}
