/*
 * Sign-up form where the user enters name, surname, email and two password fields and picks a
 * condition from a spinner. registrar checks these in a fixed order and, only when all pass, sends
 * a Usuario through the asynchronous Registrar task. Success opens the main screen and closes this
 * one; failure shows the message the task returns. Both back and the up button lead to a fresh
 * login screen.
 */
package ralmeto.com.asambleaslasegunda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import fr.ganfra.materialspinner.MaterialSpinner;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.async.AsyncTaskCallback;
import ralmeto.com.asambleaslasegunda.async.Registrar;
import ralmeto.com.asambleaslasegunda.models.Usuario;

public class ActivityLogUp extends AppBaseActivity {
    /**
     * Set up in onCreate and read by registrar, so registrar relies on onCreate having run first.
     */
    MaterialSpinner spinner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_registrar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fixed choices; the selected string is stored unchanged as the user's condition.
        String[] ITEMS = {"PAO", "PAC", "Cooperativa perteneciente","Funcionario","Invitado"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ITEMS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (MaterialSpinner) findViewById(R.id.sp_condicion);
        spinner.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            volverALogin();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; back replaces this screen with a login screen.
        volverALogin();
    }

    private void volverALogin() {
        Intent intent = new Intent(this, ActivityLogin.class);
        startActivity(intent);
        finish();
    }

    public void registrar(View v) {
        String mail = ((EditText) findViewById(R.id.et_mail)).getEditableText().toString();
        String nombre = ((EditText) findViewById(R.id.et_nombre)).getEditableText().toString();
        String apellido = ((EditText) findViewById(R.id.et_apellido)).getEditableText().toString();
        String pass1 = ((EditText) findViewById(R.id.et_pass1)).getEditableText().toString();
        String pass2 = ((EditText) findViewById(R.id.et_pass2)).getEditableText().toString();
        // Null when nothing has been picked. The check below also rejects an item equal to
        // "Condicion".
        String condicion = (String) spinner.getSelectedItem();

        // Checks run in this order and only the first failure is reported; for example, name "Ana"
        // (3 characters) stops here even if every other field is also wrong. Name and surname need
        // at least 4 characters, email at least 6 and an '@', and the password at least 8 and
        // equal to the confirmation.
        if (nombre == null || nombre.length() < 4) {
            Toast.makeText(this, "Ingresa un nombre valido", Toast.LENGTH_SHORT).show();
        } else if (apellido == null || apellido.length() < 4) {
            Toast.makeText(this, "Ingresa un apellido valido", Toast.LENGTH_SHORT).show();
        } else if (condicion == null || condicion.equals("Condicion")) {
            Toast.makeText(this, "Selecciona una condicion", Toast.LENGTH_SHORT).show();
        } else if (mail == null || mail.length() < 6 || !mail.contains("@")) {
            Toast.makeText(this, "Ingresa un mail valido", Toast.LENGTH_SHORT).show();
        } else if (pass1 == null || pass1.length() < 8) {
            Toast.makeText(this, "La contraseña debe contener al menos 8 caracteres", Toast.LENGTH_SHORT).show();
        } else if (!pass1.equals(pass2)) {
            Toast.makeText(this, "Las contraseñas no cohinciden", Toast.LENGTH_SHORT).show();
        } else {
            Usuario usuario = new Usuario();
            usuario.setNombre(nombre);
            usuario.setApellido(apellido);
            usuario.setEmail(mail);
            usuario.setCondicion(condicion);
            usuario.setPassword(pass1);
            // Only the completion callback acts; start and progress notifications are ignored.
            Registrar registrar = new Registrar(usuario, this, new AsyncTaskCallback() {
                @Override
                public void inicioTarea(String data) {

                }

                @Override
                public void actualizacionTarea(String data) {

                }

                @Override
                public void finTarea(String data, boolean exito) {
                    if (exito) {
                        Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // On failure, data carries the text to show.
                        Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            registrar.execute();
        }
    }
}
