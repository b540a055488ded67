/*
 * Holds the AWS settings read from the application's configuration: Jackson fills the five private
 * fields through their @JsonProperty annotations, and callers can only read them back through
 * getters.
 */
package com.callaren.aws;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AwsConfiguration {
    @JsonProperty
    private String accessKey;

    @JsonProperty
    private String secretKey;

    @JsonProperty
    private String region;

    @JsonProperty
    private String endpoint;

    @JsonProperty
    private String tempFilePath;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getRegion() {
        return region;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }
}
