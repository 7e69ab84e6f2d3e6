/*
 * Models a news item and keeps a per-section cache of the raw news JSON in SharedPreferences.
 * parseJSON turns the server's wrapped objects into Noticia instances and toJSON writes them back
 * in the same shape. actualizarCache stores a downloaded JSON string with a timestamp and page
 * number; obtenerCache, ultimaPagina and ultimaActualizacion read those values back, and
 * requiereActualizar decides from them whether to download again. Every cache method opens the
 * preference file named by SP_NAME plus the section, so each section's data is kept apart.
 */
package ralmeto.com.asambleaslasegunda.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Noticia implements Serializable{
    /**
	 * Serial Version
	 */
	private static final long serialVersionUID = -6159286627000915207L;
	private long id;
    private String titulo;
    private String descripcion;
    private String picDir;
    private String pic;
    private String seccion;
    private Date fecha;
    
    //Cache
    private static final long TOLERANCIA_ACTUALIZACION = 0;
    private static final String SP_NAME = "imagenes";
    private static final String KEY_JSON = "json";
    private static final String KEY_ULTIMA_ACTUALIZACION = "ultima_actualizacion";
    public static final String SECCION_PRINCIPAL = "principal";
    private static final String KEY_ACTUALIZACION_FORZADA = "actualizacion_forzada";
    private static final String KEY_ULTIMA_PAGINA = "pagina";
    
    
    /**
     * Stale when the forced flag is set or when time has passed since the last save. Saved at 1000
     * ms and checked at 1000 ms gives false; checked at 1001 ms gives 1 > 0, so true.
     */
    public static boolean requiereActualizar(Context context,String seccion){
    	SharedPreferences sp = context.getSharedPreferences(SP_NAME+seccion, Context.MODE_PRIVATE);
		
		// A section never cached reads 0, so the elapsed time is the whole current clock and the
		// check always returns true.
		long ultimaActualizacion = sp.getLong(KEY_ULTIMA_ACTUALIZACION, 0);
		boolean actualizacionForzada = sp.getBoolean(KEY_ACTUALIZACION_FORZADA,false);
		return actualizacionForzada || ((System.currentTimeMillis() - ultimaActualizacion) > TOLERANCIA_ACTUALIZACION);
    }
    
    /**
     * Returns 0 for a section that has never been cached.
     */
    public static long ultimaActualizacion(Context context,String seccion){
    	SharedPreferences sp = context.getSharedPreferences(SP_NAME+seccion, Context.MODE_PRIVATE);
		return sp.getLong(KEY_ULTIMA_ACTUALIZACION, 0);
    }
    
    /**
     * With no saved JSON the default "[]" parses to an empty list. Malformed JSON, or any item
     * missing a required key, throws inside parseJSON and also yields an empty list, so a single
     * bad item discards the whole cache.
     */
    public static ArrayList<Noticia> obtenerCache(Context context,String seccion){
    	SharedPreferences sp = context.getSharedPreferences(SP_NAME+seccion, Context.MODE_PRIVATE);
		ArrayList<Noticia> noticias = null;
		try {
			noticias = parseJSON(new JSONArray(sp.getString(KEY_JSON, "[]")));
		} catch (JSONException e) {
			e.printStackTrace();
			noticias = new ArrayList<Noticia>();
		}
		return noticias;
    }
    
    /**
     * Defaults to page 1 for a section that has never been cached.
     */
    public static int ultimaPagina(Context context,String seccion){
    	SharedPreferences sp = context.getSharedPreferences(SP_NAME+seccion, Context.MODE_PRIVATE);
    	return sp.getInt(KEY_ULTIMA_PAGINA,1);
    }
    
    /**
     * Stores the string exactly as given, so it must be an array of {"Noticia":{...}} objects for
     * obtenerCache to read it back. It clears the forced flag, stamps the current time and saves
     * the page, written synchronously with commit.
     */
    public static final void actualizarCache(Context context,String json, int page,String seccion){
    	SharedPreferences sp = context.getSharedPreferences(SP_NAME+seccion, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putString(KEY_JSON, json);
    	editor.putBoolean(KEY_ACTUALIZACION_FORZADA, false);
    	editor.putLong(KEY_ULTIMA_ACTUALIZACION, System.currentTimeMillis());
    	editor.putInt(KEY_ULTIMA_PAGINA,page);
    	editor.commit();
    }
    
    
    
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public String getPicDir() {
		return picDir;
	}
	public void setPicDir(String picDir) {
		this.picDir = picDir;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getSeccion() {
		return seccion;
	}
	public void setSeccion(String seccion) {
		this.seccion = seccion;
	}
	public Date getFecha() {
		return fecha;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	/**
	 * Expects the fields inside a "Noticia" wrapper; a missing id, titulo, descripcion, pic,
	 * pic_dir or fecha throws JSONException. The section is not read here, so parsed items keep
	 * seccion null.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Noticia parseJSON(JSONObject obj) throws JSONException {
        Noticia noticia = new Noticia();
        JSONObject noticiaJSON = obj.getJSONObject("Noticia");
        noticia.setId(noticiaJSON.getLong("id"));
        noticia.setTitulo(noticiaJSON.getString("titulo"));
        noticia.setDescripcion(noticiaJSON.getString("descripcion"));
        noticia.setPic(noticiaJSON.getString("pic"));
        noticia.setPicDir(noticiaJSON.getString("pic_dir"));
        
        String dtStart = noticiaJSON.getString("fecha");
        
        // The formatter uses the device's default time zone and must match the pattern toJSON
        // writes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        // A date that does not match the pattern only logs a stack trace; the item is still
        // returned with fecha null.
        try {
			Date date = format.parse(dtStart);
			noticia.setFecha(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        return noticia;
    }
	
	/**
	 * Keeps array order. One malformed element throws and aborts the whole array.
	 */
	public static ArrayList<Noticia> parseJSON(JSONArray array) throws JSONException {
        ArrayList<Noticia> noticias = new ArrayList<Noticia>();
        for (int i = 0; i < array.length(); i++) {
            Noticia noticia = parseJSON(array.getJSONObject(i));
            noticias.add(noticia);
        }
        return noticias;
    }
	
	/**
	 * Writes the same wrapper and keys that parseJSON reads, so the output round-trips. seccion is
	 * not written.
	 */
	public static JSONObject toJSON(Noticia noticia) throws JSONException{
		JSONObject jObject = new JSONObject();
		JSONObject noticiaJson = new JSONObject();
		noticiaJson.accumulate("id", noticia.getId());
		noticiaJson.accumulate("titulo", noticia.getTitulo());
		noticiaJson.accumulate("descripcion", noticia.getDescripcion());
		noticiaJson.accumulate("pic",noticia.getPic());
		noticiaJson.accumulate("pic_dir",noticia.getPicDir());
		Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// An item whose date failed to parse keeps an empty date, which parses back to null.
		noticiaJson.accumulate("fecha", noticia.getFecha() == null ? "" : formatter.format(noticia.getFecha()));
		jObject.accumulate("Noticia", noticiaJson);
		return jObject;
	}
	
	public static JSONArray toJSON(ArrayList<Noticia> noticias) throws JSONException{
		JSONArray jArray = new JSONArray();
		for (int i = 0; i < noticias.size(); i++) {
			jArray.put(toJSON(noticias.get(i)));
		}
		return jArray;
	}
	
	
    
}
