/*
 * Starts the example application once for the whole class from example.yml, then checks the AWS
 * bundle and the S3 helper through the Guice injector. Before each test, setUp fetches the
 * injector, the S3 helper and the raw S3 client, and makes sure the example bucket exists. Most
 * tests upload through S3Utils and then read the object back with the raw client. They check its
 * contents, its content type and whether it has a public-read grant.
 */
package com.callaren.aws.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.Grant;
import com.amazonaws.services.s3.model.GroupGrantee;
import com.amazonaws.services.s3.model.Permission;
import com.callaren.aws.AwsCloudWatchClient;
import com.callaren.aws.AwsConfiguration;
import com.callaren.aws.AwsConfigurationContainer;
import com.callaren.aws.AwsS3Client;
import com.callaren.aws.AwsS3TransferManager;
import com.callaren.aws.AwsSesClient;
import com.callaren.aws.AwsSqsClient;
import com.callaren.aws.S3Utils;
import com.google.common.io.Files;
import com.google.inject.Injector;

import io.dropwizard.testing.junit.DropwizardAppRule;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExampleApplicationTest {
    /**
     * A class rule starts the application once, so every test shares the same singletons and the
     * same S3 state.
     */
    @ClassRule
    public static final DropwizardAppRule<ExampleConfiguration> APP = new DropwizardAppRule<>(ExampleApplication.class, "example.yml");

    /**
     * Gives each test its own local directory for files to upload; the rule removes it after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Injector injector;
    private S3Utils s3Utils;
    private AmazonS3 s3;

    @Before
    public void setUp() {
        injector = ((ExampleApplication) APP.getApplication()).getGuiceBundle().getInjector();
        s3Utils = injector.getInstance(S3Utils.class);
        // The raw client is taken from the transfer manager the bundle provides, and assertions
        // use it to inspect what S3Utils wrote.
        s3 = injector.getInstance(AwsS3TransferManager.class).getAmazonS3Client();
        // The bucket is created only when absent because S3 state persists across tests, and the
        // upload and download tests write into it.
        if (!s3.doesBucketExist("example")) {
            s3.createBucket("example");
        }
    }

    @Test
    public void bundlePutsTheConfigurationInTheContainerAndMakesTheSingletons() {
        AwsConfiguration configuration = injector.getInstance(AwsConfigurationContainer.class).getConfiguration();
        assertSame(APP.getConfiguration().getAws(), configuration);
        assertEquals("example-access-key", configuration.getAccessKey());
        assertEquals("eu-west-1", injector.getInstance(AwsS3Client.class).getRegionName());
        // Getting each type twice and receiving the same object both times shows that each client
        // is bound as a singleton.
        for (Class<?> type : new Class<?>[] {AwsSqsClient.class, AwsSesClient.class, AwsCloudWatchClient.class,
                AwsS3Client.class, AwsS3TransferManager.class}) {
            assertSame(injector.getInstance(type), injector.getInstance(type));
        }
    }

    @Test
    public void uploadDataCreatesTheBucketSetsTheContentTypeAndMakesTheObjectPublic() throws Exception {
        // The bucket must not exist beforehand, so the test shows that uploadData creates it. The
        // object and bucket are removed afterwards so a rerun starts from the same state.
        assertFalse(s3.doesBucketExist("fresh"));
        assertEquals("https://s3.amazonaws.com/fresh/logo.png", s3Utils.uploadData("png bytes", "fresh", "logo.png"));
        assertEquals("png bytes", s3.getObjectAsString("fresh", "logo.png"));
        // The content type follows the key's extension: logo.png gives image/png, and report.json
        // below gives application/json.
        assertEquals("image/png", s3.getObjectMetadata("fresh", "logo.png").getContentType());
        assertPublicRead("fresh", "logo.png");
        s3.deleteObject("fresh", "logo.png");
        s3.deleteBucket("fresh");

        // Checks the File overload of uploadData separately from the String one.
        File file = folder.newFile("report.json");
        Files.write("{}", file, StandardCharsets.UTF_8);
        s3Utils.uploadData(file, "example", "report.json");
        assertEquals("application/json", s3.getObjectMetadata("example", "report.json").getContentType());
    }

    @Test
    public void uploadUriUploadsWhatTheUriReturns() throws Exception {
        // The content comes from the app's own admin ping endpoint, and trim removes any trailing
        // whitespace around its pong reply.
        String url = s3Utils.uploadUri("http://localhost:" + APP.getAdminPort() + "/ping", "example", "ping.txt");
        assertEquals("https://s3.amazonaws.com/example/ping.txt", url);
        assertEquals("pong", s3.getObjectAsString("example", "ping.txt").trim());
    }

    @Test
    public void uploadDirectoryPutsTheFilesUnderDirNameAndMakesThemPublic() throws Exception {
        File dir = folder.newFolder("fresh-site");
        Files.write("hello", new File(dir, "a.txt"), StandardCharsets.UTF_8);
        // A nested folder checks that relative paths are kept under the prefix, so sub/b.txt ends
        // up at website/sub/b.txt. The local folder name fresh-site does not appear in the key.
        Files.write("nested", new File(folder.newFolder("fresh-site", "sub"), "b.txt"), StandardCharsets.UTF_8);
        // The returned URL points at the prefix, not at any single file.
        assertEquals("https://s3.amazonaws.com/example/website", s3Utils.uploadDirectory(dir, "example", "website"));
        assertEquals("hello", s3.getObjectAsString("example", "website/a.txt"));
        assertPublicRead("example", "website/a.txt");
        assertPublicRead("example", "website/sub/b.txt");
    }

    @Test
    public void downloadDataReturnsTheObjectsBytes() throws Exception {
        s3Utils.uploadData("some data", "example", "notes/data.txt");
        assertArrayEquals("some data".getBytes(), s3Utils.downloadData("example", "notes/data.txt"));
    }

    @Test(expected = IOException.class)
    public void downloadDataRefusesANameOutsideTheTempFilePath() throws Exception {
        // A name containing .. that would resolve outside the temp file path is expected to fail
        // with IOException.
        s3Utils.downloadData("example", "../x");
    }

    @Test
    public void getUrlJoinsEndpointBucketAndObject() {
        assertEquals("https://s3.amazonaws.com/example/a.png", s3Utils.getUrl("example", "a.png"));
        // The static overload takes the configuration explicitly and must give the same URL as the
        // instance method.
        assertEquals("https://s3.amazonaws.com/example/a.png", S3Utils.getUrl("example", "a.png", APP.getConfiguration().getAws()));
    }

    /**
     * Passes only when the object's ACL holds a Read grant for the AllUsers group, which contains
     * checks with Grant's equals.
     */
    private void assertPublicRead(String bucket, String key) {
        assertTrue(s3.getObjectAcl(bucket, key).getGrantsAsList().contains(new Grant(GroupGrantee.AllUsers, Permission.Read)));
    }
}
