/*
 * Tests drive each public method of Dialogo_2 from start to finish. abrir starts the method on the
 * event thread inside a CompletableFuture and polls until the focused window is a showing
 * Dialogo_2. The test then types through the Robot, or posts mouse events to components found by
 * walking that window's component tree. Finally respuesta reads the method's return value with a
 * timeout. The field dialogo is the shared state: abrir sets it, buscar searches inside it and
 * respuesta clears it, so several dialogs can be opened one after another in one test.
 */
package Dialogo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * Each test opens the real dialog through its public method, on the event thread as a calling
 * program does, types on it through java.awt.Robot and clicks its components. Needs a display:
 * run under xvfb-run.
 */
public class Dialogo_2Test {

    private final Robot robot;
    /**
     * The window found by the last abrir, or null after respuesta; abrir only polls while it is
     * null, so every abrir must be followed by respuesta before the next one.
     */
    private Dialogo_2 dialogo;

    public Dialogo_2Test() throws AWTException {
        robot = new Robot();
        // The robot sleeps 30 ms after each event it generates, giving the dialog time to react
        // between key presses.
        robot.setAutoDelay(30);
    }

    /**
     * Element order is border colour, panel background, component background, text colour, font
     * name and size, so index 5 is the size; each call builds a new array, which lets a test
     * compare a passed array against an untouched copy.
     */
    private static Object[] vista(int tamaño) {
        return new Object[]{Color.GRAY, Color.LIGHT_GRAY, Color.WHITE, Color.BLACK, "Dialog", tamaño};
    }

    /**
     * Runs after every test, passing or failing, so a window left open by a failed assertion does
     * not keep the focus for the next test.
     */
    @After
    public void cerrar() throws Exception {
        enEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
    }

    @Test
    public void mensajeMuestraTituloYCierraConAceptar() throws Exception {
        // Mensaje returns nothing, so the lambda returns a marker; the future completes with it
        // only after Mensaje has returned, which happens once the dialog is closed.
        CompletableFuture<Object> r = abrir(vista(15), d -> {
            d.Mensaje(Dialogo_2.Info, "Aviso", "Proceso terminado");
            return "cerrado";
        });
        assertEquals("Aviso", dialogo.getTitle());
        clic(boton("Aceptar"));
        assertEquals("cerrado", respuesta(r));
    }

    @Test
    public void confirmacionAceptarYCancelar() throws Exception {
        CompletableFuture<Boolean> r = abrir(vista(15), d -> d.Confirmacion("¿Seguir?", "Aceptar", "Cancelar"));
        clic(boton("Aceptar"));
        assertTrue(respuesta(r));
        // This second abrir can find the new window because respuesta cleared dialogo.
        r = abrir(vista(15), d -> d.Confirmacion("¿Seguir?", "Aceptar", "Cancelar"));
        clic(boton("Cancelar"));
        assertFalse(respuesta(r));
    }

    @Test
    public void capturaDevuelveLoEscritoConEnterYVacioConCancelar() throws Exception {
        CompletableFuture<String> r = abrir(vista(15), d -> d.Captura("Nombre"));
        escribir("ana");
        teclas(KeyEvent.VK_ENTER);
        assertEquals("ana", respuesta(r));
        // The same array is handed to the dialog and kept here, so after Cancelar its contents can
        // be checked against a fresh vista(12).
        Object[] vista = vista(12);
        r = abrir(vista, d -> d.Captura("Nombre"));
        escribir("ana");
        clic(boton("Cancelar"));
        assertEquals("", respuesta(r));
        // Cancelar leaves the caller's font as it was
        assertArrayEquals(vista(12), vista);
    }

    @Test
    public void contraseñaDevuelveLoEscritoYMuestraSoloMarcas() throws Exception {
        CompletableFuture<String> r = abrir(vista(15), d -> d.Contraseña("Clave"));
        escribir("abc");
        // Waits longer than the delay after which the field shows only marks, so each of the three
        // typed letters appears as a mark while the returned text stays abc.
        robot.delay(400);
        assertEquals("◉◉◉", enEdt(() -> buscar(JTextField.class, c -> true).getText()));
        teclas(KeyEvent.VK_ENTER);
        assertEquals("abc", respuesta(r));
    }

