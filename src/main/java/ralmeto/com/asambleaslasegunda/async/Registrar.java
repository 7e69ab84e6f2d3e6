/*
 * Registers a new user by posting the email, the MD5-hashed password, nombre, apellido and
 * condicion. On a true exito flag it stores the returned res object through
 * Usuario.guardarUsuarioSP. onPreExecute shows a blocking progress dialog and calls inicioTarea;
 * onPostExecute passes the message and success flag to finTarea and then dismisses the dialog.
 */
package ralmeto.com.asambleaslasegunda.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import ralmeto.com.asambleaslasegunda.models.Usuario;
import ralmeto.com.asambleaslasegunda.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Registrar extends AsyncTask<String, String, String> {
    private Usuario usuario;
    private boolean exito;
    private Context mContext;
    private AsyncTaskCallback callback;
    private ProgressDialog pd;

    public Registrar(Usuario u, Context c, AsyncTaskCallback callback){
        usuario=u;
        this.callback=callback;
        mContext=c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(pd == null){
            pd = new ProgressDialog(mContext);
            pd.setMessage("Espere...");
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            pd.show();
        }
        pd.show();
        callback.inicioTarea(null);
    }

    protected String doInBackground(String... params){
        String url = "http://servidor.example/clientes/registrar/";
        String msg, respuesta="";
        // Reset on each run so that any early exit reports failure.
        exito=false;

        HashMap<String, String> postdata = new HashMap<String, String>();
        postdata.put("mail", usuario.getEmail());
        postdata.put("password", Utils.md5(usuario.getPassword()));
        postdata.put("nombre", usuario.getNombre());
        postdata.put("apellido", usuario.getApellido());
        postdata.put("condicion", usuario.getCondicion());
        String serverResponse = Utils.performPostCall(url, postdata);
        // Unlike Login, an empty body counts as a connection error here rather than a parse error.
        if ((serverResponse != null) && (serverResponse.length() > 0)) {
            try {
                JSONObject obj = new JSONObject(serverResponse);
                // This local flag shadows the field; the field changes only after the user is
                // stored.
                boolean exito = obj.getBoolean("exito");
                msg = obj.getString("msg");
                if (exito) {
                    obj=obj.getJSONObject("res");
                    Usuario.guardarUsuarioSP(mContext, obj.toString());
                    this.exito=true;
                }
                // The server's msg is reported both on success and on a rejected registration.
                respuesta = msg;
            } catch (JSONException e) {
                respuesta = "error parseo JSON";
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
        callback.finTarea(result, exito);
        // Dismissed after finTarea, so the dialog is still showing while the callback runs.
        pd.dismiss();
    }
}
