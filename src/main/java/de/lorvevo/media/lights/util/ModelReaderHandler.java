/*
 * Builds a Model from SAX events: a level element creates the model with its size, controller and
 * par, and each later field element sets the light and directions of one cell in it. A level
 * element must come before any field, since fields are written into the model it created.
 */
package de.lorvevo.media.lights.util;

import de.lorvevo.media.lights.IController;
import de.lorvevo.media.lights.model.Model;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ModelReaderHandler extends DefaultHandler {

	private Model model;
	private IController controller;

	public ModelReaderHandler(IController controller) {
		this.controller = controller;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		// Missing x, y or par attributes stay 0; a non-numeric value makes parseInt throw.
		if (qName.equals("level")) {
			int x = 0, y = 0, par = 0;
			for (int i = 0; i < atts.getLength(); i++) {
				if (atts.getQName(i).equalsIgnoreCase("x")) {
					x = Integer.parseInt(atts.getValue(i));
				}
				if (atts.getQName(i).equalsIgnoreCase("y")) {
					y = Integer.parseInt(atts.getValue(i));
				}
				if (atts.getQName(i).equalsIgnoreCase("par")) {
					par = Integer.parseInt(atts.getValue(i));
				}
			}
			model = new Model(x, y, controller);
			model.setPar(par);
		} else if (qName.equals("field")) {
			int x = 0, y = 0;
			boolean lightOn = false;
			for (int i = 0; i < atts.getLength(); i++) {
				if (atts.getQName(i).equalsIgnoreCase("x")) {
					x = Integer.parseInt(atts.getValue(i));
				}
				if (atts.getQName(i).equalsIgnoreCase("y")) {
					y = Integer.parseInt(atts.getValue(i));
				}
				if (atts.getQName(i).equalsIgnoreCase("on")
						&& atts.getValue(i).equals("true")) {

					lightOn = true;
				}
				// The cell is written only when dirs is reached, with the x, y and on values read
				// so far, so those must come earlier in the attribute list; a field without dirs
				// changes nothing.
				if (atts.getQName(i).equalsIgnoreCase("dirs")) {
					model.getField(x, y).setLightOn(lightOn);
					char[] cs = atts.getValue(i).toCharArray();
					// Each character minus '0' is a direction index, so dirs 046 sets directions
					// 0, 4 and 6; Field.setDirection ignores indexes outside 0 to 7.
					for (int j : cs) {
						model.getField(x, y).setDirection(j - '0', true);
					}
				}
			}
		}
	}

	public Model getModel() {
		return model;
	}
}
