package com.selnolix.multiscreen.newmodel.connect;

/**
 * Only two values. Code using ordinal() sees CONNECTING as 0 and COMPLETE as 1, so reordering them
 * changes it.
 */
public enum IConnectivityDataModel$State {
    CONNECTING,
    COMPLETE
}
