// Stands in for the host messaging app's SMS deliver service (com.hihonor.mms, not part of this
// project): the service that stores an incoming SMS. The plug-in checks that the class exists and
// starts it with an SMS_DELIVER intent for a message it held back.
package com.hihonor.mms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SmsDeliverService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
