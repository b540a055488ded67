/*
 * Dropwizard bundle that hands AWS settings to Guice-built clients: run asks the subclass, through
 * AwsConfigurationStrategy, for the AwsConfiguration inside the application config, stores it in
 * the shared AwsConfigurationContainer singleton, then requests each AWS client so they are built
 * at startup.
 */
package com.callaren.aws;

import com.hubspot.dropwizard.guice.GuiceBundle;

import io.dropwizard.Configuration;
import io.dropwizard.ConfiguredBundle;
import io.dropwizard.setup.Bootstrap;
import io.dropwizard.setup.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AwsBundle<T extends Configuration> implements ConfiguredBundle<T>, AwsConfigurationStrategy<T>{
    private static final Logger LOGGER = LoggerFactory.getLogger(AwsBundle.class);

    private GuiceBundle guice;

    public AwsBundle(GuiceBundle guice) {
        this.guice = guice;
    }

    @Override
    public void initialize(Bootstrap<?> bootstrap) {
    }

    @Override
    public void run(T configuration, Environment environment) throws Exception {
        AwsConfiguration awsConfiguration = getConfiguration(configuration);

        AwsConfigurationContainer configurationContainer = guice.getInjector().getInstance(AwsConfigurationContainer.class);
        // This has to happen before the getInstance calls below, since every client constructor
        // reads the container and would get a null configuration otherwise.
        configurationContainer.setConfiguration(awsConfiguration);

        //push instance creation to inject time
        guice.getInjector().getInstance(AwsSqsClient.class);
        guice.getInjector().getInstance(AwsSesClient.class);
        guice.getInjector().getInstance(AwsCloudWatchClient.class);
        guice.getInjector().getInstance(AwsS3Client.class);
        guice.getInjector().getInstance(AwsS3TransferManager.class);
        guice.getInjector().getInstance(S3Utils.class);
    }
}
