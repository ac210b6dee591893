/*
 * Three name categories, each paired with a short lowercase code that getName returns in place of
 * the constant's name.
 */
package com.selnolix.commons.codec.language.bm;

public enum NameType {
    ASHKENAZI("ash"),

    GENERIC("gen"),

    SEPHARDIC("sep");

    public final String value;

    private NameType(String value) {
        this.value = value;
    }
	public String getName() {
        return this.value;
    }
}
