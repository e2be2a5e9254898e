package com.sydatro.statussaver.downloadstatus.statusmaker;

/**
 * A quote template picture, shown in the Quotes tab.
 */
public class CategoryItems {

    public String url;

    public CategoryItems(String url) {
        this.url = url;
    }
}
