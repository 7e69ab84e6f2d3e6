/*
 * Lists places of the "hoteles" category, first from Sitio.obtenerSitios and then from a
 * DescargarSitios download. That download starts on a pull to refresh, or at once when
 * Sitio.requiereActualizar asks for it. The categoria field is shared by the cache read, the
 * staleness check and the download, so all three stay on the same category. The callback swaps the
 * adapter's items, stops the spinner and updates the empty label, and a tap opens a map at the
 * chosen place.
 */
package ralmeto.com.asambleaslasegunda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.adapters.AdapterHoteles;
import ralmeto.com.asambleaslasegunda.async.DescargarSitios;
import ralmeto.com.asambleaslasegunda.models.Sitio;
import ralmeto.com.asambleaslasegunda.utils.Utils;
import ralmeto.com.asambleaslasegunda.views.CustomLinearLayoutManager;
import ralmeto.com.asambleaslasegunda.views.RecyclerItemClickListener;

public class FragmentHoteles extends Fragment {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout refresh;
    AdapterHoteles mAdapter;
    CustomLinearLayoutManager mLayoutManager;
    private DescargarSitios task;
    private TextView tvSinHoteles;
    private String categoria="hoteles";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_hoteles, null, false);
        tvSinHoteles = (TextView) v.findViewById(R.id.tv_sin_hoteles);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv);
        mLayoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Built only when missing, so a rebuilt view of the same fragment keeps the items already
        // shown.
        if (mAdapter == null) mAdapter = new AdapterHoteles(Sitio.obtenerSitios(getActivity(),categoria));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Sitio sitio=mAdapter.getItem(position);
                // Sends the place's latitude, longitude and name to Utils.abrirMapa; no other
                // screen of this code is opened.
                Utils.abrirMapa(getActivity(),sitio.getLatitud(),sitio.getLongitud(),sitio.getNombre());
            }
        }));

        refresh = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                cargarDatos();
            }
        });
        if (Sitio.requiereActualizar(getActivity(), categoria)) {
            // Posted to the view's queue so the spinner starts once the layout is attached, and
            // the download runs right after.
            refresh.post(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(true);
                    cargarDatos();
                }
            });
        }
        actualizarTvSinHoteles();
        return v;
    }

    /**
     * The placeholder shows for a missing adapter or for zero items, and is hidden otherwise.
     */
    private void actualizarTvSinHoteles() {
        if (mAdapter == null) {
            tvSinHoteles.setVisibility(View.VISIBLE);
        } else if (mAdapter.getItemCount() == 0) {
            tvSinHoteles.setVisibility(View.VISIBLE);
        } else {
            tvSinHoteles.setVisibility(View.GONE);
        }
    }

    private void cargarDatos() {
        task=new DescargarSitios(getActivity(), categoria, new DescargarSitios.callback() {
            @Override
            public void tareaFinalizada(boolean exito, ArrayList<Sitio> sitios) {
                // Unlike the agenda, a failed download is silent: the list keeps its old items,
                // and only the spinner and the label are updated.
                if(exito && sitios!=null){
                    mAdapter.limpiarItems();
                    mAdapter.addItems(sitios);
                }

                if (refresh.isRefreshing()) refresh.setRefreshing(false);
                actualizarTvSinHoteles();
                // Clearing the field tells onDestroy there is nothing left to cancel.
                task=null;
            }
        }
        ,false);
        task.execute();
    }

    @Override
    public void onDestroy() {
        if(task!=null)task.cancel(true);
        super.onDestroy();
    }
}
