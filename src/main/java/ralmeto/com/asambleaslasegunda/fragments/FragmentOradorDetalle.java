/*
 * Shows one speaker: the name, description and profile image sit in a header above the list of
 * that speaker's events. Tapping an event opens its detail screen. The Orador is read from the
 * fragment arguments, so the fragment has to be created through newInstance, which stores it
 * there.
 */
package ralmeto.com.asambleaslasegunda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.squareup.picasso.Picasso;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.activities.ActivityEventoDetalle;
import ralmeto.com.asambleaslasegunda.adapters.AdapterEventos;
import ralmeto.com.asambleaslasegunda.models.Evento;
import ralmeto.com.asambleaslasegunda.models.Orador;
import ralmeto.com.asambleaslasegunda.views.RecyclerItemClickListener;

public class FragmentOradorDetalle extends Fragment {
    AdapterEventos mAdapter;
    private StickyHeaderDecoration decor;
    private Orador mOrador;
    private static final String EXTRA_ORADOR="orador";

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is null on a fragment made with the plain constructor, so this line fails
        // unless newInstance was used.
        mOrador=(Orador)getArguments().getSerializable(EXTRA_ORADOR);
        View v = inflater.inflate(R.layout.f_orador_detalle, null, false);

        TextView tvNombre=(TextView)v.findViewById(R.id.tv_nombre);
        TextView tvDesc=(TextView)v.findViewById(R.id.tv_descripcion);
        ImageView iv=(ImageView)v.findViewById(R.id.iv_perfil);

        tvNombre.setText(mOrador.getNombre());
        tvDesc.setText(mOrador.getDescripcion());
        // Picasso shows the silhouette while the profile image loads from the link that
        // obtenerLinkPerfil builds.
        Picasso.with(getActivity())
                .load(mOrador.obtenerLinkPerfil("app_"))
                .placeholder(R.drawable.perfil_silueta)
                .into(iv);

        RecyclerViewHeader header = (RecyclerViewHeader) v.findViewById(R.id.header);
        RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Attaches the header view to the list once its layout manager is set, so the name,
        // description and photo scroll with the events.
        header.attachTo(mRecyclerView);

        // Kept when already present, so a rebuilt view reuses the same adapter and its events.
        if (mAdapter == null) mAdapter = new AdapterEventos(mOrador.getEventos(),false);
        decor = new StickyHeaderDecoration(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same hand-off as the agenda: the whole Evento goes to the detail screen under
                // "evento".
                Evento evento= mAdapter.getItem(position);
                Intent intent =new Intent(getActivity(), ActivityEventoDetalle.class);
                intent.putExtra("evento", evento);
                startActivity(intent);
            }
        }));
        return v;
    }

    /**
     * Arguments survive when the system recreates the fragment, so the Orador stays available to
     * onCreateView; putSerializable requires Orador to be Serializable.
     */
    public static final FragmentOradorDetalle newInstance(Orador mOrador){
        FragmentOradorDetalle f= new FragmentOradorDetalle();
        // The capacity of 1 matches the single entry stored.
        Bundle bdl = new Bundle(1);
        bdl.putSerializable(EXTRA_ORADOR,mOrador);
        f.setArguments(bdl);
        return f;
    }
}
