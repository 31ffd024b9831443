/*
 * Browses one Oracle schema. populateTree queries the data dictionary over the shared connection
 * and builds a JTree of fixed root categories. Some categories are filled at once; others hold a
 * placeholder child that treeSelListener replaces the first time the category is expanded. The
 * show methods load columns, constraints, data, source and other details of the chosen object into
 * tabs, and the tab index constants must match those tab positions. logon turns autocommit off,
 * and commitOrRollback either applies the Data tab model's changes and commits, or discards them
 * and rolls back. Dialog helpers build trigger DDL skeletons and show messages from the shared
 * resource bundle.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.jdbc.OracleCallableStatement;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.tokenmarker.JavaTokenMarker;
import org.syntax.jedit.KeywordMap;
import org.syntax.jedit.SyntaxDocument;
import unnamed.SQLTokenMarker;

/**
 * JDBExplorer presents a tabbed JTree window with database tables,views,constraints,columns and
 * other stuff.
 * It also provides means to amend data in tables.
 */

public class JDBExplorer extends JInternalFrame
{
   private JTable columnsTable;
   private JTable indexesTable;
   /**
    * Schema whose objects are listed. logon stores it upper-cased. addSynonyms binds it as the
    * owner value, and getSchemaTrigger writes it into DDL as name.schema.
    */
   String userName;
   boolean active = true;
   boolean pending = false;

   /**
    * Model of the metadata grid built most recently by showColumns, showPermissions,
    * showConstraints or one of the partition views; each of these replaces it.
    */
   private CachingResultSetTableModel tableModel;
   /**
    * Model behind the Data tab, replaced on every showTableData call. commitOrRollback calls
    * applyChanges or setChangesNotRequired on whichever model is current.
    */
   CachingResultSetTableModel dataModel;
   private JScrollPane treeScroll;
   private JScrollPane columnsScroll;
   private JScrollPane indexesScroll;
   /**
    * Right-hand tab panes. The constructor adds the panes to mainTabs in the order named by
    * OBJECTS_TAB through INDEX_PARTITIONS_TAB, and objectTabs is the first of them.
    */
   JTabbedPane mainTabs = new JTabbedPane();
   JTabbedPane objectTabs = new JTabbedPane();
   private JTabbedPane tablePartitionsPanel = new JTabbedPane();
   private JTabbedPane indexPartitionsPanel = new JTabbedPane();
   private JPanel triggersPanel = new JPanel();
   private JPanel permissionsPanel = new JPanel();
   private JScrollPane dataScroll = new JScrollPane();
   private JScrollPane constraintsScroll = new JScrollPane();
   private JScrollPane permissionsScroll = new JScrollPane();
   private JPanel sequencesPanel = new JPanel();
   JScrollPane codeScroll = null;
   private JScrollPane javaCodeScroll = null;
   /**
    * Shared by showSource, showSourceText and showDimension, each of which replaces its text and
    * makes it read-only. Its right-click menu holds the find, file, goto, print and breakpoint
    * actions.
    */
   JEditTextArea codeArea = new JEditTextArea();
   JEditTextArea javaCodeArea = new JEditTextArea();
   private JScrollPane viewSqlScroll = null;
   private JEditTextArea viewSqlArea = new JEditTextArea();
   /**
    * Filled by showSequence from user_sequences and emptied by clearAll.
    */
   private JTextField seqNameField = new JTextField(30);
   private JTextField seqValueField = new JTextField(20);
   private JTextField seqMinField = new JTextField(20);
   private JTextField seqMaxField = new JTextField(20);
   private JTextField seqIncrementField = new JTextField(20);
   private JTextField seqCacheField = new JTextField(15);
   private JCheckBox seqReuseBox = new JCheckBox();
   Connection connection;
   JTable dataTable = null;
   JTree objectTree;
   /**
    * Name of the table last loaded into the Data, Columns or Constraints tab, with any trailing
    * star removed. populateTree resets all three names to empty.
    */
   String dataTableName = "";
   String columnsTableName = "";
   String constraintsTableName = "";
   /**
    * Passed to the JTree as the JTree.lineStyle client property, which the Metal look and feel
    * reads to decide how to draw the lines between nodes.
    */
   private final String lineStyle = "Angled";
   private JToolBar toolBar = new JToolBar();
   private ToolBarButton newObjectButton, sqlFrameButton, requeryButton, logonButton,
         aboutButton, dependenciesButton, monitorButton, javaLoaderButton,
         commitButton, editObjectButton;
   ToolBarButton constraintsButton, dataButton, whereButton, compileButton, debugRunButton;
   String sortColumn = "";
   private JTextField userField = new JTextField(10);
   private JPasswordField passwordField = new JPasswordField(10);
   private JTextField connectStringField = new JTextField(10);
   /**
    * Holds String[2] pairs of {table name, where clause text}. getWhereClause returns the clause
    * of the first pair whose name matches exactly, and clearAll replaces the list with an empty
    * one.
    */
   ArrayList whereClauses = new ArrayList();
   /**
    * Root of the object tree, labelled with the user name. treeSelListener finds the lazily loaded
    * categories by their fixed child positions under this node.
    */
   DefaultMutableTreeNode rootNode;
   private JSplitPane splitPane;
   /**
    * Tree paths remembered per object kind. clearAll sets most of them back to null.
    */
   TreePath tablePath = null;
   TreePath partitionPath = null;
   TreePath viewPath = null;
   TreePath sequencePath = null;
   TreePath triggerPath = null;
   TreePath synonymPath = null;
   TreePath packagePath = null;
   TreePath javaPath = null;
   TreePath indexPartitionPath = null;
   private JPopupMenu popupMenu = new JPopupMenu();
   String lastSearch = "";
   JCheckBox caseSensitive = new JCheckBox();
   JTextField searchField = new JTextField(50);
   String fileExtension = "sql";
   JFileChooser fileChooser;
   /**
    * Starting directory, read once from the user.dir system property when the class loads. Being
    * static, it is shared by every explorer window.
    */
   static File userDir = new File(System.getProperty("user.dir"));
   private JTextField triggerNameField = new JTextField(40);
   private JTextField triggerTypeField = new JTextField(40);
   private JTextField triggeringEventField = new JTextField(40);
   private JTextField baseObjectTypeField = new JTextField(40);
   private JTextField columnNameField = new JTextField(40);
   private JTextField tableNameField = new JTextField(40);
   private JTextField referencingNamesField = new JTextField(40);
   private JTextField actionTypeField = new JTextField(40);
   private JTextField descriptionField = new JTextField(40);
   private JEditTextArea whenClauseArea = new JEditTextArea();
   private JEditTextArea triggerBodyArea = new JEditTextArea();
   private JCheckBox enabledBox = new JCheckBox();
   private JRadioButton thinRadio = new JRadioButton("Thin", true);
   private JRadioButton oci8Radio = new JRadioButton("OCI8", false);
   /**
    * Static, so every explorer in the JVM sees the same breakpoint table. clearAll replaces it
    * with an empty Hashtable.
    */
   public static Hashtable breakpoints = new Hashtable();
   JToggleButton debugToggle = null;
   // loaded with the class, so windows that run without an explorer (SQLFrame) read it too
   public static ResourceBundle res = ResourceBundle.getBundle("unnamed.ShowObjectsResources", Locale.UK);
   private PLSQLEditor plsqlEditor = null;
   /**
    * Static, so getSCurrentTreeObject can return it without an explorer instance.
    */
   static DBobject currentObject = null;
   String password = "";
   String connectString = "";
   /**
    * Set by addRoles when the user holds DBA or SELECT_CATALOG_ROLE. The constructor enables the
    * system information button only when this flag and debugEnabled are both true.
    */
   private boolean hasDbaRole = false;
   /**
    * Cleared by dbmsoutClosed.
    */
   boolean dbmsOutputOpen = false;
   /**
    * Shared between addPackages and showTableData. addPackages uses and closes them. showTableData
    * closes the previous statement, and under JDBC rules its result set with it, before creating
    * the statement whose result set backs the new Data model.
    */
   private Statement statement = null;
   private ResultSet resultSet = null;
   String connectionType = "";
   showBreakpoints breakpointsFrame = null;
   JInternalFrame monitorFrame = null;
   /**
    * Internal frames registered through addOpenFrame. getOpenedFrames returns this same Vector,
    * not a copy.
    */
   Vector openedFrames = new Vector();
   boolean debugEnabled = false;
   /**
    * Each flag is set once its lazily loaded category has been queried, so later expansions reuse
    * the nodes already in the tree. clearAll clears all nine flags.
    */
   private boolean sequencesLoaded = false;
   private boolean triggersLoaded = false;
   private boolean synonymsLoaded = false;
   private boolean typesLoaded = false;
   private boolean typeBodiesLoaded = false;
   private boolean javaClassesLoaded = false;
   private boolean javaSourcesLoaded = false;
   private boolean javaResourcesLoaded = false;
   private boolean indexesLoaded = false;
   boolean compileProcedureCreated = false;
   /**
    * Running position passed to the progress bar by the eager add methods. populateTree resets it
    * to zero only when it creates a bar.
    */
   private int progressCount = 0;
   boolean refreshing = false;
   /**
    * The trigger dialog controls are fields, so a dialog opens showing the choices made the last
    * time. A Swing component has only one parent, so adding beforeRadio and afterRadio to a new
    * panel moves them out of the previous one.
    */
   private JCheckBox insertBox = new JCheckBox("Insert", true);
   private JCheckBox updateBox = new JCheckBox("Update", true);
   private JCheckBox deleteBox = new JCheckBox("Delete", true);
   private JTextField updateColumnsField = new JTextField();
   private JTextField conditionField = new JTextField();
   /**
    * Filled by addTables and addViews. They are the choices offered by the table and view trigger
    * dialogs, in the order the queries returned them.
    */
   private Vector tableNames = new Vector();
   private Vector viewNames = new Vector();
   private JCheckBox forEachRowBox = new JCheckBox("For Each Row", true);
   private JRadioButton beforeRadio = new JRadioButton("Before", true);
   private JRadioButton afterRadio = new JRadioButton("After");

   // tab indexes of objectTabs
   static int COLUMNS_TAB = 0;
   /**
    * Each value is the position at which the constructor's addTab calls place that pane.
    * setComponentAt swaps a tab's contents in place, so these positions stay valid.
    */
   static int CONSTRAINTS_TAB = 1;
   static int DATA_TAB = 2;
   static int VIEW_SQL_TAB = 3;
   static int INDEXES_TAB = 4;

   // tab indexes of mainTabs
   static int OBJECTS_TAB = 0;
   /**
    * Each value is the position at which the constructor adds that pane to mainTabs.
    * showPermissions and the partition views swap contents at these indexes and then select them.
    */
   static int SEQUENCES_TAB = 1;
   static int MAIN_CODE_TAB = 2;
   static int TRIGGERS_TAB = 3;
   static int PERMISSIONS_TAB = 4;
   static int MAIN_JAVA_CODE_TAB = 5;
   static int TABLE_PARTITIONS_TAB = 6;
   static int INDEX_PARTITIONS_TAB = 7;

   /**
    * Version string from getDBVersion. A value starting with 9 makes showConstraints query and
    * display three extra columns.
    */
   private String dbVersion = "";
   JDBEConstants constants = null;

