import Dialogo.Dialogo_2;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.Arrays;

/**
 * Ejemplo de uso: abre cada diálogo una vez, con un Dialogo_2 nuevo cada vez, e imprime la
 * respuesta. Se ejecuta con: java -cp target/classes ejemplo/Ejemplo.java
 */
public class Ejemplo {

    /**
     * Each dialog call blocks until its window is closed, so the dialogs open one after another,
     * in this order.
     */
    public static void main(String[] args) {
        // Vista: color del borde, fondo del panel, fondo de componentes, letra, fuente y tamaño
        Object[] vista = {new Color(60, 90, 130), new Color(225, 232, 240), Color.WHITE, Color.BLACK, "Dialog", 15};
        String[] frutas = {"Manzana", "Mango", "Pera", "Uva"};
        // The dialogs are Swing components, so they are created and shown on the event thread.
        EventQueue.invokeLater(() -> {
            new Dialogo_2(vista, null).Mensaje(Dialogo_2.Info, "Mensaje", "Ejemplo de los diálogos de la librería");
            System.out.println("Confirmacion: " + new Dialogo_2(vista, null).Confirmacion("¿Desea continuar?", "Sí", "No"));
            System.out.println("Captura: " + new Dialogo_2(vista, null).Captura("Escriba su nombre"));
            System.out.println("Contraseña: " + new Dialogo_2(vista, null).Contraseña("Escriba la clave"));
            System.out.println("Lista: " + new Dialogo_2(vista, null).Lista("Elija una fruta", frutas));
            System.out.println("Lista editable: " + new Dialogo_2(vista, null).Lista("Escriba una fruta", frutas, false));
            System.out.println("Opcion: " + new Dialogo_2(vista, null).Opcion("Elija una opción", new String[]{"Uno", "Dos", "Tres"}));
            // Seleccion returns an array, so it is printed through Arrays.toString.
            System.out.println("Seleccion: " + Arrays.toString(new Dialogo_2(vista, null).Seleccion("Marque las frutas", frutas)));
            System.out.println("Tabla: " + Arrays.toString(new Dialogo_2(vista, null).Tabla("Elija una fila",
                    new String[]{"Fruta", "Precio"}, new Object[][]{{"Manzana", 12}, {"Mango", 20}, {"Pera", 15}})));
            System.out.println("Color: " + new Dialogo_2(vista, null).Color(Color.RED));
            System.out.println("Fuente: " + Arrays.toString(new Dialogo_2(vista, null).Fuente()));
            // %tF prints the returned Calendar as year-month-day.
            System.out.printf("Calendario: %tF%n", new Dialogo_2(vista, null).Calendario(null));
        });
    }
}
