/*
 * Singleton SQS client built from the key pair and region name stored in
 * AwsConfigurationContainer; the region is applied after construction through configureRegion,
 * using the Regions constant matching that name.
 */
package com.callaren.aws;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AwsSqsClient extends AmazonSQSClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(AwsSqsClient.class);

    @Inject
    public AwsSqsClient(AwsConfigurationContainer container){
        super(new BasicAWSCredentials(container.getConfiguration().getAccessKey(), container.getConfiguration().getSecretKey()));
        LOGGER.info("Initializing Amazon SQS");

        configureRegion(Regions.fromName(container.getConfiguration().getRegion()));
    }
}
