/*
 * Stand-in for MuPDF's viewer library, a native PDF renderer that is not rebuilt here: it opens
 * the file, refuses one that is not a PDF, and counts its pages. It renders nothing.
 */
package com.artifex.mupdfdemo;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private static final Pattern PAGINA = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private final int paginas;

    public MuPDFCore(Context context, String filename) throws Exception {
        String contenido = new String(Files.readAllBytes(new File(filename).toPath()), StandardCharsets.ISO_8859_1);
        if (!contenido.startsWith("%PDF-")) {
            throw new Exception("cannot open document: " + filename);
        }
        int n = 0;
        for (Matcher m = PAGINA.matcher(contenido); m.find(); ) n++;
        paginas = n;
    }

    public int countPages() {
        return paginas;
    }
}
