/*
 * Singleton S3 client built from the access key, secret key and region name held in
 * AwsConfigurationContainer; Regions.fromName throws IllegalArgumentException for a name it does
 * not know, which aborts injection.
 */
package com.callaren.aws;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AwsS3Client extends AmazonS3Client {
    private static final Logger LOGGER = LoggerFactory.getLogger(AwsS3Client.class);

    @Inject
    public AwsS3Client(AwsConfigurationContainer container) {
        super(new BasicAWSCredentials(container.getConfiguration().getAccessKey(), container.getConfiguration().getSecretKey()));
        LOGGER.info("Initializing Amazon S3");
        configureRegion(Regions.fromName(container.getConfiguration().getRegion()));
    }
}
