/*
 * Shows a PDF named by the launching intent, downloading it first when no valid local copy exists.
 * procesar builds the local path under app storage, rejects names that resolve outside that
 * directory, and opens the cached copy only when its length equals the size saved in shared
 * preferences. Otherwise DownloadFile fetches the file on a background thread, saving the server's
 * length under the file name, and reports back through CallbackDescarga. abriPDF renders the file
 * with MuPDF inside the layout's LinearLayout. On download or render failure the file is deleted,
 * a toast is shown and the activity finishes.
 */
package ralmeto.com.asambleaslasegunda.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.utils.Utils;

public class ActivityVisualizadorPDF extends AppBaseActivity{
    /**
     * Passed as the type to getExternalFilesDir, so external copies go in a "pdf" subfolder of the
     * app's external files directory.
     */
    private final static String FILES_TYPE = "pdf";
    /**
     * Preferences file mapping each file name to the byte size expected for its complete download.
     */
    private static final String SP_PDFS = "pdfs_size";
    public static final String KEY_LINK_PDF = "link";
    public static final String KEY_NOMBRE_ARCHIVO = "nombreArchivo";

    private String linkPdf;
    private String nombreArchivo;
    /**
     * Set by procesar and set back to null when the name resolves outside the storage directory.
     */
    private File mFile;

