/*
 * Parses a level's XML from a stream with SAX and returns the model that the handler built while
 * parsing.
 */
package de.lorvevo.media.lights.util;

import de.lorvevo.media.lights.IController;
import de.lorvevo.media.lights.model.Model;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Reads a level file into a {@link Model} with the {@link ModelReaderHandler}
 */
public class ModelReader {

	public Model readModel(InputStream in, IController controller) throws IOException {
		ModelReaderHandler handler = new ModelReaderHandler(controller);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
		return handler.getModel();
	}
}
