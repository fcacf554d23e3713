package de.lorvevo.media.lights.model;

import de.lorvevo.media.lights.IController;
import de.lorvevo.media.lights.util.Field;

import java.io.Serializable;
import java.util.List;

/**
 * Model-Komponente des Frameworks
 */
public class Model implements Serializable, Cloneable{
	private static final long serialVersionUID = 7237085685890914314L;
	
	/**
	 * Indexed as fields[x][y]: the first index is the column, the second is the row.
	 */
	private Field[][] fields;
	private IController controller;
	
	/**
	 * Stays -1 until setPar stores a value.
	 */
	private int par = -1;
	
	/**
	 * x and y must be at least 1, since getY reads fields[0]. controller must not be null, because
	 * update is called at once.
	 */
	public Model(int x, int y, IController controller){
		this.controller = controller;
		fields = new Field[x][y];
		for(int i=0; i<y; i++){
			for(int j=0; j<x; j++){
				fields[j][i] = new Field();
			}
		}
		controller.update();
	}

	/**
	 * Liefert die Anzahl der Felder Breite zurueck. 
	 * 
	 * @return Anzahl der Felder in x-richtung.
	 */
	public int getX(){
		return fields.length;
	}
	
	/**
	 * Liefert die Anzahl der Felder Hoehe zurueck. 
	 * 
	 * @return Anzahl der Felder in y-richtung.
	 */
	public int getY(){
		return fields[0].length;
	}
	
	/**
	 * Liefert die Richtungen eines Feldes. Feld wird mit Index aus model adressiert
	 * 
	 * @param x Index in x-Richtung, beginnend bei 0 bis einschliesslich getX()-1
	 * @param y Index in y-Richtung, beginnend bei 0 bis einschliesslich getY()-1
	 * @return directions vom Feld (x,y)
	 */
	public List<Integer> getDirectionsOfField(int x, int y){
		return fields[x][y].getDirections();
	}	
	
	/**
	 * Liefert ein Feld zurueck. Feld wird mit Index aus model adressiert
	 * 
	 * @param x Index in x-Richtung, beginnend bei 0 bis einschliesslich getX()-1
	 * @param y Index in y-Richtung, beginnend bei 0 bis einschliesslich getY()-1
	 * @return Feld
	 */
	public Field getField(int x, int y){
		return fields[x][y];
	}

	/**
	 * Schaltet das Feld und alle Nachbarn in seinen Richtungen um.
	 * 
	 * @param ix x-Index
	 * @param iy y-Index
	 * 
	 */
	public void clickField(int ix, int iy) {
		// The clicked field always toggles. Each direction then toggles one neighbour, and
		// directions that point off the board change nothing.
		fields[ix][iy].switchLightOn();
		for (int i : fields[ix][iy].getDirections()) {
			clickField(ix, iy,i);
		}
		controller.update();
	}

	// Richtungen 0..7: oben-links, oben, oben-rechts, links, rechts, unten-links, unten, unten-rechts
	private void clickField(int ix, int iy, int i) {
		// A direction value outside 0..7 matches no case and toggles nothing.
		switch (i) {
		case Field.DIR_TL:
			if (iy > 0 && ix > 0) {
				fields[ix - 1][iy - 1].switchLightOn();
			}
			break;
		case Field.DIR_TC:
			if (iy > 0) {
				fields[ix][iy - 1].switchLightOn();
			}
			break;
		case Field.DIR_TR:
			if (iy > 0 && ix+1 < getX()) {
				fields[ix + 1][iy - 1].switchLightOn();
			}
			break;
		case Field.DIR_CL:
			if (ix > 0) {
				fields[ix - 1][iy].switchLightOn();
			}
			break;
		case Field.DIR_CR:
			if (ix+1 < getX()) {
				fields[ix + 1][iy].switchLightOn();
			}
			break;
		case Field.DIR_BL:
			if (iy+1 < getY() && ix > 0) {
				fields[ix - 1][iy + 1].switchLightOn();
			}
			break;
		case Field.DIR_BC:
			if (iy+1 < getY()) {
				fields[ix][iy + 1].switchLightOn();
			}
			break;
		case Field.DIR_BR:
			if (iy+1 < getY() && ix+1 < getX()) {
				fields[ix + 1][iy + 1].switchLightOn();
			}
			break;
		}
	}

	/**
	 * The level is won only when every light is off.
	 */
	public boolean isWon() {		
		for (int i = 0; i < getY(); i++) {
			for (int j = 0; j < getX(); j++) {
				if (fields[j][i].isLightOn()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Fuegt dem reinen Model einen Controller hinzu dem es sich bemerkbar machen kann.
	 * 
	 * @param controller Controller
	 */
	public void setController(IController controller) {
		this.controller = controller;
	}

	/**
	 * Rueckgabewert der Methode ist eine deep-clone
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Building the copy calls controller.update once through the constructor. Its fresh fields
		// are then replaced by clones.
		Model result = new Model(getX(), getY(), controller);
		for(int i =0; i<getY(); i++){
			for(int j =0; j<getX(); j++){
				result.fields[j][i] = (Field)getField(j,i).clone();
			}
		}
		return result;
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Model)) return false;
		if(getX()!=((Model)o).getX() || getY()!=((Model)o).getY()) return false;
		for(int i =0; i<getY(); i++){
			for(int j =0; j<getX(); j++){
				try{
					if(!getField(j,i).equals(((Model)o).getField(j,i)))return false;
				}catch (Exception e){
					return false;
				}
			}
		}
		return true;
	}

	// true, wenn weniger als 75% der Lichter an sind
	public boolean tooFewOn() {
		int nr = 0;
		for (int i = 0; i < getY(); i++) {
			for (int j = 0; j < getX(); j++) {
				if (fields[j][i].isLightOn()) {
					nr++;
				}
			}
		}
		// Example: on a 4x3 board with 9 of 12 lights on, 0.75 is not below 0.75, so this returns
		// false. With 8 on, 0.67 returns true.
		return ((double)nr/(double)(getX()*getY()))<0.75;
	}

	public int getPar() {
		return par;
	}

	public void setPar(int par) {
		this.par = par;
	}
}
