/*
 * Empty final class with no members or behavior of its own.
 */
package com.brivivio.learnenglish;

public final class UnusedResources {
}
