/*
 * Declares an empty class with no fields or methods.
 */
package com.selnolix.konkaim.manager;

public class SingleChatLogManager {
}
