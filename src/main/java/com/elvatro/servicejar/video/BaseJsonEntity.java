/*
 * Empty class with no fields or methods of its own.
 */
package com.elvatro.servicejar.video;

public class BaseJsonEntity {
}
