package de.lorvevo.media.lights;

/**
 * Die Schnittstelle des Controllers zum Model und View. Damit View die Field-Objekte des Models erhaelt und Controller veraendern kann.
 *
 */
public interface IController {
	/**
	 * Aktualisiert die View mit den neuen Zustaenden des Status
	 */
	public void update();	
}
