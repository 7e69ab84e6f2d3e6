/*
 * Detail view for one news item. It reads the Noticia from the intent and fills a collapsing
 * toolbar layout with the item's date, title and HTML description. It also shows a picture that
 * Picasso loads from a path built from the item's id and picture name.
 */
package ralmeto.com.asambleaslasegunda.activities;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.models.Noticia;

public class ActivityNoticiaDetalle extends AppCompatActivity {
    public static String KEY_NOTICIA = "noticia";
    /**
     * Static, so it is shared by all instances; each onCreate overwrites it with the item from its
     * own intent.
     */
    private static Noticia mNoticia;
    private ImageView iv;
    private TextView tvFecha,tvTitulo, tvDescripcion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNoticia = (Noticia) getIntent().getSerializableExtra(KEY_NOTICIA);
        setContentView(R.layout.a_noticia_detalle);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Both toolbar titles are blanked so no text shows over the image; the title appears in
        // tvTitulo instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Gives the app bar a transition name so a shared-element transition using the same name
        // can target it.
        ViewCompat.setTransitionName(findViewById(R.id.app_bar_layout), "Hola mundo");

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
        collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.colorPrimaryDark));
        iv = (ImageView) findViewById(R.id.iv);
        tvFecha = (TextView) findViewById(R.id.tv_fecha);
        tvTitulo = (TextView) findViewById(R.id.tv_nombre);
        tvDescripcion = (TextView) findViewById(R.id.tv_descripcion);

        if (mNoticia.getFecha() != null) tvFecha.setText(mNoticia.getFecha().toLocaleString());
        tvTitulo.setText(mNoticia.getTitulo());
        // The description is parsed as HTML, and LinkMovementMethod makes the links in it respond
        // to taps.
        tvDescripcion.setText(Html.fromHtml(mNoticia.getDescripcion()));
        tvDescripcion.setMovementMethod(LinkMovementMethod.getInstance());

        String p = null;
        try {
            // Encodes the picture name before appending it to the image path; URLEncoder turns a
            // space into '+', which a path reads as a plus sign, so it becomes %20.
            p = URLEncoder.encode(mNoticia.getPic(),"UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Picasso.with(this).load("http://app.example/files/noticia/pic/"+mNoticia.getId()+"/"+p).into(iv);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching a touch is caught, and the event is then reported
        // as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
