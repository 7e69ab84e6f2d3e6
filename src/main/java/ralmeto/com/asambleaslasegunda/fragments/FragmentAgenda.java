/*
 * Shows the event agenda in a list that starts from whatever Evento.obtenerEventosArray returns. A
 * DescargarEventos download replaces that list when the user pulls to refresh, or at once when
 * Evento.requieroActualizacion says so. The download result flows through the callback in
 * cargarDatos into the adapter, and then drives the empty-list label and the refresh spinner. The
 * adapter and the running task are fields shared by the view setup, that callback and onDestroy.
 */
package ralmeto.com.asambleaslasegunda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.ArrayList;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.activities.ActivityEventoDetalle;
import ralmeto.com.asambleaslasegunda.adapters.AdapterEventos;
import ralmeto.com.asambleaslasegunda.async.DescargarEventos;
import ralmeto.com.asambleaslasegunda.models.Evento;
import ralmeto.com.asambleaslasegunda.views.CustomLinearLayoutManager;
import ralmeto.com.asambleaslasegunda.views.RecyclerItemClickListener;

public class FragmentAgenda extends Fragment {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout refresh;
    AdapterEventos mAdapter;
    CustomLinearLayoutManager mLayoutManager;
    /**
     * Holds the running download so onDestroy can cancel it; the callback resets it to null once
     * it reports back.
     */
    private DescargarEventos task;
    private TextView tvSinEventos;
    private StickyHeaderDecoration decor;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_agenda, null, false);
        tvSinEventos = (TextView) v.findViewById(R.id.tv_sin_eventos);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv);
        mLayoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter outlives a rebuilt view of the same fragment, so a second onCreateView keeps
        // the current list instead of reading it again.
        if (mAdapter == null) mAdapter = new AdapterEventos(Evento.obtenerEventosArray(getActivity()));
        // Sticky headers are taken from the adapter itself, so the decoration must be built from
        // the same adapter instance that is set on the list.
        decor = new StickyHeaderDecoration(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Evento evento= mAdapter.getItem(position);
                Intent intent =new Intent(getActivity(), ActivityEventoDetalle.class);
                // The whole Evento travels as an extra under "evento", so the detail screen gets
                // it without another lookup.
                intent.putExtra("evento", evento);
                startActivity(intent);
            }
        }));

        mRecyclerView.addItemDecoration(decor);

        refresh = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                cargarDatos();
            }
        });
        if (Evento.requieroActualizacion(getActivity())) {
            // Posted so the spinner is switched on once the layout is attached; calling
            // setRefreshing(true) directly in onCreateView can leave the indicator unseen.
            refresh.post(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(true);
                    cargarDatos();
                }
            });
        }
        actualizarTvSinEventos();
        return v;
    }

    /**
     * Shows the placeholder when there is no adapter or it holds zero items, and hides it
     * otherwise; called after setup and after each download.
     */
    public void actualizarTvSinEventos() {
        if (mAdapter == null) {
            tvSinEventos.setVisibility(View.VISIBLE);
        } else if (mAdapter.getItemCount() == 0) {
            tvSinEventos.setVisibility(View.VISIBLE);
        } else {
            tvSinEventos.setVisibility(View.GONE);
        }
    }

    public void cargarDatos() {
        task = new DescargarEventos(getActivity(), new DescargarEventos.Callback() {
            @Override
            public void inicioTarea() {

            }

            @Override
            public void finTarea(boolean exito, ArrayList<Evento> eventos) {
                // A successful download replaces the whole list; on failure the old items stay and
                // only a toast appears.
                if (exito && eventos != null) {
                    mAdapter.limpiarItems();
                    mAdapter.addItems(eventos);
                } else {
                    // Mostrar Error al Obtener Datos
                    Toast.makeText(getActivity(), "Error al obtener Informacion", Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on failure alike, so the spinner stops whether the load came
                // from a pull or the automatic start.
                if (refresh.isRefreshing()) refresh.setRefreshing(false);
                actualizarTvSinEventos();
                task=null;
            }
        });
        task.execute();
    }

    @Override
    public void onDestroy() {
        if(task!=null)task.cancel(true);
        super.onDestroy();
    }
}
