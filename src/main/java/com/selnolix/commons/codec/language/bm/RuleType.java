/*
 * Three rule kinds, each carrying a lowercase label that getName returns, matching the constant's
 * name in lower case.
 */
package com.selnolix.commons.codec.language.bm;

public enum RuleType {
    
    APPROX("approx"),
    
    EXACT("exact"),

    RULES("rules");

    public final String name;

    private RuleType(String name) {
        this.name = name;
    }
	public String getName() {
        return this.name;
    }
}
