/*
 * Declares a single sink that accepts one log message string.
 */
package com.jalsaria.network.internal;

public interface Log {

    void log(String message);
}
