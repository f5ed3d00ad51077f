/*
 * Declares a final class with no members.
 */
package com.obsavo;

public final class EmptyHolder {
}
