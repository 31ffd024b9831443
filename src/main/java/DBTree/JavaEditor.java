/*
 * An internal-frame editor for Java source kept in the database. The main constructor wraps the
 * given code in a "create or replace and resolve java source" statement, shows it in a
 * syntax-highlighted text area, and creates the helper procedure jdbe_compile_java if the data
 * dictionary lacks it. Compiling passes the text through that procedure with curly brackets
 * swapped for markers, then reads user_errors to report problems; examine reads the same view. The
 * menus, a right-click popup and a toolbar reach the same save, find, goto-line, clipboard, print,
 * compile and undo/redo code. Find and Find Next share searchString, searchField and
 * caseSensitive, so Find Next repeats the last successful Find.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.SyntaxDocument;
import org.syntax.jedit.tokenmarker.JavaTokenMarker;

public class JavaEditor
    extends JInternalFrame
{
  String language = "java";

  private JFileChooser fileChooser;
  /**
   * Static, so it is shared by every editor and starts at the process working directory; nothing
   * in this class reassigns it, so each save dialog opens there.
   */
  private static File currentDirectory = new File(System.getProperty("user.dir"));
  private JPanel panel = new JPanel();
  private JButton button1 = new JButton();
  private JButton button2 = new JButton();
  JEditTextArea textArea = null;
  private BorderLayout layout = new BorderLayout();
  /**
   * One checkbox object shared by the Find dialog and findNext, so the case choice made in Find
   * still applies to Find Next.
   */
  private JCheckBox caseSensitive = new JCheckBox();
  /**
   * Reused by every Find dialog, so it still holds the last text typed when the dialog reopens.
   */
  private JTextField searchField = new JTextField(50);
  /**
   * The last string Find located. Find Next searches for it, and Find pre-fills the field with it;
   * it stays empty until a Find succeeds.
   */
  private String searchString = "";
  private String userName = "";
  /**
   * Used in the window title and as the pattern matched against user_errors names in
   * checkNoErrors.
   */
  String objectName = "";
  String objectType = "";
  /**
   * Every SQL call goes through this connection; the no-argument constructor leaves it null.
   */
  private Connection connection = null;
  showBreakpoints breakpoints = null;
  static ResourceBundle resources;
  private JPopupMenu popupMenu = new JPopupMenu();
  private JMenuBar menuBar = new JMenuBar();
  /**
   * Fed by the Undoer listener on the document and read by updateUndo to enable and label the undo
   * and redo actions.
   */
  protected UndoManager m_undo = new UndoManager();
  protected Action m_undoAction;
  protected Action m_redoAction;


  /**
   * Example: cname "Hello" and code "public class Hello {}" give the text create or replace and
   * resolve java source named "Hello" as public class Hello {}.
   */
  public JavaEditor(Connection c, String uname, String cname, String code)
  {
    connection = c;
    userName = uname;
    objectName = cname;
    // resources is static, so each new editor reloads the bundle for all of them; getBundle throws
    // MissingResourceException if it is absent, before any window is built.
    resources = ResourceBundle.getBundle("unnamed.ShowObjectsResources", Locale.UK);
    // initEditor() must run before these calls because it is what creates textArea; until then
    // textArea is null.
    initEditor();
    textArea.setText(
        "create or replace and resolve java source named \"" + cname +
        "\" as " + code);
    textArea.setEditable(true);
    textArea.requestFocus();
    // Moving the caret to 0 and scrolling puts the view at the start of the loaded text.
    textArea.setCaretPosition(0);
    textArea.scrollToCaret();

    // Runs after the frame is already visible. A SQL error during the check also returns false, so
    // creation is then attempted; creation failures are only printed.
    if (!checkCompileProc())
      createCompileProcedure();
  }

  /**
   * Builds the text area, menus, popup and toolbar, then shows the frame. Any exception is printed
   * and swallowed, so the frame can be left partly built with textArea possibly non-null but menus
   * missing.
   */
  private void initEditor()
  {
    try
    {
      setTitle("Java Editor - user " + userName + " - " +
               objectName + " " + objectType);
      // The constructor relies on this assignment: everything after initEditor dereferences
      // textArea.
      textArea = new JEditTextArea();
      // a document of its own: the text areas' shared defaults hold one for all of them
      textArea.setDocument(new SyntaxDocument());
      textArea.setEditable(true);
      textArea.setTokenMarker(new JavaTokenMarker());

      //Create the menu
      JMenu mFile = new JMenu("File");
      mFile.setMnemonic(KeyEvent.VK_F);
      JMenu medit = new JMenu("Edit");
      medit.setMnemonic(KeyEvent.VK_D);
      JMenuItem menuItem;
      // compileAction and the other Action fields are declared further down but are instance
      // initializers, which run before any constructor body, so they are already built here.
      // add(Action) returns a menu item that takes its name and icon from the action.
      menuItem = mFile.add(compileAction);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
          ActionEvent.CTRL_MASK));
      menuItem.setMnemonic(KeyEvent.VK_O);
      menuItem = mFile.add(saveAction);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
          ActionEvent.CTRL_MASK));
      menuItem.setMnemonic(KeyEvent.VK_S);
      menuItem = mFile.add(printAction);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
          ActionEvent.CTRL_MASK));

      menuItem.setMnemonic(KeyEvent.VK_P);
      // Examine gets a menu item with a mnemonic but no accelerator.
      menuItem = mFile.add(new JavaEditor$13(this, "Examine", new ImageIcon(this.getClass()
          .getResource("/toolbarButtonGraphics/general/Information16.gif"))));
      menuItem.setMnemonic(KeyEvent.VK_E);

      menuItem = medit.add(copyAction);
      menuItem.setMnemonic(KeyEvent.VK_C);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
          ActionEvent.CTRL_MASK));
      menuItem = medit.add(cutAction);
      menuItem.setMnemonic(KeyEvent.VK_X);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
          ActionEvent.CTRL_MASK));
      menuItem = medit.add(pasteAction);
      menuItem.setMnemonic(KeyEvent.VK_N);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,
          ActionEvent.CTRL_MASK));
      medit.addSeparator();
      // undo() throws CannotUndoException when nothing can be undone; the exception is only
      // printed, and updateUndo then refreshes the enabled state and label either way.
      m_undoAction = new AbstractAction("Undo", new ImageIcon(this.getClass()
          .getResource("/toolbarButtonGraphics/general/Undo16.gif"))) {
        public void actionPerformed(ActionEvent e) {
          try {
            m_undo.undo();
          }
          catch (CannotUndoException ex) {
            System.err.println("Unable to undo: " + ex);
          }
          updateUndo();
        }
      };

      JMenuItem item = medit.add(m_undoAction);
      item.setMnemonic(KeyEvent.VK_U);
      item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
          ActionEvent.CTRL_MASK));

      // Kept in m_redoAction so updateUndo can enable it and change its name.
      m_redoAction = new JavaEditor$2(this, "Redo", new ImageIcon(this.getClass()
          .getResource("/toolbarButtonGraphics/general/Redo16.gif")));
      item = medit.add(m_redoAction);
      item.setMnemonic(KeyEvent.VK_R);
      item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
          ActionEvent.CTRL_MASK));

      medit.addSeparator();

      // Adds the toolbar at the NORTH of the content pane; the text area is added to CENTER later.
      // Any exception it throws falls to the catch at the end of this method.
      initToolBar();

      menuItem = medit.add(gotoLineAction);
      menuItem.setMnemonic(KeyEvent.VK_G);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,
          ActionEvent.CTRL_MASK));
      medit.addSeparator();
      menuItem = medit.add(findAction);
      menuItem.setMnemonic(KeyEvent.VK_F);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
          ActionEvent.CTRL_MASK));

      menuItem = medit.add(findNextAction);
      menuItem.setMnemonic(KeyEvent.VK_N);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
          ActionEvent.CTRL_MASK));

      // add Popup Menu here
      popupMenu.add(findAction);
      popupMenu.add(findNextAction);
      popupMenu.addSeparator();
      popupMenu.add(saveAction);
      popupMenu.add(compileAction);
      popupMenu.addSeparator();
      popupMenu.add(copyAction);
      popupMenu.add(cutAction);
      popupMenu.add(pasteAction);
      popupMenu.addSeparator();
      popupMenu.add(new JavaEditor$11(this, "Undo", new ImageIcon(this.getClass()
          .getResource("/toolbarButtonGraphics/general/Undo16.gif"))));
      popupMenu.add(new JavaEditor$12(this, "Redo", new ImageIcon(this.getClass()
          .getResource("/toolbarButtonGraphics/general/Redo16.gif"))));
      popupMenu.addSeparator();
      popupMenu.add(gotoLineAction);
      popupMenu.addSeparator();
      popupMenu.add(printAction);
      popupMenu.addSeparator();
      // The popup reuses the menus' Action objects, except Undo and Redo, which call undo() and
      // redo() and keep their plain names.
      textArea.setRightClickPopup(popupMenu);

      menuBar.add(mFile);
      menuBar.add(medit);
      setJMenuBar(menuBar);
      getContentPane().add(textArea, BorderLayout.CENTER);
      // Listen for undo and redo events

      textArea.getDocument().addUndoableEditListener(new Undoer());

      // pack sizes the frame to its components' preferred sizes before it is shown.
      pack();
      setVisible(true);
    }
    catch (Exception e)
    {
      System.out.println("Exception - " + e.toString());
      e.printStackTrace();
    }
  }

  public void run()
  {
  }

  /**
   * Builds a create-or-replace statement from a stored unit. The rows of user_source for the name
   * and type are appended in line order with nothing between them, so line breaks come from the
   * stored text. Example: rows "PROCEDURE p AS\n" and "BEGIN NULL; END;\n" give "create or replace
   * PROCEDURE p AS\nBEGIN NULL; END;\n". On a SQLException an error is shown and the text area is
   * left unchanged.
   */
  private void loadSource(String codeName, String codeType)
  {
    try
    {
      StringBuffer tempText = null;
      PreparedStatement stmt = connection.prepareStatement(
          "select text from user_source where name = ? and type = ? order by line");
      stmt.setString(1, codeName);
      stmt.setString(2, codeType);
      ResultSet rset = stmt.executeQuery();
      tempText = new StringBuffer(
          "create or replace ");

      while (rset.next())
      {
        tempText.append(rset.getString(1));
      }
      rset.close();
      stmt.close();
      textArea.setText(tempText.toString());
      textArea.setEditable(true);
      textArea.requestFocus();
      textArea.setCaretPosition(0);
      textArea.scrollToCaret();
    }
    catch (SQLException e)
    {
      JDBExplorer.showErrorMsg("SQLError", e.toString());
    }
  }

  /**
   * Returns true only when user_objects, which covers the current schema, has a procedure named
   * JDBE_COMPILE_JAVA; the selected '1' is ignored, since only whether a row exists matters. A
   * missing row and a SQLException both give false.
   */
  public boolean checkCompileProc()
  {
    try
    {
      Statement stmt = connection.createStatement();
      ResultSet rset = stmt.executeQuery("select '1' from user_objects " +
                                         "where object_name = 'JDBE_COMPILE_JAVA' and " +
                                         "object_type = 'PROCEDURE'");
      // The statement and result set are closed on both the found and not-found paths before
      // returning.
      if (rset.next())
      {
        // no error occurred code exists
        rset.close();
        stmt.close();
        return true;
      }
      rset.close();
      stmt.close();
      return false;
    }
    catch (SQLException se)
    {
      System.out.println("compilecode check failure " + se.getMessage());
      return false;
    }

  }

  /**
   * The procedure turns #BEGIN# and #END# back into braces and runs the result with EXECUTE
   * IMMEDIATE. Its l_code variable holds at most 32000 characters. "create or replace" lets this
   * run even if an older copy exists; failures are only printed.
   */
  public void createCompileProcedure()
  {
    try
    {
      Statement st = connection.createStatement();
      st.execute("create or replace procedure jdbe_compile_java" +
                 "(incode in varchar2) as \n " +
                 " -- all this becuase curly brackets cannot be sent via jdbc because of sql92 \n " +
                 " l_code varchar2(32000);\n " +
                 "begin " +
                 "\tl_code := replace(replace (incode,'#BEGIN#','{'),'#END#','}'); \n " +
                 "\tEXECUTE IMMEDIATE l_code;  \n" +
                 " end;");
      st.close();
    }
    catch (SQLException se)
    {
      System.out.println("compilecode failure " + se.getMessage());
    }

  }

  private Action compileAction = new JavaEditor$8(this, "Compile Displayed Code");

  /**
   * user_errors is read whether the call succeeded or threw. A non-empty result is shown, and an
   * empty one means nothing is reported after a call that succeeded. After an exception with no
   * rows in user_errors, the exception's own message is shown.
   */
  final void compile()
  {
    CallableStatement cs = null;
    try
    {
      // The whole statement text is passed as one bind parameter rather than written into the
      // call, so the procedure receives it as a plain string.
      cs = connection.prepareCall(
          "begin jdbe_compile_java(?); end;");
      // Example: "class A { int x; }" is sent as "class A #BEGIN# int x; #END#".
      cs.setString(1, trJava(textArea.getText()));
      cs.execute();
      String mess = checkNoErrors();
      // checkNoErrors returns "" when user_errors has no rows, so a successful compile with no
      // errors shows nothing.
      if (!mess.equals(""))
        JDBExplorer.showError("Compilation errors " + mess);
    }
    catch (Exception e)
    {
      String mess = checkNoErrors();
      if (!mess.equals(""))
        JDBExplorer.showError("Compilation failuire " + mess);
      else
        JDBExplorer.showError("Compilation failure " + e.getMessage());
    }
    finally
    {
      // Runs on both paths; a failure to close is ignored so it cannot hide the compile result.
      try { if (cs != null) cs.close(); } catch (SQLException se) {}
    }
  }

  private Action cutAction = new JavaEditor$4(this, "Cut",
                                                new ImageIcon(this.getClass()
      .getResource("/toolbarButtonGraphics/general/Cut16.gif")));
  private Action copyAction = new JavaEditor$5(this, "Copy",
                                                 new ImageIcon(this.getClass()
      .getResource("/toolbarButtonGraphics/general/Copy16.gif")));
  private Action pasteAction = new JavaEditor$6(this, "Paste",
                                                  new ImageIcon(this.getClass()
      .getResource("/toolbarButtonGraphics/general/Paste16.gif")));
  private Action printAction = new JavaEditor$7(this, "Print",
                                                  new ImageIcon(this.getClass()
      .getResource("/toolbarButtonGraphics/general/Print16.gif")));
  private Action gotoLineAction = new AbstractAction("Goto Line")
  {
    public void actionPerformed(ActionEvent e)
    {
      gotoLine();
    }
  };

  // curly brackets are sent as markers that jdbe_compile_java turns back
  protected String trJava(String code)
  {
    // String.replace swaps every occurrence, not just the first. Example: "{ { } }" becomes
    // "#BEGIN# #BEGIN# #END# #END#".
    String outp = code.replace("{", "#BEGIN#");
    outp = outp.replace("}", "#END#");
    return outp;
  }

  /**
   * Asks for a 1-based line number and moves the caret to the start of that line. Text that is not
   * a number is ignored. Cancel or closing the dialog leaves the caret where it is.
   */
  final void gotoLine()
  {
    int line = 10;
    JTextField lineno = new JTextField();
    // The frame is never shown; it only serves as the owner of the dialog.
    JFrame frame = new JFrame("Enter line number");
    Object[] array =
        {
        "Line number", lineno};
    String ok = "OK";
    String cancel = "Cancel";
    Object[] options =
        {
        ok, cancel};
    JOptionPane pane = new JOptionPane(array,
                                       JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options,
                                       options[0]);
    // A dialog from createDialog is modal, so show() blocks until the user closes it and the
    // choice can be read right after.
    JDialog dialog = pane.createDialog(frame, "Enter line number ");
    dialog.show();
    Object selectedValue = pane.getValue();
    // The identity comparison works because the options array holds this same String object.
    // Closing the window gives a different value and is treated as Cancel.
    if (selectedValue == ok)
    {
      try
      {
        line = (Integer.parseInt(lineno.getText()));
        int count = 0;
        for (int i = 0; i < line - 1; i++)
        {
          String l = textArea.getLineText(i);
          count += l.length() + 1;
        }
        textArea.setCaretPosition(count);
      }
      catch (NumberFormatException nf)
      {
        // ignore number format error, just don't do anything
      }
    }

  }

  private Action createBreakpointAction = new JavaEditor$9(this,
      "Create Breakpoint");
  private Action removeBreakpointAction = new JavaEditor$10(this,
      "Remove Breakpoint");
  private Action findNextAction = new AbstractAction("Find Next",
      new ImageIcon(this.getClass()
                    .getResource("/toolbarButtonGraphics/general/FindAgain16.gif")))
  {
    public void actionPerformed(ActionEvent e)
    {
      findNext();
    }
  };

  /**
   * Starts searching one character after the caret, so the match the caret already sits on is
   * skipped. Example: in "abcabc" with the caret at 0 after finding "abc", the search from 1 finds
   * 3. With searchString empty, indexOf returns its start index, so the caret only moves one
   * place.
   */
  final void findNext()
  {
    int loc = 0;
    String text = textArea.getText();
    if (!caseSensitive.isSelected())
    {
      // Case-insensitive mode compares uppercased copies of both the text and the search string.
      loc = text.toUpperCase().indexOf(searchString.toUpperCase(),
                                       textArea.getCaretPosition() + 1);
    }
    else
    {
      loc = text.indexOf(searchString, textArea.getCaretPosition() + 1);
    }
    if (loc != -1)
    {
      textArea.setCaretPosition(loc);
      // After a successful Find, searchField holds the same text as searchString, so this keeps
      // the two in step.
      searchString = searchField.getText();
      textArea.requestFocus();
    }
    else
    {
      // searchString and the caret are left unchanged when nothing more is found.
      JDBExplorer.showMessage("Not found", searchString + " not found again");

    }
  }

  private Action findAction = new JavaEditor$3(this, "Find",
                                                 new ImageIcon(this.getClass()
      .getResource("/toolbarButtonGraphics/general/Find16.gif")));

  /**
   * Unlike findNext, the search starts at the caret itself, so a match starting right at the caret
   * is found. The field is pre-filled with the last string and selected, so typing replaces it.
   * Only a successful search updates searchString.
   */
  final void find()
  {
    int loc = 0;
    searchField.setText(searchString);
    searchField.selectAll();
    JFrame frame = new JFrame("Enter String to search for ");
    Object[] array =
        {
        "Search String", searchField, "Case Sensitive", caseSensitive};
    String ok = "OK";
    String cancel = "Cancel";
    Object[] options =
        {
        ok, cancel};
    JOptionPane pane = new JOptionPane(array,
                                       JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options,
                                       options[0]);
    JDialog dialog = pane.createDialog(frame, "Enter String to search for ");
    dialog.show();
    Object selectedValue = pane.getValue();
    if (selectedValue == ok)
    {
      String text = textArea.getText();
      if (!caseSensitive.isSelected())
      {
        // The case-insensitive path uppercases both sides, as findNext does.
        loc = text.toUpperCase().indexOf(searchField.getText().toUpperCase(),
                                         textArea.getCaretPosition());
      }
      else
      {
        loc = text.indexOf(searchField.getText(), textArea.getCaretPosition());
      }
      if (loc != -1)
      {
        textArea.setCaretPosition(loc);
        searchString = searchField.getText();
        textArea.requestFocus();
      }
      else
      {
        JDBExplorer.showMessage("Not found",
                                searchField.getText() + " not found ");

      }
    }
  }

  private Action saveAction = new AbstractAction("Save",
                                                 new ImageIcon(this.getClass()
      .getResource("/toolbarButtonGraphics/general/Save16.gif")))
  {
    public void actionPerformed(ActionEvent e)
    {
      save();
    }
  };

  /**
   * The filter accepts names ending in "." + language, plus directories for navigation. An
   * existing file is overwritten only after OK is chosen in the confirmation dialog. Cancel or
   * closing the dialog writes nothing.
   */
  final void save()
  {
    fileChooser = new JFileChooser();
    fileChooser.setFileFilter(new JavaEditor$14(this));
    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    fileChooser.setApproveButtonText("Save");
    fileChooser.setCurrentDirectory(currentDirectory);
    fileChooser.setDialogTitle("Save Java");
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setMultiSelectionEnabled(false);
    int returnVal = fileChooser.showSaveDialog(textArea);
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      // Uses the absolute path of the chosen file; that path is also what the error messages
      // report.
      File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
      if (file.exists())
      {
        JFrame frame = new JFrame("File exists ");
        String ok = "OK";
        String cancel = "Cancel";
        Object[] options =
            {
            ok, cancel};
        Object[] array =
            {
            "File  " + file + " exists - OverWrite?"}
        ;
        JOptionPane pane = new JOptionPane(array,
                                           JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options,
                                           options[0]);
        JDialog dialog = pane.createDialog(frame, "File exists");
        dialog.show();
        Object selectedValue = pane.getValue();
        if (selectedValue == ok)
        {
          try
          {
            // FileWriter writes the whole text in the default charset and replaces any existing
            // contents.
            FileWriter out = new FileWriter(file);
            out.write(textArea.getText());
            out.close();
          }
          catch (FileNotFoundException fnf)
          {
            JDBExplorer.showError("Could not write to file " +
                                  fileChooser.getSelectedFile().getAbsolutePath());
          }
          catch (IOException ioe)
          {
            JDBExplorer.showError("Could not write to file " +
                                  fileChooser.getSelectedFile().getAbsolutePath());
          }
        }
      }
      else
      {
        try
        {
          // A file that does not exist yet is written without a confirmation prompt.
          FileWriter out = new FileWriter(file);
          out.write(textArea.getText());
          out.close();
        }
        catch (FileNotFoundException fnf)
        {
          JDBExplorer.showError("Could not write to file " +
                                fileChooser.getSelectedFile().getAbsolutePath());
        }
        catch (IOException ioe)
        {
          JDBExplorer.showError("Could not write to file " +
                                fileChooser.getSelectedFile().getAbsolutePath());
        }

      }
    }
  }

  protected String checkNoErrors()
  {
    try
    {
      PreparedStatement st = connection.prepareStatement(
          "select line,position,text from user_errors " +
          "where name like ? and type = 'JAVA SOURCE' order by sequence");
      // The name is matched with LIKE, so % and _ in objectName act as wildcards.
      st.setString(1, objectName);
      ResultSet rs = st.executeQuery();
      String ret = "";
      while (rs.next())
      {
        ret = ret + ("Line " + rs.getString("LINE") + " column " +
                     rs.getString("POSITION") + " - " + rs.getString("TEXT") +
                     "\n");
      }
      rs.close();
      st.close();
      return ret;
    }
    catch (SQLException se)
    {
      // The error is shown here and "" is returned, so callers then treat the lookup as having
      // found no errors.
      JDBExplorer.showError("Compilation failuire " + se.getMessage());
      return "";
    }

  }

  /**
   * The toolbar and its buttons are fields, so initToolBar configures the same instances whichever
   * constructor calls it.
   */
  JToolBar jToolBar1 = new JToolBar();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  JButton jButton6 = new JButton();
  JButton jButton7 = new JButton();
  JButton jButton8 = new JButton();
  JButton jButton9 = new JButton();
  JButton jButton10 = new JButton();
  JButton jButton11 = new JButton();
  JButton jButton12 = new JButton();
  JButton jButtonundo = new JButton();
  JButton jButtonredo = new JButton();

  JMenuBar jMenuBar1 = new JMenuBar();

  /**
   * This constructor builds only the toolbar. textArea, connection and the undo/redo actions
   * remain null, as do the listeners taken from them.
   */
  public JavaEditor()
  {
    try
    {
      initToolBar();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Sets each button's mnemonic, tooltip, listener and icon, then adds the toolbar to the NORTH of
   * the content pane. Buttons are grouped between separators: save; compile and examine; copy, cut
   * and paste; undo and redo; find and find next; goto line; print.
   */
  private void initToolBar() throws Exception
  {

    jButton1.setMnemonic('G');
    jButton1.setToolTipText("Get file");
    jButton2.setMnemonic('S');
    jButton2.setToolTipText("Save File");
    jButton3.setMnemonic('X');
    jButton3.setToolTipText("Cut");

    jButton4.setMnemonic(3);
    jButton4.setToolTipText("Copy");
    jButton5.setMnemonic(22); //'PASTE'
    jButton5.setToolTipText("Paste");

    jButton6.setMnemonic('F');

    jButton6.setToolTipText("Find");
    jButton7.setMnemonic('N');
    jButton7.setToolTipText("Find Next");
    jButton8.setMnemonic('P');
    jButton8.setToolTipText("Print");
    jButton9.setToolTipText("Goto Line");
    jButton9.setMnemonic('L');
    jButton10.setToolTipText("Compile Code");
    jButton10.setMnemonic('O');

    jButtonundo.setMnemonic('u');
    jButtonredo.setMnemonic('r');
    // The listeners stay attached for the frame's lifetime; those calling save, findNext and
    // gotoLine use the same methods as the menu actions.
    jButton10.addActionListener(new JavaEditor$23(this));
    jButton2.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        save();
      }
    }
        );
    jButton3.addActionListener(new JavaEditor$17(this));
    jButton4.addActionListener(new JavaEditor$18(this));
    jButton5.addActionListener(new JavaEditor$19(this));

    jButton6.addActionListener(new JavaEditor$15(this));
    jButton7.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        findNext();
      }
    }
        );
    jButton8.addActionListener(new JavaEditor$22(this));

    jButton9.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        gotoLine();
      }
    }
        );

    jButton2.setIcon(new ImageIcon(this.getClass()
                                   .getResource("/toolbarButtonGraphics/general/Save16.gif")));
    jButton1.setIcon(new ImageIcon(this.getClass()
                                   .getResource("/toolbarButtonGraphics/general/Open16.gif")));
    jButton10.setIcon(new ImageIcon(this.getClass()
                                    .getResource("/toolbarButtonGraphics/media/Play16.gif")));

    jButton6.setIcon(new ImageIcon(this.getClass()
                                   .getResource("/toolbarButtonGraphics/general/Find16.gif")));
    jButton7.setIcon(new ImageIcon(this.getClass()
                                   .getResource(
        "/toolbarButtonGraphics/general/FindAgain16.gif")));
    jButton3.setIcon(new ImageIcon(this.getClass()
                                   .getResource("/toolbarButtonGraphics/general/Cut16.gif")));
    jButton4.setIcon(new ImageIcon(this.getClass()
                                   .getResource("/toolbarButtonGraphics/general/Copy16.gif")));
    jButton5.setIcon(new ImageIcon(this.getClass()
                                   .getResource("/toolbarButtonGraphics/general/Paste16.gif")));
    jButton8.setIcon(new ImageIcon(this.getClass()
                                   .getResource("/toolbarButtonGraphics/general/Print16.gif")));
    jButton9.setIcon(new ImageIcon(this.getClass()
                                   .getResource(
        "/toolbarButtonGraphics/navigation/Down16.gif")));
    jButtonundo.setIcon(new ImageIcon(this.getClass()
                                      .getResource(
        "/toolbarButtonGraphics/general/Undo16.gif")));
    jButtonredo.setIcon(new ImageIcon(this.getClass()
                                      .getResource(
        "/toolbarButtonGraphics/general/Redo16.gif")));
    // Their enabled state is not changed by updateUndo(), unlike the menu entries that share the
    // Action objects.
    jButtonundo.addActionListener(new JavaEditor$21(this));
    jButtonredo.addActionListener(new JavaEditor$20(this));
    jButton11.setToolTipText("Examine");
    jButton11.setIcon(new ImageIcon(this.getClass()
                                    .getResource("/toolbarButtonGraphics/general/Information16.gif")));
    jButton11.addActionListener(new JavaEditor$16(this));

    jButtonredo.setToolTipText("Redo");
    jButtonundo.setToolTipText("Undo");
    this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
    // Buttons appear in the order they are added here, which differs from the numbering of the
    // fields.
    jToolBar1.add(jButton2, null);
    jToolBar1.addSeparator();
    jToolBar1.add(jButton10, null); //compile
    jToolBar1.add(jButton11, null); //examine

    jToolBar1.addSeparator();
    jToolBar1.add(jButton4, null);
    jToolBar1.add(jButton3, null);
    jToolBar1.add(jButton5, null);
    jToolBar1.addSeparator();
    jToolBar1.add(jButtonundo);
    jToolBar1.add(jButtonredo);
    jToolBar1.addSeparator();
    jToolBar1.add(jButton6, null);
    jToolBar1.add(jButton7, null);
    jToolBar1.addSeparator();
    jToolBar1.add(jButton9, null);
    jToolBar1.addSeparator();
    jToolBar1.add(jButton8, null);

  }

