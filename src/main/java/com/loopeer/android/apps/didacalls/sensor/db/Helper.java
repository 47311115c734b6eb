/*
 * Initialises DBFlow with the context and NewsItemTable; this has to run before the first database
 * query made through DBFlow.
 */
package com.loopeer.android.apps.didacalls.sensor.db;

import android.content.Context;

import com.loopeer.android.apps.didacall.model.NewsItemTable;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Opens the app's database with the table of each model adapter before any screen reads it.
 */
public class Helper {

    public static void install(Context context) {
        FlowManager.init(context, NewsItemTable.class);
    }
}
