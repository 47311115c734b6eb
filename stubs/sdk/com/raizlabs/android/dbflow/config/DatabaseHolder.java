// Stand-in for DBFlow's database holder: a model adapter's constructor takes one; nothing is kept in it.
package com.raizlabs.android.dbflow.config;

public class DatabaseHolder {
}
