/*
 * Receives the OK, cancel and rate-us choices of an alert dialog.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.listener;

public interface DialogClickListener {
    void okClick();

    void cancelClick();

    void rateUsClick();
}
