// Plain stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid): no Firebase server is asked, and no id is made, as no app line reads one.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The app instance's id request, answered at once. */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult());
    }
}
