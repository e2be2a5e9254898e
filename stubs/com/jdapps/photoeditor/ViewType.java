// Stand-in for com.jdapps.photoeditor.ViewType, part of a photo editor library that no registry here serves.
package com.jdapps.photoeditor;

public enum ViewType {
    BRUSH_DRAWING,
    EMOJI,
    IMAGE,
    TEXT
}
