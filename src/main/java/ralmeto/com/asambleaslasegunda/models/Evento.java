/*
 * Event model read from two JSON shapes and carried between screens as a Serializable, with a
 * cached copy of the agenda list. ParseJSONArray turns the raw text into events. guardarEventos
 * stores that text with a timestamp, obtenerEventosArray parses it again on each read, and
 * requieroActualizacion compares the timestamp with a 12-hour window. The three cache methods
 * share one preferences file and its two keys, so a writer and a reader only agree while those
 * names match.
 */
package ralmeto.com.asambleaslasegunda.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event of the agenda, with its speaker when it has one; the list from the agenda service is
 * cached in its own preferences file.
 */
public class Evento implements Serializable {
    /**
     * An explicit serialVersionUID keeps the serialized identity fixed for events passed as intent
     * extras.
     */
    private static final long serialVersionUID = -2481930318825309416L;
    private long id;
    private String titulo;
    private String descripcion;
    private Date fecha;
    private String lugar;
    private String direccion;
    private double latitud;
    private double longitud;
    private String pdf;
    private Orador orador;
    /**
     * Index of the day header the event stands under; set by AdapterEventos.
     */
    private int seccion;

    /**
     * Takes both shapes the backend sends: {"Evento":{...},"Orador":{...}} elements from the agenda
     * service, and flat event objects inside a speaker's "Evento" array.
     */
    public static ArrayList<Evento> ParseJSONArray(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<Evento> eventos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // A wrapped element is read from its "Evento" object, and anything else is taken as
            // the event itself. A missing key throws JSONException and drops the whole array, not
            // just that element.
            Evento evento = parseJSON(obj.has("Evento") ? obj.getJSONObject("Evento") : obj);
            // Orador.parseJSON receives the whole element, not its "Orador" object. Flat events
            // from a speaker's array keep orador null.
            if (obj.has("Orador")) evento.setOrador(Orador.parseJSON(obj));
            eventos.add(evento);
        }
        return eventos;
    }

    @SuppressLint("SimpleDateFormat")
    private static Evento parseJSON(JSONObject json) throws JSONException {
        Evento evento = new Evento();
        evento.id = json.getLong("id");
        evento.titulo = json.getString("titulo");
        evento.descripcion = json.getString("descripcion");
        evento.lugar = json.getString("lugar");
        evento.direccion = json.getString("direccion");
        evento.latitud = json.getDouble("latitud");
        evento.longitud = json.getDouble("longitud");
        evento.pdf = json.getString("pdf");
        // A date that doesn't match the pattern, such as "a confirmar", is logged and leaves fecha
        // null, and the event is still returned and listed.
        try {
            evento.fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(json.getString("fecha"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return evento;
    }

    /**
     * Path of the event's PDF on the files host, under the event's id.
     */
    public String getPdfFullLink() {
        // Uri.encode escapes the file name, so id 1 with pdf "programa apertura.pdf" gives
        // "files/evento/pdf/1/programa%20apertura.pdf".
        return "files/evento/pdf/" + id + "/" + Uri.encode(pdf);
    }

    /* Cache */
    private static final String SP_EVENTOS = "spEventos";
    private static final String KEY_ARRAY_JSON = "jsonArray";
    private static final String KEY_ULTIMA_ACTUALIZACION = "ultimaActualizacion";
    /**
     * 12 hours is 43,200,000 ms.
     */
    private static final long TOLERANCIA_ACTUALIZACION = DateUtils.HOUR_IN_MILLIS * 12;

    public static void guardarEventos(Context context, String json) {
        SharedPreferences sp = context.getSharedPreferences(SP_EVENTOS, Context.MODE_PRIVATE);
        // The raw text is stored as given, and the current time goes in the same edit so both keys
        // change together.
        sp.edit().putString(KEY_ARRAY_JSON, json)
                .putLong(KEY_ULTIMA_ACTUALIZACION, System.currentTimeMillis())
                .commit();
    }

    /**
     * Never null: nothing stored, or data that fails to parse, gives an empty list.
     */
    public static ArrayList<Evento> obtenerEventosArray(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_EVENTOS, Context.MODE_PRIVATE);
        try {
            // The text is parsed on every call, and the "[]" default turns an empty cache into an
            // empty list.
            return ParseJSONArray(sp.getString(KEY_ARRAY_JSON, "[]"));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    public static boolean requieroActualizacion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_EVENTOS, Context.MODE_PRIVATE);
        // With no stored time the default 0 makes the difference the whole time since the epoch,
        // so a cache that was never filled always needs an update. For example, a save 13 hours
        // ago gives 46,800,000 > 43,200,000, which is true, while a save 11 hours ago gives false.
        long ultimaActualizacion = sp.getLong(KEY_ULTIMA_ACTUALIZACION, 0);
        return (System.currentTimeMillis() - ultimaActualizacion) > TOLERANCIA_ACTUALIZACION;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getLugar() {
        return lugar;
    }

    public String getDireccion() {
        return direccion;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public String getPdf() {
        return pdf;
    }

    public Orador getOrador() {
        return orador;
    }

    public void setOrador(Orador orador) {
        this.orador = orador;
    }

    public int getSeccion() {
        return seccion;
    }

    public void setSeccion(int seccion) {
        this.seccion = seccion;
    }
}
