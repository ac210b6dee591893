/*
 * Contract for enum item types exposing the constant, its ordinal, a length and a settable layout
 * id.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public interface ItemTypeInterface<E extends Enum<E>> {
    E get();

    int getOrdinal();

    int getLength();

    int getLayoutId();

    void setLayoutId(int layoutId);
}
