/*
 * Names three layout kinds as plain enum constants with no fields.
 */
package com.selnolix.kkmultiScreen.model.box.screen;

public enum MirroRelativeLayoutType {
	EXIT ,
	MENU_AND_CALLBAR ,
	HOME_BACK
}
