/*
 * Static helpers shared across screens: an MD5 hex digest, a blocking form POST, Spanish names for
 * Calendar's day and month numbers, a map intent and an external storage check. None of them keep
 * state besides the two name tables. performPostCall does network I/O on the calling thread and
 * reports every failure as null, so callers must run it off the main thread and check the result.
 */
package ralmeto.com.asambleaslasegunda.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    private static final String[] DIAS = {"Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};
    private static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
            "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

    /**
     * Lowercase hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String texto) {
        try {
            // The UTF-8 bytes are hashed, so the result does not depend on the platform charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(texto.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two zero-padded hex digits, for example 0x0a gives "0a" and
                // 0xff gives "ff", so the 16-byte digest always yields 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from a missing algorithm or charset become an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts the data form-encoded and gives the response body, or null when the request fails or
     * the server does not answer 200.
     */
    public static String performPostCall(String requestURL, HashMap<String, String> postDataParams) {
        try {
            StringBuilder datos = new StringBuilder();
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                // HashMap has no fixed order, so the order of parameters in the body may vary.
                // URLEncoder turns a space into "+", so {"a":"x y"} gives "a=x+y".
                if (datos.length() > 0) datos.append('&');
                datos.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            // Both timeouts are 15 s, and hitting either ends in the catch with null.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(datos.toString().getBytes("UTF-8"));
            os.close();
            // Any status other than 200 gives null without the body being read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int leidos;
            // The loop reads in 4 KB chunks until read reports the end of the stream with -1.
            while ((leidos = in.read(buffer)) > 0) {
                respuesta.write(buffer, 0, leidos);
            }
            in.close();
            return respuesta.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure ends here as null, including a null value in the map, which makes
            // URLEncoder throw.
            return null;
        }
    }

    /**
     * Calendar's day of week: 1 Sunday ... 7 Saturday.
     */
    public static String intDateToWeekName(int dia) {
        // Calendar.TUESDAY (3) gives DIAS[2], "Martes"; a value outside 1..7 throws
        // ArrayIndexOutOfBoundsException.
        return DIAS[dia - 1];
    }

    /**
     * Calendar's month: 0 January ... 11 December.
     */
    public static String intDateToMonthName(int mes) {
        // Calendar.MARCH (2) gives "Marzo"; a value outside 0..11 throws.
        return MESES[mes];
    }

    /**
     * Opens a map app at the coordinates, with the label on the pin.
     */
    public static void abrirMapa(Context context, double latitud, double longitud, String etiqueta) {
        // The label goes into the URI as given, without encoding. For example -34.601, -58.381 and
        // "Hall" yield "geo:-34.601,-58.381?q=-34.601,-58.381(Hall)".
        Uri uri = Uri.parse("geo:" + latitud + "," + longitud + "?q=" + latitud + "," + longitud + "(" + etiqueta + ")");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static boolean isExternalStorageWritable() {
        // Only the fully mounted state counts as writable; read-only media report a different
        // state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
