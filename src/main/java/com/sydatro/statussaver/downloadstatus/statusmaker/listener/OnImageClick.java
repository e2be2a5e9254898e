/*
 * Reports a tapped position together with the quote list that position indexes into.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.listener;

import com.sydatro.statussaver.downloadstatus.statusmaker.QuotesItems;

import java.util.ArrayList;

public interface OnImageClick {
    void OnItemClick(int pos, ArrayList<QuotesItems> quotesList);
}
