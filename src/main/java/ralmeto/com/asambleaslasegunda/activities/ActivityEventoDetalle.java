/*
 * Shows one event passed in by the caller: its title, speaker, formatted date and time, place,
 * address and description, plus a button that opens a map at the event's coordinates. onCreate
 * reads the Evento once into mEvento. The click handlers later read that same field, so they
 * depend on onCreate having run.
 */
package ralmeto.com.asambleaslasegunda.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Calendar;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.models.Evento;
import ralmeto.com.asambleaslasegunda.utils.Utils;

public class ActivityEventoDetalle extends AppBaseActivity implements View.OnClickListener {
    /**
     * Callers must put a serializable Evento under this key; onCreate casts it and uses it with no
     * null check.
     */
    public static final String KEY_EVENTO = "evento";
    private Evento mEvento;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_evento_detalle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mEvento = (Evento) getIntent().getSerializableExtra(KEY_EVENTO);
        getSupportActionBar().setTitle(mEvento.getTitulo());
        ImageView ivPerfil = (ImageView) findViewById(R.id.iv_perfil);
        TextView tvNombreOrador = (TextView) findViewById(R.id.tv_nombre_orador);
        TextView tvNombreEvento = (TextView) findViewById(R.id.tv_nombre_evento);
        TextView tvDescripcion = (TextView) findViewById(R.id.tv_descripcion);
        tvNombreEvento.setText(mEvento.getTitulo());
        // An event without a readable date leaves both parts empty.
        String dia = "", hora = "";
        if (mEvento.getFecha() != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(mEvento.getFecha());
            // Calendar numbers weekdays from 1 (Sunday) to 7 and months from 0. For example,
            // Tuesday 5 March gives dayOfWeek 3 and month 2, so dia becomes the week name, then
            // " 5 de ", then the month name from Utils.
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            int month = c.get(Calendar.MONTH);

            dia = Utils.intDateToWeekName(dayOfWeek) + " " + mEvento.getFecha().getDate()
                    + " de " + Utils.intDateToMonthName(month);

            // %02d pads each part to two digits, so 9:05 prints as "09:05" and the text reads
            // "09:05hs.".
            hora = String.format("%02d", mEvento.getFecha().getHours())
                    + ":"
                    + String.format("%02d",mEvento.getFecha().getMinutes());
        }
        tvDescripcion.setText("Fecha y Hora: " + dia + " - " + hora + "hs."
                +"\nLugar: " + mEvento.getLugar() + "."
                +"\nDireccion: " + mEvento.getDireccion() + "\n\n"
                + mEvento.getDescripcion());

        // Without a speaker, the name and photo keep their layout defaults. With one, Picasso
        // shows the silhouette placeholder until the profile image loads.
        if (mEvento.getOrador() != null) {
            tvNombreOrador.setText(mEvento.getOrador().getNombre());
            Picasso.with(this).load(mEvento.getOrador().obtenerLinkPerfil("app_"))
                    .placeholder(R.drawable.perfil_silueta)
                    .into(ivPerfil);
        }

        // Only this button is wired here; onClick dispatches on its id.
        findViewById(R.id.b_como_llegar).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void VerPDF(View v) {
        Intent intent = new Intent(this, ActivityVisualizadorPDF.class);
        intent.putExtra("link", mEvento.getPdfFullLink());
        intent.putExtra("nombreArchivo", mEvento.getPdf());
        startActivity(intent);
    }

    /**
     * Falls back to a fixed label when the place is null or empty. The label is then
     * percent-encoded so spaces and reserved characters survive inside the map request.
     */
    public void comoLlegar(View v) {
        String lugar = mEvento.getLugar();
        if (lugar == null || lugar.length() == 0) {
            lugar = "Evento L2";
        }
        lugar = Uri.encode(lugar);
        Utils.abrirMapa(this, mEvento.getLatitud(), mEvento.getLongitud(), lugar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_como_llegar:
                comoLlegar(view);
                break;
        }
    }
}
