/*
 * Holds the address of one complaint recipient, built by Jackson through the empty constructor and
 * setter, or from an org.json object.
 */
package com.callaren.aws.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ComplainedRecipients {
    private String emailAddress;

    public ComplainedRecipients() {
    }

    /**
     * A missing emailAddress key gets optString's default instead of an exception.
     */
    public ComplainedRecipients(JSONObject json) {
        emailAddress = json.optString("emailAddress");
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
