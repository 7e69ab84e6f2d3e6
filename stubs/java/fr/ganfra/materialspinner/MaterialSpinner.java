/*
 * Stand-in for the MaterialSpinner library (no registry here serves it): a plain Spinner whose
 * getSelectedItem() stays null until the user picks an item.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MaterialSpinner extends Spinner {
    private boolean elegido;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by the spinner's list when the user picks an item; setting an adapter does not call it.
     */
    @Override
    public void setSelection(int position) {
        elegido = true;
        super.setSelection(position);
    }

    @Override
    public Object getSelectedItem() {
        return elegido ? super.getSelectedItem() : null;
    }
}
