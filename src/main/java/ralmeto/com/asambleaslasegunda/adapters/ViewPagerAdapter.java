package ralmeto.com.asambleaslasegunda.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages and their titles in the order they are added. A state adapter creates its pages afresh, so
 * a new adapter set on the same pager shows its own fragments.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragmentos = new ArrayList<>();
    private ArrayList<String> titulos = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void agregarFragmento(Fragment fragmento, String titulo) {
        fragmentos.add(fragmento);
        titulos.add(titulo);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentos.get(position);
    }

    @Override
    public int getCount() {
        return fragmentos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titulos.get(position);
    }
}
