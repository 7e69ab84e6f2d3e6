/*
 * Models a speaker, parses it from the server's JSON and caches each year's raw speaker JSON in
 * SharedPreferences. parseJSON reads the "Orador" wrapper and links any sibling "Evento" array
 * back to the speaker it belongs to. guardarOradores stores a downloaded string with a timestamp,
 * obtenerOradores parses it back, and requiereActualizar compares that timestamp against a 12-hour
 * tolerance. The link methods build profile image addresses from the id, a quality prefix and the
 * URL-encoded file name.
 */
package ralmeto.com.asambleaslasegunda.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Orador implements Serializable {

    /**
     * Both prefixes are prepended to the file name by the link methods to select a smaller or
     * larger image.
     */
    public static final String IMAGEN_CALIDAD_BAJA = "thumb_";
    public static final String IMAGEN_CALIDAD_ALTA = "app_";

    /**
	 * Serial version
	 */
	private static final long serialVersionUID = 3103866462618764701L;
	private long id;
    private String nombre;
    private String descripcion;
    private String pic;
    private String picDir;
    private String pic2;
    private String pic2Dir;
    private ArrayList<Evento> eventos;


    /**
     * Keeps array order; one malformed element throws and aborts the whole list.
     */
    public static ArrayList<Orador> parseJSON(JSONArray obj) throws JSONException {
        ArrayList<Orador> oradores = new ArrayList<Orador>();
        for (int i = 0; i < obj.length(); i++) {
            oradores.add(parseJSON(obj.getJSONObject(i)));
        }
        return oradores;
    }
    
    /**
     * All seven speaker keys inside "Orador" are required, or JSONException is thrown. Events sit
     * beside "Orador", not inside it, and are used only when present as an array; otherwise
     * eventos stays null.
     */
    public static Orador parseJSON(JSONObject obj) throws JSONException {
        Orador orador = new Orador();
        JSONObject jsonObject = obj.getJSONObject("Orador");
        orador.setId(jsonObject.getLong("id"));
        orador.setNombre(jsonObject.getString("nombre"));
        orador.setDescripcion(jsonObject.getString("descripcion"));
        orador.setPic(jsonObject.getString("pic"));
        orador.setPicDir(jsonObject.getString("pic_dir"));
        orador.setPic2(jsonObject.getString("pic2"));
        orador.setPic2Dir(jsonObject.getString("pic2_dir"));
        if (obj.has("Evento") && obj.get("Evento") instanceof JSONArray) {
            // Evento.ParseJSONArray takes a string, so the array is serialised back to text before
            // it is parsed.
            ArrayList<Evento> eventos = Evento.ParseJSONArray(
                    obj.getJSONArray("Evento").toString()
            );
            // Each event gets a back-reference to this speaker, so the speaker and its events
            // refer to each other.
            for (int i = 0; i < eventos.size(); i++) { eventos.get(i).setOrador(orador); }
            orador.setEventos(eventos);
        }
        return orador;
    }

    /**
     * The address ends in id, a slash, the quality prefix and the encoded file name. For id 7,
     * IMAGEN_CALIDAD_BAJA and pic "a b.jpg" it ends in "7/thumb_a%20b.jpg".
     */
    public String obtenerLinkPerfil(String calidad) {
        return "http://cdn.example/files/orador/pic/" + id + "/" + calidad + Uri.encode(pic) ;
    }

    /**
     * Same scheme as obtenerLinkPerfil, but for the second picture and its own folder.
     */
    public String obtenerLinkPerfil2(String calidad) {
        return "http://cdn.example/files/orador/pic2/" + id + "/" + calidad + Uri.encode(pic2) ;
    }

    /* Obtenerlos de la cache */
    private static final String SP_ORADOR = "spOrador";
    private static final String KEY_ARRAY_JSON = "jsonArray";
    private static final String KEY_ULTIMA_ACTUALIZACION = "ultimaActualizacion";
    private static final long TOLERANCIA_ACTUALIZACION = DateUtils.HOUR_IN_MILLIS * 12;

    /**
     * Each year has its own preference file, SP_ORADOR plus the year, so year 5 uses "spOrador5".
     * An empty cache or any JSONException gives an empty list.
     */
    public static ArrayList<Orador> obtenerOradores(Context mContext, int ano) {
        String spId = SP_ORADOR + ano;
        SharedPreferences sp = mContext.getSharedPreferences(spId, Context.MODE_PRIVATE);
        String array = sp.getString(KEY_ARRAY_JSON, "[]");
        ArrayList<Orador> oradores;
        try {
            oradores = Orador.parseJSON(new JSONArray(array));
        } catch (JSONException e) {
            oradores = new ArrayList<>();
        }
        return oradores;
    }

    /**
     * data is stored as-is and must be an array of {"Orador":{...}} objects to read back. The new
     * timestamp resets the 12-hour staleness window.
     */
    public static void guardarOradores(Context mContext, int ano, String data) {
        String spId = SP_ORADOR + ano;
        SharedPreferences sp = mContext.getSharedPreferences(spId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_ARRAY_JSON, data);
        editor.putLong(KEY_ULTIMA_ACTUALIZACION, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * A year never saved reads 0 and is always stale. Saved 13 hours ago means 13 h > 12 h, so
     * true; saved 11 hours ago, false.
     */
    public static boolean requiereActualizar(Context context, int ano) {
        String spId = SP_ORADOR + ano;
        SharedPreferences sp = context.getSharedPreferences(spId, Context.MODE_PRIVATE);
        long ultimaActualizacion = sp.getLong(KEY_ULTIMA_ACTUALIZACION, 0);
        return ((System.currentTimeMillis() - ultimaActualizacion) > TOLERANCIA_ACTUALIZACION);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicDir() {
        return picDir;
    }

    public void setPicDir(String picDir) {
        this.picDir = picDir;
    }

    public ArrayList<Evento> getEventos() {
        return eventos;
    }

    public void setEventos(ArrayList<Evento> eventos) {
        this.eventos = eventos;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic2Dir() {
        return pic2Dir;
    }

    public void setPic2Dir(String pic2Dir) {
        this.pic2Dir = pic2Dir;
    }
}
