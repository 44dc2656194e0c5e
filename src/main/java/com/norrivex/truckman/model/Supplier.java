/*
 * Holds a supplier's id and name; TruckStatusFragment sends the id as SupplierID in its summary
 * request.
 */
package com.norrivex.truckman.model;

public class Supplier {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
