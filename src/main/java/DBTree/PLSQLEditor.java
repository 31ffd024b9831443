/*
 * Shows the stored PL/SQL source of one schema object in an editable syntax-highlighted internal
 * frame, lets the user edit it, save it to or load it from a local file, and compile it against
 * the database. The text comes either from loadCode, which builds it from the data dictionary
 * views, or straight from the caller. compileDisplayedCode runs the whole buffer as one statement
 * and then reads the object's status to decide what to show. Menus, popup and toolbar all drive
 * the same textArea. Find, find next, goto line and indenting move or edit that buffer, and an
 * UndoManager records the edits. initUi must run before any text is loaded, and the Undoer must be
 * attached after the initial text so that loading is not undoable.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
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
import javax.swing.text.BadLocationException;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.KeywordMap;
import org.syntax.jedit.SyntaxDocument;
import unnamed.SQLTokenMarker;

/**
 * Each instance edits the one object named by objectName and objectType, over the connection it
 * was given; this class uses that connection but never closes it.
 */
public  class PLSQLEditor  extends JInternalFrame
{
        /**
         * The save dialog's filter shows directories and any file whose name ends with these
         * letters, so both "a.sql" and "a.psql" are listed.
         */
        String extension = "sql";
        private JFileChooser fileChooser;

    /**
     * Shared by every editor; both file choosers open here, and nothing in this class changes it
     * after startup.
     */
    private static File currentDirectory =  new File(System.getProperty("user.dir"));
	private JPanel panel = new JPanel();
	private JButton buttonOne = new JButton();
	private JButton buttonTwo = new JButton();
	JEditTextArea textArea=null;
	private BorderLayout borderLayout = new BorderLayout();
	/**
	 * One instance is reused by every find dialog, so the case setting carries over from one
	 * search to the next.
	 */
	private JCheckBox caseSensitiveBox =new JCheckBox() ;
	/**
	 * Also reused across find dialogs; find pre-fills it with lastSearch before each one is shown.
	 */
	private JTextField searchField=new JTextField(50);
    /**
     * Set only after a search finds a match, so a failed find leaves findNext still looking for
     * the earlier term.
     */
    private String lastSearch="";
	private String userName = "";
	String objectName="";
    String objectType="";
	private Connection connection =null;
    showBreakpoints breakpoints = null ;
    /**
     * Static and reassigned by each constructor that takes a connection; openFile reads its error
     * message from it.
     */
    static ResourceBundle bundle;
    private JPopupMenu  popupMenu  = new JPopupMenu() ;
    private JMenuBar menuBar = new JMenuBar() ;

   /**
    * Builds the frame, then fetches the object's source from the database into the text area.
    */
   public  PLSQLEditor(Connection c ,
				String uname,
				String cname,
				String ctype)
    {
        connection=c;
		userName=uname ;
		objectName=cname;
		objectType=ctype;

         bundle =
      ResourceBundle.getBundle("unnamed.ShowObjectsResources", Locale.UK);
		// initUi creates textArea, so it must run before loadCode writes into it.
		initUi();
		loadCode(objectName, objectType);
        // add undoer once the code is in, so loading it is not an edit
        textArea.getDocument().addUndoableEditListener(new Undoer());
    }


   /**
    * Same as the loading constructor, except the caller supplies the text and no query is run.
    */
   public  PLSQLEditor(Connection c ,
				String uname,
				String cname,
				String ctype,
				String code)
    {
        connection=c;
		userName=uname ;
		objectName=cname;
		objectType=ctype;

         bundle =
      ResourceBundle.getBundle("unnamed.ShowObjectsResources", Locale.UK);
		initUi();
        textArea.setText(code);
        // Attached only after setText, so the supplied text is not an undoable edit. The Undoer's
        // constructor also calls updateUndo, which needs the undo actions that initUi creates.
        textArea.getDocument().addUndoableEditListener(new Undoer());
        textArea.setEditable(true);
        textArea.requestFocus();
        textArea.setCaretPosition(0);
            textArea.grabFocus();
    }



