/*
 * Fetches one page of news for a section and uses the server's exito flag to decide whether to
 * parse the res array into Noticia objects. On success it caches that array text under the page
 * and section. No progress dialog is shown, and the result goes to the optional callback on the UI
 * thread.
 */
package ralmeto.com.asambleaslasegunda.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import ralmeto.com.asambleaslasegunda.models.Noticia;
import ralmeto.com.asambleaslasegunda.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DescargarNoticias extends AsyncTask<String, String, String> {
    private Context c;
    private ArrayList<Noticia> noticias;
    private int pagina;
    private callback mCallBack;
    /**
     * Not reset in doInBackground, so it stays false when the response is null or empty, because
     * only a parsed body assigns it.
     */
    private boolean exito;
    private ProgressDialog pDialog;
    private String seccion;

    public interface callback {
        void tareaFinalizada(boolean exito, ArrayList<Noticia> noticias);
    }

    public DescargarNoticias(Context c, int pagina, String seccion, callback mcallback){
        this.c=c;
        this.pagina=pagina;
        mCallBack =mcallback;
        this.seccion=seccion;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        HashMap<String, String> postdata = new HashMap<String, String>();
        String serverResponse = Utils.performPostCall(
                "http://servidor.example/noticias/imprimirJson//"+seccion+"/"+pagina, postdata);

        if ((serverResponse != null) && (serverResponse.length() > 0)) {
            try {
                JSONObject result=new JSONObject(serverResponse);
                exito=result.getBoolean("exito");
                if(exito){
                    JSONArray jArray=new JSONObject(serverResponse).getJSONArray("res");
                    noticias= Noticia.parseJSON(jArray);
                    Noticia.actualizarCache(c, jArray.toString(), pagina, seccion);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not a JSON object, or lacks exito, or lacks res when exito is
                // true, ends here as a failure.
                exito=false;
            }
        }

        return null;
    }

    protected void onPostExecute(String result){
        super.onPostExecute(result);
        // A null callback skips delivery, and noticias is null whenever exito is false.
        if(mCallBack!=null)mCallBack.tareaFinalizada(exito,noticias);
    }
}
