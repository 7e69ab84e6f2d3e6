/*
 * Offers two buttons that each open ActivityVisualizadorPDF on a different social balance report,
 * passing a relative path under "link" and a file name under "nombreArchivo".
 */
package ralmeto.com.asambleaslasegunda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ralmeto.com.asambleaslasegunda.R;
import ralmeto.com.asambleaslasegunda.activities.ActivityVisualizadorPDF;

public class FragmentBalanceSocialCooperativo extends Fragment {

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_balance_social_cooperativo, null, false);
        // Both handlers build the same intent and differ only in path and name, so adding a report
        // means another button in f_balance_social_cooperativo and another pair of extras under
        // the same keys.
        v.findViewById(R.id.b_ver_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityVisualizadorPDF.class);
                intent.putExtra("link", "files/pdfs/balancesocial2016.pdf");
                intent.putExtra("nombreArchivo", "balancesocial2016.pdf");
                startActivity(intent);
            }
        });
        // The path and the file name must point at the same report, or the viewer gets a
        // mismatched pair.
        v.findViewById(R.id.b_ver_pdf_2017).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityVisualizadorPDF.class);
                intent.putExtra("link", "files/pdfs/balancesocial2017.pdf");
                intent.putExtra("nombreArchivo", "balancesocial2017.pdf");
                startActivity(intent);
            }
        });
        return v;
    }
}
