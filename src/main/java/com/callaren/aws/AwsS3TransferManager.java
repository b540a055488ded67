/*
 * Singleton TransferManager built only from the configured access and secret key; S3Utils gets its
 * S3 connection from it through getAmazonS3Client, so uploads, downloads and ACL changes there all
 * share these credentials.
 */
package com.callaren.aws;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AwsS3TransferManager extends TransferManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(AwsS3TransferManager.class);

    @Inject
    public AwsS3TransferManager(AwsConfigurationContainer container) {
        super(new BasicAWSCredentials(container.getConfiguration().getAccessKey(), container.getConfiguration().getSecretKey()));
        LOGGER.info("Initializing Amazon S3 TransferManager");
    }
}
