/*
 * Uploads local files, directories, strings, streams and the body fetched from a URL to S3, and
 * downloads objects into the configured temp directory. Every single-object upload ends in the
 * stream-based uploadData, and directories go through uploadDirectory; both wait for the transfer,
 * mark the objects public-read and return a URL built as endpoint/bucket/key. The injected
 * transfer manager supplies both the transfers and the plain S3 connection used for buckets and
 * ACLs.
 */
package com.callaren.aws;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.transfer.Download;
import com.amazonaws.services.s3.transfer.MultipleFileUpload;
import com.amazonaws.services.s3.transfer.ObjectMetadataProvider;
import com.amazonaws.services.s3.transfer.Upload;
import com.google.common.io.Files;
import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.fluent.Content;
import org.apache.http.client.fluent.Request;

public class S3Utils {
    @Inject
    private AwsS3TransferManager transferManager;
    /**
     * Read once in the constructor, so the container must be filled before this object is created;
     * later setConfiguration calls are not seen here.
     */
    private AwsConfiguration configuration;
	
	@Inject
    public S3Utils(AwsConfigurationContainer container) {
	    this.configuration = container.getConfiguration();
	}

    public String uploadUri(String uri, String bucket, String objectName) throws InterruptedException, IOException{
        // The whole response body is held in memory before the upload starts.
        Content returnContent = Request.Get(uri).execute().returnContent();
        byte[] content = returnContent.asBytes();

        ByteArrayInputStream is = new ByteArrayInputStream( content );
        return uploadData(is,bucket,objectName,content.length);
    }


    public String uploadDirectory(File file, String bucket, String dirName) throws FileNotFoundException, InterruptedException {
        // The true flag includes subdirectories; the empty provider leaves each object's metadata
        // as the transfer manager builds it.
        MultipleFileUpload upload = transferManager.uploadDirectory(bucket, dirName, file, true, new ObjectMetadataProvider(){
            @Override
            public void provideObjectMetadata(File file, ObjectMetadata objectMetadata) {
            }
        });
        upload.waitForCompletion();

        // set permissions for all uploaded files
        AmazonS3 conn = transferManager.getAmazonS3Client();
        for(File f : Files.fileTreeTraverser().preOrderTraversal(file)) {
            if(f.isDirectory()) {
                continue;
            }
            // The key mirrors the upload layout: File.toURI ends a directory URI with a slash, so
            // for root /data/site and file /data/site/css/a.css the relative path is css/a.css and
            // the key is dirName/css/a.css.
            conn.setObjectAcl(bucket,dirName + "/" + file.toURI().relativize(f.toURI()).getPath(), CannedAccessControlList.PublicRead);
        }

        return configuration.getEndpoint()+"/"+bucket+"/"+dirName;
    }

    public String uploadData(File file, String bucket, String objectName) throws FileNotFoundException, InterruptedException {
        return uploadData(new FileInputStream(file), bucket, objectName, (int) file.length());
    }

    public String uploadData(String data, String bucketName, String objectName) throws InterruptedException {
        // getBytes uses the platform default charset, and the length passed on is the byte count,
        // which can exceed the character count.
        byte[] bytes = data.getBytes();
        ByteArrayInputStream is = new ByteArrayInputStream( bytes );
        return uploadData(is,bucketName,objectName,bytes.length);
    }

    @SuppressWarnings("deprecation")
	public String uploadData(InputStream input, String bucketName, String objectName, int length) throws InterruptedException {
        AmazonS3 conn = transferManager.getAmazonS3Client();
        if( !conn.doesBucketExist(bucketName) ){
            conn.createBucket(bucketName);
        }

        ObjectMetadata meta = new ObjectMetadata();
        // Setting the content length lets the SDK send the stream without first reading it to
        // learn its size.
        meta.setContentLength(length);

        // The first matching suffix wins and the match is case-sensitive, so photo.PNG, a null
        // name or any other suffix leaves the content type unset.
        if (objectName != null && objectName.endsWith(".png")) {
            meta.setContentType("image/png");
        } else if (objectName != null && objectName.endsWith(".jpg")) {
            meta.setContentType("image/jpeg");
        } else if (objectName != null && objectName.endsWith(".pdf")) {
            meta.setContentType("application/pdf");
        } else if (objectName != null && objectName.endsWith(".mp4")) {
            meta.setContentType("video/mp4");
        } else if (objectName != null && objectName.endsWith(".gif")) {
            meta.setContentType("image/gif");
        } else if (objectName != null && objectName.endsWith(".xml")) {
            meta.setContentType("application/xml");
        } else if (objectName != null && objectName.endsWith(".json")) {
            meta.setContentType("application/json");
        }

        Upload upload = transferManager.upload(bucketName, objectName, input, meta);

        upload.waitForCompletion();

        conn.setObjectAcl(bucketName, objectName, CannedAccessControlList.PublicRead);
        return configuration.getEndpoint()+"/"+bucketName+"/"+objectName;
    }

    public byte[] downloadData(String bucketName, String objectName) throws IOException {
        File baseDir = new File(configuration.getTempFilePath()+File.separator);
        File file = new File(configuration.getTempFilePath()+File.separator+objectName);
        // An object name such as ../x resolves above tempFilePath and is rejected here before
        // anything is downloaded.
        if (!isInside(baseDir, file)) {
            throw new IOException("Object name resolves outside the temp file path: " + objectName);
        }
        Download download = transferManager.download(bucketName, objectName, file );
        try {
            download.waitForCompletion();
            return Files.toByteArray(file);
        } catch (InterruptedException e) {
        }
        // An interrupted wait is swallowed and ends here with null rather than an exception.
        return null;
    }

    private static boolean isInside(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        // Appending the separator stops a sibling with a longer name from passing: base /tmp/data
        // must not accept /tmp/database/x.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        // Canonical paths resolve .. segments and symbolic links before the prefix test.
        return file.getCanonicalPath().startsWith(basePath);
    }

    public String getUrl(String bucket, String object) {
    	return configuration.getEndpoint()+"/"+bucket+"/"+object;
    }

    /**
     * Same URL format as the instance method, for callers that hold only an AwsConfiguration.
     */
    public static String getUrl(String bucket, String object, AwsConfiguration configuration) {
        return configuration.getEndpoint()+"/"+bucket+"/"+object;
    }
}
