/*
 * Reports a task's start, updates and end with a success flag.
 */
package ralmeto.com.asambleaslasegunda.async;

public interface AsyncTaskCallback {
    void actualizacionTarea(String msg);
    void inicioTarea(String msg);
    void finTarea(String msg, boolean exito);
}
