/*
 * Runs a minimal Dropwizard application that connects the AWS bundle to Guice. initialize builds a
 * Guice bundle with an empty module and registers it, then registers an AwsBundle tied to that
 * bundle. The AwsBundle reads the aws section of the configuration. run does nothing, and
 * getGuiceBundle lets tests reach the injector.
 */
package com.callaren.aws.example;

import com.callaren.aws.AwsBundle;
import com.callaren.aws.AwsConfiguration;
import com.google.inject.util.Modules;
import com.hubspot.dropwizard.guice.GuiceBundle;

import io.dropwizard.Application;
import io.dropwizard.setup.Bootstrap;
import io.dropwizard.setup.Environment;

public class ExampleApplication extends Application<ExampleConfiguration> {
    /**
     * Kept so tests can reach the injector after startup; it is null until initialize runs.
     */
    private GuiceBundle<ExampleConfiguration> guiceBundle;

    public static void main(String[] args) throws Exception {
        new ExampleApplication().run(args);
    }

    @Override
    public void initialize(Bootstrap<ExampleConfiguration> bootstrap) {
        guiceBundle = GuiceBundle.<ExampleConfiguration>newBuilder()
                .addModule(Modules.EMPTY_MODULE)
                .setConfigClass(ExampleConfiguration.class)
                .build();
        bootstrap.addBundle(guiceBundle);
        // The AwsBundle gets the same Guice bundle that was just registered, and the anonymous
        // subclass tells it where its settings live in this configuration class.
        bootstrap.addBundle(new AwsBundle<ExampleConfiguration>(guiceBundle) {
            @Override
            public AwsConfiguration getConfiguration(ExampleConfiguration configuration) {
                return configuration.getAws();
            }
        });
    }

    @Override
    public void run(ExampleConfiguration configuration, Environment environment) {
    }

    public GuiceBundle<ExampleConfiguration> getGuiceBundle() {
        return guiceBundle;
    }
}
