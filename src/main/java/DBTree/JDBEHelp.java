/*
 * Shows HTML help pages in a window with Back, Forward, Reload and Home controls, a URL field and
 * clickable links. Link clicks, Home and Enter in the URL field go through Display_RecordUndo,
 * which pushes the page being left onto the history kept by URLundoManager. Back, Forward and
 * Reload call DisplayPageDirect, which loads a page without touching the history. Each navigation
 * action is queued with SwingUtilities.invokeLater, and CurrentURL is the state that all of these
 * paths share. After the history changes, updateMenu_Buttons enables the arrows and sets their
 * tooltips to the pages they would open.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;

/**
* Help browser window showing HTML help pages with back/forward history.
*/
public class JDBEHelp extends JFrame implements HyperlinkListener {

	/**
	 * The help page shipped with the program. Also used as the initial page and as the tooltip of
	 * the Reload and Home buttons. It is interned, which the reference check in Display_RecordUndo
	 * relies on.
	 */
	static public String HOME_DEFAULT = JDBEHelp.class.getResource("/help/index.html").toString().intern();
  /**
   * Page on display. Display_RecordUndo compares it by reference, so it must hold interned
   * strings, and every caller shown passes one.
   */
  protected String CurrentURL = HOME_DEFAULT;
  protected JEditorPane HtmlPane;
  protected JToolBar toolBar;
  protected JButton btnBack, btnForward, btnReload;
  protected JMenuItem mnuBack, mnuForward;
  protected JTextField txtURL;

  /**
   * Back/forward history shared by the navigation actions and updateMenu_Buttons.
   */
  protected URLundoManager undo = new URLundoManager();
  
