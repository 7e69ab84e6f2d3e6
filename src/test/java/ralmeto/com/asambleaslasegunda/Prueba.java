package ralmeto.com.asambleaslasegunda;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ralmeto.com.asambleaslasegunda.activities.ActivityMain;
import ralmeto.com.asambleaslasegunda.models.Usuario;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend's stand-in (stubs/backend) once and points the app at it with the proxy
 * setting, as the README's start does; helpers to wait for the app's downloads and to tap rows.
 */
public abstract class Prueba {
    private static int puerto;

    @Before
    public void apuntarAlBackend() throws Exception {
        if (puerto == 0) {
            try (ServerSocket libre = new ServerSocket(0)) {
                puerto = libre.getLocalPort();
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            final Process backend = new ProcessBuilder(java, "stubs/backend/Backend.java", String.valueOf(puerto))
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
            esperar(() -> {
                try (Socket s = new Socket("127.0.0.1", puerto)) {
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
        }
        proxy(puerto);
    }

    protected static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs the main looper, where the app's tasks deliver their results, until the condition holds.
     */
    protected static void esperar(Callable<Boolean> condicion) throws Exception {
        long limite = System.currentTimeMillis() + 20000;
        while (!condicion.call()) {
            if (System.currentTimeMillis() > limite) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void iniciarSesion() {
        Usuario.guardarUsuarioSP(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"mail\":\"socio@example.com\",\"nombre\":\"Juan\",\"apellido\":\"Socio\",\"condicion\":\"PAO\"}");
    }

    /**
     * The main screen of a signed-in user, on the given tab.
     */
    protected static ActivityMain pantallaPrincipal(int pagina) throws Exception {
        iniciarSesion();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(pagina);
        esperar(() -> true);
        return main;
    }

    protected static Intent esperarActividad(Activity activity, Class<?> clase) throws Exception {
        final Intent[] intent = new Intent[1];
        esperar(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertTrue(intent[0].toString(), intent[0].getComponent().getClassName().equals(clase.getName()));
        return intent[0];
    }

    protected static String ultimoToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragmento(FragmentActivity activity, Class<T> clase) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (clase.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + clase.getSimpleName());
    }

    /**
     * What a pull-to-refresh does: calls the layout's listener.
     */
    protected static void refrescar(View refresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /**
     * A single tap, down and up, at the middle of the row at that adapter position.
     */
    protected static void tocar(RecyclerView rv, int posicion) {
        View fila = rv.findViewHolderForAdapterPosition(posicion).itemView;
        float x = fila.getLeft() + fila.getWidth() / 2f, y = fila.getTop() + fila.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
