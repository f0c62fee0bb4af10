// Plain stand-in for Firebase instance id's result (com.google.firebase.iid): the Firebase services are outside ones, not rebuilt.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