    @Test
    public void contraseñaBorraConBackspaceConYSinSeleccion() throws Exception {
        CompletableFuture<String> r = abrir(vista(15), d -> d.Contraseña("Clave"));
        escribir("abcdef");
        teclas(KeyEvent.VK_BACK_SPACE);                     // abcde
        teclas(KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_BACK_SPACE); // abde, caret at 2
        // Past the 250 ms after which the field shows only marks, which would drop a selection
        robot.delay(400);
        // Shift is held across the Left press so the caret extends a selection over b instead of
        // just moving.
        robot.keyPress(KeyEvent.VK_SHIFT);
        teclas(KeyEvent.VK_LEFT);                           // selects the b
        robot.keyRelease(KeyEvent.VK_SHIFT);
        // With b selected, Backspace removes only the selection, abde becoming ade, and Enter then
        // accepts the dialog.
        teclas(KeyEvent.VK_BACK_SPACE, KeyEvent.VK_ENTER);
        assertEquals("ade", respuesta(r));
    }

    @Test
    public void listaDevuelveElElegidoYNullConCancelar() throws Exception {
        Object[] frutas = {"Manzana", "Mango", "Pera"};
        CompletableFuture<Object> r = abrir(vista(15), d -> d.Lista("Fruta", frutas));
        // The first Down opens the list, the second moves to Mango; Enter shuts the list, then the dialog
        teclas(KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER, KeyEvent.VK_ENTER);
        assertEquals("Mango", respuesta(r));
        r = abrir(vista(15), d -> d.Lista("Fruta", frutas));
        clic(boton("Cancelar"));
        assertNull(respuesta(r));
    }

    @Test
    public void listaEditableFiltraAlEscribir() throws Exception {
        Object[] frutas = {"Manzana", "Mango", "Pera"};
        CompletableFuture<Object> r = abrir(vista(15), d -> d.Lista("Fruta", frutas, false));
        // The test expects two of the three entries to remain after typing man, leaving Pera out
        // of the list.
        escribir("man");
        assertEquals(2, (int) enEdt(() -> buscar(JComboBox.class, c -> true).getItemCount()));
        // Mango is second among the remaining entries, so the same key sequence as in the
        // non-editable list picks it.
        teclas(KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER, KeyEvent.VK_ENTER);
        assertEquals("Mango", respuesta(r));
        // A text that is no entry comes back only with combinado
        r = abrir(vista(15), d -> d.Lista("Fruta", frutas, false));
        escribir("kiwi");
        teclas(KeyEvent.VK_ENTER, KeyEvent.VK_ENTER);
        assertNull(respuesta(r));
        // The same typed text kiwi is now returned because the third argument is true.
        r = abrir(vista(15), d -> d.Lista("Fruta", frutas, true));
        escribir("kiwi");
        teclas(KeyEvent.VK_ENTER, KeyEvent.VK_ENTER);
        assertEquals("kiwi", respuesta(r));
    }

    @Test
    public void opcionDevuelveLaPulsada() throws Exception {
        CompletableFuture<String> r = abrir(vista(15), d -> d.Opcion("Elija", new String[]{"Uno", "Dos", "Tres"}));
        clic(boton("Dos"));
        assertEquals("Dos", respuesta(r));
    }

    @Test
    public void seleccionDevuelveLasMarcadas() throws Exception {
        CompletableFuture<String[]> r = abrir(vista(15), d -> d.Seleccion("Marque", new String[]{"Manzana", "Mango", "Pera"}));
        clic(boton("Manzana"));
        clic(boton("Pera"));
        clic(boton("Aceptar"));
        assertArrayEquals(new String[]{"Manzana", "Pera"}, respuesta(r));
    }

    @Test
    public void tablaDevuelveLaFilaElegidaOVacio() throws Exception {
        String[] columnas = {"Fruta", "Precio"};
        Object[][] datos = {{"Manzana", 12}, {"Mango", 20}, {"Pera", 15}};
        CompletableFuture<Object[]> r = abrir(vista(15), d -> d.Tabla("Elija", columnas, datos));
        // Row 1 holds Mango, so the returned array should be that whole row.
        clicCelda(1, 0);
        clic(boton("Aceptar"));
        assertArrayEquals(new Object[]{"Mango", 20}, respuesta(r));
        r = abrir(vista(15), d -> d.Tabla("Elija", columnas, datos));
        // With no row clicked, Aceptar gives an empty array rather than null.
        clic(boton("Aceptar"));
        assertEquals(0, respuesta(r).length);
    }

