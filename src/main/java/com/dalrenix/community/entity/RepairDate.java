/*
 * Maps four repair-time choices to int codes from 100 to 103 and Chinese labels, with a lookup
 * from label to code.
 */
package com.dalrenix.community.entity;

/**
 * Description :100今天 101明天 102后天 103尽快
 */
public enum RepairDate {
    TODAY(100, "今天"),TOMORROW(101, "明天"),AFTERTOMORROW(102, "后天"),SOON(103,"尽快");

    private int type;
    private String text;

    RepairDate(int type, String pText) {
        this.type = type;
        this.text = pText;
    }

    /**
     * Matches the label exactly, so "明天" gives 101; a null or unknown label gives 0.
     */
    public static int getType(String pText) {
        for (RepairDate c : RepairDate.values()) {
            if (c.text.equals(pText)) {
                return c.getType();
            }
        }
        return 0;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Setters change the single shared constant, so getType(String) then matches the new text.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
