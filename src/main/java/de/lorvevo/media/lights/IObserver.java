package de.lorvevo.media.lights;

/**
 * Die Observer-Komponente
 * 
 */
public interface IObserver {

}
