/*
 * Loads a Java source, class or resource file, or every class entry of a zip or jar archive, into
 * the database over the given JDBC connection, and can resolve a chosen Java class afterwards.
 * Each load first stages the bytes in a BLOB row named 'jdbc1' of the table jdbc_java_load, then
 * runs a "create or replace java ... using blob" statement that reads that row, then reports any
 * matching rows from user_errors through getErrors. The constructor builds the form, which fills
 * the class combo from user_objects, and then makes sure the staging table exists. The Load button
 * sends .zip and .jar paths to processZipFile and everything else to processBlob, while the
 * Resolve button runs resolveClass. classList and the className combo are kept in step so each
 * class name appears once.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import oracle.sql.BLOB;

/**
 *
 * GUI to allow resources to be loaded and resolved
 */
public class loaderFrame extends JInternalFrame {
    /**
     * Schema name shown in the title and used in the default resolver spec.
     */
    String username = "";
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    /**
     * Path of the file to load; the upper-cased text is searched for .JAVA, .SQLJ, .CLASS, .ZIP
     * and .JAR to pick the kind of load.
     */
    JTextField javaResource = new JTextField();
    JButton jButton1 = new JButton();
    JButton loadButton = new JButton();
    JButton resolveButton = new JButton();
    JLabel jLabel2 = new JLabel();
    JTextField resolveText = new JTextField();
    /**
     * The five filters and the view are created afresh each time the chooser is opened.
     */
    SimpleFilter javaFilter;
    SimpleFilter sqljFilter;
    SimpleFilter zipFilter;
    SimpleFilter jarFilter;
    SimpleFilter classFilter;
    ZipFileView view;
    /**
     * Supplied by the caller and used by every query here; loads and resolves switch its
     * auto-commit off and leave it off.
     */
    Connection conn=null;
    JLabel jLabel3 = new JLabel();
    /**
     * Name used in the "named" clause for source and resource loads, and the name processBlob
     * looks up in user_errors.
     */
    JTextField resourceName = new JTextField();
    /**
     * When ticked, "and resolve" is added to the create statement and the success message says
     * resolved rather than loaded.
     */
    JCheckBox resolveCB = new JCheckBox();
    JLabel jLabel4 = new JLabel();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JRadioButton authidUser = new JRadioButton();
    /**
     * Only this button is tested when a command is built; with it unselected no authid clause is
     * added.
     */
    JRadioButton authidDefiner = new JRadioButton();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel5 = new JPanel();
    /**
     * Raw Vector of String class names matching the combo items, used to skip names already
     * listed.
     */
    Vector classList = new Vector();
    /**
     * Replaced by getJavaClasses with a combo built from the query results.
     */
    JComboBox className = new JComboBox();
    JPanel jPanel3 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();


