// Plain stand-in for Firebase instance id's result (com.google.firebase.iid): the Firebase services are outside ones, not rebuilt.
package com.google.firebase.iid;

public class InstanceIdResult {
    InstanceIdResult() {
    }
}
