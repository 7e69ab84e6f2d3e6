/*
 * Lists events in a RecyclerView and groups them under sticky day headers. generarHeaders walks
 * the list in order and adds a label each time the day of month or the month changes from the last
 * dated event. It stores each event's header index with setSeccion, and getHeaderId and
 * onBindHeaderViewHolder read that index. Any change to the list must rerun generarHeaders before
 * notifying, as addItems and limpiarItems do. conSubHeaders selects the row layout and whether a
 * row shows only the time or the full date.
 */
package ralmeto.com.asambleaslasegunda.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.models.Evento;
import ralmeto.com.asambleaslasegunda.utils.Utils;

public class AdapterEventos extends RecyclerView.Adapter<AdapterEventos.ViewHolder> implements StickyHeaderAdapter<AdapterEventos.HeaderHolder>{
    /**
     * The caller's list is kept as given, so addItems also adds to that list.
     */
    private List<Evento> stList;

    private View.OnClickListener listener;

    /**
     * Header labels; an event's section number is its index here.
     */
    private ArrayList<String> headers = new ArrayList<String>();

    /**
     * When true, the day appears in the header and rows show only the time.
     */
    private boolean conSubHeaders = true;

    public AdapterEventos(List<Evento> eventos) {
        stList = eventos;
        conSubHeaders = true;
        generarHeaders();
    }

    public AdapterEventos(List<Evento> eventos,boolean conSubHeaders) {
        stList = eventos;
        this.conSubHeaders = conSubHeaders;
        generarHeaders();
    }

    private void generarHeaders(){
        headers.clear();
        // -1 matches no real day or month, so the first dated event always opens a header.
        int diaActual = -1,mesActual = -1;
        for(int i = 0; i < stList.size(); i++){
            Evento evento = stList.get(i);
            if(evento.getFecha() == null) {
                // An event without a readable date stays under the header before it, or under an
                // empty one when it comes first.
                if(headers.isEmpty()) headers.add("");
            } else if(evento.getFecha().getDate() != diaActual || evento.getFecha().getMonth() != mesActual) {
                diaActual = evento.getFecha().getDate();
                mesActual = evento.getFecha().getMonth();

                Calendar c = Calendar.getInstance();
                c.setTime(evento.getFecha());
                int diaSemana = c.get(Calendar.DAY_OF_WEEK);
                int mes = c.get(Calendar.MONTH);


                // DAY_OF_WEEK runs 1 to 7 and MONTH starts at 0; both go through the Utils helpers
                // to build "<weekday> <day> de <month>".
                headers.add(Utils.intDateToWeekName(diaSemana)+" "+diaActual+" de "+ Utils.intDateToMonthName(mes));
            }
            // Points at the last header added. Example: events on 5 Mar, 5 Mar and 6 Mar get
            // sections 0, 0 and 1.
            stList.get(i).setSeccion(headers.size()-1);
        }
    }


    /**
     * Headers are rebuilt over the whole list and every row is refreshed.
     */
    public void addItems(ArrayList<Evento> eventos) {
        stList.addAll(eventos);
        generarHeaders();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with a new empty one and leaves the caller's list untouched.
     */
    public void limpiarItems() {
        stList = new ArrayList<>();
        generarHeaders();
        notifyDataSetChanged();
    }

    public Evento getItem(int position) {
        return stList.get(position);
    }
    /**
     * The cast requires the list to be an ArrayList; any other List type throws
     * ClassCastException.
     */
    public ArrayList<Evento> getAllItems() {
        return (ArrayList<Evento>) stList;
    }

    /**
     * The sticky-header decoration groups adjacent rows that share this id.
     */
    @Override
    public long getHeaderId(int i) {
        return stList.get(i).getSeccion();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_evento_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        viewholder.header.setText(headers.get(stList.get(position).getSeccion()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivOrador;
        public TextView tvNombreEvento;
        public TextView tvDescripcionEvento;
        public TextView tvHora;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            ivOrador = (ImageView) itemLayoutView.findViewById(R.id.iv_orador);
            tvNombreEvento = (TextView) itemLayoutView.findViewById(R.id.tv_nombre_evento);
            tvDescripcionEvento = (TextView) itemLayoutView.findViewById(R.id.tv_descripcion_evento);
            tvHora = (TextView) itemLayoutView.findViewById(R.id.tv_hora);
        }

    }

    @Override
    public int getItemCount() {
        return stList.size();
    }

    /**
     * With sub-headers, only the time is shown because the header already gives the date. Without
     * them the row carries the full date and time.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Evento evento = getItem(i);
        viewHolder.tvNombreEvento.setText(evento.getTitulo());
        viewHolder.tvDescripcionEvento.setText(evento.getDescripcion());
        if(evento.getFecha() != null) {
            if(conSubHeaders){
                // %02d pads to two digits: 9:05 shows as "09:05".
                viewHolder.tvHora.setText(String.format("%02d", evento.getFecha().getHours())+":"+String.format("%02d",evento.getFecha().getMinutes()));
            }else {
                int diaActual = evento.getFecha().getDate();

                Calendar c = Calendar.getInstance();
                c.setTime(evento.getFecha());
                int diaSemana = c.get(Calendar.DAY_OF_WEEK);
                int mes = c.get(Calendar.MONTH);


                viewHolder.tvHora.setText(Utils.intDateToWeekName(diaSemana) + " " + diaActual + " de " + Utils.intDateToMonthName(mes) + " " + String.format("%02d", evento.getFecha().getHours()) + ":" + String.format("%02d", evento.getFecha().getMinutes())+"Hs.");
            }
        }
        // With no speaker the image is hidden; otherwise the speaker's thumbnail loads over a
        // silhouette placeholder.
        if(evento.getOrador() != null){
            viewHolder.ivOrador.setVisibility(View.VISIBLE);
            Picasso.with(viewHolder.tvNombreEvento.getContext()).load(evento.getOrador().obtenerLinkPerfil2("thumb_")).placeholder(R.drawable.perfil_silueta).into(viewHolder.ivOrador);
        }else{
            viewHolder.ivOrador.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView;

        // Each mode has its own row layout, chosen once for every row in the adapter.
        if(conSubHeaders) {
            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_evento, parent, false);
        }else {
            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_evento_2, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.tv_fecha);
        }
    }
}
