/*
 * Stand-in for MuPDF's viewer library, a native PDF renderer that is not rebuilt here.
 */
package com.artifex.mupdfdemo;

public class FilePicker {
    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
