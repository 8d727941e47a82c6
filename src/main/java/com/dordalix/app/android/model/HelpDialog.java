/*
 * Builds a one-button alert that explains the play screens and forwards the accept click to the
 * hosting activity.
 */
package com.dordalix.app.android.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dordalix.app.android.BaseDialogFragment;

/**
 * Explains the play screens; the host activity must implement OnHelpCallbacks, which hears the
 * accept button.
 */
public class HelpDialog extends BaseDialogFragment {

    private static final String TITLE = "Ayuda";
    private static final String MESSAGE = "Elige un juego de la lista para ver su detalle y pulsa "
            + "INSTALAR para descargarlo e instalarlo.\n\n"
            + "Con el juego instalado pulsa JUGAR, o t\u00f3calo en la lista de instalados.\n\n"
            + "Despu\u00e9s de un minuto de juego aparecer\u00e1 el test del juego.";
    private static final String ACCEPT = "Aceptar";

    /**
     * Takes no arguments, so every instance shows the same text.
     */
    public static HelpDialog newInstance() {
        return new HelpDialog();
    }

    public interface OnHelpCallbacks {
        void onAcceptHelpDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the positive button calls back; a cancel reaches no callback.
        return new AlertDialog.Builder(getActivity())
                .setTitle(TITLE)
                .setMessage(MESSAGE)
                .setPositiveButton(ACCEPT, new DialogInterface.OnClickListener() {
                    // The activity is looked up at click time, so the callback goes to the current
                    // host. A host that does not implement OnHelpCallbacks makes the click throw
                    // ClassCastException.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnHelpCallbacks) getActivity()).onAcceptHelpDialog();
                    }
                })
                .create();
    }
}
