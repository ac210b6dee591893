/*
 * Holds a single constant int identifier, 2131820546, for a plurals resource.
 */
package com.selnolix.mysetting;

public final class R$plurals {

    public static final int mtrl_badge_content_description=2131820546;

}
