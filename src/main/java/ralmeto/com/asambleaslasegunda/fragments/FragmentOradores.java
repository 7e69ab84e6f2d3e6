/*
 * Shows the speakers cached for one year as swipeable pages with one tab per speaker, and
 * refreshes them from the network when the cache is stale or the user pulls to refresh.
 * onCreateView reads the year from the arguments, builds the pages from Orador.obtenerOradores,
 * wires the tabs and, if Orador.requiereActualizar says the data is old, starts a refresh at once.
 * cargarDatos runs a DescargarOradores task whose callback swaps in the new list and calls
 * actualizarVistas to rebuild the pages. The task field holds the running download so onDestroy
 * can cancel it.
 */
package ralmeto.com.asambleaslasegunda.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.adapters.ViewPagerAdapter;
import ralmeto.com.asambleaslasegunda.async.DescargarOradores;
import ralmeto.com.asambleaslasegunda.models.Orador;

public class FragmentOradores extends Fragment {

    private static final String KEY_ANO = "ano";
    ArrayList<Orador> oradores;
    ViewPager vp;
    TabLayout tabLayout;

    SwipeRefreshLayout refresh;

    private int  ano;

    /**
     * Non-null only while a download is in flight; the callback resets it to null once it has run.
     */
    private DescargarOradores task;

    /**
     * The year goes into the arguments Bundle, not a field, so it survives the fragment being
     * recreated; onCreateView reads it back under KEY_ANO.
     */
    public static FragmentOradores newInstance(int ano) {

        Bundle args = new Bundle();
        args.putInt(KEY_ANO, ano);
        FragmentOradores f = new FragmentOradores();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment was built through newInstance; otherwise getArguments returns null
        // and this line throws.
        ano = getArguments().getInt(KEY_ANO);
        View v = inflater.inflate(R.layout.f_oradores, null, false);
        vp = (ViewPager) v.findViewById(R.id.pager);
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // The first pages come from the local cache only, so they appear without waiting for the
        // network; with nothing cached the list is empty.
        oradores = Orador.obtenerOradores(getActivity(),ano);
        for (int i = 0; i < oradores.size(); i++) {
            vpAdapter.agregarFragmento(FragmentOradorDetalle.newInstance(oradores.get(i)),
                    oradores.get(i).getNombre()
            );
        }
        vp.setAdapter(vpAdapter);

        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(vp);
        // With no pages, such as on a first launch before any download, the tab strip is hidden.
        if (vpAdapter.getCount() == 0) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        // SwipeLayout
        refresh = (SwipeRefreshLayout)v.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cargarDatos();
            }
        });

        // A year never saved, or saved more than 12 hours ago, is refreshed automatically as well
        // as on a swipe.
        if (Orador.requiereActualizar(getActivity(), ano)) {
            // Posting defers the spinner and the load until the view has been attached, so the
            // spinner shows during this first automatic download.
            refresh.post(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(true);
                    cargarDatos();
                }
            });
        }

        return v;
    }


    /**
     * Builds a new adapter with a fresh detail fragment per speaker instead of changing the old
     * one, then rebinds the tabs to it.
     */
    public void actualizarVistas() {
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < oradores.size(); i++) {
            vpAdapter.agregarFragmento(FragmentOradorDetalle.newInstance(oradores.get(i)),
                    oradores.get(i).getNombre()
            );
        }
        vp.setAdapter(vpAdapter);

        tabLayout.setupWithViewPager(vp);
        if (vpAdapter.getCount() == 0) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call creates a new task and overwrites the field. On failure or a null list the old
     * pages stay and a short error toast is shown.
     */
    private void cargarDatos() {
        task = new DescargarOradores(getActivity(),
                new DescargarOradores.Callback() {
                    @Override
                    public void finProceso(boolean exito, ArrayList<Orador> oradores) {
                        if (exito && oradores != null) {
                            FragmentOradores.this.oradores = oradores;
                            actualizarVistas();
                        } else {
                            Toast.makeText(getActivity(), "Error al obtener datos", Toast.LENGTH_SHORT).show();
                        }
                        // The spinner is cleared whether the download succeeded or not, so a
                        // failed refresh does not leave it spinning.
                        if (refresh.isRefreshing()) refresh.setRefreshing(false);
                        task = null;
                    }

                }, ano
        );
        task.execute();
    }

    @Override
    public void onDestroy() {
        // Asks a download still running to stop, with permission to interrupt its thread, before
        // the fragment goes away.
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }



}
