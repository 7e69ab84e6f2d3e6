/*
 * Shared string constants: a base HOST, relative service and JSON download paths, a font asset
 * path, and PDF file paths.
 */
package ralmeto.com.asambleaslasegunda.utils;

public class Constantes {

    /**
     * Ends in a slash, and the relative paths below begin without one, so HOST + SERVICIO_LOGIN
     * joins with a single separator.
     */
    public static final String HOST = "http://backend.example/";

    public static final String SERVICIO_LOGIN = "clientes/login/";
    public static final String SERVICIO_REGISTRO = "clientes/registrar/";


    public static final String DESCARGAR_NOTICIAS = "noticias/imprimirJson/";
    public static final String DESCARGAR_ORADORES = "oradors/imprimirJson/";
    public static final String DESCARGAR_EVENTOS  = "eventos/imprimirJson/";
    public static final String DESCARGAR_SITIOS = "sitios/imprimirJson/";

    public static final String fuenteActual="fonts/DK_Sugary_Pancake.otf";

    //BALANCES
    public static final String PDF_BALANCE_SOCIAL = "files/pdfs/balancesocial2016.pdf";
    public static final String PDF_BALANCE_SOCIAL_2017 = "files/pdfs/balancesocial2017.pdf";

}
