/*
 * Singleton CloudWatch client whose credentials come from the access and secret key in the shared
 * AwsConfigurationContainer and whose region comes from its region name; the container must
 * already be filled when Guice builds it.
 */
package com.callaren.aws;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cloudwatch.AmazonCloudWatchClient;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AwsCloudWatchClient extends AmazonCloudWatchClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(AwsCloudWatchClient.class);

    @Inject
    public AwsCloudWatchClient(AwsConfigurationContainer container) {
        super(new BasicAWSCredentials(container.getConfiguration().getAccessKey(), container.getConfiguration().getSecretKey()));
        LOGGER.info("Initializing Amazon CloudWatch");
        configureRegion(Regions.fromName(container.getConfiguration().getRegion()));
    }
}
