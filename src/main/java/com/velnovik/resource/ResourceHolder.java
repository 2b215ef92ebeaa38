/*
 * Empty final class with no members or state.
 */
package com.velnovik.resource;

public final class ResourceHolder {
}
