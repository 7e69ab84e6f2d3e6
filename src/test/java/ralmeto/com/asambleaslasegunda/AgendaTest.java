/*
 * Robolectric tests of the agenda tab, the event detail, the speakers tab and the Calendar name
 * tables. Each test opens ActivityMain on a tab through the Prueba helpers and waits with esperar
 * for the asynchronous lists to fill. It then checks views, started intents and model values. The
 * expected texts follow the test data: five agenda rows over two days, the first at 09:00 with a
 * PDF.
 */
package ralmeto.com.asambleaslasegunda;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralmeto.com.asambleaslasegunda.activities.ActivityEventoDetalle;
import ralmeto.com.asambleaslasegunda.activities.ActivityMain;
import ralmeto.com.asambleaslasegunda.activities.ActivityVisualizadorPDF;
import ralmeto.com.asambleaslasegunda.fragments.FragmentAgenda;
import ralmeto.com.asambleaslasegunda.fragments.FragmentOradorDetalle;
import ralmeto.com.asambleaslasegunda.fragments.FragmentOradores;
import ralmeto.com.asambleaslasegunda.models.Evento;
import ralmeto.com.asambleaslasegunda.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest extends Prueba {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void laAgendaAgrupaPorDiaYUnFalloConservaLosEventos() throws Exception {
        ActivityMain main = pantallaPrincipal(1);
        View v = fragmento(main, FragmentAgenda.class).getView();
        final RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
        // The wait is needed because the list fills after an asynchronous load; five rows is the
        // agenda's full size in the test data.
        esperar(() -> rv.getAdapter().getItemCount() == 5);
        // With rows present, the empty-agenda message is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.tv_sin_eventos).getVisibility());

        StickyHeaderAdapter adapter = (StickyHeaderAdapter) rv.getAdapter();
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(rv);
        // Header ids 2 and 3 render the two consecutive days as weekday, day number and month
        // name, using Utils' tables.
        adapter.onBindHeaderViewHolder(header, 2);
        assertEquals("Martes 7 de Marzo", ((TextView) header.itemView).getText().toString());
        adapter.onBindHeaderViewHolder(header, 3);
        assertEquals("Miércoles 8 de Marzo", ((TextView) header.itemView).getText().toString());
        // The decoration leaves room for a header above the first row of each day only.
        esperar(() -> rv.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        assertTrue(lm.getTopDecorationHeight(rv.findViewHolderForAdapterPosition(0).itemView) > 0);
        assertEquals(0, lm.getTopDecorationHeight(rv.findViewHolderForAdapterPosition(1).itemView));
        // Agenda rows show only the time, since the day is in the header.
        assertEquals("09:00", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hora)).getText().toString());

        // With proxy(1) set, the refresh ends in the error toast, and the five events already
        // shown stay.
        proxy(1);
        refrescar(v.findViewById(R.id.refresh));
        esperar(() -> "Error al obtener Informacion".equals(ultimoToast()));
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    @Test
    public void elDetalleDelEventoMuestraSusDatosAbreElMapaYSuPdf() throws Exception {
        ActivityMain main = pantallaPrincipal(1);
        final RecyclerView rv = (RecyclerView) fragmento(main, FragmentAgenda.class).getView().findViewById(R.id.rv);
        esperar(() -> rv.getAdapter().getItemCount() == 5);
        tocar(rv, 0);
        // esperarActividad gives back the intent the tap started, which then builds the detail
        // screen.
        Intent intent = esperarActividad(main, ActivityEventoDetalle.class);

        ActivityEventoDetalle detalle = Robolectric.buildActivity(ActivityEventoDetalle.class, intent).setup().get();
        assertEquals("Ana Martinez", ((TextView) detalle.findViewById(R.id.tv_nombre_orador)).getText().toString());
        // The description starts with the date, place and address lines, each ending in a period.
        assertTrue(((TextView) detalle.findViewById(R.id.tv_descripcion)).getText().toString().startsWith(
                "Fecha y Hora: Martes 7 de Marzo - 09:00hs.\nLugar: Salon Auditorio.\nDireccion: Av. Cooperacion 100"));

        detalle.findViewById(R.id.b_como_llegar).performClick();
        Intent mapa = shadowOf(detalle).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mapa.getAction());
        // The place name reaches the map URI with its space encoded as %20.
        assertEquals(Uri.parse("geo:-34.601,-58.381?q=-34.601,-58.381(Salon%20Auditorio)"), mapa.getData());

        detalle.findViewById(R.id.b_ver_pdf).performClick();
        Intent pdf = esperarActividad(detalle, ActivityVisualizadorPDF.class);
        // The link is Evento.getPdfFullLink for event 1 with the file name escaped, while the file
        // name extra keeps it raw.
        assertEquals("files/evento/pdf/1/programa%20apertura.pdf", pdf.getStringExtra(ActivityVisualizadorPDF.KEY_LINK_PDF));
        assertEquals("programa apertura.pdf", pdf.getStringExtra(ActivityVisualizadorPDF.KEY_NOMBRE_ARCHIVO));
        // The viewer opens the PDF and reports one page.
        assertEquals(1, PdfTest.paginas(Robolectric.buildActivity(ActivityVisualizadorPDF.class, pdf).setup().get()));
    }

    @Test
    public void unEventoConFechaIlegibleSeListaYAbreSuDetalle() throws Exception {
        // The cache holds one flat event whose date cannot be parsed, so its fecha is null.
        Evento.guardarEventos(RuntimeEnvironment.getApplication(), "[{\"id\":9,\"titulo\":\"Acreditacion\","
                + "\"descripcion\":\"En la entrada.\",\"lugar\":\"Hall\",\"direccion\":\"Av. Cooperacion 100\","
                + "\"latitud\":0,\"longitud\":0,\"pdf\":\"\",\"fecha\":\"a confirmar\"}]");
        ActivityMain main = pantallaPrincipal(1);
        final RecyclerView rv = (RecyclerView) fragmento(main, FragmentAgenda.class).getView().findViewById(R.id.rv);
        esperar(() -> rv.findViewHolderForAdapterPosition(0) != null);
        tocar(rv, 0);
        Intent intent = esperarActividad(main, ActivityEventoDetalle.class);
        ActivityEventoDetalle detalle = Robolectric.buildActivity(ActivityEventoDetalle.class, intent).setup().get();
        // The detail still builds its description, so the test looks for the place line instead of
        // a date.
        assertTrue(((TextView) detalle.findViewById(R.id.tv_descripcion)).getText().toString().contains("\nLugar: Hall.\n"));
    }

    @Test
    public void losOradoresDelAnioSonPestaniasConSusEventos() throws Exception {
        ActivityMain main = pantallaPrincipal(2);
        final FragmentOradores oradores = fragmento(main, FragmentOradores.class);
        final TabLayout tabs = (TabLayout) oradores.getView().findViewById(R.id.tabs);
        // There is one tab per speaker, in the order received.
        esperar(() -> tabs.getTabCount() == 2);
        assertEquals("Ana Martinez", tabs.getTabAt(0).getText().toString());
        assertEquals("Carlos Gomez", tabs.getTabAt(1).getText().toString());

        // The child fragments attach after the tabs, so a second wait is needed.
        esperar(() -> !oradores.getChildFragmentManager().getFragments().isEmpty());
        Fragment detalle = oradores.getChildFragmentManager().getFragments().get(0);
        assertTrue(detalle instanceof FragmentOradorDetalle);
        assertEquals("Ana Martinez", ((TextView) detalle.getView().findViewById(R.id.tv_nombre)).getText().toString());
        final RecyclerView rv = (RecyclerView) detalle.getView().findViewById(R.id.rv);
        // The first speaker has two events.
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.scrollToPosition(1);
        esperar(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // Speaker rows show the full date with the time, unlike agenda rows.
        assertEquals("Miércoles 8 de Marzo 10:00Hs.",
                ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_hora)).getText().toString());

        tocar(rv, 1);
        // The tapped event travels as a Serializable extra, carrying its title and the speaker of
        // its tab.
        Evento evento = (Evento) esperarActividad(main, ActivityEventoDetalle.class)
                .getSerializableExtra(ActivityEventoDetalle.KEY_EVENTO);
        assertEquals("Votacion y cierre", evento.getTitulo());
        assertEquals("Ana Martinez", evento.getOrador().getNombre());
    }

    @Test
    public void losNombresDeDiasYMesesSiguenLaNumeracionDeCalendar() {
        // These are the ends of both tables: days 1 and 7, months 0 and 11.
        assertEquals("Domingo", Utils.intDateToWeekName(1));
        assertEquals("Sábado", Utils.intDateToWeekName(7));
        assertEquals("Enero", Utils.intDateToMonthName(0));
        assertEquals("Diciembre", Utils.intDateToMonthName(11));
    }
}
