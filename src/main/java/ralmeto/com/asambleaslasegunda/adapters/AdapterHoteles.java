/*
 * Shows places in a RecyclerView, one row_hotel row each with name, address, phone and mail. The
 * adapter keeps the list it is given, so addItems appends to the caller's list and then refreshes
 * every row, while limpiarItems swaps in a new empty list.
 */
package ralmeto.com.asambleaslasegunda.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.models.Sitio;

public class AdapterHoteles extends RecyclerView.Adapter<AdapterHoteles.ViewHolder> {
    /**
     * The same list object the caller passed in; it is not copied.
     */
    private List<Sitio> stList;

    private View.OnClickListener listener;

    public AdapterHoteles(List<Sitio> sitios) {
        stList = sitios;
    }

    /**
     * Refreshes the whole list rather than only the inserted range.
     */
    public void addItems(ArrayList<Sitio> hoteles) {
        stList.addAll(hoteles);
        notifyDataSetChanged();
    }

    /**
     * The caller's list keeps its items; only this adapter's reference changes.
     */
    public void limpiarItems() {
        stList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public Sitio getItem(int position) {
        return stList.get(position);
    }
    /**
     * The cast requires the list to be an ArrayList; any other List type throws
     * ClassCastException.
     */
    public ArrayList<Sitio> getAllItems() {
        return (ArrayList<Sitio>) stList;
    }

    /**
     * Looks up the four text views once per row so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNombre;
        public TextView tvDireccion;
        public TextView tvTelefono;
        public TextView tvMail;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            tvNombre = (TextView) itemLayoutView.findViewById(R.id.tv_nombre);
            tvDireccion = (TextView) itemLayoutView.findViewById(R.id.tv_direccion);
            tvTelefono = (TextView) itemLayoutView.findViewById(R.id.tv_telefono);
            tvMail = (TextView) itemLayoutView.findViewById(R.id.tv_mail);
        }

    }

    @Override
    public int getItemCount() {
        return stList.size();
    }

    /**
     * The four fields are copied straight from the Sitio at position i.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Sitio sitio = stList.get(i);
        viewHolder.tvNombre.setText(sitio.getNombre());
        viewHolder.tvDireccion.setText(sitio.getDireccion());
        viewHolder.tvTelefono.setText(sitio.getTelefono());
        viewHolder.tvMail.setText(sitio.getMail());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_hotel, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }
}