    /**
     * Indeterminate, non-cancelable dialog kept open for the whole download and closed by the
     * download callback.
     */
    private ProgressDialog pDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_visualizar_pdf);

        linkPdf = getIntent().getStringExtra(KEY_LINK_PDF);
        nombreArchivo = getIntent().getStringExtra(KEY_NOMBRE_ARCHIVO);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);

        // Runs after both extras are read, because the local path and the preference key come from
        // nombreArchivo.
        procesar();
    }

    /**
     * The callback runs on the main thread from onPostExecute; on success it opens the mFile
     * field, not the file parameter, and on failure it deletes the partial file so the next visit
     * downloads it again.
     */
    public void download(String link,File file){
        pDialog.setMessage("Descargando informacion...");
        pDialog.show();
        new DownloadFile(this,link,file,new CallbackDescarga() {
            @Override
            public void procesoFinalizado(boolean exito) {
                if(exito){
                    if(mFile != null) {
                        abriPDF(mFile);
                    }
                    pDialog.dismiss();
                }else{
                    pDialog.dismiss();
                    Toast.makeText(ActivityVisualizadorPDF.this,"Error al descargar el pdf",Toast.LENGTH_SHORT).show();
                    if(mFile != null){
                        mFile.delete();
                    }
                    finish();
                }
            }
        }).execute();
    }

    /**
     * Any exception while opening or attaching the viewer deletes the file, so a corrupt copy is
     * never reused. The reader view is added to R.id.principal on each call.
     */
    public void abriPDF(File mFile){
        try {
            MuPDFCore core = new MuPDFCore(this,mFile.getAbsolutePath());
            MuPDFReaderView reader = new MuPDFReaderView(this);
            reader.setAdapter(new MuPDFPageAdapter(this, new FilePicker.FilePickerSupport() {
                public void performPickFor(FilePicker filePicker) {

                }

            }, core));
            LinearLayout ll = (LinearLayout) findViewById(R.id.principal);
            ll.addView(reader);
            getSupportActionBar().setTitle(nombreArchivo);
        }catch (Exception e){
            e.printStackTrace();
            if(mFile != null){
                mFile.delete();
            }
            Toast.makeText(this,"Error al visualizar PDF",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Example: nombreArchivo "a.pdf" with writable external storage gives <external
     * files>/pdf/a.pdf; otherwise <internal files>/a.pdf.
     */
    public void procesar(){
        //Creo el archivo según si esta montada o no la sdcard
        File directorio;
        if(Utils.isExternalStorageWritable()){
            directorio = getExternalFilesDir(FILES_TYPE);
            mFile = new File(directorio.getAbsolutePath() + "/" + nombreArchivo);
        }else{
            directorio = getFilesDir();
            mFile = new File (directorio.getAbsolutePath() + "/" + nombreArchivo);
        }
        // A name such as "../x.pdf" resolves outside directorio and is refused before anything is
        // read, deleted or written.
        if(!estaDentroDe(directorio, mFile)){
            mFile = null;
            Toast.makeText(this,"Error al visualizar PDF",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if(mFile.exists()){
            SharedPreferences sp = getSharedPreferences(SP_PDFS, Context.MODE_PRIVATE);
            // 0 means no size was ever recorded for this name.
            long totalSize = sp.getLong(nombreArchivo,0);
            // Example: stored 2048 and file length 2048 opens the cache; a file of 1000 bytes from
            // an interrupted download is deleted and fetched again.
            if(mFile != null && (totalSize == mFile.length() && totalSize != 0)){
                abriPDF(mFile);
            }else{
                mFile.delete();
                download("http://files.example/"+linkPdf,mFile);
            }
        }else{
            download("http://files.example/"+linkPdf,mFile);
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. The added separator stops a sibling folder whose
     * name begins with the base folder's name from matching. An IOException counts as outside.
     */
    private static boolean estaDentroDe(File directorio, File archivo){
        try {
            String base = directorio.getCanonicalPath();
            String ruta = archivo.getCanonicalPath();
            return ruta.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Called once, on the main thread, with the outcome of a DownloadFile run.
     */
    public interface CallbackDescarga{
        void procesoFinalizado(boolean exito);
    }

    /**
     * Inner, not static, so it reads the activity's nombreArchivo for the preference key. It is
     * started with execute() and no arguments, so the String parameters go unused.
     */
    public class DownloadFile extends AsyncTask<String,Void,Void>{
        private String link;
        private File file;
        private boolean exito;

        /**
         * Bytes written so far; totalSize holds the content length, which is -1 when the server
         * sends none.
         */
        private long count;
        private long totalSize;

        private Context context;

        private ProgressDialog mProgressDialog;

        private CallbackDescarga callback;


        private static final int MEGABYTE = 1024 * 1024;



        public DownloadFile(Context context, String link, File file,CallbackDescarga callback) {
            this.callback = callback;
            this.link = link;
            this.file = file;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Descargando PDF..");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);

            mProgressDialog.show();
        }

        /**
         * Runs on the main thread after each chunk. Example: 524288 bytes of 2097152 gives 25
         * percent.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            mProgressDialog.setProgress((int)((count * 100)/totalSize));
        }

        @Override
        protected Void doInBackground(String... strings) {

            //Crear archivo PDF
            try {
                // A failure here is only logged; the FileOutputStream below creates the file
                // anyway.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            } //Inicio descarga archivo

            HttpURLConnection urlConnection = null;
            FileOutputStream fileOutputStream = null;
            try {
                URL url = new URL(link);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                fileOutputStream = new FileOutputStream(file);
                totalSize = urlConnection.getContentLength();
                SharedPreferences sp = context.getSharedPreferences(SP_PDFS, Context.MODE_PRIVATE);
                // Saved before any body is read, so an interrupted download leaves a file shorter
                // than the stored size, which procesar treats as stale.
                sp.edit().putLong(nombreArchivo,totalSize).commit();
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0; //used to store a temporary size of the buffer
                // read returns -1 at the end of the stream, which ends the loop.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                    count += bufferLength;
                    publishProgress();
                } //close the output stream when complete //
                // Without a length from the server, the whole body read is the file's size.
                if (totalSize < 0) {
                    totalSize = count;
                    sp.edit().putLong(nombreArchivo,totalSize).commit();
                }
                fileOutputStream.flush();
                fileOutputStream.close(); //catch some possible errors...
            } catch (final FileNotFoundException e) {

                e.printStackTrace();
                exito = false;
            } catch (final MalformedURLException e) {

                e.printStackTrace();
                exito = false;
            } catch (final IOException e) {
                e.printStackTrace();
                exito = false;
            } finally {
                // disconnect also closes the connection's input stream.
                if (urlConnection != null) urlConnection.disconnect();
                try {
                    // Covers exceptions thrown before the close inside the try block.
                    if (fileOutputStream != null) fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // Success depends only on the byte count matching the expected size. Example: 3000 of
            // 3000 succeeds, while 0 bytes never does.
            if(count == totalSize && count != 0){
                exito = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes this task's own dialog; the callback then closes the activity's dialog.
            mProgressDialog.dismiss();
            callback.procesoFinalizado(exito);
        }
    }


    /**
     * The Up arrow in the action bar just finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
