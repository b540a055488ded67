/*
 * Singleton holder that lets AwsBundle hand the AwsConfiguration to the client constructors; it
 * holds null until setConfiguration runs.
 */
package com.callaren.aws;

import com.google.inject.Singleton;

@Singleton
public class AwsConfigurationContainer {
    private AwsConfiguration configuration;

    public AwsConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(AwsConfiguration configuration) {
        this.configuration = configuration;
    }
}
