/*
 * DOM helpers: one parses an XML string into a Document, the other reads the text of the first
 * node in a list.
 */
package com.sydedor.AdPublisher;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class XmlUtils {
	private XmlUtils() {
	}

	/**
	 * Null input and any parser setup or parse error all give null, so a caller cannot tell them
	 * apart.
	 */
	static Document parseDocument(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A null or empty list gives null; otherwise only the first node is read, and its text
	 * includes that of its descendants.
	 */
	static String getText(NodeList list) {
		if (list == null || list.getLength() == 0) {
			return null;
		}
		return list.item(0).getTextContent();
	}
}
