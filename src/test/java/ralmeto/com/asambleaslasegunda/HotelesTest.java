/*
 * Robolectric test that opens the hotels tab, checks each field of a listed site in its row, and
 * checks that tapping the row starts a map intent at that site.
 */
package ralmeto.com.asambleaslasegunda;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralmeto.com.asambleaslasegunda.activities.ActivityMain;
import ralmeto.com.asambleaslasegunda.fragments.FragmentHoteles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelesTest extends Prueba {

    @Test
    public void losHotelesSeListanYUnToqueAbreElMapa() throws Exception {
        ActivityMain main = pantallaPrincipal(3);
        View v = fragmento(main, FragmentHoteles.class).getView();
        final RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
        // The test waits both for the three hotels and for row 1 to be laid out, since
        // findViewHolderForAdapterPosition gives null for a row that is not on screen.
        esperar(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.GONE, v.findViewById(R.id.tv_sin_hoteles).getVisibility());
        // Row 1 shows name, address, phone and mail exactly as given in the test data.
        View fila = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Hotel del Rio", ((TextView) fila.findViewById(R.id.tv_nombre)).getText().toString());
        assertEquals("Av. Costanera 45", ((TextView) fila.findViewById(R.id.tv_direccion)).getText().toString());
        assertEquals("0341 421-0002", ((TextView) fila.findViewById(R.id.tv_telefono)).getText().toString());
        assertEquals("info@hoteldelrio.example", ((TextView) fila.findViewById(R.id.tv_mail)).getText().toString());

        tocar(rv, 1);
        Intent mapa = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mapa.getAction());
        // The label keeps its plain spaces because Utils.abrirMapa does not encode it, and the
        // coordinates appear twice, as the point and in the query.
        assertEquals(Uri.parse("geo:-32.9402,-60.6311?q=-32.9402,-60.6311(Hotel del Rio)"), mapa.getData());
    }
}
