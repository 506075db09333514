/*
 * Models one selectable status option with a name, label, value string, index, count and selection
 * flag. The value string also acts as an enabled flag: "0", or anything empty, counts as disabled.
 */
package com.drabetro.model;

import com.drabetro.util.CommonUtils;

public class StatusInfo {

    private String name;
    private String value;
    private String label;
    private int index;
    private int count;
    private boolean selected;

    public String getValue() {
        // Replaces a value that isEmptyString treats as empty with "0" and stores it, so this
        // getter changes state and later reads return "0".
        if (CommonUtils.isEmptyString(value)) {
            value = "0";
        }
        return value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Chosen by argument type: true stores "1" and false stores "0". It does not touch the
     * selected field.
     */
    public void setValue(boolean selected) {
        if (selected == true) {
            this.value = "1";
        } else {
            this.value = "0";
        }
    }

    public String getLabel() {
        return label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        try {
            // Because getValue turns an empty value into "0", an unset value also counts as
            // disabled. Any other string, such as "1" or "2", is enabled.
            if ("0".equals(getValue()) || "0" == getValue()) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    public String getName() {
        return name;
    }
}
