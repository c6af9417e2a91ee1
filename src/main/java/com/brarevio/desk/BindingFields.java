/*
 * Holds fixed integer ids from 0 to 5, one per bindable name. The values are compile-time
 * constants, so they are copied into every class that reads them.
 */
package com.brarevio.desk;

/**
 * Ids of the bindable properties of this module's layouts (the data-binding BR), passed to
 * notifyPropertyChanged; 0 stands for all of them. Names as DataBinderMapperImpl lists them.
 */
public class BindingFields {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int city = 2;
    public static final int deskOrder = 3;
    public static final int space = 4;
    public static final int spaceDetail = 5;
}
