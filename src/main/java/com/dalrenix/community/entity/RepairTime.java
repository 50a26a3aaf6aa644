/*
 * Fixed set of four appointment slots, each pairing an integer code (101 to 104) with a display
 * label. getType(String) looks up a code from a label.
 */
package com.dalrenix.community.entity;

public enum RepairTime {
    MORNING(101,"上午 (8:00-12:00)"),
    NOON(102,"中午 (12:00-14:00)"),
    AFTERNOON(103,"下午 (14:00-18:00)"),
    NIGHT(104,"晚上 (18:00-21:00)");
    private int type;
    private String text;
    private RepairTime(int type,String text) {
        this.type=type;
        this.text = text;
    }

    /**
     * Scans every constant for an exact label match. Unmatched or null text returns 101, the
     * MORNING code.
     */
    public static int getType(String text) {
        for (RepairTime c : RepairTime.values()) {
            if (c.getText().equals(text)) {
                return c.getType();
            }
        }
        return 101;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so this setter and setText change the value for
     * every user of that constant.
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
