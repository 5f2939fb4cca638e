/*
 * Declares a single getter through which the base URL is supplied.
 */
package com.jalsaria.network.internal;

public interface BaseUrl {

    String getBaseUrl();
}
