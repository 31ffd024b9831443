package DBTree;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.jdbc.OracleDriver;

import unnamed.STAbout;

class DesktopFrame extends JFrame
	implements ActionListener, VetoableChangeListener {
		
	public DesktopFrame(String user, String pass, String connect) {
		super();		
		
		// load up the resource bundle to load in up the localisable resources
		bundle=ResourceBundle.getBundle("unnamed.ShowObjectsResources", Locale.UK);
		// check the licence info
		if (!checkLicence())
		{
			showError(bundle.getString("noLicence")+System.getProperty("user.dir"));
			licensed = false;
		}
		else
		{
			licensed=true;
		}
		setSize(1024, 768);
		ImageIcon icc =
			new ImageIcon(
				getClass().getResource("/toolbarButtonGraphics/general/jdbe.gif"));
		setIconImage(icc.getImage());	

		// If the window is closed clear down all connections
		this.addWindowListener(new WindowAdapter() {				
			public void windowClosing(WindowEvent e)
			{
  				Enumeration en = connections.elements();
  				while (en.hasMoreElements())
  				{
    				try
    				{
      					Connection c = (Connection) (en.nextElement());
      					c.close();
    				}
    				catch (Exception e1) {}
  				}
				System.exit(0);	
			}
		});
		
		// get the passed in parameters
		userName = user;
		password = pass;
		connectString = connect;
		
		// Create a desktop
		desktop = DesktopFrame.getInstance();
		setContentPane(desktop);
		// Have an image as background
		ImageIcon ic =
			new ImageIcon(
				getClass().getResource("/toolbarButtonGraphics/jdbe_back.gif"));
		JLabel bg = new JLabel(ic);
		bg.setBounds(50, 50, 50 + ic.getIconWidth(), 50 + ic.getIconHeight());
		desktop.add(bg, new Integer(Integer.MIN_VALUE));
		// Set the menu bar on the top
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		// Add in file menu
		JMenu fileMenu = new JMenu("File");
		menuBar.add(fileMenu);
		// Add an exit menu item
		exitItem = new JMenuItem("Exit");
		exitItem.addActionListener(this);
		// Logon as another user menu item
		JMenuItem logonItem = new JMenuItem("Logon as another user");
		logonItem.setIcon(
			new ImageIcon(
				getClass().getResource(
					"/toolbarButtonGraphics/development/Host16.gif")));
		logonItem.addActionListener(logonAction);
		fileMenu.add(logonItem);
		desktopInstance = this;
		// Add in rest of file menu
		fileMenu.add(exitItem);
		// Add full Window menu
		JMenu windowMenu = new JMenu("Window");
		menuBar.add(windowMenu);
		// Add Next menu sub item
		nextItem = new JMenuItem("Next");
		nextItem.addActionListener(this);
		windowMenu.add(nextItem);
		// Add Cascade menu sub item
		cascadeItem = new JMenuItem("Cascade");
		cascadeItem.addActionListener(this);
		windowMenu.add(cascadeItem);
		// Add a Tile submenu item
		tileItem = new JMenuItem("Tile");
		tileItem.addActionListener(this);
		windowMenu.add(tileItem);
		// Add a drag outline submenu item
		dragOutlineItem = new JCheckBoxMenuItem("Drag Outline");
		dragOutlineItem.addActionListener(this);
		windowMenu.add(dragOutlineItem);
		// Add an Open windows submenu item
		windowMenu.add(openWindowsMenu);
		JMenu helpMenu = new JMenu("Help");
		menuBar.add(helpMenu);
		// Add a help menu item
		JMenuItem helpItem = new JMenuItem("JDBExplorer Help");
		helpItem.addActionListener(helpAction);
		helpMenu.add(helpItem);
		// Add an about menu item
		JMenuItem aboutItem = new JMenuItem("About JDBExplorer");
		aboutItem.addActionListener(aboutAction);
		helpMenu.add(aboutItem);
		// Add a listener to the open windows menu
		MenuListener ml = new MenuListener() {
			public void menuSelected(MenuEvent e)
			{
				openWindowsMenu.removeAll();
				// for each JDBExplorer window add a menu item for the JDB window
				Enumeration en = jdbExplorers.elements();
				while (en.hasMoreElements())
				{
					try 
					{
						JDBExplorer jdbframe = (JDBExplorer) en.nextElement();
						if (jdbframe.isVisible() && (!jdbframe.isClosed()))
						{
							JMenuItem jm = new JMenuItem(jdbframe.getTitle());
							jm.addActionListener(selectFrame);
							openWindowsMenu.add(jm);
							Vector wins = jdbframe.getOpenedFrames();
							// get all the internal windows for this jdbframe and add them
							Enumeration e2 = wins.elements();
							while (e2.hasMoreElements())
							{
								JInternalFrame f1 = (JInternalFrame) e2.nextElement();
								if (f1.isVisible() && (!f1.isClosed()))
								{
									JMenuItem j = new JMenuItem(f1.getTitle());
									j.addActionListener(selectFrame);
									openWindowsMenu.add(j);
								}
							}
						}
					}
					catch (Exception e1) {}
				}
			}
			public void menuDeselected(MenuEvent e) {}
			public void menuCanceled(MenuEvent e) {}
		};
		openWindowsMenu.addMenuListener(ml);
		// show the window
		show();
		try {
			DriverManager.registerDriver(new OracleDriver()); 
		}
		catch(SQLException se) {
			showError("Could not load the driver - please check that it is in the JDBE directory and in the command line to run JDBE");
			System.exit(0);
		}
		// logon using the parameters passed in
		logon(userName, password, connectString, true);
		// Create an initial JDBFrame
		createJDBFrame("JDBExplorer");		
	}
	
	public void addInternalFrame(JInternalFrame iframe) {
		iframe.setFrameIcon(
			new ImageIcon(
				getClass().getResource(
					"/toolbarButtonGraphics/general/jdbe.gif")));	// Add an icon to the internal frame

		iframe.setClosable(true);									// Set frame and resize properties
		iframe.setResizable(true);
		iframe.setIconifiable(true);
		iframe.addVetoableChangeListener(this);						// Ask before the window closes
		iframe.setLocation(nextX, nextY);							// Move the window to next location

		// Create the title text for the frame
		iframe.setTitle(iframe.getTitle() + " - " + windowNumber);
		windowNumber++;
		desktop.add(iframe);										// Add the window to the desktop
		int width = desktop.getWidth() / 2;
		int height = desktop.getHeight() / 2;
		iframe.show();

		try {
			iframe.setSelected(true);
		}
		catch (PropertyVetoException e) {}
			
		// Set the offset and next position
		if (cascadeOffset == 0)
			cascadeOffset = iframe.getHeight() - iframe.getContentPane().getHeight();
		nextX += cascadeOffset;
		nextY += cascadeOffset;
		if (nextX + width > desktop.getWidth())
			nextX = 0;
		if (nextY + height > desktop.getHeight())
			nextY = 0;
	}
	
	public void deleteProgressFrame(JInternalFrame iframe) {
		desktop.remove(iframe);						// Remove the progress frame from the desktop		
	}
	
	public void addProgressFrame(JInternalFrame iframe) {

		iframe.setFrameIcon(
			new ImageIcon(
				getClass().getResource(
					"/toolbarButtonGraphics/general/jdbe.gif")));	// Add an icon

		iframe.setClosable(false);									// Set frame and resize properties
		iframe.setResizable(false);
		iframe.setIconifiable(false);
		iframe.setLocation(200, 200);								// Move the window to a fixed location	

		// Create the title text for the frame
		iframe.setTitle("Progress");
		iframe.setSize(new Dimension(200, 80));
		desktop.add(iframe);										// Add the window to the desktop
		iframe.show();

		try {
			iframe.setSelected(true);
		}
		catch (PropertyVetoException e) 
		{
			System.out.println("vetoed");
		}
		repaint();		
	}
		
	public void createJDBFrame(String t) {					
		// Create a new JDBExplorer frame using the driver type chosen at logon.
		// All the JDBExplorer frames created are kept in the jdbExplorers Vector.
		JInternalFrame iframe = null;
		if (thinButton.isSelected())
			iframe = new JDBExplorer(connection, userName, password, connectString, "THIN", licensed);
		else
			iframe = new JDBExplorer(connection, userName, password, connectString, "OCI8", licensed);
		iframe.setClosable(false);									// Set frame and resize properties
		iframe.setResizable(true);
		iframe.setIconifiable(true);
		iframe.setMaximizable(true);	
		iframe.setSize(new Dimension(1000, 700));				
		iframe.setFrameIcon(
			new ImageIcon(
				getClass().getResource(
					"/toolbarButtonGraphics/general/jdbe.gif")));	// Add an icon to the internal frame
		
		iframe.setTitle(iframe.getTitle() + " - " + windowNumber);		
		windowNumber++;
		desktop.add(iframe);
		iframe.show();
		// Add the frame to the JDBExplorer frames vector.
		jdbExplorers.add(iframe);

		try {
			iframe.setSelected(true);
		}
		catch (PropertyVetoException e) {}
			
		// Set the offset and next position
		if (cascadeOffset == 0)
			cascadeOffset = iframe.getHeight() - iframe.getContentPane().getHeight();
		nextX += cascadeOffset;
		nextY += cascadeOffset;
	}
	
	private Action monitorAction = new AbstractAction("Monitor DBMS Output",
		new ImageIcon(
			getClass().getResource(
				"/toolbarButtonGraphics/general/TipOfTheDay16.gif"))) {
		public void actionPerformed(ActionEvent event) {
			}
	};

	// The about menu item
	private Action aboutAction = new AbstractAction("About JDBExplorer",
		new ImageIcon(
			getClass().getResource(
				"/toolbarButtonGraphics/general/Help16.gif"))) {
		public void actionPerformed(ActionEvent event) {
			JInternalFrame mf = new STAbout();
			addInternalFrame(mf);
			}
	};
	
	public void cascadeWindows() {
		    // Cascade the windows
			JInternalFrame[] frames = desktop.getAllFrames();
			int x = 0, y = 0;
			int width = desktop.getWidth() / 2;
			int height = desktop.getHeight() / 2;
			for (int i = 0; i < frames.length; i++) {
				if (!frames[i].isIcon()) {
					try {
						frames[i].setMaximum(false);
						frames[i].reshape(x, y, width, height);
						x += cascadeOffset;
						y += cascadeOffset;
						if (x + width > desktop.getWidth())
							x = 0;
						if (y + height > desktop.getHeight())
							y = 0;
					}
					catch (PropertyVetoException e) {}
				}
			}
	}	
	
	public void tileWindows() {
		// Tile the windows
		JInternalFrame[] frames = desktop.getAllFrames();
		int frameCount = 0;
		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].isIcon())
				frameCount++;
		}
		// nothing to tile if every window is iconified
		if (frameCount == 0)
			return;
		int rows = (int) Math.sqrt(frameCount);
		int cols = frameCount / rows;
		int extra = frameCount % rows;
		int width = desktop.getWidth() / cols;
		int height = desktop.getHeight() / rows;
		int r = 0, c = 0;
		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].isIcon()) {
				try {
					frames[i].setMaximum(false);
					frames[i].reshape(c * width, r * height, width, height);
					r++;
					if (r == rows) {
						r = 0;
						c++;
						if (c == cols - extra) {
							rows++;
							height = desktop.getHeight() / rows;
						}
					}
					}
				catch (PropertyVetoException e) {}
			}
		}
	}
	
	// The action to tell the user to log on again but with the current properties of userName, password and connectString.
	private Action logonAction = new AbstractAction("Logon on as new user",
		new ImageIcon(
			getClass().getResource(
				"/toolbarButtonGraphics/navigation/Home16.gif"))) {
		public void actionPerformed(ActionEvent event) {		
			// Show the logon dialog
			if (logon(userName, password, connectString, false))
				createJDBFrame("JDBExplorer");					// Create a new JDBFrame
			}
	};
	
	protected static Action selectFrame = new AbstractAction("Select Frame") 
	{
		public void actionPerformed(ActionEvent event) 
		{
			// Check which of the menu items has been pressed and bring that frame to the front
			JMenuItem j = (JMenuItem) event.getSource();
			Enumeration en =jdbExplorers.elements();
			while (en.hasMoreElements())
			{
				try 
				{
					JDBExplorer jdbframe = (JDBExplorer) en.nextElement();
					if (jdbframe.isVisible() && !(jdbframe.isClosed()))
					{
						if (jdbframe.getTitle().equals(j.getText()))
						{
							jdbframe.setIcon(false);
							jdbframe.setSelected(true);
							jdbframe.toFront();
						}
					}
					Vector wins = jdbframe.getOpenedFrames();
					Enumeration e2 = wins.elements();
					while (e2.hasMoreElements())
					{
						JInternalFrame f1 = (JInternalFrame) e2.nextElement();
						if (f1.isVisible() && (!f1.isClosed()))
						{
							if (f1.getTitle().equals(j.getText()))
							{
								f1.setIcon(false);						
								f1.setSelected(true);
								f1.toFront();
							}
						}
					}
				}
				catch (Exception e) {}
			}
		}
	};

	// The help menu item
	private Action helpAction = new AbstractAction("JDBExplorer Help",
		new ImageIcon(
			getClass().getResource(
				"/toolbarButtonGraphics/general/Help16.gif"))) {
		public void actionPerformed(ActionEvent event) {
			new JDBEHelp();
		}
	};
	
	// The main desktop JDesktopPane Object this application 
	private static JDesktopPane desktop;


	// The main desktop Object that this application is running in 
	private static DesktopFrame desktopInstance;
	
	public void selectNextWindow() {
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i].isSelected()) {
				try {
					// find next visible (non-icon) window
					int next = i + 1;
					while (true) {
						if (next == i)					// did we wrap around?
							return;						// yes, give up
						if (next == frames.length)		// did we wrap around?
							next = 0;					// yes, start over
						if (!frames[next].isIcon())		// is window visible?
							break;						// yes, break out of loop
						next++;							// no, try next window 
					}
					frames[next].setSelected(true);
					frames[next].toFront();
					return;
				}
				catch (PropertyVetoException e) {}
			}
		}
	}
	
	public void vetoableChange(PropertyChangeEvent event)
		throws PropertyVetoException {		
		JInternalFrame iframe = (JInternalFrame) event.getSource();
		String name = event.getPropertyName();
		Object value = event.getNewValue();

		if (name.equals(JInternalFrame.IS_CLOSED_PROPERTY)
			&&
			(value.equals(Boolean.TRUE))) {
			int result =
				JOptionPane.showInternalConfirmDialog(
					iframe,
					"OK to close?");
			if (result != JOptionPane.YES_OPTION)
				throw new PropertyVetoException(
					"User canceled close",
					event);
		}
	}

	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		if (source == exitItem) {
			try 
			{
				connection.close();
				System.exit(0);				
			}
			catch (SQLException e) {}
			// a connection that fails to close does not keep the program open
			System.exit(0);
		}
		else if (source == nextItem)
			selectNextWindow();
		else if (source == cascadeItem)
			cascadeWindows();
		else if (source == tileItem)
			tileWindows();
		else if (source == dragOutlineItem) {
			desktop.putClientProperty(
				"JDesktopPane.dragMode",
				dragOutlineItem.isSelected() ? "outline" : null);
		}
		else {
			String title = source.toString();
			System.out.println("source = " + title);
		}
	}

	
	
	
	// Get the instance of the JDesktopPane. Must be one and only and singleton hence use a synchronised method.
	public static final synchronized JDesktopPane getInstance() 
	{
		if(desktop==null)
		{
	   		desktop = new JDesktopPane();
		}
		return desktop;
	}
	

	// Get the instance of the main DesktopFrame. Must be one and only and singleton hence use a synchronised method.
	public static final synchronized DesktopFrame getDesktopInstance()
	{
		return desktopInstance;
	}
	
	
	/**
	 * Show a logon dialog that prompts the user for details including user name, password and connection string <br>
 	 * Centers a JOptionPane dialog containing the components within a container.
	 * The created JFrame is used only as a means of centering the JDialog within the frame.
	 * It is not displayed.
	 * @returns String. The selected button name or null if nothing selected.
	 */
		
	private String showLogonDialog(String logonUser, String logonPassword, String logonConnect) 
	{
		JFrame frame = new JFrame("Logon On");
		
		// set up the default values for the fields
		userField.setText(logonUser);
		userField.selectAll();
		passwordField.setText(logonPassword);
		passwordField.selectAll();
		connectField.setText(logonConnect);
		connectField.selectAll();
		// set up the JRadioButtons
		ButtonGroup gp=new ButtonGroup();
		gp.add(thinButton);	
		gp.add(oci8Button);
		thinButton.setActionCommand("THIN");
		oci8Button.setActionCommand("OCI8");
		// the oci8Button is disabled
		oci8Button.setEnabled(false);
		// Set up all the components for the pane
		Object[] array = {		"Username", 
								userField,
								"Password",
								passwordField,
								"Connect string",
								connectField,
								"Driver Type",
								thinButton,
								oci8Button};	
		// Set up the strings for the buttons			
		String ok = "OK";
		String cancel = "Cancel";
	
		/* 
		JOptionPane tries to guess the type for a component. The types are: <br>
		JOptionPane.YES_NO_CANCEL_OPTION - Yes, No, and Cancel displayed <br>
		JOptionPane.YES_NO_OPTION - Yes and No displayed <br>
		JOptionPane.OK_CANCEL_OPTION - Ok and Cancel displayed <br>
		The buttons shown here come from the options array.
		*/	
		Object[] options = {ok, cancel};		
	
		// Create a JOptionPane
		JOptionPane pane = new JOptionPane (		
							// A constructor is used to create a message pane initialised to display the argument using a default icon determined from the messageType parameter
							// and the Look and Feel.
							array, 
							// This is the message parameter to display i.e. My text or Object as defined above in array of Objects.
							JOptionPane.QUESTION_MESSAGE,    
							// This is the message type. These are: QUESTION_MESSAGE which uses the questionIcon. WARNING_MESSAGE uses warningIcon.
							// INFORMATION_MESSAGE uses informationIcon. Also possible: ERROR_MESSAGE. PLAIN_MESSAGE. 
							JOptionPane.YES_NO_OPTION,    
							// May be one of: JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.YES_NO_OPTION, JOptionPane.OK_CANCEL_OPTION
							null,
							// icon - The icon to display in the option pane
							options,        
							// options - The object array indicated the avaiable options
							options[0]);     
							// initialValue - The object that represents the default selection for the dialog.
							// For createDialog the 1st parameter is parent - The parent used to determine the frame in which the dialog is displayed. 2nd parameter is title
	
		// Create a JDialog i.e. the dialog box
		JDialog dialog = pane.createDialog(frame, "JDBExplorer Logon");
	
		// Show the Dialog Box
		dialog.show();
	
		// get the return value from the dialog
		Object selectedValue = pane.getValue();
		// return the value
		return selectedValue instanceof String ? (String)selectedValue : null; 
    }


	
	/*
	   Logon with a given username, password and connect string
	*/
	 
	final boolean logon(String logonUser, 
						String logonPassword, 
						String logonConnect, 
						boolean exitOnCancel) 
	{
		// default to not logged on
		boolean loggedOn = false;
		// make sure the cursor is the wait cursor
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// keep prompting until a connection is made
		while (!loggedOn) {
			try 
			{
				if (showLogonDialog(logonUser, logonPassword, logonConnect) != "OK")
				{
					if (exitOnCancel)
						System.exit(0);
					else
					{
						// return the cursor back to a normal one and exit if the cancel buttons pressed
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}	
				}							
				Connection newConnection;
				if (thinButton.isSelected())
					newConnection = DriverManager.getConnection("jdbc:oracle:thin:@"+connectField.getText(),
													  userField.getText(),
													  new String(passwordField.getPassword()));
				else					
					newConnection = DriverManager.getConnection("jdbc:oracle:oci8:@"+connectField.getText(),
													  userField.getText(),
													  new String(passwordField.getPassword()));
				
				// turn off auto commit on the new connection
				newConnection.setAutoCommit(false);
				// yes - connected
				loggedOn = true;
				// store off the details
				userName = (userField.getText().toUpperCase()) ;
				password = (new String(passwordField.getPassword()));
				connectString = connectField.getText();
				setTitle("JDBExplorer ");								
				// store off the connections
				connection = newConnection;
				connections.add(newConnection);			
			}
			catch (SQLException e) 
			{
				// the logon failed so display an error message
				showError("Logon failure - "+e.getMessage());
			}
		}
		// return the cursor back to a normal one
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// return that logon was successful
		return true;
	}
		
		
		/**
		 * Show an error message in a dialog box
		 * @param text. The error text to display in the pane.
		 */
		protected static void showError(String text) 
		{
			// create a JTextField contain the error text
			JTextField errorText = new JTextField();
			errorText.setText(text);
			
			JFrame frame = new JFrame("Error");
	
			// Set up all the components for the pane
			Object[] array = {text };	 
	
			// Set up the strings for the buttons			
			String ok = "OK";
	
			/* 
			JOptionPane tries to guess the type for a component. The types are: <br>
			JOptionPane.YES_NO_CANCEL_OPTION - Yes, No, and Cancel displayed <br>
			JOptionPane.YES_NO_OPTION - Yes and No displayed <br>
			JOptionPane.OK_CANCEL_OPTION - Ok and Cancel displayed <br>
			The button shown here comes from the options array.
			*/	
			Object[] options = {ok};		
	
			// Create a JOptionPane
			JOptionPane pane = new JOptionPane (		
								// A constructor is used to create a message pane initialised to display the argument using a default icon determined from the messageType parameter
								// and the Look and Feel.
							
								array, 	
								// This is the message parameter to display i.e. My text or Object as defined above in array of Objects.
								
								JOptionPane.ERROR_MESSAGE,    
								// This is the message type. These are: QUESTION_MESSAGE which uses the questionIcon. WARNING_MESSAGE uses warningIcon.
								// INFORMATION_MESSAGE uses informationIcon. Also possible: ERROR_MESSAGE. PLAIN_MESSAGE. 
								
								JOptionPane.YES_OPTION,    
								// May be one of: JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.YES_NO_OPTION, JOptionPane.OK_CANCEL_OPTION

								null,
								// icon - The icon to display in the option pane
								
								options,        
								// options - The object array indicated the avaiable options
								
								options[0]);     
								// initialValue - The object that represents the default selection for the dialog.
								// For createDialog the 1st parameter is parent - The parent used to determine the frame in which the dialog is displayed. 2nd parameter is title
	
			// Create a JDialog i.e. the dialog box
			JDialog dialog = pane.createDialog(frame, "Error ");
			
			/* 
			JOptionPane creates a modal dialog box.
			*/	
			
			// Show the Dialog Box
			dialog.show();
		}
	
		/**
		 * Check the users licence information
		 * @return boolean
		 */
		private boolean checkLicence()
		{
			try
			{
				// Open the object stream, which only holds a String and a byte array
				FileInputStream fis = new FileInputStream(System.getProperty("user.dir")+"/JDBExplorer.lic");
				ObjectInputStream ois = new ObjectInputStream(fis) {
					protected Class resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException
					{
						if (!"[B".equals(desc.getName()))
							throw new InvalidClassException(desc.getName(), "unexpected class in licence file");
						return super.resolveClass(desc);
					}
				};
				// read the licence data
				Object o = ois.readObject();
				if (o instanceof String)
				{
					String data = (String)o;
					// read in the SHA digest
					o = ois.readObject();
					if (o instanceof byte[])
					{
						byte[] origDigest = (byte[])o;
						MessageDigest md = MessageDigest.getInstance("SHA");
						String myaddress = data+"+" + bundle.getString("emailAddr");
						md.update(myaddress.getBytes());
						if (MessageDigest.isEqual(md.digest(), origDigest))
							return true;
						else
							return false;
					}
					else
						System.exit(-1);
				}
				else
					System.exit(-1);						
			}
			catch (Exception e)			
			{
				return false;
			}
			return false;
		}

		private JRadioButton thinButton = new JRadioButton("Thin", true);
		private JRadioButton oci8Button = new JRadioButton("OCI8", false);
		JMenu openWindowsMenu = new JMenu("Open Windows");
		private JMenuItem spareMenuItem, exitItem;
		private JMenuItem nextItem, cascadeItem, tileItem, dragOutlineItem;
		private JTextField userField = new JTextField(10);
		private JPasswordField passwordField = new JPasswordField(10);
		private JTextField connectField = new JTextField(10);
		private Connection connection = null;
		String userName = "";														// User name
		String password = "";														// Password
		String connectString = "";													// Connection string
		private int nextX, nextY, cascadeOffset;
		private static ResourceBundle bundle;	
		private int windowNumber = 1;	
		Vector connections = new Vector();											// Vector of connections
		static Vector jdbExplorers = new Vector();									// Vector of JDBExplorers Frames
		private boolean licensed = false;											// Has the frame been licenced
		

		

}
