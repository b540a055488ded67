/*
 * Holds one delivery record: reporting MTA, SMTP response, timestamp, recipient addresses and
 * processing time. Jackson fills it through setters and the no-argument constructor, skipping
 * unknown properties, while the JSONObject constructor parses org.json input.
 */
package com.callaren.aws.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Delivery {
    private String reportingMTA;
    private String smtpResponse;
    private String timestamp;
    private ArrayList<String> recipients;
    private double processingTimeMillis;

    public Delivery() {
    }

    public Delivery(JSONObject json) {
        reportingMTA = json.optString("reportingMTA");
        smtpResponse = json.optString("smtpResponse");
        timestamp = json.optString("timestamp");
        recipients = new ArrayList<String>();
        JSONArray arrayRecipients = json.optJSONArray("recipients");
        if(null != arrayRecipients) {
            for(int i = 0, recipientsLength = arrayRecipients.length(); i < recipientsLength; i++) {
                // optString converts non-string entries to text and yields an empty string rather
                // than null, so every array element adds one entry; for ["a", 5] the list holds a
                // and 5.
                String item = arrayRecipients.optString(i);
                if(null != item) {
                    recipients.add(item);
                }
            }
        } else {
            // A recipients value that is not an array is stored as its string form, giving a
            // one-element list.
            String item = json.optString("recipients");
            if(null != item) {
                recipients.add(item);
            }
        }

        // optDouble yields NaN when the key is missing or not numeric.
        processingTimeMillis = json.optDouble("processingTimeMillis");
    }

    public String getReportingMTA() {
        return reportingMTA;
    }

    public void setReportingMTA(String reportingMTA) {
        this.reportingMTA = reportingMTA;
    }

    public String getSmtpResponse() {
        return smtpResponse;
    }

    public void setSmtpResponse(String smtpResponse) {
        this.smtpResponse = smtpResponse;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public ArrayList<String> getRecipients() {
        return recipients;
    }

    public void setRecipients(ArrayList<String> recipients) {
        this.recipients = recipients;
    }

    public double getProcessingTimeMillis() {
        return processingTimeMillis;
    }

    public void setProcessingTimeMillis(double processingTimeMillis) {
        this.processingTimeMillis = processingTimeMillis;
    }
}
