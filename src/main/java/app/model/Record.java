/*
 * Holds a mutable label string paired with integer color and icon values.
 */
package app.model;

public class Record {

	public String label;	
	public int color;
	public int icon;
	
}
