/*
 * Stand-in for the MaterialSpinner library (no registry here serves it): a plain Spinner whose
 * getSelectedItem() stays null until the user picks an item, and which shows its prompt until then.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.TextView;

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

    /**
     * The closed spinner shows the prompt in place of the first item until a pick, then the item
     * (its row may be reused from before the pick). The text is set only when it differs, as
     * setting it asks for another layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        String texto = String.valueOf(elegido ? getSelectedItem() : getPrompt());
        if (getChildAt(0) instanceof TextView && !texto.equals(((TextView) getChildAt(0)).getText().toString())) {
            ((TextView) getChildAt(0)).setText(texto);
        }
    }
}
