package com.dordalix.app.android.ui.rows;

/**
 * Interfaz para que los rows no se amarren a una implementación no evidente
 * de como se debe obtener los datos.
 */
public interface Fillable {

    /**
     * Llena los datos pertinentes de cada isntancia de la clase que implemente
     * la interfaz Fillable.
     * @param data data con la información a obtener
     */
    void fillData(Object data);

    /**
     * Returns the current answer entered in the row, read back after fillData has set up its
     * content.
     */
    String getValue();
}
