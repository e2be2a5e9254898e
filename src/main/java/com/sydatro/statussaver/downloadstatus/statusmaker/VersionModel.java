/*
 * Plain data holder pairing a version code string with its "what's new" text; the no-argument
 * constructor plus setters allow field-by-field population, and the two-argument constructor sets
 * both at once.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker;

public class VersionModel {


    public VersionModel() {
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getWhats_new() {
        return whats_new;
    }

    public void setWhats_new(String whats_new) {
        this.whats_new = whats_new;
    }

    public String version_code;

    public VersionModel(String version_code, String whats_new) {
        this.version_code = version_code;
        this.whats_new = whats_new;
    }

    public String whats_new;
}
