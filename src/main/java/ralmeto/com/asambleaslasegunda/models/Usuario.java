/*
 * Models an app user and keeps one user's JSON in SharedPreferences. The parseJSON overloads
 * accept either a bare user object or one wrapped in "Cliente". They return null rather than throw
 * when the required id is missing. guardarUsuarioSP stores a raw JSON string, obtenerUsuarioSP
 * parses it back as a bare object, and eliminarDatosUsuarioSP wipes the preference file.
 */
package ralmeto.com.asambleaslasegunda.models;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usuario implements Serializable {
    /**
	 * Serial version
	 */
	private static final long serialVersionUID = 3103866462618764701L;
	private long id;
    private String password;
    private String nombre;
    private String token;
    private String email;
    private String apellido;
    private String condicion;

    /**
     * Array entries are expected in the "Cliente" wrapper, so isUserRoot is passed as false.
     */
    public static ArrayList<Usuario> parseJSON(JSONArray json) throws JSONException {
        ArrayList<Usuario> usuarios = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            usuarios.add(parseJSON(json.getJSONObject(i), false));
        }
        return usuarios;
    }


    /**
     * Treats the object itself as the user, with no wrapper.
     */
    public static Usuario parseJSON(JSONObject json) {
    	return parseJSON(json,true);
    }
    
    /**
     * Only id is required; the other fields stay null when absent, and password is never read from
     * JSON. A missing id or "Cliente" key makes the method return null instead of throwing, so
     * callers must check for null.
     */
    public static Usuario parseJSON(JSONObject json, boolean isUserRoot) {
        Usuario usuario = new Usuario();
        try {
        	
        	if(!isUserRoot){
        		json = json.getJSONObject("Cliente");
        	}
        	
        	usuario.setId(json.getLong("id"));
        	if(json.has("mail")) usuario.setEmail(json.getString("mail"));
        	if(json.has("nombre")) usuario.setNombre(json.getString("nombre"));
        	if(json.has("apellido")) usuario.setApellido(json.getString("apellido"));
        	if(json.has("token")) usuario.setToken(json.getString("token"));
        	if(json.has("condicion")) usuario.setCondicion(json.getString("condicion"));
        } catch (JSONException e) {
            e.printStackTrace();
            usuario = null;
        }
        return usuario;
    }

    public Usuario() {
    }

    /**
     * The only path shown that sets password, which parseJSON never fills.
     */
    public Usuario(long id, String nombre, String password, String token) {
        this.id = id;
        this.nombre = nombre;
        this.password = password;
        this.token = token;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    
    // Modelo de acceso a datos del usuario
    private static final String SP_USUARIO = "spUsuario";
    private static final String KEY_USUARIO_JSON = "userJson";

    // Guardar usuario
    public static void guardarUsuarioSP(Context c, String jsonUsuario) {
        SharedPreferences sp = c.getSharedPreferences(SP_USUARIO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USUARIO_JSON, jsonUsuario);
        editor.commit();
    }

    // Obtener usuario
    public static Usuario obtenerUsuarioSP(Context c) {
        SharedPreferences sp = c.getSharedPreferences(SP_USUARIO, Context.MODE_PRIVATE);
        Usuario usuario = null;
        try {
            usuario = Usuario.parseJSON(new JSONObject(sp.getString(KEY_USUARIO_JSON, "[]")));
        } catch (JSONException e) {}
        return usuario;
    }

    // Borrar usuario
    public void eliminarDatosUsuarioSP(Context c) {
        SharedPreferences sp = c.getSharedPreferences(SP_USUARIO, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }



	public String getToken() {
		return token;
	}



	public void setToken(String token) {
		this.token = token;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getApellido() {
		return apellido;
	}


	public void setApellido(String apellido) {
		this.apellido = apellido;
	}


	public String getCondicion() {
		return condicion;
	}


	public void setCondicion(String condicion) {
		this.condicion = condicion;
	}

}