	/**
	 * Builds the File and Edit menus, the toolbar and the right-click popup around a new text
	 * area, then packs and shows the frame. Any exception is only printed, so a failure part way
	 * leaves the frame with whatever had been built so far.
	 */
	private void initUi()
	{

		try
         {
			setTitle("PL/SQL Editor - user " + userName + " - "+
                objectName + " " +objectType );

            textArea = new JEditTextArea();
            // a document of its own: the text areas' shared defaults hold one for all of them
            textArea.setDocument(new SyntaxDocument());

            textArea.setEditable( true );
            // The keyword map is passed to the SQL token marker, which colours the buffer as it is
            // typed.
            KeywordMap km = new KeywordMap( true );
            textArea.setTokenMarker( new SQLTokenMarker( km ) );
           // set up the menu bar -

            JMenu mFile=new JMenu("File");
            mFile.setMnemonic('f');

            JMenu medit=new JMenu("Edit");
            medit.setMnemonic('d');

            // compileAction and the other Action fields are created by field initializers, which
            // run before any constructor body, so they already exist here; m_undoAction and
            // m_redoAction do not exist until they are created below.
            JMenuItem item=mFile.add(compileAction);
           item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,KeyEvent.CTRL_MASK));
           item.setMnemonic('o');

            item=mFile.add(new PLSQLEditor$3(this, "Get file",
                    new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Open16.gif" ))));
			item.setMnemonic('g');

            item=mFile.add(saveAction);
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_MASK));
			item.setMnemonic('s');