    @Test
    public void colorDevuelveElElegidoOElInicial() throws Exception {
        CompletableFuture<Color> r = abrir(vista(15), d -> d.Color(Color.RED));
        // Accepting without touching the chooser returns the initial colour.
        clic(boton("Aceptar"));
        assertEquals(Color.RED, respuesta(r));
        // A click in the middle of the main swatches picks another colour
        Callable<Component> muestras = () -> buscar(Component.class, c -> c.getClass().getSimpleName().equals("MainSwatchPanel"));
        r = abrir(vista(15), d -> d.Color(Color.RED));
        // The swatch panel is found by the simple class name of the Swing chooser's internal
        // component, because it has no public type to search for.
        clic(enEdt(muestras));
        // The chosen colour is read before Aceptar so the returned value can be compared against
        // it.
        Color elegido = enEdt(() -> buscar(JColorChooser.class, c -> true).getColor());
        assertNotEquals(Color.RED, elegido);
        clic(boton("Aceptar"));
        assertEquals(elegido, respuesta(r));
        r = abrir(vista(15), d -> d.Color(Color.RED));
        clic(enEdt(muestras));
        // Cancelar returns the initial colour even after another one was picked.
        clic(boton("Cancelar"));
        assertEquals(Color.RED, respuesta(r));
    }

    @Test
    public void fuenteCambiaElTamañoDentroDeSusLimites() throws Exception {
        CompletableFuture<Object[]> r = abrir(vista(15), d -> d.Fuente());
        // Two presses of + take the size from 15 to 17, and the result array holds the font name
        // and the size.
        clic(boton("+"));
        clic(boton("+"));
        clic(boton("Aceptar"));
        assertArrayEquals(new Object[]{"Dialog", 17}, respuesta(r));
        // Starting at 10, a press of - leaves the size at 10, so the test treats 10 as the lower
        // limit.
        r = abrir(vista(10), d -> d.Fuente());
        clic(boton("-"));
        clic(boton("Aceptar"));
        assertEquals(10, respuesta(r)[1]);
        Object[] vista = vista(15);
        r = abrir(vista, d -> d.Fuente());
        clic(boton("+"));
        clic(boton("Cancelar"));
        assertEquals(15, respuesta(r)[1]);
        assertEquals(15, vista[5]);
    }

    @Test
    public void calendarioDevuelveElDiaPulsado() throws Exception {
        CompletableFuture<Calendar> r = abrir(vista(15), d -> d.Calendario(null));
        JTable tabla = enEdt(() -> buscar(JTable.class, c -> true));
        clicCelda(5, 6);                                    // always empty
        // A click on an empty cell must not close the dialog.
        assertTrue(dialogo.isShowing());
        // The first combo box in the dialog is taken to be the month, with indices 0 to 11.
        JComboBox<?> mes = enEdt(() -> buscar(JComboBox.class, c -> true));
        while (enEdt(mes::getSelectedIndex) < 11)
            clic(boton(">"));
        // The year is read while December is shown, before > moves past the end of the year.
        int año = enEdt(() -> Integer.parseInt(buscar(JTextField.class, c -> true).getText()));
        // One more > from December wraps to January, index 0, of the following year, which the
        // checks below confirm through año + 1.
        clic(boton(">"));
        assertEquals(0, (int) enEdt(mes::getSelectedIndex));
        // January 1st stands in the first row
        int columna = enEdt(() -> {
            // Empty cells hold null, so the first non-null cell in row 0 is day 1.
            int c = 0;
            while (tabla.getValueAt(0, c) == null)
                c++;
            return c;
        });
        // Clicking a day closes the dialog and completes the future with that date.
        clicCelda(0, columna);
        Calendar fecha = respuesta(r);
        assertEquals(año + 1, fecha.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, fecha.get(Calendar.MONTH));
        assertEquals(1, fecha.get(Calendar.DAY_OF_MONTH));
    }

    //Apertura del diálogo y acciones de la persona

