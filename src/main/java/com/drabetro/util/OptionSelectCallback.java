/*
 * Receives the chosen row index, 0, 1 or 2, from the DialogHelper option sheets.
 */
package com.drabetro.util;

public interface OptionSelectCallback {
    void onOptionSelected(int which);
}
