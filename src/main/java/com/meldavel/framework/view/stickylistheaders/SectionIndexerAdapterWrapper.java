/*
 * Forwards the three SectionIndexer calls to the wrapped adapter, which the constructor casts to
 * SectionIndexer. The delegate must therefore implement both StickyListHeadersAdapter and
 * SectionIndexer, or construction fails with a ClassCastException.
 */
package com.meldavel.framework.view.stickylistheaders;

import android.content.Context;
import android.widget.SectionIndexer;

class SectionIndexerAdapterWrapper extends AdapterWrapper implements SectionIndexer {

    final SectionIndexer mSectionIndexerDelegate;

    SectionIndexerAdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        super(context, delegate);
        mSectionIndexerDelegate = (SectionIndexer) delegate;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionIndexerDelegate.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexerDelegate.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexerDelegate.getSections();
    }

}
