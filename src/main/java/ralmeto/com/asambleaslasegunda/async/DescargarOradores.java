/*
 * Downloads the speaker list for one year, parses the res array into Orador objects and saves the
 * array text for that year through Orador.guardarOradores. The success flag and list reach the
 * Callback in onPostExecute on the UI thread; the returned message string is not passed on.
 */
package ralmeto.com.asambleaslasegunda.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import ralmeto.com.asambleaslasegunda.models.Orador;
import ralmeto.com.asambleaslasegunda.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DescargarOradores extends AsyncTask<String, String, String> {  private Context mContext;
    private Callback callback;
    private boolean exito;
    private ArrayList<Orador> oradores;
    private ProgressDialog pd;
    private int ano;

    public interface Callback{
        void finProceso(boolean exito,ArrayList<Orador> oradores);
    }

    public DescargarOradores(Context c, Callback callback, int anio){
        this.callback=callback;
        mContext=c;
        ano=anio;
    }
    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        String respuesta="";
        String url = "http://servidor.example/oradors/imprimirJson/"+ano;
        // Cleared first so that a null response, a parse error or a false exito all report
        // failure.
        this.exito=false;
        HashMap<String, String> postdata = new HashMap<String, String>();
        String serverResponse = Utils.performPostCall(url, postdata);
        // Only null counts as no connection here; an empty body reaches the JSONObject
        // constructor, throws JSONException and yields the parse error message.
        if(serverResponse!=null){
            try {
                JSONObject obj=new JSONObject(serverResponse);
                // This local shadows the field, so this.exito turns true only after the list is
                // parsed and saved.
                boolean exito=obj.getBoolean("exito");
                if (exito){
                    JSONArray arr=obj.getJSONArray("res");
                    oradores=Orador.parseJSON(arr);
                    Orador.guardarOradores(mContext, ano, arr.toString());
                    this.exito=true;
                }
            } catch (JSONException e) {
                respuesta="error parseo JSON";
                e.printStackTrace();
            }
        }
        else{
            respuesta ="Error, compruebe su conexion a internet.";
        }

        return respuesta;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        callback.finProceso(exito,oradores);
    }
}
