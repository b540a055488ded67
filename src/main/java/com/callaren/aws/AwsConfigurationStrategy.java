/*
 * Tells the bundle how to pull AwsConfiguration out of an application's configuration.
 */
package com.callaren.aws;

import io.dropwizard.Configuration;

public interface AwsConfigurationStrategy<T extends Configuration> {
    public AwsConfiguration getConfiguration(T t);
}
