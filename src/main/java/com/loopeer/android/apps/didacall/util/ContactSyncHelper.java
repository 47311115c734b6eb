/*
 * Stops LoadContactService with an explicit intent; stopping a service that is not running has no
 * effect, so repeated calls do no harm.
 */
package com.loopeer.android.apps.didacall.util;

import android.content.Context;
import android.content.Intent;

import com.loopeer.android.apps.didacall.service.LoadContactService;

/**
 * Stops the contact loading that the main screen started, when that screen goes away.
 */
public class ContactSyncHelper {

    public static void stop(Context context) {
        context.stopService(new Intent(context, LoadContactService.class));
    }
}
