/*
 * Supplies a centered, colored text editor and a list renderer for a combo box, styled from the
 * Vista array, where indices 2 and 3 are colors and 4 and 5 are the font name and size. Prediccion
 * copies the box's items and adds key handling that filters the list by the typed prefix, restores
 * it on Backspace, and disposes the given dialog on Enter when the popup is closed. Call
 * Prediccion after the items are loaded, since items added later are not in the copy.
 */
package Dialogo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class Box implements ComboBoxEditor {

    private final Object[] Vista;
    private final JTextField Campo = new JTextField();
    private boolean Popup = false;

    public Box(Object[] vista) {
        this.Vista = vista;
        Inicio();
    }

    private void Inicio() {
        Campo.setBackground((Color) Vista[2]);
        Campo.setForeground((Color) Vista[3]);
        Campo.setHorizontalAlignment(SwingConstants.CENTER);
        Campo.setFont(new Font((String) Vista[4], Font.PLAIN, (int) Vista[5]));

        Campo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // Selecting on focus lets the first keystroke replace the current text.
                selectAll();
            }
        });
    }

    @Override
    public Component getEditorComponent() {
        return Campo;
    }

    @Override
    public void setItem(Object object) {
        // Items must be Strings or null; any other type throws ClassCastException here.
        Campo.setText((String) object);
    }

    @Override
    public Object getItem() {
        return Campo.getText();
    }

    @Override
    public void selectAll() {
        Campo.selectAll();
    }

    @Override
    public void addActionListener(ActionListener l) {
        Campo.addActionListener(l);
    }

    @Override
    public void removeActionListener(ActionListener l) {
        Campo.removeActionListener(l);
    }

    public DefaultListCellRenderer Render() {
        return new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setHorizontalAlignment(SwingConstants.CENTER);
                if (isSelected) {
                    // Selected cells swap the editor's two colors, so the highlight is the inverse
                    // of normal rows.
                    setBackground((Color) Vista[3]);
                    setForeground((Color) Vista[2]);
                } else {
                    setBackground((Color) Vista[2]);
                    setForeground((Color) Vista[3]);
                }
                return this;
            }
        };
    }

    public ComboBoxEditor Prediccion(final JComboBox box, final JDialog dialogo) {

        // Copy of the items at call time, which Backspace uses to rebuild the model.
        final String[] items = new String[box.getItemCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) box.getItemAt(i);
        }

        Campo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Arrow keys move through the list without filtering it
                Popup = ((e.getKeyCode() == KeyEvent.VK_UP)
                        | (e.getKeyCode() == KeyEvent.VK_DOWN)) == false;
                // Enter closes the dialog only when no list is open; with the popup open, Enter
                // reaches keyReleased, which hides it instead.
                if ((e.getKeyCode() == KeyEvent.VK_ENTER) & (box.isPopupVisible() == false)) {
                    dialogo.dispose();
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                if (Popup) {
                    String escrito = Campo.getText();
                    // Filtering only removes entries, so Backspace first restores the full list
                    // from the copy; the text is reset because replacing the model can change the
                    // editor's text.
                    if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
                        box.setModel(new DefaultComboBoxModel<String>(items));
                        box.setMaximumRowCount(10);
                        Campo.setText(escrito);
                    }
                    for (String item : items) {
                        if (item != null) {
                            // Case-insensitive prefix match: typing "ro" over Rojo, Rosa and Azul
                            // removes Azul and leaves two visible rows.
                            if (!item.toLowerCase().startsWith(escrito.toLowerCase())) {
                                box.removeItem(item);
                                box.setMaximumRowCount(box.getItemCount());
                                Campo.setText(escrito);
                            }
                        }
                    }
                    // Keeps the filtered list open while typing; Enter hides it.
                    box.setPopupVisible(e.getKeyChar() != KeyEvent.VK_ENTER);
                }
            }
        });

        return this;
    }

}
