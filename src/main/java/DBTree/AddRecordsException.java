/*
 * SQLException subclass carrying a copied message and a row number, which getMessage and getRow
 * return instead of the superclass state.
 */
package DBTree;

import java.sql.SQLException;

public class AddRecordsException extends SQLException{

	public AddRecordsException(SQLException se){
		this.message = se.getMessage();
		
	}
	
	public AddRecordsException(){
	
	}
	
	public void setRow(int r){
		row = r;
	}
	
	public String getMessage(){
		return message;
	}
	
	public int getRow(){
		return row;	
	}
	
	private int row  = 0;
	private String message = "";
}
