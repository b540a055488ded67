/*
 * Checks that Bounce, Complaint and Delivery can be built from org.json objects, and that Bounce
 * can also be built by Jackson. The bounce sample contains an extra remoteMtaIp entry and a
 * recipient without diagnosticCode, so both paths are exercised against extra and missing keys.
 */
package com.callaren.aws.model;

import static org.junit.Assert.assertEquals;

import io.dropwizard.jackson.Jackson;

import org.json.JSONObject;
import org.junit.Test;

public class NotificationTest {
    /**
     * remoteMtaIp is the extra entry that the Jackson test relies on being ignored.
     */
    private static final String BOUNCE = "{\"bounceType\":\"Permanent\",\"bounceSubType\":\"General\",\"feedbackId\":\"f1\","
            + "\"remoteMtaIp\":\"unknown field\",\"bouncedRecipients\":["
            + "{\"emailAddress\":\"a@example.com\",\"action\":\"failed\",\"status\":\"5.1.1\",\"diagnosticCode\":\"smtp; 550\"},"
            + "{\"emailAddress\":\"b@example.com\",\"action\":\"failed\",\"status\":\"5.1.2\"}]}";

    @Test
    public void readsBounceComplaintAndDeliveryFromJsonObject() {
        Bounce bounce = new Bounce(new JSONObject(BOUNCE));
        assertEquals("Permanent", bounce.getBounceType());
        assertEquals(2, bounce.getBouncedRecipients().size());
        assertEquals("smtp; 550", bounce.getBouncedRecipients().get(0).getDiagnosticCode());
        assertEquals("5.1.2", bounce.getBouncedRecipients().get(1).getStatus());

        Complaint complaint = new Complaint(new JSONObject(
                "{\"complaintFeedbackType\":\"abuse\",\"complainedRecipients\":{\"emailAddress\":\"c@example.com\"}}"));
        assertEquals("abuse", complaint.getComplaintFeedbackType());
        assertEquals(1, complaint.getComplainedRecipients().size());
        assertEquals("c@example.com", complaint.getComplainedRecipients().get(0).getEmailAddress());

        Delivery delivery = new Delivery(new JSONObject(
                "{\"smtpResponse\":\"250 ok\",\"processingTimeMillis\":546,\"recipients\":[\"d@example.com\",\"e@example.com\"]}"));
        assertEquals("250 ok", delivery.getSmtpResponse());
        // A delta of 0 makes this an exact floating-point comparison, which holds for a whole
        // number like 546.
        assertEquals(546, delivery.getProcessingTimeMillis(), 0);
        assertEquals("e@example.com", delivery.getRecipients().get(1));
    }

    @Test
    public void readsBounceWithJacksonIgnoringUnknownFields() throws Exception {
        // Uses Dropwizard's preconfigured mapper on the same text; the test passes only if the
        // extra entry is ignored instead of failing the read.
        Bounce bounce = Jackson.newObjectMapper().readValue(BOUNCE, Bounce.class);
        assertEquals("f1", bounce.getFeedbackId());
        assertEquals("b@example.com", bounce.getBouncedRecipients().get(1).getEmailAddress());
    }
}
