/*
 * Main screen: one tab for each section of the assembly. Without a stored user it sends the user
 * to the login screen instead; its menu signs the user out.
 */
package ralmeto.com.asambleaslasegunda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.adapters.ViewPagerAdapter;
import ralmeto.com.asambleaslasegunda.fragments.FragmentAgenda;
import ralmeto.com.asambleaslasegunda.fragments.FragmentBalanceSocialCooperativo;
import ralmeto.com.asambleaslasegunda.fragments.FragmentHoteles;
import ralmeto.com.asambleaslasegunda.fragments.FragmentNoticias;
import ralmeto.com.asambleaslasegunda.fragments.FragmentOradores;
import ralmeto.com.asambleaslasegunda.models.Usuario;

/**
 * Each tab is a fragment handed to ViewPagerAdapter, and the user check in onCreate runs before
 * any view exists.
 */
public class ActivityMain extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first even on the login path, because the framework fails any
        // activity whose onCreate skips it.
        super.onCreate(savedInstanceState);
        // With no stored user the screen hands over to login and returns before setContentView, so
        // no layout or tab is built and finish() closes it.
        if (Usuario.obtenerUsuarioSP(this) == null) {
            irALogin();
            return;
        }
        setContentView(R.layout.a_main);
        ViewPager vp = (ViewPager) findViewById(R.id.pager);
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order added, from position 0: news, agenda, speakers, hotels, social
        // balance. The strings given here become the tab labels through getPageTitle when
        // setupWithViewPager runs.
        vpAdapter.agregarFragmento(new FragmentNoticias(), "Noticias");
        vpAdapter.agregarFragmento(new FragmentAgenda(), "Agenda");
        vpAdapter.agregarFragmento(FragmentOradores.newInstance(2017), "Oradores");
        vpAdapter.agregarFragmento(new FragmentHoteles(), "Hoteles");
        vpAdapter.agregarFragmento(new FragmentBalanceSocialCooperativo(), "Balance Social");
        vp.setAdapter(vpAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(vp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sign-out clears the stored user before leaving, so the next onCreate of this screen goes
        // straight to login. Returning true marks the item handled.
        if (item.getItemId() == R.id.cerrar_sesion) {
            Usuario.obtenerUsuarioSP(this).eliminarDatosUsuarioSP(this);
            irALogin();
            return true;
        }
        // Any other item falls to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * finish() drops this screen from the back stack, so Back on the login screen does not return
     * here.
     */
    private void irALogin() {
        startActivity(new Intent(this, ActivityLogin.class));
        finish();
    }
}
