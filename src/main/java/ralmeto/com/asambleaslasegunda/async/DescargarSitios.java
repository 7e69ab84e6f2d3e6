/*
 * Downloads the places of one category, optionally behind a non-cancelable progress dialog. When
 * the server's exito flag is true, it caches the res array text for that category before parsing
 * it into Sitio objects. onPreExecute shows the dialog, doInBackground does the request, and
 * onPostExecute closes the dialog and hands the flag and list to the optional callback.
 */
package ralmeto.com.asambleaslasegunda.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import ralmeto.com.asambleaslasegunda.models.Sitio;
import ralmeto.com.asambleaslasegunda.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class DescargarSitios extends AsyncTask<String, String, String>{
    private ProgressDialog pDialog;
    private ArrayList<Sitio> sitios;
    private callback mCallBack;
    private String categoria;
    /**
     * mostrarDialog defaults to true, so any constructor that does not set it shows the dialog.
     */
    private boolean exito, mostrarDialog=true;
    private Context context;

    public interface callback {
        void tareaFinalizada(boolean exito,ArrayList<Sitio> sitios);
    }

    public DescargarSitios(Context c, String cat, callback mcallback, boolean md) {
        mostrarDialog=md;
        context=c;
        mCallBack=mcallback;
        categoria=cat;
    }

    /**
     * Shows the dialog because mostrarDialog keeps its default, and leaves categoria unset.
     */
    public DescargarSitios(Context c, callback mcallback) {
        context=c;
        mCallBack=mcallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(mostrarDialog){
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Descargando Sitios...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... params){

        HashMap<String, String> postdata = new HashMap<String, String>();
        String serverResponse = Utils.performPostCall(
                "http://servidor.example/sitios/imprimirJson//"+categoria, postdata);


        if ((serverResponse != null) && (serverResponse.length() > 0)) {
            try {
                JSONObject jresponse=new JSONObject(serverResponse);
                exito=jresponse.getBoolean("exito");
                if(exito){
                    Sitio.actualizarCache(context, categoria, jresponse.getJSONArray("res").toString());
                    sitios=Sitio.parseJSON(jresponse.getJSONArray("res"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON error overrides a server exito of true, so the callback sees failure.
                exito=false;
            }
        }

        return null;
    }

    protected void onPostExecute(String result){
        super.onPostExecute(result);

        // pDialog is null when the dialog was turned off, so the check prevents a
        // NullPointerException.
        if(pDialog!=null){
            pDialog.dismiss();
        }
        if(mCallBack!=null)mCallBack.tareaFinalizada(exito,sitios);
    }
}
