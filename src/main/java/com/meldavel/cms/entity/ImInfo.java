package com.meldavel.cms.entity;

/**
 * The IM account of the login answer (JSON "im"): its id and token.
 */
public class ImInfo {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
