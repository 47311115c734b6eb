package com.gartatra;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the screens whose content shows the dynamic (status and refresh) views.
 */
public class DynamicActivity extends AppCompatActivity {
}
