/*
 * Singleton SES client whose key pair and region are read from AwsConfigurationContainer when
 * Guice constructs it, so AwsBundle must have set the configuration first or the constructor fails
 * on a null configuration.
 */
package com.callaren.aws;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.simpleemail.AmazonSimpleEmailServiceClient;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AwsSesClient extends AmazonSimpleEmailServiceClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(AwsSesClient.class);

    @Inject
    public AwsSesClient(AwsConfigurationContainer container){
        super(new BasicAWSCredentials(container.getConfiguration().getAccessKey(), container.getConfiguration().getSecretKey()));
        LOGGER.info("Initializing Amazon SES");

        configureRegion(Regions.fromName(container.getConfiguration().getRegion()));
    }
}
