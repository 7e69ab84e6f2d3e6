/*
 * Shows news of the "principal" category page by page. The list starts from the cached news and
 * the last cached page number. More pages load when scrolling reaches the end, and a pull to
 * refresh or Noticia.requiereActualizar restarts from page 1. current_page is the shared cursor:
 * each load asks for it, a success advances it, and the cache stores the whole list together with
 * the page just loaded.
 */
package ralmeto.com.asambleaslasegunda.fragments;

import android.content.Context;
import android.content.Intent;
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
import ralmeto.com.asambleaslasegunda.activities.ActivityNoticiaDetalle;
import ralmeto.com.asambleaslasegunda.adapters.AdapterNoticias;
import ralmeto.com.asambleaslasegunda.async.DescargarNoticias;
import ralmeto.com.asambleaslasegunda.models.Noticia;
import ralmeto.com.asambleaslasegunda.views.CustomLinearLayoutManager;
import ralmeto.com.asambleaslasegunda.views.EndlessRecyclerOnScrollListener;
import ralmeto.com.asambleaslasegunda.views.RecyclerItemClickListener;

import org.json.JSONException;

public class FragmentNoticias extends Fragment {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout refresh;
    AdapterNoticias mAdapter;
    CustomLinearLayoutManager mLayoutManager;
    /**
     * Set after an empty page, and cleared only by a pull to refresh.
     */
    boolean todoCargado=false;
    /**
     * Next page to request; it starts at 1, and once the cache is read it becomes one past the
     * cached last page.
     */
    int current_page = 1;
    private TextView tvSinNoticias;
    private String categoria="principal";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_noticias, null, false);
        tvSinNoticias = (TextView) v.findViewById(R.id.tv_sin_noticias);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv);
        mLayoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        if (mAdapter == null) {
            mAdapter = new AdapterNoticias(Noticia.obtenerCache(getActivity(),categoria));
            // For example, a cache that ended on page 3 makes the first scroll load ask for page
            // 4.
            current_page=Noticia.ultimaPagina(getActivity(),categoria);
            current_page++;
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The listener's own page argument is ignored; the field current_page decides what
                // is fetched.
                if(!todoCargado)cargarDatos();
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ActivityNoticiaDetalle.class);
                intent.putExtra(ActivityNoticiaDetalle.KEY_NOTICIA, mAdapter.getItem(position));
                startActivity(intent);
            }
        }));

        refresh = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                current_page=1;
                todoCargado=false;
                cargarDatos();
            }
        });
        if (Noticia.requiereActualizar(getActivity(),categoria)) {
            current_page=1;
            refresh.post(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(true);
                    cargarDatos();
                }
            });
        }
        actualizarTvSinNoticias();
        return v;
    }

    private void actualizarTvSinNoticias() {
        if (mAdapter == null) {
            tvSinNoticias.setVisibility(View.VISIBLE);
        } else if (mAdapter.getItemCount() == 0) {
            tvSinNoticias.setVisibility(View.VISIBLE);
        } else {
            tvSinNoticias.setVisibility(View.GONE);
        }
    }

    private void cargarDatos() {
        // No task is kept here, so a download can still finish after the fragment is gone; the
        // cache is then written through the context it started with.
        final Context contexto = getActivity();
        // A load that a refresh or another load of its page overtook leaves the list as it is.
        final int pagina = current_page;
        new DescargarNoticias(contexto, pagina, categoria, new DescargarNoticias.callback() {
            @Override
            public void tareaFinalizada(boolean exito, ArrayList<Noticia> noticias) {
                if(exito && noticias!=null && pagina==current_page){
                        if(noticias.size()>0){
                            // Page 1 replaces the list and later pages append. For example, a
                            // refresh that brings 10 items clears the old ones, shows the 10 and
                            // leaves current_page at 2.
                            if(current_page<=1)mAdapter.limpiarItems();
                            mAdapter.addItems(noticias);
                        }else{
                            // An empty page marks the end, and later scrolls load nothing more
                            // until a refresh.
                            todoCargado=true;
                        }

                    try {
                        // The cache is rewritten with every item now in the adapter and with the
                        // page just loaded, even after an empty page; a JSON failure only skips
                        // the write.
                        Noticia.actualizarCache(contexto, Noticia.toJSON(mAdapter.getAllItems()).toString(),current_page,categoria);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                        // Advances even after an empty page, so a later load would ask for the
                        // page after it.
                        current_page++;
                }

                // Runs for every result, including failed or overtaken ones, so any load that
                // finishes stops the spinner.
                if (refresh.isRefreshing()) refresh.setRefreshing(false);
                actualizarTvSinNoticias();
            }
        }).execute();
    }
}