            item=mFile.add(printAction);
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.CTRL_MASK));
			item.setMnemonic('p');




            item=medit.add(copyAction);
            item.setMnemonic('c');
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK));


			item=medit.add(cutAction);
			item.setMnemonic('x');
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK));

			item=medit.add(pasteAction);
			item.setMnemonic('n');
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,KeyEvent.CTRL_MASK));

            medit.addSeparator();
             // Undo goes to the shared m_undo; a CannotUndoException is reported to the user, and
             // the action labels are refreshed in either case.
             m_undoAction = new AbstractAction("Undo",
                    new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Undo16.gif" )) )
            {
                public void actionPerformed(ActionEvent e) {
                    try {
                        m_undo.undo();
                    }
                    catch (CannotUndoException ex)
                    {
                        JDBExplorer.showError("Cannot undo: " + ex);
                        ex.printStackTrace();
                    }
                    updateUndo();
                }
            };
            JMenuItem undoItem = medit.add(m_undoAction);
            undoItem.setMnemonic('u');
            undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK));

            // Mirrors the undo action, calling redo on the same manager.
            m_redoAction = new AbstractAction("Redo",
                    new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Redo16.gif" ))) {
                public void actionPerformed(ActionEvent e) {
                    try {
                        m_undo.redo();
                    }
                    catch (CannotRedoException ex)
                    {

                        JDBExplorer.showError("Cannot redo: " + ex);
                        ex.printStackTrace();
                    }
                    updateUndo();
                }
            };
            undoItem = medit.add(m_redoAction);
            undoItem.setMnemonic('r');
            undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,KeyEvent.CTRL_MASK));
            medit.addSeparator();

            // Called only after both undo actions exist, because the toolbar adds them as
            // listeners to its undo and redo buttons.
            initToolbar();


            item=medit.add(gotoAction);
            item.setMnemonic('g');
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,KeyEvent.CTRL_MASK));

            medit.add(new PLSQLEditor$11(this, "Indent",
                    new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/navigation/Forward16.gif" ))));
            medit.add(new PLSQLEditor$12(this, "Unindent",
                    new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/navigation/Back16.gif" ))));

			medit.addSeparator();
			item=medit.add(findAction);
			item.setMnemonic('f');
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,KeyEvent.CTRL_MASK));

            item=medit.add(findNextAction);
			item.setMnemonic('n');
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_MASK));

			// create the popup menu
            popupMenu.add(findAction);
            popupMenu.add(findNextAction);
            popupMenu.addSeparator();

            popupMenu.add(saveAction);
            popupMenu.add(compileAction);

            popupMenu.addSeparator();
            popupMenu.add(copyAction );
            popupMenu.add(cutAction );
            popupMenu.add(pasteAction );
             popupMenu.addSeparator();
            popupMenu.add(m_undoAction );
            popupMenu.add(m_redoAction );
             popupMenu.addSeparator();
            popupMenu.add(gotoAction );
            popupMenu.addSeparator();
            popupMenu.add(printAction);
          popupMenu.addSeparator();
          textArea.setRightClickPopup( popupMenu);

            menuBar.add(mFile);
			menuBar.add(medit);
			setJMenuBar(menuBar);


			// The toolbar was already placed in the north by initToolbar; the text area fills the
			// centre.
			getContentPane().add(textArea,   BorderLayout.CENTER);

			// pack sizes the frame to its contents before it is shown.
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
	 * Builds the text for one object and puts it in the text area. Triggers and sequences are
	 * rebuilt from catalogue columns into a single DDL statement; every other type is read line by
	 * line from user_source. On a SQLException the error is shown and the text area is left as it
	 * was.
	 */
	private void loadCode(String codeName,
	String codeType)
    { // codeType is the type of pl/sql to view

		try
		{

       // Triggers and sequences start with an empty buffer, so if their query finds no row, the
       // editor shows empty text.
       StringBuffer code = null;
       // The type is compared exactly and is case sensitive, so only "TRIGGER" takes this branch.
       if( (codeType.equals("TRIGGER" )))
       {
       // this hastily assembled SQL code is doing the following
       // find any triggers on tables or view and generate DDL.
       // if none found then get triggers on the db or schema
       // and generate DDL
       PreparedStatement stmt2 = null;

       ResultSet rset2 = null;

      // Column 1 is the generated header, put together from the trigger's type, event, table and
      // clauses, and column 2 is the stored body; they are joined with a newline. Only a trigger
      // whose base object is a table or a view matches here.
      PreparedStatement stmt =
      connection.prepareStatement("select 'create or replace trigger ' || trigger_name || ' ' || decode(instr (trigger_type,'INSTEAD'),0,substr(trigger_type,0,"
       +"instr(trigger_type,' ')),trigger_type)  || ' ' || triggering_event || ' on ' || table_name || decode(nvl(column_name ,'null'),'null','','.' || column_name) ||  ' ' || referencing_names || decode(instr (trigger_type,'INSTEAD'),0,' for ','') ||  decode(instr (trigger_type,'INSTEAD'),0,substr(trigger_type,instr(trigger_type,' ')),'')  || decode(nvl(when_clause,'null'),'null','',' when '  || when_clause),trigger_body from user_triggers "

         + "where trigger_name= ? "
          + "and base_object_type in ('TABLE','VIEW')" );
      stmt.setString(1, codeName);
      ResultSet rset = stmt.executeQuery();

			 code = new StringBuffer("");

          // Only the first matching row is used.
          if( rset.next() )
          {
           code.append(rset.getString(1) +"\n"
             + rset.getString(2));

          rset.close();
          stmt.close();
          }
          else
          {
           rset.close() ;
           stmt.close();

        // The fallback covers triggers on other base objects by running a second query with no
        // base_object_type filter and a different way of building the header.
        stmt2 = connection.prepareStatement("select 'create or replace trigger ' || trigger_name || ' ' || " +
                "replace(trigger_type ,'EVENT')  || ' ' || decode(triggering_event,'ERROR ','SERVERERROR',triggering_event)  " +
                        "|| ' on ' || decode(base_object_type,'SCHEMA',table_owner   || '.' || base_object_type,base_object_type "
                 +  ") ,trigger_body  from user_triggers where trigger_name=?");
        stmt2.setString(1, codeName);
        rset2 = stmt2.executeQuery();

                if( rset2.next() )
                {
             code.append(rset2.getString(1) +"\n"
             + rset2.getString(2));
                }
          }
          // Both of these are non-null only when the fallback query ran.
          if( rset2 != null )
          {
          rset2.close();
          }
          if( stmt2 != null )
          {
          stmt2.close();
          }
         } // end trigger code
        else
         if( (codeType.equals("SEQUENCE" )))
         {
         // Sequences have no source text, so an ALTER SEQUENCE statement is built from their
         // settings; compiling this buffer runs that ALTER.
         PreparedStatement stmt =
        connection.prepareStatement("select 'ALTER SEQUENCE ' || sequence_name || ' ' ||  " +
          "' increment by '  || increment_by || decode(nvl(min_value, '-1'),'-1', " +
          "' nominvalue ', ' minvalue ' || min_value) || decode(nvl(max_value, '-1'),"+
          "'-1', ' nomaxvalue ', ' maxvalue ' || max_value) "+
          "|| decode(cycle_flag,'Y',' CYCLE ' , ' NOCYCLE ') "+
          "|| decode(nvl(cache_size,'-1'),'-1',' NOCACHE ' , ' CACHE ' || cache_size) "+
          "|| decode(order_flag,'Y' ,' ORDER ' , ' NOORDER ') "+
          "from user_sequences where sequence_name = ? ");
         stmt.setString(1, codeName);

        ResultSet rset =
        stmt.executeQuery();

		 code = new StringBuffer("");

          if( rset.next() )
          {
           code.append(rset.getString(1) );

          rset.close();
         }
         // closing the statement closes its result set too
         stmt.close();
         }
        else
        {
			// Any other type is read from user_source in line order, and each row is appended
			// exactly as stored, with no separator added.
			PreparedStatement stmt = connection.prepareStatement("select text from user_source "
					+ "where name = ? "
					+ "and type = ? "
					+ "order by line" );
			stmt.setString(1, codeName);
			stmt.setString(2, codeType);

			ResultSet rset = stmt.executeQuery();

			// The prefix turns the stored text into a statement that recreates the object; for a
			// procedure whose first row is "PROCEDURE p IS", the buffer begins "create or replace
			// PROCEDURE p IS".
			code = new StringBuffer("create or replace ");
			while (rset.next())
			{
				code.append(rset.getString(1));
			}

            rset.close();
			stmt.close();
		}
			// The caret goes to the top and the view scrolls there, so the start of the code is on
			// screen.
			textArea.setText(code.toString());
			textArea.setEditable(true);
			textArea.requestFocus();
			textArea.setCaretPosition(0);
			textArea.scrollToCaret();
		}
		catch (SQLException e)
		{
            JDBExplorer.showErrorMsg( "SQLError",e.toString());

		}
	}

	private Action compileAction = new AbstractAction("Compile Displayed Code",
            new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/media/Play16.gif" ))) {
        public void actionPerformed(ActionEvent e) {
            compileDisplayedCode();
        }
    };

	/**
	 * Runs the whole buffer through one Statement.execute, so the buffer must hold exactly one
	 * statement. It then looks up the status in user_objects using the objectName and objectType
	 * given at construction, not any name typed into the buffer. If no row comes back, nothing is
	 * shown.
	 */
	final void compileDisplayedCode()
	{
		Statement stmt = null;
		PreparedStatement sps = null;
		try
		{
			stmt = connection.createStatement();
			String text =
				 textArea.getText();

			// A failure here, including a SQL syntax error, jumps to the catch, which shows the
			// driver's message, and the status query is skipped.
			stmt.execute(text);


                ResultSet srs = null;

                sps = connection.prepareStatement
                ("select status from user_objects  where object_name = ? "
                    +  "and object_type = ? ");
                    sps.setString(1,objectName);
                     sps.setString(2,objectType);
                     srs = sps.executeQuery();

             // An object can compile with errors without execute throwing; its status is checked
             // here instead.
             if( srs.next() )
             {
            // The selected tree node, when it is this unit, shows the status the compile left
            // (a trigger's node shows ENABLED or DISABLED instead).
            DBobject d = JDBExplorer.getSCurrentTreeObject();
            if (d != null && d.getName().equals(objectName) && d.getType().equals(objectType)
                && !objectType.equals("TRIGGER"))
            {
              d.setStatus(srs.getString("status"));
              DesktopFrame.getInstance().repaint();
            }
            // Any status other than exactly "VALID" opens a JEditor frame for the same object on
            // the desktop instead of the success message.
            if(!srs.getString("status").equals("VALID"))
            {
            JEditor jed = new JEditor(objectName, objectType,  connection );
            DesktopFrame df = DesktopFrame.getDesktopInstance();
            df.addInternalFrame(jed);

            }
            else
            {
             JDBExplorer.showMessage("Compilation successful",
                    "Compilation of " + objectType.toLowerCase() +" " +
                    objectName +" successful");
            }

      }
         // If a SQLException is thrown before these lines, the finally block below still closes
         // sps.
         srs.close();
         sps.close() ;

		}
		catch (SQLException e)
		{
                JDBExplorer.showError( e.getMessage()+"-"+
                        e.toString());
		}
		finally
		{
			// Errors from closing are ignored, so a close failure never hides the result already
			// shown.
			try
			{
				if (stmt != null) stmt.close();
				if (sps != null) sps.close();
			}
			catch (SQLException e)
			{
			}
		}

	}
	private Action  cutAction = new AbstractAction("Cut",
            new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Cut16.gif" )))
	{
        public void actionPerformed(ActionEvent e)
		{
            textArea.cut();
        }
	};

	private Action copyAction = new AbstractAction("Copy",
            new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Copy16.gif" )))
	{
		public void actionPerformed(ActionEvent e)
		{
            textArea.copy();
        }
	};

	private Action pasteAction = new AbstractAction("Paste",
            new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Paste16.gif" )))
	{
        public void actionPerformed(ActionEvent e)
		{
            textArea.paste();
        }
	};

  	private Action printAction = new PLSQLEditor$7(this, "Print",
            new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Print16.gif" )));

	private Action gotoAction = new AbstractAction("Goto Line")
	{
		public void actionPerformed(ActionEvent e)
		{
            gotoLine();
        }
	};
    /**
     * Asks for a line number and moves the caret to the start of that line, counting from one.
     * Text that is not a number is ignored, and numbers of one or less put the caret at offset 0.
     */
    final void gotoLine()
    {
      // This starting value is always replaced before it is used.
      int line=10;
      JTextField lineno =  new JTextField();
      // The frame is only a parent for the dialog and is never shown.
      JFrame frame =  new JFrame("Enter line number");

      Object []array =
          {
          "Line number", lineno ,
          };

      String ok     = "OK";
      String cancel = "Cancel";
      Object[] options =
      {
            ok,cancel
       };
       JOptionPane pane =
        new JOptionPane(array,
            JOptionPane.QUESTION_MESSAGE,
                  JOptionPane.YES_NO_OPTION,
                  null,
                  options,
                  options[0]);

      JDialog dialog = pane.createDialog(frame ,"Enter line number ");
      dialog.show();
      Object selectedValue = pane.getValue();

      // getValue returns the pressed element of options itself. ok is the same interned
      // literal, so this identity test matches only the OK button.
      if(selectedValue == "OK")
      {
        try
        {
           line = Integer.parseInt(lineno.getText());
           int count=0;
            for(int i=0;i< line -1 ;i++)
            {
            String l =textArea.getLineText(i);
            // past the last line
            if( l == null )
            {
            break;
            }
            count=count+l.length()+1;
            }
         // For a number past the end, the loop stops at the first missing line, so the caret lands
         // at the end of the last line counted.
         textArea.setCaretPosition(count);
        }
        catch( NumberFormatException nfe) { }

      }
    }



	private Action  createBreakpointAction = new PLSQLEditor$9(this, "Create Breakpoint");
	private Action removeBreakpointAction = new PLSQLEditor$10(this, "Remove Breakpoint");
	private Action findNextAction =  new AbstractAction("Find Next",
            new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/FindAgain16.gif" )))
    {
        public void actionPerformed(ActionEvent e)
        {
            findNext();
        }

    };
    /**
     * Repeats the last successful search, starting one character past the caret, so the match that
     * find left the caret on is skipped. For example, with the caret at 10 on a match, the search
     * begins at 11.
     */
    final void findNext()
    {  // find the next match , if any
      String text = textArea.getText();
      int loc =0;

      // Case-insensitive search upper-cases both the buffer and the term and then compares them
      // exactly.
      if( !caseSensitiveBox.isSelected() )
      {
       loc =text.toUpperCase().indexOf(
          lastSearch.toUpperCase() ,textArea.getCaretPosition() +1
    );
      }
      else
      {
          loc =text.indexOf(lastSearch ,
            textArea.getCaretPosition() +1
            );
      }
      if( loc != -1 )
      {
       textArea.setCaretPosition(loc);
         // After a match, the term is reloaded from the search field, which still holds the text
         // from the last find dialog.
         lastSearch = searchField.getText();
          textArea.requestFocus();
      }
      else {
      JDBExplorer.showMessage("Not found",lastSearch +" not found again");
      }
    }

	private Action findAction =  new AbstractAction("Find",
            new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Find16.gif" )) )
    {
        public void actionPerformed(ActionEvent e)
        {
            find();
        }
    };
    /**
     * Shows a dialog pre-filled with the last term and the case option. On OK, it searches from
     * the caret itself, so a match that starts exactly at the caret is found, unlike in findNext.
     */
    final void find()
    {
      searchField.setText(lastSearch);
      searchField.selectAll();
      // Used only as the dialog's parent; it is never shown.
      JFrame frame =  new JFrame("Enter String to search for ");
      Object []array =
          {
          "Search String" , searchField,
          "Case Sensitive", caseSensitiveBox
          };

        String ok     = "OK";
        String cancel = "Cancel";
        Object[] options =
        {
            ok,cancel
        };
       JOptionPane pane =
        new JOptionPane(array,
            JOptionPane.QUESTION_MESSAGE,
                  JOptionPane.YES_NO_OPTION,
                  null,
                  options,
                  options[0]);

      JDialog dialog = pane.createDialog(frame ,"Enter String to search for " );
      dialog.show();
      Object selectedValue = pane.getValue();

      // Same identity test as in gotoLine: only the OK button's own string matches.
      if(selectedValue == "OK")
      {
      // find the next match , if any
      String text = textArea.getText();
      int loc =0;

      if( !caseSensitiveBox.isSelected() )
      {
       loc =text.toUpperCase().indexOf(
          searchField.getText().toUpperCase() ,
           textArea.getCaretPosition()
       );
      }

      else
      {
          loc =text.indexOf(
          searchField.getText() ,
            textArea.getCaretPosition()  );
      }
      if( loc != -1 )
      {
       textArea.setCaretPosition(loc);
         // The term is remembered only on success, which is what findNext uses next.
         lastSearch = searchField.getText();
          textArea.requestFocus();
      }
      else {
      JDBExplorer.showMessage("Not found",
        searchField.getText()+ " not found ");
      }

      }
    }



    private Action saveAction = new AbstractAction("Save",
            new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Save16.gif" )) )
    {
        public void actionPerformed(ActionEvent e)
        {
            saveFile();
        }
    };

    /**
     * Lets the user pick a file and writes the whole buffer to it with FileWriter, which replaces
     * any existing contents. An existing file is overwritten only after the user confirms. The
     * chosen name is used as typed, with no extension added.
     */
    final void saveFile()
    {
        fileChooser = new JFileChooser();
        // A new chooser and filter are made on every save; only the starting directory is shared.
        fileChooser.setFileFilter(new javax.swing.filechooser.FileFilter() {
        public boolean accept(File pathname) {
        if (pathname.isDirectory()) return true;

        return pathname.getName().endsWith(extension);
      }
      public String getDescription() {
	     return extension + " file (*." + extension + ")";
      }
    });

      fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
      fileChooser.setApproveButtonText("Save");
      fileChooser.setCurrentDirectory(currentDirectory);
      fileChooser.setDialogTitle("Save SQL");

      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.setMultiSelectionEnabled(false);
      // Cancelling or closing the chooser returns something other than APPROVE_OPTION, and nothing
      // is written.
      int returnVal = fileChooser.showSaveDialog(textArea);
      if(returnVal == JFileChooser.APPROVE_OPTION)
      {
        File file = new File(fileChooser.getSelectedFile().getAbsolutePath());

        // Closing or cancelling the overwrite question leaves the existing file untouched.
        if(file.exists())
        {
            JFrame frame =  new JFrame("File exists ");

            String ok     = "OK";
            String cancel = "Cancel";
            Object[] options =
            {
              ok,cancel
            };

            Object []array =
            {
             "File  " + file + " exists - OverWrite?" ,
            };

            JOptionPane pane =
            new JOptionPane(array,
              JOptionPane.QUESTION_MESSAGE,
                  JOptionPane.YES_NO_OPTION,
                  null,
                  options,
                  options[0]);

          JDialog dialog = pane.createDialog(frame ,"File exists");
          dialog.show();
          Object selectedValue = pane.getValue();

          if(selectedValue == "OK")
          {
            try
            {
              // FileNotFoundException is a subclass of IOException, so it must be caught first;
              // both produce the same message.
              FileWriter out = new FileWriter(file);
              out.write(textArea.getText() );
              out.close();

            }
            catch( FileNotFoundException fnf)
            {
             JDBExplorer.showError( "Could not write to file " +fileChooser.getSelectedFile().getAbsolutePath());

            }
            catch( IOException ioe)
            {
             JDBExplorer.showError( "Could not write to file " +fileChooser.getSelectedFile().getAbsolutePath());
            }

          }
        } // end if file exists
        else
        {
        try
        {
        // The file does not exist yet, so FileWriter creates it without asking.
        FileWriter out = new FileWriter(file);
        out.write(textArea.getText() );
        out.close();
        }
        catch( FileNotFoundException fnf)
        {
         JDBExplorer.showError( "Could not write to file " +fileChooser.getSelectedFile().getAbsolutePath());

        }
        catch( IOException ioe)
        {
         JDBExplorer.showError( "Could not write to file " +fileChooser.getSelectedFile().getAbsolutePath());
        }

         } // else dont exist - back from saving
      }
      // back from the modal save dialog
    }

    /**
     * Lets the user pick a file and replaces the whole buffer with its text, then puts the caret
     * at the top. A read error is reported with the bundle's readFileError message.
     */
    final void openFile()
    {
        fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new PLSQLEditor$14(this));

      fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
      fileChooser.setCurrentDirectory(currentDirectory);
      fileChooser.setDialogTitle("Get SQL");

      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.setMultiSelectionEnabled(false);
      int returnVal = fileChooser.showOpenDialog(textArea);
      if(returnVal == JFileChooser.APPROVE_OPTION)
      {
        // The file's text replaces the whole buffer.
        File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
        try
        {
        FileReader in = new FileReader(file);
        // The file is read in chunks of up to 1024 characters; a 2500-character file arrives as
        // 1024 + 1024 + 452.
        char[] data = new char[1024];
        int size = 0;
        StringBuffer contents = new StringBuffer();
        while ((size = in.read(data)) != -1)
        {
        contents.append(data, 0, size);
        }
        in.close();
        // The previous buffer is replaced completely, whatever it held.
        textArea.setText(contents.toString());
        textArea.setCaretPosition(0);
        }
        catch( IOException ioe)
        {
         JDBExplorer.showError( bundle.getString("readFileError") +fileChooser.getSelectedFile().getAbsolutePath());
        }
      }
    }

    /**
     * Puts a tab in front of each line of the selection, or of the caret line.
     */
    final void indent()
    {
      try
      {
        // The range is inclusive; with no selection, the start and end lines are both the caret
        // line, so exactly one line is indented. Each insert is a separate document edit.
        for(int i=textArea.getSelectionStartLine();i<=textArea.getSelectionEndLine();i++)
        {
        // A BadLocationException stops the loop, and lines already indented stay indented.
        textArea.getDocument().insertString(textArea.getLineStartOffset(i),"\t",null);
        }
      }
      catch( BadLocationException ble) { }
    }

    /**
     * Takes one leading tab, or up to eight leading spaces, off each line of the selection, or of
     * the caret line.
     */
    final void unindent()
    {
      try
      {
        // Each line counts its own leading whitespace, so lines with different indents each lose
        // what they have, up to the limit.
        for(int i=textArea.getSelectionStartLine();i<=textArea.getSelectionEndLine();i++)
        {
        String l =textArea.getLineText(i);
        int n=0;
        // A leading tab removes just that tab. Otherwise spaces are counted up to eight: "   x"
        // loses 3, ten spaces lose 8, and " \tx" loses only its one space.
        if( l.startsWith("\t") )
        {
        n=1;
        }
        else
        {
        while( n < 8 && n < l.length() && l.charAt(n) == ' ' ) n++;
        }
        // For a line with no leading tab or space, n is 0 and the removal changes nothing.
        textArea.getDocument().remove(textArea.getLineStartOffset(i),n);
        }
      }
      catch( BadLocationException ble) { }
    }

   // - TOOLBAR CODE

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
     * Builds only the toolbar; no text area, connection or undo actions are set up by this
     * constructor.
     */
    public PLSQLEditor()
    {
        try
        {
			initToolbar();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Sets tooltips, mnemonics, icons and listeners on the toolbar buttons, then lays them out
     * from left to right in the order they are added. It relies on m_undoAction and m_redoAction
     * already existing when their buttons are wired.
     */
    private void initToolbar() throws Exception
    {
         jButton1.setMnemonic('G');
        jButton1.setToolTipText("Get file");

        jButton2.setMnemonic('S');
        jButton2.setToolTipText("Save File");

        jButton3.setMnemonic('X');
        jButton3.setToolTipText("Cut");

        jButton4.setMnemonic(3);
        jButton4.setToolTipText("Copy");

         jButton5.setMnemonic(22);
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

        // jButton10, the compile button, is wired to the adapter class named for jButton12, which
        // calls compileDisplayedCode; jButton12 itself gets a different listener below.
        jButton10.addActionListener(new PLSQLEditor_jButton12_actionAdapter(this));
        jButton2.addActionListener(new PLSQLEditor_jButton2_actionAdapter(this));
        jButton3.addActionListener(new PLSQLEditor_jButton3_actionAdapter(this));
        jButton4.addActionListener(new PLSQLEditor_jButton4_actionAdapter(this));
        jButton5.addActionListener(new PLSQLEditor_jButton5_actionAdapter(this));
        jButton6.addActionListener(new PLSQLEditor_jButton6_actionAdapter(this));
        jButton7.addActionListener(new PLSQLEditor_jButton7_actionAdapter(this));
        jButton8.addActionListener(new PLSQLEditor$22(this));
        jButton1.addActionListener(new PLSQLEditor$15(this));
        jButton11.setToolTipText("Indent");
        jButton11.addActionListener(new PLSQLEditor$21(this));
        jButton12.setToolTipText("Unindent");
        jButton12.addActionListener(new PLSQLEditor$20(this));
        jButton9.addActionListener(new PLSQLEditor_jButton9_actionAdapter(this));

         jButton2.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Save16.gif" )) );

         jButton1.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Open16.gif" )) );

          jButton10.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/media/Play16.gif" )) );

         jButton6.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Find16.gif" )) );

         jButton7.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/FindAgain16.gif" )) );

         jButton3.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Cut16.gif" )) );

         jButton4.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Copy16.gif" )) );

         jButton5.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Paste16.gif" )) );

         jButton8.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Print16.gif" )) );

         jButton9.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/navigation/Down16.gif" )) );

         jButton11.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/navigation/Forward16.gif" )) );
         jButton12.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/navigation/Back16.gif" )) );

         jButtonundo.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Undo16.gif" )) );
         jButtonredo.setIcon(new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Redo16.gif" )) );

         // The actions are added as plain listeners, not set as the buttons' actions, so these two
         // buttons do not follow the enabled state that updateUndo sets.
         jButtonundo.addActionListener(m_undoAction);
         jButtonredo.addActionListener(m_redoAction);
          jButtonredo.setToolTipText("Redo");
        jButtonundo.setToolTipText("Undo");
        // The toolbar goes in the north; initUi puts the text area in the centre.
        this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(jButton1, null);
        jToolBar1.add(jButton2, null);
        jToolBar1.addSeparator();
        jToolBar1.add(jButton10, null);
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
        jToolBar1.add(jButton11, null);
        jToolBar1.add(jButton12, null);
        jToolBar1.addSeparator();
        jToolBar1.add(jButton8, null);
    }

    /**
     * A single manager holds the edit history for this editor's document; the undo and redo
     * actions and the Undoer all work on it.
     */
    protected UndoManager m_undo = new UndoManager();

    protected Action m_undoAction  ;

    protected Action m_redoAction ;

    /**
     * Enables each action only when the manager can go that way. An enabled action takes the
     * manager's presentation name for the next edit as its label; a disabled one goes back to the
     * plain "Undo" or "Redo".
     */
    protected void updateUndo()
    {
        if( m_undo.canUndo())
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
        } else {
        m_redoAction.setEnabled(false);
        m_redoAction.putValue(Action.NAME, "Redo");

        }
    }

    /**
     * Listens to the text area's document and passes every undoable edit to m_undo.
     */
    class Undoer implements UndoableEditListener
    {
        public void undoableEditHappened(UndoableEditEvent e)
        {
          // The labels are refreshed after each edit, so the Undo item always names the latest
          // change.
          m_undo.addEdit(e.getEdit());
          updateUndo();
        }

        /**
         * Creating an Undoer calls die on the manager, which discards any recorded history, so
         * attaching one marks the start of the undoable edits.
         */
        public Undoer() {
            m_undo.die();
            updateUndo();
        }
    }
} // end class

/**
 * Calls saveFile when the save button is pressed.
 */
class PLSQLEditor_jButton2_actionAdapter implements java.awt.event.ActionListener
{
  PLSQLEditor adaptee;

  PLSQLEditor_jButton2_actionAdapter(PLSQLEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
        adaptee.saveFile();
  }
}

/**
 * Cuts the selection in the adaptee's text area.
 */
class PLSQLEditor_jButton3_actionAdapter implements java.awt.event.ActionListener
{
  PLSQLEditor adaptee;

  PLSQLEditor_jButton3_actionAdapter(PLSQLEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
        adaptee.textArea.cut();
  }
}

/**
 * Copies the selection in the adaptee's text area.
 */
class PLSQLEditor_jButton4_actionAdapter implements java.awt.event.ActionListener
{
  PLSQLEditor adaptee;

  PLSQLEditor_jButton4_actionAdapter(PLSQLEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
        adaptee.textArea.copy();
  }
}

/**
 * Pastes into the adaptee's text area.
 */
class PLSQLEditor_jButton5_actionAdapter implements java.awt.event.ActionListener
{
  PLSQLEditor adaptee;

  PLSQLEditor_jButton5_actionAdapter(PLSQLEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
        adaptee.textArea.paste();
  }
}

/**
 * Opens the find dialog.
 */
class PLSQLEditor_jButton6_actionAdapter implements java.awt.event.ActionListener
{
  PLSQLEditor adaptee;

  PLSQLEditor_jButton6_actionAdapter(PLSQLEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
        adaptee.find();
  }
}

/**
 * Repeats the last successful search.
 */
class PLSQLEditor_jButton7_actionAdapter implements java.awt.event.ActionListener
{
  PLSQLEditor adaptee;

  PLSQLEditor_jButton7_actionAdapter(PLSQLEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
        adaptee.findNext();
  }
}

class PLSQLEditor_jButton8_actionAdapter implements java.awt.event.ActionListener
{
  PLSQLEditor adaptee;

  PLSQLEditor_jButton8_actionAdapter(PLSQLEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
  }
}

/**
 * Opens the goto line dialog.
 */
class PLSQLEditor_jButton9_actionAdapter implements java.awt.event.ActionListener
{
  PLSQLEditor adaptee;

  PLSQLEditor_jButton9_actionAdapter(PLSQLEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
        adaptee.gotoLine();
  }
}


/**
 * Despite its name, this is the compile button's listener; it runs compileDisplayedCode.
 */
class PLSQLEditor_jButton12_actionAdapter implements java.awt.event.ActionListener
{
  PLSQLEditor adaptee;

  PLSQLEditor_jButton12_actionAdapter(PLSQLEditor adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
        adaptee.compileDisplayedCode();
  }
}
