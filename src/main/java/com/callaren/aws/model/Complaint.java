/*
 * Holds one complaint record: user agent, feedback type, timestamp, feedback id, arrival date and
 * the complained recipients. It is built either by Jackson, through the no-argument constructor
 * and setters with unknown properties ignored, or from an org.json object by the parsing
 * constructor, which parses recipients the same way Bounce does.
 */
package com.callaren.aws.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Complaint {
    private String userAgent;
    private String complaintFeedbackType;
    private String timestamp;
    private String feedbackId;
    private String arrivalDate;
    private ArrayList<ComplainedRecipients> complainedRecipients;

    public Complaint() {
    }

    public Complaint(JSONObject json) {
        // Missing keys become empty strings through optString, so after this constructor no string
        // field is null.
        userAgent = json.optString("userAgent");
        complaintFeedbackType = json.optString("complaintFeedbackType");
        timestamp = json.optString("timestamp");
        feedbackId = json.optString("feedbackId");
        arrivalDate = json.optString("arrivalDate");
        complainedRecipients = new ArrayList<ComplainedRecipients>();
        // Accepts either an array of recipient objects or one bare object; non-object array
        // entries are dropped, so a three-element array holding one object and two strings yields
        // a list of one.
        JSONArray arrayComplainedRecipients = json.optJSONArray("complainedRecipients");
        if(null != arrayComplainedRecipients) {
            for(int i = 0, complainedRecipientsLength = arrayComplainedRecipients.length(); i < complainedRecipientsLength; i++) {
                JSONObject item = arrayComplainedRecipients.optJSONObject(i);
                if(null != item) {
                    complainedRecipients.add(new ComplainedRecipients(item));
                }
            }
        } else {
            // A missing key, or a value that is neither array nor object, leaves the list empty
            // but non-null.
            JSONObject item = json.optJSONObject("complainedRecipients");
            if(null != item) {
                complainedRecipients.add(new ComplainedRecipients(item));
            }
        }
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getComplaintFeedbackType() {
        return complaintFeedbackType;
    }

    public void setComplaintFeedbackType(String complaintFeedbackType) {
        this.complaintFeedbackType = complaintFeedbackType;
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

    public ArrayList<ComplainedRecipients> getComplainedRecipients() {
        return complainedRecipients;
    }

    public void setComplainedRecipients(ArrayList<ComplainedRecipients> complainedRecipients) {
        this.complainedRecipients = complainedRecipients;
    }
}
