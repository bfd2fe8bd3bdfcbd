/*
 * Builds one modal dialog per call for the common prompts: message, confirmation, text and masked
 * input, list, option, checkbox, table, colour, font and month-calendar choice. Each public method
 * fills the shared panels with the widgets it needs, wires its listeners, then calls
 * setVisible(true), which blocks because the dialog is modal. After dispose runs, the method reads
 * its answer from shared fields such as Confirmacion, Campo, Pass, Box, Opciones, CheckBox, Tabla,
 * ColorC, Vista or Date. The accept button only records acceptance and disposes. Cancelling or
 * closing the window also runs Borrar, which resets those fields so the method returns its empty
 * or starting answer.
 */
package Dialogo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The widgets below are shared by every mode, and each public method rebuilds PDialogo's layout
 * for its own prompt.
 */
public class Dialogo_2 extends JDialog {
    
    /**
     * vista must hold, in order: the bevel base colour, the panel background, the component
     * background, the foreground colour, the font family name as a String and the font size as an
     * Integer. The array is kept, not copied, so Fuente's live preview writes straight into the
     * caller's array. The layout is built before Vista() styles it, and Configuracion then adds
     * the listeners every mode shares.
     */
    public Dialogo_2(Object[] vista, Frame ventana){
        // Passing true makes the dialog modal, which lets every public method block in
        // setVisible(true) and read its answer afterwards.
        super(ventana,true);
        this.Vista = vista;
        this.Ventana = ventana;
        // Borrar() puts these back into Vista, so they start as the caller's font and size.
        Fuente = vista[4];
        Tamaño = vista[5];
        Diseño();
        Vista();
        Configuracion();
    }
    
    /**
     * Puts the icon in a fixed 60-pixel column on the left. To its right, PDialogo sits above a
     * row holding BAdelante and BAtras, which an expandable gap pushes to the right edge.
     */
    private void Diseño(){
        GroupLayout Principal = new GroupLayout(getContentPane());
        getContentPane().setLayout(Principal);
        Principal.setHorizontalGroup(Principal.createSequentialGroup()
            .addComponent(Panel)
        );
        Principal.setVerticalGroup(Principal.createSequentialGroup()
            .addComponent(Panel)
        );
        //Diseño de panel
        GroupLayout Diseño = new GroupLayout(Panel);
        Panel.setLayout(Diseño);
        Diseño.setHorizontalGroup(Diseño.createSequentialGroup()
        	.addGap(5)
            .addComponent(Image,60,60,60)
            .addGap(5)
            .addGroup(Diseño.createParallelGroup()
                .addComponent(PDialogo)
                .addGroup(Diseño.createSequentialGroup()
                    .addGap(0,0,Short.MAX_VALUE)
                    .addComponent(BAdelante)
                    .addGap(5)
                    .addComponent(BAtras)
                )
            ).addGap(5)
        );
        // The icon may stretch vertically to match the height of PDialogo plus the button row.
        Diseño.setVerticalGroup(Diseño.createSequentialGroup()
            .addGap(5)
            .addGroup(Diseño.createParallelGroup()
                .addComponent(Image,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE)
                .addGroup(Diseño.createSequentialGroup()
                    .addComponent(PDialogo)
                    .addGap(5)
                    .addGroup(Diseño.createParallelGroup()
                        .addComponent(BAdelante)
                        .addComponent(BAtras)
                    )
                )
            ).addGap(5)
        );
    }
    
