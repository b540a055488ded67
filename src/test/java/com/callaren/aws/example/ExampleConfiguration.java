/*
 * Dropwizard configuration for the example app; Jackson binds its aws section into the
 * AwsConfiguration that the AWS bundle reads.
 */
package com.callaren.aws.example;

import com.callaren.aws.AwsConfiguration;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.dropwizard.Configuration;

public class ExampleConfiguration extends Configuration {
    @JsonProperty
    private AwsConfiguration aws;

    public AwsConfiguration getAws() {
        return aws;
    }
}
