package ralmeto.com.asambleaslasegunda;

import android.content.Intent;
import android.widget.LinearLayout;

import com.artifex.mupdfdemo.MuPDFReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ralmeto.com.asambleaslasegunda.activities.ActivityMain;
import ralmeto.com.asambleaslasegunda.activities.ActivityVisualizadorPDF;
import ralmeto.com.asambleaslasegunda.fragments.FragmentBalanceSocialCooperativo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PdfTest extends Prueba {

    @Test
    public void elBalanceSocialSeDescargaUnaVezYSeMuestraPorPaginas() throws Exception {
        ActivityMain main = pantallaPrincipal(4);
        fragmento(main, FragmentBalanceSocialCooperativo.class).getView().findViewById(R.id.b_ver_pdf_2017).performClick();
        Intent intent = esperarActividad(main, ActivityVisualizadorPDF.class);

        ActivityVisualizadorPDF visor = Robolectric.buildActivity(ActivityVisualizadorPDF.class, intent).setup().get();
        assertEquals(3, paginas(visor));
        assertEquals("balancesocial2017.pdf", visor.getSupportActionBar().getTitle());

        // Opened again, the stored copy is shown without the backend.
        proxy(1);
        visor = Robolectric.buildActivity(ActivityVisualizadorPDF.class, intent).setup().get();
        assertEquals(3, paginas(visor));
        assertFalse(visor.isFinishing());
    }

    @Test
    public void unPdfQueNoEstaOQueSaleDeLaCarpetaCierraElVisorConUnAviso() throws Exception {
        Intent intent = new Intent()
                .putExtra(ActivityVisualizadorPDF.KEY_LINK_PDF, "files/evento/pdf/3/menu.pdf")
                .putExtra(ActivityVisualizadorPDF.KEY_NOMBRE_ARCHIVO, "menu.pdf");
        final ActivityVisualizadorPDF visor = Robolectric.buildActivity(ActivityVisualizadorPDF.class, intent).setup().get();
        esperar(visor::isFinishing);
        assertEquals("Error al descargar el pdf", ultimoToast());

        intent.putExtra(ActivityVisualizadorPDF.KEY_NOMBRE_ARCHIVO, "../menu.pdf");
        ActivityVisualizadorPDF fuera = Robolectric.buildActivity(ActivityVisualizadorPDF.class, intent).setup().get();
        assertTrue(fuera.isFinishing());
        assertEquals("Error al visualizar PDF", ultimoToast());
    }

    static int paginas(ActivityVisualizadorPDF visor) throws Exception {
        final LinearLayout principal = (LinearLayout) visor.findViewById(R.id.principal);
        esperar(() -> principal.getChildCount() == 1);
        return ((MuPDFReaderView) principal.getChildAt(0)).getAdapter().getCount();
    }
}
