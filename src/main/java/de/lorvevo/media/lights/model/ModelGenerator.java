/*
 * Builds game levels either as a grid of random size with random neighbour directions per field,
 * or as a square grid in which every field points up, down, left and right. Both paths strip
 * directions that point off the grid and then derive the lights from an all-off grid using only
 * the same clickField moves a player makes. If fewer than 75% of the lights end up on, generation
 * starts over by recursion. Each click also calls the controller's update.
 */
package de.lorvevo.media.lights.model;

import de.lorvevo.media.lights.IController;
import de.lorvevo.media.lights.util.Field;

import java.util.Random;

/**
 * Klasse zur Generierung von Levels mit verschiedenen Modi.
 *
 */
public class ModelGenerator {

	public static Model generateRandomModel(int minX, int maxX, int minY, int maxY,
			IController controller) {
		// Gives a whole number from minX to maxX inclusive; with min 4 and max 6, 4 plus a value
		// in [0,3) truncates to 4, 5 or 6.
		int x = (int)(minX+(Math.random()*(maxX-minX+1)));
		int y = (int)(minY+(Math.random()*(maxY-minY+1)));
		// Swapping keeps the width at least as large as the height.
		if(y>x){
			int s = x;
			x = y;
			y = s;
		}
		Model model = new Model(x, y, controller);
		
		for(int i=0; i<model.getY(); i++){
			for(int j = 0; j<model.getX(); j++){
				// Draws 2 to 5 times from directions 0 to 7, and the same direction can be drawn
				// more than once.
				int nr = (int)(2+(Math.random()*4));
				for(int z=0; z<nr; z++){
					model.getField(j, i).setDirection((int)(Math.random()*8), true);
				}				
			}
		}
		model = removeUnusedDirections(model);
		model = generateSolvableLevel(model);
		// A full new attempt uses a fresh size and fresh directions, with no limit on the number
		// of retries.
		if(model.tooFewOn()) model = generateRandomModel(minX, maxX, minY, maxY, controller);
		return model;
	}	

	public static Model generateClassicModel(int size,
			IController controller) {
		Model model = new Model(size, size, controller);
		
		for(int i=0; i<model.getY(); i++){
			for(int j = 0; j<model.getX(); j++){
				model.getField(j, i).setDirection(Field.DIR_BC,true);
				model.getField(j, i).setDirection(Field.DIR_TC,true);
				model.getField(j, i).setDirection(Field.DIR_CL,true);
				model.getField(j, i).setDirection(Field.DIR_CR,true);
			}
		}
		model = removeUnusedDirections(model);
		model = generateSolvableLevel(model);
		if(model.tooFewOn()) model = generateClassicModel(size, controller);
		return model;
	}
	
	// Entfernt Richtungen, die am Rand aus dem Spielfeld zeigen
	private static Model removeUnusedDirections(Model model){
		// Top-row fields lose their upward directions and bottom-row fields lose their downward
		// ones; corner fields are also handled by the column loop below.
		for(int i=0; i<model.getX(); i++){
			model.getField(i, 0).setDirection(Field.DIR_TL,false);
			model.getField(i, 0).setDirection(Field.DIR_TC,false);
			model.getField(i, 0).setDirection(Field.DIR_TR,false);
			model.getField(i, model.getY()-1).setDirection(Field.DIR_BL,false);
			model.getField(i, model.getY()-1).setDirection(Field.DIR_BC,false);
			model.getField(i, model.getY()-1).setDirection(Field.DIR_BR,false);
		}
		for(int i=0; i<model.getY(); i++){
			model.getField(0, i).setDirection(Field.DIR_TL,false);
			model.getField(0, i).setDirection(Field.DIR_CL,false);
			model.getField(0, i).setDirection(Field.DIR_BL,false);
			model.getField(model.getX()-1, i).setDirection(Field.DIR_TR,false);
			model.getField(model.getX()-1, i).setDirection(Field.DIR_CR,false);
			model.getField(model.getX()-1, i).setDirection(Field.DIR_BR,false);
		}
		return model;
	}
	
	// Startet mit allen Lichtern aus und klickt zufaellig, damit das Level loesbar bleibt
	private static Model generateSolvableLevel(Model model){
		for(int i=0; i<model.getY(); i++){
			for(int j = 0; j<model.getX(); j++){
				// Starting from all off means every light that ends up on was set by clicks alone.
				model.getField(j, i).setLightOn(false);				
			}
		}
		Random r=new Random();
		// Runs up to 2·x·y rounds of 2·x·y random clicks each, so a 5×4 grid gets 40 rounds of 40
		// clicks. The fill check runs after each round, and if no round reaches 75%, the last
		// state is returned and the caller starts again.
		for(int m=0; m<model.getX()*model.getY()*2; m++){
			for(int n=0; n<model.getX()*model.getY()*2; n++){
				model.clickField(r.nextInt(model.getX()), r.nextInt(model.getY()));
			}
			if(!model.tooFewOn()) return model;
		}
		return model;
	}
}
