package com.selnolix.MultiScreen.data.entity.live;

/**
 * A live TV channel of the live pages (the other version's application keeps the one chosen).
 * Its callers read no member of it yet.
 */
public class Channel {
}
