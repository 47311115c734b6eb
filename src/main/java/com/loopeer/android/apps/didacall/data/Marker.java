/*
 * An empty public class with no fields, constructors or methods of its own.
 */
package com.loopeer.android.apps.didacall.data;

public class Marker {
}