// Manages all Undo/Redo-related U/I features of the application
  protected void updateUndo()
  {
    // Handle undo/redo capabilities
    if (m_undo.canUndo())
    {
      m_undoAction.setEnabled(true);
      m_undoAction.putValue(Action.NAME, m_undo.getUndoPresentationName());
    }
    else
    {
      m_undoAction.setEnabled(false);
      m_undoAction.putValue(Action.NAME, "Undo");
    }

    if (m_undo.canRedo())
    {
      m_redoAction.setEnabled(true);
      m_redoAction.putValue(Action.NAME, m_undo.getRedoPresentationName());
    }
    else
    {
      m_redoAction.setEnabled(false);
      m_redoAction.putValue(Action.NAME, "Redo");
    }
  }

  /**
   * Runs the menu's undo action directly with a null event, which that action never reads, so
   * toolbar and popup undo also go through updateUndo.
   */
  final void undo()
  {
    m_undoAction.actionPerformed(null);
  }

  final void redo()
  {
    m_redoAction.actionPerformed(null);
  }

  /**
   * Shows the compilation errors user_errors holds for this Java source, or that it has none.
   */
  final void examine()
  {
    // If the lookup itself fails, checkNoErrors shows an error and returns "", and the no-errors
    // message is then shown as well.
    String mess = checkNoErrors();
    if (!mess.equals(""))
      JDBExplorer.showError("Compilation errors " + mess);
    else
      JDBExplorer.showMessage("Examine", "No compilation errors for java source " + objectName);
  }

// Handle undoable edits
  class Undoer
      implements UndoableEditListener
  {
    /**
     * die discards all edits already held. updateUndo then disables both actions, so a new
     * listener always starts with an empty history.
     */
    public Undoer()
    {
      m_undo.die(); // destroys all undoable edits held by m_undo (if any)
      updateUndo(); // Handle undo/redo capabilities
    }

    /**
     * Adding a new edit to an UndoManager discards any edits that could still be redone, so redo
     * is available only until the next change.
     */
    public void undoableEditHappened(UndoableEditEvent e)
    {
      //Remember the edit and update the menus
      m_undo.addEdit(e.getEdit());
      updateUndo();
    }
  }

};