	/**
	* JDBEHelp constructor method
	*/
	public JDBEHelp() {
		super("JDBExplorer Help");

    ImageIcon icc = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/jdbe.gif"));
    setIconImage(icc.getImage());
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    int initWidth, initHeight;
    // A screen 640 wide or less gets the whole screen; a larger one gets 90% in each direction,
    // centred, e.g. 1920x1080 gives 1728x972 placed at (96, 54).
    if (dim.width <= 640) {
      setSize(dim.width, dim.height);
    } else {
      initWidth = dim.width - dim.width / 10;
      initHeight = dim.height - dim.height / 10;
      setSize(initWidth, initHeight);
      setLocation(dim.width / 2 - initWidth / 2, dim.height / 2 - initHeight / 2);
    }

    // createMenuBar also builds toolBar, so it must run before the toolbar is added to the content
    // pane.
    setJMenuBar(createMenuBar());
    getContentPane().add(toolBar, BorderLayout.NORTH);

    HtmlPane = new JEditorPane();
    HtmlPane.setEditorKit(new HTMLEditorKit());
    HtmlPane.setEditable(false);
    // Link clicks reach hyperlinkUpdate; the pane is read-only, which JEditorPane needs before it
    // fires hyperlink events.
    HtmlPane.addHyperlinkListener(this);

    JScrollPane mScroller = new JScrollPane();
    mScroller.getViewport().add(HtmlPane);

    getContentPane().add(mScroller, BorderLayout.CENTER);

    // Closing only hides the frame, so the same window and its history remain for the next time it
    // is shown.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        setVisible(false);
      } 
    });

    // The first page is loaded directly, so the history starts empty and both arrows stay
    // disabled.
    DisplayPageDirect(CurrentURL);
    // Focus on page. 
    HtmlPane.grabFocus();

    setVisible(true);
	} //JDBEHelp

  protected JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();
    JMenu mFile = new JMenu("File");
    mFile.setMnemonic('f');
    JMenuItem item = new JMenuItem("Reload");
    item.setMnemonic('r');
    Action actionReload = new AbstractAction("Reload") {
      public void actionPerformed( ActionEvent e ) {
        // Page loads run later on the event thread, one after another, so the history and the
        // page change in the order of the clicks.
        Runnable runner = new Runnable() {
          public void run() {
            // a fresh document, so that setPage loads the page again
            HtmlPane.setDocument(HtmlPane.getEditorKit().createDefaultDocument());
            DisplayPageDirect(CurrentURL);
          }
        };
        SwingUtilities.invokeLater(runner);
      }
    };

    item.addActionListener(actionReload);
    mFile.add(item);
    item = new JMenuItem("Exit");
    item.setMnemonic('x');
    item.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setVisible(false);
        }
      }
    );
    mFile.add(item);
    menuBar.add(mFile);

      Action actionBack = new AbstractAction("Back") {
        public void actionPerformed(ActionEvent e) {
          Runnable runner = new Runnable() {
            public void run() {
              try {
                // swapURL must run before undo: it reads the slot just behind the cursor, returns
                // that earlier page and stores the page being left in its place. undo then moves
                // the cursor back, so that slot becomes the nearest forward entry.
                String mDoURL = undo.swapURL(CurrentURL);
                undo.undo();     // update undo
                DisplayPageDirect(mDoURL);
              }
              catch (CannotUndoException e) {
                return;
              } // try-catch
              finally {
                // Runs on every exit, including the early return on CannotUndoException, so the
                // arrows match the history afterwards.
                updateMenu_Buttons();
              } // try-catch-finally

            } // run()
          }; // runner
          SwingUtilities.invokeLater(runner);
        } // e
      };

      Action actionForward = new AbstractAction("Forward") {
        public void actionPerformed(ActionEvent e) {
          Runnable runner = new Runnable() {
            public void run() {
              try {
                // Forward reverses Back's order: redo first moves the cursor past the nearest
                // forward slot, then swapURL takes that page and leaves the current one there as
                // the newest back entry. E.g. going from H to P by a link leaves edits as [H] with
                // cursor 1; Back gives [P] with cursor 0, showing H; Forward gives [H] with cursor
                // 1, showing P.
                undo.redo();     // update undo
                DisplayPageDirect(undo.swapURL(CurrentURL));
              }
              catch (CannotRedoException e) {
                return;
              } // try-catch
              finally {
                updateMenu_Buttons();
              } // try-catch-finally
            } // run()
          }; // runner
          SwingUtilities.invokeLater(runner);
        } // e
      };

      Action actionHome = new AbstractAction("Home") {
        public void actionPerformed(ActionEvent e) {
          Runnable runner = new Runnable() {
            public void run() {
              Display_RecordUndo(HOME_DEFAULT);
            } // run()
          }; // runner
          SwingUtilities.invokeLater(runner);
        } // e
      };

      toolBar = new JToolBar();

      // toolBar.add(Action) returns a button bound to the action; Back and Forward start disabled
      // until updateMenu_Buttons finds history.
      btnBack = toolBar.add(actionBack);
      btnBack.setEnabled(false);
      btnBack.setBorderPainted(false);
      btnBack.setRequestFocusEnabled(false);
      // PopButtonListener paints the border only while the mouse is over the button.
      btnBack.addMouseListener(new PopButtonListener());

      toolBar.addSeparator();

      btnForward = toolBar.add(actionForward);
      btnForward.setEnabled(false);
      btnForward.setBorderPainted(false);
      btnForward.setRequestFocusEnabled(false);
      btnForward.addMouseListener(new PopButtonListener());

      toolBar.addSeparator();

      btnReload = toolBar.add(actionReload);
      btnReload.setToolTipText(HOME_DEFAULT);
      btnReload.setBorderPainted(false);
      btnReload.setRequestFocusEnabled(false);
      btnReload.addMouseListener(new PopButtonListener());
      toolBar.addSeparator();

      JButton btnHome = toolBar.add(actionHome);
      btnHome.setToolTipText(HOME_DEFAULT);
      btnHome.setBorderPainted(false);
      btnHome.setRequestFocusEnabled(false);
      btnHome.addMouseListener(new PopButtonListener());
      toolBar.addSeparator();

      txtURL = new JTextField(HOME_DEFAULT);
      // Enter in the URL field goes to the page typed
      txtURL.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The text is read when Enter is pressed, and only the load is queued.
          final String url = txtURL.getText();
          Runnable runner = new Runnable() {
            public void run() {
              Display_RecordUndo(url);
            } // run()
          }; // runner
          SwingUtilities.invokeLater(runner);
        } // e
      });
      toolBar.add(txtURL);
    return menuBar;
  }; //createMenuBar

  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only clicks navigate; hovering over a link (ENTERED/EXITED) is ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      final String dest = e.getURL().toString();
      Runnable runner = new Runnable() {
        private final String url = dest;
        public void run() {
          Display_RecordUndo(url);
        } // run()
      }; // runner
      SwingUtilities.invokeLater(runner);
    } // if
  } // hyperlinkUpdate()

  public void updateMenu_Buttons() {
    // Each tooltip names the page its arrow would open, read from the slot on either side of the
    // history cursor.
    boolean mDoState = undo.canUndo();
    btnBack.setEnabled(mDoState);
    if (mDoState) {
      btnBack.setToolTipText(undo.getUndoPresentationName());
    }
    else {
      btnBack.setToolTipText(null);
    }
    mDoState = undo.canRedo();
    btnForward.setEnabled(mDoState);
		if (mDoState) {
      btnForward.setToolTipText(undo.getRedoPresentationName());
    }
    else {
      btnForward.setToolTipText(null);
    }
  } //updateMenu_Buttons

  public void Display_RecordUndo(String strURL) {
    // Interning lets the reference check below act as a string comparison, so going to the page
    // already shown records nothing and does not reload it.
    String mCompareURL = strURL.intern();
    if (CurrentURL != mCompareURL) {
      // The page being left is recorded before DisplayPageDirect overwrites CurrentURL.
      undo.addURL(CurrentURL);
      updateMenu_Buttons();
      DisplayPageDirect(mCompareURL);
    }
  } // Display_RecordUndo

  public void DisplayPageDirect(String strURL) {
    // CurrentURL and the URL field change before the load, so they hold the new address even if
    // loading fails.
    CurrentURL = strURL;
    txtURL.setText(strURL);
    try {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      HtmlPane.setPage(CurrentURL);
      // loaded off the event thread, so the scrolled view is drawn again in full
      HtmlPane.repaint();
    }
    catch (Exception exc) {
      // On failure the error is reported, and the finally block still restores the normal cursor.
      JDBExplorer.showError("Problem loading URL..." + exc.toString() + "-" + strURL);
      return;
    }
    finally {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }; //DisplayPageDirect

  class PopButtonListener extends MouseAdapter {
    public void mouseEntered(MouseEvent e) {
      ((JButton)e.getSource()).setBorderPainted(true);
    }
    public void mouseExited(MouseEvent e) {
      ((JButton)e.getSource()).setBorderPainted(false);
    }
  } // PopButtonListener
  
  /**
   * History entry whose presentation name is its URL. The done flag inherited from
   * AbstractUndoableEdit decides canUndo and canRedo; a new entry counts as done, so it can be
   * undone but not redone.
   */
  class UndoableURL extends AbstractUndoableEdit {
    private String url;
    public UndoableURL(String URL) {
      super();
      url = URL;
    }

    public String getPresentationName() {
      return url;
    } // UndoableURL.getPresentationName
  } /// UndoableURL

  /**
   * Keeps the history in CompoundEdit's edits vector, with IdxAdd as a cursor. Slots below IdxAdd
   * are back pages, the newest at IdxAdd-1, and slots from IdxAdd up are forward pages, the
   * nearest at IdxAdd. IdxAdd stays between 0 and edits.size() when undo and redo are called only
   * after canUndo or canRedo returns true.
   */
  class URLundoManager extends CompoundEdit {
    int IdxAdd;
    URLundoManager() {
      super();
      IdxAdd = 0;
    } // ctor
    public String getUndoPresentationName() {
      // Needs IdxAdd > 0, as canUndo ensures.
      return ((UndoableURL)edits.elementAt(IdxAdd-1)).getPresentationName();
    } // undoPresentationName
    public String getRedoPresentationName() {
      return ((UndoableURL)edits.elementAt(IdxAdd)).getPresentationName();
    } // redoPresentationName
    public void addURL(String newURL) {
      // A new page added while forward history exists overwrites the slot at the cursor and drops
      // the rest: [A,B,C] with IdxAdd 1 and addURL(X) gives [A,X] with IdxAdd 2. Without forward
      // history, the URL is appended.
      if (edits.size() > IdxAdd) {
        edits.setElementAt(new UndoableURL(newURL), IdxAdd++);
        // drop the remaining forward history
        while (edits.size() > IdxAdd) {
          edits.removeElementAt(IdxAdd);
        } // while
      }
      else {
        edits.addElement(new UndoableURL(newURL));
        IdxAdd++;
      } // if-else
    } // addURL
    /**
     * Exchanges the newest back entry for newURL and returns what it held; the fresh UndoableURL
     * counts as done again.
     */
    public String swapURL(String newURL) {
      String oldURL = getUndoPresentationName();
      edits.setElementAt(new UndoableURL(newURL), IdxAdd-1);
      return oldURL;
    }
    public synchronized boolean canUndo(){
      if (IdxAdd > 0) {
        UndoableURL edit = (UndoableURL)edits.elementAt(IdxAdd-1);
        // Also checks the entry's own done flag: after undo, an entry can only be redone.
        return edit != null && edit.canUndo();
      }
      else {
        return false;
      }
    } // canUndo
    public synchronized boolean canRedo(){
      if (edits.size() > IdxAdd) {
        UndoableURL edit = (UndoableURL)edits.elementAt(IdxAdd);
        return edit != null && edit.canRedo();
      }
      else {
        return false;
      }
    } // canRedo
    /**
     * Moves the cursor back and marks that entry undone, which is what makes canRedo true for it.
     */
    public synchronized void undo() throws CannotUndoException{
        ((UndoableURL)edits.elementAt(--IdxAdd)).undo();
    } // undo
    /**
     * Marks the entry at the cursor redone, then steps past it.
     */
    public synchronized void redo() throws CannotRedoException{
        ((UndoableURL)edits.elementAt(IdxAdd++)).redo();
    } // redo
  } // URLundoManager

	/**
	* Main method. Opens the help window.
	*/
	static public void main(final String[] args) {
		// The constructor makes the window visible itself.
		new JDBEHelp();
	} //main

}

// class JDBEHelp
