/*
 * Internal desktop window where SQL is typed into a syntax-highlighting editor and run on a JDBC
 * connection, with query rows shown in a table below a split pane. Both constructors store the
 * connection, build and show the UI through initComponents, and then probe plan_table to decide
 * whether the explain-plan button stays enabled. The view-editing constructor also loads the
 * view's DDL and keeps the view name for the create-view path. Toolbar buttons and the right-click
 * menu go through small listener and action classes that call back into this frame for file load
 * and save, execution, explain plan, find and clipboard work. Every change to the editor's
 * document reaches the UndoManager through Undoer, and updateUndo keeps the undo and redo actions
 * in step with it.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.undo.UndoManager;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.KeywordMap;
import org.syntax.jedit.SyntaxDocument;
import unnamed.SQLTokenMarker;

/**
 * Frame for running arbitrary SQL statement
 */
public class Frame1 extends JInternalFrame {

  // Split pane
  JSplitPane jSplitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);

  // SQL editor text area
  JEditTextArea SQLStatement = null;
  /**
   * Bottom half of the split pane; executeStatement puts a fresh result table into its viewport
   * after each run, which replaces the previous view.
   */
  JScrollPane jScrollPane1 = new JScrollPane();
  // Table for results
  JTable SQLTable = new JTable();
  // Tools buttons
  JToolBar jToolBar1 = new JToolBar();
  // load file button
  JButton jButton1 = new JButton();
  // Save file button
  JButton jButton2 = new JButton();
  // Execute SQL statement button
  JButton jButton3 = new JButton();
  // Execute explain plan button
  JButton jButton4 = new JButton();
  // Find button
  JButton jButtonf = new JButton();
  // Find Next button
  JButton jButtonfn = new JButton();
  // Cut button
  JButton jButtoncu = new JButton();
  // Copy button
  JButton jButtonco = new JButton();
  // Paste button
  JButton jButtonp = new JButton();
  // Undo button
  JButton jButtonundo = new JButton();
  // Redo button
  JButton jButtonredo = new JButton();
  // commit button
  JButton jButtoncommit = new JButton();
  // rollback button
  JButton jButtonrollb = new JButton();

  /**
   * execute_actionPerformed treats any event source other than jButton3, this button included, as
   * a create-view request that wraps the editor text.
   */
  JButton createViewButton = new JButton();
  // default extension for save
  String sqlExtension = "sql";
  // file chooser instance
  private JFileChooser fileChooser;
  // Current directory
  private static File currentDirectory = new File(System.getProperty("user.dir"));
  // Connection reference
  public Connection conn1 = null;
  /**
   * The connection that statements, the plan_table probe and explain plan all run on; both
   * constructors set it from their argument.
   */
  public Connection conn = null;
  // Cached result set
  private CachingResultSetTableModel tableModel;
  // Right click menu
  private JPopupMenu rightClickMenu = new JPopupMenu();
  // Last search string
  String lastSearch = "";
  // View name
  private String viewName = "";
  // Case sensitive checkbox
  JCheckBox caseSensitive = new JCheckBox();
  // Search string field
  JTextField searchField = new JTextField(50);
  // Undo manager
  protected UndoManager m_undo = new UndoManager();
  // undo action
  protected Action m_undoAction;

  /**
   * Redo action
   */
  protected Action m_redoAction;
  // Explorer that constructed the Frame
  private JDBExplorer parentExplorer = null;

  /**
   * Construct Frame
   *
   * @param parent parent reference
   * @param SQLConn SQL connection
   * @param username username
   */
  public Frame1(JDBExplorer parent, Connection SQLConn, String username) {
    super("Execute SQL Statement as user " + username);
    parentExplorer = parent;
    try {
      conn = SQLConn;
      // initComponents builds, packs and shows the window before the probe runs, so the frame is
      // visible even if the probe then fails.
      initComponents();
      try {
        Statement ps = conn.createStatement();
        // The probe only checks that plan_table can be queried, and its rows are never read. Any
        // SQLException, such as a missing table or missing rights, disables only the explain-plan
        // button.
        ResultSet rset = ps.executeQuery("select '1' from plan_table");
        rset.close();
        ps.close();
      }
      catch (SQLException se) {
        // if plan_table does not exist disable button
        jButton4.setEnabled(false);
      }
    }
    catch (Exception e) {
      // Any other exception during set-up is only printed, which can leave the frame partly built.
      e.printStackTrace();
    }
  }

  /**
   * Construct Frame for editing view
   *
   * @param parent parent reference
   * @param SQLConn SQL connection
   * @param username user name
   * @param sql DDL for view
   * @param viewName view name
   */
  public Frame1(JDBExplorer parent, Connection SQLConn, String username, String sql, String viewName) {
    super("Edit view " + viewName + " as user " + username);
    parentExplorer = parent;
    // Kept for execute_actionPerformed, which puts this name after "create or replace view".
    this.viewName = viewName;
    try {
      conn = SQLConn;
      initComponents();
      try {
        // The DDL is loaded after initComponents has attached Undoer, so this setText is recorded
        // as undoable edits. Caret position 0 brings the view back to the start of the text.
        SQLStatement.setText(sql);
        SQLStatement.setEditable(true);
        SQLStatement.setCaretPosition(0);
        Statement ps = conn.createStatement();
        ResultSet rset = ps.executeQuery("select '1' from plan_table");
        rset.close();
        ps.close();
      }
      catch (SQLException se) {
        // Same plan_table rule as the plain constructor: if the probe fails, only explain plan is
        // disabled.
        jButton4.setEnabled(false);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Component initialization
   */
  private void initComponents() throws Exception {
    SQLStatement = new JEditTextArea();
    // a document of its own: text areas made with the default settings all share one
    SQLStatement.setDocument(new SyntaxDocument());
    SQLStatement.setEditable(true);
    // KeywordMap(true) makes keyword lookup ignore case, so the SQL token marker highlights both
    // SELECT and select.
    KeywordMap km = new KeywordMap(true);
    SQLStatement.setTokenMarker(new SQLTokenMarker(km));
    // The same Action objects serve the popup menu and, as listeners, the toolbar undo and redo
    // buttons; updateUndo sets their enabled state and names.
    m_undoAction = new Frame1$1(this, "Undo",
                                new ImageIcon(getClass().getResource(
        "/toolbarButtonGraphics/general/Undo16.gif")));
    m_redoAction = new Frame1$2(this, "Redo",
                                new ImageIcon(getClass().getResource(
        "/toolbarButtonGraphics/general/Redo16.gif")));
    // findAction and the other popup actions are field initializers. Field initializers run before
    // the constructor body, so these are already non-null here.
    rightClickMenu.add(findAction);
    rightClickMenu.add(findNextAction);
    rightClickMenu.addSeparator();
    rightClickMenu.add(cutAction);
    rightClickMenu.add(copyAction);
    rightClickMenu.add(pasteAction);
    rightClickMenu.addSeparator();
    rightClickMenu.add(m_undoAction);
    rightClickMenu.add(m_redoAction);
    SQLStatement.setRightClickPopup(rightClickMenu);

    jButton1.setPreferredSize(new Dimension(16, 16));
    jButton1.setToolTipText("Get SQL File");
    jButton2.setToolTipText("Save File");
    // The preferred size of 800 by 600 sets the window size chosen by pack further down.
    setPreferredSize(new Dimension(800, 600));
    jButton3.setToolTipText("Execute SQL");
    jButton4.setToolTipText("Do Explain Plan");
    jButtonf.setToolTipText("Find");
    jButtonfn.setToolTipText("Find Again");
    jButtoncu.setToolTipText("Cut");
    jButtonco.setToolTipText("Copy");
    jButtonp.setToolTipText("Paste");
    jButtoncommit.setToolTipText("Commit");
    jButtonrollb.setToolTipText("Rollback");

    createViewButton.setToolTipText("Create View");
    // Each mnemonic makes its button respond to Alt plus that letter while the frame has focus.
    jButton1.setMnemonic('g');
    jButton2.setMnemonic('s');
    jButton3.setMnemonic('e');
    jButton4.setMnemonic('p');
    jButtonf.setMnemonic('f');
    jButtonfn.setMnemonic('n');
    jButtonco.setMnemonic('c');
    jButtoncu.setMnemonic('x');
    jButtonp.setMnemonic('v');
    jButtonundo.setMnemonic('u');
    jButtonredo.setMnemonic('r');
    jButtoncommit.setMnemonic('o');
    jButtonrollb.setMnemonic('l');
    createViewButton.setMnemonic('t');
    jButtonredo.setToolTipText("Redo");
    jButtonundo.setToolTipText("Undo");

    // Each numbered listener gets this frame as its back reference and calls into the frame's
    // fields and methods. For example, the paste listener on jButtonp uses SQLStatement and
    // jSplitPane1.
    jButton3.addActionListener(new Frame1$3(this));
    createViewButton.addActionListener(new Frame1$4(this));
    jButton4.addActionListener(new Frame1$5(this));
    jButton2.addActionListener(new Frame1$6(this));
    jButton1.addActionListener(new Frame1$7(this));
    jButtoncu.addActionListener(new Frame1$8(this));
    jButtonco.addActionListener(new Frame1$9(this));
    jButtonp.addActionListener(new Frame1$10(this));
    jButtonf.addActionListener(new Frame1$11(this));
    jButtonfn.addActionListener(new Frame1$12(this));
    jButtoncommit.addActionListener(new Frame1$13(this));
    jButtonrollb.addActionListener(new Frame1$14(this));
    // action for undo button
    jButtonundo.addActionListener(m_undoAction);
    // action for redo button
    jButtonredo.addActionListener(m_redoAction);
    // choose icons for buttons
    jButton2.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif")));
    jButtoncommit.setIcon(new ImageIcon(getClass().getResource(
        "/toolbarButtonGraphics/general/dbSave16.gif")));
    jButtonrollb.setIcon(new ImageIcon(getClass().getResource(
        "/toolbarButtonGraphics/general/drollb16.gif")));
    jButton1.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif")));
    jButton3.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/Play16.gif")));
    createViewButton.setIcon(new ImageIcon(getClass().getResource(
        "/toolbarButtonGraphics/media/PlayCR16.gif")));
    jButton4.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/PlayXP16.gif")));
    jButtonf.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Find16.gif")));
    jButtonfn.setIcon(new ImageIcon(getClass().getResource(
        "/toolbarButtonGraphics/general/FindAgain16.gif")));
    jButtoncu.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Cut16.gif")));
    jButtonco.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Copy16.gif")));
    jButtonp.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Paste16.gif")));
    jButtonundo.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Undo16.gif")));
    jButtonredo.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Redo16.gif")));
    // Set the content
    this.getContentPane().add(jSplitPane1, BorderLayout.CENTER);
    // Both halves have a minimum height of 50 pixels, which limits how far the divider can be
    // dragged in either direction.
    SQLStatement.setMinimumSize(new Dimension(800, 50));
    jScrollPane1.setMinimumSize(new Dimension(800, 50));
    // The strings "top" and "bottom" are the JSplitPane position constraints, so the editor goes
    // above the results.
    jSplitPane1.add(SQLStatement, "top");
    jSplitPane1.add(jScrollPane1, "bottom");
    jSplitPane1.setOneTouchExpandable(true);
    this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
    //
    // Add buttons to Toolbar
    //
    jToolBar1.add(jButton1, null);
    jToolBar1.add(jButton2, null);
    jToolBar1.add(jButton3, null);
    jToolBar1.add(jButton4, null);
    jToolBar1.addSeparator();
    jToolBar1.add(jButtonco, null);
    jToolBar1.add(jButtoncu, null);
    jToolBar1.add(jButtonp, null);
    jToolBar1.addSeparator();
    jToolBar1.add(jButtonundo);
    jToolBar1.add(jButtonredo);
    jToolBar1.addSeparator();
    jToolBar1.add(jButtonf, null);
    jToolBar1.add(jButtonfn, null);
    jToolBar1.addSeparator();
    jToolBar1.add(jButtoncommit, null);
    jToolBar1.add(jButtonrollb, null);
    // Add table to pane
    jScrollPane1.getViewport().add(SQLTable, null);
    // Starts the editor with 300 pixels of height above the divider.
    jSplitPane1.setDividerLocation(300);
    // Undoer is attached after the document is set, so every later text change, including setText
    // calls, reaches m_undo.
    SQLStatement.getDocument().addUndoableEditListener(new Undoer());
    // With no constraint, the split pane goes to BorderLayout.CENTER, the region it already
    // occupies.
    getContentPane().add(jSplitPane1);
    // pack window
    this.pack();
    // Show window
    this.setVisible(true);
  }

  /**
   * Save Current SQL into a file
   *
   * @param e event
   */
  void saveButton_actionPerformed(ActionEvent e) {
    // A new chooser is built on each call. It opens in the static currentDirectory, which this
    // method reads but never changes.
    fileChooser = new JFileChooser();
    fileChooser.setFileFilter(new Frame1$15(this));
    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    fileChooser.setApproveButtonText("Save");
    fileChooser.setCurrentDirectory(currentDirectory);
    fileChooser.setDialogTitle("Save SQL");
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setMultiSelectionEnabled(false);
    int returnVal = fileChooser.showSaveDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      // Rebuilds the File from the chosen absolute path before the existence check.
      File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
      // An existing file needs an OK/Cancel confirmation before it is overwritten; a new file is
      // written directly.
      if (file.exists()) {
        JFrame frame = new JFrame("File exists ");
        String ok = "OK";
        String cancel = "Cancel";
        Object[] options = new Object[2];
        options[0] = ok;
        options[1] = cancel;
        Object[] array = new Object[1];
        array[0] = "File  " + file + " exists - OverWrite?";
        JOptionPane pane = new JOptionPane(array,
                                           JOptionPane.QUESTION_MESSAGE,
                                           JOptionPane.YES_NO_OPTION,
                                           null,
                                           options,
                                           options[0]);
        JDialog dialog = pane.createDialog(frame, "File exists");
        // The dialog from createDialog is modal, so getValue is read only after the user has
        // chosen or closed it.
        dialog.show();
        Object selectedValue = pane.getValue();
        // The reference comparison matches because getValue returns the chosen option object, the
        // interned "OK" literal. Cancel or closing the dialog leaves the file untouched.
        if (selectedValue == "OK") {
          try {
            // FileWriter truncates the file and writes the whole editor text in the platform
            // default encoding.
            FileWriter out = new FileWriter(file);
            out.write(SQLStatement.getText());
            out.close();
          }
          catch (FileNotFoundException fnf) {
            // FileNotFoundException is a subclass of IOException, so it is caught first; both
            // cases show the same message.
            JDBExplorer.showError("Could not write to file " + fileChooser.getSelectedFile().getAbsolutePath());
          }
          catch (IOException ioe) {
            JDBExplorer.showError("Could not write to file " + fileChooser.getSelectedFile().getAbsolutePath());
          }
        }
      }
      else {
        // The target does not exist yet, so it is created and written without asking.
        try {
          FileWriter out = new FileWriter(file);
          out.write(SQLStatement.getText());
          out.close();
        }
        catch (FileNotFoundException fnf) {
          JDBExplorer.showError("Could not write to file " + fileChooser.getSelectedFile().getAbsolutePath());
        }
        catch (IOException ioe) {
          JDBExplorer.showError("Could not write to file " + fileChooser.getSelectedFile().getAbsolutePath());
        }
      }
    }
  }

  /**
   * Button for getting SQL File
   *
   * @param e event
   */
  void getButton_actionPerformed(ActionEvent e) {
    fileChooser = new JFileChooser();
    fileChooser.setFileFilter(new Frame1$16(this));
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    fileChooser.setCurrentDirectory(currentDirectory);
    fileChooser.setDialogTitle("Get SQL");
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setMultiSelectionEnabled(false);
    int returnVal = fileChooser.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
      // A chosen directory is only logged to stderr, and the method returns with the editor
      // unchanged.
      if (file.isDirectory()) {
        System.err.println("File " + fileChooser.getSelectedFile().getAbsolutePath() + " is a directory");
        return;
      }
      // The editor is cleared before reading, so if the read fails it stays empty.
      SQLStatement.setText("");
      try {
        FileReader in = new FileReader(file);
        // Reads 1024 characters at a time until read returns -1, turning every carriage return
        // into a space. For example, "a\r\nb" becomes "a \nb".
        char[] data = new char[1024];
        int size = 0;
        String text = "";
        while ( (size = in.read(data)) != -1) {
          text += String.valueOf(data, 0, size).replace('\r', ' ');
        }
        in.close();
        SQLStatement.setText(text);
        SQLStatement.setCaretPosition(0);
        SQLStatement.grabFocus();
        // Moves the divider down one pixel after the new text is in place.
        jSplitPane1.setDividerLocation(jSplitPane1.getDividerLocation() + 1);
      }
      catch (FileNotFoundException fnf) {
        JDBExplorer.showError("Could not read file " + fileChooser.getSelectedFile().getAbsolutePath());
      }
      catch (IOException ioe) {
        JDBExplorer.showError("Could not read file " + fileChooser.getSelectedFile().getAbsolutePath());
      }
    }
  }

  /**
   * Button for running SQL or creating the view
   *
   * @param e Event
   */
  void execute_actionPerformed(ActionEvent e) {
    try {
      // Only jButton3 runs the text as typed. Any other source adds a view prefix: with viewName V
      // and text "select 1 from dual", the statement run is "create or replace view V as select 1
      // from dual".
      if (e.getSource() == jButton3) {
        executeStatement(SQLStatement.getText());
      }
      else {
        executeStatement("create or replace view " + viewName + " as " + SQLStatement.getText());
      }
    }
    catch (ClassNotFoundException ex) {
      JDBExplorer.showErrorMsg("checkDriver", "");
    }
    catch (SQLException es) {
      JDBExplorer.showErrorMsg("SQLError", es.toString());
    }
  }

  /**
   * Do explain plan
   *
   * @param e Event
   */
  void jexplainplan_actionPerformed(ActionEvent e) {
    // Explain plan is offered only when the trimmed, upper-cased text starts with SELECT, DELETE,
    // UPDATE or INSERT. For example, "  select * from t" passes, while text starting with WITH
    // gets the CannotExplainPlan message.
    if (!SQLStatement.getText().trim().toUpperCase().startsWith("SELECT") &&
        !SQLStatement.getText().trim().toUpperCase().startsWith("DELETE") &&
        !SQLStatement.getText().trim().toUpperCase().startsWith("UPDATE") &&
        !SQLStatement.getText().trim().toUpperCase().startsWith("INSERT")) {
      JDBExplorer.showErrorMsg("CannotExplainPlan", "");
      return;
    }
    // The explain-plan frame uses this frame's connection and the editor text as they are at this
    // moment.
    JInternalFrame ep = new JExplainPlan(conn,
                                         SQLStatement.getText());
    // Add to the list of frames
    DesktopFrame df = DesktopFrame.getDesktopInstance();
    // The new frame is registered first in the parent explorer's list of open frames and then on
    // the desktop singleton.
    parentExplorer.addOpenFrame(ep);
    df.addInternalFrame(ep);
  }

  /**
   * return SQL connection
   *
   * @return SQLConnection
   */
  public Connection getConnection() {
    return conn;
  }

  /**
   * Show the window used to search for string
   */
  final void showFindDialog() {
    // Fills the field with the last search that found a match.
    searchField.setText(lastSearch);
    JFrame frame = new JFrame("Enter String to search for ");
    // JOptionPane stacks these four objects as the message: a label, the text field, a label and
    // the checkbox.
    Object[] array = new Object[4];
    array[0] = "Search String";
    array[1] = searchField;
    array[2] = "Case Sensitive";
    array[3] = caseSensitive;
    String ok = "OK";
    String cancel = "Cancel";
    Object[] options = new Object[2];
    options[0] = ok;
    options[1] = cancel;
    JOptionPane pane = new JOptionPane(array,
                                       JOptionPane.QUESTION_MESSAGE,
                                       JOptionPane.YES_NO_OPTION,
                                       null,
                                       options,
                                       options[0]);
    JDialog dialog = pane.createDialog(frame, "Enter String to search for ");
    dialog.show();
    Object selectedValue = pane.getValue();
    // The same identity check against the "OK" option as in the save dialog; Cancel or closing the
    // dialog does nothing.
    if (selectedValue == "OK") {
      String text = SQLStatement.getText();
      int loc = 0;
      // The search starts at the caret, so a match at the caret itself is found. The
      // case-insensitive path upper-cases both the text and the needle; for example, needle "x" in
      // "select X from T" with the caret at 0 gives index 7.
      if (!caseSensitive.isSelected()) {
        loc = text.toUpperCase().
            indexOf(searchField.getText().toUpperCase(),
                    SQLStatement.getCaretPosition());
      }
      else {
        loc = text.indexOf(searchField.getText(),
                           SQLStatement.getCaretPosition());
      }
      if (loc != -1) {
        // On a match, the caret moves to the match start without selecting it, and the needle
        // becomes lastSearch.
        SQLStatement.setCaretPosition(loc);
        lastSearch = searchField.getText();
        SQLStatement.requestFocus();
      }
      else {
        // On a miss, lastSearch keeps its old value.
        JDBExplorer.showMessage("Not found",
            searchField.getText() + " not found ");
      }
    }
  }

  /**
   * Find Next occurence of last search string
   */
  final void findAgain() {
    // The search starts one past the caret, so the match that find left at the caret is skipped.
    // For example, with "select X from X", caret 7 and needle "x", the search from 8 finds 14. The
    // checkbox is read again, so its current state applies.
    String text = SQLStatement.getText();
    int loc = 0;
    if (!caseSensitive.isSelected()) {
      loc = text.toUpperCase().indexOf(lastSearch.toUpperCase(),
                                       SQLStatement.getCaretPosition() + 1);
    }
    else {
      loc = text.indexOf(lastSearch,
                         SQLStatement.getCaretPosition() + 1);
    }
    if (loc != -1) {
      SQLStatement.setCaretPosition(loc);
      lastSearch = searchField.getText();
      SQLStatement.requestFocus();
    }
    else {
      // The caret stays where it was when nothing more is found.
      JDBExplorer.showMessage("Not found",
                                lastSearch + " not found again");
    }
  }

  /**
   * Execute SQL statement
   *
   * @param statement SQL to execute
   */
  private void executeStatement(String statement) throws ClassNotFoundException, SQLException {
    try {
      // The wait cursor is reset to the default both at the end of the normal path and in the
      // SQLException handler.
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // first clear out previous results
      // this makes the table blank
      SQLTable = new JTable();
      // Create the Statement
      Statement stmt = null;
      //
      // see if it starts with "begin", "create" or "declare"
      if (statement.trim().toUpperCase().startsWith("BEGIN") ||
          statement.trim().toUpperCase().startsWith("CREATE") ||
          statement.trim().toUpperCase().startsWith("DECLARE")) {
        //
        // stored procedure created or called
        //
        CallableStatement procout = conn.prepareCall(statement);
        // Text that starts with BEGIN, CREATE or DECLARE goes through prepareCall, and so does
        // every create-view statement. The finally block closes the call even when execute throws.
        try {
          procout.execute();
        }
        finally {
          procout.close();
        }
        //
        // show a blank table
        //
        CachingResultSetTableModel model = null;
        // A null model makes JTable use a default empty model, so the results area is blanked.
        // Adding the table to the viewport replaces the old view.
        SQLTable = new JTable(model);
        jScrollPane1.getViewport().add(SQLTable);
        //
        // tell user it processed
        //
        JDBExplorer.showInfoMsg("", "Command processed successfully");
      }
      else {
        // Create Statement object
        stmt = conn.createStatement();
        //
        // if query (i.e. returns a resultset) then display
        // it in the table, otherwise just tell user it ran OK.
        //
        ResultSet rset = null;
        // execute returns true only when the first result is a result set. For example, a select
        // returns true and an update returns false.
        if (stmt.execute(statement)) {
          rset = stmt.getResultSet();
          // Create the model
          tableModel = new CachingResultSetTableModel(rset, false);
          // Columns are added by hand below; with auto-creation on, setModel would also build a
          // set of columns from the model, so the table would show each column twice.
          SQLTable.setAutoCreateColumnsFromModel(false);
          SQLTable.setModel(tableModel);
          SQLTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          // Turning auto-resize off keeps each column at the fixed width and lets the scroll pane
          // scroll sideways when there are many columns.
          SQLTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          //
          // add the columns with a fixed width
          //
          for (int k = 0; k < tableModel.getColumnCount(); k++) {
            // Add all columns to the table
            DefaultTableCellRenderer textRenderer = new DefaultTableCellRenderer();
            DefaultCellEditor editor = new DefaultCellEditor(new JTextField());
            // Binds the view column to model index k at a width of 100 pixels, with its own
            // renderer and text-field editor.
            TableColumn column = new TableColumn(k, 100, textRenderer, editor);
            SQLTable.addColumn(column);
            // close result set
            rset.close();
          }
        }
        else {
          // The user ran a non query, such as insert, update,
          // alter, or create etc so report it
          if (statement.trim().toUpperCase().startsWith("INSERT")||
              statement.trim().toUpperCase().startsWith("DELETE") ||
              statement.trim().toUpperCase().startsWith("UPDATE")) {
            // getUpdateCount gives the number of rows affected; an update of three rows shows "3
            // record changed".
            JDBExplorer.showInfoMsg("", stmt.getUpdateCount() + " record changed");
          }
          else {
            // All other non-queries, such as ALTER or DROP, only get a success message.
            JDBExplorer.showInfoMsg("", "Command processed successfully");
          }
        }
        // Both branches put SQLTable into the viewport; after a non-query it is the empty table
        // made at the start of the method.
        jScrollPane1.getViewport().add(SQLTable);
        stmt.close();
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    catch (SQLException e) {
      // On any SQLException the cursor is restored and the message shown, and the results area is
      // blanked the same way as after a CREATE, BEGIN or DECLARE statement.
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      // tell user why query statement failed (exception message)
      JDBExplorer.showError("Table database failure - " + e.getMessage());
      // A null model again means JTable uses its default empty model.
      CachingResultSetTableModel model = null;
      SQLTable = new JTable(model);
      jScrollPane1.getViewport().add(SQLTable);
    }
  }

  /**
   * Cut action to use in Right Click popup
   */
  private Action cutAction = new Frame1$17(this, "Cut",
                                           new ImageIcon(getClass().getResource(
      "/toolbarButtonGraphics/general/Cut16.gif")));

  /**
   * Copy action to use in Right Click popup
   */
  private Action copyAction = new Frame1$18(this, "Copy",
                                             new ImageIcon(getClass().getResource(
      "/toolbarButtonGraphics/general/Copy16.gif")));

  /**
   * Paste action to use in Right Click popup
   */
  private Action pasteAction = new Frame1$19(this, "Paste",
                                             new ImageIcon(getClass().getResource(
      "/toolbarButtonGraphics/general/Paste16.gif")));

  /**
   * FindAgain action to use in Right Click popup
   */
  private Action findNextAction = new Frame1$20(this, "Find Next",
                                             new ImageIcon(getClass().getResource(
      "/toolbarButtonGraphics/general/FindAgain16.gif")));

  /**
   * Find action to use in Right Click popup
   */
  private Action findAction = new Frame1$21(this, "Find",
                                             new ImageIcon(getClass().getResource(
      "/toolbarButtonGraphics/general/Find16.gif")));

  /**
   * The undoer
   */
  class Undoer implements UndoableEditListener {

    /**
     * Calls die on m_undo and then updateUndo. Undoer is built in initComponents before any edit
     * is recorded, so both actions start disabled with their plain Undo and Redo labels.
     */
    public Undoer() {
      m_undo.die();
      updateUndo();
    }

    public void undoableEditHappened(UndoableEditEvent e) {
      // Adding an edit to the UndoManager drops any redo history beyond the current point.
      // updateUndo then relabels both actions from the new state.
      m_undo.addEdit(e.getEdit());
      updateUndo();
    }
  }

  /**
   * Update buttons after undo/redo action
   */
  protected void updateUndo() {
    // While an undo or redo is possible, the label comes from the manager's presentation name;
    // otherwise it goes back to plain Undo or Redo. Popup menu items built from these actions
    // follow the changes. The toolbar buttons only use the actions as listeners, so they stay
    // enabled whatever the state.
    if (m_undo.canUndo()) {
      m_undoAction.setEnabled(true);
      m_undoAction.putValue(Action.NAME, m_undo.getUndoPresentationName());
    }
    else {
      m_undoAction.setEnabled(false);
      m_undoAction.putValue(Action.NAME, "Undo");
    }

    if (m_undo.canRedo()) {
      m_redoAction.setEnabled(true);
      m_redoAction.putValue(Action.NAME, m_undo.getRedoPresentationName());
    }
    else {
      m_redoAction.setEnabled(false);
      m_redoAction.putValue(Action.NAME, "Redo");
    }
  }
}
