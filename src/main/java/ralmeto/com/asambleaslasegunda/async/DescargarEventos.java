/*
 * Downloads the event list in the background by posting an empty form, parses the response into
 * Evento objects and stores the raw JSON through Evento.guardarEventos. The callback's inicioTarea
 * runs on the UI thread before the request, and finTarea gets the success flag and the parsed list
 * afterwards.
 */
package ralmeto.com.asambleaslasegunda.async;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import ralmeto.com.asambleaslasegunda.models.Evento;
import ralmeto.com.asambleaslasegunda.utils.Utils;

import org.json.JSONException;

public class DescargarEventos extends AsyncTask<String, String, String> {
    /**
     * Stays null unless parsing succeeds, so finTarea can receive a null list.
     */
    private ArrayList<Evento> eventos;
    private Callback callback;
    private Context mContext;
    private boolean exito;

    public interface Callback{
        void inicioTarea();
        void finTarea(boolean  parametro,ArrayList<Evento> lista);
    }

    public DescargarEventos(Context c, Callback callback){
        this.callback=callback;
        mContext=c;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.inicioTarea();
    }

    protected String doInBackground(String... params){

        String url = "http://servidor.example/eventos/imprimirJson/";

        String respuesta="";
        // Reset on each run; it becomes true only after both parsing and saving finish without a
        // JSONException.
        exito=false;
        HashMap<String, String> postdata = new HashMap<String, String>();
        String serverResponse = Utils.performPostCall(url, postdata);
        if ((serverResponse != null) && (serverResponse.length() > 0)) {
            try {
                eventos=Evento.ParseJSONArray(serverResponse);
                Evento.guardarEventos(mContext, serverResponse);
                exito = true;
            } catch (JSONException e) {
                respuesta = "error parseo JSON";
                e.printStackTrace();
            }
        }
        else{
            respuesta="Error, compruebe su conexion a internet.";
        }

        return respuesta;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        callback.finTarea(exito, eventos);
    }
}
