package ralmeto.com.asambleaslasegunda;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralmeto.com.asambleaslasegunda.activities.ActivityLogUp;
import ralmeto.com.asambleaslasegunda.activities.ActivityLogin;
import ralmeto.com.asambleaslasegunda.activities.ActivityMain;
import ralmeto.com.asambleaslasegunda.models.Usuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SesionTest extends Prueba {

    @Test
    public void sinUsuarioElArranqueAbreElLogin() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        esperarActividad(main, ActivityLogin.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginCorrectoGuardaElUsuarioYAbreLaPantallaPrincipal() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mail)).setText("socio@example.com");
        ((EditText) login.findViewById(R.id.et_pass)).setText("asamblea2017");
        login.findViewById(R.id.b_login).performClick();
        esperarActividad(login, ActivityMain.class);
        assertEquals("Juan", Usuario.obtenerUsuarioSP(login).getNombre());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRechazadoMuestraElMensajeDelBackendYUnMailCortoNoSeEnvia() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mail)).setText("socio@example.com");
        ((EditText) login.findViewById(R.id.et_pass)).setText("equivocada");
        login.findViewById(R.id.b_login).performClick();
        esperar(() -> "Mail o contraseña incorrectos".equals(ultimoToast()));
        assertNull(Usuario.obtenerUsuarioSP(login));

        ((EditText) login.findViewById(R.id.et_mail)).setText("a@b.c");
        login.findViewById(R.id.b_login).performClick();
        assertEquals("Ingresa un mail valido", ultimoToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registroDesdeElLoginGuardaElUsuarioConSuCondicion() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.b_registrar).performClick();
        Intent intent = esperarActividad(login, ActivityLogUp.class);
        ActivityLogUp logUp = Robolectric.buildActivity(ActivityLogUp.class, intent).setup().get();
        completar(logUp, "Pedro", "Lopez", 1, "pedro@example.com", "secreta123", "secreta123");
        esperarActividad(logUp, ActivityMain.class);
        Usuario usuario = Usuario.obtenerUsuarioSP(logUp);
        assertEquals("pedro@example.com", usuario.getEmail());
        assertEquals("PAC", usuario.getCondicion());
    }

    @Test
    public void registroControlaLosCamposEnOrdenYRechazaUnMailRegistrado() throws Exception {
        ActivityLogUp logUp = Robolectric.buildActivity(ActivityLogUp.class).setup().get();
        final Spinner spinner = (Spinner) logUp.findViewById(R.id.sp_condicion);
        completar(logUp, "Ana", "X", -1, "", "", "");
        assertEquals("Ingresa un nombre valido", ultimoToast());
        completar(logUp, "Pedro", "Lopez", -1, "x", "", "");
        assertEquals("Selecciona una condicion", ultimoToast());
        esperar(() -> true);
        assertEquals("Condicion", ((TextView) spinner.getSelectedView()).getText().toString());
        completar(logUp, "Pedro", "Lopez", 0, "sin-arroba", "", "");
        assertEquals("Ingresa un mail valido", ultimoToast());
        esperar(() -> "PAO".equals(((TextView) spinner.getSelectedView()).getText().toString()));
        completar(logUp, "Pedro", "Lopez", 0, "otro@example.com", "corta", "corta");
        assertEquals("La contraseña debe contener al menos 8 caracteres", ultimoToast());
        completar(logUp, "Pedro", "Lopez", 0, "otro@example.com", "secreta123", "secreta124");
        assertEquals("Las contraseñas no cohinciden", ultimoToast());
        assertNull(shadowOf(logUp).getNextStartedActivity());

        completar(logUp, "Juana", "Socia", 0, "socio@example.com", "secreta123", "secreta123");
        esperar(() -> "El mail ya se encuentra registrado".equals(ultimoToast()));
        assertNull(Usuario.obtenerUsuarioSP(logUp));

        logUp.onBackPressed();
        esperarActividad(logUp, ActivityLogin.class);
        assertTrue(logUp.isFinishing());
    }

    @Test
    public void cerrarSesionBorraElUsuarioYVuelveAlLogin() throws Exception {
        ActivityMain main = pantallaPrincipal(0);
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main).clickMenuItem(R.id.cerrar_sesion);
        esperarActividad(main, ActivityLogin.class);
        assertNull(Usuario.obtenerUsuarioSP(RuntimeEnvironment.getApplication()));
    }

    private static void completar(ActivityLogUp a, String nombre, String apellido, int condicion,
                                  String mail, String pass1, String pass2) {
        ((EditText) a.findViewById(R.id.et_nombre)).setText(nombre);
        ((EditText) a.findViewById(R.id.et_apellido)).setText(apellido);
        if (condicion >= 0) ((Spinner) a.findViewById(R.id.sp_condicion)).setSelection(condicion);
        ((EditText) a.findViewById(R.id.et_mail)).setText(mail);
        ((EditText) a.findViewById(R.id.et_pass1)).setText(pass1);
        ((EditText) a.findViewById(R.id.et_pass2)).setText(pass2);
        a.findViewById(R.id.b_registrar).performClick();
    }
}
