/*
 * Holds two int resource identifiers, one for an image and one for an animation, fixed at
 * construction.
 */
package de.lorvevo.media.lights.util;

public class AnimationData {
	
	private int imageRessource;
	private int animation;
	
	public AnimationData(int imageRessource, int animation) {
		this.imageRessource = imageRessource;
		this.animation = animation;
	}
	
	public int getImageRessource() {
		return imageRessource;
	}
	
	public int getAnimationRessource() {
		return animation;
	}
}
