/*
 * Plain mutable holder pairing a points value with two radius integers; it has only a constructor,
 * getters and setters, with no validation.
 */
package betis.glucksradde;

public class Money {
	private int Points = 0;
	private int Radius1 = 0;
	private int Radius2 = 0;
	
	public Money(int points, int radius1, int radius2) {
		this.Points = points;
		this.Radius1 = radius1;
		this.Radius2 = radius2;
	}
	
	public int getPoints() {
		return Points;
	}
	public void setPoints(int points) {
		Points = points;
	}
	public int getRadius1() {
		return Radius1;
	}
	public void setRadius1(int radius1) {
		Radius1 = radius1;
	}
	public int getRadius2() {
		return Radius2;
	}
	public void setRadius2(int radius2) {
		Radius2 = radius2;
	}
	
	
}
