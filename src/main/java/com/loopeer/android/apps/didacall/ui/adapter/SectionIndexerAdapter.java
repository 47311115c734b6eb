/*
 * Gives access to the SectionIndexer that maps this adapter's positions to sections.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.widget.SectionIndexer;

/**
 * An adapter whose rows are indexed by sections, read by SideIndexBar.
 */
public interface SectionIndexerAdapter {

    SectionIndexer getSectionIndexer();
}
