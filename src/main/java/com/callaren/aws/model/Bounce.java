/*
 * Holds one bounce record with its reporting MTA, bounce type and subtype, timestamp, feedback id
 * and bounced recipients. Jackson can fill it through the no-argument constructor and setters,
 * ignoring unknown properties, or the JSONObject constructor can parse it directly; only the
 * latter guarantees a non-null recipient list.
 */
package com.callaren.aws.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Bounce {
    private String reportingMTA;
    private String bounceType;
    private String bounceSubType;
    private String timestamp;
    private String feedbackId;
    private ArrayList<BouncedRecipients> bouncedRecipients;

    public Bounce() {
    }

    public Bounce(JSONObject json) {
        // optString gives an empty string, not null, for a missing key, so every string field set
        // here is non-null.
        reportingMTA = json.optString("reportingMTA");
        bounceType = json.optString("bounceType");
        bounceSubType = json.optString("bounceSubType");
        timestamp = json.optString("timestamp");
        feedbackId = json.optString("feedbackId");
        bouncedRecipients = new ArrayList<BouncedRecipients>();
        // The recipients may arrive as an array or as a single object; both end up as a list, and
        // array entries that are not objects are skipped.
        JSONArray arrayBouncedRecipients = json.optJSONArray("bouncedRecipients");
        if(null != arrayBouncedRecipients) {
            for(int i = 0, bouncedRecipientsLength = arrayBouncedRecipients.length(); i < bouncedRecipientsLength; i++) {
                JSONObject item = arrayBouncedRecipients.optJSONObject(i);
                if(null != item) {
                    bouncedRecipients.add(new BouncedRecipients(item));
                }
            }
        } else {
            // Reached when the key is missing or not an array; a missing key or a non-object value
            // leaves the list empty.
            JSONObject item = json.optJSONObject("bouncedRecipients");
            if(null != item) {
                bouncedRecipients.add(new BouncedRecipients(item));
            }
        }
    }

    public String getReportingMTA() {
        return reportingMTA;
    }

    public void setReportingMTA(String reportingMTA) {
        this.reportingMTA = reportingMTA;
    }

    public String getBounceType() {
        return bounceType;
    }

    public void setBounceType(String bounceType) {
        this.bounceType = bounceType;
    }

    public String getBounceSubType() {
        return bounceSubType;
    }

    public void setBounceSubType(String bounceSubType) {
        this.bounceSubType = bounceSubType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public ArrayList<BouncedRecipients> getBouncedRecipients() {
        return bouncedRecipients;
    }

    public void setBouncedRecipients(ArrayList<BouncedRecipients> bouncedRecipients) {
        this.bouncedRecipients = bouncedRecipients;
    }
}
