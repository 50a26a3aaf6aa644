/*
 * Serializable holder of one bill cost item, with its name, amount, consumption, unit price and
 * unit kept as strings, readable only through getters.
 */
package com.dalrenix.community.entity;

import java.io.Serializable;

/**
 * One cost item of a bill: water, power, property fee and so on.
 */
public class Coast implements Serializable {
    private int itemType;
    private String itemName;
    private String itemAmount;
    private String consumption;
    private String unitPrice;
    private String unit;
    private String advancePayMentTrx;

    public int getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getAdvancePayMentTrx() {
        return advancePayMentTrx;
    }

    @Override
    public String toString() {
        // Only the type, name and amount appear in the text; the other fields are left out.
        return "Coast{itemType=" + itemType + ", itemName='" + itemName + "', itemAmount='" + itemAmount + "'}";
    }
}
