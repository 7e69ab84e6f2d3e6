/*
 * Robolectric tests of the news tab: paging at the end of the list, refresh from the first page,
 * the offline cache, a download that finishes after the screen closes, and the news detail. Each
 * test starts ActivityMain with a user stored and waits with esperar for the asynchronous loads.
 * The cache is read back through Noticia under the "principal" key.
 */
package ralmeto.com.asambleaslasegunda;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ralmeto.com.asambleaslasegunda.activities.ActivityMain;
import ralmeto.com.asambleaslasegunda.activities.ActivityNoticiaDetalle;
import ralmeto.com.asambleaslasegunda.adapters.AdapterNoticias;
import ralmeto.com.asambleaslasegunda.fragments.FragmentNoticias;
import ralmeto.com.asambleaslasegunda.models.Noticia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NoticiasTest extends Prueba {

    @Test
    public void laListaPaginaAlFinalSeRefrescaDesdeLaPrimeraYQuedaEnCache() throws Exception {
        // ActivityMain only builds its tabs when a user is stored, so the session comes first.
        iniciarSesion();
        proxy(1);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        View v = fragmento(main, FragmentNoticias.class).getView();
        final RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        esperar(() -> !refresh.isRefreshing());
        // With proxy(1) set before start, the first load brings nothing and the empty-news message
        // shows.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_sin_noticias).getVisibility());

        apuntarAlBackend();
        refrescar(refresh);
        // Page 1 holds five news items.
        esperar(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, v.findViewById(R.id.tv_sin_noticias).getVisibility());
        assertEquals("Agradecimientos", ((AdapterNoticias) rv.getAdapter()).getItem(0).getTitulo());

        // Reaching the end loads the next page, 5 → 10 → 12, so page 3 holds only two items.
        rv.scrollToPosition(4);
        esperar(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollToPosition(9);
        esperar(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        // An empty page 4 ends the paging; the whole list stays cached with its last page.
        esperar(() -> Noticia.ultimaPagina(main, "principal") == 4 && Noticia.obtenerCache(main, "principal").size() == 12);

        // A refresh replaces the list with page 1 again, back to five rows.
        refrescar(refresh);
        esperar(() -> rv.getAdapter().getItemCount() == 5);
        // After the refresh, the pages past the first load again.
        rv.scrollToPosition(4);
        esperar(() -> rv.getAdapter().getItemCount() == 10);

        // Offline, a restart shows the cached list.
        proxy(1);
        // Ten rows come back because the cache follows the list as last loaded: page 1 after the
        // refresh plus page 2, not the earlier twelve.
        ActivityMain reinicio = Robolectric.buildActivity(ActivityMain.class).setup().get();
        final RecyclerView rv2 = (RecyclerView) fragmento(reinicio, FragmentNoticias.class).getView().findViewById(R.id.rv);
        final SwipeRefreshLayout refresh2 = (SwipeRefreshLayout) fragmento(reinicio, FragmentNoticias.class).getView().findViewById(R.id.refresh);
        esperar(() -> !refresh2.isRefreshing());
        assertEquals(10, rv2.getAdapter().getItemCount());
    }

    @Test
    public void unaDescargaQueTerminaConLaPantallaCerradaGuardaLaLista() throws Exception {
        iniciarSesion();
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragmento(main.get(), FragmentNoticias.class).getView().findViewById(R.id.refresh);
        esperar(() -> !refresh.isRefreshing());
        // A pull whose download ends after the screen is closed.
        refresh.setRefreshing(true);
        refrescar(refresh);
        // The screen is torn down while the download is still running.
        main.pause().stop().destroy();
        // The spinner going off marks the download as finished even though the activity is
        // destroyed.
        esperar(() -> !refresh.isRefreshing());
        // The downloaded page still reaches the cache as five items, read with the destroyed
        // activity as context.
        assertEquals(5, Noticia.obtenerCache(main.get(), "principal").size());
    }

    @Test
    public void tocarUnaNoticiaAbreSuDetalle() throws Exception {
        ActivityMain main = pantallaPrincipal(0);
        final RecyclerView rv = (RecyclerView) fragmento(main, FragmentNoticias.class).getView().findViewById(R.id.rv);
        // The test waits for page 1 before tapping row 1.
        esperar(() -> rv.getAdapter().getItemCount() == 5);
        tocar(rv, 1);
        Intent intent = esperarActividad(main, ActivityNoticiaDetalle.class);
        // The detail is built from the intent the tap started.
        ActivityNoticiaDetalle detalle = Robolectric.buildActivity(ActivityNoticiaDetalle.class, intent).setup().get();
        assertEquals("Resultados de la votacion", ((TextView) detalle.findViewById(R.id.tv_nombre)).getText().toString());
        // trim ignores any spacing around the body text.
        assertEquals("Resultados de la votacion: texto de la noticia 11.",
                ((TextView) detalle.findViewById(R.id.tv_descripcion)).getText().toString().trim());
        // Only the presence of a date is checked, not its format.
        assertFalse(((TextView) detalle.findViewById(R.id.tv_fecha)).getText().toString().isEmpty());
    }
}
