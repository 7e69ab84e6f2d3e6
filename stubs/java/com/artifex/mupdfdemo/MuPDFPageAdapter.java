/*
 * Stand-in for MuPDF's viewer library, a native PDF renderer that is not rebuilt here: one plain
 * numbered page view for each page of the document.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Takes its row count from the core and gives each position a reused white text row, 600 pixels
 * high, labelled with its one-based number.
 */
public class MuPDFPageAdapter extends BaseAdapter {
    private final Context mContext;
    private final MuPDFCore mCore;

    /**
     * The picker support argument is ignored in this stub.
     */
    public MuPDFPageAdapter(Context c, FilePicker.FilePickerSupport filePickerSupport, MuPDFCore core) {
        mContext = c;
        mCore = core;
    }

    @Override
    public int getCount() {
        return mCore.countPages();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView pagina = convertView == null ? new TextView(mContext) : (TextView) convertView;
        pagina.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        pagina.setGravity(Gravity.CENTER);
        pagina.setBackgroundColor(Color.WHITE);
        pagina.setTextColor(Color.DKGRAY);
        pagina.setText("Página " + (position + 1) + " de " + getCount());
        return pagina;
    }
}
