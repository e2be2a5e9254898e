/*
 * Declares a class with no fields, constructors or methods.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.helper;

public class AssetDatabaseOpenHelper {
}