   /**
    * Each Action field is created by a field initializer, so all of them exist before the
    * constructor body runs. Each receives this explorer and an icon loaded from
    * /toolbarButtonGraphics on the classpath.
    */
   Action dataAction = new JDBExplorer$1(this, "Data",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/table/RowDelete16.gif")));

   private Action addToolbarButtonAction = new JDBExplorer$2(this, "Add Toolbar Button",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/development/newButton16.gif")));

   private Action removeToolbarButtonAction = new JDBExplorer$3(this, "Remove Toolbar Button",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/development/removeButton16.gif")));

   Action constraintsAction = new ShowDdlAction(this, "Constraints",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Refresh16.gif")));

   private Action logOffAction = new CloseAction(this, "Log off user",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Stop16.gif")));

   private Action requeryAction = new RefreshAction(this, "Requery objects from database",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Refresh16.gif")));

   Action commitAction = new CommitAction(this, "Commit data changes to database",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif")));

   private Action systemInfoAction = new SystemInfoAction(this, "System Information",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/System16.gif")));

   private Action editObjectAction = new OpenObjectAction(this, "Edit Object",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif")));

   private Action debugRunAction = new JDBExplorer$10(this, "Run debugger",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Zoom16.gif")));

   private Action javaLoaderAction = new JDBExplorer$11(this, "Run Java Loader",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Import16.gif")));

   private Action dropObjectAction = new JDBExplorer$12(this, "Drop Object",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif")));

   private Action monitorAction = new JDBExplorer$13(this, "Monitor DBMS Output",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/TipOfTheDay16.gif")));

   Action newRowAction = new JDBExplorer$14(this, "Create New Row",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/table/RowInsertAfter16.gif")));

   Action deleteRowAction = new JDBExplorer$15(this, "Delete Current Row",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/table/RowDelete16.gif")));

   private Action aboutAction = new JDBExplorer$16(this, "About JDBExplorer",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Help16.gif")));

   private Action dependenciesAction = new JDBExplorer$17(this, "Show Dependencies",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Properties16.gif")));

   Action compileAction = new JDBExplorer$18(this, "Compile Displayed Code",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/Play16.gif")));

   private Action logonAction = new JDBExplorer$19(this, "Logon as different user",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Home16.gif")));

   Action columnsAction = new JDBExplorer$20(this, "Columns",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/table/ColumnDelete16.gif")));

   private Action sqlFrameAction = new JDBExplorer$21(this, "SQL Frame",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/SQL16.gif")));

   Action whereAction = new JDBExplorer$22(this, "Where Clause for table or view",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Search16.gif")));

   Action saveFileAction = new JDBExplorer$23(this, "Save to File",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif")));

   private Action loadFileAction = new JDBExplorer$25(this, "Load File",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif")));

   private Action cutAction = new JDBExplorer$27(this, "Cut",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Cut16.gif")));

   private Action copyAction = new JDBExplorer$28(this, "Copy",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Copy16.gif")));

   private Action pasteAction = new JDBExplorer$29(this, "Paste",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Paste16.gif")));

   private Action printAction = new JDBExplorer$30(this, "Print",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Print16.gif")));

   private Action enableDebugAction = new JDBExplorer$31(this, "Enable Debugging",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Print16.gif")));

   /**
    * Has no icon. It appears only as a text item in the code area's right-click menu.
    */
   private Action gotoLineAction = new JDBExplorer$32(this, "Goto Line");

   /**
    * The constructor adds this to the code area's popup menu and disables it there, together with
    * removeBreakpointAction.
    */
   public Action createBreakpoint = new JDBExplorer$33(this, "Create Breakpoint");

   public Action createConditionalBreakpoint = new JDBExplorer$34(this, "Create Conditional Breakpoint");

   Action removeBreakpointAction = new RemoveBreakpointAction(this, "Remove Breakpoint");

   private Action findNextAction = new FindNextAction(this, "Find Next",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/FindAgain16.gif")));

   private Action findAction = new FindAction(this, "Find",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Find16.gif")));

   private Action newObjectAction = new NewCodeAction(this, "New Object",
         new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif")));

   /**
    * Checks whether dbms_debug can be used on this connection
    */

   private boolean checkDebugSupport()
   {
      try
      {
         // Runs the dbms_debug self check. The method returns true only if the call completes; any
         // exception, SQL or not, gives false, and the constructor then disables the debug toggle
         // and the Java loader button.
         CallableStatement ps = connection.prepareCall("begin   dbms_debug.self_check;  end;");

         ps.execute();
         ps.close();
         return true;
      }
      catch (SQLException se)
      {
         return false;
      }
      catch (Exception e)
      {
         return false;
      }
   }

   /**
    * Get argument count for procedure from user_arguments
    */

   final int getArgumentCount(String procname)
   {
      try
      {
         // count(*) always yields exactly one row, so the unchecked next() is enough. Rows for
         // every overload sharing the name are counted together.
         PreparedStatement ps = connection.prepareStatement(
               "select count(*) from user_arguments where object_name = ?");
         ps.setString(1, procname);
         ps.execute();
         ResultSet rs = ps.getResultSet();
         rs.next();
         int c = rs.getInt(1);
         rs.close();
         ps.close();
         return c;
      }
      catch (SQLException se)
      {
         // A failed lookup shows an error and reports one argument, so callers cannot tell it
         // apart from a real count of 1.
         showError("Exception when getting information on " + procname);
         return 1;
      }
   }

   /**
    * A very simple translator to create compile statement for JVM
    * this is because SQL92 doesn't allow "{" or  curly brackets
    * in statement body.
    */

   protected String trJava(String code)
   {
      // Every '{' becomes #BEGIN#, then every '}' becomes #END#, and jdbe_compile_java (see
      // createCompileProcedure) turns the markers back into braces on the server. Example: "a{b}c"
      // gives "a#BEGIN#b}c" after the first pass and "a#BEGIN#b#END#c" after the second.
      // The tokenizers return the braces as tokens too, so leading, trailing and adjacent braces
      // are kept: "{}}" gives "#BEGIN##END##END#".
      StringTokenizer st = new StringTokenizer(code, "{", true);
      String outp = "";
      while (st.hasMoreElements())
      {
         String t = (String) st.nextElement();
         outp += (t.equals("{") ? "#BEGIN#" : t);
      }
      StringTokenizer st2 = new StringTokenizer(outp, "}", true);
      String outp2 = "";
      while (st2.hasMoreElements())
      {
         String t = (String) st2.nextElement();
         outp2 += (t.equals("}") ? "#END#" : t);
      }
      return (outp2);
   }

   /**
    * outputs error message text to JTextField dialog
    */

   protected static void showError(String text)
   {
      // The message is placed in a text field, which lets the user select and copy long database
      // errors. A new, never-shown JFrame owns the dialog, and show() blocks until OK because
      // createDialog makes the dialog modal.
      JTextField errorText = new JTextField();
      errorText.setText(text);
      JFrame frame = new JFrame( "Error");
      Object array[] =
            {"Error", errorText};
      String ok = "OK";
      Object options[] =
            {ok};
      JOptionPane pane = new JOptionPane(array,
                                         JOptionPane.ERROR_MESSAGE,
                                         JOptionPane.YES_NO_OPTION,
                                         null,
                                         options,
                                         options[0]);
      JDialog dialog = pane.createDialog(frame, "Error ");
      dialog.show();
   }

   /**
    * outputs error message in resource file
    */

   protected static void showErrorMsg(String text, String addText)
   {
      JTextField errorText = new JTextField();
      errorText.setText(res.getString(text)+addText);
      JFrame frame = new JFrame( "Error Message");
      // text is a key into res, and a missing key makes getString throw MissingResourceException
      // before any dialog appears. addText is appended unchanged; for example, key SQLError plus
      // e.toString() shows the bundle text followed by the exception.
      Object array[] =
            {res.getString(text)+addText};
      String ok = "OK";
      Object options[] =
            {ok};
      JOptionPane pane = new JOptionPane(array,
                                         JOptionPane.ERROR_MESSAGE,
                                         JOptionPane.YES_NO_OPTION,
                                         null,
                                         options,
                                         options[0]);
      JDialog dialog = pane.createDialog(frame, "Error ");
      dialog.show();
   }

   /**
    * Shows a message with a single OK button. An empty text skips the bundle and shows addText
    * alone; otherwise text is a bundle key whose value is prefixed to addText, as with
    * oneThousandRows and an empty addText.
    */
   protected static void showInfoMsg(String text, String addText)
   {

      JFrame frame = new JFrame( "Information Mesage");
      String mess = "";
      if (text.equals(""))
      {
         mess = addText;
      }
      else
      {
         mess = res.getString(text) + addText;
      }
      Object array[] =
            {mess};
      String ok = "OK";
      Object options[] =
            {ok};
      JOptionPane pane = new JOptionPane(array,
                                         JOptionPane.ERROR_MESSAGE,
                                         JOptionPane.YES_NO_OPTION,
                                         null,
                                         options,
                                         options[0]);
      JDialog dialog = pane.createDialog(frame, "Error ");
      dialog.show();
   }


   /**
    * outputs message to JTextField dialog
    */

   public static void showMessage(String title, String text)
   {
      JTextField errorText = new JTextField();
      errorText.setText(text);
      // The title given goes on the owning frame, which is never shown. The visible dialog is
      // always titled Information.
      JFrame frame = new JFrame(title);
      Object array[] =
            {text};
      String ok = "OK";
      Object options[] =
            {ok};
      JOptionPane pane = new JOptionPane(array,
                                         JOptionPane.INFORMATION_MESSAGE,
                                         JOptionPane.YES_NO_OPTION,
                                         null,
                                         options,
                                         options[0]);
      JDialog dialog = pane.createDialog(frame, "Information ");
      dialog.show();
   }

   /**
    * adds tables into tree
    */

   private void addTables(DefaultMutableTreeNode top, ProgressBarDsiplay jpb) throws
         ClassNotFoundException, SQLException
   {
      DefaultMutableTreeNode category = null;
      DefaultMutableTreeNode dbobject = null;
      String iotTable = "";
      String iotType = "";
      DBobject tSite = null;
      // The category node is attached to top only after the whole loop succeeds, so a failed query
      // leaves Tables out of the tree. That moves the positions of every later root child.
      category = new DefaultMutableTreeNode("Tables");
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT  table_name,iot_name,iot_type from user_tables  order by table_name");
         while (rset.next())
         {
            // iot_name is set only on an overflow segment, where it names the index-organized
            // table the segment belongs to. iot_type is set on the index-organized table itself.
            // Ordinary tables have both null.
            iotTable = rset.getString(2);
            iotType = rset.getString(3);
            jpb.updateBar(progressCount, "TABLE - " + rset.getString(1));
            progressCount++;
            if (iotTable != null && iotTable.length() > 0)
            {
               // Overflow segments are labelled, for example, "X overflow for IOT ORDERS" and
               // flagged. showTableData then shows an empty grid for them instead of querying
               // them.
               tSite = new DBobject(rset.getString(1),
                                    (rset.getString(1) + " overflow for IOT " +
                                     iotTable));
               tSite.setType("TABLE");
               tSite.setIsIOTOverflow(true);
            }
            else if (iotType != null && iotType.length() > 0)
            {
               // The index-organized table itself gets a label such as "ORDERS type IOT ". Both
               // kinds keep TABLE as their type so they are handled like any other table.
               tSite = new DBobject(rset.getString(1),
                                    rset.getString(1) + " type IOT ");
               tSite.setType("TABLE");
            }
            else
            {
               tSite = new DBobject(rset.getString(1), rset.getString(1));
               tSite.setType("TABLE");
            }
            dbobject = new DefaultMutableTreeNode(tSite);
            category.add(dbobject);
            // Kept for the table trigger dialog's table list.
            tableNames.add(rset.getString(1));
         }
         rset.close();
         stmt.close();
         top.add(category);
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }


   /**
    * adds type definitions into tree -- loaded on expansion
    */

   private void addTypes(TreeNode top) throws SQLException
   {
      DefaultMutableTreeNode newNode = null;
      DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
      // Child 0 is the empty placeholder added by populateTree. Removing it through the model, not
      // the node, fires the event the JTree needs to redraw. This assumes the placeholder is still
      // present, which the typesLoaded flag guarantees.
      TreeNode ch = top.getChildAt(0);
      tm.removeNodeFromParent((MutableTreeNode) ch);
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT  object_name,status from user_objects where object_type = 'TYPE'  order by object_name");
         while (rset.next())
         {
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("TYPE");
            tSite.setStatus(rset.getString(2));
            newNode = new DefaultMutableTreeNode(tSite);
            // Inserting at getChildCount appends, so the nodes keep the query's order by name.
            // Going through the model again keeps the expanded view in step.
            tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) top),
                              top.getChildCount());
         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * adds type body definitions into tree -- loaded on expansion
    */

   private void addTypeBodies(TreeNode top) throws SQLException
   {
      DefaultMutableTreeNode newNode = null;
      DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
      // Same placeholder replacement as addTypes, for TYPE BODY objects, guarded by
      // typeBodiesLoaded.
      TreeNode ch = top.getChildAt(0);
      tm.removeNodeFromParent((MutableTreeNode) ch);
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT  object_name,status from user_objects where object_type = 'TYPE BODY'  order by object_name");
         while (rset.next())
         {
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("TYPE BODY");
            tSite.setStatus(rset.getString(2));
            newNode = new DefaultMutableTreeNode(tSite);
            tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) top),
                              top.getChildCount());
         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * Show table trigger stuff
    */

   public String getTableTrigger(String name)
   {
      // toArray returns a new array, which replaces the sized one. The combo box lists table names
      // in the order addTables read them.
      Object data[] = new Object[tableNames.size()];
      data = tableNames.toArray();
      JComboBox tableList = new JComboBox(data);
      JPanel p3 = new JPanel();
      p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
      p3.setBorder(new TitledBorder(new EtchedBorder(), "When"));
      p3.add(beforeRadio);
      p3.add(afterRadio);
      Object selectedValue = null;
      ButtonGroup group = new ButtonGroup();
      group.add(beforeRadio);
      group.add(afterRadio);
      String ok = "OK";
      String cancel = "Cancel";
      Object options[] =
            {ok, cancel};
      // JOptionPane puts each array element on its own row, so plain strings serve as labels above
      // the controls that follow them.
      Object array[] =
            {"Table", tableList, p3, "On", insertBox, deleteBox, updateBox,
            "Column", updateColumnsField, forEachRowBox, "Condition",
            conditionField};
      JOptionPane pane = new JOptionPane(array,
                                         JOptionPane.QUESTION_MESSAGE,
                                         JOptionPane.YES_NO_OPTION,
                                         null,
                                         options,
                                         options[0]);
      JDialog dialog = pane.createDialog(this, "Create Table Trigger");
      dialog.show();
      selectedValue = pane.getValue();
      // Closing the window leaves a null value and Cancel leaves "Cancel". Both give an empty
      // string, which callers can test instead of DDL.
      if (selectedValue == null || !selectedValue.toString().equals("OK"))
      {
         return "";
      }
      if (selectedValue.toString().equals("OK"))
      {
         StringBuffer sb = new StringBuffer();
         boolean addOr = false;
         // Example: name T, Before, Insert and Update ticked, column SAL, table EMP, For Each Row,
         // no condition gives "create or replace trigger T before insert or update of SAL on EMP
         // for each row begin null; end;", with extra spaces between the parts.
         sb.append("create or replace trigger " + name);
         if (beforeRadio.isSelected())
         {
            sb.append(" before ");
         }
         else
         {
            sb.append(" after ");
         }
         if (insertBox.isSelected())
         {
            addOr = true;
            sb.append(" insert ");
         }
         // addOr records whether an event has already been written, so events are joined by "or":
         // Insert and Delete give " insert  or  delete ".
         if (deleteBox.isSelected())
         {
            if (addOr)
            {
               sb.append(" or ");
            }
            addOr = true;
            sb.append(" delete ");
         }
         if (updateBox.isSelected())
         {
            if (addOr)
            {
               sb.append(" or ");
            }
            sb.append(" update ");
         }
         // Non-empty column text is added as an "of" list, which limits an update trigger to those
         // columns; the text is copied as typed.
         if (!updateColumnsField.getText().equals(""))
         {
            sb.append(" of " + updateColumnsField.getText());
         }
         sb.append(" on " + tableList.getSelectedItem());
         if (forEachRowBox.isSelected())
         {
            sb.append(" for each row ");
         }
         // A non-empty condition becomes the trigger's when clause, copied as typed.
         if (!conditionField.getText().equals(""))
         {
            sb.append(" when " + conditionField.getText());
         }
         // The body is a placeholder block, so the generated statement compiles as a trigger that
         // does nothing until it is edited.
         sb.append(" begin null; end; ");
         return sb.toString();
      }
      return "";
   }

   /**
    * Show schema trigger stuff
    */

   public String getSchemaTrigger(String name)
   {
      // Reuses the shared before/after radio buttons, which this panel now owns.
      JPanel p3 = new JPanel();
      p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
      p3.setBorder(new TitledBorder(new EtchedBorder(), "When"));
      p3.add(beforeRadio);
      p3.add(afterRadio);
      Object selectedValue = null;
      ButtonGroup group = new ButtonGroup();
      group.add(beforeRadio);
      group.add(afterRadio);
      String ok = "OK";
      String cancel = "Cancel";
      Object options[] =
            {ok, cancel};
      String data3[] =
            {"Create", "Drop", "Alter", "Servererror", "Logon",
            "Logoff"};
      JComboBox schemaEvent = new JComboBox(data3);
      Object arraysv[] =
            {"Event", schemaEvent, p3};
      JOptionPane panesv = new JOptionPane(arraysv,
                                           JOptionPane.QUESTION_MESSAGE,
                                           JOptionPane.YES_NO_OPTION,
                                           null,
                                           options,
                                           options[0]);
      JDialog dialogsv = panesv.createDialog(this, "Create Schema Event Trigger");
      dialogsv.show();
      selectedValue = panesv.getValue();
      if (selectedValue == null || !selectedValue.toString().equals("OK"))
      {
         return "";
      }
      StringBuffer sb = new StringBuffer();
      sb.append("create or replace trigger " + name);
      if (beforeRadio.isSelected())
      {
         sb.append(" before ");
      }
      else
      {
         sb.append(" after ");
      }
      // The chosen event follows before/after directly. For user APP, After and Logon give "create
      // or replace trigger T after Logon on APP.schema begin null; end;", with extra spaces.
      sb.append(schemaEvent.getSelectedItem());
      sb.append(" on " + userName + ".schema ");
      sb.append(" begin null; end; ");
      return sb.toString();
   }

   /**
    * Show database trigger stuff
    */

   public String getDatabaseTrigger(String name)
   {
      // Offers only database-level events; the DDL uses "on database" in place of a schema or
      // table.
      String data4[] =
            {"Startup", "Shutdown", "Servererror", "Logon",
            "Logoff"};
      JComboBox databaseEvent = new JComboBox(data4);
      JPanel p3 = new JPanel();
      p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
      p3.setBorder(new TitledBorder(new EtchedBorder(), "When"));
      p3.add(beforeRadio);
      p3.add(afterRadio);
      Object selectedValue = null;
      ButtonGroup group = new ButtonGroup();
      group.add(beforeRadio);
      group.add(afterRadio);
      String ok = "OK";
      String cancel = "Cancel";
      Object options[] =
            {ok, cancel};
      Object arraydv[] =
            {"Database", databaseEvent, p3};
      JOptionPane panedv = new JOptionPane(arraydv,
                                           JOptionPane.QUESTION_MESSAGE,
                                           JOptionPane.YES_NO_OPTION,
                                           null,
                                           options,
                                           options[0]);
      JDialog dialogdv = panedv.createDialog(this,
                                             "Create Database Event Trigger");
      dialogdv.show();
      selectedValue = panedv.getValue();
      if (selectedValue == null || !selectedValue.toString().equals("OK"))
      {
         return "";
      }
      StringBuffer sb = new StringBuffer();
      sb.append("create or replace trigger " + name);
      if (beforeRadio.isSelected())
      {
         sb.append(" before ");
      }
      else
      {
         sb.append(" after ");
      }
      sb.append(databaseEvent.getSelectedItem());
      sb.append(" on database ");
      sb.append(" begin null; end; ");
      return sb.toString();
   }

   /**
    * Show view trigger stuff
    */

   public String getViewTrigger(String name)
   {

      // The view list comes from viewNames, filled by addViews. This dialog has no When panel or
      // row option, since the DDL is always an instead-of trigger.
      Object data2[] = new Object[viewNames.size()];
      data2 = viewNames.toArray();
      JComboBox viewList = new JComboBox(data2);
      Object selectedValue = null;
      ButtonGroup group = new ButtonGroup();
      group.add(beforeRadio);
      group.add(afterRadio);
      String ok = "OK";
      String cancel = "Cancel";
      Object options[] =
            {ok, cancel};
      Object arrayv[] =
            {"View", viewList, "On", insertBox, deleteBox, updateBox,
            "Column", updateColumnsField};
      final JOptionPane panev = new JOptionPane(arrayv,
                                                JOptionPane.QUESTION_MESSAGE,
                                                JOptionPane.YES_NO_OPTION,
                                                null,
                                                options,
                                                options[0]);
      JDialog dialogv = panev.createDialog(this, "Create Instead Of Trigger");
      dialogv.show();
      selectedValue = panev.getValue();
      if (selectedValue == null || !selectedValue.toString().equals("OK"))
      {
         return "";
      }
      StringBuffer sb = new StringBuffer();
      boolean addOr = false;
      // For example, Insert alone on view V gives "create or replace trigger T instead of insert
      // on V begin null; end;", with extra spaces.
      sb.append("create or replace trigger " + name + " instead of ");
      if (insertBox.isSelected())
      {
         addOr = true;
         sb.append(" insert ");
      }
      if (deleteBox.isSelected())
      {
         if (addOr)
         {
            sb.append(" or ");
         }
         addOr = true;
         sb.append(" delete ");
      }
      if (updateBox.isSelected())
      {
         if (addOr)
         {
            sb.append(" or ");
         }
         sb.append(" update ");
      }
      if (!updateColumnsField.getText().equals(""))
      {
         sb.append(" of " + updateColumnsField.getText());
      }
      sb.append(" on " + viewList.getSelectedItem());
      sb.append(" begin null; end; ");
      return sb.toString();
   }

   /**
    * adds java resources into tree -- loaded on expansion
    */

   private void addJavaResources(TreeNode top) throws SQLException
   {
      DefaultMutableTreeNode newNode = null;
      DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
      // Same placeholder replacement as addTypes, guarded by javaResourcesLoaded.
      TreeNode ch = top.getChildAt(0);
      tm.removeNodeFromParent((MutableTreeNode) ch);
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT  object_name,status,object_type from user_objects where object_type = 'JAVA RESOURCE' order by object_name");
         while (rset.next())
         {
            // All three Java categories use the type JAVA. The dictionary object_type, JAVA
            // RESOURCE here, is kept as the description to tell them apart.
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("JAVA");
            tSite.setDescription(rset.getString(3));
            tSite.setStatus(rset.getString(2));
            newNode = new DefaultMutableTreeNode(tSite);
            tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) top),
                              top.getChildCount());
         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }


   /**
    * adds java classes into tree -- loaded on expansion
    */

   private void addJavaClasses(TreeNode top) throws SQLException
   {
      DefaultMutableTreeNode newNode = null;
      DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
      // Same pattern as addJavaResources, for JAVA CLASS objects, guarded by javaClassesLoaded.
      TreeNode ch = top.getChildAt(0);
      tm.removeNodeFromParent((MutableTreeNode) ch);
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT  object_name,status,object_type from user_objects where object_type = 'JAVA CLASS' order by object_name");
         while (rset.next())
         {
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("JAVA");
            tSite.setDescription(rset.getString(3));
            tSite.setStatus(rset.getString(2));
            newNode = new DefaultMutableTreeNode(tSite);
            tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) top),
                              top.getChildCount());
         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * adds java sources into tree -- loaded on expansion
    */

   private void addJavaSources(TreeNode top) throws SQLException
   {
      DefaultMutableTreeNode newNode = null;
      DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
      // Same pattern as addJavaResources, for JAVA SOURCE objects, guarded by javaSourcesLoaded.
      TreeNode ch = top.getChildAt(0);
      tm.removeNodeFromParent((MutableTreeNode) ch);
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT  object_name,status,object_type from user_objects where object_type = 'JAVA SOURCE' order by object_name");
         while (rset.next())
         {
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("JAVA");
            tSite.setDescription(rset.getString(3));
            tSite.setStatus(rset.getString(2));
            newNode = new DefaultMutableTreeNode(tSite);
            tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) top),
                              top.getChildCount());
         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * Returns number of objects from user_objects
    */

   private String getObjectCount()
   {
      try
      {
         // The count is returned as text. populateTree parses it as the progress bar's maximum,
         // and a failed query gives "-1".
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "select count(*) from user_objects where object_type in('TABLE','TABLE PARTITION','DIMENSION','INDEX PARTITION','VIEW','PACKAGE','PACKAGE BODY','PROCEDURE','FUNCTION')");
         rset.next();
         String count = rset.getString(1);
         rset.close();
         stmt.close();
         return count;
      }
      catch (SQLException se)
      {
         return "-1";
      }
   }

   /**
    * adds synonyms into tree -- loaded on expansion
    */

   private void addSynonyms(TreeNode top) throws SQLException
   {
      DefaultMutableTreeNode newNode = null;
      DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
      // Same placeholder replacement as addTypes, guarded by synonymsLoaded.
      TreeNode ch = top.getChildAt(0);
      tm.removeNodeFromParent((MutableTreeNode) ch);
      try
      {
         // Covers the user's own synonyms and public ones, skipping targets owned by schemas
         // starting with SYS and by PERFSTAT. The decode puts the user's own synonyms first and
         // public ones after, each group sorted by name.
         PreparedStatement stmt = connection.prepareStatement(
               "select synonym_name||'->'||table_owner||'.'||table_name||decode(owner,'PUBLIC','('||owner||')'), table_name, table_owner from all_synonyms " +
               " where owner in ( 'PUBLIC',?) " +
               " and table_owner not like 'SYS%'" +
               " and table_owner != 'PERFSTAT' " +
               " order by decode(owner,'PUBLIC',1,0),synonym_name");
         stmt.setString(1, userName);
         ResultSet rset = stmt.executeQuery();
         while (rset.next())
         {
            // The composed label becomes the node name. For example, a public synonym P for
            // HR.JOBS shows as "P->HR.JOBS(PUBLIC)", and a private synonym has no suffix because
            // the decode yields null. The target table is stored as the description and its owner
            // as the code.
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setDescription(rset.getString(2));
            tSite.setCode(rset.getString(3));
            tSite.setType("SYNONYM");
            newNode = new DefaultMutableTreeNode(tSite);
            tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) top),
                              top.getChildCount());
         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * Returns the compilation errors of a Java source.
    */

   protected String checkNoErrors(String name)
   {
      try
      {
         // name is matched with LIKE, so % and _ in it act as wildcards.
         PreparedStatement st = connection.prepareStatement(
               "select line,position,text from user_errors where name like ? and type = 'JAVA SOURCE' order by sequence");
         st.setString(1, name);
         st.execute();
         ResultSet rs = st.getResultSet();
         String ret = "";
         while (rs.next())
         {
            ret += "Line " + rs.getString("LINE") +
                  " column " + rs.getString("POSITION") + " - " +
                  rs.getString("TEXT") + "\n";
         }
         rs.close();
         st.close();
         return ret;
      }
      catch (SQLException se)
      {
         showError("Compilation failuire " + se.getMessage());
         return "";
      }
   }



   /**
    * addRoles
    */

   private void addRoles(DefaultMutableTreeNode top) throws
         ClassNotFoundException,
         SQLException
   {
      DefaultMutableTreeNode category = null;
      DefaultMutableTreeNode dbobject = null;
      category = new DefaultMutableTreeNode("User's Permissioned Roles");
      try
      {
         Statement stmt = connection.createStatement();
         // Each role is shown as a label such as "CONNECT-DEFAULT-NO_ADMIN". A decode with no
         // match yields null, which concatenation drops, so non-default or non-OS roles simply
         // lose that part.
         ResultSet rset = stmt.executeQuery(
               "select granted_role||'-'||decode(default_role,'YES','DEFAULT')||decode(admin_option,'NO','-NO_ADMIN','-ADMIN') || decode(os_granted,'YES','-OS_GRANTED') role,granted_role " +
               "  from user_role_privs order by granted_role");
         while (rset.next())
         {
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("USER_ROLE"); // user_role_privs
            // Either role counts as DBA access for the system information button. The flag is only
            // ever set to true here.
            if (rset.getString("GRANTED_ROLE").toUpperCase().equals("DBA") ||
                rset.getString("GRANTED_ROLE").toUpperCase().equals(
                  "SELECT_CATALOG_ROLE"))
            {
               hasDbaRole = true;
            }
            dbobject = new DefaultMutableTreeNode(tSite);
            category.add(dbobject);
         }
         rset.close();
         stmt.close();
         top.add(category);
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }


   /**
    * adds view objects into tree
    */

   private void addViews(DefaultMutableTreeNode top, ProgressBarDsiplay jpb) throws ClassNotFoundException,
         SQLException
   {
      DefaultMutableTreeNode category = null;
      DefaultMutableTreeNode dbobject = null;
      category = new DefaultMutableTreeNode("Views");
      try
      {
         // Same structure as addTables. A failure here shows the message and then ends the whole
         // application.
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT object_name,status from user_objects where object_type = 'VIEW' order by object_name");

         while (rset.next())
         {
            jpb.updateBar(progressCount, "VIEW - " + rset.getString(1));
            progressCount++;
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("VIEW");
            tSite.setStatus(rset.getString(2));
            dbobject = new DefaultMutableTreeNode(tSite);
            category.add(dbobject);
            // Kept for the view trigger dialog's view list.
            viewNames.add(rset.getString(1));
         }
         rset.close();
         stmt.close();
         top.add(category);
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }
   }

   /**
    * Adds a Materialized Views category, filled at once and ticking the progress bar per row. A
    * dictionary failure shows the message and ends the application.
    */
   private void addMaterializedViews(DefaultMutableTreeNode top, ProgressBarDsiplay jpb) throws ClassNotFoundException,
         SQLException
   {
      DefaultMutableTreeNode category = null;
      DefaultMutableTreeNode dbobject = null;
      category = new DefaultMutableTreeNode("Materialized Views");
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT object_name,status from user_objects where object_type = 'MATERIALIZED VIEW' order by object_name");

         while (rset.next())
         {
            jpb.updateBar(progressCount, "MATERIALIZED VIEW - " + rset.getString(1));
            progressCount++;
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("MATERIALIZED VIEW");
            tSite.setStatus(rset.getString(2));
            dbobject = new DefaultMutableTreeNode(tSite);
            category.add(dbobject);
         }
         rset.close();
         stmt.close();
         top.add(category);
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }
   }

   /**
    * Adds a Dimensions category the same way as addMaterializedViews. Its nodes have type
    * DIMENSION, which showDimension turns into text.
    */
   private void addDimensions(DefaultMutableTreeNode top, ProgressBarDsiplay jpb) throws ClassNotFoundException,
         SQLException
   {
      DefaultMutableTreeNode category = null;
      DefaultMutableTreeNode dbobject = null;
      category = new DefaultMutableTreeNode("Dimensions");
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT object_name,status from user_objects where object_type = 'DIMENSION' order by object_name");

         while (rset.next())
         {
            jpb.updateBar(progressCount, "DIMENSION - " + rset.getString(1));
            progressCount++;
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("DIMENSION");
            tSite.setStatus(rset.getString(2));
            dbobject = new DefaultMutableTreeNode(tSite);
            category.add(dbobject);
         }
         rset.close();
         stmt.close();
         top.add(category);
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }
   }

   /**
    * adds table partitions
    *
    */


   private void addTablePartitions(DefaultMutableTreeNode top, ProgressBarDsiplay jpb) throws ClassNotFoundException,
         SQLException
   {
      DefaultMutableTreeNode category = null;
      DefaultMutableTreeNode dbobject = null;
      DefaultMutableTreeNode dbobject2 = null;
      category = new DefaultMutableTreeNode("Table Partitions");
      try
      {
         Statement stmt = connection.createStatement();
         // Columns are read by name, so select * works whatever order the dictionary view uses.
         ResultSet rset = stmt.executeQuery(
               "select * from  user_tab_partitions upa  order by partition_name");
         while (rset.next())
         {
            jpb.updateBar(progressCount, "TABLE PARTITION - " + rset.getString("partition_name"));
            progressCount++;
            DBobject tSite = new DBobject(rset.getString("partition_name"),
                                          rset.getString("partition_name") +
                                          " for " + rset.getString("table_name"));
            tSite.setType("TABLE PARTITION");
            dbobject = new DefaultMutableTreeNode(tSite);
            // For a composite partition, one child per subpartition is added as a plain string
            // node, not a DBobject, with a second query per partition.
            if (rset.getString("COMPOSITE").equals("YES"))
            {
               PreparedStatement stmt2 = connection.prepareStatement(
                     "select subpartition_name,tablespace_name from user_tab_subpartitions where partition_name = ? and table_name = ?");
               stmt2.setString(1, rset.getString("partition_name"));
               stmt2.setString(2, rset.getString("table_name"));
               ResultSet rset2 = stmt2.executeQuery();
               while (rset2.next())
               {
                  dbobject2 = new DefaultMutableTreeNode(rset2.getString(1));
                  dbobject.add(dbobject2);
               }
               rset2.close();
               stmt2.close();

            }
            category.add(dbobject);
         }
         rset.close();
         stmt.close();
         top.add(category);
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }
   }

   /**
    * adds index partitions
    *
    */


   private void addIndexPartitions(DefaultMutableTreeNode top, ProgressBarDsiplay jpb) throws ClassNotFoundException,
         SQLException
   {
      DefaultMutableTreeNode category = null;
      DefaultMutableTreeNode dbobject = null;
      DefaultMutableTreeNode dbobject2 = null;
      category = new DefaultMutableTreeNode("Index Partitions");
      try
      {
         Statement stmt = connection.createStatement();
         // Same structure as addTablePartitions over the index partitions. Each node also carries
         // the partition's STATUS.
         ResultSet rset = stmt.executeQuery(
               "select * from  user_ind_partitions upa  order by partition_name");
         while (rset.next())
         {
            jpb.updateBar(progressCount, "INDEX PARTITION - " + rset.getString("partition_name"));
            progressCount++;
            DBobject tSite = new DBobject(rset.getString("partition_name"),
                                          rset.getString("partition_name") +
                                          " for " + rset.getString("index_name"));
            tSite.setType("INDEX PARTITION");
            tSite.setStatus(rset.getString("STATUS"));
            dbobject = new DefaultMutableTreeNode(tSite);
            if (rset.getString("COMPOSITE").equals("YES"))
            {
               PreparedStatement stmt2 = connection.prepareStatement(
                     "select subpartition_name,tablespace_name from user_ind_subpartitions where partition_name = ? and index_name = ?");
               stmt2.setString(1, rset.getString("partition_name"));
               stmt2.setString(2, rset.getString("index_name"));
               ResultSet rset2 = stmt2.executeQuery();
               while (rset2.next())
               {
                  dbobject2 = new DefaultMutableTreeNode(rset2.getString(1));
                  dbobject.add(dbobject2);
               }
               rset2.close();
               stmt2.close();

            }
            category.add(dbobject);
         }
         rset.close();
         stmt.close();
         top.add(category);
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }
   }

   /**
    * adds sequence objects into tree -- loaded on expansion
    */

   private void addSequences(TreeNode top) throws SQLException
   {
      DefaultMutableTreeNode newNode = null;
      DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
      // Same placeholder replacement as addTypes, guarded by sequencesLoaded.
      TreeNode ch = top.getChildAt(0);
      tm.removeNodeFromParent((MutableTreeNode) ch);
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT sequence_name from user_sequences order by sequence_name");
         while (rset.next())
         {
            DBobject tSite = new DBobject(rset.getString(1), "");
            tSite.setType("SEQUENCE");
            newNode = new DefaultMutableTreeNode(tSite);
            tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) top),
                              top.getChildCount());
         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }
   }

   /**
    * adds triggers into tree -- loaded on expansion
    */

   private void addTriggers(TreeNode top) throws SQLException
   {
      DefaultMutableTreeNode newNode = null;
      DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
      // Same placeholder replacement as addTypes, guarded by triggersLoaded.
      TreeNode ch = top.getChildAt(0);
      tm.removeNodeFromParent((MutableTreeNode) ch);
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "select TRIGGER_NAME,table_name,base_object_type,status " +
               " from user_triggers order by trigger_name");
         while (rset.next())
         {
            DBobject tSite = new DBobject(rset.getString(1), "");
            // Table triggers are described, for example, as "TRG - table EMP". Schema and database
            // triggers have no table name and are described by the trigger name alone.
            if (rset.getString(2) != null &&
                !rset.getString(2).equals(""))
            {
               tSite.setDescription(rset.getString(1) + " - table " +
                                    rset.getString(2));
            }
            else
            {
               tSite.setDescription(rset.getString(1));
            }
            tSite.setType("TRIGGER");
            tSite.setStatus(rset.getString("STATUS"));
            newNode = new DefaultMutableTreeNode(tSite);
            tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) top),
                              top.getChildCount());
         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }
   }

   /**
    * adds index objects into tree -- loaded on expansion
    */

   private void addIndexes(TreeNode top) throws SQLException
   {
      DefaultMutableTreeNode newNode = null;
      DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
      // Same placeholder replacement as addTypes, guarded by indexesLoaded.
      TreeNode ch = top.getChildAt(0);
      tm.removeNodeFromParent((MutableTreeNode) ch);
      try
      {
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "select Index_name,table_name,status " +
               " from user_indexes order by index_name");
         while (rset.next())
         {
            DBobject tSite = new DBobject(rset.getString(1), "");
            if (rset.getString("TABLE_NAME") != null &&
                !rset.getString("TABLE_NAME").equals(""))
            {
               // The owning table is kept as the description. Rows without a table name keep the
               // empty description given to the constructor.
               tSite.setDescription(rset.getString("TABLE_NAME"));
            }
            tSite.setType("INDEX");
            tSite.setStatus(rset.getString("STATUS"));
            newNode = new DefaultMutableTreeNode(tSite);
            tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) top),
                              top.getChildCount());
         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         e.printStackTrace();
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }
   }


   /**
    * adds procedure and function objects into tree
    */

   private void addProcedures(DefaultMutableTreeNode top, ProgressBarDsiplay jpb) throws SQLException
   {
      DefaultMutableTreeNode category = null;
      DefaultMutableTreeNode dbobject = null;
      try
      {
         // Adds two categories, Procedures and then Functions, which is why later root children
         // sit two positions further along.
         category = new DefaultMutableTreeNode("Procedures");
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "SELECT object_name,status from user_objects where object_type = 'PROCEDURE' order by object_name");
         while (rset.next())
         {
            jpb.updateBar(progressCount, "PROCEDURE - " + rset.getString(1));
            progressCount++;
            DBobject tSite = new DBobject(rset.getString(1),"");
            tSite.setType("PROCEDURE");
            tSite.setStatus(rset.getString(2));
            dbobject = new DefaultMutableTreeNode(tSite);
            category.add(dbobject);
         }
         rset.close();
         stmt.close();
         top.add(category);
         category = new DefaultMutableTreeNode("Functions");
         stmt = connection.createStatement();
         rset = stmt.executeQuery(
               "SELECT object_name,status from user_objects where object_type = 'FUNCTION' order by object_name");
         while (rset.next())
         {
            jpb.updateBar(progressCount, "FUNCTION - " + rset.getString(1));
            progressCount++;
            DBobject tSite = new DBobject(rset.getString(1),"");
            tSite.setType("FUNCTION");
            tSite.setStatus(rset.getString(2));
            dbobject = new DefaultMutableTreeNode(tSite);
            category.add(dbobject);
         }
         rset.close();
         stmt.close();
         top.add(category);
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }

   }

   /**
    * adds package objects into tree
    * broken into two parts:  spec and body
    */

   private void addPackages(DefaultMutableTreeNode top, ProgressBarDsiplay jpb) throws SQLException
   {
      try
      {
         DefaultMutableTreeNode category = null;
         DefaultMutableTreeNode dbobject = null;

         category = new DefaultMutableTreeNode("Packages");
         // Uses the shared statement and resultSet fields rather than locals, so this call closes
         // them before returning.
         statement = connection.createStatement();
         resultSet = statement.executeQuery(
               "SELECT object_name,status from user_objects where object_type = 'PACKAGE' order by object_name");
         while (resultSet.next())
         {
            jpb.updateBar(progressCount, "PACKAGE - " + resultSet.getString(1));
            progressCount++;

            DBobject tSite = new DBobject(resultSet.getString(1),"");
            tSite.setType("PACKAGE");
            tSite.setStatus(resultSet.getString(2));
            dbobject = new DefaultMutableTreeNode(tSite);
            // Each package node gets an empty-string child so the JTree shows it as expandable.
            // treeSelListener swaps that child for the package's procedures.
            DefaultMutableTreeNode temp = new DefaultMutableTreeNode(resultSet.getString(1));
            temp.setUserObject(tSite);
            temp.add(new DefaultMutableTreeNode(""));
            category.add(temp);
         }
         resultSet.close();
         statement.close();
         top.add(category);

         // Package bodies get no placeholder child, so they appear as leaves.
         category = new DefaultMutableTreeNode("Package Bodies");
         statement = connection.createStatement();
         resultSet = statement.executeQuery(
               "SELECT object_name,status from user_objects where object_type = 'PACKAGE BODY' order by object_name");
         while (resultSet.next())
         {
            jpb.updateBar(progressCount, "PACKAGE BODY - " + resultSet.getString(1));
            progressCount++;
            DBobject tSite = new DBobject(resultSet.getString(1),"");
            tSite.setType("PACKAGE BODY");
            tSite.setStatus(resultSet.getString(2));
            dbobject = new DefaultMutableTreeNode(tSite);
            category.add(dbobject);
         }
         resultSet.close();
         statement.close();
         top.add(category);
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
         System.exit(0);
      }
   }

   /**
    * Shows columns details using user_tab_columns
    */

   final void showColumns(String table_name, String orderBy) throws ClassNotFoundException,
         SQLException
   {
      try
      {
         String tempName = table_name;
         // A trailing star, as in "EMP*", is removed to give the dictionary name "EMP".
         if (tempName.endsWith("*"))
         {
            tempName = tempName.substring(0, tempName.length() - 1);
         }
         // orderBy is pasted into the SQL as given. An empty value sorts by column name.
         String orderByStatement = "COLUMN_NAME";
         if (!orderBy.equals(""))
         {
            orderByStatement = orderBy;
         }
         // LENGTH for NUMBER columns shows precision, or "precision,scale" when the scale is not
         // 0; other types show data_length. NUMBER(10,2) gives "10,2", NUMBER(5) gives "5", and a
         // NUMBER with neither precision nor scale, like VARCHAR2(30), falls back to data_length
         // (30 for the latter).
         PreparedStatement stmt = connection.prepareStatement(
               "SELECT  utc.column_name,utc.nullable,utc.data_type, decode(data_type, 'NUMBER',nvl2(to_char(data_precision) || to_char(data_scale), decode(to_char(data_scale), '0', to_char(data_precision),to_char(data_precision)||','||to_char(data_scale)), to_char(data_length)),data_length) \"LENGTH\" ,utc.data_default \"DEFAULT\" from user_tab_columns utc where table_name = ?" +
               "  order by " + orderByStatement);
         stmt.setString(1, tempName);
         ResultSet rset = stmt.executeQuery();
         tableModel = new CachingResultSetTableModel(rset, false);
         JTable table = new JTable();
         // Automatic column creation is off, so the five TableColumns below fix the widths and
         // renderers. Their model indexes 0 to 4 match the five selected columns.
         table.setAutoCreateColumnsFromModel(false);
         table.setModel(tableModel);
         table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

         DefaultTableCellRenderer textRenderer = new DefaultTableCellRenderer();
         textRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column1 = new TableColumn(0, 150, textRenderer, null);
         table.addColumn(column1);
         CheckCellRenderer nullableRenderer = new CheckCellRenderer();
         nullableRenderer.setHorizontalAlignment(SwingConstants.CENTER);
         TableColumn column2 = new TableColumn(1, 25, nullableRenderer, null);
         table.addColumn(column2);
         DefaultTableCellRenderer typeRenderer = new DefaultTableCellRenderer();
         typeRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column3 = new TableColumn(2, 160, typeRenderer, null);
         table.addColumn(column3);
         DefaultTableCellRenderer lengthRenderer = new DefaultTableCellRenderer();
         lengthRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
         TableColumn column4 = new TableColumn(3, 30, lengthRenderer, null);
         table.addColumn(column4);
         DefaultTableCellRenderer defRenderer = new DefaultTableCellRenderer();
         defRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column6 = new TableColumn(4, 60, defRenderer, null);
         table.addColumn(column6);
         columnsScroll = new JScrollPane(table);
         // The tab's component is swapped in place, keeping its position, which the tab index
         // constants rely on.
         objectTabs.setComponentAt(COLUMNS_TAB, columnsScroll);
         columnsScroll.setToolTipText("Columns");
         columnsTableName = tempName;
         rset.close();
         stmt.close();
      }

      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * show view sql
    */

   final void showViewSql(String viewName) throws ClassNotFoundException,
         SQLException
   {
      try
      {
         // The name is cut at the first star only when the star is not the first character; for
         // example, "V*" gives "V".
         if (viewName.indexOf("*") > 0)
         {
            viewName = viewName.substring(0, viewName.indexOf("*"));
         }
         PreparedStatement stmt = connection.prepareStatement("SELECT  text from user_views " +
                                                              " where view_name = ?");
         stmt.setString(1, viewName);
         ResultSet rset = stmt.executeQuery();
         // The result of next() is not checked. A missing view makes getString fail, and the
         // SQLError message is shown.
         rset.next();
         viewSqlArea.setText(rset.getString("TEXT"));
         viewSqlArea.setEditable(false);
         viewSqlArea.requestFocus();
         viewSqlArea.setCaretPosition(0);
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * show materialized view sql
    */

   final void showMaterializedViewSql(String viewName) throws ClassNotFoundException,
         SQLException
   {
      try
      {
         if (viewName.indexOf("*") > 0)
         {
            viewName = viewName.substring(0, viewName.indexOf("*"));
         }
         // Same handling as showViewSql, reading the query text from user_mviews.
         PreparedStatement stmt = connection.prepareStatement("SELECT  query from user_mviews " +
                                                              " where mview_name = ?");
         stmt.setString(1, viewName);
         ResultSet rset = stmt.executeQuery();
         rset.next();
         viewSqlArea.setText(rset.getString("QUERY"));
         viewSqlArea.setEditable(false);
         viewSqlArea.requestFocus();
         viewSqlArea.setCaretPosition(0);
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }


   /**
    * shows sequence details
    */

   final void showSequence(String seq_name) throws ClassNotFoundException,
         SQLException
   {
      try
      {
         PreparedStatement stmt = connection.prepareStatement(
               "select last_number,min_value,max_value,increment_by,cycle_flag, cache_size from user_sequences where sequence_name = ?");
         stmt.setString(1, seq_name);
         ResultSet rset = stmt.executeQuery();
         // Fields change only when the sequence exists; otherwise they keep their previous values.
         if (rset.next())
         {
            seqNameField.setText(seq_name);
            seqValueField.setText(rset.getString("LAST_NUMBER"));
            seqMinField.setText(rset.getString("MIN_VALUE"));
            seqMaxField.setText(rset.getString("MAX_VALUE"));
            seqIncrementField.setText(rset.getString("INCREMENT_BY"));
            seqCacheField.setText(rset.getString("CACHE_SIZE"));
            // A cycle flag of Y ticks the reuse box; any other value clears it.
            if (rset.getString("CYCLE_FLAG").equals("Y"))
            {
               seqReuseBox.setSelected(true);
            }
            else
            {
               seqReuseBox.setSelected(false);
            }

         }
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * shows trigger details
    */

   final void showTrigger(String t_name) throws ClassNotFoundException,
         SQLException
   {
      try
      {
         PreparedStatement stmt = connection.prepareStatement(
               "select TRIGGER_NAME, TRIGGER_TYPE, TRIGGERING_EVENT, TABLE_OWNER, BASE_OBJECT_TYPE,  TABLE_NAME, COLUMN_NAME, REFERENCING_NAMES, WHEN_CLAUSE,   STATUS, DESCRIPTION, ACTION_TYPE, TRIGGER_BODY from " +
               "user_triggers  where trigger_name = ?");
         stmt.setString(1, t_name);
         ResultSet rset = stmt.executeQuery();
         // If no trigger has this name, reading the row fails and the SQLError message is shown,
         // leaving the fields unchanged.
         rset.next();
         triggerNameField.setText(t_name);
         triggerTypeField.setText(rset.getString("TRIGGER_TYPE"));
         triggeringEventField.setText(rset.getString("TRIGGERING_EVENT"));
         baseObjectTypeField.setText(rset.getString("BASE_OBJECT_TYPE"));
         columnNameField.setText(rset.getString("COLUMN_NAME"));
         tableNameField.setText(rset.getString("Table_NAME"));
         referencingNamesField.setText(rset.getString("REFERENCING_NAMES"));
         actionTypeField.setText(rset.getString("ACTION_TYPE"));
         descriptionField.setText(rset.getString("DESCRIPTION"));
         whenClauseArea.setText(rset.getString("WHEN_CLAUSE"));
         whenClauseArea.setCaretPosition(0);
         triggerBodyArea.setText(rset.getString("TRIGGER_BODY"));
         triggerBodyArea.setCaretPosition(0);
         // Only the exact status ENABLED ticks the box.
         if (rset.getString("STATUS").equals("ENABLED"))
         {
            enabledBox.setSelected(true);
         }
         else
         {
            enabledBox.setSelected(false);
         }

         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * returns where clause
    */

   private String getWhereClause(String tableName)
   {
      // A linear search, so with duplicate entries for a table the earliest added clause wins. No
      // entry gives "", which showTableData treats as no filter.
      Iterator iter = whereClauses.iterator();
      while (iter.hasNext())
      {
         String[] wc = (String[]) iter.next();
         if (tableName.equals(wc[0]))
         {
            return wc[1];
         }
      }
      return "";
   }

   /**
    * shows indexes
    */

   final void showIndexes(String table_name) throws ClassNotFoundException,
         SQLException
   {
      try
      {
         // The outer joins keep indexes that have no column rows. Each index yields one row per
         // column, in column position order, so an index on (A,B) gives two rows.
         PreparedStatement stmt = connection.prepareStatement(
               "select ui.index_name index_name,uic.column_name column_name," +
               "nvl(uic.descend,'N/A') \"ASCENDING\"," +
               "ui.uniqueness \"UNIQUE\"," +
               "ui.status \"ENABLED\"," +
               "ui.index_type,ui.partitioned,ui.tablespace_name " +
               "from user_indexes ui,user_ind_columns uic " +
               "where ui.index_name = uic.index_name(+) " +
               "and ui.table_name = uic.table_name(+)  and " +
               "ui.table_name = ?" +
               " and ui.table_type = 'TABLE'" +
               " order by ui.index_name,uic.column_position");
         stmt.setString(1, table_name);
         ResultSet rset = stmt.executeQuery();
         // Columns 2, 3, 4 and 6, the descend, uniqueness, status and partitioned flags, are drawn
         // with CheckCellRenderer, centred. The rest are left-aligned text.
         CachingResultSetTableModel imodel = new CachingResultSetTableModel(rset, false);
         JTable table = new JTable();
         table.setAutoCreateColumnsFromModel(false);
         table.setModel(imodel);
         table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         DefaultTableCellRenderer textRenderer = new DefaultTableCellRenderer();
         textRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn indexName = new TableColumn(0, 150, textRenderer, null);
         table.addColumn(indexName);
         DefaultTableCellRenderer textRenderer2 = new DefaultTableCellRenderer();
         textRenderer2.setHorizontalAlignment(SwingConstants.LEFT);

         TableColumn column1 = new TableColumn(1, 150, textRenderer2, null);
         table.addColumn(column1);
         CheckCellRenderer textRenderer3 = new CheckCellRenderer();
         textRenderer3.setHorizontalAlignment(SwingConstants.CENTER);
         TableColumn descend = new TableColumn(2, 50, textRenderer3, null);
         table.addColumn(descend);
         CheckCellRenderer uniquenessRenderer = new CheckCellRenderer();
         uniquenessRenderer.setHorizontalAlignment(SwingConstants.CENTER);
         TableColumn uniqueness = new TableColumn(3, 25, uniquenessRenderer, null);
         table.addColumn(uniqueness);
         CheckCellRenderer statusRenderer = new CheckCellRenderer();
         statusRenderer.setHorizontalAlignment(SwingConstants.CENTER);
         TableColumn status = new TableColumn(4, 25, statusRenderer, null);
         table.addColumn(status);
         DefaultTableCellRenderer typeRenderer = new DefaultTableCellRenderer();
         typeRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column3 = new TableColumn(5, 50, typeRenderer, null);
         table.addColumn(column3);
         CheckCellRenderer uniquenessRendererx = new CheckCellRenderer();
         uniquenessRendererx.setHorizontalAlignment(SwingConstants.CENTER);
         TableColumn uniquenessx = new TableColumn(6, 25, uniquenessRendererx, null);
         table.addColumn(uniquenessx);
         DefaultTableCellRenderer tablespaceRenderer = new DefaultTableCellRenderer();
         tablespaceRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn tablespace = new TableColumn(7, 100, tablespaceRenderer, null);
         table.addColumn(tablespace);

         indexesScroll = new JScrollPane(table);
         objectTabs.setComponentAt(INDEXES_TAB, indexesScroll);
         // Unlike the Columns and Constraints views, this one also switches the pane to the
         // Indexes tab.
         objectTabs.setSelectedIndex(INDEXES_TAB);
         indexesScroll.setToolTipText("Indexes");
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * shows source code of procedure, function, package, package body and triggers
    */

   final void showSource(String code_name, String codeType) throws ClassNotFoundException,
         SQLException
   {
      try
      {
         // Source lines are joined in line order with no separator added, so line breaks come only
         // from the stored text.
         PreparedStatement stmt = connection.prepareStatement(
               "select text from user_source where name = ? and type = ? order by line");
         stmt.setString(1, code_name);
         stmt.setString(2, codeType);
         ResultSet rset = stmt.executeQuery();
         StringBuffer tempText = new StringBuffer("");
         while (rset.next())
         {
            tempText.append(rset.getString(1));
         }
         codeArea.setText(tempText.toString());
         codeArea.updateScrollBars();
         codeArea.setEditable(false);
         codeArea.requestFocus();
         codeArea.setCaretPosition(0);
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * shows dimension code
    */

   final void showDimension(String codeName, String codeType) throws ClassNotFoundException,
         SQLException
   {
      try
      {
         // The three unioned parts are tagged 1 (levels), 2 (hierarchies) and 3 (join keys) in
         // column 2. Ordering by that tag, then hierarchy name, then position, keeps each
         // hierarchy's levels together.
         PreparedStatement stmt = connection.prepareStatement(
               "select 'level ' || level_name || ' is ' || detailobj_name || '.' || level_name,1,'' ,1 from user_dim_levels where dimension_name = ? " +
               "union select decode(udc.position,'1','hierarchy (' || udc.hierarchy_name || ' ' ,'    ') || udc.child_level_name ||decode(udc.position , (select max(dc.position) from user_dim_child_of dc " +
               "\twhere dc.hierarchy_name = udc.hierarchy_name), ')',' child of ' ),2, hierarchy_name, position from user_dim_child_of udc where udc.dimension_name = ? " +
               " union select 'join key ('|| child_join_column || ') references ' || level_name || ')',3,'',1 from user_dim_join_key u where dimension_name = ? " +
               " order by 2,3,4");
         PreparedStatement stmt2 = connection.prepareStatement(
               "select level_name,column_name from user_dim_attributes u where dimension_name = ? order by 1,2 ");
         String lastAttribute = "";
         stmt.setString(1, codeName);
         stmt.setString(2, codeName);
         stmt.setString(3, codeName);
         ResultSet rset = stmt.executeQuery();

         StringBuffer tempText = new StringBuffer("");
         while (rset.next())
         {
            tempText.append(rset.getString(1) + "\n");
         }
         // add attributes
         stmt2.setString(1, codeName);
         ResultSet rset2 = stmt2.executeQuery();
         while (rset2.next())
         {
            // Rows arrive sorted by level, so the first column of a level starts "attribute L
            // determines X" and each further column of that level is indented on its own line.
            if (lastAttribute.equals(rset2.getString(1)))
            {
               tempText.append("    " + rset2.getString(2) + "\n");

            }
            else
            {
               tempText.append("attribute " + rset2.getString(1) + " determines " + rset2.getString(2) + "\n");
               lastAttribute = rset2.getString(1);
            }
         }
         codeArea.setText(tempText.toString());
         codeArea.updateScrollBars();
         codeArea.setEditable(false);
         codeArea.requestFocus();
         codeArea.setCaretPosition(0);
         rset.close();
         stmt.close();
         rset2.close();
         stmt2.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * Same query and display as showSource, except that it does not call updateScrollBars on the
    * code area.
    */
   final void showSourceText(String code_name, String codeType) throws ClassNotFoundException,
         SQLException
   {
      try
      {

         PreparedStatement stmt = connection.prepareStatement(
               "select text from user_source where name = ? and type = ? order by line");
         stmt.setString(1, code_name);
         stmt.setString(2, codeType);
         ResultSet rset = stmt.executeQuery();
         StringBuffer tempText = new StringBuffer("");
         while (rset.next())
         {
            tempText.append(rset.getString(1));
         }
         codeArea.setText(tempText.toString());
         codeArea.setEditable(false);
         codeArea.requestFocus();
         codeArea.setCaretPosition(0);
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * Checks whether the jdbe_compile_java procedure exists
    */

   public boolean checkCompileProc()
   {
      try
      {
         // Any row means the procedure exists. A failed query is printed and reported as absent.
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "select '1' from user_objects where object_name = 'JDBE_COMPILE_JAVA' and object_type = 'PROCEDURE'");
         if (rset.next())
         {
            rset.close();
            stmt.close();
            return true;
         }
         else
         {
            rset.close();
            stmt.close();
            return false;
         }
      }
      catch (SQLException se)
      {
         System.out.println("compilecode check failure " + se.getMessage());
         return false;
      }
   }

   /**
    * Creates or replaces jdbe_compile_java, which restores the brace markers that trJava inserts
    * and runs the result with EXECUTE IMMEDIATE. Code longer than 32000 characters after
    * replacement does not fit l_code. Failures are only printed.
    */
   public void createCompileProcedure()
   {
      try
      {
         Statement st = connection.createStatement();
         st.execute(
               "create or replace procedure jdbe_compile_java(incode in varchar2) as \n " +
               " -- all this becuase curly brackets cannot be sent via jdbc because of sql92 \n " +
               " l_code varchar2(32000);\n " +
               "begin \tl_code := replace(replace (incode,'#BEGIN#','{'),'#END#','}'); \n " +
               "\tEXECUTE IMMEDIATE l_code;  \n " +
               "end;");
         st.close();
      }
      catch (SQLException se)
      {
         System.out.println("compilecode failure " + se.getMessage());
      }
   }

   /**
    * shows table data
    * */

   final void showTableData(String table_name, String orderBy, String type)
         throws ClassNotFoundException, SQLException
   {
      String tempName = table_name;
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) objectTree.
            getLastSelectedPathComponent();
      DBobject d = (DBobject) node.getUserObject();
      // Overflow segments are not queried. The Data tab gets an empty grid and dataTableName is
      // still recorded.
      if (d.isIOTOverflow())
      {
         dataTable = new JTable();
         dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         dataScroll = new JScrollPane();
         dataScroll.getViewport().add(dataTable);
         addHeaderSorter(dataTable);
         objectTabs.setComponentAt(DATA_TAB, dataScroll);
         objectTabs.setSelectedIndex(DATA_TAB);
         dataScroll.setToolTipText("Data");
         dataTableName = tempName;
         return;
      }
      String whClause = "";
      int count = 1;
      try
      {
         if (tempName.endsWith("*"))
         {
            tempName = tempName.substring(0, tempName.length() - 1);
         }
         setCursor(new Cursor(Cursor.WAIT_CURSOR));
         // Closing the previous statement also closes its result set, which is why a new Data
         // model is built below.
         if (statement != null)
         {
            statement.close();
         }
         // Only an unsorted table gets a scrollable, updatable statement. Views, other types and
         // any ordered query get a plain read-only one.
         if (type.equals("TABLE") && orderBy.equals(""))
         {
            statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                  ResultSet.CONCUR_UPDATABLE);
         }
         else
         {
            statement = connection.createStatement();
         }
         // The clause is looked up after the star is removed, so "EMP*" uses the clause stored for
         // EMP.
         whClause = getWhereClause(tempName);
         if (!whClause.equals(""))
         {
            whClause = " where " + whClause;
         }
         // Selecting t.* rather than * keeps the query within what the Oracle driver can make
         // updatable. EMP with clause "sal > 100" becomes "SELECT  t.* from EMP t    where sal >
         // 100".
         String qry = "SELECT  t.* from " + tempName +
               " t   " + whClause;
         if (!orderBy.equals(""))
         {
            qry += (" order by " + orderBy);
         }
         resultSet = statement.executeQuery(qry);
         // Concurrency is read back from the statement, so the model is editable only when the
         // statement still reports CONCUR_UPDATABLE.
         if (type.equals("TABLE") &&
             statement.getResultSetConcurrency() == ResultSet.CONCUR_UPDATABLE)
         {
            dataModel = new CachingResultSetTableModel(resultSet, true);
         }
         else
         {
            dataModel = new CachingResultSetTableModel(resultSet, false);
         }
         dataModel.setOrderByColumn(orderBy);
         dataTable = new JTable(dataModel);
         dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         dataScroll = new JScrollPane();
         dataScroll.getViewport().add(dataTable);
         addHeaderSorter(dataTable);
         objectTabs.setComponentAt(DATA_TAB, dataScroll);
         objectTabs.setSelectedIndex(DATA_TAB);
         dataScroll.setToolTipText("Data");
         dataTableName = tempName;
         // The model decides when a row limit was reached. The bundle's oneThousandRows message is
         // then shown with nothing appended.
         if (dataModel.isTooManyRows())
         {
            showInfoMsg("oneThousandRows","");
         }
      }
      catch (SQLException e)
      {
         // A failed query shows the error with the where clause in use, which is the usual
         // suspect. An empty grid then replaces the old one so stale rows do not remain.
         showError("Table data database failure - " + e.getMessage() + " - " +
                   getWhereClause(tempName));
         dataTable = new JTable();
         dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         dataScroll = new JScrollPane();
         dataScroll.getViewport().add(dataTable);
         addHeaderSorter(dataTable);
         objectTabs.setComponentAt(DATA_TAB, dataScroll);
         objectTabs.setSelectedIndex(DATA_TAB);
         dataScroll.setToolTipText("Data");
         dataTableName = tempName;
         return;
      }
      catch (Exception e)
      {
         showErrorMsg("SQLError",e.getMessage() + " - " + whClause);
         return;
      }
      finally
      {
         // Runs on every path through the try, including both early returns, so the wait cursor
         // never stays.
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
   }

   /**
    * shows table permissions
    * */

   final void showPermissions(String table_name, String owner)
         throws ClassNotFoundException, SQLException
   {
      try
      {
         // Reads grants from all_tab_privs for the given owner and table, with column headings
         // supplied by the quoted aliases.
         PreparedStatement stmt = connection.prepareStatement(
               "select grantor \"Granted by\",grantee \"Granted to\",privilege \"Privilege\",grantable \"Grantable to Others\" " +
               "from all_tab_privs " +
               "where table_schema = ? and table_name = ?" +
               " order by grantor,grantee,table_name");
         stmt.setString(1, owner);
         stmt.setString(2, table_name);
         ResultSet rset = stmt.executeQuery();

         tableModel = new CachingResultSetTableModel(rset, false);
         // The tab's component is swapped at PERMISSIONS_TAB so that later tab indices do not
         // shift.
         JTable datatable = new JTable(tableModel);
         permissionsScroll = new JScrollPane();
         permissionsScroll.getViewport().add(datatable);
         addHeaderSorter(datatable);
         mainTabs.setComponentAt(PERMISSIONS_TAB, permissionsScroll);
         mainTabs.setSelectedIndex(PERMISSIONS_TAB);
         permissionsPanel.setToolTipText("Permissions");
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }


   /**
    * shows table partitions
    * */

   final void showTablePartitions()
         throws ClassNotFoundException, SQLException
   {
      try
      {
         // Lists every table partition in the schema, not just those of one table. The grid reuses
         // the permissionsScroll field but is placed in the Table Partitions tab.
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "select partition_name,table_name, composite,high_value,partition_position,tablespace_name,num_rows,sample_size,last_analyzed,buffer_pool,subpartition_count " +
               " from user_tab_partitions order by partition_name,partition_position");
         tableModel = new CachingResultSetTableModel(rset, false);
         JTable datatable = new JTable(tableModel);
         permissionsScroll = new JScrollPane();
         permissionsScroll.getViewport().add(datatable);
         addHeaderSorter(datatable);
         mainTabs.setComponentAt(TABLE_PARTITIONS_TAB, permissionsScroll);
         mainTabs.setSelectedIndex(TABLE_PARTITIONS_TAB);
         permissionsPanel.setToolTipText("Table Partitions");
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * shows index partitions
    * */

   final void showIndexPartitions()
         throws ClassNotFoundException, SQLException
   {
      try
      {
         // Same as showTablePartitions for index partitions, placed in the Index Partitions tab.
         Statement stmt = connection.createStatement();
         ResultSet rset = stmt.executeQuery(
               "select partition_name, index_name,status,composite,high_value,partition_position,tablespace_name,num_rows,sample_size,last_analyzed,buffer_pool,subpartition_count " +
               " from user_ind_partitions order by partition_name,partition_position");

         tableModel = new CachingResultSetTableModel(rset, false);
         JTable datatable = new JTable(tableModel);
         permissionsScroll = new JScrollPane();
         permissionsScroll.getViewport().add(datatable);
         addHeaderSorter(datatable);
         mainTabs.setComponentAt(INDEX_PARTITIONS_TAB, permissionsScroll);
         mainTabs.setSelectedIndex(INDEX_PARTITIONS_TAB);
         permissionsPanel.setToolTipText("Index Partitions");
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }

   /**
    * shows constraints data
    * */

   final void showConstraints(String table_name)
         throws ClassNotFoundException, SQLException
   {
      try
      {
         String tempName = table_name;
         if (tempName.endsWith("*"))
         {
            tempName = tempName.substring(0, tempName.length() - 1);
         }
         PreparedStatement stmt = null;
         ResultSet rset=null;

         // Both queries return the same first seven columns. Version 9 adds deferrable, deferred
         // and validated, and the extra TableColumns below depend on this same test.
         if (dbVersion.startsWith("9"))
         {
            // Example: a foreign key FK on DEPTNO referencing APP.DEPT shows Type Refer, other
            // table APP.DEPT and columns "DEPTNO -> DEPTNO". Check constraints show their search
            // condition.
            stmt = connection.prepareStatement("select u.constraint_name Name," +
                     "DECODE(u.CONSTRAINT_TYPE,'R','Refer','U','Unique','P','Primary','C','Check',u.CONSTRAINT_TYPE) Type  " +
                     ",DECODE(u.CONSTRAINT_TYPE,'R',u.r_owner||'.'||r.table_name,'') other_table," +
                     "  u.r_CONSTRAINT_NAME linked_to_constraint," +
                     " DECODE(u.CONSTRAINT_TYPE,'R',cc.column_name || ' -> ' ||rcc.column_name,'P',cc.column_name,'U',cc.column_name,'') Columns, " +
                     " u.SEARCH_CONDITION, u.STATUS ENABLED , u.deferrable, u.deferred, u.validated"+
                     " FROM user_constraints u, user_cons_columns cc, user_cons_columns rcc, user_constraints r " +
                     "where cc.table_name (+)= u.table_name  and cc.constraint_name (+)= u.CONSTRAINT_NAME and  " +
                     "r.owner(+) = u.r_owner and r.constraint_name (+)= u.r_CONSTRAINT_NAME and  " +
                     "rcc.table_name (+)= r.table_name  and rcc.constraint_name (+)= r.CONSTRAINT_NAME and u.table_name = ?" +
                     " order by u.constraint_name,cc.position");

         } else {

            stmt = connection.prepareStatement("select u.constraint_name Name," +
                     "DECODE(u.CONSTRAINT_TYPE,'R','Refer','U','Unique','P','Primary','C','Check',u.CONSTRAINT_TYPE) Type  " +
                     ",DECODE(u.CONSTRAINT_TYPE,'R',u.r_owner||'.'||r.table_name,'') other_table," +
                     "  u.r_CONSTRAINT_NAME linked_to_constraint," +
                     " DECODE(u.CONSTRAINT_TYPE,'R',cc.column_name || ' -> ' ||rcc.column_name,'P',cc.column_name,'U',cc.column_name,'') Columns, " +
                     " u.SEARCH_CONDITION, u.STATUS ENABLED   FROM user_constraints u, user_cons_columns cc, user_cons_columns rcc, user_constraints r " +
                     "where cc.table_name (+)= u.table_name  and cc.constraint_name (+)= u.CONSTRAINT_NAME and  " +
                     "r.owner(+) = u.r_owner and r.constraint_name (+)= u.r_CONSTRAINT_NAME and  " +
                     "rcc.table_name (+)= r.table_name  and rcc.constraint_name (+)= r.CONSTRAINT_NAME and u.table_name = ?" +
                     " order by u.constraint_name,cc.position");
         }
         stmt.setString(1, tempName);
         rset = stmt.executeQuery();


         tableModel = new CachingResultSetTableModel(rset, false);
         JTable table = new JTable();
         table.setAutoCreateColumnsFromModel(false);
         table.setModel(tableModel);
         table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         DefaultTableCellRenderer textRenderer = new DefaultTableCellRenderer();
         textRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column = new TableColumn(0, 100, textRenderer, null);
         table.addColumn(column);
         // The Type column uses IconTableCellRenderer, and the ENABLED column uses
         // CheckCellRenderer, centred.
         IconTableCellRenderer typeRenderer = new IconTableCellRenderer();
         typeRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column1 = new TableColumn(1, 50, typeRenderer , null);
         table.addColumn(column1);
         DefaultTableCellRenderer lengthRenderer = new DefaultTableCellRenderer();
         lengthRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column2 = new TableColumn(2, 150, lengthRenderer, null);
         table.addColumn(column2);
         DefaultTableCellRenderer precRenderer = new DefaultTableCellRenderer();
         precRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column3 = new TableColumn(3, 100, precRenderer, null);
         table.addColumn(column3);
         DefaultTableCellRenderer  defRenderer = new DefaultTableCellRenderer();
         defRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column4 = new TableColumn(4, 75, defRenderer, null);
         table.addColumn(column4);
         DefaultTableCellRenderer  seaRenderer = new DefaultTableCellRenderer();
         seaRenderer.setHorizontalAlignment(SwingConstants.LEFT);
         TableColumn column5 = new TableColumn(5, 150, seaRenderer, null);
         table.addColumn(column5);
         CheckCellRenderer nullableRenderer = new CheckCellRenderer();
         nullableRenderer.setHorizontalAlignment(SwingConstants.CENTER);
         TableColumn column6 = new TableColumn(6, 50, nullableRenderer, null);
         table.addColumn(column6);

         // Adds model columns 7 to 9 only when the version 9 query supplied them; otherwise those
         // indexes would not exist in the model.
         if (dbVersion.startsWith("9"))
         {
            nullableRenderer = new CheckCellRenderer();
            nullableRenderer.setHorizontalAlignment(SwingConstants.CENTER);
            column6 = new TableColumn(7, 50, nullableRenderer, null);
            table.addColumn(column6);
            nullableRenderer = new CheckCellRenderer();
            nullableRenderer.setHorizontalAlignment(SwingConstants.CENTER);
            column6 = new TableColumn(8, 50, nullableRenderer, null);
            table.addColumn(column6);
            nullableRenderer = new CheckCellRenderer();
            nullableRenderer.setHorizontalAlignment(SwingConstants.CENTER);
            column6 = new TableColumn(9, 50, nullableRenderer, null);
            table.addColumn(column6);
         }

         constraintsScroll = new JScrollPane(table);
         objectTabs.setComponentAt(CONSTRAINTS_TAB, constraintsScroll);
         constraintsScroll.setToolTipText("Constraints");
         constraintsTableName = tempName;
         rset.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
   }


   /**
    * Re-queries the table data ordered by the double-clicked column header.
    */

   private void addHeaderSorter(JTable table)
   {
      // Each call adds another listener, so it is called once for each newly built JTable.
      table.getTableHeader().addMouseListener(new ColumnSortMouseListener(this, table));
   }

   /**
    * Created by a field initializer before the constructor body runs. The constructor registers it
    * on mainTabs after the tabs exist.
    */
   ChangeListener mainTabsListener = new TabSelectionListener(this);

   public void dbmsoutClosed()
   {
      dbmsOutputOpen = false;
   }

   /**
    * Registered on objectTabs by the constructor.
    */
   ChangeListener objectTabsListener = new TreeChangeListener(this);

   /**
    * Loads the lazily populated tree categories when they are expanded.
    */

   public class treeSelListener implements TreeExpansionListener
   {
      public void treeExpanded(TreeExpansionEvent tee)
      {
         try
         {
            // TreePath.toString gives a form like "[APP, Sequences]". The tests below take indexOf
            // > 0 because position 0 is the bracket, and each name matches only its own category:
            // "Types" does not occur in "Type Bodies".
            TreePath currNode = tee.getPath();

            // The wait cursor is reset after the catch, so it also clears when a query fails.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            if (currNode.toString().indexOf("Sequence") > 0 && !sequencesLoaded)
            {
               // The fixed positions follow populateTree's order: roles 0, Tables 1, Views 2,
               // Sequences 3, Triggers 4, Procedures 5, Functions 6, Packages 7, Package Bodies 8,
               // Synonyms 9, Types 10, Type Bodies 11, Java Classes 12, Java Source 13, Java
               // Resource 14, Indexes 15. They hold only if every earlier category was added.
               TreeNode parent = rootNode.getRoot().getChildAt(3);
               addSequences(parent);
               sequencesLoaded = true; //causes just one query to be executed
            }
            if (currNode.toString().indexOf("Trigger") > 0 && !triggersLoaded)
            {
               TreeNode parent = rootNode.getRoot().getChildAt(4);
               addTriggers(parent);
               triggersLoaded = true; //causes just one query to be executed
            }
            if (currNode.toString().indexOf("Synonym") > 0 && !synonymsLoaded)
            {
               TreeNode parent = rootNode.getRoot().getChildAt(9);
               addSynonyms(parent);
               synonymsLoaded = true;
            }
            if (currNode.toString().indexOf("Types") > 0 && !typesLoaded)
            {
               TreeNode parent = rootNode.getRoot().getChildAt(10);
               addTypes(parent);
               typesLoaded = true;
            }
            if (currNode.toString().indexOf("Type Bodies") > 0 && !typeBodiesLoaded)
            {
               TreeNode parent = rootNode.getRoot().getChildAt(11);
               addTypeBodies(parent);
               typeBodiesLoaded = true;
            }
            // Each remaining branch follows the same pattern: a name test, a fixed root position
            // and a loaded flag, so each category is queried at most once until clearAll.
            if (currNode.toString().indexOf("Java Classes") > 0 && !javaClassesLoaded)
            {
               TreeNode parent = rootNode.getRoot().getChildAt(12);
               addJavaClasses(parent);
               javaClassesLoaded = true;
            }
            if (currNode.toString().indexOf("Java Source") > 0 && !javaSourcesLoaded)
            {
               TreeNode parent = rootNode.getRoot().getChildAt(13);
               addJavaSources(parent);
               javaSourcesLoaded = true;

            }
            if (currNode.toString().indexOf("Java Resource") > 0 && !javaResourcesLoaded)
            {
               TreeNode parent = rootNode.getRoot().getChildAt(14);
               addJavaResources(parent);
               javaResourcesLoaded = true;
            }
            if (currNode.toString().indexOf("Indexes") > 0 && !indexesLoaded)
            {
               TreeNode parent = rootNode.getRoot().getChildAt(15);
               addIndexes(parent);
               indexesLoaded = true;
            }
            // Taking out a category's placeholder child collapses it, so it is opened again on
            // the objects just loaded.
            objectTree.expandPath(currNode);

            // Only nodes under the "Packages" category qualify (the root has no parent path).
            // "Package Bodies" does not contain that word, and body nodes get no dummy child.
            if (currNode.getParentPath() != null
                  && currNode.getParentPath().toString().indexOf("Packages") > 0)
            {
               DefaultMutableTreeNode node = (DefaultMutableTreeNode) currNode.
                     getLastPathComponent();
               DefaultTreeModel tm = (DefaultTreeModel) (objectTree.getModel());
               TreeNode ch = node.getChildAt(0);
               DBobject db = (DBobject) node.getUserObject();
               // An empty-string first child is the dummy added by addPackages. On the package's
               // first expansion it is replaced by the package's procedure names, and empty names
               // are skipped. Taking it out collapses the package, so it is opened again on them.
               if (db.getType().equals("PACKAGE") && ch.toString().equals(""))
               {
                  tm.removeNodeFromParent((MutableTreeNode) ch);
                  splitPackage sp = new splitPackage();
                  Vector procs = sp.getProcs(connection, db.getName());
                  Enumeration e = procs.elements();
                  while (e.hasMoreElements())
                  {
                     String t = (String) e.nextElement();
                     if (!t.equals(""))
                     {
                        DBobject tSite = new DBobject(t, "PROCEDURE");
                        tSite.setType("PROCEDURE");
                        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(tSite);
                        tm.insertNodeInto(newNode, ( (DefaultMutableTreeNode) node),
                                          node.getChildCount());
                     }
                  }
                  objectTree.expandPath(currNode);
               }
            }
         }
         catch (SQLException se)
         {
            System.out.println("error in tree expander " + se.getMessage());
         }
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }

      /**
       * Nothing happens on collapse, so loaded children stay in the tree and their flags remain
       * set.
       */
      public void treeCollapsed(TreeExpansionEvent tee)
      {

      }
   }

   TreeSelectionListener treelistener = new TreeSelectionHandler(this);

   /**
    * Asks whether outstanding data changes are committed or rolled back.
    */

   public void commitOrRollback()
   {
      // The frame only owns the modal dialog and is never shown.
      JFrame frame = new JFrame(res.getString("outstandingChanges"));
      String ok = "Yes";
      String cancel = "No";
      Object options[] =
            {ok, cancel};
      Object array[] =
            {res.getString("outstandingChanges")};
      JOptionPane pane = new JOptionPane(array,
                                         JOptionPane.QUESTION_MESSAGE,
                                         JOptionPane.YES_NO_OPTION,
                                         null,
                                         options,
                                         options[0]);
      JDialog dialog = pane.createDialog(frame,
                                         res.getString("outstandingChanges"));
      dialog.show();
      Object selectedValue = pane.getValue();
      // "Yes" writes the cached edits and commits; "No" discards the cached edits and rolls back,
      // and so does closing the dialog, which leaves no value.
      // dataModel must already be set, meaning some table's data has been shown.
      if ("Yes".equals(selectedValue))
      {
         try
         {
            // An AddRecordsException or SQLException from applyChanges skips the commit. The
            // message names the failing row, and nothing is rolled back here.
            dataModel.applyChanges();
            connection.commit();
         }
         catch (AddRecordsException ae)
         {
            showErrorMsg("errorCommitting",
                         ae.getMessage() + " at row " +
                         ae.getRow());
         }
         catch (SQLException se)
         {
            showErrorMsg("errorCommitting",se.getMessage());
         }
      }
      else
      {
         try
         {
            // setChangesNotRequired runs first, so the model drops its edits even if the rollback
            // then fails.
            dataModel.setChangesNotRequired();
            connection.rollback();
         }
         catch (SQLException e)
         {
            showErrorMsg("SQLError",e.getMessage());
         }
      }
   }

   /**
    * logonDialog
    */

   private String logonDialog(String uname, String pword,
                              String thinConnectString)
   {
      JFrame frame = new JFrame("Logon On");
      // The fields are shared with logon, which reads them after this dialog closes, so what the
      // user typed is used, not the arguments.
      userField.setText(uname);
      passwordField.setText(pword);
      connectStringField.setText(thinConnectString);
      ButtonGroup gp = new ButtonGroup();
      gp.add(thinRadio);
      gp.add(oci8Radio);
      // The action commands label the two driver choices. logon tests isSelected on thinRadio
      // directly instead.
      thinRadio.setActionCommand("THIN");
      oci8Radio.setActionCommand("OCI8");
      Object array[] =
            {"Username", userField, "Password", passwordField, "Connect string",
            connectStringField, "Driver Type", thinRadio, oci8Radio};
      String ok = "OK";
      String cancel = "Cancel";
      Object options[] =
            {ok, cancel};
      JOptionPane pane = new JOptionPane(array,
                                         JOptionPane.QUESTION_MESSAGE,
                                         JOptionPane.YES_NO_OPTION,
                                         null,
                                         options,
                                         options[0]);
      JDialog dialog = pane.createDialog(frame, "JDBExplorer Logon");
      dialog.show();
      Object selectedValue = pane.getValue();
      // Returns "OK" or "Cancel" as the exact string objects from options, or null when the window
      // is closed.
      return selectedValue instanceof String ? (String) selectedValue : null;
   }

   /**
    * Shows the logon dialog until a connection succeeds.
    * On cancel the application exits or false is returned.
    */

   final boolean logon(String uname, String pword, String thinConnectString,
                       boolean exitOnCancel)
   {
      boolean loggedOn = false;
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      while (!loggedOn)
      {
         try
         {
            // The identity test works because both sides are the same interned "Cancel" literal.
            // Closing the window returns null and goes on to try the connection.
            if (logonDialog(uname, pword, thinConnectString) == "Cancel")
            {
               if (exitOnCancel)
               {
                  System.exit(0);
               }
               else
               {
                  return false;
               }
            }
            Connection conn;
            // Thin builds "jdbc:oracle:thin:@" plus the connect string; for example,
            // host:1521:ORCL gives "jdbc:oracle:thin:@host:1521:ORCL". Otherwise the OCI8 prefix
            // is used with the same string.
            if (thinRadio.isSelected())
            {
               conn = DriverManager.getConnection("jdbc:oracle:thin:@" +
                     connectStringField.getText(),
                     userField.getText(), new String(passwordField.getPassword()));
            }
            else
            {
               conn = DriverManager.getConnection("jdbc:oracle:oci8:@" +
                     connectStringField.getText(),
                     userField.getText(), new String(passwordField.getPassword()));
            }
            // With autocommit off, changes stay in an open transaction until commitOrRollback or
            // another commit.
            conn.setAutoCommit(false);
            loggedOn = true;
            // The connection field changes only after a successful connect, so a failure keeps the
            // old connection and loops back to the dialog.
            userName = userField.getText().toUpperCase();
            setTitle("JDBExplorer - user " + userName.toUpperCase());
            connection = conn;
         }
         catch (SQLException e)
         {
            showError("Logon failure - " + e.getMessage());
         }
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return true;
   }

   /**
    * populate JTree
    * loads  up tables, views, sequences, triggers,procedures,functions
    * typesBody,
    */

   public void populateTree(String uname)
   {
      // Builds a new root each call. The old tree stays on screen until the split pane's left side
      // is replaced at the end.
      rootNode = new DefaultMutableTreeNode(uname);
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      ProgressBarDsiplay jpb = null;
      DesktopFrame df = DesktopFrame.getDesktopInstance();
      // The count is the progress bar's maximum. With zero or "-1", no bar is made.
      int count = Integer.parseInt(getObjectCount());
      if (count > 0)
      {
         progressCount = 0;
         jpb = new ProgressBarDsiplay(count);
         df.addProgressFrame(jpb);
      }
      try
      {
         // The order of these calls fixes the root child positions that treeSelListener relies on.
         // Categories added after Indexes do not shift those positions.
         addRoles(rootNode);
         addTables(rootNode, jpb);
         addViews(rootNode, jpb);

         // lazily loaded categories get a dummy child node

         DefaultMutableTreeNode temp = new DefaultMutableTreeNode("Sequences");
         // The empty child makes the category expandable. treeSelListener removes it and loads the
         // real objects on first expansion.
         temp.add(new DefaultMutableTreeNode(""));
         rootNode.add(temp);

         DefaultMutableTreeNode trig = new DefaultMutableTreeNode("Triggers");
         trig.add(new DefaultMutableTreeNode(""));
         rootNode.add(trig);
         addProcedures(rootNode, jpb);
         addPackages(rootNode, jpb);

         DefaultMutableTreeNode syn = new DefaultMutableTreeNode("Synonyms");
         syn.add(new DefaultMutableTreeNode(""));
         rootNode.add(syn);

         DefaultMutableTreeNode ty = new DefaultMutableTreeNode("Types");
         ty.add(new DefaultMutableTreeNode(""));
         rootNode.add(ty);

         DefaultMutableTreeNode tyb = new DefaultMutableTreeNode("Type Bodies");
         tyb.add(new DefaultMutableTreeNode(""));
         rootNode.add(tyb);

         DefaultMutableTreeNode jo = new DefaultMutableTreeNode("Java Classes");
         jo.add(new DefaultMutableTreeNode(""));
         rootNode.add(jo);

         DefaultMutableTreeNode js = new DefaultMutableTreeNode("Java Source");
         js.add(new DefaultMutableTreeNode(""));
         rootNode.add(js);

         DefaultMutableTreeNode jr = new DefaultMutableTreeNode("Java Resource");
         jr.add(new DefaultMutableTreeNode(""));
         rootNode.add(jr);

         DefaultMutableTreeNode id = new DefaultMutableTreeNode("Indexes");
         id.add(new DefaultMutableTreeNode(""));
         rootNode.add(id);

         addMaterializedViews(rootNode, jpb);
         addDimensions(rootNode,jpb);
         addTablePartitions(rootNode, jpb);
         addIndexPartitions(rootNode, jpb);
         // Old names are cleared because they referred to the previous tree's objects.
         dataTableName = "";
         columnsTableName = "";
         constraintsTableName = "";

         objectTree = new JTree(rootNode);
         objectTree.getSelectionModel().setSelectionMode(TreeSelectionModel.
               SINGLE_TREE_SELECTION);
         objectTree.putClientProperty("JTree.lineStyle",
                                      lineStyle);
         // Tree selections go to treelistener, and the renderer is DBobjectTreeCellRenderer.
         DBobjectTreeCellRenderer tcr = new DBobjectTreeCellRenderer();
         objectTree.setCellRenderer(tcr);
         objectTree.addTreeSelectionListener(treelistener);
         treeScroll = new JScrollPane(objectTree);
         // Requires splitPane to exist, which is why the constructor creates it before calling
         // this.
         splitPane.setLeftComponent(treeScroll);
         splitPane.setDividerLocation(250);

      }
      catch (SQLException e)
      {
         showErrorMsg("SQLError",e.toString());
      }
      catch (ClassNotFoundException e)
      {
         showErrorMsg("checkDriver","");
      }
      // The progress frame is hidden and removed whether or not loading failed.
      if (jpb != null)
      {
         jpb.setVisible(false);
         df.deleteProgressFrame(jpb);
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * Check dbms version
    */

   public String getDBVersion()
   {
      String version = "";
      OracleCallableStatement st = null;
      try
      {
         // The cast holds only for a connection from the Oracle driver. The procedure's two out
         // parameters are registered as VARCHAR.
         st = (OracleCallableStatement)connection.prepareCall(
               "{call dbms_utility.db_version(?,?)} ");
         st.registerOutParameter(1, Types.VARCHAR);
         st.registerOutParameter(2, Types.VARCHAR);
         st.execute();
         version = st.getString(2);
         // The second out parameter is returned. A value starting with neither 8 nor 9 shows a
         // warning but is still returned.
         if (!version.startsWith("9") && !version.startsWith("8"))
         {
            showErrorMsg("unsupportedDBVersion",version);
         }
         st.close();
         return version;
      }
      catch (SQLException se)
      {
         showErrorMsg("dbversionFailure",se.getMessage());
         try
         {
            if (st != null)
            {
               st.close();
            }
         }
         catch (SQLException e)
         {}
         // On failure the statement is closed quietly and "" is returned, so showConstraints uses
         // its shorter query.
         return "";
      }
   }

   /**Clears all internal variables
    */

   public void clearAll()
   {
      // A null model makes JTable create its own empty default model, so each tab shows an empty
      // grid.
      CachingResultSetTableModel model = null;
      indexesTable = new JTable(model);
      columnsTable = new JTable(model);
      columnsScroll = new JScrollPane(columnsTable);
      indexesScroll = new JScrollPane(indexesTable);
      constraintsScroll = new JScrollPane();
      objectTabs.setComponentAt(CONSTRAINTS_TAB, constraintsScroll);
      constraintsScroll.setToolTipText("Constraints");
      objectTabs.setComponentAt(COLUMNS_TAB, columnsScroll);
      columnsScroll.setToolTipText("Columns");
      JTable datatable = new JTable(model);
      dataScroll = new JScrollPane();
      dataScroll.getViewport().add(datatable);
      objectTabs.setComponentAt(DATA_TAB, dataScroll);
      dataScroll.setToolTipText("Data");
      addHeaderSorter(datatable);
      objectTabs.setComponentAt(INDEXES_TAB, indexesScroll);
      indexesScroll.setToolTipText("Indexes");
      viewSqlArea.setText("");
      codeArea.setText("");
      seqNameField.setText("");
      seqValueField.setText("");
      seqMinField.setText("");
      seqMaxField.setText("");
      seqIncrementField.setText("");
      seqCacheField.setText("");
      seqReuseBox.setSelected(false);
      // Old where clauses are dropped, so the next table data query is unfiltered.
      whereClauses = new ArrayList();
      triggerNameField.setText("");
      triggerTypeField.setText("");
      triggeringEventField.setText("");
      baseObjectTypeField.setText("");
      columnNameField.setText("");
      referencingNamesField.setText("");
      actionTypeField.setText("");
      descriptionField.setText("");
      whenClauseArea.setText("");
      triggerBodyArea.setText("");
      enabledBox.setText("");
      tableNameField.setText("");
      javaCodeArea.setText("");
      whereAction.setEnabled(false);
      compileAction.setEnabled(false);
      constraintsAction.setEnabled(false);
      columnsAction.setEnabled(false);
      dataAction.setEnabled(false);
      whereAction.setEnabled(false);
      compileAction.setEnabled(false);
      constraintsAction.setEnabled(false);
      columnsAction.setEnabled(false);
      dataAction.setEnabled(false);
      tablePath = null;
      viewPath = null;
      sequencePath = null;
      synonymPath = null;
      triggerPath = null;
      packagePath = null;
      // Requires the constructor to have created debugRunButton, so this cannot run earlier.
      debugRunButton.setEnabled(false);
      // Replaces the shared static table, which affects every explorer in the JVM.
      breakpoints = new Hashtable();
      // With the flags cleared, each lazy category is queried again on its next expansion.
      sequencesLoaded = false;
      triggersLoaded = false;
      synonymsLoaded = false;
      typesLoaded = false;
      typeBodiesLoaded = false;
      javaClassesLoaded = false;
      javaSourcesLoaded = false;
      javaResourcesLoaded = false;
      indexesLoaded = false;
   }

   /**
    * Build triggers panel.
    */

   private void buildTriggersPanel()
   {
      // Lays out a two-column form of twelve rows, labels left and values right, anchored west.
      // Both text areas are read-only and syntax-highlighted.
      triggersPanel.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(2,2,2,2);
      JLabel l = new JLabel("Trigger Name");
      JLabel l1 = new JLabel("Trigger Type");
      JLabel l2 = new JLabel("Triggering Event");
      JLabel l3 = new JLabel("Trigger Base Object Type");
      JLabel l4 = new JLabel("Column Name");
      JLabel l5 = new JLabel("Referencing Names");
      JLabel l6 = new JLabel("Description");
      JLabel l7 = new JLabel("Enabled");
      JLabel l8 = new JLabel("When Clause");
      JLabel l9 = new JLabel("Action Type");
      JLabel l10 = new JLabel("Trigger Body");
      JLabel l11 = new JLabel("Table Name");

      whenClauseArea.setPreferredSize(new Dimension(500,150));
      triggerBodyArea.setPreferredSize(new Dimension(500,150));
      // One KeywordMap is shared by both SQL token markers, and each area gets its own
      // SyntaxDocument.
      KeywordMap km=new KeywordMap(true);
      whenClauseArea.setDocument(new SyntaxDocument());
      triggerBodyArea.setDocument(new SyntaxDocument());
      whenClauseArea.setTokenMarker(new SQLTokenMarker(km));
      triggerBodyArea.setTokenMarker(new SQLTokenMarker(km));
      triggerBodyArea.setEditable(false);
      whenClauseArea.setEditable(false);

      l.setLabelFor(triggerNameField);
      l1.setLabelFor(triggerTypeField);
      l2.setLabelFor(triggeringEventField);
      l3.setLabelFor(baseObjectTypeField);
      l4.setLabelFor(columnNameField);
      l5.setLabelFor(referencingNamesField);
      l9.setLabelFor(actionTypeField);
      l6.setLabelFor(descriptionField);
      l8.setLabelFor(whenClauseArea);
      l10.setLabelFor(triggerBodyArea);
      l7.setLabelFor(enabledBox);
      l11.setLabelFor(tableNameField);

      gbc.gridy = 0;
      gbc.gridx = 0;
      triggersPanel.add(l,gbc);
      gbc.gridx = 1;
      triggersPanel.add(triggerNameField,gbc);
      gbc.gridy=1;
      gbc.gridx=0;
      triggersPanel.add(l1,gbc);
      gbc.gridx=1;
      triggersPanel.add(triggerTypeField,gbc);
      gbc.gridy=2;
      gbc.gridx=0;
      triggersPanel.add(l2,gbc);
      gbc.gridx=1;
      triggersPanel.add(triggeringEventField,gbc);
      gbc.gridy=3;
      gbc.gridx=0;
      triggersPanel.add(l3,gbc);
      gbc.gridx=1;
      triggersPanel.add(baseObjectTypeField,gbc);
      gbc.gridy=4;
      gbc.gridx=0;
      triggersPanel.add(l11,gbc);
      gbc.gridx=1;
      triggersPanel.add(tableNameField,gbc);
      gbc.gridy=5;
      gbc.gridx=0;
      triggersPanel.add(l4,gbc);
      gbc.gridx=1;
      triggersPanel.add(columnNameField,gbc);
      gbc.gridy=6;
      gbc.gridx=0;
      triggersPanel.add(l5,gbc);
      gbc.gridx=1;
      triggersPanel.add(referencingNamesField,gbc);
      gbc.gridy=7;
      gbc.gridx=0;
      triggersPanel.add(l9,gbc);
      gbc.gridx=1;
      triggersPanel.add(actionTypeField,gbc);
      gbc.gridy=8;
      gbc.gridx=0;
      triggersPanel.add(l7,gbc);
      gbc.gridx=1;
      triggersPanel.add(enabledBox,gbc);
      gbc.gridy=9;
      gbc.gridx=0;
      triggersPanel.add(l6,gbc);
      gbc.gridx=1;
      triggersPanel.add(descriptionField,gbc);
      gbc.gridy=10;
      gbc.gridx=0;
      triggersPanel.add(l8,gbc);
      gbc.gridx=1;
      triggersPanel.add(whenClauseArea,gbc);
      gbc.gridy=11;
      gbc.gridx=0;
      triggersPanel.add(l10,gbc);
      gbc.gridx=1;
      triggersPanel.add(triggerBodyArea,gbc);

   }

   /**
    * Return string from resource file.
    */

   public String getResourceString(String label)
   {
      // Same lookup as getSResourceString, through the shared static bundle.
      return res.getString(label);
   }

   public static String getSResourceString(String label)
   {
      return res.getString(label);
   }

   public Vector getOpenedFrames()
   {
      return openedFrames;
   }

   public void addOpenFrame(JInternalFrame o)
   {
      openedFrames.add(o);
   }

   /**
    * Get the currently selected database object.
    * @return DBObject
    */

   public DBobject getCurrentTreeObject()
   {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) objectTree.
            getLastSelectedPathComponent();
      // Only leaves count, so no selection, a category with children or an expanded package gives
      // null. A leaf's user object is cast to DBobject.
      if (node != null && node.isLeaf() == true)
      {
         DBobject d = (DBobject) node.getUserObject();
         return d;
      }
      else
      {
         return null;
      }
   }

   /**
    * Returns the static field, which can be null.
    */
   public static DBobject getSCurrentTreeObject()
   {
      return currentObject;
   }


   /*
    * Construct explorer window.
    * The tree used for navigation is built here.
    * Also events are added for toolbar buttons and menues.
    */

   /** Creates new JDBExplorer
    *
    * @param conn
    * @param uname
    * @param pword
    * @param thinConnectString
    * @param connStringType
    * @param debug enables the debug toggle and the Java Loader button when debugging is supported,
    *              and the system information button for DBA users
    */

   public JDBExplorer(Connection conn, String uname, String pword, String thinConnectString, String connStringType, boolean debug)
   {
      super();
      // connection must be set first, because getDBVersion and populateTree query it.
      connection = conn;
      debugEnabled = debug;
      setTitle("Explorer for user " + uname);
      constants = new JDBEConstants();
      constants.reloadProps();
      // Read before the tree and tabs are built, so showConstraints can pick its query.
      dbVersion = getDBVersion();
      // The split pane must exist before populateTree, which places the tree in it.
      splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true );
      splitPane.setDividerLocation(250);
      userName = uname;
      connectString = thinConnectString;
      connectionType = connStringType;
      password = pword;
      // populateTree creates objectTree, so the expansion listener can only be added after this
      // call.
      populateTree(userName);
      objectTree.addTreeExpansionListener(new treeSelListener());
      objectTabs.addChangeListener(objectTabsListener);
      mainTabs.addChangeListener(mainTabsListener);
      columnsScroll = new JScrollPane(columnsTable);
      indexesScroll = new JScrollPane(indexesTable);
      splitPane.setLeftComponent(treeScroll);
      columnsScroll.setToolTipText("Columns");
      indexesScroll.setToolTipText("Indexes");
      constraintsScroll.setToolTipText("Constraints");
      // The Data tab's tooltip comes from the bundle key orderbyclick.
      dataScroll.setToolTipText(res.getString("orderbyclick"));
      viewSqlScroll = new JScrollPane();
      javaCodeScroll = new JScrollPane();
      // One keyword map serves the SQL highlighting of both the view SQL area and the code area.
      KeywordMap km=new KeywordMap(true);
      viewSqlArea.setDocument(new SyntaxDocument());
      viewSqlArea.setTokenMarker(new SQLTokenMarker(km));
      viewSqlScroll.getViewport().add(viewSqlArea);

      // The order of these addTab calls fixes COLUMNS_TAB..INDEXES_TAB and the literal cases in
      // objectTabsListener.
      objectTabs.addTab("Columns", columnsScroll);
      objectTabs.addTab("Constraints", constraintsScroll);
      objectTabs.addTab("Data", dataScroll);
      objectTabs.addTab("View SQL", viewSqlScroll);
      objectTabs.addTab("Indexes", indexesScroll);
      codeScroll = new JScrollPane();
      // The code area's right-click menu. Breakpoint items start disabled.
      popupMenu.add(findAction);
      popupMenu.add(findNextAction);
      popupMenu.addSeparator();

      popupMenu.add(saveFileAction);
      popupMenu.add(loadFileAction);
      popupMenu.addSeparator();
      popupMenu.add(gotoLineAction);
      popupMenu.addSeparator();
      popupMenu.add(printAction);
      popupMenu.addSeparator();
      popupMenu.add(createBreakpoint);
      popupMenu.add(removeBreakpointAction);
      createBreakpoint.setEnabled(false);
      removeBreakpointAction.setEnabled(false);
      codeArea.setDocument(new SyntaxDocument());
      codeArea.setTokenMarker(new SQLTokenMarker(km));
      codeArea.setRightClickPopup(popupMenu);
      javaCodeArea.setDocument(new SyntaxDocument());
      // The Java code area uses a JavaTokenMarker instead of the SQL one.
      javaCodeArea.setTokenMarker(new JavaTokenMarker());
      javaCodeScroll.getViewport().add(javaCodeArea);
      codeScroll.getViewport().add(codeArea);
      // Sequence form: one label and field per row, seven rows, laid out like the triggers panel.
      sequencesPanel.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(2,2,2,2);
      JLabel l = new JLabel("Sequence Name");
      JLabel l1 = new JLabel("Sequence Value");
      JLabel l2 = new JLabel("Sequence Min");
      JLabel l3 = new JLabel("Sequence Max");
      JLabel l4 = new JLabel("Increment");
      JLabel l5 = new JLabel("Cache");
      JLabel l6 = new JLabel("Reuse");
      l.setLabelFor(seqNameField);
      l1.setLabelFor(seqValueField);
      l2.setLabelFor(seqMinField);
      l3.setLabelFor(seqMaxField);
      l4.setLabelFor(seqIncrementField);
      l5.setLabelFor(seqCacheField);
      l6.setLabelFor(seqReuseBox);

      gbc.gridy = 0;
      gbc.gridx = 0;
      sequencesPanel.add(l,gbc);
      gbc.gridx = 1;
      sequencesPanel.add(seqNameField,gbc);
      gbc.gridy=1;
      gbc.gridx=0;
      sequencesPanel.add(l1,gbc);
      gbc.gridx=1;
      sequencesPanel.add(seqValueField,gbc);
      gbc.gridy=2;
      gbc.gridx=0;
      sequencesPanel.add(l2,gbc);
      gbc.gridx=1;
      sequencesPanel.add(seqMinField,gbc);
      gbc.gridy=3;
      gbc.gridx=0;
      sequencesPanel.add(l3,gbc);
      gbc.gridx=1;
      sequencesPanel.add(seqMaxField,gbc);
      gbc.gridy=4;
      gbc.gridx=0;
      sequencesPanel.add(l4,gbc);
      gbc.gridx=1;
      sequencesPanel.add(seqIncrementField,gbc);
      gbc.gridy=5;
      gbc.gridx=0;
      sequencesPanel.add(l5,gbc);
      gbc.gridx=1;
      sequencesPanel.add(seqCacheField,gbc);
      gbc.gridy=6;
      gbc.gridx=0;
      sequencesPanel.add(l6,gbc);
      gbc.gridx=1;
      sequencesPanel.add(seqReuseBox,gbc);
      objectTabs.setToolTipText("Tables and Views");
      sequencesPanel.setToolTipText("Sequences");
      codeScroll.setToolTipText("Code");
      buildTriggersPanel();

      // The order of these addTab calls fixes OBJECTS_TAB through INDEX_PARTITIONS_TAB and the
      // indexes used by mainTabsListener.
      mainTabs.addTab("Tables/Views", objectTabs);
      mainTabs.addTab("Sequences", sequencesPanel);
      mainTabs.addTab("Code", codeScroll);
      mainTabs.addTab("Triggers", triggersPanel);
      mainTabs.addTab("Permissions", permissionsPanel);
      mainTabs.addTab("Java Code", javaCodeScroll);
      mainTabs.addTab("Table Partitions", tablePartitionsPanel);
      mainTabs.addTab("Index Partitions", indexPartitionsPanel);
      splitPane.setRightComponent(mainTabs);
      splitPane.setOneTouchExpandable(true);
      splitPane.setPreferredSize(new Dimension(1000, 700));
      // Object-specific actions start disabled until something enables them, and clearAll disables
      // them again.
      whereAction.setEnabled(false);
      compileAction.setEnabled(false);
      constraintsAction.setEnabled(false);
      columnsAction.setEnabled(false);
      dataAction.setEnabled(false);
      newObjectButton = new ToolBarButton(newObjectAction);
      constraintsButton = new ToolBarButton(constraintsAction);
      dataButton = new ToolBarButton(dataAction);
      sqlFrameButton = new ToolBarButton(sqlFrameAction);
      requeryButton = new ToolBarButton(requeryAction);
      logonButton = new ToolBarButton(logonAction);
      whereButton = new ToolBarButton(whereAction);
      compileButton = new ToolBarButton(compileAction);
      monitorButton = new ToolBarButton(monitorAction);
      aboutButton = new ToolBarButton(aboutAction);
      debugRunButton = new ToolBarButton(debugRunAction);
      dependenciesButton = new ToolBarButton(dependenciesAction);
      javaLoaderButton = new ToolBarButton(javaLoaderAction);
      ToolBarButton dropObjectButton = new ToolBarButton(dropObjectAction);
      commitButton = new ToolBarButton(commitAction);
      ToolBarButton tsys = new ToolBarButton(systemInfoAction);
      editObjectButton = new ToolBarButton(editObjectAction);
      ToolBarButton newrow = new ToolBarButton(newRowAction);
      ToolBarButton delrow = new ToolBarButton(deleteRowAction);
      debugRunAction.setEnabled(false);
      debugToggle = new ToolBarToggleButton(enableDebugAction);
      debugToggle.setToolTipText("Debug on");
      debugToggle.setPreferredSize(new Dimension(16, 16));
      // The debug toggle and the Java loader need both a passing dbms_debug self check and the
      // debug flag.
      if (checkDebugSupport() && debugEnabled)
      {
         debugToggle.setEnabled(true);
         javaLoaderButton.setEnabled(true);
      }
      else
      {
         debugToggle.setEnabled(false);
         javaLoaderButton.setEnabled(false);
      }
      debugRunButton.setEnabled(false);
      dependenciesButton.setEnabled(true);
      whereButton.setEnabled(false);
      commitButton.setEnabled(true);
      compileButton.setEnabled(false);
      newObjectButton.setEnabled(true);
      constraintsButton.setEnabled(false);
      dataButton.setEnabled(false);
      // hasDbaRole was set while populateTree ran addRoles, which is earlier in this constructor.
      if (hasDbaRole && debugEnabled)
      {
         tsys.setEnabled(true);
      }
      else
      {
         tsys.setEnabled(false);
      }
      // The toolbar groups are, in order: object actions, query helpers, refresh, compile and
      // monitor, debugging, row editing and commit, Java loader and system info, logon and logoff,
      // and the configurable buttons.
      toolBar.add(newObjectButton);
      toolBar.add(dropObjectButton);
      toolBar.add(editObjectButton);
      toolBar.addSeparator();
      toolBar.add(whereButton);
      toolBar.add(dependenciesButton);
      toolBar.add(sqlFrameButton);
      toolBar.addSeparator();
      toolBar.add(requeryButton);
      toolBar.add(compileButton);
      toolBar.add(monitorButton);
      toolBar.addSeparator();
      toolBar.add(debugToggle);
      toolBar.add(debugRunButton);
      toolBar.addSeparator();
      toolBar.add(newrow);
      toolBar.add(delrow);
      toolBar.add(commitButton);
      toolBar.addSeparator();
      toolBar.add(javaLoaderButton);
      toolBar.add(tsys);
      toolBar.addSeparator();
      toolBar.add(logonButton);
      toolBar.add(new ToolBarButton(logOffAction));
      toolBar.addSeparator();
      ToolBarButton addt = new ToolBarButton(addToolbarButtonAction);
      toolBar.add(addt);
      ToolBarButton remt= new ToolBarButton(removeToolbarButtonAction);
      toolBar.add(remt);
      toolBar.addSeparator();

      // user configured buttons, each running the SQL file named by the button
      try
      {
         // Property pairs buttonHint1/buttonSQLFile1 through buttonHint99/buttonSQLFile99 are
         // read. A missing half skips that number, so gaps are allowed, and an
         // IllegalStateException ends the loop while keeping the buttons already added.
         for (int i=1;i<100;i++)
         {
            String hint = JDBEConstants.getProperty("buttonHint"+i);
            String file = JDBEConstants.getProperty("buttonSQLFile"+i);
            if (hint != null && file != null)
            {
               Action aconf = new OpenFileAction(this, hint,new ImageIcon(getClass().getResource("/toolbarButtonGraphics/development/Application16.gif")));
               ToolBarButton tconf = new ToolBarButton(aconf);
               // The hint becomes the action's label, and the SQL file path is kept as the
               // button's component name.
               tconf.setName(file);
               toolBar.add(tconf);
            }
         }
      }
      catch(IllegalStateException e)
      {

      }

      // The File menu repeats the object actions, and the Options menu repeats the toolbar's
      // general actions.
      JMenu menu = new JMenu("File");
      JMenuBar menuBar = new JMenuBar();
      menuBar.add(menu);
      menu.add(columnsAction);
      menu.add(constraintsAction);
      menu.add(dataAction);
      menu.add(whereAction);
      menu.addSeparator();
      menu.add(logOffAction);
      JMenu optionsMenu = new JMenu("Options");
      menuBar.add(optionsMenu);
      optionsMenu.add(requeryAction);
      optionsMenu.addSeparator();
      optionsMenu.add(sqlFrameAction);
      optionsMenu.add(compileAction);
      optionsMenu.add(newObjectAction);
      optionsMenu.add(monitorAction);
      optionsMenu.addSeparator();
      optionsMenu.add(aboutAction);
      setJMenuBar(menuBar);
      // A new single-selection model replaces the tree's model. JTree forwards events from the new
      // model, so treelistener keeps receiving selections.
      DefaultTreeSelectionModel dsm = new DefaultTreeSelectionModel();
      dsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      objectTree.setSelectionModel(dsm);
      // The split pane fills the frame, with the toolbar across the top.
      getContentPane().add(splitPane, BorderLayout.CENTER);
      getContentPane().add(toolBar, BorderLayout.NORTH);

   }
}
