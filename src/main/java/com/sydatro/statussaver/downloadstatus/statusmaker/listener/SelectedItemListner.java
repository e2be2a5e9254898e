/*
 * Receives tap and long-press events for an item position in a list.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.listener;

public interface SelectedItemListner {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
