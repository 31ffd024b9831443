/*
 * Entry point that opens a DesktopFrame from up to three positional arguments (username, password,
 * connect string), using a built-in default for each one left out.
 */
package DBTree;

public class JDBEDesktop
{

    public JDBEDesktop()
    {
    }

    public static void main(String args[])
    {
        String uname = "username";
        String pword = "password";
        String connect = "machine:1521:orcl";
        if(args.length >= 1)
            uname = args[0];
        if(args.length >= 2)
            pword = args[1];
        if(args.length >= 3)
            connect = args[2];
        new DesktopFrame(uname, pword, connect);
    }
}
