/*
 * Receives OK, cancel and the chosen option's position from an option dialog.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.listener;

public interface OptionDialogClickListener {
    void okClick();

    void cancelClick();

    void optionSelect(int position);
}
