/*
 * Writes a licence file named in the working directory: an object stream holding the second
 * command-line argument, then the SHA digest of that argument joined with a fixed suffix. With
 * fewer than two arguments, the index error is caught and printed.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;

 public class createJDBELicence {
	public static void main (String args[]) {
	try {
	System.out.println("File will be in directory "+System.getProperty("user.dir"));
	FileOutputStream fos = new FileOutputStream(System.getProperty("user.dir")+"/JDBExplorer.lic"); 
	MessageDigest md = MessageDigest.getInstance("SHA");
	
	ObjectOutputStream oos = new ObjectOutputStream(fos);
	String myaddress = args[1] + "+support@sqltool.example";
	byte[] buf = myaddress.getBytes();
	
	md.update(buf);
	oos.writeObject(args[1]);

  oos.writeObject(md.digest());
	
	} 
	
	catch(Exception e) {
    System.out.println(e);
    
 	}
 	
  }
}
