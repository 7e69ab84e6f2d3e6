/*
 * Site model with a per-category cache of the raw JSON list. parseJSON reads elements of the form
 * {"Sitio":{...}}. actualizarCache stores the text with the time, obtenerSitios parses it back on
 * each read, and requiereActualizar checks the 12-hour window. All three build the same
 * preferences name from the category, so callers must pass the same string to each of them.
 */
package ralmeto.com.asambleaslasegunda.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Site of one category (hotels, ...); each category's list is cached in its own preferences file.
 */
public class Sitio {
    private String nombre;
    private String direccion;
    private String telefono;
    private String mail;
    private double latitud;
    private double longitud;

    public static ArrayList<Sitio> parseJSON(JSONArray array) throws JSONException {
        ArrayList<Sitio> sitios = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element must wrap its fields in a "Sitio" object; a missing key or a
            // non-numeric coordinate throws, and the whole list fails.
            JSONObject json = array.getJSONObject(i).getJSONObject("Sitio");
            Sitio sitio = new Sitio();
            sitio.nombre = json.getString("nombre");
            sitio.direccion = json.getString("direccion");
            sitio.telefono = json.getString("telefono");
            sitio.mail = json.getString("mail");
            sitio.latitud = json.getDouble("latitud");
            sitio.longitud = json.getDouble("longitud");
            sitios.add(sitio);
        }
        return sitios;
    }

    /* Cache */
    private static final String SP_SITIOS = "spSitios";
    private static final String KEY_ARRAY_JSON = "jsonArray";
    private static final String KEY_ULTIMA_ACTUALIZACION = "ultimaActualizacion";
    private static final long TOLERANCIA_ACTUALIZACION = DateUtils.HOUR_IN_MILLIS * 12;

    public static void actualizarCache(Context context, String categoria, String json) {
        // The category is appended to the file name, so category "X" uses "spSitiosX" and each
        // category keeps its own text and timestamp.
        SharedPreferences sp = context.getSharedPreferences(SP_SITIOS + categoria, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_ARRAY_JSON, json)
                .putLong(KEY_ULTIMA_ACTUALIZACION, System.currentTimeMillis())
                .commit();
    }

    /**
     * Never null: nothing stored, or data that fails to parse, gives an empty list.
     */
    public static ArrayList<Sitio> obtenerSitios(Context context, String categoria) {
        SharedPreferences sp = context.getSharedPreferences(SP_SITIOS + categoria, Context.MODE_PRIVATE);
        try {
            // An empty cache gives an empty list through the "[]" default, and unreadable data
            // gives one through the catch.
            return parseJSON(new JSONArray(sp.getString(KEY_ARRAY_JSON, "[]")));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    public static boolean requiereActualizar(Context context, String categoria) {
        SharedPreferences sp = context.getSharedPreferences(SP_SITIOS + categoria, Context.MODE_PRIVATE);
        // A category never cached reads 0 and so always needs an update; after a save, it needs
        // one only once more than 12 hours have passed.
        long ultimaActualizacion = sp.getLong(KEY_ULTIMA_ACTUALIZACION, 0);
        return (System.currentTimeMillis() - ultimaActualizacion) > TOLERANCIA_ACTUALIZACION;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getMail() {
        return mail;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }
}
