/*
 * Login screen with the action bar hidden. It checks that email and password each have at least 6
 * characters, then hands a Usuario holding them to the asynchronous Login task. Success opens the
 * main screen and closes this one; failure shows the task's message.
 */
package ralmeto.com.asambleaslasegunda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.async.AsyncTaskCallback;
import ralmeto.com.asambleaslasegunda.async.Login;
import ralmeto.com.asambleaslasegunda.models.Usuario;

public class ActivityLogin extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);
        getSupportActionBar().hide();
    }

    /**
     * Finishes this screen when moving to sign-up; sign-up returns by starting a new login screen
     * rather than going back.
     */
    public void registrar(View v) {
        Intent intent = new Intent(this, ActivityLogUp.class);
        startActivity(intent);
        finish();
    }

    public void login(View view) {
        String mail = ((EditText) findViewById(R.id.et_mail)).getEditableText().toString();
        String pass = ((EditText) findViewById(R.id.et_pass)).getEditableText().toString();

        if (mail.length() < 6) {
            Toast.makeText(this, "Ingresa un mail valido", Toast.LENGTH_SHORT).show();
        } else if (pass.length() < 6) {
            Toast.makeText(this, "Ingresa una contraseña valida", Toast.LENGTH_SHORT).show();
        } else {
            Usuario usuario = new Usuario();
            usuario.setEmail(mail);
            usuario.setPassword(pass);
            Login login = new Login(usuario, this, new AsyncTaskCallback() {
                @Override
                public void inicioTarea(String data) {

                }

                @Override
                public void actualizacionTarea(String data) {

                }

                @Override
                public void finTarea(String data, boolean exito) {
                    // When login fails, data holds the message to show.
                    if (!exito) {
                        Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            login.execute();
        }
    }

}
