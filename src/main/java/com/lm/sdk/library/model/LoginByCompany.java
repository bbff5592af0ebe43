package com.lm.sdk.library.model;

/**
 * Sign-in of a third-party company, sent to the server as JSON to obtain a token.
 */
public class LoginByCompany {
    private String apiKey;
    private String username;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
