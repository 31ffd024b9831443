/*
 * Provides an internal frame where a user types SQL into a syntax-highlighting editor, runs it on
 * the JDBC connection passed at construction, and sees any query rows in a table below. Execute
 * hands the editor text to executeStatement. Text starting with BEGIN or DECLARE goes through a
 * CallableStatement and all other text through a plain Statement, and the result table is replaced
 * on every run. Find and Find Next share searchText and the case checkbox, and Save SQL and Get
 * SQL share one static starting directory and an extension filter. A main method opens an Oracle
 * thin connection and shows the frame on a desktop of its own.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.KeywordMap;
import org.syntax.jedit.SyntaxDocument;
import unnamed.SQLTokenMarker;

public class SQLFrame extends JInternalFrame {
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel inputPanel = new JPanel();
  /**
   * Package-private editor whose text is the only input to Execute, Explain Plan, Save SQL and
   * both find actions.
   */
  JEditTextArea sqlTextArea = new JEditTextArea();
  private JButton executeButton = new JButton();
  private JButton explainPlanButton = new JButton();
  private JButton saveSqlButton = new JButton();
  private JButton getSqlButton = new JButton();
  /**
   * Set by the constructor and used for every statement; this class never closes it.
   */
  private Connection connection;
  private JScrollPane resultScrollPane = new JScrollPane();
  private JScrollPane unusedScrollPane = new JScrollPane();
  private JLabel sqlLabel = new JLabel();
  /**
   * A new JTable is assigned on each execution, so settings made on an earlier instance do not
   * carry over.
   */
  private JTable resultTable = new JTable();

  /**
   * Holds the extension without its dot. Both file filters add the dot and lowercase the file name
   * first, so "Q.SQL" is listed as well as "q.sql".
   */
  String fileExtension = "sql";
  private JFileChooser fileChooser;
  /**
   * Static, so every frame starts its file dialogs in the directory the JVM started in; nothing
   * here moves it after a save or open.
   */
  private static File currentDirectory = new File(System.getProperty("user.dir"));
  /**
   * Assigned only by main; the constructors use the connection passed to them instead.
   */
  public static Connection conn1 = null;
  private CachingResultSetTableModel tableModel;
  private JPopupMenu popupMenu = new JPopupMenu();
  /**
   * Last string that was found; it stays empty until a Find succeeds, then Find Next searches for
   * it and the next Find dialog starts with it.
   */
  String searchText = "";
  /**
   * This checkbox and the field below are reused by every Find dialog, so the last entry and the
   * case choice persist between searches.
   */
  JCheckBox caseSensitiveCheckBox = new JCheckBox();
  JTextField searchField = new JTextField(50);

  //Construct the frame
  public SQLFrame(Connection SQLConn) {
        // Errors while building the layout are printed and swallowed, so the constructor still
        // returns a frame.
        try {
          connection = SQLConn;
          initialize();
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }

  public SQLFrame(Connection SQLConn, String username) {
        // Same as the one-argument constructor, but with a title that names the user.
        super("Execute SQL Statement as user " + username);
        try {
          connection = SQLConn;
          initialize();
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }

  /**
   * Probes plan_table on the frame the constructor built. Any SQLException, whether the table is
   * missing or not readable, disables Explain Plan.
   */
  public void run() {
    try {
        // check if "plan_table" exists
        Statement ps = connection.createStatement();
        ResultSet rset = ps.executeQuery("select '1' from plan_table");
        rset.close();
        ps.close();
    }
    catch (SQLException se){
       explainPlanButton.setEnabled(false);
    }
}

  // Cut and Paste functions
  private Action cutAction = new AbstractAction("Cut", new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Cut16.gif"))) {
    // The cut, copy and paste actions act on the editor's selection and are reached only through
    // the right-click menu that initialize builds.
    public void actionPerformed(ActionEvent event) {
         sqlTextArea.cut();
    }
   };

  private Action copyAction = new AbstractAction("Copy", new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Copy16.gif"))) {
    public void actionPerformed(ActionEvent event) {
         sqlTextArea.copy();
    }
   };

   private Action pasteAction = new AbstractAction("Paste", new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Paste16.gif"))) {
    public void actionPerformed(ActionEvent event) {
         sqlTextArea.paste();
    }
   };

    // Find functions
  private Action findNextAction = new AbstractAction("Find Next", new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/FindAgain16.gif"))) {
    public void actionPerformed(ActionEvent event) {
      String text = sqlTextArea.getText();
      // The search starts one past the caret so the match the caret already sits on is skipped.
      // For example, with "a b a", searchText "a" and the caret at 0, the search starts at 1 and
      // finds 4. With an empty searchText, indexOf never returns -1, so each call moves the caret
      // forward.
      int loc=0;
        // When the checkbox is clear, both strings are uppercased so the comparison ignores case.
        if(!caseSensitiveCheckBox.isSelected())
          loc = text.toUpperCase().indexOf(searchText.toUpperCase(),sqlTextArea.getCaretPosition()+1);
        else
        loc = text.indexOf(searchText,sqlTextArea.getCaretPosition()+1);
        if(loc!=-1){
            sqlTextArea.setCaretPosition(loc);
            searchText = searchField.getText();
      }
      else
            JDBExplorer.showMessage( "Not found", searchText +" not found again");
    }
  };

          private Action findAction = new AbstractAction("Find",
                        new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Find16.gif"))) {

                      // Shows a modal dialog holding the search field and checkbox; show() blocks
                      // until the user closes it.
                      public void actionPerformed(ActionEvent event) {
                          searchField.setText(searchText);
                          JFrame frame = new JFrame("Enter String to search for ");
                          Object[] array = {"Search String", searchField,
                                            "Case Sensitive",caseSensitiveCheckBox};

                          String ok = "OK";
                          String cancel = "Cancel";
                          Object[] options = {ok, cancel};

                          JOptionPane pane = new JOptionPane(array,
                                           JOptionPane.QUESTION_MESSAGE,
                                           JOptionPane.YES_NO_OPTION,
                                           null,
                                           options,
                                           options[0]);

                          JDialog dialog = pane.createDialog(frame,"Enter String to search for ");
                          dialog.show();

                          Object selectedValue = pane.getValue();
                          // The identity comparison works because getValue returns the same String
                          // instance placed in options. Cancel or closing the window gives a
                          // different value, so nothing is searched.
                          if( selectedValue == ok ) {
                            String text = sqlTextArea.getText();
                            int loc=0;
                            // Unlike Find Next, this search starts at the caret itself, so a match
                            // right at the caret is found.
                            if(!caseSensitiveCheckBox.isSelected())
                              loc = text.toUpperCase().indexOf(searchField.getText().toUpperCase(),sqlTextArea.getCaretPosition());
                            else
                              loc = text.indexOf(searchField.getText(),sqlTextArea.getCaretPosition());
                            if(loc!=-1){
                              sqlTextArea.setCaretPosition(loc);
                              searchText = searchField.getText();
                            }
                            else
                              JDBExplorer.showMessage("Not found", searchField.getText() +" not found ");
                          }
                      }
               };

    public Connection getConnection() {
      return connection;
    }


    /**
     * Execute a statement
     */
    private void executeStatement(String statement) throws ClassNotFoundException, SQLException {
      // The wait cursor is restored both after success and in the SQLException handler.
      try {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // execute statement

        resultTable = new JTable();
        Statement stmt=null;
        // The statement kind is taken from the trimmed, uppercased text, so "  declare x number;
        // begin null; end;" goes to prepareCall and "select * from dual" goes to the plain
        // Statement.
        if (!statement.trim().toUpperCase().startsWith("BEGIN") &&
            !statement.trim().toUpperCase().startsWith("DECLARE")){
           stmt = connection.createStatement();
          ResultSet rset = null;
          // execute returns true when the first result is a ResultSet, which then fills the table;
          // otherwise only an update count or a message follows.
          if (stmt.execute(statement)) {
               rset = stmt.getResultSet();
               tableModel = new CachingResultSetTableModel(rset, false);
          // Automatic column creation is off, so the visible columns come only from the loop
          // below: one per model column, 100 pixels wide, with a text renderer and a text-field
          // editor.
          resultTable.setAutoCreateColumnsFromModel(false);
          resultTable.setModel(tableModel); 
          resultTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
          resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

          for (int k = 0; k < tableModel.getColumnCount(); k++)
        {
          DefaultTableCellRenderer textRenderer =
               new DefaultTableCellRenderer();
          DefaultCellEditor editor = new DefaultCellEditor(
            new JTextField());
          // The first argument binds this view column to model column k.
          TableColumn column = new TableColumn(k, 100,
            textRenderer, editor);

          resultTable.addColumn(column);

          rset.close();
        }
           }
          else{
            // Only INSERT, DELETE and UPDATE report the update count; anything else, such as
            // CREATE or MERGE, gets the generic success message.
            if( statement.trim().toUpperCase().startsWith("INSERT") ||
             statement.trim().toUpperCase().startsWith("DELETE") ||
             statement.trim().toUpperCase().startsWith("UPDATE")) {
              JDBExplorer.showMessage("Records changed", stmt.getUpdateCount() + " record changed");
            }
                else
              JDBExplorer.showMessage("Command processed successfully", "Command processed successfully");
          }

          // Adding the new table to the viewport makes it the viewport's view in place of the
          // previous table.
          resultScrollPane.getViewport().add(resultTable);

          stmt.close ();
        }
        else {

          // The call is closed in the finally block even when execute throws; that exception then
          // reaches the outer handler.
          CallableStatement procout = connection.prepareCall(statement);
          try {
            procout.execute ();
          }
          finally {
            procout.close ();
          }
          CachingResultSetTableModel model = null;
          // A null model makes JTable create an empty default model, so the result area is cleared
          // after a block runs.
          resultTable = new JTable(model);
          resultScrollPane.getViewport().add(resultTable);
          JDBExplorer.showMessage("Command processed successfully", "Command processed successfully");

        } // call stored Procedure.

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
      catch (SQLException e) {
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // On a failed statement the error message is shown and an empty table takes the place of
        // the previous result.
        JDBExplorer.showError("Table database failure - "+e.getMessage());
       // Clear result table
        CachingResultSetTableModel model = null;
        resultTable = new JTable(model);
        resultScrollPane.getViewport().add(resultTable);
      }


    }

  //Component initialization
  private void initialize() throws Exception  {

    getContentPane().setLayout(borderLayout);
    setSize(new Dimension(849, 644));
    // The JPanel default FlowLayout places the editor, the four buttons and the result pane in the
    // order they are added below.
    inputPanel.setNextFocusableComponent(sqlTextArea);
    inputPanel.setPreferredSize(new Dimension(850, 600));
    sqlTextArea.setPreferredSize(new Dimension(800, 200));
    sqlTextArea.requestDefaultFocus();
    // a document of its own: text areas made with the default settings all share one
    sqlTextArea.setDocument(new SyntaxDocument());
    // keyword map for SQL syntax highlighting
    KeywordMap km = new KeywordMap(true);
    sqlTextArea.setTokenMarker(new SQLTokenMarker(km));

    saveSqlButton.setText("Save SQL");
    saveSqlButton.setToolTipText("Save to a file");
    getSqlButton.setText("Get SQL");
    getSqlButton.setToolTipText("Get SQL from a file");
    executeButton.setText("Execute");
    executeButton.setToolTipText("Execute SQL");
    explainPlanButton.setText("Explain Plan");
    explainPlanButton.setToolTipText("Requires access to plan_table");
    resultScrollPane.setPreferredSize(new Dimension(800, 350));
    sqlLabel.setText("SQL Statement");
    // Each button delegates to a package-private handler method, so the handlers can also be
    // called without a click.
    executeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        executeButton_actionPerformed(e);
      }
    });
    explainPlanButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jexplainplan_actionPerformed(e);
      }
    });
    saveSqlButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveButton_actionPerformed(e);
      }
    });
    getSqlButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        getButton_actionPerformed(e);
      }
    });

    popupMenu.add(findAction);
    popupMenu.add(findNextAction);
    popupMenu.addSeparator();
    popupMenu.add(cutAction);
    popupMenu.add(copyAction);
    popupMenu.add (pasteAction);
    // The find and edit actions open from a right click inside the editor.
    sqlTextArea.setRightClickPopup(popupMenu);


    setResizable(false);
    // The label sits at the top and the input panel, which also holds the results, sits on the
    // left of the content pane.
    getContentPane().add(inputPanel,  BorderLayout.WEST);
    saveSqlButton.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif")));
    getSqlButton.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif")));
    executeButton.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/Play16.gif")));
    explainPlanButton.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/Play16.gif")));
    inputPanel.add(sqlTextArea, null);
    inputPanel.add(getSqlButton, null);
    inputPanel.add(executeButton, null);
    inputPanel.add(saveSqlButton, null);
    inputPanel.add(explainPlanButton, null);
    inputPanel.add(resultScrollPane, null);
    getContentPane().add(sqlLabel,  BorderLayout.NORTH);
    resultScrollPane.getViewport().add(resultTable, null);

    // Closing disposes of the frame but leaves the connection open.
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    pack();
    // The frame makes itself visible during construction, so a caller only needs to add it to a
    // desktop pane, as main does.
    setVisible(true);
    sqlTextArea.setText("");

  }

  /**
   * Saves the editor text. The filter only narrows what is listed; the chosen name is written as
   * typed, with no ".sql" added. Write errors are shown to the user.
   */
  void saveButton_actionPerformed(ActionEvent e) {
    // Saves the SQL in the TextArea to a file
    fileChooser = new JFileChooser();

    fileChooser.setFileFilter(new FileFilter() {
      public boolean accept(File f) {
         String name = f.getName().toLowerCase();
           return name.endsWith("." + fileExtension)|| f.isDirectory();
      }
      public String getDescription() {
         return fileExtension + " files";
      }
     } );


    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    fileChooser.setApproveButtonText("Save");
    fileChooser.setCurrentDirectory(currentDirectory);
    fileChooser.setDialogTitle("Save SQL" );
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setMultiSelectionEnabled(false);
    int returnVal = fileChooser.showSaveDialog(inputPanel);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
       // Existing files need an OK in a confirmation dialog. Cancel or closing the dialog returns
       // without writing and without any message.
       File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
       if (file.exists()){
        JFrame frame = new JFrame("File exists ");
          String ok = "OK";
          String cancel = "Cancel";
          Object[] options = {ok, cancel};
          Object[] array = {"File  " + file + " exists - OverWrite?"};
          JOptionPane pane = new JOptionPane(array,
                               JOptionPane.QUESTION_MESSAGE,
                               JOptionPane.YES_NO_OPTION,
                               null,
                               options,
                               options[0]);

          JDialog dialog = pane.createDialog(frame,"File exists");
          dialog.show();

          Object selectedValue = pane.getValue();
          if( selectedValue == ok ) {
            try{
             // FileWriter truncates the file and writes the whole editor text in the platform
             // default charset.
             FileWriter out =new FileWriter(file);
             out.write(sqlTextArea.getText());
            out.close();
            }
            catch (FileNotFoundException fnf){
            JDBExplorer.showError("Could not write to file " + fileChooser.getSelectedFile().getAbsolutePath() );
            }
            catch (IOException ioe){
            JDBExplorer.showError("Could not write to file " + fileChooser.getSelectedFile().getAbsolutePath());
            }
        }
     }
     else {
       try{
           FileWriter out =new FileWriter(file);
           out.write(sqlTextArea.getText());
           out.close();
           }
           catch (FileNotFoundException fnf){
            JDBExplorer.showError("Could not write to file " + fileChooser.getSelectedFile().getAbsolutePath() );
            }
           catch (IOException ioe){
            JDBExplorer.showError("Could not write to file " + fileChooser.getSelectedFile().getAbsolutePath() );
           }
    }

    }
  }


  void getButton_actionPerformed(ActionEvent e) {
    // Put contents of file into text area
    fileChooser = new JFileChooser();
    fileChooser.setFileFilter(new FileFilter() {
      public boolean accept(File f) {
         String name = f.getName().toLowerCase();
           return name.endsWith("." + fileExtension)|| f.isDirectory();
      }
      public String getDescription() {
         return fileExtension + " files";
      }
     } );

    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    fileChooser.setCurrentDirectory(currentDirectory);
    fileChooser.setDialogTitle("Get SQL" );
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setMultiSelectionEnabled(false);
    int returnVal = fileChooser.showOpenDialog(inputPanel);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
         File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
         // The dialog is in FILES_ONLY mode, but a directory that still comes through is reported
         // only on standard error.
         if (file.isDirectory()){
            System.err.println("File "+ fileChooser.getSelectedFile().getAbsolutePath()+ " is a directory");
             return;
          }
         else {
            try {
            FileReader in =new FileReader(file);
             // Reads 1024 characters at a time and joins the chunks. Each carriage return becomes
             // a space, so "a\r\nb" loads as "a \nb" and line count and text length stay the same.
             char[] data= new char[1024];
             int size=0;
             String text="";
             while ((size = in.read(data))!= -1)
              {
                 text += String.valueOf(data,0,size).replace('\r',' ');

              }

              sqlTextArea.setText(text);
              in.close();
              sqlTextArea.requestFocus();
              // Moving the caret to 0 makes the find actions start from the top of the loaded
              // text.
              sqlTextArea.setCaretPosition(0);


    }
    catch (FileNotFoundException fnf){
      JDBExplorer.showError("Could not read file " + fileChooser.getSelectedFile().getAbsolutePath() );
      }
     catch (IOException ioe){
      JDBExplorer.showError("Could not read file " + fileChooser.getSelectedFile().getAbsolutePath() );
    }

    }
  }
 }

  void executeButton_actionPerformed(ActionEvent e) {
    try {
          executeStatement(sqlTextArea.getText());
     }
     catch (ClassNotFoundException ex){
            // The first argument is passed as a key string, "checkDriver" here and "SQLError"
            // below, with the message text as the second argument.
            JDBExplorer.showErrorMsg("checkDriver", "");
     }
      catch (SQLException es){
            JDBExplorer.showErrorMsg("SQLError", es.toString());
     }

  }

  /**
   * Explain Plan opens a separate internal frame on this frame's desktop for the current text.
   */
  void jexplainplan_actionPerformed(ActionEvent e) {
      // getDesktopPane is used to place the new frame, so this frame must already sit in a
      // JDesktopPane, as main arranges.
      JInternalFrame ep = new JExplainPlan(connection, sqlTextArea.getText());
      ep.setClosable(true);
      ep.setResizable(true);
      getDesktopPane().add(ep);
      ep.moveToFront();
  }

  /**
   * Standalone launcher taking user, password and connect string (host:port:sid) as arguments.
   * Missing arguments leave empty strings, and machine:1521:ORCL as the connect string.
   */
  public static void main(String[] args) {
    String user = "";
    String password = "";
    String connectString = "machine:1521:ORCL";
    try
     {
       // Arguments are read in order, and the first missing one ends reading with the earlier
       // values kept. For example, a single argument "u1" gives user "u1", an empty password and
       // the default connect string.
       user =args[0];
       password =args[1];
       connectString =args[2];
      }
    catch (ArrayIndexOutOfBoundsException e) {
   }

    try{
        // A missing driver class shows a message and ends the JVM with status 0.
        Class.forName("oracle.jdbc.driver.OracleDriver");
    }
    catch (ClassNotFoundException e) {

        JDBExplorer.showErrorMsg("checkDriver", "");
        System.exit(0);
    }

    try {
      // A connect string such as host:1521:ORCL yields the URL "jdbc:oracle:thin:@host:1521:ORCL".
      conn1 = DriverManager.getConnection("jdbc:oracle:thin:@" + connectString,user, password);
      // With auto-commit off, changes made through this connection stay uncommitted until a COMMIT
      // statement is run from the editor.
      conn1.setAutoCommit(false);
    }
    catch (SQLException e) {
    // A logon failure is only printed; conn1 stays null and the frame is still built with it.
    System.err.println("Logon failure - "+e.getMessage());
    }
    // The internal frame is shown on a desktop pane of a window of its own.
    JDesktopPane desktop = new JDesktopPane();
    desktop.add(new SQLFrame(conn1));
    JFrame window = new JFrame("SQL");
    window.setContentPane(desktop);
    window.setSize(900, 700);
    window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    window.setVisible(true);
  }
}
