/*
 * Shows news items in a RecyclerView using the row_noticia layout, with title, HTML description
 * and a background thumbnail loaded through Picasso. The adapter keeps the list it is given, so
 * addItems appends to the caller's list and refreshes every row, while limpiarItems swaps in a new
 * empty list. The thumbnail address is built from the item's id and its picture file name.
 */
package ralmeto.com.asambleaslasegunda.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.models.Noticia;

public class AdapterNoticias extends RecyclerView.Adapter<AdapterNoticias.ViewHolder> {
    /**
     * The same list object the caller passed in; it is not copied.
     */
    private List<Noticia> stList;

    private View.OnClickListener listener;

    public AdapterNoticias(List<Noticia> noticias) {
        stList = noticias;
    }

    public void addItems(ArrayList<Noticia> noticias) {
        stList.addAll(noticias);
        notifyDataSetChanged();
    }

    /**
     * The caller's list keeps its items; only this adapter's reference changes.
     */
    public void limpiarItems() {
        stList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public Noticia getItem(int position) {
        return stList.get(position);
    }
    /**
     * The cast requires the list to be an ArrayList; any other List type throws
     * ClassCastException.
     */
    public ArrayList<Noticia> getAllItems() {
        return (ArrayList<Noticia>) stList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivBackground;
        public TextView tvTitulo;
        public TextView tvDescripcion;
        public TextView tvFecha;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ivBackground = (ImageView) itemLayoutView.findViewById(R.id.iv_background);
            tvTitulo = (TextView) itemLayoutView.findViewById(R.id.tv_nombre);
            tvDescripcion = (TextView) itemLayoutView.findViewById(R.id.tv_descripcion);
        }

    }

    @Override
    public int getItemCount() {
        return stList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Noticia noticia = stList.get(i);
        viewHolder.tvTitulo.setText(noticia.getTitulo());
        // The description is parsed as HTML, so tags are rendered as formatting instead of shown
        // as text.
        viewHolder.tvDescripcion.setText(Html.fromHtml(noticia.getDescripcion()));
        // Percent-encodes the file name so it is a valid path segment. Example: "mi foto.jpg"
        // becomes "mi%20foto.jpg".
        String p = Uri.encode(noticia.getPic());
        // The thumbnail is the picture name with a "thumb_" prefix, inside a folder named by the
        // news id.
        Picasso.with(viewHolder.ivBackground.getContext()).load("http://files.example/files/noticia/pic/"+ noticia.getId() + "/thumb_" + p).into(viewHolder.ivBackground);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_noticia, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }
}
