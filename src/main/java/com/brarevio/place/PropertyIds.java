/*
 * Property ids that the item bindings' setters pass to notifyPropertyChanged.
 */
package com.brarevio.place;

/**
 * 属性《-》id的对应关系
 */
public class PropertyIds {

    public static final int city = 2;
    public static final int place = 3;
}
