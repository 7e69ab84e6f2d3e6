/*
 * Stand-in for MuPDF's viewer library, a native PDF renderer that is not rebuilt here: a list that
 * shows the page views of its adapter one under the other.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.widget.ListView;

public class MuPDFReaderView extends ListView {
    public MuPDFReaderView(Context context) {
        super(context);
    }
}
