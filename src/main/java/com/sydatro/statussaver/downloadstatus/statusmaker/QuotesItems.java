/*
 * Holds the fixed text of one quote, read through getQuote; Global builds these from quotes.json.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker;

/**
 * One quote of a category.
 */
public class QuotesItems {

    private final String quote;

    public QuotesItems(String quote) {
        this.quote = quote;
    }

    public String getQuote() {
        return quote;
    }
}
