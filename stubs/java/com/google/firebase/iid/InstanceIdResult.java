// Stand-in for Firebase Instance ID's result (see FirebaseInstanceId): only getToken, which the
// app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
