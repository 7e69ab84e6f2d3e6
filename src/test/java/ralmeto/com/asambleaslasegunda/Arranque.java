package ralmeto.com.asambleaslasegunda;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ralmeto.com.asambleaslasegunda.activities.ActivityMain;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (the README's start command runs it): the backend's stand-in, then
 * the launcher activity with the proxy setting, as a phone would show it; what the screen shows is
 * saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Arranque extends Prueba {

    @Test
    public void arrancar() throws Exception {
        Activity pantalla = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Intent siguiente = shadowOf(pantalla).getNextStartedActivity();
        if (pantalla.isFinishing() && siguiente != null) {
            pantalla = Robolectric.buildActivity(Class.forName(siguiente.getComponent().getClassName())
                    .asSubclass(Activity.class), siguiente).setup().get();
        }
        final Activity mostrada = pantalla;
        esperar(() -> true);
        Thread.sleep(1000);
        esperar(() -> true);
        View raiz = mostrada.getWindow().getDecorView();
        Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagen));
        File png = new File("target/pantalla.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Pantalla: " + png);
    }
}