    /**
     * Calls the dialog method on the event thread, where it blocks in setVisible(true), and
     * waits until its window is showing and has the focus.
     */
    private <T> CompletableFuture<T> abrir(Object[] vista, Function<Dialogo_2, T> metodo) throws Exception {
        // The future receives either the method's result or its exception, so respuesta rethrows a
        // failure inside the dialog.
        CompletableFuture<T> respuesta = new CompletableFuture<>();
        // invokeLater is used because the dialog method blocks the event thread until the window
        // closes, while this thread must keep running to drive it.
        EventQueue.invokeLater(() -> {
            try {
                respuesta.complete(metodo.apply(new Dialogo_2(vista, null)));
            } catch (Throwable t) {
                respuesta.completeExceptionally(t);
            }
        });
        // Polls up to 100 times at 50 ms, about five seconds, for the focused window to be a
        // showing Dialogo_2.
        for (int i = 0; i < 100 && dialogo == null; i++) {
            robot.delay(50);
            dialogo = enEdt(() -> {
                Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
                return w instanceof Dialogo_2 && w.isShowing() ? (Dialogo_2) w : null;
            });
        }
        assertTrue("el diálogo no se abrió", dialogo != null);
        // Lets pending events finish before the test starts typing or clicking.
        robot.waitForIdle();
        return respuesta;
    }

    private <T> T respuesta(CompletableFuture<T> r) throws Exception {
        // Waits at most five seconds; get throws TimeoutException if the dialog never closed and
        // ExecutionException if the method threw.
        T valor = r.get(5, TimeUnit.SECONDS);
        // Cleared so the next abrir polls for the new window instead of reusing this one.
        dialogo = null;
        return valor;
    }

    private AbstractButton boton(String texto) throws Exception {
        // Only a showing button with exactly that text matches, so hidden components with the same
        // label are passed over.
        return enEdt(() -> buscar(AbstractButton.class, b -> texto.equals(b.getText()) && b.isShowing()));
    }

    /**
     * A missing component fails the test with its type named, instead of a later
     * NullPointerException.
     */
    private <C> C buscar(Class<C> tipo, Predicate<C> condicion) {
        C hallado = buscar(dialogo, tipo, condicion);
        if (hallado == null)
            throw new AssertionError("no hay " + tipo.getSimpleName() + " en el diálogo");
        return hallado;
    }

    /**
     * Depth-first search in component order: a matching component is returned before its own
     * children are searched, and the first match found wins.
     */
    private static <C> C buscar(Container padre, Class<C> tipo, Predicate<C> condicion) {
        for (Component c : padre.getComponents()) {
            if (tipo.isInstance(c) && condicion.test(tipo.cast(c)))
                return tipo.cast(c);
            if (c instanceof Container) {
                C hallado = buscar((Container) c, tipo, condicion);
                if (hallado != null)
                    return hallado;
            }
        }
        return null;
    }

    /**
     * Clicks go to the component as the events a press of the left button gives, because without
     * a window manager a dialog can report a wrong place on the screen for the robot to aim at.
     */
    private void clic(Component c) throws Exception {
        // The point is in the component's own coordinates, here its centre.
        clicEn(c, new Point(c.getWidth() / 2, c.getHeight() / 2));
    }

    private void clicCelda(int fila, int columna) throws Exception {
        JTable tabla = enEdt(() -> buscar(JTable.class, c -> true));
        Rectangle celda = enEdt(() -> tabla.getCellRect(fila, columna, false));
        // getCellRect gives the cell relative to the table, so its centre can be posted to the
        // table directly.
        clicEn(tabla, new Point((int) celda.getCenterX(), (int) celda.getCenterY()));
    }

    private void clicEn(Component c, Point p) throws Exception {
        // Press, release and click are posted in that order to the system queue with the same time
        // stamp and a click count of 1; only the press carries the button-down mask.
        EventQueue cola = Toolkit.getDefaultToolkit().getSystemEventQueue();
        long t = System.currentTimeMillis();
        cola.postEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        cola.postEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        cola.postEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        // Waits until the queue has dispatched the posted events before the test goes on.
        robot.waitForIdle();
    }

    private void escribir(String texto) {
        // Each character is sent as a single key with no modifier held, as the lower-case texts
        // used here need.
        for (char c : texto.toCharArray())
            teclas(KeyEvent.getExtendedKeyCodeForChar(c));
    }

    private void teclas(int... codigos) {
        for (int codigo : codigos) {
            robot.keyPress(codigo);
            robot.keyRelease(codigo);
            // Each key is handled by the dialog before the next one is pressed.
            robot.waitForIdle();
        }
    }

    /**
     * invokeAndWait blocks until the task has run on the event thread, and get returns its value
     * or rethrows its exception wrapped in ExecutionException; it cannot be called from the event
     * thread itself.
     */
    private static <T> T enEdt(Callable<T> accion) throws Exception {
        FutureTask<T> tarea = new FutureTask<>(accion);
        EventQueue.invokeAndWait(tarea);
        return tarea.get();
    }
}
