package com.selnolix.multiscreen.newmodel.search;

/**
 * Only two values. Code using ordinal() sees SEARCHING as 0 and COMPLETE as 1, so reordering them
 * changes it.
 */
public enum ISearchDeviceDataModel$State {
    SEARCHING,
    COMPLETE
}
