package com.sydatro.statussaver.downloadstatus.statusmaker;

import java.util.ArrayList;

/**
 * The quotes of one category, an entry of Constants.finalQuotesList.
 */
public class QuotesCategory {

    private final ArrayList<QuotesItems> items;

    public QuotesCategory(ArrayList<QuotesItems> items) {
        this.items = items;
    }

    public ArrayList<QuotesItems> getItems() {
        return items;
    }
}
