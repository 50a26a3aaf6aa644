/*
 * Callback that receives the chosen item as a string.
 */
package com.dalrenix.community.view;

public interface onSelectListener {
    void onSelect(String item);
}