    /**
     * Applies the Vista array to the whole dialog. Fuente calls it again after each family or size
     * change so the preview updates, and follows it with pack to fit the new text size.
     */
    private void Vista(){
        //Calculo de colores
        Color CColor = (Color)Vista[0]; //Color base
        //Diseño de panel
        Panel.setBackground((Color)Vista[1]);
        // The raised bevel is shaded from Vista[0]: two brighter tones for the highlight and a
        // darker one for the shadow.
        Panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,CColor.brighter(),CColor.brighter().brighter(),CColor.darker(),CColor));
        //Paneles
        PDialogo.setBackground((Color)Vista[1]);
        PControl.setBackground((Color)Vista[1]);
        //Diseño de componentes
        for (Component c : Componentes){
            //Letra
            c.setFont(new Font((String)Vista[4],java.awt.Font.PLAIN,(Integer)Vista[5]));
            //Colores
            c.setBackground((Color)Vista[2]);
            c.setForeground((Color)Vista[3]);
        }
        //Propiedades de Box
        Box.setRenderer(new Box(Vista).Render());
        //Propiedades de Tabla
        Tabla.setGridColor((Color)Vista[3]);
    }
    
    /**
     * Sets up behaviour shared by every mode. The window listener makes closing the dialog count
     * as cancelling, because Borrar runs before DISPOSE_ON_CLOSE disposes the window.
     */
    private void Configuracion(){
        //Configuración de Inicio
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                Borrar();
            }
        });
        //Propiedades de Campo
        Campo.setHorizontalAlignment(JTextField.CENTER);
        // Selecting the whole text on focus lets a typed value replace the old one, such as the
        // font size or the year.
        Campo.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent e){
                Campo.selectAll();
            }
        });
        //Propiedades de Tabla
        Tabla.setShowGrid(true);
        //Propiedades de Mas y Menos
        BMenos.setBorder(null);
        BMas.setBorder(null);
    }
    
    /**
     * Shows Mensaje with the icon /Iconos/<Icono>.png and a single Aceptar button. It then sizes
     * the window from a rough word-wrap estimate and returns once the dialog is disposed.
     */
    public void Mensaje(String Icono, String Titulo, String Mensaje){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/"+Icono+".png")));
        //Título
        setTitle(Titulo);
        //Mensaje
        Texto.setText("<html>"+Mensaje+"</html>");  
        //Diseño de PDialogo
        PDialogo.setLayout(new GridLayout(1,1));
        PDialogo.add(Texto);
        //Diseño de Botones
        Dialogos();
        // Dialogos still wires BAtras, but hiding it leaves the message with one button.
        BAtras.setVisible(false);
        
        // Counts the spaces to size Textos, then stores in it each run of characters that is
        // followed by a space, one slot per space.
        char[] Palabras = Mensaje.toCharArray();
        Mensaje = "";
        int Nº = 0;
        for (char P : Palabras)
            if (P==' ')
                Nº++;
        int c=0;
        String [] Textos = new String[Nº];
        Nº=0;
        for (char P : Palabras){
            if (P==' '){
                Textos[Nº]=Mensaje;
                Mensaje="";
                Nº++;
            }else
                Mensaje+=P;
        }
        Mensaje="";
        // Simulates wrapping at 70 characters: l counts the lines and c ends as the largest word
        // or line length seen. A line is reset as soon as it passes 70, before c is compared, so
        // the line lengths c records are at most 70 unless a single word is longer.
        int l = 1;
        for (String T : Textos){
            Mensaje+=T+' ';
            if (Mensaje.length()>70){
                Mensaje="";
                l++;
            }
            if (T.length()>c)
                c=T.length();
            if (Mensaje.length()>c)
                c=Mensaje.length();
        }
        // With more than one line, the window is sized by hand at about half the font size per
        // character. For font size 15, c = 70 and l = 3, that gives 80+70*7 = 570 by 80+3*(15+7) =
        // 146 pixels. A single line just uses pack.
        if (l>1)
            setSize(80+c*((Integer)Vista[5]/2),80+l*((Integer)Vista[5]+((Integer)Vista[5]/2)));
        else
            pack();
        setLocationRelativeTo(Ventana);
        setVisible(true);
    }
    
    /**
     * Asks a yes/no question with custom button texts. It returns true only when Aceptar's
     * listener set Confirmacion. Cancelar or closing runs Borrar, which leaves it false.
     */
    public boolean Confirmacion(String Mensaje, String Aceptar, String Cancelar){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/AcceptCancel.png")));
        //Título
        setTitle("Confirmación");
        //Mensaje
        Texto.setText("<html>"+Mensaje+"</html>");
        //Diseño de textos
        BAdelante.setText(Aceptar);
        BAtras.setText(Cancelar);
        //Diseño de PDialogo
        PDialogo.setLayout(new GridLayout(1,1));
        PDialogo.add(Texto);
        //Diseño de botones
        Dialogos();
        pack();
        setLocationRelativeTo(Ventana);
        setVisible(true);
        return Confirmacion;
    }
    
    /**
     * Reads one line of text, and Enter in Campo or Aceptar disposes and returns it. Cancelar or
     * closing clears Campo through Borrar, so the result is then an empty string.
     */
    public String Captura(String Mensaje){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/"+Write+".png")));
        //Título
        setTitle("Captura de datos");
        //Mensaje
        Texto.setText("<html>"+Mensaje+"</html>");
        //Diseño de PDialogo
        PDialogo.setLayout(new GridLayout(2,1));
        PDialogo.add(Texto);
        PDialogo.add(Campo);
        Campo.addActionListener(e -> dispose());
        //Diseño de botones
        Dialogos();
        pack();
        setLocationRelativeTo(Ventana);
        setVisible(true);
        return Campo.getText();
    }
    
    /**
     * Reads a password without leaving it in the field. The key listener mirrors every typed
     * character into Pass, and the timer then overwrites the field with one ◉ per character. It
     * returns Pass, or an empty string after Cancelar or closing.
     */
    public String Contraseña(String Mensaje){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/"+Password+".png")));
        //Título
        setTitle("Captura segura");
        //Mensaje
        Texto.setText("<html>"+Mensaje+"</html>");
        //Diseño de PDialogo
        PDialogo.setLayout(new GridLayout(2,1));
        PDialogo.add(Texto);
        PDialogo.add(Campo);
            //Activación de Timer
        Contador = new Timer(250,e ->{
            int s = Campo.getSelectionStart();
            String P = "";
            for (int i=0; i<Campo.getText().length(); i++)
                P+="◉";
            Campo.setText(P);
            Campo.setCaretPosition(s);
            Contador.stop();
        });
        //Diseño de botones
        Campo.addActionListener(e -> dispose());
        // keyPressed captures the selection [I,F) before the key edits the field. keyTyped then
        // applies the same edit to Pass, so Pass and the field keep the same length.
        Campo.addKeyListener(new KeyAdapter(){
            int I,F;
            public void keyPressed(KeyEvent e){
                I = Campo.getSelectionStart();
                F = Campo.getSelectionEnd();
            }
            public void keyTyped(KeyEvent e){ 
                // I and F are the selection as keyPressed saw it, before Backspace moved the caret.
                char[] P = Pass.toCharArray();
                Pass = "";
                if (e.getKeyChar()=='\b'){
                    for (int i=0; i<P.length; i++){
                        if (I==F){
                            if (i<I-1 | i>F-1)
                                Pass+=P[i];
                        }else if (i<I | i>=F)
                            Pass+=P[i];
                    }
                }else if (e.getKeyChar()!='\n'){
                    for (int i=0; i<=P.length; i++){
                        if (i==I)
                            Pass+=e.getKeyChar();
                        if ((i<I | i>=F) & i<P.length)
                            Pass+=P[i];
                    }
                }
                // Until the timer fires, the field briefly shows the real character just typed.
                Contador.start();
            }
        });
        Dialogos();
        pack();
        setLocationRelativeTo(Ventana);
        setVisible(true);
        return Pass;
    }
    
    /**
     * Lets the user pick one entry of lista from a non-editable combo box and returns the item
     * selected when the dialog closes. Enter with the popup closed, or Aceptar, accepts. Cancelar
     * or closing clears the selection through Borrar first.
     */
    public Object Lista(String Mensaje, Object[] lista){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/"+List+".png")));
        //Título
        setTitle("Selección en listado");
        //Mensaje
        Texto.setText("<html>"+Mensaje+"</html>");
        //Diseño de PDialogo
        PDialogo.setLayout(new GridLayout(2,1));
        PDialogo.add(Texto);
        PDialogo.add(Box);
            //Diseño de Box
        Box.setModel(new DefaultComboBoxModel(lista));
        Box.setMaximumRowCount(10);
            //Eventos de teclado por Enter
        Box.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent e){
                // Enter is ignored while the popup is open, so there it only confirms the
                // highlighted entry.
                if (e.getKeyCode()==KeyEvent.VK_ENTER & !Box.isPopupVisible())
                    dispose();
            }
        });
        //Diseño de botones
        Dialogos();
        pack();
        setLocationRelativeTo(Ventana);
        setVisible(true);
        return Box.getSelectedItem();
    }
    
    /**
     * Works like Lista but with an editable box whose editor is built by Prediccion. The typed or
     * chosen item then goes through the private Lista, which filters it according to combinado.
     */
    public Object Lista(String Mensaje, Object[] lista, boolean combinado){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/"+List+".png")));
        //Título
        setTitle("Selección en listado");
        //Mensaje
        Texto.setText("<html>"+Mensaje+"</html>");
        //Diseño de PDialogo
        PDialogo.setLayout(new GridLayout(2,1));
        PDialogo.add(Texto);
        PDialogo.add(Box);
            //Diseño de Box
        Box.setModel(new DefaultComboBoxModel(lista));
        Box.setEditor(new Box(Vista).Prediccion(Box,this));
        Box.setMaximumRowCount(10);
        Box.setEditable(true);
            //Eventos de teclado por Enter
        Box.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent e){
                if (e.getKeyCode()==KeyEvent.VK_ENTER & !Box.isPopupVisible())
                    dispose();
            }
        });
        //Diseño de botones
        Dialogos();
        pack();
        setLocationRelativeTo(Ventana);
        setVisible(true);
        // With lista {"A","B"} and "C" typed, the result is "C" when combinado is true and null
        // when it is false.
        return Lista(Box.getSelectedItem(), lista, combinado);
    }
    
    /**
     * Shows one toggle button per option and closes as soon as one is clicked, with Aceptar
     * hidden. The answer is the action command, that is the option text, of the group's selected
     * button.
     */
    public String Opcion(String Mensaje, String[] opciones){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/"+Select+".png")));
        setTitle("Selección de opción");
        //Diseño de Panel Opciones
        JPanel Panel = new JPanel();
        Panel.setBackground((Color)Vista[1]);
        //Diseño de PDialogo
        PDialogo.setLayout(new BorderLayout(5,5));
        PDialogo.add(Texto,BorderLayout.NORTH);
        PDialogo.add(Panel,BorderLayout.CENTER);
        //Mensaje
        Texto.setText("<html>"+Mensaje+"</html>");
        //Calculo del Layout de Panel
        for (int i=5; i>0; i--){
            // Picks the largest column count from 5 down to 2 that divides the option count: 6
            // options give 2 rows of 3, and 10 give 2 of 5. With no such divisor, as for 7, the
            // first multiple of 5 above the count sets the rows, so 7 gives 2 rows of 5. If no
            // multiple up to 25 exceeds the count, the panel keeps its default layout.
            if (i<=1 || opciones.length%i==0){
                if (i>1)
                    Panel.setLayout(new GridLayout(opciones.length/i,i));
                else{
                    for (int j=5; j<30; j+=5)
                        if (j>opciones.length){
                            Panel.setLayout(new GridLayout(j/5,5));
                            break;
                        }
                }
                break;
            }
        }
        //Diseño de Opciones
        BAdelante.setVisible(false);
        for (String op: opciones){
            JToggleButton B = new JToggleButton(op);
            //Acción de Botones
            B.addActionListener(e -> dispose());
            B.setActionCommand(op);
            //Diseño de Botones
            B.setFont(new Font((String)Vista[4],java.awt.Font.PLAIN,(Integer)Vista[5]));
            B.setBackground((Color)Vista[2]);
            B.setForeground((Color)Vista[3]);
            Panel.add(B);
            Opciones.add(B);
        }
        Dialogos();
        pack();
        BAtras.grabFocus();
        setLocationRelativeTo(Ventana);
        setVisible(true);
        // After Cancelar or closing, Borrar has made BAdelante's model the group selection, so the
        // value comes from that model instead of from an option.
        return Opciones.getSelection().getActionCommand();
    }
    
    /**
     * Shows one checkbox per entry of Data, laid out by the same grid rule as Opcion. It returns
     * the texts of the checked boxes in Data's order. Cancelar or closing unchecks them all
     * through Borrar, which gives an empty array.
     */
    public String[] Seleccion(String Mensaje, String[] Data){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/"+Check+".png")));
        setTitle("Selección de datos");
        //Diseño de Panel CheckBox
        JPanel CPanel = new JPanel();
        CPanel.setBackground((Color)Vista[1]);
        //Diseño de PDialogo
        PDialogo.setLayout(new BorderLayout(5,5));
        PDialogo.add(Texto,BorderLayout.NORTH);
        PDialogo.add(CPanel,BorderLayout.CENTER);
        //Mensaje
        Texto.setText("<html>"+Mensaje+"</html>");
        //Calculo del Layout de CPanel
        for (int i=5; i>0; i--){
            if (i<=1 || Data.length%i==0){
                if (i>1)
                    CPanel.setLayout(new GridLayout(Data.length/i,i));
                else{
                    for (int j=5; j<30; j+=5)
                        if (j>Data.length){
                            CPanel.setLayout(new GridLayout(j/5,5));
                            break;
                        }
                }
                break;
            }
        }
        //Diseño de CHeckBox
        CheckBox = new JCheckBox[Data.length];
        for (int i=0; i<Data.length; i++){
            CheckBox[i] = new JCheckBox(Data[i]);
            //Diseño de botones
            CheckBox[i].setFont(new Font((String)Vista[4],java.awt.Font.PLAIN,(Integer)Vista[5]));
            CheckBox[i].setBackground((Color)Vista[2]);
            CheckBox[i].setForeground((Color)Vista[3]);
            CPanel.add(CheckBox[i]);
        }
        //Definición de tamaño
        Dialogos();
        pack();
        BAdelante.grabFocus();
        setLocationRelativeTo(Ventana);
        setVisible(true);
        return Check();
    }
    
    /**
     * Shows Datos in a read-only table under the given column names. It returns the selected row's
     * values, one per column, or an empty array when no row is selected. The empty array is also
     * the result after Cancelar or closing, because Borrar clears the selection.
     */
    public Object [] Tabla(String Mensaje, String[] Columnas, Object[][] Datos){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/"+Table+".png")));
        setTitle("Selección en tabla");
        //Mensaje
        Texto.setText("<html>"+Mensaje+"</html>");
        //Cración de tabla
        DefaultTableModel Tab = new DefaultTableModel(Columnas,Datos.length);
        //Diseño de Headers
        Tabla.getTableHeader().setDefaultRenderer (new DefaultTableCellRenderer (){
            // Each header cell uses the component colours, the Vista font and a raised bevel
            // shaded from the foreground colour.
            public Component getTableCellRendererComponent (JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column){
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                Color Borde = (Color)Vista[3];
                setBackground((Color)Vista[2]);
                setForeground((Color)Vista[3]);
                setFont(new Font((String)Vista[4],java.awt.Font.PLAIN,(Integer)Vista[5]));
                setHorizontalAlignment(JLabel.CENTER);
                setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Borde.brighter(),Borde.brighter().brighter(),Borde.darker(),Borde));
                return this;
            }
        });
        //Diseño de Celdas
        Tabla.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
            // Selected cells swap the background and foreground colours so the chosen row stands
            // out.
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                setFont(new Font((String)Vista[4],java.awt.Font.PLAIN,(Integer)Vista[5]));
                setHorizontalAlignment(JLabel.CENTER);
                if (isSelected){
                    setBackground((Color)Vista[3]);
                    setForeground((Color)Vista[2]);
                }else{
                    setBackground((Color)Vista[2]);
                    setForeground((Color)Vista[3]);
                }
                return this;
            }
        });
        //Adhesión de tabla
        Tabla.setModel(Tab);
        // Row height equals the font size in pixels. The fill loop takes the column count from
        // Datos[0] and uses that width for every row.
        Tabla.setRowHeight((Integer)Vista[5]);
        //Adhesión de datos a tabla
        for (int i=0; i<Datos.length; i++)
            for (int k=0; k<Datos[0].length; k++)
                Tabla.setValueAt(Datos[i][k],i,k);
        //Diseño de PDialogo
        int Alto = (Integer)Vista[5]*(Datos.length+1)+((Integer)Vista[5]*2/10+10);
        GroupLayout Diseño = new GroupLayout(PDialogo);
        PDialogo.setLayout(Diseño);
        Diseño.setHorizontalGroup(Diseño.createSequentialGroup()
            .addGap(5)
            .addGroup(Diseño.createParallelGroup()
                .addComponent(Texto)
                .addComponent(Scroll)
            ).addGap(5)
        );
        Diseño.setVerticalGroup(Diseño.createSequentialGroup()
            .addGap(5)
            .addComponent(Texto)
            .addComponent(Scroll,Alto,Alto,Alto)
            .addGap(5)
        );
        //Creación de Botones
        Dialogos();
        pack();
        setLocationRelativeTo(Ventana);
        BAdelante.grabFocus();
        setVisible(true);
        return Tabla();
    }
    
    /**
     * Shows the colour chooser starting at Default and returns the chosen colour. ColorI keeps
     * Default so Borrar can restore it, which makes Default the result after Cancelar or closing.
     */
    public Color Color(Color Default){
        //Título
        setTitle("Selección de color");
        //color inicial
        ColorI = Default;
        ColorC.setColor(Default);
        //Eliminación de Icono
        Image.setVisible(false);
        //Diseño de PDialogo
        GroupLayout Diseño = new GroupLayout(PDialogo);
        PDialogo.setLayout(Diseño);
        Diseño.setHorizontalGroup(Diseño.createParallelGroup()
            .addComponent(ColorC,0,0,Short.MAX_VALUE)
        );
        Diseño.setVerticalGroup(Diseño.createSequentialGroup()
            .addComponent(ColorC,0,0,Short.MAX_VALUE)
        );
        //Diseño de ColorChoser
        ColorC.getPreviewPanel().setBackground((Color)Vista[1]);
        // Gives the panel colour to each chooser panel, to its parent and to any direct child
        // whose class is exactly JPanel; subclasses of JPanel are left as they are.
        Arrays.stream(ColorC.getChooserPanels()).forEach(Panel -> {
            Panel.getParent().setBackground((Color)Vista[1]);     //Parent Panel
            Panel.setBackground((Color)Vista[1]);
            Arrays.stream(Panel.getComponents()).forEach(Component -> {
                if (Component.getClass().equals(JPanel.class))
                    Component.setBackground((Color)Vista[1]);
            });
        });
        //Diseño de botones
        Dialogos();
        setSize(665,425);
        setLocationRelativeTo(Ventana);
        setVisible(true);
        return ColorC.getColor();
    }
    
    /**
     * Lets the user pick a font family and size with a live preview: every change is written into
     * Vista[4] or Vista[5], and the dialog is restyled and repacked. Because Vista is the caller's
     * array, the choice is already there when the method returns the pair. After Cancelar or
     * closing, Borrar writes back the values saved in Fuente and Tamaño.
     */
    public Object[] Fuente(){
        //Icono
        Image.setIcon(new ImageIcon(getClass().getResource("/Iconos/"+Font+".png")));
        //Título
        setTitle("Selección de fuente");
        //Métodos iniciales
        Fuente = Vista[4];
        Tamaño = Vista[5];
        Texto.setText("<html>Seleccione el tipo y tamaño de fuente</html>");
        //Diseño de PDialogo
        GroupLayout Diseño = new GroupLayout(PDialogo);
        PDialogo.setLayout(Diseño);
        Diseño.setHorizontalGroup(Diseño.createParallelGroup()
           .addComponent(Texto)
           .addGroup(Diseño.createSequentialGroup()
              .addComponent(Box)
              .addComponent(Campo,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
              .addComponent(PControl,25,25,25)
           )
        );
        Diseño.setVerticalGroup(Diseño.createSequentialGroup()
           .addComponent(Texto)
           .addGroup(Diseño.createParallelGroup()
              .addComponent(Box)
              .addComponent(Campo)
              .addComponent(PControl)
           )
        );
        // The + and - buttons are stacked in the 25-pixel PControl column beside the size field.
        PControl.setLayout(new GridLayout(2,1));
        PControl.add(BMas);
        PControl.add(BMenos);
        //Creación de Box de fuentes
        GraphicsEnvironment F = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // The box lists the font families installed on the local system and starts on the current
        // font.
        Box.setModel(new DefaultComboBoxModel(F.getAvailableFontFamilyNames()));
        Box.setSelectedItem(Fuente);
        Campo.setText(Tamaño+"");
        
        //-------------------------------------
        //Acción de cambios de fuente
        Box.addActionListener(e -> {
            // Changing the family previews it at once, and pack refits the window to the new text.
            Vista[4] = Box.getSelectedItem();
            Vista();
            pack();
        });
        //Uso del teclado
        Box.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent e){
                // Enter with the popup closed moves on to the size field instead of closing the
                // dialog.
                if (e.getKeyCode()==KeyEvent.VK_ENTER & !Box.isPopupVisible())
                    Campo.grabFocus();
            }
        });
        
        //--------------------------------------
        //Diseño de Campo
        Campo.addActionListener(e -> dispose());
        Campo.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e){
                // Leaving the field empty or below 10 puts back the size currently held in
                // Vista[5].
                if (Campo.getText().equals("") || Integer.parseInt(Campo.getText())<10)
                    Campo.setText(Vista[5]+"");
            }
        });
        Campo.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
                // No more than two digits can be typed unless a selection is being replaced, and
                // non-digit characters are dropped.
                if (Campo.getSelectedText()==null & Campo.getText().length()==2 & e.getKeyChar()!='\b')
                    e.consume();
                if (!((e.getKeyChar() >= '0') & (e.getKeyChar() <= '9')))
                    e.consume();
            }
            public void keyReleased(KeyEvent e){
                if (!Campo.getText().equals("")){
                    int t = Integer.parseInt(Campo.getText());
                    // A value below 10, such as the 1 typed on the way to 12, is not applied, so
                    // the preview never drops under 10 while typing.
                    if (t >= 10){
                        Vista[5] = t;
                        Vista();
                        pack();
                    }
                }
            }
        });
        
        //---------------------------------------
        //Diseño de Mas y Menos
        BMas.addActionListener(e -> {
            // + adds one to the value in the field, with no upper bound.
            int t = Integer.parseInt(Campo.getText());
            Vista[5] = t+1;
            Campo.setText(Vista[5]+"");
            Vista();
            pack();
        });
        BMenos.addActionListener(e -> {
            int t = Integer.parseInt(Campo.getText());
            // - only lowers sizes above 10, so it stops at 10.
            if (t>10){
                Vista[5] = t-1;
                Campo.setText(Vista[5]+"");
                Vista();
                pack();
            }
        });
        
        //------------------------------------
        //Diseño de botones
        Dialogos();
        pack();
        setLocationRelativeTo(Ventana);
        setVisible(true);
        return new Object[]{Vista[4],Vista[5]};
    }
    
    /**
     * Shows a month grid and returns the day clicked as a Calendar. The arrow buttons page through
     * months, the box picks a month, and the year field with + and - picks a year. Dialogos is not
     * called, so there is no accept or cancel. Closing the window runs Borrar, which resets Date
     * to the current moment, and that moment is then returned.
     */
    public Calendar Calendario(Component Comp){
        // Calendar widgets get a fixed Times New Roman 13 instead of the Vista font, and take only
        // their colours from Vista.
        setTitle("Calendario");
        //Diseño de componentes
        for (Component c : Calendario){
            //Letra
            c.setFont(new Font("Times New Roman",java.awt.Font.PLAIN,13));
            //Colores
            c.setBackground((Color)Vista[2]);
            c.setForeground((Color)Vista[3]);
        }
        //Diseño de botones
        BAdelante.setBorder(null);
        BAtras.setBorder(null);
        BAdelante.setText(">");
        BAtras.setText("<");
        //Diseño de Box
        Box.setModel(new DefaultComboBoxModel(new String[]{"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"}));
        Box.setMaximumRowCount(12);
        //Diseño de JTable
        Tabla.setModel(new DefaultTableModel(new String[]{"Dom","Lun","Mar","Mie","Jue","Vie","Sáb"},6));
        Tabla.setRowHeight(15);
        Tabla.setRowSelectionAllowed(false);
        //Diseño de Celdas
        Tabla.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                setFont(new Font("Times New Roman",java.awt.Font.PLAIN,13));
                setHorizontalAlignment(JLabel.CENTER);
                //Celda actual
                Calendar C = Calendar.getInstance();
                // Empty cells get the plain background. The cell whose Integer equals today's day
                // is inverted only when Date's month and year are the current ones.
                if (value==null)
                    setBackground((Color)Vista[2]);
                else if (value.equals(C.get(Calendar.DAY_OF_MONTH)) & Date.get(Calendar.MONTH)==C.get(Calendar.MONTH) & Date.get(Calendar.YEAR)==C.get(Calendar.YEAR)){
                    setBackground((Color)Vista[3]);
                    setForeground((Color)Vista[2]);
                }else{
                    setBackground((Color)Vista[2]);
                    setForeground((Color)Vista[3]);
                }
                return this;
            }
        });
        //Diseño de acción de botones
        BAdelante.addActionListener(e -> Mes(1));
        BAtras.addActionListener(e -> Mes(-1));
        //Diseño de acción por cambio en el Box
        Box.addItemListener(e -> Calendario(Box.getSelectedIndex(),Date.get(Calendar.YEAR)));
        //Acción por llenado de Campo
        Campo.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
                // Years are limited to four typed digits, and non-digit characters are dropped.
                if (Campo.getSelectedText()==null & Campo.getText().length()==4 & e.getKeyChar()!='\b')
                    e.consume();
                if (!((e.getKeyChar() >= '0') & (e.getKeyChar() <= '9')))
                    e.consume();
            }
        });
        Campo.addActionListener(e -> {
            // An empty year is put back to the year shown.
            if (Campo.getText().equals(""))
                Campo.setText(""+Date.get(Calendar.YEAR));
            Calendario(Date.get(Calendar.MONTH),Integer.parseInt(Campo.getText()));
        });
        Campo.addFocusListener(new FocusAdapter(){
            // Losing focus applies the year the same way Enter does.
            public void focusLost(FocusEvent e){
                if (Campo.getText().equals(""))
                    Campo.setText(""+Date.get(Calendar.YEAR));
                Calendario(Date.get(Calendar.MONTH),Integer.parseInt(Campo.getText()));
            }
        });
        //Diseño de Mas y Menos
        BMas.addActionListener(e -> {
            // + and - move Date's year by one, show it in the field and redraw the same month.
            int A = Date.get(Calendar.YEAR)+1;
            Campo.setText(A+"");
            Calendario(Date.get(Calendar.MONTH),A);
        });
        BMenos.addActionListener(e -> {
            int A = Date.get(Calendar.YEAR)-1;
            Campo.setText(A+"");
            Calendario(Date.get(Calendar.MONTH),A);
        });
        //Diseño de selección en mes
        Tabla.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                // Clicks on empty cells are ignored, and a numbered cell ends the dialog through
                // Seleccion.
                if (Tabla.getValueAt(Tabla.getSelectedRow(),Tabla.getSelectedColumn())!=null)
                    Seleccion();
            }
        });
        //Acción inicial
        Campo.setText(""+Date.get(Calendar.YEAR));
        // Selecting the month fires the box's item listener, which draws the grid for that month
        // in Date's year.
        Box.setSelectedIndex(Date.get(Calendar.MONTH));
        // In January setSelectedIndex fires no item event, so the grid is filled here directly.
        Calendario(Date.get(Calendar.MONTH),Date.get(Calendar.YEAR));
        //Diseño de Panel
        GroupLayout Diseño = new GroupLayout(Panel);
        // A new GroupLayout replaces Panel's layout. It stacks the navigation row, the weekday
        // labels and the table at fixed sizes: seven 30-pixel columns make 210, and six rows of
        // height 15 make 90.
        Panel.setLayout(Diseño);
        Diseño.setHorizontalGroup(Diseño.createSequentialGroup()
            .addGap(5)
            .addGroup(Diseño.createParallelGroup()
                .addGroup(Diseño.createSequentialGroup()
                    .addComponent(BAtras,25,25,25)
                    .addComponent(Box)
                    .addComponent(Campo,45,45,45)
                    .addComponent(PControl,15,15,15)
                    .addComponent(BAdelante,25,25,25)
                )
                .addGroup(Diseño.createSequentialGroup()
                    .addComponent(TDom,30,30,30)
                    .addComponent(TLun,30,30,30)
                    .addComponent(TMar,30,30,30)
                    .addComponent(TMie,30,30,30)
                    .addComponent(TJue,30,30,30)
                    .addComponent(TVie,30,30,30)
                    .addComponent(TSab,30,30,30)
                )
                .addComponent(Tabla,210,210,210)
            )
            .addGap(5)
        );
        Diseño.setVerticalGroup(Diseño.createSequentialGroup()
            .addGap(5)
            .addGroup(Diseño.createParallelGroup()
                .addComponent(BAtras,25,25,25)
                .addComponent(Box,25,25,25)
                .addComponent(Campo,25,25,25)
                .addComponent(PControl,25,25,25)
                .addComponent(BAdelante,25,25,25)
            )
            .addGroup(Diseño.createParallelGroup()
                .addComponent(TDom,20,20,20)
                .addComponent(TLun,20,20,20)
                .addComponent(TMar,20,20,20)
                .addComponent(TMie,20,20,20)
                .addComponent(TJue,20,20,20)
                .addComponent(TVie,20,20,20)
                .addComponent(TSab,20,20,20)
            )
            .addComponent(Tabla,90,90,90)
            .addGap(5)
        );
        PControl.setLayout(new GridLayout(2,1));
        PControl.add(BMas);
        PControl.add(BMenos);
        
        pack();
        // The calendar is placed next to Comp rather than the owner window.
        setLocationRelativeTo(Comp);
        Box.grabFocus();
        setVisible(true);
        // Date holds the day chosen in Seleccion, or the current moment after closing.
        return Date;
    }
    
    //Métodos de asignación de recursos
    private void Borrar(){
        Pass = "";
        Campo.setText("");
        Confirmacion = false;
        Box.setSelectedItem(null);
        // Moves the group's selection off any option and onto BAdelante's model, which belongs to
        // no option button.
        Opciones.setSelected(BAdelante.getModel(),true);
        // CheckBox starts as an empty array, so this loop does nothing unless Seleccion has filled
        // it.
        for(JCheckBox C : CheckBox)
            C.setSelected(false);
        ColorC.setColor(ColorI);
        Vista[4] = Fuente;
        Vista[5] = Tamaño;
        // Overwritten after the box reset above, so any redraw that reset triggers does not decide
        // the returned date.
        Date = Calendar.getInstance();
        Tabla.clearSelection();
        Image.grabFocus();
    }
    
    /**
     * Wires the two bottom buttons. Aceptar marks Confirmacion and disposes, keeping whatever
     * answer the fields hold, while Cancelar runs Borrar before disposing. Each call adds new
     * listeners and does not replace earlier ones.
     */
    private void Dialogos(){
        BAdelante.addActionListener(e -> {
            Confirmacion = true;
            dispose();
        });
        BAtras.addActionListener(e -> {
            Borrar();
            dispose();
        });
    }
    
    /**
     * With combinado true the item is returned as it is. Otherwise it must equal an entry of
     * lista, or the result is null, which is also the result for a null item.
     */
    private Object Lista(Object Item, Object[] lista, boolean combinado){
        if (!combinado){
            for (Object L : lista)
                if (L.equals(Item))
                    return Item;
            Item = null;
        }
        return Item;
    }
    
    /**
     * Collects the checked boxes' texts in CheckBox order. Here List is the imported java.awt.List
     * type, because the String field of that name is only picked where an expression is expected.
     */
    private String[] Check(){
        List Resultado = new List();
        for (JCheckBox C : CheckBox)
            if (C.isSelected())
                Resultado.add(C.getText());
        return Resultado.getItems();
    }
    
    /**
     * Reads every column of the first selected row, or returns a zero-length array when no row is
     * selected.
     */
    private Object[] Tabla(){
        Object[] Rec = new Object[]{};
        if (Tabla.getSelectedRow()!=-1){
            Rec = new Object[Tabla.getColumnCount()];
            for (int i=0; i<Rec.length; i++)
                Rec[i] = Tabla.getValueAt(Tabla.getSelectedRow(), i);
        }
        return Rec;
    }
    
    /**
     * Fills the 6-by-7 grid for the 0-based month Mes of year Año. Date moves to day 1 so
     * DAY_OF_WEEK gives the starting column, with Sunday = 1 mapping to column 0. The days up to
     * the month's length are then written in order, and every other cell is cleared. For a month
     * that starts on Wednesday, DAY_OF_WEEK is 4, so columns 0 to 2 of row 0 stay empty and day 1
     * lands in column 3.
     */
    private void Calendario(int Mes, int Año){
        // Date keeps day 1 of the shown month, and the renderer and the listeners read its month
        // and year from it.
        Date.set(Año,Mes,1);
        int Day = 1;
        for (int i=0; i<6; i++)
            for (int k=0; k<7; k++){
                if ((i>0 | k>=Date.get(Calendar.DAY_OF_WEEK)-1) & Day<=Date.getActualMaximum(Calendar.DAY_OF_MONTH)){
                    Tabla.setValueAt(Day,i,k);
                    Day++;
                }else
                    Tabla.setValueAt(null,i,k);
            }
    }
    
    /**
     * Steps Date by M months, and Calendar.add carries into the year, so going back from January
     * gives December of the previous year. The box and year field are updated to match, and
     * setSelectedIndex may already redraw the grid through the item listener before the explicit
     * redraw.
     */
    private void Mes(int M){
        Date.add(Calendar.MONTH,M);
        Box.setSelectedIndex(Date.get(Calendar.MONTH));
        Campo.setText(""+Date.get(Calendar.YEAR));
        Calendario(Date.get(Calendar.MONTH),Date.get(Calendar.YEAR));
    }
    
    private void Seleccion(){
        // Builds the result from the year field, the month box and the clicked day number. An
        // empty year field gives the year shown, as the click may come before the field's focusLost.
        if (Campo.getText().equals(""))
            Campo.setText(""+Date.get(Calendar.YEAR));
        // The box index is the 0-based month that Calendar expects and the cell holds the day
        // number, so Date becomes that day. The time of day stays as Date already had it.
        Date.set(Integer.parseInt(Campo.getText()),Box.getSelectedIndex(),(int)Tabla.getValueAt(Tabla.getSelectedRow(),Tabla.getSelectedColumn()));
        dispose();
    }
    
    //Creadores y objetos
        //Tipo de Mensajes
    public static final String Accept = "Accept";
    public static final String Info = "Info";
    public static final String Error = "Error";
    public static final String Denied = "Denied";
    public static final String AcceptCancel = "AcceptCancel";
    public static final String Messaje = "Messaje";
        //Tipo de Selección
    public static final String Imagen = "Imagen";
    /**
     * List, Table, Select, Check and Font name the icons of Lista, Tabla, Opcion, Seleccion and
     * Fuente. As fields, List and Font obscure the imported java.awt types wherever an expression
     * is expected, which is why font styles are written as java.awt.Font.PLAIN.
     */
    public static final String List = "List";
    public static final String Table = "Table";
    public static final String Select = "Select";
    public static final String Check = "Check";
    public static final String Map = "Map";
    public static final String Font = "Font";
    public static final String Dir = "Dir";
        //Tipo de Captura
    public static final String Password = "Password";   
    public static final String Write = "Write";
        //Tipo de proceso
    public static final String DB = "DB";
    public static final String PDF = "PDF";
    public static final String MySQL = "MySQL";
    public static final String eMail = "eMail";
        //Tipo de archivo
    public static final String File = "File";
    public static final String ExFile = "ExFile";
    public static final String Lock = "Lock";
    public static final String Restricted = "Restricted";
        //Tipo de botones
    public static final String OK = "OK";
    public static final String Cancel = "Cancel";
    public static final String Print = "Print";
        //Declaración
    private final Object[] Vista;
    private final Frame Ventana;
    /**
     * Plain text of the password, built keystroke by keystroke, while the field shows only ◉.
     */
    private String Pass = "";
    /**
     * The colour Color started from, restored by Borrar on cancel.
     */
    private Color ColorI;
    /**
     * These defaults are overwritten in the constructor and again at the start of Fuente, and
     * Borrar restores them into Vista.
     */
    private Object Fuente = "Times New Roman";
    private Object Tamaño = 15;
        //Variables de creación
    private boolean Confirmacion = false;
    
    //Conjunto de componentes
    private final JPanel Panel = new JPanel();
    private final JPanel PDialogo = new JPanel();
    private final JPanel PControl = new JPanel();
    /**
     * Shows the mode's icon and takes focus in Borrar; Color hides it.
     */
    private final JLabel Image = new JLabel("",JLabel.CENTER);
    private final JLabel Texto = new JLabel("",JLabel.CENTER);
        //Días de calendario
    private final JLabel TLun = new JLabel("Lun",JLabel.CENTER);
    private final JLabel TMar = new JLabel("Mar",JLabel.CENTER);
    private final JLabel TMie = new JLabel("Mie",JLabel.CENTER);
    private final JLabel TJue = new JLabel("Jue",JLabel.CENTER);
    private final JLabel TVie = new JLabel("Vie",JLabel.CENTER);
    private final JLabel TSab = new JLabel("Sab",JLabel.CENTER);
    private final JLabel TDom = new JLabel("Dom",JLabel.CENTER);
        //Campo de texto
    private final JTextField Campo = new JTextField();
        //Box de opciones
    private final JComboBox Box = new JComboBox();
        //Tabla de datos
    private final JTable Tabla = new JTable(){
        public boolean isCellEditable(int rowIndex, int colIndex) {
            return false; //No permite edición de tablas
        }
    };
        //Color Choser
    private final JColorChooser ColorC = new JColorChooser();
        //Opciones
    private final ButtonGroup Opciones = new ButtonGroup();
        //Botones para aumentar y disminuir desición
    private final JButton BMas = new JButton("+");
    private final JButton BMenos = new JButton("-");
        //Botones
    private final JButton BAdelante = new JButton("Aceptar");
    private final JButton BAtras = new JButton("Cancelar");    
        //Scroll para tabla
    private final JScrollPane Scroll = new JScrollPane(Tabla);
    
    //Conjuntos de componentes
        //Selección de componentes
    private final Component[] Componentes = new Component[]{
        Texto,
        Campo,
        Box,
        ColorC,
        BMas,
        BMenos,
        BAdelante,
        BAtras
    };
    /**
     * Widgets that Calendario restyles with its fixed font. It overlaps Componentes, so for those
     * widgets it replaces the Vista font set earlier.
     */
    private final Component[] Calendario = new Component[]{
        //Días de calendario
        TLun,
        TMar,
        TMie,
        TJue,
        TVie,
        TSab,
        TDom,
        //Componentes
        Campo,
        Box,
        BMas,
        BMenos,
        BAdelante,
        BAtras
    };
        //CheckBox
    private JCheckBox[] CheckBox = new JCheckBox[0];
        //Timer
    private Timer Contador;
        //Calendar
    private Calendar Date = Calendar.getInstance();
}
