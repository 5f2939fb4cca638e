/*
 * Builds request URLs by joining a base URL, fixed or supplied through BaseUrl, with a path.
 */
package com.jalsaria.network;

import com.jalsaria.network.internal.BaseUrl;

public class BxUrl {
    private final BaseUrl baseUrl;

    public BxUrl() {
        this("");
    }

    public BxUrl(String baseUrl) {
        this.baseUrl = new FixedBxUrl(baseUrl);
    }

    public BxUrl(BaseUrl baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUrl(String path) {
        return (this.baseUrl.getBaseUrl() + path).replaceAll("(?<!:)//","/");
    }

    public BaseUrl getBaseUrl() {
        return baseUrl;
    }

    static final class FixedBxUrl implements BaseUrl {
        private final String baseUrl;

        private FixedBxUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public String getBaseUrl() {
            return baseUrl;
        }
    }
}