    /**
     * initComponents runs before createTable, so the class list is read before the staging table
     * is checked; an exception from either is only printed, leaving the frame as far as it was
     * built.
     */
    public loaderFrame(Connection c,String uname) {
        super("Java Resource loader and resolver user " + uname);
        try{
         username = uname;
         conn = c;
         initComponents();
         createTable();
    } catch(Exception e){
        e.printStackTrace();
    }
}
    /**
     * Fills classList and builds the class combo from the user's Java classes. If the query fails,
     * className stays the empty combo created with the field.
     */
    protected void getJavaClasses(){
        // get a list of the java class objects for the user
        Statement st=null;
        ResultSet rs =null;
        try{
            st = conn.createStatement();
            // Ordered by name, so the combo lists the classes alphabetically.
            st.execute("select object_name from user_objects where object_type = 'JAVA CLASS' order by object_name");
            rs = st.getResultSet();
            while (rs.next()){
                // Appends, so the list starts from whatever classList already holds.
                classList.add(rs.getString(1));
            }
            String   classArray[] = new String[classList.size()];
            classList.toArray (classArray);
            // A new combo object takes the place of the empty one created with the field.
            className = new JComboBox ( classArray) ;

      } catch ( SQLException se) {
       System.out.println("Error getting java classes " + se.getMessage());
      } finally{
       if(rs!=null)
        try{ rs.close();} catch(SQLException e){}
       if(st !=null)
        try{ st.close();} catch(SQLException e){}
      }
    }
    /**
     * Sets sizes, texts and listeners, fills the class combo, lays every control out on jPanel1
     * with a GridBagLayout, then sizes the frame to 400 by 350 and shows it.
     */
    private void initComponents() throws Exception{
        jPanel1.setPreferredSize(new Dimension(300, 300));
        jPanel1.setLayout(gridBagLayout1);
        jLabel1.setText("Java Resource");
        javaResource.setMinimumSize(new Dimension(130, 21));
        javaResource.setPreferredSize(new Dimension(130, 21));
        javaResource.setToolTipText("");
        javaResource.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            javaResource_actionPerformed(e);
          }
        });
        jButton1.setMaximumSize(new Dimension(129, 27));
        jButton1.setPreferredSize(new Dimension(40, 27));
        jButton1.setText("...");
        jButton1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton1_actionPerformed(e);
          }
        });
        loadButton.setText("Load");
        loadButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            loadButton_actionPerformed(e);
          }
        });
        resolveButton.setText("Resolve");
        resolveButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            resolveButton_actionPerformed(e);
          }
        });
        jLabel2.setToolTipText("");
        jLabel2.setText("Command");
        jLabel3.setText("Resource Name");
        resolveCB.setText("Resolve ?");
        resolveCB.setToolTipText("Resolve during Load");
        jLabel4.setText("Class");
        authidUser.setSelected(true);
        authidUser.setText("Authid User");
        authidDefiner.setText("Authid Definer");
        jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setToolTipText("Authid of item to load");
        jPanel5.setBorder(BorderFactory.createLoweredBevelBorder());
        // Must run before className is given its tooltip and added to the panel, because it
        // replaces the className object and anything set on the old one would be lost.
        getJavaClasses();
        // Default resolver spec; for user APP it reads "(( * APP) ( * PUBLIC))", so names are
        // looked up in the user's schema and then in PUBLIC.
        resolveText.setText("(( * " + username + ") ( * PUBLIC))");
        className.setToolTipText("Class to be resolved");
        jPanel3.setBorder(BorderFactory.createLoweredBevelBorder());
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(resolveCB,        new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(34, 19, 0, 0), 0, 0));
        jPanel1.add(jLabel3,     new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 20, 0, 0), 0, 0));
        jPanel1.add(resolveText,      new GridBagConstraints(2, 5, 4, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 0, 0, 32), 131, 0));
        jPanel1.add(jLabel2,    new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 28, 0, 0), 0, 0));
        jPanel1.add(jLabel4,    new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 65, 7, 0), 0, 0));
        jPanel1.add(authidUser, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 6, 34), 0, 0));
        jPanel1.add(authidDefiner,     new GridBagConstraints(3, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 0, 37, 21), 0, 0));
        jPanel1.add(jPanel2,  new GridBagConstraints(2, 2, 3, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 1, 31, 0), 132, 55));
        jPanel1.add(resolveButton,    new GridBagConstraints(5, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 1, 34, 47), 0, 0));
        jPanel1.add(javaResource,     new GridBagConstraints(2, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(17, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel1,  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 20, 0, 0), 0, 0));
        jPanel1.add(jButton1,  new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
        jPanel1.add(resourceName,     new GridBagConstraints(2, 1, 4, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 56), 214, 0));
        jPanel1.add(loadButton,  new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 20, 35, 40), 0, 0));
        // jPanel5 spans columns 0 to 6 and rows 0 to 3 behind the load controls, and jPanel3 spans
        // rows 4 to 6 behind the resolve controls; being added after the controls, they come later
        // in the container's child order and are painted beneath them.
        jPanel1.add(jPanel5,  new GridBagConstraints(0, 0, 7, 4, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 11, 0, 14), 361, 152));
        jPanel1.add(className,  new GridBagConstraints(2, 4, 4, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 27), 109, 2));
        jPanel1.add(jPanel3,  new GridBagConstraints(0, 4, 7, 3, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 8, 14), 362, 121));

        setSize( 400, 350 );
        getContentPane().add( jPanel1, BorderLayout.CENTER );
        setVisible( true );
        this.buttonGroup1.add(authidUser);
    }

    void javaResource_actionPerformed(ActionEvent e) {

    }
    /**
     * Builds "alter java class "<selected class>" resolver <command text> resolve"; for pkg/Foo
     * and the default spec that is alter java class "pkg/Foo" resolver (( * APP) ( * PUBLIC))
     * resolve. The name is quoted so its case and slashes are kept. user_errors is read whether or
     * not the statement failed, and the success message appears only when the statement ran and no
     * error rows came back.
     */
    protected void resolveClass() throws SQLException {
        Statement stmt = null;
        boolean errorOccurred = false;
        try {

            conn.setAutoCommit(false);

            stmt = conn.createStatement();

            // The resolver text is spliced in as typed, so it must be a complete parenthesised
            // resolver spec.
            stmt.executeUpdate("alter java class \"" + className.getSelectedItem() +
                               "\" resolver " + resolveText.getText() + " resolve");

           } catch (SQLException se) {

            System.err.println("SQL Error during resolve : "+ se.getMessage());
            JDBExplorer.showError("Errors resolving " + className.getSelectedItem() + "\n " + se.getMessage());
            // Records the failure so the success message is not shown after the error message.
            errorOccurred=true;

        } finally { // this is always called
            try { if (stmt != null) stmt.close();} catch(SQLException e){} ;
           }
           // now get any errors
           String errors = getErrors((String)className.getSelectedItem());
           // Error rows are shown even when the alter statement itself succeeded.
           if(!errors.equals(""))
             JDBExplorer.showError("Errors resolving " + className.getSelectedItem() + "\n " + errors );
           else if(!errorOccurred) JDBExplorer.showInfoMsg("classResolveSuccess","");
    }
    /**
     * Returns the error lines for name in sequence order, each ending in a newline. It returns ""
     * when there are none or the query fails, and callers treat "" as success unless their own
     * statement failed.
     */
    protected String getErrors(String name){
            ResultSet rs = null;
            PreparedStatement pstmt =null;
            String ret="";
            try {
                 // see if any errors
                  pstmt=conn.prepareStatement("select text from user_errors where type like 'JAVA %' and name = ? order by sequence");
                  pstmt.setString(1, name);
                  rs = pstmt.executeQuery();
                  while (rs.next()){
                    // Two rows "a" and "b" give "a\nb\n".
                    ret=ret + rs.getString(1)+ '\n';
                 }
            } catch (SQLException se) {

            System.err.println("SQL Error during resolve : "+ se.getMessage());

                } finally { // this is always called
            try { if (pstmt != null) pstmt.close();} catch(SQLException e){} ;
            try{if( rs !=null) rs.close();} catch(SQLException e){} ;
            }
            return ret;
    }
    /**
     * Stages the whole chosen file in the 'jdbc1' row and creates one Java source, class or
     * resource from it. The steps are: delete the old row, fetch an empty BLOB locator, insert it,
     * reselect the row for update, write the file's bytes, then build and run the create statement
     * and commit. Afterwards, source and class loads are checked against user_errors and a new
     * name is added to the class combo.
     */
    protected void processBlob() throws  SQLException, IOException {
        int rows=0;
        FileInputStream fin = null;
        ResultSet rslt = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        Blob javafile = null;
        boolean errorOccurred = false;
        try {

            conn.setAutoCommit(false);

            stmt = conn.createStatement();

         // first wipe it out if there can be more than one
          rows = stmt.executeUpdate("delete from jdbc_java_load where  name = 'jdbc1'");

         // this statement is needed to set up the LOB
           rslt = stmt.executeQuery("select empty_blob() from  dual");
           rslt.next();
            // The empty locator is bound into the insert, so the new row starts with an empty BLOB
            // that can be written to later.
            javafile =  rslt.getBlob(1);
            rslt.close();rslt = null;


           pstmt = conn.prepareStatement("insert into JDBC_JAVA_LOAD ( name ,b_file ) values ( ?,  ? )");

                pstmt.setString( 1, "jdbc1");
                pstmt.setBlob( 2, javafile );

            rows = pstmt.executeUpdate();
   // now the Blob is in the DB select it for update

            rslt = stmt.executeQuery("select b_file from   jdbc_java_load where  name = 'jdbc1' for update nowait");
            rslt.next();
            javafile = rslt.getBlob(1);
            rslt.close();rslt = null;
            // Nulled after closing so the finally block does not close it a second time.
            stmt.close(); stmt = null;
    // next read the File
            File   binaryFile = new File( javaResource.getText() );
                long fileLength=binaryFile.length();
                fin = new FileInputStream( binaryFile );
            // The whole file is held in memory; its length is cast to int to size the buffer.
            byte[] buffer         = new byte[ (int) fileLength ];

            fin.read( buffer );
            fin.close();
    // now write it to the Blob

                ( (BLOB)javafile ).putBytes( 1, buffer );

                // The insert statement is closed here because pstmt is reused for the create
                // command.
                pstmt.close();
        // now load the class into Oracle
            String command="create or replace ";
            if(resolveCB.isSelected()) command = command + " and resolve ";
            command = command + " java ";
            // indexOf > 0 matches the extension anywhere after the first character of the path,
            // and the source test comes before the class test.
            if(javaResource.getText().toUpperCase().indexOf(".JAVA") > 0  || (javaResource.getText().toUpperCase().indexOf(".SQLJ") > 0)  )
                        command = command + " source ";
                        else if (javaResource.getText().toUpperCase().indexOf(".CLASS") > 0)
                                 command = command + " class";
                             else
                                command = command + " resource  ";
            // Class loads get no "named" clause, so the name comes from the class bytes rather
            // than from Resource Name.
            if(javaResource.getText().toUpperCase().indexOf(".CLASS") < 0)
               command = command   +  " named " + '"' + resourceName.getText() +'"' ;
            if(authidDefiner.isSelected()) command = command + " authid definer ";

                command = command + " using blob b_file from jdbc_java_load where name = 'jdbc1' ";
                pstmt = conn.prepareStatement(command);

            pstmt.execute();
            // The commit also ends the transaction that held the row lock.
            conn.commit();

            pstmt.close();
            pstmt = null;

           } catch (SQLException se) {

            System.err.println("SQL Error: " + se.getMessage());
            // Each catch shows the load failure and sets errorOccurred, which holds back the
            // success message and the combo update below.
            JDBExplorer.showErrorMsg("classLoadFailure",se.getMessage());
            errorOccurred=true;

        } catch (IOException e) {

            System.err.println("IO Error: " + e.getMessage());
            JDBExplorer.showErrorMsg("classLoadFailure",e.getMessage());
            errorOccurred=true;
        } catch (Exception ex) {

            System.err.println("General Error: " + ex.getMessage());
            JDBExplorer.showErrorMsg("classLoadFailure",ex.getMessage());
            errorOccurred=true;
        }
        finally { // this is always called
            try { if (rslt!=null) rslt.close();} catch(SQLException e){} ;
            try { if (stmt != null) stmt.close();} catch(SQLException e){} ;
            try { if (pstmt!= null) pstmt.close();} catch(SQLException e){} ;
           }
           // Only source and class loads are checked in user_errors, and the lookup uses the
           // Resource Name the load was given.
           if(javaResource.getText().toUpperCase().indexOf(".JAVA") > 0  || (javaResource.getText().toUpperCase().indexOf(".SQLJ") > 0)  || (javaResource.getText().toUpperCase().indexOf(".CLASS") > 0)){
             String errors = getErrors(resourceName.getText());
             if(!errors.equals(""))
                JDBExplorer.showError("Errors loading and resolving " + javaResource.getText() + "\n " + errors );
             else if(!errorOccurred)
                if (this.resolveCB.isSelected()) JDBExplorer.showInfoMsg("classResolveSuccess","");
                else JDBExplorer.showInfoMsg("classLoadSuccess","");
              // classList mirrors the combo items so a name is added only once, and only after a
              // load.
              if(!errorOccurred && !classList.contains(resourceName.getText())){
                 this.className.addItem(resourceName.getText());
                 classList.add(resourceName.getText());
       }}
         else  if(!errorOccurred) JDBExplorer.showInfoMsg("classLoadSuccess","");
             }
    /**
     * Walks the archive and loads each non-directory entry whose name ends in .class as a Java
     * class, staging it in the 'jdbc1' row exactly as processBlob does; other entries are skipped.
     * Each entry is committed on its own, so an exception ends the loop with the earlier entries
     * already loaded. Each loaded class is added to the combo if not already there.
     */
    protected void processZipFile() throws  SQLException, IOException {
        int rows=0;
        ResultSet rslt = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        Blob javafile = null;
        boolean errorOccurred = false;

        try {

            conn.setAutoCommit(false);

            stmt = conn.createStatement();
            FileInputStream stream = null;
            ZipInputStream in = null;
            String entryName="";

            // Entries are copied into the BLOB in 10 KB chunks rather than read whole.
            byte[] buffer = new byte[10240];

            try {
               stream  = new FileInputStream( javaResource.getText() );
               in = new ZipInputStream(stream);

               ZipEntry zipExtract = null;

               /* Extract all of the entries from the file. */
               while ( ( zipExtract = in.getNextEntry() ) != null )  {
// load the entries one at a time. Do not do subdirectories
                     if ( !zipExtract.isDirectory() && zipExtract.getName().endsWith(".class"))  {

                         entryName = zipExtract.getName();
                         System.out.println("File - " +entryName);

                      // first wipe it out if there can be more than one
                       rows = stmt.executeUpdate("delete from jdbc_java_load where  name = 'jdbc1'");

                      // this statement is needed to set up the LOB
                        rslt = stmt.executeQuery("select empty_blob() from  dual");
                        rslt.next();
                         javafile =  rslt.getBlob(1);
                         rslt.close();rslt = null;


                        pstmt = conn.prepareStatement("insert into JDBC_JAVA_LOAD ( name ,b_file ) values ( ?,  ? )");

                             pstmt.setString( 1, "jdbc1");
                             pstmt.setBlob( 2, javafile );

                         rows = pstmt.executeUpdate();
                // now the Blob is in the DB select it for update

                         rslt = stmt.executeQuery("select b_file from   jdbc_java_load where  name = 'jdbc1' for update nowait");
                         rslt.next();
                         javafile = rslt.getBlob(1);
                         rslt.close();rslt = null;
                 // next read the File

                         int blen=0;

                         int nRead = 0;
                         // blen is the 1-based write offset; a 25000-byte entry is read as 10240,
                         // 10240 and 4520 bytes written at offsets 1, 10241 and 20481, leaving
                         // blen at 25001.
                         blen=1;

                        do{

                             nRead = in.read( buffer ,0,buffer.length);
                             System.out.println("read " + nRead);

                          // ZipInputStream returns -1 at the end of the current entry, not the
                          // whole archive, which ends this entry's copy.
                          if ( nRead  <=0)  break;

                             ( (BLOB)javafile ).putBytes( blen ,buffer,nRead);
                           blen = blen + nRead ;

                         } while (true);


                         System.out.println( "bytes written " + (blen ));
                     // need to close the zip entry here

                            in.closeEntry();

                         pstmt.close();
             // now load the class into Oracle
                     String command="create or replace ";
                     if(resolveCB.isSelected()) command = command + " and resolve ";
                     command = command + " java class  ";


                     if(authidDefiner.isSelected()) command = command + " authid definer ";

                         command = command + " using blob b_file from jdbc_java_load where name = 'jdbc1' ";
                         pstmt = conn.prepareStatement(command);
                         System.out.println(command);

                     pstmt.execute();
                     // Committed per entry, so the next entry's delete and insert start a new
                     // transaction.
                     conn.commit();
                     pstmt.close();

                    // Errors are stored under the class name, the entry name without .class:
                    // pkg/Foo.class gives pkg/Foo.
                    String loadedClass = entryName.substring(0, entryName.length() - ".class".length());
                    String errors = getErrors(loadedClass);
                    // Errors are shown per entry, and the class is still added to the combo after
                    // they are shown.
                    if(!errors.equals(""))
                    JDBExplorer.showError("Errors loading and resolving " + entryName + "\n " + errors );
                     if(!classList.contains(loadedClass)){
                        this.className.addItem(loadedClass);
                        classList.add(loadedClass);
              }
                     }

                  }} catch(Exception ex){ ex.printStackTrace();
                    // Any exception inside the entry loop stops it here, so later entries are not
                    // loaded.
                    JDBExplorer.showErrorMsg("classLoadFailure",ex.getMessage());
                    errorOccurred=true;
                  }try{in.close(); stream.close();} catch(Exception e){}

                // pstmt is still null when no class entry was reached
                if (pstmt != null) pstmt.close();
                pstmt = null;

           } catch (SQLException se) {

            System.err.println("SQL Error: " + se.getMessage());
            JDBExplorer.showErrorMsg("classLoadFailure",se.getMessage());
            errorOccurred=true;


        } catch (Exception ex) {

            System.err.println("General Error: " + ex.getMessage());
            JDBExplorer.showErrorMsg("classLoadFailure",ex.getMessage());
            errorOccurred=true;
        }
        finally { // this is always called

            try { if (rslt!=null) rslt.close();} catch(SQLException e){} ;
            try { if (stmt != null) stmt.close();} catch(SQLException e){} ;
            try { if (pstmt!= null) pstmt.close();} catch(SQLException e){} ;
           }

                // One success message covers the whole archive and is shown even if some entries
                // reported user_errors rows.
                if(!errorOccurred) JDBExplorer.showInfoMsg("classLoadSuccess","");

     }
    /**
     * Opens in the working directory with the JAR filter selected; an approved choice replaces the
     * path text with the absolute path, and cancelling leaves it unchanged.
     */
    void jButton1_actionPerformed(ActionEvent e) {
      JFileChooser chooser = new JFileChooser();
      File chosenFile = null;
      chooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
      javaFilter = new SimpleFilter("java","JAVA Files");
      sqljFilter = new SimpleFilter("sqlj","SQLJ Files");
      zipFilter = new SimpleFilter("zip","ZIP Files");
      jarFilter = new SimpleFilter("jar","JAR Files");
      classFilter = new SimpleFilter("class","CLASS Files");
      view = new ZipFileView();
      chooser.addChoosableFileFilter(javaFilter);
      chooser.addChoosableFileFilter(sqljFilter);
      chooser.addChoosableFileFilter(zipFilter);
      chooser.addChoosableFileFilter(jarFilter);
      chooser.addChoosableFileFilter(classFilter);
      chooser.setFileView(view);
      chooser.setMultiSelectionEnabled(false);
      chooser.setFileFilter(jarFilter);
      int returnVal = chooser.showOpenDialog(this);
         if(returnVal == JFileChooser.APPROVE_OPTION) {
          chosenFile=chooser.getSelectedFile() ; // first file only
          javaResource.setText( chosenFile.getAbsolutePath());
         }
    }
  /**
   * Gives the chooser a type description for each known extension and icons for zip and jar files,
   * matched case-insensitively; the icons are loaded from the relative file names zip.gif and
   * jar.gif.
   */
  class ZipFileView extends FileView {
    protected  ImageIcon  ZIP_ICON;
    protected  ImageIcon  JAR_ICON;
    public ZipFileView() {
        this.ZIP_ICON = new ImageIcon("zip.gif");
        this.JAR_ICON = new ImageIcon("jar.gif");
    }

    public String getName(File f) {
        String s = f.getName();
        // A file system root has an empty name, so its path is shown instead.
        return s.equals("") ? f.getPath() : s;
    }

    public String getDescription(File f) {
        return getTypeDescription(f);
    }

    public String getTypeDescription(File f) {
        String s = f.getName().toLowerCase();

        if(s.endsWith(".zip")) return "ZIP Archive File";
        else if(s.endsWith(".jar")) return "Java Archive File";
        else if(s.endsWith(".class")) return "Java Class File";
        else if(s.endsWith(".java")) return "Java File";
        else if(s.endsWith(".sqlj")) return "sqlj File";
             else return "File";
    }

    /**
     * null leaves the icon for other files to the chooser's default.
     */
    public Icon getIcon(File f) {
        String s = f.getName().toLowerCase();
        if(s.endsWith(".zip")) return ZIP_ICON;
        else if(s.endsWith(".jar")) return JAR_ICON;
        else return null;
    }

    /**
     * Only directories can be opened in the chooser.
     */
    public Boolean isTraversable(File f) {
        return f.isDirectory() ? Boolean.TRUE : Boolean.FALSE;
    }
  }


  /**
   * Accepts directories, so the user can move between folders, and files whose lower-cased name
   * ends in a dot plus the extension; "class" becomes ".class", so Foo.CLASS is accepted.
   */
  class SimpleFilter extends FileFilter {
    private String description = null;
    private String dotExtension = null;

    public SimpleFilter(String extension, String description) {
      this.description = description;
      this.dotExtension = "." + extension.toLowerCase();
    }

    public String getDescription() {
      return description;
    }

    public boolean accept(File f) {
      // A null file is rejected rather than tested.
      if (f == null) return false;
      if (f.isDirectory()) return true;
      return(f.getName().toLowerCase().endsWith(this.dotExtension));
    }
  }


    /**
     * Source and resource loads need a Resource Name because it goes into the "named" clause;
     * .class, .jar and .zip paths do not need one.
     */
    void loadButton_actionPerformed(ActionEvent e) {
        if(javaResource.getText().toUpperCase().indexOf(".CLASS") < 0 &&
           javaResource.getText().toUpperCase().indexOf(".JAR") < 0 &&
           javaResource.getText().toUpperCase().indexOf(".ZIP") < 0 &&
           resourceName.getText().equals("") ) {
            JDBExplorer.showErrorMsg("resolveNameRequired","");
            return;
        }
        try{
         // A jar has the zip format, so both go through ZipInputStream; .class and all other paths
         // go to processBlob.
         if(javaResource.getText().toUpperCase().indexOf(".ZIP") > 0  || (javaResource.getText().toUpperCase().indexOf(".JAR") > 0)  )
               processZipFile();
         else processBlob();

        }
        catch(Exception ex){
            // The processors show their own failure messages for the errors they catch, so
            // anything reaching here is only printed.
            System.out.println(" error when loading ile " + ex.getMessage());
        }

    }

    void resolveButton_actionPerformed(ActionEvent e) {
        //resolve back against the DB.
        try{

            // Resolves the class currently selected in the combo.
            resolveClass();
        }
        catch(Exception ex){
            System.out.println(" error when loading ile " + ex.getMessage());
        }

    }
    /**
     * Creates the staging table with a name column of up to 100 characters and a BLOB column when
     * user_objects has no table called JDBC_JAVA_LOAD; on an SQL failure the message is only
     * printed, and no table is created.
     */
    protected void createTable() {
        try {
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery("select '1' from user_objects where object_name = 'JDBC_JAVA_LOAD' and object_type = 'TABLE'");

            // No row means the table does not exist yet in the user's schema.
            if(!rset.next()){
                    rset.close();stmt.close();
                    Statement st = conn.createStatement();
                    st.execute("create  table jdbc_java_load(name varchar2(100),b_file BLOB) ");
                    st.close();
                }
            else{rset.close();stmt.close();}

        } catch (SQLException se) {
                System.out.println ("createTable failure " + se.getMessage());
            }
    }
 }
