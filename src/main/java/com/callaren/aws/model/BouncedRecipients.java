/*
 * Holds one recipient of a bounce notification, filled either by Jackson, with unknown properties
 * ignored, or directly from an org.json object.
 */
package com.callaren.aws.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BouncedRecipients {
    private String emailAddress;
    private String action;
    private String status;
    private String diagnosticCode;

    /**
     * Jackson uses this constructor to build an empty instance and then fills it through the
     * setters.
     */
    public BouncedRecipients() {
    }

    /**
     * Each field is read with optString, so a missing key, such as diagnosticCode on the second
     * recipient in the test data, gets optString's default instead of throwing.
     */
    public BouncedRecipients(JSONObject json) {
        emailAddress = json.optString("emailAddress");
        action = json.optString("action");
        status = json.optString("status");
        diagnosticCode = json.optString("diagnosticCode");
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiagnosticCode() {
        return diagnosticCode;
    }

    public void setDiagnosticCode(String diagnosticCode) {
        this.diagnosticCode = diagnosticCode;
    }
}
