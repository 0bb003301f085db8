/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService, the base of the service that
 * firebase-iid before 20.0 delivered token refreshes to. The firebase-iid the build uses (21.1.0)
 * no longer has it, and the older one does not go with firebase-messaging 22. Its only caller,
 * MyFirebaseInstanceIDService, uses the Service it is (onCreate); nothing binds it.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
